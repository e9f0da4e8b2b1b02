/*
 * Runs the local-video call-show flow inside one frame container, switching between a picker
 * fragment, a playback fragment for a chosen video path and a completion fragment. An EventBus
 * message carrying a path builds a local ThemeData. After a permission check under request code
 * 100, that theme goes to a bottom-sheet dialog where the user picks the default or contact scope
 * and the ring option. Confirming calls the view model's setVideoTheme, whose two LiveData results
 * drive the toasts, the saved ring name, the current-theme update and the move to the completion
 * fragment. The dialog and onActivityResult set contacts, isTypeDefault, isRingTheme and
 * videoPath, which applyTheme and showCompleteFragment read later.
 */
package com.obraren.callshow.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.test.rommatch.dialog.PermissionRetainDialog
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ContactInfo
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ActivityLocalVideoPlayBinding
import com.obraren.callshow.ui.fragment.LocalVideoPlayFragment
import com.obraren.callshow.ui.fragment.LocalVideoSetCompleteFragment
import com.obraren.callshow.ui.fragment.MakeLocalCallShowFragment
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.LocalVideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager2
import unnamed.AppPrefs
import unnamed.ActivityNavigator
import unnamed.Analytics
import unnamed.CallShowDialogHelper
import unnamed.ContactChecker
import unnamed.ContactPermission
import unnamed.CurrentTheme
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.PermissionUtils2
import unnamed.ToastHelper
import java.util.Objects

class LocalVideoUploadActivity : BaseLoadingActivity<ActivityLocalVideoPlayBinding>() {

    /**
     * Theme being applied, assigned from the EventBus path message; applyTheme does nothing while
     * it is null.
     */
    private var themeData: ThemeData? = null
    /**
     * Lazy, so the view model is fetched on first access rather than at construction.
     */
    private val viewModel by lazy {
        createViewModel(LocalVideoViewModel::class.java) as LocalVideoViewModel
    }
    /**
     * Built on the first showThemeDialog call and reused after that; the contact-picker branch of
     * onActivityResult needs it already built, since reading a lateinit before assignment throws.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var dialogClickListener: View.OnClickListener

    /**
     * Replaced, not merged, by each ContactSelectActivity result; a cancelled pick keeps the
     * previous list.
     */
    private var contacts: ArrayList<ContactInfo> = arrayListOf()
    /**
     * Written from the dialog's ring group when confirm is granted.
     */
    private var isRingTheme: Boolean = true
    /**
     * Empty until a video_path result arrives; showCompleteFragment does nothing while it is
     * empty.
     */
    private var videoPath: String = ""
    /**
     * Set on confirm to whether the default type radio is checked; false means only the picked
     * contacts are targeted.
     */
    private var isTypeDefault: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregister in onDestroy, so onReceiveMessage gets events only between the two
        // calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId() = R.layout.activity_local_video_play

    override fun initData(savedInstanceState: Bundle?) {
        setTitleGone(true)
        loadDefaultFragment()
        // Loading is dismissed before either branch, so the spinner closes whether the result is
        // true or false.
        viewModel.getSetZSStatus().observe(this, Observer {
            dismissLoading()
            if (it) {
                onSetSuccess()
            } else {
                ToastHelper.show("")
            }
        })
        // On success, the ring name and ringtone are stored only when the view model holds a
        // non-empty video path; the theme update, the event post and the result then follow in
        // every success case. The !! assumes themeData is still set, which applyTheme requires
        // before it calls setVideoTheme.
        viewModel.getSetThemeStatus().observe(this, Observer {
            if (it) {
                if (!TextUtils.isEmpty(viewModel.getVideoPath())) {
                    AppPrefs.putString("currentRingName", themeData!!.title)
                    SystemUtil.setRingtone(this@LocalVideoUploadActivity, viewModel.getVideoPath())
                }
                CurrentTheme.update(themeData)
                EventBusHelper.post(602)
                onSetCompleteWithResult()
            } else {
                onSetFailed()
            }
        })
    }


