/*
 * Lets the user tick contacts from a scrollable, letter-indexed list and then hands the chosen
 * ones on in one of two ways. initViews first wires the views and an empty adapter, then reads the
 * bundle extras, then loads the contacts into the adapter, the index bar and an item decoration.
 * The adapter's click handler mirrors each pick into selectedContacts and keeps the confirm
 * button's label and enabled state in step with it. On confirm, a theme passed through start is
 * applied to the chosen contacts and an event is posted. Without a theme, the list goes back to
 * the caller as the activity result.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ContactAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.ContactItemDecoration;
import com.obraren.callshow.view.IndexBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdReporter;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.EventMessage2;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.VideoDataLoader;

public class ContactSelectActivity extends BaseActivity implements View.OnClickListener {

    public static final int MAX_CONTACTS = 64;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.rcy_contact)
    public RecyclerView mRcyContact;
    public ContactAdapter adapter;
    @BindView(R.id.index_bar)
    public IndexBar mIndexBar;
    @BindView(R.id.index_bar_toast)
    public TextView mIndexBarToast;
    @BindView(R.id.btn_sure)
    public TextView mBtnSure;

    public List<ContactInfo> contacts;

    /**
     * Chosen contacts in tap order. This list is what ThemeManager receives or what goes into the
     * result intent, and its size drives the confirm label.
     */
    public ArrayList<ContactInfo> selectedContacts = new ArrayList<>();

    /**
     * Set only when the launching bundle holds a theme. start passes one and the two result
     * launchers do not, so submitSelection branches on whether it is null.
     */
    public ThemeData mTheme;
    /**
     * Ring flag from the launching bundle, false when absent; it is passed on unchanged to the
     * theme call or to the result.
     */
    public boolean ring;

    /**
     * Wraps the theme and ring flag in a nested bundle under the key bundle, which
     * readIntentExtras unpacks; no result is expected on this path.
     */
    public static void start(Context context, ThemeData theme, boolean ring) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("theme", theme);
        bundle.putBoolean("ring", ring);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Starts without a theme, so confirming returns the selection to the caller under requestCode
     * instead of applying anything.
     */
    public static void startForResult(Activity activity, boolean ring, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ring", ring);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult, but launched from the fragment, so the fragment's onActivityResult
     * receives the result.
     */
    public static void startFromFragment(Fragment fragment, boolean ring, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ContactSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ring", ring);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.initStatusBar(this, false);
        // setupViews must run before loadContacts, because loadContacts calls the adapter and
        // index bar that setupViews prepares.
        setupViews();
        readIntentExtras();
        loadContacts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_select;
    }

    private void setupViews() {
        initActionBar();
        mBtnSure.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRcyContact.setLayoutManager(manager);
        // contacts is still null at this point; loadContacts later supplies the real list through
        // updateContacts.
        adapter = ContactAdapter.create(contacts, 0, this);
        mRcyContact.setAdapter(adapter);

        mIndexBar.setLayoutManager(manager);
        mIndexBar.setToastView(mIndexBarToast);

        adapter.setClickListener(new ContactAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(int position, ContactInfo data) {
                // The item's select flag picks the branch: true adds the item, false removes it
                // only if it is present, so deselecting an untracked item does nothing.
                if (data.isSelect()) {
                    selectedContacts.add(data);
                    AdReporter.trackEvent("选择联系人页","选中联系人", "");
                } else {
                    if (selectedContacts.contains(data)) {
                        selectedContacts.remove(data);
                    }
                }

                // An empty selection disables confirm; otherwise the label carries the count, so
                // three picks show the base label followed by 3.
                if (selectedContacts.isEmpty()) {
                    mBtnSure.setText("确认选择");
                    mBtnSure.setEnabled(false);
                } else {
                    mBtnSure.setText("确认选择 " + selectedContacts.size());
                    mBtnSure.setEnabled(true);
                }
            }
        });
    }

    private void submitSelection() {
        showLoadingDialog();
        // With a theme, the callback runs once applying finishes: it dismisses the loading dialog,
        // posts an event whose data is isStoreHiden as the string true or false, and closes the
        // screen.
        if (mTheme != null) {
            ThemeManager.applyTheme(this, mTheme, ring, selectedContacts, isStoreHiden -> {
                dismissLoadingDialog();
                EventMessage<String> message = new EventMessage2();
                message.setWhat(16);
                message.setData(isStoreHiden ? "true" : "false");
                EventBusHelper.getInstance().post(message);
                finish();
            });
        } else {
            // Without a theme, the ring flag and the selected contacts go back to the caller as
            // RESULT_OK; the loading dialog shown above is then cleared by onDestroy.
            Intent intent = new Intent();
            intent.putExtra("ring", ring);
            intent.putParcelableArrayListExtra("contacts", selectedContacts);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void loadContacts() {
        // The contacts are fetched on the calling thread, and that one list then feeds the
        // adapter, the index bar and a new item decoration.
        contacts = VideoDataLoader.getContacts(this);
        adapter.updateContacts(contacts);
        mIndexBar.setDataSource(contacts);
        mRcyContact.addItemDecoration(new ContactItemDecoration(this, contacts));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The theme is read only when present, so mTheme stays null for the two result
                // launchers.
                if (bundle.getParcelable("theme") != null) {
                    mTheme = bundle.getParcelable("theme");
                }
                ring = bundle.getBoolean("ring");
            }
        }
    }

    private void initActionBar() {
        mActionBar.setTitle("选择联系人");
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back closes the screen without a result; confirm logs the selection size and submits.
        // Every click, whether it matches a case or not, is passed to the analytics auto-track
        // helper afterwards.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                AdReporter.trackEvent("选择联系人页","确认选择", selectedContacts.size()+"");
                submitSelection();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Also clears the loading dialog shown by submitSelection, which matters on the result
        // path because that path finishes without dismissing it.
        super.onDestroy();
        dismissLoadingDialog();
    }
}
