/*
 * Plays a freshly recorded video in a preview, lets the user pick background music, merges that
 * audio into the video, and then saves the result or hands it back. initViews runs initPlayer,
 * setupViews and initData in that order. initData prepares an intermediate video on a pool thread,
 * and its name, tempName, is the video input of every later merge. Music can come from the chooser
 * activity or from a bottom-sheet list. Either way the audio is downloaded, merged off the main
 * thread, and the merged file replaces videoPath and becomes the player's source.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.PathUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.AudioSelectAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.HorizontalItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdReporter;
import unnamed.DisplayUtils;
import unnamed.RingPlayer;
import unnamed.Observables;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.MainThreadHelper;
import unnamed.VideoDataLoader;
import unnamed.VideoExporter;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;
import unnamed.VideoProcessor;
import unnamed.Logger;

public class VideoRecordFinishActivity extends BaseActivity {
    public static final String TAG = VideoRecordFinishActivity.class.getSimpleName();

    public static final int PLAYER_TYPE = 2;
    /**
     * onActivityResult reacts only to results that carry this request code.
     */
    public static final int REQUEST_CODE_MUSIC = 1003;

    @BindView(R.id.texture_view)
    public CallTextureView mTextureView;
    @BindView(R.id.btn_save)
    public TextView mBtnSave;
    @BindView(R.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R.id.btn_select_music)
    public TextView mBtnSelectMusic;
    @BindView(R.id.btn_next_step)
    public TextView mBtnNextStep;
    @BindView(R.id.tv_selected_music_msg)
    public TextView mTvMusicMsg;
    @BindView(R.id.iv_selected_music_msg)
    public ImageView mIvMusicMsg;

    /**
     * The video preview player. Its duration is passed to every merge and to the album save.
     */
    public VideoPlayer player;
    /**
     * Loops a track picked from the list so the user can hear it while the video's own sound is
     * muted.
     */
    public RingPlayer recorder;

    public BottomSheetDialog musicDialog;
    public RecyclerView audioRecyclerView;
    public AudioSelectAdapter audioAdapter;
    public EditText searchEdit;
    /**
     * Next page number for the unfiltered track list. It starts at 1 and is shared by initData and
     * loadMoreAudios.
     */
    public int searchPage = 1;
    /**
     * Written by both search and load-more results, so the last search also decides whether
     * scrolling loads more of the main list.
     */
    public boolean hasMore;
    /**
     * Starts as the intent's "path" extra and is replaced by the merged file after each successful
     * merge. Save and next step both use whatever value it holds at that moment.
     */
    public String videoPath;
    /**
     * Kept so a merge that finishes later can attach the player to the same texture again.
     */
    public SurfaceTexture surfaceTexture;

    public static final int PAGE_SIZE = 20;
    /**
     * The unfiltered track list. initData puts an original-sound entry first, and each loaded page
     * is appended after it.
     */
    public List<ThemeData> themeList = new ArrayList<>();
    /**
     * Cleared and refilled by every search, so it never mixes results from different queries.
     */
    public List<ThemeData> searchResults = new ArrayList<>();
    public String tempPath;
    /**
     * Set only when the background processing in initData succeeds, so it stays null until then.
     */
    public String tempName;
    /**
     * The list track picked in the dialog. It is null when the original-sound entry is chosen or
     * the selection is cleared.
     */
    public ThemeData selectedMusic;

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The texture is stored before the player starts, so a merge that completes later can
            // reuse it.
            surfaceTexture = surface;
            if (player != null) {
                // Resets the player and gives it a Surface on the new texture each time one
                // becomes available, so playback always targets the texture that currently exists.
                player.reset();
                player.setSurface(new Surface(surface));
                player.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true leaves releasing the SurfaceTexture to the TextureView.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty chooser results fall through, so the current music stays as it is.
        if (requestCode == REQUEST_CODE_MUSIC && resultCode == RESULT_OK && data != null) {
            ChooseDiyMusicResult result = (ChooseDiyMusicResult) data.getSerializableExtra("chooseRingResult");
            if (result != null) {
                setMusicInfo(result.getRingName(), result.getRingUrl());
            }
        }
    }

    /**
     * Updates the music label and save button, downloads musicUrl into a cache file named after
     * musicName, then merges it with tempName into a file that also takes its name from musicName.
     */
    private void setMusicInfo(String musicName, String musicUrl) {
        if (TextUtils.isEmpty(musicName)) {
            mTvMusicMsg.setVisibility(View.GONE);
            mIvMusicMsg.setVisibility(View.GONE);
        } else {
            // For example, a 13-character name exceeds 8, so the label is fixed at 100dp and
            // scrolls, while a 5-character name wraps its content.
            if (musicName.length() > 8) {
                // Long names get a fixed width and scroll as a marquee
                ViewGroup.LayoutParams params = mTvMusicMsg.getLayoutParams();
                params.width = DisplayUtils.dp2px(this, 100);
                mTvMusicMsg.setLayoutParams(params);
                mTvMusicMsg.setText(musicName);

                mTvMusicMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mTvMusicMsg.setSingleLine(true);
                // A marquee only scrolls while the TextView is selected; without this call the
                // text would only be cut off.
                mTvMusicMsg.setSelected(true);
                mTvMusicMsg.setFocusable(true);
                mTvMusicMsg.setFocusableInTouchMode(true);
                mTvMusicMsg.setVisibility(View.VISIBLE);
                mIvMusicMsg.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams params = mTvMusicMsg.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvMusicMsg.setLayoutParams(params);
                mTvMusicMsg.setText(musicName);
                mTvMusicMsg.setVisibility(View.VISIBLE);
                mIvMusicMsg.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(musicUrl)) {
            mBtnSave.setVisibility(View.GONE);
        } else {
            mBtnSave.setVisibility(View.VISIBLE);
        }
        RequestUtil.downloadFile(musicUrl, ThemeManager.getCachePath(musicName), file -> {
            // The download callback may arrive after the screen has closed, and its result is then
            // dropped.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // A null file means nothing was downloaded, so the current video stays in place.
            if (file == null) {
                return;
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                // Inputs are the downloaded audio and the intermediate video. The output path
                // comes from musicName, and the current player duration is passed along.
                boolean success = VideoProcessor.mergeAudio(file.getAbsolutePath(),
                        tempName,
                        ThemeManager.getFilePath(musicName),
                        player.getDuration());
                if (success) {
                    // Only a successful merge replaces videoPath and restarts playback on the
                    // stored texture. A failed merge leaves the earlier video in place.
                    videoPath = ThemeManager.getFilePath(musicName);
                    if (player != null) {
                        player.setDataSource(videoPath);
                        player.reset();
                        player.setSurface(new Surface(surfaceTexture));
                        player.start();
                    }
                }
            });
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record_finish;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);

        // The player must exist before setupViews installs the surface listener that starts it.
        // initData reads the videoPath that initPlayer sets.
        initPlayer();
        setupViews();
        initData();

        AdReporter.reportPageShow("来电秀选中页", "");
    }

    private void initPlayer() {
        recorder = new RingPlayer();
        // Looping keeps the preview track repeating while the user decides.
        recorder.setLooping(true);
        player = VideoPlayerFactory.createPlayer(PLAYER_TYPE, getActivity());
        // Both startForResult and launch put this extra.
        videoPath = getIntent().getStringExtra("path");
        Logger.d(TAG, "path = " + videoPath);
        player.setDataSource(videoPath);
        player.setVideoSizeListener(new VideoPlayer.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                Logger.d(getTag(), "onVideoSizeChanged: " + videoWidth + ", " + videoHeight);
                // Posting to the view queues the rescale on the UI thread, where the texture view
                // can be resized.
                mTextureView.post(() -> mTextureView.scaleToVideoSize(videoWidth, videoHeight));
            }
        });
    }

    private void initData() {
        // The original-sound entry is marked as recorded audio and starts out selected. Its id
        // comes from the current time.
        if (themeList.isEmpty()) {
            ThemeData defaultTheme = new ThemeData();
            defaultTheme.setId(String.valueOf(System.currentTimeMillis()));
            defaultTheme.setRecordAudio(true);
            defaultTheme.setSelect(true);
            defaultTheme.setTitle("视频原声");
            themeList.add(defaultTheme);
        }
        // Requests the first page. onLoadMoreResult appends it and advances searchPage, so later
        // scroll loads continue from page 2.
        RequestUtil.postRequest("/callshow-account/api/app/material/audios", ThemeListData.class, params -> {
            params.put("page", searchPage);
            params.put("size", PAGE_SIZE);
        }, this::onLoadMoreResult);
        // Processing runs on a pool thread. tempName stays unset until it succeeds, so a merge
        // started before that gets a null video input.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String path = ThemeManager.getCachePath("temp");
            String name = ThemeManager.getFilePath("temp");
            boolean success = VideoProcessor.process(videoPath, path, name);
            File target = new File(name);
            // If the output is missing under its expected name, rename the matching file in the root directory
            if (!target.exists()) {
                File dest = new File(ThemeManager.getRootDir());
                // Takes the first file in the root directory whose absolute path contains the
                // expected output path and renames it into place.
                for (File file : dest.listFiles()) {
                    if (file.getAbsolutePath().contains(name)) {
                        file.renameTo(target);
                        break;
                    }
                }
            }
            // The rename above runs even when processing failed. Only success publishes the temp
            // paths.
            if (success) {
                tempPath = path;
                tempName = name;
            }
        });
    }

    private void setupViews() {
        // The adapter starts empty and is filled later through setData.
        audioAdapter = AudioSelectAdapter.create(null);
        audioAdapter.setSelectListener(this::onMusicSelected);
        mTextureView.setSurfaceTextureListener(surfaceListener);
        mBtnBack.setOnClickListener(v -> onClick(v));
        mBtnSave.setOnClickListener(v -> onClick(v));
        mBtnSelectMusic.setOnClickListener(v -> onClick(v));
        mBtnNextStep.setOnClickListener(v -> onClick(v));
    }

    private void onMusicSelected(ThemeData themeData, boolean selected) {
        // Picking the original-sound entry, or clearing any selection, goes to the else branch.
        // That branch stops the preview and restores the video's volume.
        if (selected && !themeData.getRecordAudio()) {
            selectedMusic = themeData;
            try {
                recorder.play();
                recorder.setDataSource(themeData.getVideoUrl());
                // The video is muted so that only the previewed track is heard.
                player.setVolume(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectedMusic = null;
            recorder.stop();
            player.setVolume(1, 1);
        }
    }

    /**
     * Handles both the page buttons and the dialog buttons. trackViewOnClick runs after every
     * branch, including unknown ids.
     */
    @SensorsDataInstrumented
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                AdReporter.reportClick("来电秀选中页", "保存", "");
                saveVideo(videoPath);
                break;
            case R.id.btn_back:
                AdReporter.reportClick("来电秀选中页", "返回", "");
                finish();
                break;
            // showMusicDialog relabels this button as search, so it does the same thing as
            // btn_search.
            case R.id.btn_cancel:
                searchAudios();
                break;
            case R.id.btn_search:
                searchAudios();
                break;
            case R.id.btn_sure:
                // cancel() also fires the dialog's cancel listener, which stops the preview and
                // unmutes the video before the merge starts.
                musicDialog.cancel();
                if (selectedMusic != null) {
                    downloadAndApplyMusic();
                }
                break;
            case R.id.btn_select_music:
                AdReporter.reportClick("来电秀选中页", "选配乐", "");
                ChooseDiyMusicActivity.startForResult(this, REQUEST_CODE_MUSIC);
                break;
            case R.id.btn_next_step:
                AdReporter.reportClick("来电秀选中页", "下一步", "");
                // Returns the current videoPath, which is either the original recording or the
                // latest merged file.
                finishWithResult(videoPath);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void
    finishWithResult(String targetPath) {
        // An empty path finishes with no result set, so the caller gets the default
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(targetPath)) {
            Intent intent = new Intent();
            intent.putExtra("video_path", targetPath);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void saveVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Each save gets a new file named with the current time in milliseconds under
        // Downloads/synthesisvideo, so earlier saves are never overwritten.
        String target = PathUtils.getExternalDownloadsPath() + File.separator + "synthesisvideo";
        File dir = new File(target);
        dir.mkdirs();
        String savedPath = target + File.separator + System.currentTimeMillis() + ".mp4";
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // This runnable runs on a pool thread, so dialog and toast calls are posted to the
            // main thread.
            MainThreadHelper.post(() -> showLoadingDialog("正在保存..."));
            VideoExporter.export(path, savedPath);
            VideoDataLoader.saveToAlbum(this, savedPath, player.getDuration());
            MainThreadHelper.post(() -> {
                dismissLoadingDialog();
                Toast.makeText(this, "已保存到系统相册", Toast.LENGTH_SHORT).show();
            });
        });
    }

    /**
     * Works like the download and merge in setMusicInfo, but names the cache and output files
     * after the chosen track's title.
     */
    private void downloadAndApplyMusic() {
        if (selectedMusic != null) {
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            mBtnSave.setVisibility(View.GONE);
        }

        // Copied into a local so the callbacks keep this track even if selectedMusic changes while
        // the download runs.
        ThemeData themeData = selectedMusic;
        RequestUtil.downloadFile(themeData.getVideoUrl(), ThemeManager.getCachePath(themeData.getTitle()), file -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (file == null) {
                return;
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                boolean success = VideoProcessor.mergeAudio(file.getAbsolutePath(),
                        tempName,
                        ThemeManager.getFilePath(themeData.getTitle()),
                        player.getDuration());
                if (success) {
                    videoPath = ThemeManager.getFilePath(themeData.getTitle());
                    if (player != null) {
                        player.setDataSource(videoPath);
                        player.reset();
                        player.setSurface(new Surface(surfaceTexture));
                        player.start();
                    }
                }
            });
        });
    }

    private void showMusicDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (musicDialog == null) {
            musicDialog = new BottomSheetDialog(this);
            musicDialog.setCancelable(true);
            musicDialog.setCanceledOnTouchOutside(true);
            View container = LayoutInflater.from(this).inflate(R.layout.dialog_record_audio_select, null);
            musicDialog.setContentView(container);
            audioRecyclerView = container.findViewById(R.id.rcy_audio);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            audioRecyclerView.setLayoutManager(llm);
            // Items are laid out horizontally, with a spacing value of 7 passed to the decoration.
            audioRecyclerView.addItemDecoration(new HorizontalItemDecoration(7));

            audioRecyclerView.setAdapter(audioAdapter);
            ImageView btnSearch = container.findViewById(R.id.btn_search);
            searchEdit = container.findViewById(R.id.edt_search);
            TextView btnSure = container.findViewById(R.id.btn_sure);
            TextView btnCancel = container.findViewById(R.id.btn_cancel);
            btnCancel.setText("搜索");
            btnSearch.setOnClickListener(this::onClick);
            btnSure.setOnClickListener(this::onClick);
            btnCancel.setOnClickListener(this::onClick);
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Both the Done action and the Enter key start a search, and returning true
                    // consumes the event.
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        triggerSearch(VideoRecordFinishActivity.this);
                        return true;
                    }
                    return false;
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the search text brings back the full list without a new request.
                    if (TextUtils.isEmpty(s.toString())) {
                        audioAdapter.setData(themeList);
                    }
                }
            });
            audioRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page once scrolling stops near the end of the list
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = llm.findLastVisibleItemPosition();
                        // Checked against the size of themeList even while search results are
                        // shown. For example, with 40 items, stopping at position 30 or later asks
                        // for more.
                        if (position >= getThemeList(VideoRecordFinishActivity.this).size() - 10) {
                            triggerLoadMore(VideoRecordFinishActivity.this);
                        }
                    }
                }
            });

            musicDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Each time the dialog opens, only the original-sound entry is marked
                    // selected, so browsing starts with the video's own sound.
                    for (ThemeData themeData : (List<ThemeData>) getThemeList(VideoRecordFinishActivity.this)) {
                        if (themeData.getRecordAudio()) {
                            themeData.setSelect(true);
                        } else {
                            themeData.setSelect(false);
                        }
                    }
                    getAudioAdapter(VideoRecordFinishActivity.this).setData(getThemeList(VideoRecordFinishActivity.this));
                }
            });
            musicDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the sheet stops the track preview and restores the video's
                    // volume.
                    getRecorder(VideoRecordFinishActivity.this).stop();
                    getPlayer(VideoRecordFinishActivity.this).setVolume(1f, 1f);
                }
            });
        }
        musicDialog.show();
        AdReporter.reportPageShow("来电秀配乐选择页", "");
    }

    public static String getTag() {
        return TAG;
    }

    private void searchAudios() {
        String text = searchEdit.getText().toString();
        // A non-empty query always asks for page 1 and leaves searchPage unchanged, so searching
        // does not disturb paging of the main list.
        if (!TextUtils.isEmpty(text)) {
            String search = text;
            RequestUtil.postRequest("/callshow-account/api/app/material/audios", ThemeListData.class, params -> {
                params.put("page", 1);
                params.put("size", PAGE_SIZE);
                params.put("searchKey", search);
            }, this::onSearchResult);
        } else {
            audioAdapter.setData(themeList);
        }

    }

    private void onSearchResult(Observables<ThemeListData> themeListDataObservables) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        searchResults.clear();
        // Missing response data gives hasMore false and an empty list.
        hasMore = themeListDataObservables.map(ThemeListData::getData).mapToBoolean(ThemeListData.Data::isHasNext).orElse(false);
        List<ThemeData> data = themeListDataObservables.map(ThemeListData::getData).map(ThemeListData.Data::getList).orElse(Collections.emptyList());
        searchResults.addAll(data);
        audioAdapter.setData(searchResults);
        // Shows a toast saying no matching music was found when the search returns nothing.
        if (searchResults.isEmpty()) {
            Toast.makeText(this, "搜索不到相关音乐", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These static accessors let the anonymous listeners in showMusicDialog reach the activity's
     * fields and methods.
     */
    public static List getThemeList(VideoRecordFinishActivity videoRecordFinishActivity) {
        return videoRecordFinishActivity.themeList;
    }

    public static void triggerSearch(VideoRecordFinishActivity videoRecordFinishActivity) {
        videoRecordFinishActivity.searchAudios();
    }

    private void loadMoreAudios() {
        // hasMore starts false, but the first page request in initData runs without this check and
        // sets hasMore from the server's reply.
        if (hasMore) {
            RequestUtil.postRequest("/callshow-account/api/app/material/audios", ThemeListData.class, params -> {
                params.put("page", searchPage);
                params.put("size", PAGE_SIZE);
            }, this::onLoadMoreResult);
        }
    }

    public static void triggerLoadMore(VideoRecordFinishActivity videoRecordFinishActivity) {
        videoRecordFinishActivity.loadMoreAudios();
    }

    private void onLoadMoreResult(Observables<ThemeListData> themeListDataObservables) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hasMore = themeListDataObservables.map(ThemeListData::getData).mapToBoolean(ThemeListData.Data::isHasNext).orElse(false);
        // Advances after every result that arrives while the screen is open, even an empty page.
        // For example, after the first reply it becomes 2.
        searchPage++;
        List<ThemeData> data = themeListDataObservables.map(ThemeListData::getData).map(ThemeListData.Data::getList).orElse(Collections.emptyList());
        // An empty page leaves the adapter as it is.
        if (!data.isEmpty()) {
            themeList.addAll(data);
            audioAdapter.setData(themeList);
        }
    }

    public static AudioSelectAdapter getAudioAdapter(VideoRecordFinishActivity videoRecordFinishActivity) {
        return videoRecordFinishActivity.audioAdapter;
    }

    public static RingPlayer getRecorder(VideoRecordFinishActivity videoRecordFinishActivity) {
        return videoRecordFinishActivity.recorder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a paused player, and onPause pauses only a playing one, so repeated
        // lifecycle calls do not toggle playback twice.
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here. Neither one is recreated later in this class.
        if (player != null) {
            player.release();
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    public static void startForResult(Activity from, String path, int requestCode) {
        Intent intent = new Intent(from, VideoRecordFinishActivity.class);
        intent.putExtra("path", path);
        from.startActivityForResult(intent, requestCode);
    }

    public static SurfaceTexture setSurface(VideoRecordFinishActivity videoRecordFinishActivity, SurfaceTexture surfaceTexture) {
        // Stores the texture and returns the same value from the assignment.
        return videoRecordFinishActivity.surfaceTexture = surfaceTexture;
    }

    public static VideoPlayer getPlayer(VideoRecordFinishActivity videoRecordFinishActivity) {
        return videoRecordFinishActivity.player;
    }

    public static void launch(Context context, String path) {
        Intent intent = new Intent(context, VideoRecordFinishActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
