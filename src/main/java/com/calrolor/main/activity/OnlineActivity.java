/*
 * Hosts the OnlineWidget declared in the layout and acts as its view callback. The widget reports
 * loading results, greeting outcomes, profile visits and lost connectivity. The activity answers
 * with toasts, a jump to DetailsActivity, or the shared network-error panel. onCreateWidget
 * attaches this activity to the widget before starting it, so callbacks issued after start() have
 * a receiver.
 */
package com.calrolor.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.onlinewidget.OnlineWidget;
import com.app.onlinewidget.OnlineWidgetView;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.calrolor.main.R;

public class OnlineActivity extends YFBaseActivity implements OnlineWidgetView {

	OnlineWidget iWidget;
	
	@Override
	public void getDataFail(String msg) {
		this.hideProgress();
		// msg must not be null, because length() is called on it directly. An empty string falls
		// back to the generic data-failure text.
		if (msg.length()==0) {
			showToast(R.string.app_data_fail);
		}else {
			showToast(msg);
		}
		
	}


	@Override
	public void getDataSuccess() {
		this.hideProgress();
		
		
	}


	@Override
	public void greetSuccess(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_success_default): msg);
		
	}


	@Override
	public void greetFail(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_fail): msg);
		
	}


	@Override
	public void greetFirst(String msg) {
		// A null or empty msg is replaced by the default success text, and the first-greeting text
		// is then always appended. For an empty msg the toast is the default text followed by that
		// suffix.
		if(TextUtils.isEmpty(msg)) msg = getResString(R.string.app_great_success_default);
		msg += getResString(R.string.app_great_success_first);
		showToast(msg);
		
	}
	
	@Override
	public void visite(String uid) {
		MLog.i("visite", uid);
		// The uid travels to DetailsActivity wrapped in a UIDForm passed through goTo.
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		goTo(DetailsActivity.class,uf);
		
	}

	
	@Override
	public void netUnable() {
		this.hideProgress();
		// Shows the network-error panel and turns its button into a shortcut that opens the
		// device's network settings.
		View v = findViewById(R.id.network_error);
		v.setVisibility(View.VISIBLE);
		Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
		btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
		btnNetError.setVisibility(View.VISIBLE);
		// The button hides itself after opening settings, so the error panel stays up until
		// something else hides it; the next netUnable shows the button again.
		btnNetError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNetSetting();
				v.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected BaseWidget onCreateWidget() {
		// The title is a fixed string literal rather than a string resource.
		setTitle("搜索在线");
		iWidget=(OnlineWidget) findViewById(R.id.widget_online);
		iWidget.setWidgetView(this);
		iWidget.start();
		return iWidget;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	

}
