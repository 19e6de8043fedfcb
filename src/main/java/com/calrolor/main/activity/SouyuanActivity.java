/*
 * Hosts a SouyuanWidget list plus an ADWidget that loads the ad for ADB.ADPosition.SEARCH. The
 * activity acts as the list's view callback, handling greetings, visits and errors as
 * OnlineActivity does. It also recovers after an outage. When connectivity returns while the
 * network-error panel is visible, the panel is hidden and the presenter fetches the first page
 * again. The right-side refresh button and refreshData both call the widget's refresh().
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.adwidget.ADWidget;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.ADB;
import com.app.souyuan.ISouyuanWidgetView;
import com.app.souyuan.SouyuanPresenter;
import com.app.souyuan.SouyuanWidget;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.calrolor.main.R;

public class SouyuanActivity extends YFBaseActivity implements
		ISouyuanWidgetView {
	private SouyuanWidget souyuanWidget = null;
	private ADWidget adWidget;

	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.souyuan_title);
		// Adds this instance to the shared ActivityManager list during content creation.
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.showRightRefresh(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				souyuanWidget.refresh();
			}
		});
	}

	@Override
	protected void netisAvailable() {
		super.netisAvailable();
		View v = findViewById(R.id.network_error);
		// Reloading only when the error panel was showing means a list that is already displayed
		// is not refetched on every connectivity event.
		if (v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			// The cast requires the widget's presenter to be a SouyuanPresenter, and getFirstPage
			// requests the list's first page again.
			SouyuanPresenter souyuan = (SouyuanPresenter) souyuanWidget
					.getPresenter();
			souyuan.getFirstPage();
		}
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		souyuanWidget.refresh();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		souyuanWidget = (SouyuanWidget) findViewById(R.id.widget_souyuan);
		souyuanWidget.setWidgetView(this);
		souyuanWidget.start();
		adWidget = (ADWidget) findViewById(R.id.widget_ad);
		// The ad widget is registered with the activity and started here, while the list widget is
		// returned as the screen's main widget.
		this.registerWidget(adWidget);
		adWidget.start();
		adWidget.getAD(ADB.ADPosition.SEARCH);
		return souyuanWidget;
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	public void getDataFail(String msg) {
		this.hideProgress();
		// msg must be non-null because length() is called directly. An empty string shows the
		// generic failure resource instead.
		if (msg.length() == 0) {
			showToast(R.string.app_data_fail);
		} else {
			showToast(msg);
		}

	}

	@Override
	public void getDataSuccess() {
		this.hideProgress();

	}

	@Override
	public void greetSuccess(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_success_default)
				: msg);
	}

	@Override
	public void greetFail(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_fail)
				: msg);
	}

	@Override
	public void greetFirst(String msg) {
		// For msg "" the toast reads the default success text followed by the first-greeting text.
		// For a non-empty msg, the suffix is appended to msg itself.
		if (TextUtils.isEmpty(msg))
			msg = getResString(R.string.app_great_success_default);
		msg += getResString(R.string.app_great_success_first);
		showToast(msg);
	}

	@Override
	public void visite(String uid) {
		MLog.i("visite", uid);
		// The uid is packed into a UIDForm so DetailsActivity receives it via goTo.
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		goTo(DetailsActivity.class, uf);
	}

	@Override
	public void netUnable() {
		this.hideProgress();
		// Shows the network-error panel whose visibility netisAvailable later checks to decide
		// whether to reload.
		View v = findViewById(R.id.network_error);
		v.setVisibility(View.VISIBLE);
		Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
		// The button is relabelled and made visible each time, undoing the GONE set by a previous
		// click.
		btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
		btnNetError.setVisibility(View.VISIBLE);
		btnNetError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNetSetting();
				// Hides the clicked button after opening settings; the panel itself stays visible
				// until the network is back, and the next netUnable shows the button again.
				v.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
