/*
 * Lists phone accounts, one row per handle, showing a 1-based slot number and the account's label,
 * and reports taps back through a listener. The TelecomManager is fetched once in the constructor
 * and queried on every bind to turn a handle into its PhoneAccount. A row click passes its adapter
 * position to the OnPhoneSelectListener if one was set with setListener, then records the click
 * with the analytics helper.
 */
package com.obraren.callshow.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import java.util.List;

import unnamed.VideoDataLoader;

public class PhoneSelectAdapter extends RecyclerView.Adapter<PhoneSelectAdapter.PhoneViewHolder> {

	public List<PhoneAccountHandle> phoneHandles;
	public Context context;
	public PhoneSelectAdapter.OnPhoneSelectListener listener;
	public TelecomManager telecomManager;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PhoneSelectAdapter(List<PhoneAccountHandle> phoneHandles, Context context) {
		this.phoneHandles = phoneHandles;
		this.context = context;
		// Fetched once here and reused by every onBindViewHolder call.
		this.telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
	}

	@Override
	public int getItemCount() {
		// A null handle list is shown as empty instead of throwing.
		return phoneHandles != null ? phoneHandles.size() : 0;
	}

	@NonNull
	@Override
	public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.phone_select_item, parent, false);
		return new PhoneViewHolder(view);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onBindViewHolder(@NonNull PhoneViewHolder holder, final int position) {
		PhoneAccountHandle phoneAccountHandle = phoneHandles.get(position);
		PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);
		// The index is looked up from the handle's id; adding one gives the number shown, so slot
		// 0 appears as "1" and slot 1 as "2".
		int pos = VideoDataLoader.getSlotIndex(phoneAccountHandle.getId(), context);
		holder.idText.setText(String.valueOf(pos + 1));
		holder.typeText.setText(phoneAccount.getLabel());

		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The position is captured at bind time; with no listener set, the tap is only
				// tracked.
				if(listener != null){
					listener.onPhoneSelected(position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * May be set before or after binding, because the click handler reads the field only when
	 * tapped.
	 */
	public void setListener(PhoneSelectAdapter.OnPhoneSelectListener listener) {
		this.listener = listener;
	}

	public static class PhoneViewHolder extends RecyclerView.ViewHolder{
		public TextView idText;
		public TextView typeText;
		public View rootView;

		public PhoneViewHolder(@NonNull View itemView) {
			super(itemView);
			idText = (TextView) itemView.findViewById(R.id.tv_phone_id);
			typeText = (TextView) itemView.findViewById(R.id.tv_phone_type);
			rootView = itemView;
		}
	}

	public interface OnPhoneSelectListener{
		void onPhoneSelected(int position);
	}
}
