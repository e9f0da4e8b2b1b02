/*
 * Runs a trial-mode music box that fetches ringtone categories, pages through each category's
 * ringtones and plays them with play, previous and next controls. initData2 loads the category
 * list, and its callback calls loadRingList. loadRingList appends shuffled pages to ringList,
 * advances page and category state, and starts the first song through playRingAt once at least
 * four songs are held. playRingAt fills labels and artwork, plays a cached local copy when one
 * exists, and starts a background download of the following song. The player listener swaps the
 * play icon, ticks the duration label each second and spins the disc; stop and visibility
 * callbacks pause playback.
 */
package com.obraren.callshow.fragment.trial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PathUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.ring.bean.RingClassifyList;
import com.obraren.callshow.ring.bean.RingList;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import unnamed.ToastUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.PermissionHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.ImageLoader2;
import unnamed.RingPlayer;
import unnamed.VideoDataLoader;
import io.reactivex.observers.DisposableObserver;
import unnamed.DurationFormatter;
import unnamed.RingPlayer;
import unnamed.ClickListener;
import com.annimon.stream.Optional;
import unnamed.CoinUtil;

/**
 * 试玩模式 音乐盒子
 */
@SuppressLint("NonConstantResourceId")
public class TrialMusicFragment extends BaseFragment {
    /**
     * View fields are filled by the binding class and are null before binding and after unbind,
     * which is why most UI updates below go through Optional.ofNullable.
     */
    @BindView(R.id.loadFailView)
    public LoadFailView mLoadFailView;
    @BindView(R.id.frg_trial_music_sing_author)
    public TextView tvSingAuthor;
    @BindView(R.id.frg_trial_music_sing_duration)
    public TextView tvSingDuration;
    @BindView(R.id.frg_trial_music_sing_name)
    public TextView tvSingName;
    @BindView(R.id.frg_trial_music_box_wallpaper)
    public ImageView ivSingImg;
    @BindView(R.id.frg_trial_music_box_frame)
    public ImageView ivMusicBox;
    @BindView(R.id.frg_trial_music_player_play)
    public ImageView ivSingPlay;
    @BindView(R.id.frg_trial_music_player_pre)
    public ImageView ivSingPre;
    @BindView(R.id.frg_trial_music_player_next)
    public ImageView ivSingNext;

    //是否需要自动加载数据
    public boolean autoLoadDisabled;

    //资源分类列表
    public final List<RingClassifyList.DataBean.ClassifyListBean> classifyList = new ArrayList<>();

    //所有铃声列表
    public final List<RingList.DataBean.ListBean> ringList = new ArrayList<>();
    //正在使用的分类列表位置
    public int classifyIndex = 0;
    //上次获取铃声列表的 分页页码
    public int pageNumber = 1;
    /**
     * Page size sent with every ring list request; since each page is shuffled on its own, play
     * order is random only within a fetched page of up to 20.
     */
    public final int pageSize = 20;
    //是否还有下一页
    public boolean hasNextPage = false;

    public final boolean pausedOnStart = false;
    //铃声首次加载成功
    public boolean isPrepared = false;
    //当前 放到 铃声列表中的第几个位置来了
    public int currentIndex = 0;

    /**
     * Created once in initPlayer; playRingAt and the click handlers assume it is non-null, so
     * initData2 creates it before any load can finish.
     */
    public RingPlayer player;
    /**
     * Holds the once-per-second duration ticker; clearing it when playback pauses or the fragment
     * is hidden stops the label updates.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Formatted total length of the current song, set in playRingAt and reused by every tick and
     * pause refresh of the duration label.
     */
    public String durationText = "0:00";

    @Override
    public int getLayoutId() {
        return R.layout.frgment_trial_music;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initRefreshListener();
        // Order matters: the player must exist before loadClassifyList runs, because its callback
        // can reach playRingAt, which calls player.reset.
        initPlayer();
        //加载分类列表，加载完成后 加载铃音列表 ，后开始播放铃音
        loadClassifyList();
        initClickListeners();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the fragment becomes visible another page is requested and appended, unless
        // automatic loading is turned off.
        if (!autoLoadDisabled) {
            loadRingList();
        }
    }


