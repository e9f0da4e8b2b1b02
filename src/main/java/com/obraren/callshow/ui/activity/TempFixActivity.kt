/*
 * Shows a screen that lists the app's permissions in a not-enabled group and an enabled group, and
 * lets the user open the matching system setting for each one. Tapping an item stores it in
 * pendingPermission and leaves for a settings screen. On the next onResume, showDialog either
 * records the result directly or asks the user whether they enabled it, and then initData rebuilds
 * the list. Most grant state lives in prefs flags (AppPrefs for ids 14 and 15, SpUtil for several
 * others) and in the static isOneKey flag, which decides whether the one-key fix overlay appears
 * on the first resume. A pulsing dashed line is sized to the not-enabled rows and animates until
 * the activity pauses.
 */
package com.obraren.callshow.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.test.rommatch.entity.AutoPermission
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.data.model.PermissionItemInfo
import com.obraren.callshow.receiver.MyDeviceReceiver
import com.obraren.callshow.ui.view.CommonActionBar
import com.obraren.callshow.ui.view.OnekeyFixConstraintLayout
import com.obraren.callshow.util.SystemUtil

import kotlin.jvm.JvmField

import unnamed.AdManager2
import unnamed.AdTracker
import unnamed.AppPrefs
import unnamed.DefaultPlayerCallbacks
import unnamed.DensityUtils
import unnamed.FixExpandAdapter
import unnamed.MapUtils
import unnamed.PairUtil
import unnamed.PermissionUtil
import unnamed.PermissionUtils2
import unnamed.PlayerManager
import unnamed.RomUtils
import unnamed.SpUtil
import unnamed.StatusBarHelper
import unnamed.ThemeNavigator
import unnamed.ToastHelper

