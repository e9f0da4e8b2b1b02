package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one runtime permission request: what was granted, what was denied, and what was
 * denied with "don't ask again".
 */
public class PermissionResult {

    public final List<String> granted;
    public final List<String> denied;
    public final List<String> deniedForever;

    public PermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
        this.granted = granted == null ? new ArrayList<>() : granted;
        this.denied = denied == null ? new ArrayList<>() : denied;
        this.deniedForever = deniedForever == null ? new ArrayList<>() : deniedForever;
    }

    public List<String> getGranted() {
        return granted;
    }

    public List<String> getDenied() {
        return denied;
    }

    public List<String> getDeniedForever() {
        return deniedForever;
    }

    public boolean isAllGranted() {
        return denied.isEmpty() && deniedForever.isEmpty();
    }
}