    /**
     * 初始化 播放器
     */
    private void initPlayer() {
        // A second call keeps the existing player and listener.
        if (player != null) return;
        player = new RingPlayer();
        player.setLooping(true);
        player.setPlayListener(new RingPlayer.Listener() {
            @Override
            public void onPlay() {

                if (isDestroy()) return;
                // If one of these checks throws, the exception is only logged and the icon, ticker
                // and spin updates still run; a failed check returns early but only skips those
                // updates, it does not stop the player.
                try {
                    //不处于 trial页面 等情况下 不继续
                    if (!getUserVisibleHint() || CoinUtil.isPlaybackBlocked() || !VideoDataLoader.canPlayAudio(getContext())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //静音提示
                if (VideoDataLoader.isSilentMode(getContext())) {
                    ToastUtils2.showToast("当前手机为静音状态，请开启音量");
                }

                //播放图标 更换
                Optional.ofNullable(ivSingPlay).ifPresent(imageView -> {
                    imageView.setImageResource(R.mipmap.ic_frg_trial_music_player_pause);
                });
                //每秒刷新 播放时长
                disposables
                        .add((Disposable) createTickObservable().subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(@NotNull Long aLong) {
                                Optional.ofNullable(tvSingDuration).ifPresent(textView -> {
                                    // Reads the player's current position on every tick, so the
                                    // label follows playback without extra state here.
                                    textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration, player.getCurrentPositionText(), durationText));
                                });
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                //旋转动画
                int duration = player.getDuration();
                // Spins the disc once per whole second of length over the song's duration. For
                // 30500 ms, integer division gives 30, so it turns 10800 degrees linearly over
                // 30.5 s. ViewPropertyAnimator starts on its own without start(), and a duration
                // of 0 or less skips the spin.
                if (duration > 0) {
                    ivMusicBox.animate()
                            .rotationBy(360 * (player.getDuration() / 1000))
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(duration)
                    ;
                }
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onPause() {
                //停止 计时
                disposables.clear();
                // The ticker from onPlay was disposed just above; this restores the play icon,
                // stops the spin and writes the position once more.
                Optional.ofNullable(ivSingPlay).ifPresent(imageView -> {
                    imageView.setImageResource(R.mipmap.ic_frg_trial_music_player_play);
                });
                Optional.ofNullable(ivMusicBox).ifPresent(view -> view.animate().cancel());
                Optional.ofNullable(tvSingDuration).ifPresent(textView -> {
                    textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration, player.getCurrentPositionText(), durationText));
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private Observable<Long> createTickObservable() {
        // defer builds the interval only on subscription, so each onPlay gets its own ticker with
        // a first tick after one second; ticks are delivered on the main thread because they touch
        // views.
        return Observable.defer(() -> {
            return Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        });
    }


    /**
     * 加载 铃声分类列表
     */
    private void loadClassifyList() {
        RequestUtil.postRequest("/callshow-account/api/ring/classify_list", RingClassifyList.class, null, ringClassifyList -> {
            if (isDestroy()) return;
            // A null response, an empty wrapper or a body that reports failure shows the retry
            // view; a successful but empty category list shows nothing and loads nothing.
            boolean isFailure = ringClassifyList == null
                    || ringClassifyList.isEmpty()
                    || ringClassifyList.mapToBoolean(BaseModel::isFailure).orElse(false);
            if (!isFailure) {
                List<RingClassifyList.DataBean.ClassifyListBean> list = ringClassifyList
                        .map(RingClassifyList::getData)
                        .map(RingClassifyList.DataBean::getClassifyList)
                        .orElse(Collections.<RingClassifyList.DataBean.ClassifyListBean>emptyList());
                if (list != null && !list.isEmpty()) {
                    // Categories are appended rather than replaced, and ring loading starts here
                    // only while the fragment is visible; otherwise onFragmentVisible starts it.
                    classifyList.addAll(list);
                    //当前处于 trial页面
                    if (getUserVisibleHint()) {
                        loadRingList();
                    }
                }
            } else {
                mLoadFailView.show();
            }
        });
    }

    private void loadRingList() {
        if (isDestroy()) return;
        //防止index溢出
        if (classifyIndex >= classifyList.size()) {
            // Wraps an index left past the end by earlier category advances back to the first
            // category.
            classifyIndex = 0;
        }
        // Nothing can be requested until categories have arrived, so calls made before
        // loadClassifyList succeeds return quietly.
        if (classifyList.isEmpty() || classifyIndex < 0 || classifyList.get(classifyIndex) == null) {
            return;
        }
        // The id is captured now; the callback updates classifyIndex and pageNumber as they stand
        // when the response arrives.
        String classifyId = classifyList.get(classifyIndex).getId();
        RequestUtil.postRequest("/callshow-account/api/ring/ring_list", RingList.class, params -> {
            params.put("classifyId", classifyId);
            params.put("page", pageNumber);
            params.put("size", pageSize);
        }, ringListBean -> {
            if (isDestroy()) return;
            // Any failure returns before page or category state changes, so the next call asks for
            // the same page again.
            boolean isFailure = ringListBean == null
                    || ringListBean.isEmpty()
                    || ringListBean.mapToBoolean(BaseModel::isFailure)
                    .orElse(false);
            //网络请求 出错
            if (isFailure) return;
            //是否还有下一页
            hasNextPage = ringListBean.map(RingList::getData).mapToBoolean(RingList.DataBean::isHasNext).orElse(false);
            // Example with 3 categories: finishing category 2 with no next page wraps to category
            // 0, page 1; a page that has a next page just moves from page 1 to 2.
            if (!hasNextPage) {
                //切换到下一个分类
                classifyIndex++;
                if (classifyIndex >= classifyList.size()) {
                    classifyIndex = 0;
                }
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            // An empty page has already advanced the paging above, so the next call moves on
            // rather than repeating it, but it triggers no further loading by itself.
            List<RingList.DataBean.ListBean> list = ringListBean.map(RingList::getData).map(RingList.DataBean::getList).orElse(Collections.<RingList.DataBean.ListBean>emptyList());
            //没有铃音，直接跳过
            if (list == null || list.isEmpty()) {
                return;
            }
            //打乱顺序
            Collections.shuffle(list);
            // Shuffling happens per page before appending, so earlier entries keep their positions
            // and currentIndex stays valid.
            ringList.addAll(list);
            // 铃音不足4首时 继续加载
            if (ringList.size() < 4) {
                // Keeps requesting while fewer than four songs are held; each call moves on
                // through pages and categories and stops on a failed or empty response.
                loadRingList();
            } else if (!isPrepared) {
                // Only the first time enough songs are held does loading start playback; later
                // pages are just appended.
                playRingAt(0);
            }
        });
    }

    /**
     * 铃音播放，暂停，上一首，下一首
     */
    private void initClickListeners() {
        //播放，暂停
        ivSingPlay.setOnClickListener(view -> {
            // The icon is set here and also by the listener's onPlay and onPause callbacks.
            Optional.ofNullable(player).ifPresent(player -> {
                if (player.isPlaying()) {
                    //播放图标 更换
                    ivSingPlay.setImageResource(R.mipmap.ic_frg_trial_music_player_pause);
                    player.pause();
                } else {
                    //播放图标 更换
                    ivSingPlay.setImageResource(R.mipmap.ic_frg_trial_music_player_play);
                    player.resume();
                }
            });
            // Reports the click to the Sensors Data auto-tracking helper after handling it.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //上一首
        ivSingPre.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Optional.ofNullable(ringList).ifPresent(list -> {
                    //索引值减1 >= 0 说明 有铃音
                    if (currentIndex - 1 < 0) {
                        ToastUtils2.showToast("当前是第一首");
                        return;
                    }
                    playRingAt(--currentIndex);
                });
            }
        });
        //下一首
        ivSingNext.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                Optional.ofNullable(ringList).ifPresent(list -> {
                    //索引值加1 > 列表大小 ，获取新铃音
                    if (++currentIndex > list.size()) {
                        currentIndex = 0;
                        loadRingList();
                    } else {
                        playRingAt(currentIndex++);
                    }
                });
            }
        });
    }

    /**
     * 设置 加载失败页的刷新监听
     */
    private void initRefreshListener() {
        // Retrying reloads categories and hides the failure view at once, before the request
        // answers; a new failure shows it again.
        mLoadFailView.setOnRefreshListener(() -> {
            loadClassifyList();
            mLoadFailView.hide();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback whenever the fragment stops; a player that has not been created yet is
        // skipped.
        Optional.ofNullable(player).ifPresent(player -> {
            this.player.pause();
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initData2, while player is still null, and the Optional guard
        // skips the work then.
        Optional.ofNullable(player).ifPresent(trialPlayer -> {
            if (isVisibleToUser) {
                // On becoming visible, playback resumes only if the player reports it is paused.
                if (trialPlayer.isPaused()) {
                    player.resume();
                }
            } else {
                player.pause();
                // Hiding also disposes the duration ticker directly instead of relying on the
                // pause callback.
                disposables.clear();
            }
        });
    }

    /**
     * 已缓存时 替换为 手机内音频
     */
    private String resolveAudioPath(String url) {
        // The cached copy is used only with read permission and when a file already exists under
        // the name taken from the URL's last segment; otherwise the URL itself is passed to the
        // player.
        if (PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getContext())) {
            File file = new File(getPreloadPath(url));
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return url;
    }

    private void playRingAt(int index) {
        // Out-of-range indexes and entries without an audio URL are ignored, leaving currentIndex
        // and the current song unchanged.
        if (index < 0 || index >= ringList.size()) return;
        RingList.DataBean.ListBean trialRingData = ringList.get(index);
        if (trialRingData == null || TextUtils.isEmpty(trialRingData.getAudiourl())) {
            return;
        }
        // Stops the previous disc spin before the new song's onPlay starts another.
        Optional.ofNullable(ivMusicBox).ifPresent(view -> view.animate().cancel());
        Optional.ofNullable(tvSingAuthor).ifPresent(textView -> {
            textView.setText(getResources().getString(R.string.frg_trial_music_sing_name, Optional.ofNullable(trialRingData.getSinger()).orElse("无名")));
        });
        // durationText is set before playback, so the reset label and the first tick show the new
        // total.
        durationText = DurationFormatter.format(trialRingData.getDuration());
        Optional.ofNullable(tvSingDuration).ifPresent(textView -> {
            textView.setText(getResources().getString(R.string.frg_trial_music_sing_duration, "0:00", durationText));
        });
        Optional.ofNullable(tvSingName).ifPresent(textView -> {
            textView.setText(Optional.ofNullable(trialRingData.getTitle()).orElse("一首无名的歌"));
        });
        Optional.ofNullable(ivSingImg).ifPresent(imageView -> {
            if (TextUtils.isEmpty(trialRingData.getImgurl())) {
                ivSingImg.setImageDrawable(null);
            } else {
                Optional.ofNullable(trialRingData.getImgurl()).ifPresent(imgUrl -> ImageLoader2.load(imageView, imgUrl, requireContext()));
            }
        });
        // Setting isPrepared here stops loadRingList from starting playback again when later pages
        // arrive.
        isPrepared = true;
        this.currentIndex = index;
        // The player is reset before each new source is played.
        player.reset();
        player.play(resolveAudioPath(trialRingData.getAudiourl()));
        player.setVolume(1, 1);
        preloadNextAudio(index);
        // Loads more once playback passes the middle: with 20 songs, index 11 triggers a request
        // and index 10 does not.
        if (index > ringList.size() / 2) {
            loadRingList();
        }
    }

    /**
     * 下一首音频下载到download目录下的 preloadaudio，下次播放检索
     */
    private void preloadNextAudio(int index) {
        // This checks the storage permission group, while resolveAudioPath checks read permission
        // only.
        if (PermissionHelper.hasPermissionGroup(Manifest.permission_group.STORAGE, getContext())) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                // Runs on the shared AsyncTask pool and reads ringList off the main thread; the
                // bound excludes the last entry, which has no next song.
                if (index >= 0 && index < ringList.size() - 1) {
                    RingList.DataBean.ListBean trialRingData = ringList.get(index + 1);
                    if (trialRingData != null && !TextUtils.isEmpty(trialRingData.getAudiourl())) {
                        // Downloads to a name built from the current time, then renames the file
                        // to the URL-derived name, so resolveAudioPath only finds a file once the
                        // rename succeeds; a null result leaves nothing to rename.
                        RequestUtil.downloadFile(trialRingData.getAudiourl(), getPreloadPath(String.valueOf(System.currentTimeMillis())), downloadFile -> {
                            if (downloadFile != null) {
                                downloadFile.renameTo(new File(getPreloadPath(trialRingData.getAudiourl())));
                            }
                        });
                    }
                }
            });
        }
    }

    private String getPreloadPath(String url) {
        // Example: a URL ending in /ring/abc.mp3 gives abc.mp3; a string whose only slash is at
        // position 0, or that has none, such as the timestamp names, is kept as is.
        int lastSlash = url.lastIndexOf("/");
        if (lastSlash > 0) {
            url = url.substring(lastSlash + 1);
        }
        String path = PathUtils.getExternalDownloadsPath() + File.separator + "preloadaudio";
        // mkdirs runs on every call and its result is ignored; an existing directory is accepted.
        new File(path).mkdirs();
        return path + File.separator + url;
    }
}
