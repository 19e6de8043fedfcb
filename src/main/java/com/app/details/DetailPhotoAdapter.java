/*
 * Feeds a grid with at most four of a user's album photos, each shown as a rounded image loaded
 * from the photo's big URL with the default avatar as placeholder. The list arrives through
 * setItemData, which refreshes the grid. A tap on a photo reads the position stored in its tag and
 * asks the shared DetailsPresenter to open the photo browser at that index.
 */
package com.app.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;
import com.example.detailswidget.R;

import java.util.List;

public class DetailPhotoAdapter extends BaseAdapter implements View.OnClickListener{
	private DetailsPresenter detailsPresenter = null;
	private List<AlbumPhotoB> photoList = null;
	private LayoutInflater inflater = null;
	private ImagePresenter imgPresenter = null;
	public DetailPhotoAdapter(Context context,DetailsPresenter presenter,GridView gv){
		this.detailsPresenter = presenter;
		inflater = LayoutInflater.from(context);
		// One image loader serves every cell and is built with the default avatar drawable.
		imgPresenter = new ImagePresenter(R.drawable.avatar_default); 
	}
	public void setItemData(List<AlbumPhotoB> data) {
		this.photoList = data;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Caps the count at four: a list of 7 photos gives 4 cells, a list of 2 gives 2, and no
		// list gives 0.
		return photoList == null?0:(photoList.size()<4?photoList.size():4);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.userdetails_photos_item, parent, false);
			holder.imgPhoto = (CircleImageView) convertView.findViewById(R.id.img_details_photos_photo);
			// Rounding, the click listener and the touch effect are attached only when a view is
			// first inflated, because recycled views keep them.
			holder.imgPhoto.setRound(5, 5);
			holder.imgPhoto.setOnClickListener(this);
			TouchAnimation.addTouchDrak(holder.imgPhoto);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// One listener serves every cell, so the position goes in the image's tag for onClick to
		// read. It is set on every bind because a recycled view can move to a new position.
		holder.imgPhoto.setTag(position);
		// Resetting to the default avatar keeps a recycled cell from showing its previous photo
		// while the new one loads.
		holder.imgPhoto.setImageResource(R.drawable.avatar_default);
		AlbumPhotoB ph = photoList.get(position);
		
		imgPresenter.displayImageWithCacheable(ph.getBig(), holder.imgPhoto);
		
		return convertView;
	}
	private class ViewHolder{
		public CircleImageView imgPhoto ;
	}
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if(tag != null){
			try{
				// The tag holds a boxed Integer, so its string form parses back to the position.
				// Any exception from parsing or from the presenter is caught and the tap does
				// nothing.
				int index = Integer.parseInt(tag.toString());
				detailsPresenter.toMorePhotos(index);
			}catch(Exception e){}
		}
	}
}
