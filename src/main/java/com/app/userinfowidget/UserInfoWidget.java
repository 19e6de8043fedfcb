/*
 * Shows the user's profile as labelled rows and lets each row be edited through a picker opened by
 * the host view. A click passes the row's view id to the presenter, and dataPicker stores that id
 * in currentViewIndex before choosing which picker to open. The picked value comes back as an
 * EventBus string. onEventMainThread cuts the value out, and changeContent uses currentViewIndex
 * to pick the presenter setter and label that receive it. setCurrUserData fills the labels from a
 * UserDetailP, using a default text for empty values, while request and network callbacks forward
 * to the host set by setWidgetView.
 */
package com.app.userinfowidget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.yuanfen.userinfowidget.R;

import de.greenrobot.event.EventBus;

/**
 * 模块名称：个人信息
 * 模块功能：修改昵称，个人独白，地区选择，生日选择，身高选择，血型选择，体重选择，学历选择，职业选择，收入选择，
 *           是否有车，是否有房，感情状态，个人联系方式修改，兴趣爱好选择，个性选择。
 */
public class UserInfoWidget extends BaseWidget implements IUserInfoView,  
View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * These are the picker types passed to toMainChanger: NORMAL single choice, LOT multiple
	 * choice, CONTACT, DATE and CITY.
	 */
	public static final int CITY = 4;
	public static final int CONTACT = 2;
	public static final int DATE = 3;
	public static final int LOT = 1;
	public static final int NORMAL = 0;

	private RelativeLayout click_user_info_monologue;
	private TextView txt_user_info_monologue;
	private TextView txt_user_info_id;
	private RelativeLayout click_user_info_nickname;
	private TextView txt_user_info_nickname;
	private RelativeLayout click_user_info_birthday;
	private TextView txt_user_info_birthday;
	private RelativeLayout click_user_info_place;
	private TextView txt_user_info_place;
	private RelativeLayout click_user_info_high;
	private TextView txt_user_info_heigh;
	private RelativeLayout click_user_info_blood;
	private TextView txt_user_info_blood;
	private RelativeLayout click_user_info_weight;
	private TextView txt_user_info_weight;
	private RelativeLayout click_user_info_xueli;
	private TextView txt_user_info_xueli;
	private RelativeLayout click_user_info_jod;
	private TextView txt_user_info_job;
	private RelativeLayout click_user_info_income;
	private TextView txt_user_info_income;
	private RelativeLayout click_user_info_car;
	private TextView txt_user_info_car;
	private RelativeLayout click_user_info_house;
	private TextView txt_user_info_house;
	private RelativeLayout click_user_info_love;
	private TextView txt_user_info_love;
	private RelativeLayout click_user_love_opinion;
	private TextView txt_user_info_love_opinion;
	private RelativeLayout click_user_info_sex_opinion;
	private TextView txt_user_info_sex_opinion;
	private RelativeLayout click_user_info_friend_opinion;
	private TextView txt_user_info_friend_opinion;
	private RelativeLayout click_user_info_sex;
	private TextView txt_user_info_sex;
	private RelativeLayout click_user_info_with_parents;
	private TextView txt_user_info_with_parents;
	private RelativeLayout click_user_info_charm;
	private TextView txt_user_info_charm;

	private RelativeLayout click_user_info_piont;
	private TextView txt_user_info_point;

	private RelativeLayout click_user_info_hobby;
	private TextView txt_user_info_hobby;

	private View click_user_info_lianxi;
	private TextView txtView_userinfo_lianxi;
	private Button btn_user_info_bind_phone;
	private boolean whetherChange;

	/**
	 * These tables label the multi-choice personality and hobby lists. They are read in field
	 * initializers, which run after the superclass constructor returns.
	 */
	private String[] pointArray = getResources().getStringArray(R.array.array_user_info_point);
	private String[] hobbyArray = getResources().getStringArray(R.array.array_user_info_hobby);
	/**
	 * These are selection flags that match pointArray and hobbyArray index by index.
	 * onCreateContent sizes them and integratedString reads them.
	 */
	private boolean[] points;
	private boolean[] hobbies;

	/**
	 * This is the host view set by setWidgetView. Every forwarding method dereferences it, so it
	 * must be set before any callback or picker call arrives.
	 */
	private IUserInfoWidgetView iview = null;
	/**
	 * It is created lazily in getPresenter, but onResume, onClick and the dialog and event
	 * handlers use this field directly, so getPresenter must have run before them.
	 */
	private UserInfoPresenter presenter = null;
	/**
	 * It is assigned in onCreateContent and read by dataPicker, whetherNull and InfoAlertDialog,
	 * so those need onCreateContent to have run first.
	 */
	private Resources res = null;

	public UserInfoWidget(Context context) {
		super(context);
	}

	public UserInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserInfoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void netUnable() {
		this.iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		this.iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String message) {
		this.iview.requestDataFail(message);
	}

	@Override
	public void requestDataFinish() {
		this.iview.requestDataFinish();
		// After notifying the host, this closes through finish(), which forwards to the host's
		// finish as well.
		finish();
	}

	@Override
	public void startRequestData() {
		this.iview.startRequestData();
	}

	@Override
	protected void onCreateContent() {
		// 界面初始化,控件赋值
		loadLayout(R.layout.user_info_layout);

		txt_user_info_monologue = (TextView) findViewById(R.id.txt_user_info_monologue);
		txt_user_info_id = (TextView) findViewById(R.id.txt_user_info_id);
		txt_user_info_nickname = (TextView) findViewById(R.id.txt_user_info_nickname);
		txt_user_info_birthday = (TextView) findViewById(R.id.txt_user_info_birthday);
		txt_user_info_place = (TextView) findViewById(R.id.txt_user_info_place);
		// The field spelling differs from the id: the height label is bound to
		// R.id.txt_user_info_high.
		txt_user_info_heigh = (TextView) findViewById(R.id.txt_user_info_high);
		txt_user_info_blood = (TextView) findViewById(R.id.txt_user_info_blood);
		txt_user_info_weight = (TextView) findViewById(R.id.txt_user_info_weight);
		txt_user_info_xueli = (TextView) findViewById(R.id.txt_user_info_xueli);
		txt_user_info_job = (TextView) findViewById(R.id.txt_user_info_job);
		txt_user_info_income = (TextView) findViewById(R.id.txt_user_info_income);
		txt_user_info_car = (TextView) findViewById(R.id.txt_user_info_car);
		txt_user_info_house = (TextView) findViewById(R.id.txt_user_info_house);
		txt_user_info_love = (TextView) findViewById(R.id.txt_user_info_love);
		txt_user_info_love_opinion = (TextView) findViewById(R.id.txt_user_info_love_opinion);
		txt_user_info_sex_opinion = (TextView) findViewById(R.id.txt_user_info_sex_opinion);
		txt_user_info_friend_opinion = (TextView) findViewById(R.id.txt_user_info_friend_opinion);
		txt_user_info_sex = (TextView) findViewById(R.id.txt_user_info_sex);
		txt_user_info_with_parents = (TextView) findViewById(R.id.txt_user_info_with_parents);
		txt_user_info_charm = (TextView) findViewById(R.id.txt_user_info_charm);
		txt_user_info_point = (TextView) findViewById(R.id.txt_user_info_point);
		txt_user_info_hobby = (TextView) findViewById(R.id.txt_user_info_hobby);
		txtView_userinfo_lianxi = (TextView) findViewById(R.id.txtView_userinfo_lianxi);

		click_user_info_monologue = (RelativeLayout) findViewById(R.id.click_user_info_monologue);
		click_user_info_nickname = (RelativeLayout) findViewById(R.id.click_user_info_nickname);
		click_user_info_birthday = (RelativeLayout) findViewById(R.id.click_user_info_birthday);
		click_user_info_place = (RelativeLayout) findViewById(R.id.click_user_info_place);
		click_user_info_high = (RelativeLayout) findViewById(R.id.click_user_info_high);
		click_user_info_blood = (RelativeLayout) findViewById(R.id.click_user_info_blood);
		click_user_info_weight = (RelativeLayout) findViewById(R.id.click_user_info_weight);
		click_user_info_xueli = (RelativeLayout) findViewById(R.id.click_user_info_xueli);
		// The field named jod holds R.id.click_user_info_job. dataPicker and changeContent compare
		// against the id, not the field.
		click_user_info_jod = (RelativeLayout) findViewById(R.id.click_user_info_job);
		click_user_info_income = (RelativeLayout) findViewById(R.id.click_user_info_income);
		click_user_info_car = (RelativeLayout) findViewById(R.id.click_user_info_car);
		click_user_info_house = (RelativeLayout) findViewById(R.id.click_user_info_house);
		click_user_info_love = (RelativeLayout) findViewById(R.id.click_user_info_love);
		click_user_love_opinion = (RelativeLayout) findViewById(R.id.click_user_love_opinion);
		click_user_info_sex_opinion = (RelativeLayout) findViewById(R.id.click_user_info_sex_opinion);
		click_user_info_friend_opinion = (RelativeLayout) findViewById(R.id.click_user_info_friend_opinion);
		click_user_info_sex = (RelativeLayout) findViewById(R.id.click_user_info_sex);
		// This field holds R.id.click_user_info_parents, the id that dataPicker and changeContent
		// test for this row.
		click_user_info_with_parents = (RelativeLayout) findViewById(R.id.click_user_info_parents);
		click_user_info_charm = (RelativeLayout) findViewById(R.id.click_user_info_charm);
		click_user_info_lianxi = findViewById(R.id.click_user_info_lianxi);
		btn_user_info_bind_phone = (Button) findViewById(R.id.btn_user_info_bind_phone);

		click_user_info_piont = (RelativeLayout) findViewById(R.id.click_user_info_piont);
		click_user_info_hobby = (RelativeLayout) findViewById(R.id.click_user_info_hobby);

		// The arrays are sized from the string tables, so flag i matches item i, and every flag
		// starts false.
		points=new boolean[pointArray.length];
		hobbies=new boolean[hobbyArray.length];
		
		res = getResources();
		// Registering makes onEventMainThread receive posted strings. It is paired with the
		// unregister in onDestroy.
		registerEventBus();
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is reloaded every time the widget resumes. This uses the presenter field
		// directly, so getPresenter must already have created it.
		presenter.refreshUserInfo();
	}

	@Override
	protected void addViewAction() {
		// 添加界面事件
		click_user_info_monologue.setOnClickListener(this);
		click_user_info_nickname.setOnClickListener(this);
		click_user_info_birthday.setOnClickListener(this);
		click_user_info_place.setOnClickListener(this);
		click_user_info_high.setOnClickListener(this);
		click_user_info_blood.setOnClickListener(this);
		click_user_info_weight.setOnClickListener(this);
		click_user_info_xueli.setOnClickListener(this);
		click_user_info_jod.setOnClickListener(this);
		click_user_info_income.setOnClickListener(this);
		click_user_info_car.setOnClickListener(this);
		click_user_info_house.setOnClickListener(this);
		click_user_info_love.setOnClickListener(this);
		click_user_love_opinion.setOnClickListener(this);
		click_user_info_sex_opinion.setOnClickListener(this);
		click_user_info_friend_opinion.setOnClickListener(this);
		click_user_info_sex.setOnClickListener(this);
		click_user_info_with_parents.setOnClickListener(this);
		click_user_info_charm.setOnClickListener(this);
		click_user_info_lianxi.setOnClickListener(this);
		// The bind button shares this listener. Its id reaches dataPicker, which sends it to
		// toBindPhone instead of a picker.
		btn_user_info_bind_phone.setOnClickListener(this);

		click_user_info_piont.setOnClickListener(this);
		click_user_info_hobby.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		// 获取Presenter
		if (null == presenter) {
			// It is built on the first call only; later calls return the same instance.
			presenter = new UserInfoPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast throws ClassCastException if the given view does not implement
		// IUserInfoWidgetView.
		this.iview = (IUserInfoWidgetView) iview;
	}

	@Override
	public void onClick(View v) {
		// The view id itself serves as the index that dataPicker and changeContent compare against
		// R.id values.
		int index = v.getId();
		// This marks the profile as changed before any picker opens, even for the sex, parents and
		// charm rows that dataPicker leaves without a picker.
		presenter.isWhetherChange(true);
		presenter.infoDataPicker(index);
	}

	/**
	 * This holds the id of the row that opened the last picker. changeContent routes each returned
	 * value by it, so a result lands on whichever row was picked most recently.
	 */
	private int currentViewIndex = 0;

	@Override
	public void dataPicker(int index, UserDetailP currUser) {
		// It is stored before branching, so even rows that open nothing replace the previous
		// index.
		currentViewIndex = index;

		if (index == R.id.btn_user_info_bind_phone) {
			toBindPhone();

		} else if (index == R.id.click_user_info_monologue) {
			toSetMobologue();

		} else if (index == R.id.click_user_info_nickname) {
			toSetNickname();

		} else if (index == R.id.click_user_info_high) {
			 // Single-choice rows pass null as the current data. The escaped text is the picker
			 // heading.
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_height), NORMAL,"\u8eab\u9ad8",null);

		} else if (index == R.id.click_user_info_job) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_job), NORMAL,"\u804c\u4e1a",null);
		} else if (index == R.id.click_user_info_blood) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_blood), NORMAL,"\u8840\u578b",null);
		} else if (index == R.id.click_user_info_weight) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_weight), NORMAL,"\u4f53\u91cd",null);
		} else if (index == R.id.click_user_info_xueli) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_edu), NORMAL,"\u5b66\u5386",null);
		} else if (index == R.id.click_user_info_income) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_income), NORMAL,"\u6536\u5165",null);
		} else if (index == R.id.click_user_info_car) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_car), NORMAL,"\u662f\u5426\u6709\u8f66",null);
		} else if (index == R.id.click_user_info_house) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_house), NORMAL,"\u662f\u5426\u6709\u623f",null);
		} else if (index == R.id.click_user_info_love) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_emotion_opinion), NORMAL,"\u611f\u60c5\u72b6\u6001",null);
		} else if (index == R.id.click_user_love_opinion) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_love_opinion), NORMAL,"\u5bf9\u7231\u60c5\u7684\u770b\u6cd5",null);
		} else if (index == R.id.click_user_info_sex_opinion) {
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_sex_opinion), NORMAL,"\u5bf9\u6027\u7684\u770b\u6cd5",null);
		} else if (index == R.id.click_user_info_friend_opinion) {
			if (presenter.isMan()) {
				// 男性
				 toMainChanger(res
				 .getStringArray(R.array.array_user_info_friend_opinion),
				 NORMAL,"\u4ea4\u53cb\u76ee\u7684",null);
			} else {
				// 女性
				 toMainChanger(res
				 .getStringArray(R.array.array_user_info_friend_opinion),
				 NORMAL,"\u4ea4\u53cb\u76ee\u7684",null);
			}
		} else if (index == R.id.click_user_info_sex
				|| index == R.id.click_user_info_parents
				|| index == R.id.click_user_info_charm) {
			// 这几项点击后不打开选择器
		}  else if (index == R.id.click_user_info_lianxi) {
			// The contact editor is seeded with the stored mobile, QQ and show-phone flag. Its
			// result is unpacked by the lianxi branch of changeContent.
			toMainChanger(CONTACT, currUser.getMobile(), currUser.getQq(),
					currUser.getAllow_mobile_show());
		}  else if (index == R.id.click_user_info_birthday) {//修改生日
			// The date picker is seeded with the stored birthday.
			toMainChanger(currUser.getBirthday(),DATE,"\u751f\u65e5");

		}else if (index == R.id.click_user_info_piont) {//个性选择
				 // Multi-choice lists receive the stored comma-joined text as the current
				 // selection.
				 toMainChanger(res
				 .getStringArray(R.array.array_user_info_point), LOT,"\u4e2a\u6027\u7279\u5f81",currUser.getPersonalities());
		}else if (index == R.id.click_user_info_hobby) {//兴趣爱好选择
			 toMainChanger(res
			 .getStringArray(R.array.array_user_info_hobby), LOT,"\u5174\u8da3\u7231\u597d",currUser.getInterests());
		}else if (index == R.id.click_user_info_place) {//修改城市
			// This passes the province list with its per-province city lists. changeContent
			// expects the result as a province and a city joined by a hyphen.
			toMainChanger(Constants._provinces,  Constants._cities, CITY,"\u7701\u5e02");

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch state goes to the presenter unchanged.
		presenter.setOpen(isChecked);
	}

	@Override
	public void setCurrUserData(UserDetailP curruser) {

		// The button only ever switches to the bound text here. It is never set back to the
		// unbound text.
		if (curruser.getMobile_auth_status()) {
			btn_user_info_bind_phone.setText(R.string.user_info_binded_phone);
		}
		// An empty monologue shows blank rather than the default placeholder used by the other
		// rows.
		txt_user_info_monologue.setText(monologueDefault(curruser
				.getMonologue()));
		// The uid, personalities and interests are shown raw, with no default substitution.
		txt_user_info_id.setText(curruser.getUid());
		txt_user_info_nickname.setText(curruser.getNickname());
		txt_user_info_birthday.setText(whetherNull(curruser.getBirthday()));
		// The province and city are joined with the same hyphen format that changeContent splits;
		// with no province set the default text shows.
		txt_user_info_place.setText(whetherNull(TextUtils.isEmpty(curruser.getProvince()) ? null
				: curruser.getProvince()+"-"+curruser.getCity()));
		txt_user_info_heigh.setText(whetherNull(curruser.getHeight()));
		txt_user_info_blood.setText(whetherNull(curruser.getBlood_type()));
		txt_user_info_weight.setText(whetherNull(curruser.getWeight()));
		txt_user_info_xueli.setText(whetherNull(curruser.getEducation()));
		txt_user_info_job.setText(whetherNull(curruser.getOccupation()));
		txt_user_info_income.setText(whetherNull(curruser.getIncome()));
		txt_user_info_car.setText(whetherNull(curruser.getCar()));
		txt_user_info_house.setText(whetherNull(curruser.getHouse()));
		txt_user_info_love.setText(whetherNull(curruser.getMarriage()));
		txt_user_info_love_opinion.setText(whetherNull(curruser.getLove_point()));
		txt_user_info_sex_opinion.setText(whetherNull(curruser.getSex_point()));
		txt_user_info_friend_opinion.setText(whetherNull(curruser
				.getDating_goal()));

		txt_user_info_sex
				.setText(whetherNull(curruser.getWill_premarital_sex()));
		txt_user_info_with_parents.setText(whetherNull(curruser
				.getWill_parent()));
		txt_user_info_charm.setText(whetherNull(curruser.getCharm_position()));
		txt_user_info_point.setText(curruser.getPersonalities());
		txt_user_info_hobby.setText(curruser.getInterests());
		// The contact label changes only when mobile and QQ are both present and neither is the
		// literal text null. Otherwise it keeps its previous text, and only the mobile is shown.
		if (curruser.getMobile() != null && curruser.getQq() != null
				&& !curruser.getMobile().equals("null")
				&& !curruser.getQq().equals("null")) {
			txtView_userinfo_lianxi.setText(curruser.getMobile() + "");
		}

	}

	/**
	 * Both null and "" give the default string, while whitespace such as " " is returned
	 * unchanged.
	 */
	private String whetherNull(String value) {
		return value == null || value.equals("")
				? res.getString(R.string.string_user_info_default)
				: value;
	}

	/**
	 * This returns "" when the monologue is null, empty or equal to the default text. For example,
	 * null becomes the default through whetherNull, matches it and yields "". Any other value is
	 * returned unchanged.
	 */
	private String monologueDefault(String monologue) {
		return getString(R.string.string_user_info_default).equals(
				whetherNull(monologue)) ? "" : monologue;
	}
	/**
	 * Each flagged item is appended with a comma after it. For example, flags [true,false,true]
	 * over ["x","y","z"] give "x,z,", and no flags give "". stringPoints must be at least as long
	 * as stringArray.
	 */
	private String integratedString(boolean [] stringPoints, String[]stringArray){
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < stringArray.length; i++) {
			if (stringPoints[i]) {
				sb.append(stringArray[i]+",");
			}
		}
		return sb.toString();
	}
	
	@Override
	public String getPhone() {
		// This always returns an empty string.
		return "";
	}

	@Override
	public String getQQ() {
		return "";
	}

	@Override
	public void toastPersenter(String message) {
		// 通知更新成功
		this.iview.toastPersenter(getResources().getString(
				R.string.string_user_info_update_success));
	}

	/**
	 * @see绑定手机
	 */
	@Override
	public void toBindPhone() {
		// Navigation goes through the app controller's function router, and no result is handled
		// here.
		presenter.getAppController().getFunctionRouter()
				.bindMobilePhone();
	}

	/**
	 * @see设置个人独白
	 */
	@Override
	public void toSetMobologue() {
		presenter.getAppController().getFunctionRouter()
				.mononlgueEdit();
	}

	/**
	 * @see修改昵称
	 */
	@Override
	public void toSetNickname() {
		presenter.getAppController().getFunctionRouter()
				.editNickName();
	}

	@Override
	public void onDestroy() {
		// The user-detail refresh broadcast goes out first. EventBus delivery then stops before
		// the superclass teardown, so later picker results no longer reach changeContent.
		presenter.getAppController().sendRefreshUserDetailBroadcast();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		this.iview.finish();
	}

	@Override
	public void toMainChanger(String[] array, int type, String title,String currentData) {
		// These overloads pass their arguments unchanged to the host, which picks the picker kind
		// from type.
		this.iview.toMainChanger(array, type,title,currentData);
	}

	@Override
	public void toMainChanger(String[] province, String[][] city, int type,
			String title) {
		this.iview.toMainChanger(province, city, type,title);
	}

	@Override
	public void toMainChanger(String currentDate, int type, String title) {
		this.iview.toMainChanger(currentDate, type, title);
	}

	@Override
	public void toMainChanger(int type, String mobile, String qq,
			boolean isAllowMobile) {
		this.iview.toMainChanger(type, mobile, qq, isAllowMobile);
	}

	/**
	 * This handles the choice from a list dialog. The "which" value indexes the resource array
	 * chosen by type, which runs from HEIGH_INDEX to HOBBY_INDEX. For each type it stores the
	 * value through the presenter and shows it in the matching label.
	 */
	private class InfoAlertDialog implements
			DialogInterface.OnClickListener {

		/**
		 * type is fixed by the constructor, while data is reloaded on each click with the table
		 * for that type.
		 */
		int type = 0;
		String[] data = null;

		public InfoAlertDialog(int type) {
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (type == HEIGH_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_height);
				// which indexes the freshly loaded array, so it must be below that array's length.
				presenter.setHeight(data[which]);
				txt_user_info_heigh.setText(data[which]);
			} else if (type == BLOOD_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_blood);
				presenter.setBloodType(data[which]);
				txt_user_info_blood.setText(data[which]);
			} else if (type == WEIGHT_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_weight);
				presenter.setWeight(data[which]);
				txt_user_info_weight.setText(data[which]);
			} else if (type == EDU_INDEX) {

				data = res.getStringArray(R.array.array_user_info_edu);
				presenter.setEducation(data[which]);
				txt_user_info_xueli.setText(data[which]);
			} else if (type == JOD_INDEX) {

				data = res
						.getStringArray(R.array.array_user_info_job);
				presenter.setOccupation(data[which]);
				txt_user_info_job.setText(data[which]);
			} else if (type == INCOME_INDEX) {

				data = res
						.getStringArray(R.array.array_user_info_income);
				presenter.setIncome(data[which]);
				txt_user_info_income.setText(data[which]);
			} else if (type == CAR_INDEX) {

				data = res
						.getStringArray(R.array.array_user_info_car);
				presenter.setCar(data[which]);
				txt_user_info_car.setText(data[which]);
			} else if (type == HOUSE_INDEX) {

				data = res
						.getStringArray(R.array.array_user_info_house);
				presenter.setHouse(data[which]);
				txt_user_info_house.setText(data[which]);
			} else if (type == WEDDING_STATE_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_weeding_state);
				presenter.setMarriage(data[which]);
				txt_user_info_love.setText(data[which]);
			} else if (type == KID_INDEX) {
				data = res.getStringArray(R.array.array_user_info_kid);
				presenter.setWillChild(data[which]);
				txt_user_info_love_opinion.setText(data[which]);
			} else if (type == OTHER_SIDE_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_other_side);
				presenter.setWillLongDistance(data[which]);
				txt_user_info_sex_opinion.setText(data[which]);
			} else if (type == TYPE_INDEX) {
				// For TYPE_INDEX the list depends on gender, so "which" must index the same array the
				// dialog displayed.
				if (presenter.isMan()) {
					data = res
							.getStringArray(R.array.array_user_info_love_type_man);
				} else {
					data = res
							.getStringArray(R.array.array_user_info_love_type_woman);
				}
				presenter.setLoveType(data[which]);
				txt_user_info_friend_opinion.setText(data[which]);
			}

			else if (type == SEX_INDEX) {
				data = res.getStringArray(R.array.array_user_info_sex);
				presenter.setWillPremaritalSex(data[which]);
				txt_user_info_sex.setText(data[which]);
			} else if (type == WITH_PARENTS_INDEX) {
				data = res
						.getStringArray(R.array.array_user_info_live_with_parents);
				presenter.setWillParent(data[which]);
				txt_user_info_with_parents.setText(data[which]);
			} else if (type == CHARM_INDEX) {
				data = res.getStringArray(R.array.array_user_info_charm);
				presenter.setCharmPosition(data[which]);
				txt_user_info_charm.setText(data[which]);
			}else if (type == HOBBY_INDEX) {
				// The hobby and personality branches ignore which and rebuild the text from the
				// flag arrays.
				String temData=integratedString(hobbies,hobbyArray);
				presenter.setInterests(temData);
				txt_user_info_hobby.setText(temData);
			}else if (type == POINT_INDEX) {
					String temData=integratedString(points,pointArray);
					presenter.setPersonalities(temData);
					txt_user_info_point.setText(temData);
			}

		}
		
	}
	private void registerEventBus() {
		// This uses the default EventBus singleton, the same instance onDestroy unregisters from.
		EventBus.getDefault().register(this);
	}
	/**
	 * Only strings containing "userinfo" are handled, and they must contain a colon. The value is
	 * the text between the first and second colon. For example, "userinfo:175" gives "175",
	 * "userinfo:" (nothing picked) gives "", and with "userinfo:a:b" only "a" is kept.
	 */
	public void onEventMainThread(String msg) {
		if (msg.contains("userinfo")) {
			// contains matches "userinfo" anywhere, and the split uses the first colon even if it
			// comes earlier. For example, "a:userinfo:5" yields "userinfo".
			changeContent(msg.split(":", -1)[1]);
		}

	}

	/**
	 * The value goes to both the presenter setter and the label of the row in currentViewIndex,
	 * and an index that matches no branch is ignored. Rows other than birthday store the value
	 * even when it is "".
	 */
	private void changeContent(String data) {
		if (currentViewIndex == R.id.click_user_info_high) {
			presenter.setHeight(data);
			txt_user_info_heigh.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_job) {
			presenter.setOccupation(data);
			txt_user_info_job.setText(data);
		}

		else if (currentViewIndex == R.id.click_user_info_blood) {
			presenter.setBloodType(data);
			txt_user_info_blood.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_weight) {
			presenter.setWeight(data);
			txt_user_info_weight.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_xueli) {
			presenter.setEducation(data);
			txt_user_info_xueli.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_income) {
			presenter.setIncome(data);
			txt_user_info_income.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_car) {
			presenter.setCar(data);
			txt_user_info_car.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_house) {
			presenter.setHouse(data);
			txt_user_info_house.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_love) {
			presenter.setMarriage(data);
			txt_user_info_love.setText(data);
		} else if (currentViewIndex == R.id.click_user_love_opinion) {
			// 对爱情的看法
			presenter.setLove_point(data);
			txt_user_info_love_opinion.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_sex_opinion) {
			presenter.setSex_point(data);
			txt_user_info_sex_opinion.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_friend_opinion) {
			presenter.setDating_goal(data);
			txt_user_info_friend_opinion.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_sex) {
			presenter.setWillPremaritalSex(data);
			txt_user_info_sex.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_parents) {
			presenter.setWillParent(data);
			txt_user_info_with_parents.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_charm) {
			presenter.setCharmPosition(data);
			txt_user_info_charm.setText(data);
		} else if (currentViewIndex == R.id.click_user_info_lianxi) {
			// 数据格式：手机a QQ a 是否公开手机
			String phone = data.split("a")[0];
			String qq = data.split("a")[1];
			String bool = data.split("a")[2];
			presenter.setQq(qq);
			presenter.setMobile(phone);
			presenter.setAllowMobile(bool);
			// The label shows phone and QQ on two lines, each after a fixed escaped prefix.
			txtView_userinfo_lianxi.setText("\u624b\u673a\uff1a" + phone + "\n" + "QQ\uff1a" + qq);
		}else if (currentViewIndex == R.id.click_user_info_piont) {
			presenter.setPersonalities(data);
			txt_user_info_point.setText(data);
		}else if (currentViewIndex == R.id.click_user_info_hobby) {
			presenter.setInterests(data);
			txt_user_info_hobby.setText(data);
		}else if (currentViewIndex == R.id.click_user_info_place) {// 修改地点
			// For example, "A-B" sets province "A" and city "B". A hyphen is expected, any part
			// after a second hyphen is dropped, and the label shows the whole string.
			presenter.setProvince(data.split("-")[0]);
			presenter.setCity(data.split("-")[1]);
			txt_user_info_place.setText(data);
		}else if (currentViewIndex == R.id.click_user_info_birthday) {// 修改生日
			// Neither a null value nor the literal text null replaces the stored birthday or its
			// label.
			if (data != null && !data.equals("null")) {
				presenter.setBirthday(data);
				txt_user_info_birthday.setText(data);
			}
		}

	}
}
