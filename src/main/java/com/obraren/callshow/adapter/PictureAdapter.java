/*
 * Shows up to 8 picture thumbnails, each with a delete button, where the last visible entry
 * becomes an "add picture" tile while fewer than 8 are shown. Pictures are kept as Uris in a
 * linked list, and new ones are inserted before the last entry so that entry stays last.
 * Thumbnails load through the shared image loader. Deleting removes the Uri and rebinds the whole
 * list. Tapping the add tile calls the listener.
 */
package com.obraren.callshow.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.AdReporter;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;

public class PictureAdapter extends RecyclerView.Adapter {

	public static final int TYPE_PICTURE = 2;
	public static final int TYPE_ADD = 4;

	public List<Uri> pictures = new LinkedList<>();
	public Context context;
	public OnAddPictureClickListener listener;


	public interface OnAddPictureClickListener{
		void onAddPictureClick();
	}

	public PictureAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// Caps the visible count at 8; entries beyond the eighth stay in the list but are not
		// shown.
		return pictures.size() < 8 ? pictures.size() : 8;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 entries, positions 0 and 1 are pictures and position 2 is the add tile;
		// with 8 or more entries, all 8 rows are pictures.
		if(position == getItemCount() - 1 && getItemCount() < 8){
			return TYPE_ADD;
		}else{
			return TYPE_PICTURE;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

		if(holder instanceof PictureViewHolder){
			ImageOptions options = new ImageOptions.ImageOptionsBuilder()
			        .uri(pictures.get(position))
			        .build();
			ImageLoader imageLoader = ImageLoader2.getInstance().getLoader();
			imageLoader.load(((PictureViewHolder) holder).pictureImage, options, context.getApplicationContext());
			((PictureViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// Removes by the position captured when this row was bound;
					// notifyDataSetChanged then rebinds every row, so the remaining delete
					// listeners get updated positions.
					pictures.remove(position);
					notifyDataSetChanged();
					AdReporter.track("反馈", "删除图片", "");
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}else{
			((AddPictureViewHolder)holder).addIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					if(listener != null){
						listener.onAddPictureClick();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if(viewType == TYPE_ADD){
			View view = LayoutInflater.from(context)
			        .inflate(R.layout.add_picture_item, parent, false);
			return new AddPictureViewHolder(view);
		}else{
			View view = LayoutInflater.from(context)
			        .inflate(R.layout.picture_item, parent, false);
			return new PictureViewHolder(view);
		}

	}

	public static class PictureViewHolder extends RecyclerView.ViewHolder{

		public ImageView pictureImage;
		public ImageView deleteButton;

		public PictureViewHolder(@NonNull View itemView) {
			super(itemView);
			pictureImage = itemView.findViewById(R.id.iv_pic);
			deleteButton = itemView.findViewById(R.id.iv_delete);
		}
	}

	public static class AddPictureViewHolder extends RecyclerView.ViewHolder{

		public ImageView addIcon;

		public AddPictureViewHolder(@NonNull View itemView) {
			super(itemView);
			addIcon = itemView.findViewById(R.id.iv_add_pic);
		}
	}

	public void addPicture(Uri uri){
		if(pictures.isEmpty()){
			pictures.add(uri);
		}else{
			// Inserts before the last entry: [a, b] plus c gives [a, c, b], so b keeps the add
			// tile's slot. On an empty list the first Uri is simply appended.
			pictures.add(getItemCount() - 1, uri);
		}
		notifyDataSetChanged();
	}

	public List<Uri> getPictures() {
		// Returns the live list, including the trailing entry, not a copy.
		return pictures;
	}

	public void addPictures(List<Uri> uris){
		// Needs at least one entry, because an empty list gives index -1 and LinkedList.addAll
		// throws IndexOutOfBoundsException. It also does not notify, so the caller must refresh
		// the view.
		pictures.addAll(getItemCount() - 1, uris);
	}

	public void setListener(OnAddPictureClickListener listener) {
		this.listener = listener;
	}
}
