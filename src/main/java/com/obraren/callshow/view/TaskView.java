/*
 * Shows one titled section of the task list. Its kind (new-user, daily or limited) is read from
 * XML during init and chooses both the title text and the adapter. init reads the type before
 * building the list, so taskType is set when TaskAdapter.create uses it. Taps on unfinished tasks
 * go out through TaskClickListener, and setData fills the list and shows the section.
 * startBgAnimation and stopBgAnimation pulse and hide a background image.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.TaskAdapter;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.bean.TaskData;

import java.util.List;

import unnamed.TaskCallback;

public class TaskView extends BaseConstraintLayout {
    /**
     * 任务分页类型
     */
    public interface TaskType {
        /**
         * 新人奖励
         */
        int TYPE_NEW_USER = 0;
        /**
         * 每日任务
         */
        int TYPE_DAILY = 1;
        /**
         * 限时推荐
         */
        int TYPE_LIMITED = 2;
    }

    /**
     * 分页类型
     */
    public int taskType;
    /**
     * 分页类型显示文字
     */
    public TextView taskTypeText;
    /**
     * 任务列表
     */
    public RecyclerView taskRecycler;
    /**
     * 适配器
     */
    public TaskAdapter taskAdapter;
    /**
     * 背景动画图片
     */
    public ImageView bgAnimImage;
    /**
     * 背景动画
     */
    public ValueAnimator bgAnimator;
    /**
     * 任务监听
     */
    public TaskClickListener taskClickListener;

    public TaskView(Context context) {
        super(context);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_task;
    }

    /**
     * 单个点击回调
     *
     * @param position 点击的Item
     */
    private void onItemClick(int position) {
        // Only tasks not yet done are passed on; the result callback given here takes no action on
        // its result.
        TaskData.TaskInfo info = taskAdapter.getItem(position);
        if (info != null && !info.isDone()) {
            if (taskClickListener != null) {
                taskClickListener.onTaskClick(info, (isSuccess) -> {
                });
            }
        }
    }

    @Deprecated
    public void refreshItem(int position, boolean isAnim) {
        // Positions at or past the item count are skipped; otherwise only that row is rebound.
        if (taskAdapter != null && position < taskAdapter.getItemCount()) {
            taskAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        taskTypeText = findViewById(R.id.tv_task_type);
        taskRecycler = findViewById(R.id.rcy_task);
        bgAnimImage = findViewById(R.id.iv_bg_anim);
        // The list moves with its scrolling parent instead of scrolling on its own.
        taskRecycler.setNestedScrollingEnabled(false);
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));//任务列表是垂直的
        taskRecycler.addItemDecoration(new TaskItemDecoration());
        // The adapter is chosen by taskType, which init has already read from XML.
        taskAdapter = TaskAdapter.create(taskType);
        taskRecycler.setAdapter(taskAdapter);

        // Any type other than 0 or 1 gets the 限时推荐 title.
        taskTypeText.setText(taskType == TaskType.TYPE_NEW_USER ? "新人奖励" :
                (taskType == TaskType.TYPE_DAILY ? "每日任务" : "限时推荐"));

        taskAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(position));
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        // init
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TaskView);
        if (array != null) {
            // Takes the first attribute present in the XML set and defaults to 0, TYPE_NEW_USER.
            // recycle releases the array once the value is read.
            taskType = array.getInteger(array.getIndex(0), 0);
            array.recycle();
        }
        initView();

    }


    /**
     * 设置任务数据
     *
     * @param taskInfoList 任务列表
     */
    public void setData(List<TaskData.TaskInfo> taskInfoList) {
        // A null or empty list leaves the view and its old data untouched. This method only ever
        // makes the view visible and never hides it.
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            setVisibility(View.VISIBLE);
            taskAdapter.setNewData(taskInfoList);
        }
    }

    @Override
    public void onClick(int viewId) {

    }

    public interface TaskClickListener {

        /**
         * 点击回调
         *
         * @param info     task信息
         * @param callback 回调，告知结果
         */
        void onTaskClick(TaskData.TaskInfo info, TaskCallback callback);
    }

    /**
     * 设置监听器
     *
     * @param listener 任务监听
     */
    public void setOnTaskClickListener(TaskClickListener listener) {
        this.taskClickListener = listener;
    }

    public void startBgAnimation() {
        if (bgAnimImage != null) {
            bgAnimImage.setVisibility(VISIBLE);
        }

        if (bgAnimator == null) {
            // Alpha goes 0→1→0 three times over 4000 ms, so each rise or fall takes about 667 ms.
            // One repeat runs the pulse twice, 8000 ms in all, before the end listener hides the
            // image. The animator is built once and reused on later calls.
            bgAnimator = ValueAnimator.ofFloat(0, 1, 0, 1, 0, 1, 0);
            bgAnimator.setDuration(4000);
            bgAnimator.setRepeatCount(1);
            bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (bgAnimImage != null) {
                        float alpha = (float) animation.getAnimatedValue();
                        bgAnimImage.setAlpha(alpha);
                    }
                }
            });
            bgAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (bgAnimImage != null) {
                        bgAnimImage.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (bgAnimImage != null) {
                        bgAnimImage.setVisibility(VISIBLE);
                    }
                }
            });
        }

        bgAnimator.start();
    }


    public void stopBgAnimation() {
        // Hides the image, then drops the animator and its listeners. Clearing the field makes the
        // next startBgAnimation build a new one.
        if (bgAnimImage != null) {
            bgAnimImage.setVisibility(GONE);
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
            bgAnimator.removeAllUpdateListeners();
            bgAnimator.removeAllListeners();
            bgAnimator = null;
        }

    }
}
