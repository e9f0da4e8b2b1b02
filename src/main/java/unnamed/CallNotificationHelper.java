package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * The texts of the ongoing-call notification layout (notification_layout): the caller and the call
 * state, in the views notification_call_text and notification_status_text when the layout has
 * them.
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
        setText("notification_call_text", text);
    }

    public void setStatusText(String text) {
        statusText = text;
        setText("notification_status_text", text);
    }

    private void setText(String idName, String text) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id != 0) {
            remoteViews.setTextViewText(id, text);
        }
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