    /**
     * With a "path" extra, a request-code-1 result carrying it as video_path is built and fed to
     * onActivityResult, so the same branch shows the playback fragment; for example, path "/a.mp4"
     * becomes videoPath "/a.mp4".
     */
    private fun loadDefaultFragment() {
        if (intent.hasExtra("path")) {
            val data = Intent()
            data.putExtra("video_path", intent.getStringExtra("path"))
            onActivityResult(1, Activity.RESULT_OK, data)
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, MakeLocalCallShowFragment())
                .commitAllowingStateLoss()
        }
    }

    private fun applyRingTheme() {
        applyTheme(isRingTheme)
    }

    /**
     * The contact overload is used only when the contact scope was chosen and the list is
     * non-empty; contact scope with an empty list falls back to the plain call.
     */
    private fun applyTheme(isSetRing: Boolean) {
        val theme = themeData ?: return
        if (!isTypeDefault && contacts.isNotEmpty()) {
            showLoading("正在设置主题")
            viewModel.setVideoTheme(this, theme, isSetRing, contacts)
        } else {
            showLoading("正在设置主题")
            viewModel.setVideoTheme(this, theme, isSetRing)
        }
    }

    /**
     * Replaces the container only when status is true and videoPath is non-empty, passing the path
     * under "path".
     */
    private fun showCompleteFragment(status: Boolean) {
        if (status && !TextUtils.isEmpty(videoPath)) {
            val bundle = Bundle()
            bundle.putString("path", videoPath)
            val fragment = LocalVideoSetCompleteFragment()
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    private fun onSetSuccess() {
        showCompleteFragment(true)
        ToastHelper.show("来电秀设置成功")
        dismissLoading()
        showCompleteFragment(true)
    }

    private fun onSetFailed() {
        showCompleteFragment(false)
        dismissLoading()
        ToastHelper.show("")
    }

    /**
     * Sets RESULT_OK with data1 = 0, so a caller that started this activity for a result receives
     * it when the activity finishes.
     */
    private fun onSetCompleteWithResult() {
        ToastHelper.show("来电秀设置成功")
        dismissLoading()
        val data = Intent()
        data.putExtra("data1", 0)
        setResult(Activity.RESULT_OK, data)
        showCompleteFragment(true)
    }

    /**
     * showGuide is read before the dialog is built, because building clears the set-guide flag.
     * The on-show listener is registered once, so it keeps the value from the first call.
     */
    private fun showThemeDialog() {
        val showGuide = AppPrefs.isShowSetGuide()
        if (!::bottomSheetDialog.isInitialized) {
            bottomSheetDialog = BottomSheetDialog(this)
            // Not cancelable, so only the close button or a confirm dismisses it.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null)
            val radioGroupType = view.findViewById<RadioGroup>(R.id.radio_group_type)
            val radioGroupRing = view.findViewById<RadioGroup>(R.id.radio_group_ring)
            val radioTypeDefault = view.findViewById<RadioButton>(R.id.radio_type_default)
            val btnClose = view.findViewById<ImageView>(R.id.btn_close)
            val btnSure = view.findViewById<TextView>(R.id.btn_sure)
            val guideView = view.findViewById<View>(R.id.guide_view)

            // The overlay guide shows at most once, because the flag is cleared as soon as it is
            // shown. On that same first build showGuide is true, so the on-show guide below is
            // skipped.
            if (AppPrefs.isShowSetGuide()) {
                guideView.visibility = View.VISIBLE
                AppPrefs.setShowSetGuide(false)
            } else {
                guideView.visibility = View.GONE
            }

            val btnGuideSure = view.findViewById<View>(R.id.btn_sure_guide)
            val tvTips = view.findViewById<TextView>(R.id.guide_tips)
            tvTips.text =
                HtmlCompat.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>", 0)
            // Picking the contact scope asks for contacts permission; when granted,
            // ContactSelectActivity opens and its list arrives in onActivityResult, and when
            // denied the default radio is checked again.
            radioGroupType.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_type_contact -> {
                        ContactPermission.requestContacts(this, object : ContactPermission.Callback {
                            override fun onGranted() {
                                ActivityNavigator.startActivityForResult(
                                    this@LocalVideoUploadActivity,
                                    ContactSelectActivity::class.java,
                                    ContactSelectActivity.getRequestCode(),
                                    arrayOf(
                                        "ring" to true
                                    )
                                )

                            }

                            override fun onDenied() {
                                radioTypeDefault.isChecked = true
                            }
                        })
                    }
                }
            }
            // This listener only records analytics; the ring choice that counts is read from the
            // group when confirm is granted.
            radioGroupRing.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_ring_default -> {
                        Analytics.track("", 13, "")
                    }
                    R.id.radio_ring_theme -> {
                        Analytics.track("", 13, "")
                    }
                }
            }
            // One listener is shared by the close, confirm and guide-confirm buttons and the guide
            // view, dispatched on the clicked view's id.
            dialogClickListener = View.OnClickListener {
                when (it.id) {
                    R.id.btn_close -> {
                        if (!isFinishing && !isDestroyed) {
                            bottomSheetDialog.dismiss()
                        }
                    }
                    R.id.btn_sure_guide,
                    R.id.btn_sure -> {
                        // Returning here skips the dismiss below, so the dialog stays open after
                        // the toast.
                        if (!ContactChecker.check(this)) {
                            ToastUtils.showLong("")
                            return@OnClickListener
                        }
                        // The callback reads both radio groups at grant time, not at click time.
                        // The dismiss that follows runs right after the request, whatever its
                        // outcome.
                        ContactPermission.requestSetTheme(this, object : ContactPermission.Callback {
                            override fun onGranted() {
                                val ringType = radioGroupRing.checkedRadioButtonId
                                val isSetChecked = ringType == R.id.radio_ring_theme
                                val type = radioGroupType.checkedRadioButtonId
                                isTypeDefault = type == R.id.radio_type_default
                                this@LocalVideoUploadActivity.isRingTheme = isSetChecked
                                // Without set-theme permission, the request goes out under code
                                // 100, and onActivityResult reopens this dialog instead of
                                // applying.
                                if (ContactPermission.hasSetThemePermission(this@LocalVideoUploadActivity)) {
                                    applyTheme(isSetChecked)
                                } else {
                                    AdManager2.getInstance()
                                        .requestPermissions(this@LocalVideoUploadActivity, 100)
                                }
                            }

                            override fun onDenied() {

                            }
                        })
                        if (!isFinishing && !isDestroyed) {
                            bottomSheetDialog.dismiss()
                        }
                    }
                }
            }
            btnClose.setOnClickListener(dialogClickListener)
            btnSure.setOnClickListener(dialogClickListener)
            btnGuideSure.setOnClickListener(dialogClickListener)
            guideView.setOnClickListener(dialogClickListener)
            bottomSheetDialog.setContentView(view)
            // The dialog guide runs only if its flag is still set and the overlay guide was not
            // shown on the first build; its flag is then cleared.
            bottomSheetDialog.setOnShowListener {
                if (AppPrefs.isShowDialogGuide() && !showGuide) {
                    CallShowDialogHelper.showGuide(this@LocalVideoUploadActivity, view)
                    AppPrefs.setShowDialogGuide(false)
                }
            }
            // Clearing the sheet container's background lets the inflated layout's own background
            // show.
            val bottomSheetView =
                Objects.requireNonNull(bottomSheetDialog.window).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetView.setBackgroundResource(android.R.color.transparent)
        }
        // Shows the existing dialog, so earlier radio selections are kept between openings.
        if (!isFinishing && !isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code, before any branch returns.
        AdManager2.setActivityResultReceived(true)
        // Request code 1 comes from the picker or from loadDefaultFragment; it needs RESULT_OK and
        // a non-empty video_path to show the playback fragment.
        if (requestCode == 1) {
            if (data == null || resultCode != Activity.RESULT_OK) return
            if (data.hasExtra("video_path")) {
                videoPath = data.getStringExtra("video_path")!!
                if (videoPath.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("path", videoPath)
                    val f = LocalVideoPlayFragment()
                    f.arguments = bundle
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, f)
                        .commitAllowingStateLoss()
                }
            }
        } else if (requestCode == 100) {
            // After a one-second wait on the main dispatcher, the dialog reopens directly if all
            // permissions are held; otherwise the retain dialog opens it from its callback.
            if (resultCode == Activity.RESULT_OK && data != null) {
                launch(Dispatchers.Main) {
                    delay(1000L)
                    if (PermissionUtils2.hasAllPermissions()) {
                        showThemeDialog()
                    } else {
                        PermissionRetainDialog.show(this@LocalVideoUploadActivity) { showThemeDialog() }
                    }
                }
            }
        } else if (requestCode == ContactSelectActivity.getRequestCode()) {
            // A cancelled result, or an empty list, checks the default radio again, so applyTheme
            // takes the all-contacts path.
            val radioTypeDefault =
                bottomSheetDialog.findViewById<RadioButton>(R.id.radio_type_default)
            if (resultCode == Activity.RESULT_OK && data != null) {
                contacts =
                    data.getParcelableArrayListExtra("contacts")!!
                if (contacts.isEmpty()) {
                    radioTypeDefault?.isChecked = true
                }
            } else {
                radioTypeDefault?.isChecked = true
            }
        } else {
            // Any other request code is treated like code 1.
            if (data == null || resultCode != Activity.RESULT_OK) return
            if (data.hasExtra("video_path")) {
                videoPath = data.getStringExtra("video_path")!!
                if (videoPath.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("path", videoPath)
                    val f = LocalVideoPlayFragment()
                    f.arguments = bundle
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, f)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so fragment transactions and dialogs can run here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveMessage(event: MessageEvent) {
        when (event.what) {
            16 -> {
                // Shows the success toast only when the data string equals "true".
                if (TextUtils.equals(event.data, "true")) {
                    ToastHelper.show("来电秀设置成功")
                } else {
                    ToastHelper.show("")
                }
            }
            // Builds a local theme whose id is the current time in milliseconds and whose path is
            // the event data; the cast throws if the data is not a String.
            26 -> {
                val data = ThemeData()
                data.apply {
                    id = System.currentTimeMillis().toString()
                    theme = true
                    local = true
                    type = 1
                    title = ""
                    path = event.data as String
                }
                themeData = data
                setThemeAndShow(data)
            }
            // When opened with a path extra, the activity finishes; otherwise it returns to the
            // picker fragment.
            28 -> {
                if (intent.hasExtra("path")) {
                    finish()
                } else {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_container, MakeLocalCallShowFragment())
                        .commitAllowingStateLoss()
                }

            }
        }
    }


    /**
     * Stores the theme first, so applyTheme can read it after the permission round trip under
     * request code 100.
     */
    private fun setThemeAndShow(theme: ThemeData) {
        this.themeData = theme
        if (!PermissionUtils2.hasAllPermissions()) {
            AdManager2.getInstance().requestPermissions(this, 100, false)
        } else {
            showThemeDialog()
        }
    }

}
