/*
 * Lets the user pick contacts from the device and then either applies a call-show theme to them or
 * returns the picks to the caller. initView wires the view-model observers, reads the launch
 * bundle and builds the list. Contacts then load on the IO dispatcher, and the adapter, index bar
 * and decoration are filled on Main. Item clicks keep selectedContacts in step with each item's
 * select flag, and the confirm button picks an exit by whether a theme arrived.
 */
package com.obraren.callshow.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.base.SimpleActivity
import com.blankj.utilcode.util.ToastUtils
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ContactInfo
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.databinding.ActivityContactSelectBinding
import com.obraren.callshow.ui.adapter.ContactAdapter
import com.obraren.callshow.ui.decoration.ContactItemDecoration
import com.obraren.callshow.ui.dialog.LoadingDialog
import com.obraren.callshow.util.SystemUtil
import com.obraren.callshow.vm.ContactSeletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics

class ContactSelectActivity : SimpleActivity<ActivityContactSelectBinding>(R.layout.activity_contact_select) {
    companion object {
        val MAX_SELECT = 64
    }

    private lateinit var mThemeData: ThemeData
    private var ring: Boolean = false
    private val viewModel by lazy {
        obtainViewModel(ContactSeletViewModel::class.java)
    }
    private val loadingDialog by lazy {
        LoadingDialog(this, "", false)
    }
    var selectedContacts = arrayListOf<ContactInfo>()
    private lateinit var mContactAdapter: ContactAdapter
    private lateinit var contactList: List<ContactInfo>

    override fun initView(savedInstanceState: Bundle?) {
        setImmersive(true)
        // Fires after setCallShow from submitSelection. The dialog shown there is dismissed and
        // the screen closes whether setting succeeded or failed, with a toast telling which.
        viewModel.settingResult.observe(this) {
            loadingDialog.dismiss()
            finish()
            if (it)
                ToastUtils.showLong("设置来电秀成功")
            else
                ToastUtils.showLong("设置来电秀失败")
        }
        viewModel.selectRefresh.observe(this) {
            mContactAdapter.b(selectedContacts)
        }
        // Order matters here. initData creates mContactAdapter, which getData and the
        // selectRefresh observer both use, so it must run before the load starts.
        parseIntent()
        initData()
        launch(Dispatchers.IO) {
            getData()
        }
    }

    private fun initData() {
        initTitleBar()
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        mContactAdapter = ContactAdapter.FACTORY.newInstance(arrayListOf<ContactInfo>(), 0, this)
        binding.recyclerView.adapter = mContactAdapter
        binding.indexBar.setLayoutManager(linearLayoutManager)
        binding.indexBar.setToastView(binding.indexBarToast)
        mContactAdapter.b { _, _, position: Int ->
            val contactInfo = mContactAdapter.getItem(position)
            // The list mirrors the item's select flag as it stands when the callback runs: true
            // adds the item, false drops it if present.
            if (contactInfo!!.select) {
                selectedContacts.add(contactInfo)
                Analytics.track("选择联系人页","选中联系人","")
            } else {
                if (selectedContacts.contains(contactInfo)) {
                    selectedContacts.remove(contactInfo)
                }
            }

            // The label shows the count once something is picked, e.g. three picks give "确认选择 3".
            if (selectedContacts.isEmpty()) {
                binding.tvConfirm.text = "确认选择"
            } else {
                binding.tvConfirm.text = "确认选择 ${selectedContacts.size}"
            }
        }

        binding.tvConfirm.setOnClickListener {
            // Nothing happens with no picks, so neither exit of submitSelection is ever taken with
            // an empty list.
            if (selectedContacts.isEmpty()) {
                return@setOnClickListener
            }
            Analytics.track("选择联系人页","确认选择","${selectedContacts.size}")
            submitSelection()
        }
    }

    private fun parseIntent() {
        intent?.getBundleExtra("bundle")?.let {
            // the theme is only set when the caller passed one
            if (it.getParcelable<ThemeData>("theme") != null) {
                mThemeData = it.getParcelable("theme")!!
            }
            // Bundle.getBoolean yields false when the key is absent. With no bundle at all, ring
            // keeps its false default and mThemeData stays uninitialized.
            ring = it.getBoolean("ring")
        }
    }

    private fun initTitleBar() {
        binding.titleBar.setTitle("选择联系人")
        binding.titleBar.setBackButtonOnClickListener {
            finish()
        }
    }


    private fun submitSelection() {
        loadingDialog.show()
        // A theme means the setting is done here and the outcome arrives through settingResult.
        // Without one, the picks and ring flag go back to the caller as RESULT_OK, and onDestroy
        // dismisses the dialog just shown.
        if (this::mThemeData.isInitialized) {
            viewModel.run {
                setThemeData(mThemeData)
                setContacts(selectedContacts)
                setRing(ring)
                setCallShow()
            }
        } else {
            val intent = Intent()
            intent.putExtra("ring", ring)
            intent.putParcelableArrayListExtra("contacts", selectedContacts)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private suspend fun getData() {
        contactList = SystemUtil.getContacts(this)
        withContext(Dispatchers.Main) {
            mContactAdapter.b(contactList.toMutableList())
            binding.indexBar.setDataSource(contactList)
            // This is added only after loading, since the decoration is built from the loaded
            // list.
            binding.recyclerView.addItemDecoration(ContactItemDecoration(this@ContactSelectActivity, contactList))
        }
    }

    override fun onDestroy() {
        loadingDialog.dismiss()
        super.onDestroy()
    }
}
