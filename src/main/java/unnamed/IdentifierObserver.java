/*
 * ContentObserver that forwards each content change to its DeviceInfoProvider2 by calling
 * updateIdentifier with the id type and key fixed at construction. With no client it only logs an
 * error.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public static final String LOG_TAG = "VMS_IDLG_SDK_Observer";
    public DeviceInfoProvider2 identifierClient = null;
    public int idType;
    public String key;

    /**
     * IdentifierObserver
     *
     * @param identifierClient client
     * @param idType           type
     * @param key              key
     */
    public IdentifierObserver(DeviceInfoProvider2 identifierClient,
                              int idType, String key) {
        // A null Handler makes onChange run right on the thread that delivers the notification,
        // instead of being posted to a looper.
        super(null);
        this.identifierClient = identifierClient;
        this.idType = idType;
        this.key = key;
    }


    /**
     * update
     *
     * @param selfChange change
     */
    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored; each notification, whatever its source, triggers an update with
        // the stored idType and key.
        if (null != this.identifierClient) {
            this.identifierClient.updateIdentifier(idType, key);
        } else {
            Log.e(LOG_TAG, "mIdentifierIdClient is null");
        }
    }
}
