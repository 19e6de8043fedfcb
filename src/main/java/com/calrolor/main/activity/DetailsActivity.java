/*
 * User profile screen with two widgets: the main details widget, which reports back through this
 * activity, and an ad widget registered next to it. Each resume requests the ad for the detail
 * position. Widget events become toasts with localized fallbacks, a title change, or navigation to
 * the report, photo, avatar and gift-shop screens, with the target uid carried in a UIDForm. Back
 * key presses and all touch events go to the details widget.
 */
package com.calrolor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.activity.PhotoActivity;
import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.adwidget.ADWidget;
import com.app.details.DetailsWidget;
import com.app.details.IDetailsWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.calrolor.main.R;

public class DetailsActivity extends YFBaseActivity implements IDetailsWidgetView{
    private DetailsWidget detailsWidget = null;
    private ADWidget adWidget;
    private ImagePresenter presenter;
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected BaseWidget onCreateWidget() {
        detailsWidget = (DetailsWidget)findViewById(R.id.widget_details);
        detailsWidget.setWidgetView(this);
        detailsWidget.start();
        adWidget = (ADWidget)findViewById(R.id.widget_ad);
        // The ad widget is registered with the base activity, but only the details widget is
        // returned as the main widget.
        registerWidget(adWidget);
        adWidget.start();
        return detailsWidget;
    }


    @Override
    public void report(String uid) {
        if (MLog.debug) {
            // Logs only when MLog.debug is on.
            MLog.i("Details", "report:" + uid);
        }
        UIDForm form = new UIDForm();
        form.setUid(uid);
        goTo(UserreportActivity.class, form);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // On key-down, back is handled by the widget and consumed, so the activity does
                // not finish here by itself.
                detailsWidget.back();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void nickName(String name) {
        setTitle(name);
    }
    @Override
    public void toMorePhotos(PhotoForm form) {
        goTo(PhotoActivity.class, form);
    }

    @Override
    public void greetSuccess(String msg) {
        // Each success and failure toast below uses the widget's message when it is non-empty, and
        // otherwise a fixed string resource for that action.
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_greet_success):msg);
    }

    @Override
    public void greetFail(String msg) {
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_greet_fail):msg);
    }

    @Override
    public void followSuccess(String msg) {
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_follow_success):msg);
    }

    @Override
    public void followFail(String msg) {
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_follow_fail):msg);
    }

    @Override
    public void blackSuccess(String msg) {
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_black_success):msg);
    }

    @Override
    public void blackFail(String msg) {
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.details_black_fail):msg);
    }

    @Override
    public void startRequestData() {
        showProgress(R.string.details_loading, true);
    }

    @Override
    public UIDForm getParamForm() {
        // Callers must open this screen with a UIDForm parameter, or this cast fails.
        return (UIDForm) getParam();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the ad is fetched again after returning from another screen.
		adWidget.getAD(ADB.ADPosition.DETAIL);
		this.presenter = new ImagePresenter(R.drawable.avatar_default);
	}
	
    @Override
    public void lookAvatar(UserDetailP userDetailP) {
        Bundle bundle = new Bundle();
        bundle.putString("name", userDetailP.getNickname());
        // The big avatar URL and the nickname go to AvatarActivity under the img and name keys it
        // reads.
        bundle.putString("img", userDetailP.getBig_avatar());
        Intent intent = new Intent(this, AvatarActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void goGiftShop(String uid) {
        UIDForm uf = new UIDForm();
        uf.setUid(uid);
        goTo(GiftShopActivity.class, uf);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The widget's result is returned directly, so the activity's own touch handling is
        // bypassed.
        return detailsWidget.onTouchEvent(event);
    }

}
