/*
 * List adapter that draws each of the presenter's users as a row with an avatar, a name and a
 * combined age and height line. Rows keep their child views in a ViewHolder tag, so recycled rows
 * skip the view lookups. Every bound row also records its user's uid in the presenter.
 */
package com.app.batchgreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.widget.CircleImageView;

public class ListViewAdapter extends BaseAdapter {
	Context context;
	private BatchGreetPresenter presenter;
	private ListView lv = null;
	private ImagePresenter imagePresenter;
	public ListViewAdapter(Context context, BatchGreetPresenter presenter, ListView lv) {
		this.lv = lv;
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
		// Returns the position itself, not the user; getView reads users from the presenter
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View ConverView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row inflates it and stores the found views as its tag; later reuse
		// reads them back from the tag.
		if (ConverView == null) {
			ConverView = View.inflate(context, R.layout.batch_greet_item, null);
			holder = new ViewHolder();
			holder.iv_avatar = (CircleImageView) ConverView
					.findViewById(R.id.civ_greet_avatar);
			holder.iv_online_icon = (ImageView) ConverView
					.findViewById(R.id.iv_greet_online);
			holder.txt_name = (TextView) ConverView
					.findViewById(R.id.txt_greet_name);
			holder.txt_info = (TextView) ConverView
					.findViewById(R.id.txt_greet_info);
			ConverView.setTag(holder);
		} else {
			holder = (ViewHolder) ConverView.getTag();
		}

		imagePresenter.displayImageWithCacheable(presenter.getItem(position).getBig_avatar(), holder.iv_avatar);
		holder.txt_name.setText(presenter.getItem(position).getNickname());
		// Example: age 25 and height 170 show as 25岁 170cm.
		holder.txt_info.setText(presenter.getItem(position).getAge() + "岁"
				+ " " + presenter.getItem(position).getHeight() + "cm");
		
		// Binding a row records its uid, and scrolling back over it adds nothing because
		// setUidForGreet ignores repeats.
		presenter.setUidForGreet(presenter.getItem(position));

		return ConverView;

	}

	/**
	 * Holds a row's child views, found once when the row is inflated.
	 */
	public class ViewHolder {
		// 在线状态
		ImageView iv_online_icon; 
		// 头像
		CircleImageView iv_avatar; 
		// 姓名
		TextView txt_name; 
		// 基本信息
		TextView txt_info; 
	}
	
	public void dataChange(){
		// Redraws the rows from the presenter's current users.
		notifyDataSetChanged();
	}

}
