/*
 * Supplies the host by passing a fixed key, decoded when the class loads, to the inherited
 * getHostXmsensors lookup.
 */
package unnamed;

import android.content.Context;

public final class XmsensorsHostProvider extends HostProvider {
    public static final String hostKey = StringDecoder.decode("");
    public XmsensorsHostProvider(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        String v = getHostXmsensors(hostKey);
        return v;
    }
}
