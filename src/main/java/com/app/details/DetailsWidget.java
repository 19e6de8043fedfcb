/*
 * Shows one user's profile: it finds its views and builds a popup menu, forwards taps to a
 * DetailsPresenter, and draws whatever UserDetailP the presenter passes to dataChange.
 * getPresenter creates that presenter lazily. onResume asks it to load data when no user is
 * cached, and the presenter answers through startRequestData, dataChange, requestDataFinish and
 * the success or fail callbacks. Most of those callbacks are passed on to the IDetailsWidgetView
 * given in setWidgetView, so it must be set before any of them runs. An EventBus subscription,
 * held from onAfterCreate until onDestroy, redraws the cached user when a matching string event is
 * posted.
 */
package com.app.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.MLog;
import com.app.widget.DialogBuilder;
import com.app.widget.NoScrollGridView;
import com.app.widget.NoScrollListView;
import com.example.detailswidget.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class DetailsWidget extends BaseWidget implements IDetailsView, RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	/** Persenter */
	private DetailsPresenter detailsPresenter = null;
	/**
	 * Created in getPresenter together with detailsPresenter, so it is non-null whenever
	 * detailsPresenter is; dataChange uses it to load the avatar.
	 */
	private ImagePresenter imagePresenter = null;
	/** View */
	private IDetailsWidgetView iview = null;
	/** PoPupWindow */
	private PopupWindow popupWindow;
	/**
	 * Both buttons sit in the popup layout, not the widget layout; initializationPopwindow fills
	 * them in, and it must run before their listeners are set.
	 */
	private Button btnBlack = null;
	private Button btnReport = null;

	/** Header */
	private ImageView imgAvatar = null;
	private TextView txtMonologue = null;
	private TextView tv_age;
	/** gridView */
	private NoScrollGridView gdvPhotos = null;
	/** ListView */
	private NoScrollListView lstView_honey_language = null;
	private NoScrollListView lstView_base_info = null;
	private NoScrollListView lstView_condition_info = null;
	/** adapter */
	private DetailsInfoAdapter honeyAdapter;
	private DetailsInfoAdapter infoAdapter;
	private DetailsInfoAdapter conditionAdapter;
	/** TextView */
	private TextView txt_details_place;
	private TextView txt_details_height;
	private TextView txt_details_weight;
	private TextView txt_details_constellation;
	private TextView txt_details_blood;
	private TextView txtView_details_warn;
	/** Button */
	private Button btn_details_back;
	private Button btn_details_more;
	private Button btn_details_next;
	private Button btn_details_hi;
	private Button btn_details_gift;
	private Button btn_details_love;
	/** main */
	private View layout_details_main;
	
	/** certificate */
	private LinearLayout layout_details_certificate;
	/**
	 * Badge views that dataChange shows or hides from the user's auth and VIP flags;
	 * layout_details_certificate gets its own rebuilt text badges.
	 */
	private View id_certificate;
	private View vip_certificate;
	private View message_certificate;
	
	/**
	 * Reset to the top in requestDataFinish, so a newly loaded profile opens at its header.
	 */
	private ScrollView scrollView = null;

	/** adapter */
	private DetailPhotoAdapter photoAdapter = null;

	public DetailsWidget(Context context) {
		super(context);
	}

	public DetailsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * One listener, this widget, serves the six bottom buttons and the warning text; onClick tells
	 * them apart by view id. Every field used here is set in onCreateContent, so that must have
	 * run first or these calls throw NullPointerException.
	 */
	@Override
	protected void addViewAction() {
		btn_details_back.setOnClickListener(this);
		btn_details_more.setOnClickListener(this);
		btn_details_next.setOnClickListener(this);
		btn_details_hi.setOnClickListener(this);
		btn_details_gift.setOnClickListener(this);
		btn_details_love.setOnClickListener(this);
		txtView_details_warn.setOnClickListener(this);
	}

	// Presenter
	@Override
	public Presenter getPresenter() {
		// Both presenters are built on the first call only, so later calls return the same
		// DetailsPresenter; the ImagePresenter gets the default avatar drawable.
		if (detailsPresenter == null) {
			detailsPresenter = new DetailsPresenter(this);
			imagePresenter = new ImagePresenter(R.drawable.avatar_default);

		}
		return detailsPresenter;
	}

	@Override
	protected void onAfterCreate() {

		// Html.fromHtml turns the font tag into a colored span, so only the trailing call to
		// action shows in that color; tapping this text goes to onClick and then toEditInfo.
		String s = "查看TA的资料，需要您资料完善90%以上！ <font color=#f47025>马上去完善</font>";
		Spanned sp = Html.fromHtml(s);
		txtView_details_warn.setText(sp);
		EventBus.getDefault().register(this);
		// When the form passed in on entry has status set, the next button is hidden, so the
		// viewer cannot step on from this profile.
		UIDForm form = getParamForm();
		if (form != null && form.isStatus()) {
			btn_details_next.setVisibility(View.GONE);
		}
	}

	/**
	 * By greenrobot EventBus naming, this method gets String events on the main thread. Any posted
	 * text containing "refreshDetails" redraws from the presenter's cached user without starting a
	 * new request.
	 */
	public void onEventMainThread(String text) {
		if(text.contains("refreshDetails")){
			dataChange( detailsPresenter.getCurrUser());
		}
		
	}

	public boolean isPopShow() {
		return popupWindow.isShowing();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void closePopWindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Toggles the menu: a tap on the more button while it is open closes it; otherwise it drops
	 * down below that button.
	 */
	public void showPopUpWindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(btn_details_more);
		}
	}

	@Override
	protected void onCreateContent() {
		// The layout must be loaded before any findViewById below, or every lookup returns null.
		this.loadLayout(R.layout.userdetails_widget);

		// 蜜语三项
		lstView_honey_language = (NoScrollListView) findViewById(R.id.lstView_honey_language);
		// 基本信息
		lstView_base_info = (NoScrollListView) findViewById(R.id.lstView_base_info);
		// 征友条件
		lstView_condition_info = (NoScrollListView) findViewById(R.id.lstView_condition_info);

		txt_details_place = (TextView) findViewById(R.id.txt_details_place);
		txt_details_height = (TextView) findViewById(R.id.txt_details_height);
		txt_details_weight = (TextView) findViewById(R.id.txt_details_weight);
		txt_details_constellation = (TextView) findViewById(R.id.txt_details_constellation);
		txt_details_blood = (TextView) findViewById(R.id.txt_details_blood);
		
		txtView_details_warn = (TextView) findViewById(R.id.txtView_details_warn);

		btn_details_back = (Button) findViewById(R.id.btn_details_back);
		btn_details_more = (Button) findViewById(R.id.btn_details_more);
		btn_details_next = (Button) findViewById(R.id.btn_details_next);
		btn_details_hi = (Button) findViewById(R.id.btn_details_hi);
		btn_details_gift = (Button) findViewById(R.id.btn_details_gift);
		btn_details_love = (Button) findViewById(R.id.btn_details_love);
		
		layout_details_main = findViewById(R.id.layout_details_main);
		
		
		
		layout_details_certificate = (LinearLayout) findViewById(R.id.layout_details_certificate);
		id_certificate = findViewById(R.id.id_certificate);
		vip_certificate = findViewById(R.id.vip_certificate);
		message_certificate = findViewById(R.id.message_certificate);
		
		
		// Builds the popup and sets btnBlack and btnReport, which the listeners below need.
		initializationPopwindow();
		tv_age = (TextView) findViewById(R.id.tv_details_age);
		imgAvatar = (ImageView) findViewById(R.id.img_details_avatar);
		txtMonologue = (TextView) findViewById(R.id.txt_details_monologue);
		scrollView = (ScrollView) findViewById(R.id.scrollview_details);
		gdvPhotos = (NoScrollGridView) findViewById(R.id.gv_album);
		
		// Each menu action calls the presenter first and then closes the menu.
		btnBlack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailsPresenter.black();
				popupWindow.dismiss();
			}
		});

		btnReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailsPresenter.report();
				popupWindow.dismiss();
			}
		});
	}

	private void initializationPopwindow() {
		// The widget's context must be an Activity, since its layout inflater is used; any other
		// context makes this cast throw.
		Activity activity = (Activity) getContext();

		View popView = activity.getLayoutInflater().inflate(R.layout.popupwindow_even_more, null);
		// The popup is 200 pixels wide and as tall as its content.
		popupWindow = new PopupWindow(popView, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		btnBlack = (Button) popView.findViewById(R.id.btn_userdetails_black);
		btnReport = (Button) popView.findViewById(R.id.btn_userdetails_report);
		Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);

		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
	}

	@Override
	public void setWidgetView(IView view) {
		// Only an IDetailsWidgetView is accepted; any other IView makes this cast throw
		// ClassCastException.
		iview = (IDetailsWidgetView) view;
	}

	// 页面进来传递的参数
	@Override
	public UIDForm getParamForm() {
		return iview.getParamForm();
	}

	@Override
	public void report(String uid) {
		iview.report(uid);
	}

	/**
	 * Left empty: dataChange sends the nickname straight to iview.nickName instead.
	 */
	@Override
	public void nickName(String nickName) {
	}

	@Override
	public void toMorePhotos(PhotoForm form) {
		iview.toMorePhotos(form);
	}

	/**
	 * After a greet succeeds the hi button is disabled and shows its pressed look, so the same
	 * user cannot be greeted twice from this screen.
	 */
	@Override
	public void greetSuccess(String msg) {
		iview.greetSuccess(msg);
		this.changeGreetButtonStatus(false);
	}

	@Override
	public void greetFail(String msg) {
		iview.greetFail(msg);
	}

	@Override
	public void followSuccess(String msg) {
		iview.followSuccess(msg);
	}

	@Override
	public void followFail(String msg) {
		iview.followFail(msg);
		// Undoes the disable that onClick applies when love is tapped.
		changeLoveButtonStatus(true);
	}

	@Override
	public void blackSuccess(String msg) {
		iview.blackSuccess(msg);
	}

	@Override
	public void blackFail(String msg) {
		iview.blackFail(msg);
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void requestDataFail(String errormsg) {
		iview.requestDataFail(errormsg);
	}

	@Override
	public void requestDataFinish() {
		scrollView.scrollTo(0, 0);
		iview.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	/**
	 * Redraws everything for the given user and can run many times, from the presenter or from the
	 * EventBus event. Each view is set explicitly in both branches, so no state from an earlier
	 * profile is left over.
	 */
	@SuppressLint("NewApi")
	@Override
	public void dataChange(final UserDetailP user) {

		// This greet state is set here and then replaced by the isGreat check below, so isGreat
		// decides. For example, can_message true but isGreat false leaves the hi button enabled.
		if (user.isCan_message()) {
			if (MLog.debug)
				Log.d("XX", "打过招呼");
			changeGreetButtonStatus(false);
		} else {
			changeGreetButtonStatus(true);
		}
		
		// The presenter decides whether the full profile may be seen; if not, only the warning
		// text is shown and the main layout is hidden.
		if(detailsPresenter.canLookDetails()){
			layout_details_main.setVisibility(View.VISIBLE);
			txtView_details_warn.setVisibility(View.GONE);
		}else{
			txtView_details_warn.setVisibility(View.VISIBLE);
			layout_details_main.setVisibility(View.GONE);
		}
		
		
		id_certificate =  findViewById(R.id.id_certificate);
		vip_certificate = findViewById(R.id.vip_certificate);
		if (user.isVip()) {
			vip_certificate.setVisibility(View.VISIBLE);
		} else {
			vip_certificate.setVisibility(View.GONE);
		}
		
		if (user.isIdcard_auth_status()) {
			id_certificate.setVisibility(View.VISIBLE);
		} else {
			id_certificate.setVisibility(View.GONE);
		}
		if (user.getMobile_auth_status()) {
			message_certificate.setVisibility(View.VISIBLE);
		} else {
			message_certificate.setVisibility(View.GONE);
		}
		if (detailsPresenter.isLove()) {
			changeLoveButtonStatus(false);
		} else {
			changeLoveButtonStatus(true);
		}
		if (detailsPresenter.isGreat(user.getUid())) {
			this.changeGreetButtonStatus(false);
		} else {
			this.changeGreetButtonStatus(true);
		}
		
		// Cleared first so repeated calls do not stack badges. They are added in the order ID,
		// VIP, mobile: a VIP user with only mobile auth gets two badges, VIP then mobile.
		layout_details_certificate.removeAllViews();
		if(user.isIdcard_auth_status()){
			TextView txtView = new TextView(getContext());
			txtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_shenfen, 0, 0, 0);
			txtView.setCompoundDrawablePadding(3);
			txtView.setText("身份已认证");
			txtView.setTextColor(getContext().getResources().getColor(R.color.white));
			txtView.setBackgroundResource(R.drawable.shape_identity);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each badge gets a 10-pixel top margin; setTextSize(12) below is in scaled pixels,
			// the TextView default unit.
			layout.setMargins(0, 10, 0, 0);
			txtView.setGravity(Gravity.CENTER);
			txtView.setLayoutParams(layout);
			txtView.setTextSize(12);
			layout_details_certificate.addView(txtView);
		}
		
		if(user.isVip()){
			TextView txtView = new TextView(getContext());
			txtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_vip, 0, 0, 0);
			txtView.setCompoundDrawablePadding(3);
			txtView.setText("VIP已认证");
			txtView.setTextColor(getContext().getResources().getColor(R.color.white));
			txtView.setBackgroundResource(R.drawable.shape_vip);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, 10, 0, 0);
			txtView.setGravity(Gravity.CENTER);
			txtView.setLayoutParams(layout);
			txtView.setTextSize( 12);
			layout_details_certificate.addView(txtView);
		}
		if(user.getMobile_auth_status()){
			TextView txtView = new TextView(getContext());
			txtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_mobile, 0, 0, 0);
			txtView.setCompoundDrawablePadding(3);
			txtView.setText("手机已认证");
			txtView.setTextColor(getContext().getResources().getColor(R.color.white));
			txtView.setBackgroundResource(R.drawable.shape_mobile);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, 10, 0, 0);
			txtView.setGravity(Gravity.CENTER);
			txtView.setLayoutParams(layout);
			txtView.setTextSize( 12);
			layout_details_certificate.addView(txtView);
		}
		
		iview.nickName(user.getNickname());

		// Shows the default avatar before asking the image presenter for the new one.
		imgAvatar.setImageResource(R.drawable.avatar_default);
		imagePresenter.displayImageWithCacheable(user.getAvatar(), imgAvatar);

		imagePresenter.loadBitmap(user.getAvatar(), new RequestDataCallback<Bitmap>() {
			@Override
			public void dataCallback(Bitmap obj) {

			}
		});

		// Set again on each call, so a tap opens the avatar of the user passed most recently.
		imgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookAvatar(user);
			}
		});

		// 设置基本信息
		this.initBasicInfo(user);
		initPhotos(user);
		txtMonologue.setText(user.getMonologue());
		initDetail(user);
		
		initConditions(user);
		initHoney(user);

	}

	/**
	 * true gives the normal background and allows taps; false gives the pressed background and
	 * blocks taps, so a follow cannot be sent twice.
	 */
	private void changeLoveButtonStatus(boolean enable) {
		if (enable) {
			btn_details_love.setBackgroundResource(R.drawable.details_love1);
			btn_details_love.setEnabled(true);
		} else {
			btn_details_love.setBackgroundResource(R.drawable.details_love1_press);
			btn_details_love.setEnabled(false);
		}
	}

	/**
	 * Same pattern as the love button: isHi true allows greeting, false shows the pressed look and
	 * blocks it.
	 */
	private void changeGreetButtonStatus(boolean isHi) {

		if (isHi) {
			btn_details_hi.setEnabled(true);
			btn_details_hi.setBackgroundResource(R.drawable.details_hi);
		} else {
			btn_details_hi.setEnabled(false);
			btn_details_hi.setBackgroundResource(R.drawable.details_hi_press);
		}
	}

	/** 设置基本信息 */
	void initBasicInfo(UserDetailP data) {
		if (data != null) {
			data.isIdcard_auth_status();
			data.isVip();
			data.getMobile_auth_status().booleanValue();

			// getAge, getProvince, getHeight and getWeight are used without a null check here,
			// unlike constellation and blood type. A field hidden for one profile is shown again
			// for a later one that has a value.
			if (data.getAge().equals("")) {
				tv_age.setVisibility(View.GONE);
				
			} else {
				tv_age.setVisibility(View.VISIBLE);
			}
			if (data.getProvince().equals("")) {
				txt_details_place.setVisibility(View.GONE);
				
			} else {
				txt_details_place.setVisibility(View.VISIBLE);
			}
			if (data.getHeight().equals("")) {
				txt_details_height.setVisibility(View.GONE);
				
			} else {
				txt_details_height.setVisibility(View.VISIBLE);
			}
			if (data.getWeight().equals("")) {
				txt_details_weight.setVisibility(View.GONE);
				
			} else {
				txt_details_weight.setVisibility(View.VISIBLE);
			}
			if (data.getConstellation() == null || data.getConstellation().equals("")) {
				txt_details_constellation.setVisibility(View.GONE);
				
			} else {
				txt_details_constellation.setVisibility(View.VISIBLE);
			}
			if (data.getBlood_type() == null || data.getBlood_type().equals("")) {
				txt_details_blood.setVisibility(View.GONE);
				
			} else {
				txt_details_blood.setVisibility(View.VISIBLE);
			}
			tv_age.setText(data.getAge());
			txt_details_place.setText(whetherNull(data.getProvince())+" "+whetherNull(data.getCity()));
			txt_details_height.setText(whetherNull(data.getHeight())+"cm");
			txt_details_weight.setText(whetherNull(data.getWeight())+"kg");
			txt_details_constellation.setText(whetherNull(data.getConstellation()));
			txt_details_blood.setText(whetherNull(data.getBlood_type()));
			

		}
	}
	// Treats null and the literal text "null" as empty
	private String whetherNull(String str){
		return (str == null||str.equals("null"))?"":str;
	}

	/** 初始化相册 */
	void initPhotos(UserDetailP data) {
		if (data.getAlbums() == null || data.getAlbums().size() ==0) {
			gdvPhotos.setVisibility(View.GONE);
		} else {
			gdvPhotos.setVisibility(View.VISIBLE);
			if (photoAdapter == null) {
				photoAdapter = new DetailPhotoAdapter(getContext(), detailsPresenter, gdvPhotos);
				gdvPhotos.setAdapter(photoAdapter);
			}
			photoAdapter.setItemData(data.getAlbums());
		}

	}

	/** 设置详细资料 */
	private void initDetail(UserDetailP data) {
		// The values are joined with commas and split again to give one entry per label in
		// R.array.base_info, in the same order. A null value turns into the text "null" here.
		// String.split drops trailing empty entries, so an empty interests value leaves six
		// entries, not seven.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(data.getOccupation() + ",");
		stringBuffer.append(data.getEducation() + ",");
		stringBuffer.append(data.getIncome() + ",");
		stringBuffer.append(data.getCar() + ",");
		stringBuffer.append(data.getHouse() + ",");
		stringBuffer.append(data.getPersonalities() + ",");
		stringBuffer.append(data.getInterests() + ",");
		infoAdapter = new DetailsInfoAdapter(getContext().getResources().getStringArray(R.array.base_info), stringBuffer
				.toString().split(","), getContext(), detailsPresenter);
		lstView_base_info.setAdapter(infoAdapter);
	}

	/** 征友条件 */
	private void initConditions(UserDetailP data) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(data.getRe_province() + ",");
		// Each range becomes one entry: min age 20 and max age 30 give "20-30".
		stringBuffer.append(data.getRe_min_age() + "-" + data.getRe_max_age() + ",");
		stringBuffer.append(data.getRe_min_height() + "-" + data.getRe_max_height() + ",");
		stringBuffer.append(data.getRe_education() + ",");
		stringBuffer.append(data.getRe_income() + ",");
		conditionAdapter = new DetailsInfoAdapter(getContext().getResources().getStringArray(R.array.condition_info),
				stringBuffer.toString().split(","), getContext(), detailsPresenter);
		lstView_condition_info.setAdapter(conditionAdapter);

	}

	/** 蜜语 */
	private void initHoney(UserDetailP data) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(data.getDating_goal() + ",");
		stringBuffer.append(data.getLove_point() + ",");
		stringBuffer.append(data.getSex_point() + ",");
		stringBuffer.append(data.getMarriage() + ",");
		stringBuffer.append(data.getMobile() + ",");
		// The labels come from R.array.honey_language, in the same order as the five values above;
		// each call makes a new adapter.
		honeyAdapter = new DetailsInfoAdapter(getContext().getResources().getStringArray(R.array.honey_language),
				stringBuffer.toString().split(","), getContext(), detailsPresenter);
		lstView_honey_language.setAdapter(honeyAdapter);
		// 点击监听
		lstView_honey_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A row whose view tag reads "true" opens the VIP payment dialog; other rows do
				// nothing when tapped.
				if (view.getTag().toString().equals("true")) {
					DialogBuilder.Instance().showPayVip(getContext());
				}
			}
		});
	}

	public void back() {
		detailsPresenter.back();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reaching this screen always starts a fresh load from the presenter.
		detailsPresenter.getData();
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		iview.lookAvatar(userDetailP);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	public void refresh() {

		detailsPresenter.getData();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads only when nothing is cached, so coming back to a screen that already shows a user
		// does not request it again.
		if (detailsPresenter.getCurrUser() == null) {
			refresh();
		}
	}

	@Override
	public void goGiftShop(String uid) {
		// Logs a Umeng analytics event before handing the uid to the host view.
		MobclickAgent.onEvent(getContext(), "10021");
		iview.goGiftShop(uid);
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		if (id == R.id.btn_details_back) {
			finish();
		} else if (id == R.id.btn_details_more) {
			showPopUpWindow();
		} else if (id == R.id.btn_details_next) {
			// Closes the menu in case it was open while moving on to the next profile.
			detailsPresenter.next();
			closePopWindow();
		} else if (id == R.id.btn_details_hi) {
			detailsPresenter.greet();

		} else if (id == R.id.btn_details_gift) {
			// Ignored until a user has loaded, since the gift shop needs that user's uid.
			if (detailsPresenter.getCurrUser() != null)
				goGiftShop(detailsPresenter.getCurrUser().getUid());
		} else if (id == R.id.btn_details_love) {
			detailsPresenter.follow();
			// The button is disabled at once, before the follow result comes back; followFail
			// enables it again.
			changeLoveButtonStatus(false);
			lstView_condition_info.setVisibility(View.VISIBLE);
		} else if(id == R.id.txtView_details_warn){
			detailsPresenter.toEditInfo();
		}
	}

}
