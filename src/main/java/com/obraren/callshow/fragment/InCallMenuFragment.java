/*
 * Builds a three-column grid of six in-call menu entries and acts on each tap by the entry's
 * numeric id. Ids 0, 2 and 4 pass a Boolean tag read from the tapped view to a CallSoundManager
 * toggle. Id 1 posts an event with code 5 on the event bus, and ids 3 and 5 do nothing. initData2
 * relies on mRecyclerView already being bound, and the adapter it creates is shared with the click
 * listener for tag-key lookups.
 */
package com.obraren.callshow.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.InCallMenuAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.InCallMenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallSoundManager;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;

public class InCallMenuFragment extends BaseFragment {

    @BindView(R.id.incallMenuRv)
    public RecyclerView mRecyclerView;

    public InCallMenuAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_incall_menu;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        adapter = new InCallMenuAdapter(getActivity());
        // A span count of 3 lays the six entries out as two rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);
        // The first constructor argument is the id that the click switch below branches on, so
        // renumbering an entry here must be mirrored there.
        List<InCallMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new InCallMenuBean(0, R.mipmap.ic_incall_silence_close, "静音", ""));
        menuBeans.add(new InCallMenuBean(1, R.mipmap.ic_incall_keybord, "拨号键盘", ""));
        menuBeans.add(new InCallMenuBean(2, R.mipmap.ic_incall_voice_close, "免提", ""));
        menuBeans.add(new InCallMenuBean(3, R.mipmap.ic_incall_add, "添加通话", ""));
        menuBeans.add(new InCallMenuBean(4, R.mipmap.ic_incall_hold, "保持", ""));
        menuBeans.add(new InCallMenuBean(5, R.mipmap.ic_incall_record, "录音", ""));
        adapter.setItems(menuBeans);
        adapter.setItemClickListener(new InCallMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(InCallMenuBean item, View view) {
                // Any id outside 0 to 5 matches no case and the tap is ignored.
                switch (item.getId()) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The tag key comes from adapter.getKeyViewId for this item's id, so
                            // the adapter and this read must use the same key. The toggle runs
                            // only on API 23 (M) and above; on older versions the tap has no
                            // effect.
                            CallSoundManager.getInstance().toggleSilence((Boolean) view.getTag(adapter.getKeyViewId(item.getId())));
                        }
                        break;
                    case 1:
                        //显示dialpad
                        EventMessage2 eventMessage2 = new EventMessage2(5);

                        // The fragment does not change any view itself; whatever subscribes to
                        // code 5 on the bus reacts to it.
                        EventBusHelper.getInstance().post(eventMessage2);
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Same pattern as case 0: the Boolean tag stored under this item's key
                            // is handed to toggleMute, and only on API 23 and above.
                            CallSoundManager.getInstance().toggleMute((Boolean) view.getTag(adapter.getKeyViewId(item.getId())));
                        }
                        break;
                    // Ids 3 and 5 have no action here, so those two grid entries respond to taps
                    // without any effect.
                    case 3:
                        break;
                    case 4:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Same tag lookup as the other toggles, passed to toggleHold, gated to
                            // API 23 and above.
                            CallSoundManager.getInstance().toggleHold((Boolean) view.getTag(adapter.getKeyViewId(item.getId())));
                        }
                        break;
                    case 5:
                        break;
                }
            }
        });

    }


    /**
     * Only delegates to super, so visibility changes add no behaviour in this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
