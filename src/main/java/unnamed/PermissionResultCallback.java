package unnamed;

/**
 * The result callback the fix tool hands to its prepared permission request; the fix tool reads
 * the states again on resume, so the answer needs no handling here.
 */
public class PermissionResultCallback implements PermissionRequester.Callback {

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
