/*
 * Grid adapter that draws each of the presenter's users as a tile with a round avatar, name, age
 * and height, and dims it when the user is not picked. Count and items come straight from the
 * presenter, so a refresh after a fetch or a tap shows the current state.
 */
package com.app.batchgreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;

public class GridViewAdapter extends BaseAdapter{

	Context context;
	private BatchGreetPresenter presenter;
	
	private ImagePresenter imagePresenter;
	public GridViewAdapter(Context context,BatchGreetPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}
	
	@Override
	public int getCount() {
		return presenter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled tile is given; otherwise the old tile is bound again to
		// this position.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.bitch_gridview_item, null);
		}
		
		ImageView avatar = ViewHolder.get(convertView, R.id.iv_avatar);
		TextView name = ViewHolder.get(convertView, R.id.tv_name);
		TextView age = ViewHolder.get(convertView, R.id.tv_age);
		TextView height = ViewHolder.get(convertView, R.id.tv_height);
		
		imagePresenter.displayImageRound(presenter.getItem(position).getBig_avatar(),  avatar, 15, null );
		name.setText(presenter.getItem(position).getNickname());
		age.setText(presenter.getItem(position).getAge()+"岁");
		height.setText(presenter.getItem(position).getHeight()+"cm");
		// Picked tiles draw at full opacity and unpicked ones at 40 percent; after one tap at
		// position 2, that tile turns to 0.4.
		convertView.setAlpha(presenter.isPicked(position) ? 1f : 0.4f);
		
		return convertView;
	}

}
