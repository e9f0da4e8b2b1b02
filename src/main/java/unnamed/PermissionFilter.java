package unnamed;

import com.obraren.callshow.base.CallShowApplication;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;

/**
 * The permission-tips list shows only what is still missing.
 */
public class PermissionFilter {

    public static ArrayList<AutoPermission> filter(ArrayList<AutoPermission> permissions) {
        ArrayList<AutoPermission> missing = new ArrayList<>();
        if (permissions == null) {
            return missing;
        }
        for (AutoPermission permission : permissions) {
            if (!PermissionUtil.isSpecialGranted(CallShowApplication.getContext(), permission.getPermissionId())) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