@SuppressLint("NonConstantResourceId")
class TempFixActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var actionBar: CommonActionBar
    private lateinit var expandListView: ExpandableListView
    private lateinit var oneKeyFixLayout: View
    private lateinit var lineDashIv: ImageView
    private lateinit var oneKeyTipsTv: TextView
    private lateinit var fixBottomView: ImageView
    private lateinit var oneKeyFixTv: TextView
    private lateinit var oneKeyView: OnekeyFixConstraintLayout
    private lateinit var circleOut: View
    private lateinit var allPermissionsAllowView: View
    private lateinit var btnSetCallShow: TextView
    private lateinit var flyingUpTv: TextView
    private lateinit var adapter: FixExpandAdapter

    /**
     * Item the user last tapped to enable. It is set before leaving for a settings screen and read
     * by showDialog on return; the dialog handlers and the id 15 path clear it.
     */
    private var pendingPermission: PermissionItemInfo? = null
    /**
     * Created lazily by startDashLineAnim and reused on later starts; cancelled in onPause.
     */
    private var dashLineAnim: ValueAnimator? = null
    /**
     * Read once when the activity object is built; it picks the trial icon set in the item
     * builders.
     */
    val isTrial = ChannelConfig.isTrial
    /**
     * Ids appended after the generic permission map entries, in this order;
     * createSpecialPermission builds their rows.
     */
    val permissionIds = intArrayOf(14, 15)

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Every branch falls through to trackViewOnClick below, so each tap is reported once
        // whatever the id.
        when (v.id) {
            R.id.btn_set_call_show -> {
                AdTracker.trackClick("修复工具", "去设置来电秀", "")
                ThemeNavigator.navigate(7, this)
            }
            R.id.iv_back -> reportAndFinish()
            R.id.fix_bottom_view -> {
                AdTracker.trackClick("修复工具", "常见问题", "")
                ThemeNavigator.openFaq(this)
            }
            // Does the same as the one-key button below, but also clears isOneKey so the one-key
            // overlay stays hidden afterwards.
            R.id.circle_out -> {
                App.instance.setCallShowEnabled(false)
                isOneKey = false
                PlayerManager.getInstance().stop()
                AdManager2.getInstance().showPermission(this, 100)
            }
            R.id.one_key_fix_tv -> {
                App.instance.setCallShowEnabled(false)
                PlayerManager.getInstance().stop()
                AdManager2.getInstance().showPermission(this, 100)
            }
            R.id.view_fling_up -> {
                oneKeyView.flyingUp()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (ChannelConfig.isTrial) R.layout.activity_fix_tool_trial else R.layout.activity_fix_tool)
        actionBar = findViewById(R.id.action_bar)
        expandListView = findViewById(R.id.expand_list_view)
        oneKeyFixLayout = findViewById(R.id.one_key_fix_layout)
        lineDashIv = findViewById(R.id.fix_line_dash_iv)
        oneKeyTipsTv = findViewById(R.id.one_key_tips_tv)
        fixBottomView = findViewById(R.id.fix_bottom_view)
        oneKeyFixTv = findViewById(R.id.one_key_fix_tv)
        circleOut = findViewById(R.id.circle_out)
        oneKeyView = findViewById(R.id.view_one_key)
        allPermissionsAllowView = findViewById(R.id.view_all_permissions_allow)
        btnSetCallShow = findViewById(R.id.btn_set_call_show)
        flyingUpTv = findViewById(R.id.view_fling_up)
        // init must run after every view field is bound, because initView and setupBottomTips use
        // those fields.
        init()
    }

    // Activity 初始化操作
    fun init() {
        initAds()
        // Defaults to showing the one-key overlay, and an "onekey" extra can turn it off. onResume
        // resets the flag to false after its first use.
        isOneKey = true
        val intent = intent
        if (intent.hasExtra("onekey")) {
            isOneKey = intent.getBooleanExtra("onekey", true)
        }
        initView()
        setupBottomTips()

        AdTracker.trackPageView("修复工具", "")
    }

    override fun onResume() {
        super.onResume()
        // The one-key overlay shows only when the ROM is not restricted, some permission is still
        // missing, and isOneKey is still true, which holds only on the first resume after init.
        if (!RomUtils.isRestrictedRom() && !PermissionUtils2.isAllPermissionsGranted()) {
            if (isOneKey) {
                oneKeyView.visibility = View.VISIBLE
            } else {
                oneKeyView.visibility = View.GONE
            }
        } else {
            oneKeyView.visibility = View.GONE
        }
        // Cleared so that returning from a settings screen never shows the overlay again.
        isOneKey = false
        if (PermissionUtils2.isAllPermissionsGranted()) {
            allPermissionsAllowView.visibility = View.VISIBLE
        } else {
            allPermissionsAllowView.visibility = View.GONE
        }
        // Pairs with setSuspended(false) in the item click listener, which runs just before
        // leaving for a settings screen.
        App.instance.setSuspended(true)
        PlayerManager.getInstance().stop()
        ToastHelper.cancelScheduled()

        // Runs on every resume, so the list is rebuilt each time the user comes back from
        // settings.
        showDialog()
    }

    private fun showDialog() {
        // The dialog branch runs only if an item is pending and its status is not 3, the value
        // createPermissionItem treats as granted. Otherwise the run block below rebuilds the list
        // and, if an item was pending, reports it as granted.
        pendingPermission?.takeIf {
            PermissionUtil.getPermissionStatus(
                this,
                it.permissionId,
                2
            ) != 3
        }?.let { permission ->
            if (permission.permissionId == 15) {
                // Id 15 gets no dialog. The real battery-optimization state is read and stored as
                // the permission_15 flag, which createSpecialPermission reads later. Below API 23
                // nothing is stored, but the list is still rebuilt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    val whiteListMatters =
                        powerManager.isIgnoringBatteryOptimizations(packageName)
                    AppPrefs.putBoolean("permission_15", whiteListMatters)
                    AdTracker.trackPermission(false, whiteListMatters, permissionTips[15])
                }
                pendingPermission = null
                initData()
                return
            }
            // Other items ask the user to confirm. Id 14 uses a fixed label, and the rest use the
            // name from AdManager2.
            val alertBuilder = AlertDialog.Builder(this)
            if (permission.permissionId == 14) {
                alertBuilder.setMessage("是否已开启【保持应用稳定】权限？")
            } else {
                alertBuilder.setMessage("是否已开启【${AdManager2.getPermissionName(permission.permissionId)}】权限？")
            }
            alertBuilder.setPositiveButton("已经开启") { dialog, which ->
                handlePositiveClick(permission, dialog, which)
            }
            alertBuilder.setNegativeButton("未开启") { dialog, which ->
                handleNegativeClick(permission, dialog, which)
            }
            alertBuilder.show()
        } ?: run {
            initData()
            // pendingPermission can still be set here only when its status was 3, so this reports
            // a confirmed grant. This branch does not clear it.
            pendingPermission?.let {
                AdTracker.trackPermission(false, true, AdManager2.getPermissionName(it.permissionId))
            }
        }
    }

    /**
     * Example: 3 not-enabled rows give 3 times 60dp in pixels, plus the adapter's tips height.
     * With no such rows the line is hidden and never animated.
     */
    private fun updateDashLineHeight(listSize: Int) {
        if (listSize > 0) {
            val layoutParams = lineDashIv.layoutParams
            layoutParams.height = DensityUtils.dip2px(60) * listSize + adapter.getTipsHeight()
            lineDashIv.requestLayout()
            startDashLineAnim()
        } else {
            lineDashIv.visibility = View.GONE
        }
    }

    @SensorsDataInstrumented
    private fun handlePositiveClick(permission: PermissionItemInfo, dialog: DialogInterface, which: Int) {
        // Records the user's yes answer in a prefs flag for ids 1, 3, 31, 32 and 100. Id 2 and any
        // other id store nothing here.
        when (permission.permissionId) {
            1 -> {
                SpUtil.getPrefs(this).putBoolean("float_window_permission", true)
            }
            3 -> {
                SpUtil.getPrefs(this).putBoolean("cm_permission_auto_start", true)
            }
            31 -> SpUtil.getPrefs(this)
                .putBoolean("write_system_setting", true)
            32 -> SpUtil.getPrefs(this)
                .putBoolean("screen_lock_display", true)
            100 -> SpUtil.getPrefs(this)
                .putBoolean("start_bg_activity", true)
        }
        // Id 14 has no system check, so this flag is the only source of its granted state in
        // createSpecialPermission.
        if (permission.permissionId == 14) {
            AppPrefs.putBoolean("permission_14", true)
            AdTracker.trackPermission(false, true, permissionTips[14])
        } else {
            AdTracker.trackPermission(
                false,
                true,
                AdManager2.getPermissionName(permission.permissionId)
            )
        }
        pendingPermission = null
        // The list is rebuilt after pendingPermission is cleared, so it reflects the new flag. The
        // positive button dismisses the dialog by itself.
        initData()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    @SensorsDataInstrumented
    private fun handleNegativeClick(permission: PermissionItemInfo, dialog: DialogInterface, which: Int) {
        // A no answer stores nothing, so the item stays in the not-enabled group.
        if (permission.permissionId == 14) {
            AdTracker.trackPermission(false, false, permissionTips[14])
        } else {
            AdTracker.trackPermission(
                false,
                false,
                AdManager2.getPermissionName(permission.permissionId)
            )
        }
        pendingPermission = null
        initData()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * Builds at most two groups, not-enabled first and then enabled, and leaves out an empty
     * group. Example: two missing and four granted items give the groups not-enabled and enabled,
     * with 2 and 4 rows.
     */
    private fun initData() {
        val groups = ArrayList<String>()
        val data = ArrayList<List<PermissionItemInfo>>()

        val unGrantedList = ArrayList<PermissionItemInfo>()
        val grantedList = ArrayList<PermissionItemInfo>()
        val permissionMapGranted =
            PermissionUtils2.getPermissionStateNoLimit(this)
        // Only the keys are used here; createPermissionItem reads each id's grant state again.
        for ((key, _) in permissionMapGranted) {
            val info = createPermissionItem(key)
            if (info.isGranted) {
                grantedList.add(info)
            } else {
                unGrantedList.add(info)
            }
        }

        for (permissionId in permissionIds) {
            // Null means the id does not apply, such as id 14 below API 23, so it is skipped.
            val specialPermission = createSpecialPermission(permissionId) ?: continue
            if (specialPermission.isGranted) {
                grantedList.add(specialPermission)
            } else {
                unGrantedList.add(specialPermission)
            }
        }

        // Row -1 stands for replacing the call screen. It counts as granted only when this app is
        // the default dialer.
        if (PermissionUtils2.canReplaceCallUi()) {
            val info = PermissionItemInfo()
            info.permissionId = -1
            info.resId = if (isTrial) R.mipmap.ic_permission_call_trial else R.mipmap.ic_permission_call
            info.name = "替换来电界面"
            if (SystemUtil.isDefaultDialer(this)) {
                info.isGranted = true
                grantedList.add(info)
            } else {
                info.isGranted = false
                unGrantedList.add(info)
                // If this row is the only missing one, the one-key overlay is hidden.
                if(unGrantedList.size == 1)
                    oneKeyView.visibility = View.GONE
            }
        }

        if (unGrantedList.isNotEmpty()) {
            groups.add("未开启")
            data.add(unGrantedList)
        }

        if (grantedList.isNotEmpty()) {
            groups.add("已开启")
            data.add(grantedList)
        }
        adapter.setData(groups, data)
        // The adapter is set again after the new data and every group is expanded. The group click
        // listener in initView keeps the groups from collapsing.
        expandListView.setAdapter(adapter)
        val groupCount = adapter.getGroupCount()
        for (i in 0..groupCount - 1) {
            expandListView.expandGroup(i)
        }
        // Delayed so the expanded rows are laid out before the dash line is sized to them. It uses
        // the row count captured now.
        expandListView.postDelayed({
            updateDashLineHeight(unGrantedList.size)
        }, 500)
    }

    /**
     * An id with no branch below gets no icon or name, only its id and grant state.
     */
    private fun createPermissionItem(permissionId: Int): PermissionItemInfo {
        val item = PermissionItemInfo()
        item.permissionId = permissionId
        item.isGranted = PermissionUtil.getPermissionStatus(this, permissionId, 2) == 3
        when (permissionId) {
            1 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_floatwindow_trial else R.mipmap.ic_permission_floatwindow
                item.name = "展示来电视频"
            }
            2 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_notify_trial else R.mipmap.ic_permission_notify
                item.name = "读取来电通知"
            }
            3 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_autostart_trial else R.mipmap.ic_permission_autostart
                item.name = "保持来电秀正常启动"
            }
            100 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_background_jump
                item.name = "允许后台弹出界面"
            }
            31 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_list_trial_audio else R.mipmap.ic_permission_set_ring
                item.name = "修改手机来电铃声"
            }
            32 -> {
                item.resId = if(isTrial) R.mipmap.ic_permission_loacksrc_trial else R.mipmap.ic_permission_loacksrc
                item.name = "锁屏展示来电秀"
            }
        }
        return item
    }

    /**
     * Grant state here comes only from AppPrefs flags, which showDialog, handlePositiveClick and
     * requestBatteryWhitelist set, not from a system query.
     */
    private fun createSpecialPermission(permissionId: Int): PermissionItemInfo? {
        return when (permissionId) {
            14 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionItemInfo().apply {
                        this.permissionId = permissionId
                        this.resId = if (isTrial) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_background_jump
                        this.name = "保持应用稳定"
                        this.isGranted = AppPrefs.getBoolean("permission_$permissionId")
                    }
                } else {
                    null
                }
            }
            15 -> {
                PermissionItemInfo().apply {
                    this.permissionId = permissionId
                    this.resId = if (isTrial) R.mipmap.ic_permission_list_background_jump_trial else R.mipmap.ic_permission_background_jump
                    this.name = "减少应用耗电"
                    this.isGranted = AppPrefs.getBoolean("permission_$permissionId")
                }
            }
            else -> null
        }
    }

    private fun setupActionBar() {
        StatusBarHelper.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .barAlpha(false, 0.2f)
                .init()
        actionBar.setTitle("修复工具")
        if (ChannelConfig.isTrial) {
            actionBar.setBackButtonImg(R.mipmap.ic_back)
            actionBar.setTextColor(Color.parseColor("#333333"))
        } else {
            actionBar.setTextColor(Color.WHITE)
            actionBar.setActionBg(R.mipmap.ic_setting_faq)
        }
        // Both bar buttons route to this activity's onClick.
        actionBar.setBackButtonOnClickListener(this)
        actionBar.setActionButtonOnClickListener(this)
    }

    private fun setupBottomTips() {
        fixBottomView.setOnClickListener(this)

        // Characters 6 to 9 (end exclusive) are the "99%" part, which gets the colour.
        val spannableStringBuilder = SpannableStringBuilder("为您自动解决99%权限问题")
        spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#EE4365")),
                6,
                9,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        oneKeyTipsTv.text = spannableStringBuilder

        oneKeyFixTv.setOnClickListener(this)
    }

    private fun initView() {
        setupActionBar()
        if (isOneKey && !PermissionUtils2.isAllPermissionsGranted() && !RomUtils.isRestrictedRom()) {
            oneKeyView.visibility = View.VISIBLE
        } else {
            oneKeyView.visibility = View.GONE
        }

        if (PermissionUtils2.isAllPermissionsGranted()) {
            allPermissionsAllowView.visibility = View.VISIBLE
        } else {
            allPermissionsAllowView.visibility = View.GONE
        }

        // Trial builds keep the button's space but hide it and remove its listener, so tapping it
        // does nothing.
        if(ChannelConfig.isTrial){
            if(btnSetCallShow.visibility == View.VISIBLE)
                btnSetCallShow.visibility = View.INVISIBLE
            btnSetCallShow.setOnClickListener(null)
        } else {
            btnSetCallShow.setOnClickListener(this)
        }
        circleOut.setOnClickListener(this)
        flyingUpTv.setOnClickListener(this)

        // Created here, before initData first runs from onResume, which needs the adapter set.
        adapter = FixExpandAdapter(this)
        expandListView.setAdapter(adapter)
        // 点击未开启的权限项，跳转到对应的设置
        adapter.setOnPermissionClickListener { item ->
            App.instance.setSuspended(false)
            when (item.permissionId) {
                -1 -> {
                    // No dialog follows this item. onResume only rebuilds the list, and the
                    // default-dialer check decides which group the row goes in.
                    pendingPermission = null
                    if (!SystemUtil.isDefaultDialer(this)) {
                        ThemeNavigator.requestDefaultDialer(this)
                    } else {
                        SystemUtil.openDialerSettings(this)
                    }
                    AdTracker.trackPermission(true, false, AdManager2.getPermissionName(item.permissionId))
                }
                14 -> {
                    // Once the flag is set, a tap only shows a toast and does not open the system
                    // screen again.
                    if (AppPrefs.getBoolean("permission_14")) {
                        ToastHelper.show("你已成功开启权限")
                    } else {
                        pendingPermission = item
                        ToastHelper.showLong(getString(R.string.permission_toast_device))
                        // Asks the system to activate MyDeviceReceiver as device admin. On return,
                        // showDialog asks whether it was enabled.
                        val intent = Intent("android.app.action.ADD_DEVICE_ADMIN")
                        intent.putExtra("android.app.extra.DEVICE_ADMIN", ComponentName(this, MyDeviceReceiver::class.java))
                        startActivity(intent)
                    }
                    AdTracker.trackPermission(true, false, permissionTips[14])
                }
                15 -> {
                    if (AppPrefs.getBoolean("permission_15")) {
                        ToastHelper.show("你已成功开启权限")
                    } else {
                        pendingPermission = item
                        requestBatteryWhitelist(15)
                    }
                    AdTracker.trackPermission(true, false, permissionTips[15])
                }
                else -> {
                    AdTracker.trackPermission(true, false, AdManager2.getPermissionName(item.permissionId))
                    // Request code 1001 is passed on. onActivityResult resets AdManager2 and the
                    // player for any request code.
                    pendingPermission = item
                    AdManager2.getInstance().requestPermission(this, 1001, item.permissionId)
                }
            }
        }
        // Returning true consumes the click, so groups stay expanded.
        expandListView.setOnGroupClickListener { parent, view, groupPosition, _ ->
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, view, groupPosition)
            true
        }
    }

    private fun startDashLineAnim() {
        if (dashLineAnim == null) {
            // Values go 0, 1, 0, 1, 0, 1, 0 over 8000 ms, so each cycle fades the line in and out
            // three times, about 1333 ms per step, then repeats forever.
            dashLineAnim = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f, 1f, 0f)
            dashLineAnim!!.duration = 8000
            dashLineAnim!!.repeatCount = ValueAnimator.INFINITE
            dashLineAnim!!.addUpdateListener { animation: ValueAnimator ->
                lineDashIv.alpha = animation.animatedValue as Float
            }
            dashLineAnim!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    lineDashIv.visibility = View.VISIBLE
                }

                // Cancelling in onPause also ends the animator, which hides the line until the
                // next list rebuild starts it again.
                override fun onAnimationEnd(animation: Animator) {
                    lineDashIv.visibility = View.GONE
                }
            })
        }
        // A restart reuses the one animator, so its listeners are added only once.
        dashLineAnim!!.start()
    }

    private fun reportAndFinish() {
        AdTracker.trackClick("修复工具", "返回", "")
        finish()
    }

    /**
     * Reports the back tap through reportAndFinish after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reportAndFinish()
    }

    override fun onPause() {
        super.onPause()
        dashLineAnim?.cancel()
    }

    /**
     * Starts a request with an empty list and a no-op final callback; the result is not used here.
     */
    private fun initAds() {
        AdManager2.getInstance().request(this, ArrayList<AutoPermission>(1)).listen(
            this,
            DefaultPlayerCallbacks()
        ) { }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request code. It marks the check as done and releases the player.
        AdManager2.setChecked(true)
        AdManager2.getInstance().reset()
        PlayerManager.getInstance().setCallback(null)
        PlayerManager.getInstance().stop()
        PlayerManager.getInstance().release()
    }

    @SuppressLint("BatteryLife")
    private fun requestBatteryWhitelist(permissionId: Int) {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:$packageName")
                }
                startActivity(intent)
            } else {
                AppPrefs.putBoolean("permission_$permissionId", true)
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                packageManager.resolveActivity(intent, 0)
                startActivity(intent)
            }
        }
    }

    companion object {
        @JvmField
        var isOneKey = false

        /**
         * Labels used in tracking for ids 14 and 15, which are reported with these instead of
         * AdManager2 names.
         */
        var permissionTips: Map<Int, String> =
            MapUtils.of(
                PairUtil.create(
                    14,
                    "设备管理应用"
                ), PairUtil.create(15, "不进行电池优化"))
    }
}
