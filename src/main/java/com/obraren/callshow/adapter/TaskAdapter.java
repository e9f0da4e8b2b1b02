/*
 * Turns TaskData.TaskInfo entries into task rows with an icon, a title with progress, a subtitle,
 * a reward tag and reward text. Binding also has a side effect: rows of three task types record
 * their finish count through SdkSwitchHelper. A finished task is drawn dimmed, with its reward tag
 * hidden.
 */
package com.obraren.callshow.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.TaskData;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.SdkSwitchHelper;

public class TaskAdapter extends BaseQuickAdapter<TaskData.TaskInfo, BaseViewHolder> {
    public int type;

    public TaskAdapter(int type, int layoutResId, @Nullable List<TaskData.TaskInfo> data) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Uses the task_item layout and starts without rows.
     */
    public static TaskAdapter create(int type) {
        return new TaskAdapter(type, R.layout.task_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskData.TaskInfo item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvCoinTip = helper.getView(R.id.tv_coin_tip);
        TextView tvContent = helper.getView(R.id.tv_content);
        View btnReceive = helper.getView(R.id.btn_receive);
        ImageView iveCoinTag = helper.getView(R.id.iv_coin_tag);
        TextView tvCoinCount = helper.getView(R.id.tv_coin_count);

        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
                .url(item.getImg())
                .placeholder(R.mipmap.ic_task_icon_default)
                .error(R.mipmap.ic_task_icon_default)
                .build();
        // Types 101, 102 and 103 each store finishNum under their own key, and any other type
        // records nothing; this runs on every bind, so each rebind while scrolling writes the
        // count again.
        switch (item.getType()) {
            case 101:
                SdkSwitchHelper.recordTaskCount("TaskCallShowSetNum", item.getFinishNum());
                break;
            case 102:
                SdkSwitchHelper.recordTaskCount("TaskWallPaperSetNum", item.getFinishNum());
                break;
            case 103:
                SdkSwitchHelper.recordTaskCount("TaskRingSetNum", item.getFinishNum());
                break;
        }
        ImageLoader2.getInstance().asImage().displayImage(ivIcon, imageOptions, ivIcon.getContext());

        // With a positive target the title gets a progress suffix: title "Sign in", finishNum 2
        // and num 5 give "Sign in(2/5)" with the 2 in yellow. With num 0 or less only the plain
        // title is shown.
        tvCoinTip.setText(item.getNum() > 0 ? Html.fromHtml(item.getTitle() + "(<font color=\"#FFDD03\">" + item.getFinishNum() + "</font>/" + item.getNum() + ")")
                : item.getTitle());
        tvContent.setText(item.getSubTitle());

        // 这里是显示任务类型
        iveCoinTag.setImageResource(item.getIconStyle() == 1 ? R.mipmap.ic_ks_video_top_coin
                : R.mipmap.ic_red_package);
        // A done task hides the reward tag, dims the button to 60% opacity and replaces the reward
        // text with "已领取".
        iveCoinTag.setVisibility(item.isDone() ? View.GONE : View.VISIBLE);
        btnReceive.setAlpha(item.isDone() ? 0.6f : 1.0f);
        tvCoinCount.setText(item.isDone() ? "已领取" : item.getIconText());
    }
}
