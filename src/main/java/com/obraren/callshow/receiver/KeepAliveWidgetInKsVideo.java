/*
 * Does the same add and remove bookkeeping as the idiom widget, but for the video widget. It uses
 * its own added-flag and counter keys and passes 2 as the last argument to trackWidgetState, while
 * sharing the ever-added flag with the idiom widget. Tapping the widget's icon opens MainActivity
 * with a tab extra of 106. onEnabled and onDisabled set the added flag, and onReceive also sets it
 * on each update or delete broadcast, posts an EventMessage and reports the adjusted count.
 */
package com.obraren.callshow.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;

import unnamed.AdReporter;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.Logger;
import unnamed.SdkSwitchHelper;

/**
 * 趣味视频AppWidget
 */
public class KeepAliveWidgetInKsVideo extends AppWidgetProvider {

    /**
     * 桌面小部件启用成功状态
     */
    public final static String ACTION_APPWIDGET_UPDATE="android.appwidget.action.APPWIDGET_UPDATE";

    /**
     * 桌面小部件移除状态
     */
    public final static String ACTION_APPWIDGET_DELETED="android.appwidget.action.APPWIDGET_DELETED";

    public final String TAG=KeepAliveWidgetInKsVideo.class.getSimpleName();

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logger.log(TAG+"*** onDisabled");

        SdkSwitchHelper.putBoolean("key_is_keepalive_appwidget_added_in_ks", false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger.log(TAG+"*** onEnabled");

        SdkSwitchHelper.putBoolean("key_is_keepalive_appwidget_added_in_ks", true);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs onUpdate for update broadcasts before the counters below change.
        super.onReceive(context, intent);

        Logger.log(TAG+"*** onReceive = " + intent.getAction());

        String action = intent.getAction();
        // 桌面小部件已经添加，需要更新状态
        if(action != null && action.equals(ACTION_APPWIDGET_UPDATE)) {
            SdkSwitchHelper.putBoolean("key_is_keepalive_appwidget_added_in_ks", true);
            EventBusHelper.getInstance().post(new EventMessage<>(10, true));

            // 小部件添加埋点
            boolean everAppWidgetAdd = SdkSwitchHelper.getBoolean("appWidgetAddStatusEver");
            // Each update broadcast adds one to the stored count, so a stored 4 becomes 5.
            int count = SdkSwitchHelper.getInt("key_appwidget_count_in_ks") + 1;
            SdkSwitchHelper.putInt("key_appwidget_count_in_ks", count);
            AdReporter.trackWidgetState(true, everAppWidgetAdd, count, 2);

            // 记录曾经添加过小部件
            if (!everAppWidgetAdd) {
                SdkSwitchHelper.putBoolean("appWidgetAddStatusEver", true);
            }

        } else if(action != null && action.equals(ACTION_APPWIDGET_DELETED)) {
            SdkSwitchHelper.putBoolean("key_is_keepalive_appwidget_added_in_ks", false);
            EventBusHelper.getInstance().post(new EventMessage<>(10, false));

            // 小部件移除埋点
            boolean everAppWidgetAdd = SdkSwitchHelper.getBoolean("appWidgetAddStatusEver");
            int count = SdkSwitchHelper.getInt("key_appwidget_count_in_ks") - 1;
            // A delete when the count is already 0 stores 0 instead of -1.
            if (count < 0) {
                count = 0;
            }
            SdkSwitchHelper.putInt("key_appwidget_count_in_ks", count);
            AdReporter.trackWidgetState(false, everAppWidgetAdd, count, 2);

        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(TAG+"*** onUpdate");

        Intent intent = new Intent(context, MainActivity.class);
        // The action sets this intent apart from the idiom widget's MainActivity intent, because
        // extras are ignored when PendingIntents are matched.
        intent.setAction(ACTION_APPWIDGET_UPDATE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", 106);
        // Request code 1001 also keeps this PendingIntent separate; FLAG_UPDATE_CURRENT refreshes
        // the tab extra of an existing match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_keep_alive_widget_in_ks);
        views.setImageViewResource(R.id.tv_keep_alive_widget,R.mipmap.ic_widget_ks_video);
        views.setTextViewText(R.id.tv_keep_alive_widget_name, "趣味视频");
        // Only the icon view takes the click here, not the whole frame.
        views.setOnClickPendingIntent(R.id.tv_keep_alive_widget, pendingIntent);

        // Explicit ids redraw just those instances; otherwise every instance of this provider is
        // redrawn, and nothing is redrawn without a manager.
        if (appWidgetIds != null && appWidgetManager != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else if (appWidgetManager != null){
            appWidgetManager.updateAppWidget(new ComponentName(context,  KeepAliveWidgetInKsVideo.class), views);
        }
    }
}
