package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import com.obraren.callshow.R;

/**
 * The texts of the ongoing-call notification layout (notification_layout): the caller and the call
 * state.
 */
public class CallNotificationHelper {

    public final RemoteViews remoteViews;
    public final Context context;
    private String callText;
    private String statusText;

    public CallNotificationHelper(RemoteViews remoteViews, Context context) {
        this.remoteViews = remoteViews;
        this.context = context;
    }

    public void setCallText(String text) {
        callText = text;
        remoteViews.setTextViewText(R.id.notification_call_text, text);
    }

    public void setStatusText(String text) {
        statusText = text;
        remoteViews.setTextViewText(R.id.notification_status_text, text);
    }

    public String getCallText() {
        return callText;
    }

    public String getStatusText() {
        return statusText;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }
}
