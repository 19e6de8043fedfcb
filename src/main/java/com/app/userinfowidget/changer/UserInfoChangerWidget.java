/*
 * Shows one editor for a single profile field, chosen by the type in the form its host supplies: a
 * single- or multiple-choice list, phone and QQ fields, a date picker, or a province and city
 * wheel pair. The result is one string beginning with userinfo:, posted on the default EventBus,
 * after which the host is told to finish. setWidgetView must run before onCreateContent, because
 * every parameter is read through the host's getParamForm. Single choice posts on item click; the
 * other types post when sendChxData runs, called from outside or by the city OK row.
 */
package com.app.userinfowidget.changer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userinfowidget.ActionSheet;
import com.app.userinfowidget.StringArrayForm;
import com.app.userinfowidget.UserInfoWidget;
import com.yuanfen.userinfowidget.R;

import de.greenrobot.event.EventBus;

import kankan.wheel.widget.WheelView;

public class UserInfoChangerWidget extends BaseWidget implements
		IUserInfoChangerView, AdapterView.OnItemClickListener {

	private IUserInfoChangerWidgetView iview;

	private ListView lstView_info_getter;

	private String[] dataArray;

	// UserInfoWidget.NORMAL (single), LOT (multiple), CONTACT, DATE (date picker) or CITY
	private int type;

	/**
	 * Created by showNormalSelection; sendChxData reads it for every type other than DATE, CITY
	 * and CONTACT.
	 */
	private InfoChangerAdapter changerAdapter;

	private DatePicker dataPicker;
	
	private View layout_userinfo_contact;
	
	private EditText edttxt_user_info_phone;
	
	private EditText edttxt_user_info_qq;
	
	private CheckBox chk_user_info_is_public;
	
	private View layout_userinfo_city;
	
	/**
	 * Set to province-city by the city OK row just before it calls sendChxData.
	 */
	private String cityInfo;
	
	/**
	 * Null until the user moves the date picker; sendChxData then falls back to the date passed
	 * in.
	 */
	String dateData;
	
	public UserInfoChangerWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserInfoChangerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserInfoChangerWidget(Context context) {
		super(context);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_info_changer);
		lstView_info_getter = (ListView) findViewById(R.id.lstView_info_getter);
		layout_userinfo_contact=findViewById(R.id.layout_userinfo_contact);
		layout_userinfo_city=findViewById(R.id.fragment_wheelview_linearlayout);

		// Both values come from the host's form, so the host must already be attached through
		// setWidgetView.
		dataArray = getParamForm().getDataArray();
		type = getParamForm().getSingleOrMuti();
		dataPicker = (DatePicker) this.findViewById(R.id.dataPicker);
		edttxt_user_info_phone=(EditText) findViewById(R.id.edttxt_user_info_phone);
		edttxt_user_info_qq=(EditText) findViewById(R.id.edttxt_user_info_qq);
		chk_user_info_is_public=(CheckBox) findViewById(R.id.chk_user_info_is_public);

	}

	@Override
	public void setWidgetView(IView iView) {
		this.iview = (IUserInfoChangerWidgetView) iView;
	}

	@Override
	protected void onAfterCreate() {

		if (type == UserInfoWidget.NORMAL) {
			showNormalSelection(true, dataArray);

		} else if (type == UserInfoWidget.LOT) {
			showNormalSelection(false, dataArray, getParamForm().getExitedData());
		}else if(type==UserInfoWidget.CONTACT){
			
			layout_userinfo_contact.setVisibility(View.VISIBLE);
			lstView_info_getter.setVisibility(View.GONE);
			layout_userinfo_city.setVisibility(View.GONE);
			dataPicker.setVisibility(View.GONE);
			
			edttxt_user_info_phone.setText(getParamForm().getMobile());
			edttxt_user_info_qq.setText(getParamForm().getQq());
			chk_user_info_is_public.setChecked(getParamForm().isAllowMobile());
			
		} else if (type == UserInfoWidget.DATE) {
			
			layout_userinfo_contact.setVisibility(View.GONE);
			lstView_info_getter.setVisibility(View.GONE);
			layout_userinfo_city.setVisibility(View.GONE);
			dataPicker.setVisibility(View.VISIBLE);

			// The existing value is year-month-day split on hyphens; the month drops by 1 because
			// DatePicker counts months from 0, e.g. a month part of 5 becomes index 4.
			dataPicker.init(Integer.valueOf(getParamForm().getExitedData().split("-")[0]),
							Integer.valueOf(getParamForm().getExitedData().split("-")[1])-1,
							Integer.valueOf(getParamForm().getExitedData().split("-")[2]), new DatePicker.OnDateChangedListener() {

								@Override
								public void onDateChanged(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// Adds the month back and pads nothing, so month index 0 is
									// stored as 1 and single-digit days stay single-digit.
									dateData=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
									
								}
							});
		} else if(type==UserInfoWidget.CITY){
			
			layout_userinfo_contact.setVisibility(View.GONE);
			lstView_info_getter.setVisibility(View.GONE);
			layout_userinfo_city.setVisibility(View.VISIBLE);
			dataPicker.setVisibility(View.GONE);
			
			// getProvince supplies the first-wheel list and getCity supplies one city list per
			// province, in matching order.
			operationCity(getParamForm().getProvince(), getParamForm().getCity());
			
		}

	}
	
	private void showNormalSelection(boolean isSingle,String[] dataArray){
		showNormalSelection(isSingle,dataArray, null);
	}
	
	private void showNormalSelection(boolean isSingle,String[] dataArray,String exitedData){
		
		if(exitedData!=null){
			// split drops trailing empty strings, so a stored "A,C," from getChxData yields A and
			// C; with choices A, B, C the states become true, false, true.
			String[] stringS = exitedData.split(",");
			boolean[] mCheckedState = new boolean[dataArray.length];
			for (int i = 0; i < dataArray.length; i++) {
				for (int j = 0; j < stringS.length; j++) {
					if(dataArray[i].equals(stringS[j])){
						mCheckedState[i]=true;
						break;
					}
				}
			}
				
			changerAdapter = new InfoChangerAdapter(getContext(), dataArray, isSingle,mCheckedState);
		}else{
			changerAdapter = new InfoChangerAdapter(getContext(), dataArray, isSingle);
		}
			
		layout_userinfo_contact.setVisibility(View.GONE);
		dataPicker.setVisibility(View.GONE);
		layout_userinfo_city.setVisibility(View.GONE);
		lstView_info_getter.setVisibility(View.VISIBLE);
		lstView_info_getter.setAdapter(changerAdapter);
		
	}

	@Override
	protected void addViewAction() {
		// Only single-choice rows react to item clicks; in multiple mode the check boxes take
		// their own taps.
		if (type == UserInfoWidget.NORMAL) {
			lstView_info_getter.setOnItemClickListener(this);
		}
	}

	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public StringArrayForm getParamForm() {
		return iview.getParamForm();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Posts the clicked choice at once, e.g. userinfo:B, and closes, so single choice needs no
		// save step.
		StringBuffer sb = new StringBuffer("userinfo:" + dataArray[position]);
		EventBus.getDefault().post(sb.toString());

		finish();
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void netUnablePrompt() {
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
	}

	@Override
	public void requestDataFail(String error) {
	}

	@Override
	public void netUnable() {
	}

	@Override
	public void sendChxData() {

		StringBuffer sb = null;
		if (type == UserInfoWidget.DATE) {
			
			String s=dateData==null?getParamForm().getExitedData():dateData;
			
			sb = new StringBuffer("userinfo:" + s);
		} else if (type == UserInfoWidget.CITY) {
			sb = new StringBuffer("userinfo:" + cityInfo);
		} else if (type == UserInfoWidget.CONTACT) {
			sb = new StringBuffer();
			// Fields are joined by the letter a: phone, then QQ, then true or false for the public
			// box, e.g. userinfo:<phone>a<qq>atrue.
			sb.append("userinfo:" + edttxt_user_info_phone.getText() + "a" + edttxt_user_info_qq.getText()+ "a"+chk_user_info_is_public.isChecked());
		} else {
			// NORMAL and LOT end up here; for LOT the result is the checked items joined by
			// commas, with a trailing comma.
			sb = new StringBuffer("userinfo:" + changerAdapter.getChxData());
		}

		EventBus.getDefault().post(sb.toString());
		finish();

	}
	
	private void operationCity(final String[] first_res, final String[][] second_res){
		
		LinearLayout linear_ok=(LinearLayout) layout_userinfo_city.findViewById(R.id.linear_actionsheet_dialog_ok);
        TextView title_ms=(TextView) layout_userinfo_city.findViewById(R.id.wheelview_title);
        TextView ok_text=(TextView) layout_userinfo_city.findViewById(R.id.dialog_wheelview_ok);
        title_ms.setText("城市选择");
        ok_text.setText("保存");
        
	    final WheelView firstwheel = (WheelView)layout_userinfo_city.findViewById(R.id.wheelview_first);
	    final WheelView secondwheel = (WheelView)layout_userinfo_city.findViewById(R.id.wheelview_second);
	    
	    // Wires the wheels through the shared ActionSheet instance, which is also the instance
	    // whose isScrolling the OK handler below reads.
	    ActionSheet.getInstance().createProvinceCity(getContext(), firstwheel,secondwheel,first_res,second_res);
	    
        linear_ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int wheel1 = firstwheel.getCurrentItem();
                // While the first wheel still scrolls, the second still holds the old list.
                int wheel2 = ActionSheet.getInstance().isScrolling() ? 0 : secondwheel.getCurrentItem();
                String provinces=first_res[wheel1];
                String city = second_res[wheel1][wheel2];
                // Province and city are joined with a hyphen, e.g. first entry P and second entry
                // C give P-C.
                cityInfo=provinces+"-"+city;
                sendChxData();
            }
        });
	
	}

}
