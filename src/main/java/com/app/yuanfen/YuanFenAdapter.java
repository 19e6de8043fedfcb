/*
 * Shows users three to a row in a pull-to-refresh list, using the grouped rows that
 * YuanFenPresenter builds. The constructor works out row heights once from the screen width.
 * getView then picks one of three layouts by the row's type and fills in each slot's age, optional
 * nickname and avatar, and sets the heart icon from the presenter's greeted-today check. Avatar
 * taps call presenter.visit through listeners made on each bind. Heart taps come back to onClick,
 * which greets the uid kept in the heart's tag. The paging hooks hand off to the presenter, whose
 * results reach this adapter through dataChanged.
 */
package com.app.yuanfen;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.bean.UserGroupUIB;
import com.app.ui.PaginationAdapter;
import com.app.ui.TouchAnimation;
import com.yuanfen.yuanfen.R;

public class YuanFenAdapter extends PaginationAdapter<UserGroupUIB> implements
		View.OnClickListener {
	private YuanFenPresenter presenter = null;
	private ImagePresenter imgPresenter = null;
	private Context context = null;
	/**
	 * Height of a type 1 or type 2 row: two item heights plus a 5dp gap.
	 */
	private int vipRowHight = 0;
	/**
	 * Height of a plain row: itemWidth times 1.25, cut to an int.
	 */
	private int itemHight = 0;
	/**
	 * One third of the screen width after 30dp is taken off for margins.
	 */
	private float itemWidth = 0;
	private LayoutInflater layoutInflater = null;
	/**
	 * Reassigned on every getView call, so it only holds the current row's views during that call.
	 */
	private ViewHolder holder = null;
	private MediaPlayer mediaPlayer = new MediaPlayer();

	public YuanFenAdapter(Context context, YuanFenPresenter presenter, ListView lstView) {
		super(lstView);
		this.context = context;
		this.presenter = presenter;
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		imgPresenter.pauseOnScroll(lstView);
		// Must run before any getView, because inflated rows take their heights from the fields
		// set here.
		calculateVipRowHight();
		layoutInflater =LayoutInflater.from(context);

	}

	/**
	 * Example at 1080 px wide and density 3: the margin is 90.5 px, so itemWidth is (1080 - 90.5)
	 * / 3 = 329.83. itemHight is (int) 412.29 = 412, space is (int) 15.5 = 15, and vipRowHight is
	 * 412 * 2 + 15 = 839.
	 */
	private void calculateVipRowHight() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int space = (int) dip2px(context, 5f);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		itemWidth = (dm.widthPixels - dip2px(context, 30f)) / 3f;
		itemHight = (int) (itemWidth * 1.25f);
		vipRowHight = itemHight * 2 + space;
	}

	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds to nearest once callers truncate to int. itemWidth in calculateVipRowHight
		// uses the float, so its result is half a pixel larger.
		return dpValue * scale + 0.5f;
	}

	/**
	 * 刷新元分数据集
	 */
	public void dataChanged() {
		// With no rows, nothing is notified and the list keeps whatever it showed before.
		if (presenter.getUser().size() > 0) {
			notifyDataSetChanged(presenter.getUser(),
					presenter.getUser().size() * 2);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView needs this to lie between 0 and getViewTypeCount() - 1. The presenter sets 1 or
		// 2 for taller rows, and the other rows keep the group's own default.
		return get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// 三种行布局：111、112、211
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserGroupUIB item = get(position);
		View view = convertView;
		// ListView only recycles a view into a row of the same view type, so a convertView already
		// has the layout and height that this item's type needs.
		if (view == null) {
			holder = new ViewHolder();
			if (item.getType() == 1) {
				view = layoutInflater.inflate(
						R.layout.yuanfen_list_item_112, parent, false);
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				// Type 1 and type 2 layouts span two item heights, so the row gets vipRowHight
				// rather than itemHight.
				lp.height = vipRowHight;
				view.setLayoutParams(lp);
			} else

				if (item.getType() == 2) {
					view = layoutInflater.inflate(
							R.layout.yuanfen_list_item_211, parent, false);
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					lp.height = vipRowHight;
					view.setLayoutParams(lp);
				} else {

					view = layoutInflater.inflate(R.layout.yuanfen_list_item_111,
							parent, false);
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					lp.height = itemHight;
					view.setLayoutParams(lp);

				}
			// All three avatar and heart views are used below without null checks, so every layout
			// must contain them; the age views are checked first.
			holder.txtAge1 = (TextView) view.findViewById(R.id.txt_yuanfen_age_1);
			holder.imgAvatar1 = (ImageView) view.findViewById(R.id.img_yuanfen_avatar_1);
			holder.imgHeart1 = (ImageView) view.findViewById(R.id.img_yuanfen_heart_1);
			holder.txtAge2 = (TextView) view.findViewById(R.id.txt_yuanfen_age_2);
			holder.imgAvatar2 = (ImageView) view.findViewById(R.id.img_yuanfen_avatar_2);
			holder.imgHeart2 = (ImageView) view.findViewById(R.id.img_yuanfen_heart_2);
			holder.txtAge3 = (TextView) view.findViewById(R.id.txt_yuanfen_age_3);
			holder.imgAvatar3 = (ImageView) view.findViewById(R.id.img_yuanfen_avatar_3);
			holder.imgHeart3 = (ImageView) view.findViewById(R.id.img_yuanfen_heart_3);
			// Only some layouts have nickname views, and only for slots 1 and 3; when they are
			// absent the holder fields stay null and binding skips them.
			View nickName1 = view.findViewById(R.id.txt_yuanfen_nick_name_1);
			if (nickName1 != null) {
				holder.txtNickName1 = (TextView) nickName1;
			}
			View nickName3 = view.findViewById(R.id.txt_yuanfen_nick_name_3);
			if (nickName3 != null) {
				holder.txtNickName3 = (TextView) nickName3;
			}
			view.setTag(holder);
			// 触摸背景变暗
			TouchAnimation.addTouchDrak(holder.imgAvatar1);
			TouchAnimation.addTouchDrak(holder.imgAvatar2);
			TouchAnimation.addTouchDrak(holder.imgAvatar3);


		} else {
			// The holder was stored in the tag when this view was first inflated.
			holder = (ViewHolder) view.getTag();
		}

		// 年龄
		if (holder.txtAge1 != null) {
			// Every row holds exactly three users in getThrees(), and indices 0, 1 and 2 feed
			// slots 1, 2 and 3.
			holder.txtAge1.setText(item.getThrees()[0].getAge() + "岁");
		}
		if (holder.txtAge2 != null) {
			holder.txtAge2.setText(item.getThrees()[1].getAge() + "岁");
		}
		if (holder.txtAge3 != null) {
			holder.txtAge3.setText(item.getThrees()[2].getAge() + "岁");
		}
		// 头像地址
		holder.imgAvatar1.setTag(item.getThrees()[0].getSmall_avatar());
		holder.imgAvatar2.setTag(item.getThrees()[1].getSmall_avatar());
		holder.imgAvatar3.setTag(item.getThrees()[2].getSmall_avatar());

		// nickName
		if (holder.txtNickName1 != null) {
			holder.txtNickName1.setText(item.getThrees()[0].getNickname());
		}
		if (holder.txtNickName3 != null) {
			holder.txtNickName3.setText(item.getThrees()[2].getNickname());
		}

		// 设置头像
		holder.imgAvatar1.setImageResource(R.drawable.avatar_default);
		holder.imgAvatar2.setImageResource(R.drawable.avatar_default);
		holder.imgAvatar3.setImageResource(R.drawable.avatar_default);
		imgPresenter.displayImageWithCacheable(item.getThrees()[0].getSmall_avatar(),
				holder.imgAvatar1);
		imgPresenter.displayImageWithCacheable(item.getThrees()[1].getSmall_avatar(),
				holder.imgAvatar2);
		imgPresenter.displayImageWithCacheable(item.getThrees()[2].getSmall_avatar(),
				holder.imgAvatar3);
		// A new listener is made on every bind so that it captures this row's item; a listener
		// kept from an earlier bind would open the old user.
		holder.imgAvatar1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.visit(item.getThrees()[0].getUid());

			}
		});
		holder.imgAvatar2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.visit(item.getThrees()[1].getUid());

			}
		});
		holder.imgAvatar3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.visit(item.getThrees()[2].getUid());

			}
		});

		// Heart taps go to this adapter's onClick, which reads the uid from the tag set just
		// below.
		holder.imgHeart1.setOnClickListener(this);
		holder.imgHeart2.setOnClickListener(this);
		holder.imgHeart3.setOnClickListener(this);
		holder.imgHeart1.setTag(item.getThrees()[0].getUid());
		holder.imgHeart2.setTag(item.getThrees()[1].getUid());
		holder.imgHeart3.setTag(item.getThrees()[2].getUid());
		// A heart for a user already greeted today shows red and is disabled; otherwise it is grey
		// and can be tapped.
		setgreetState(holder.imgHeart1, presenter.isGreetToday(item.getThrees()[0].getUid()));
		setgreetState(holder.imgHeart2, presenter.isGreetToday(item.getThrees()[1].getUid()));
		setgreetState(holder.imgHeart3, presenter.isGreetToday(item.getThrees()[2].getUid()));
		return view;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (v.getId() == R.id.img_yuanfen_heart_1 || v.getId() == R.id.img_yuanfen_heart_2
				|| v.getId() == R.id.img_yuanfen_heart_3) {
			// For hearts, getView stores the user's uid in the tag.
			String uid = tag.toString();
			ImageView imgCache = (ImageView) v;
			presenter.greet(uid, imgCache);
			// The heart turns red and is disabled as soon as it is tapped, before the reply
			// arrives; a failed greet hands this same view back through the presenter's greetFail
			// callback.
			setgreetState(imgCache, true);
		} else {
			if (v.getId() == R.id.img_yuanfen_avatar_1
					|| v.getId() == R.id.img_yuanfen_avatar_2
					|| v.getId() == R.id.img_yuanfen_avatar_3) {
				presenter.visit(tag.toString());
			}
		}
	}

	/**
	 * Disabling the view keeps a greeted heart from being tapped again until a later bind
	 * re-enables it.
	 */
	private void setgreetState(ImageView image, boolean isgreet) {
		if (isgreet) {
			image.setImageResource(R.drawable.heart_red);
			image.setEnabled(false);
		} else {
			image.setImageResource(R.drawable.heart_gry);
			image.setEnabled(true);
		}

	}

	/**
	 * Caches the findViewById results per row view; nickname fields exist only for slots 1 and 3.
	 */
	private class ViewHolder {
		TextView txtAge1;
		ImageView imgAvatar1;
		ImageView imgHeart1;
		TextView txtAge2;
		ImageView imgAvatar2;
		ImageView imgHeart2;
		TextView txtAge3;
		ImageView imgAvatar3;
		ImageView imgHeart3;
		TextView txtNickName1;
		TextView txtNickName3;

	}

	@Override
	protected void firstPageData() {
		presenter.getFirstPage();

	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();

	}

}
