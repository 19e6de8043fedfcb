/*
 * Maps the library's navigation and payment hooks onto this app's screens. Most overrides call the
 * inherited goTo with an activity class and an optional UIDForm. Three overrides instead broadcast
 * a tab-change intent so the main screen switches tab, and login or registration restart the
 * activity stack. Payment hooks hand the current activity to the Alipay or WeChat Pay manager and
 * return its boolean result.
 */
package com.calrolor.main.app;

import android.content.Intent;

import com.app.alipay.AlipayManager;
import com.app.controller.impl.FunctionRouterImpl;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.PushB;
import com.app.ui.BaseActivity;
import com.app.util.MLog;
import com.app.wxpay.WXPayManager;
import com.calrolor.main.activity.ChatActivity;
import com.calrolor.main.activity.ConcernedActivity;
import com.calrolor.main.activity.DetailsActivity;
import com.calrolor.main.activity.GiftReceviceActivity;
import com.calrolor.main.activity.GreetMessageActivity;
import com.calrolor.main.activity.HelloVoiceActivity;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.LookedMeActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.MyConcernedActivity;
import com.calrolor.main.activity.NearbyActivity;
import com.calrolor.main.activity.PushDialogActivity;
import com.calrolor.main.activity.RegisterActivity;
import com.calrolor.main.activity.UploadavatarActivity;
import com.calrolor.main.activity.UserBindPhoneActivity;
import com.calrolor.main.activity.UserChangeNicknameActivity;
import com.calrolor.main.activity.UserCheckIdActivity;
import com.calrolor.main.activity.UserConditionActivity;
import com.calrolor.main.activity.UserCreditActivity;
import com.calrolor.main.activity.UserInfoActivity;
import com.calrolor.main.activity.UserMonologueActivity;
import com.calrolor.main.activity.UserPhotoActivity;
import com.calrolor.main.activity.UserSettingActivity;
import com.calrolor.main.activity.WebActivity;

public class YAFunctionRouterImpl extends FunctionRouterImpl {

    @Override
    public void openUserAppAlbum() {
        goTo(UserPhotoActivity.class, null);
    }

    @Override
    public void openUploadAvatar() {
        goTo(UploadavatarActivity.class, null);
    }

    @Override
    public void profileEidt() {
        goTo(UserInfoActivity.class, null);
    }

    @Override
    public void editNickName() {
        goTo(UserChangeNicknameActivity.class, null);
    }

    @Override
    public void mononlgueEdit() {
        goTo(UserMonologueActivity.class, null);
    }

    @Override
    public void conditionFriend() {
        goTo(UserConditionActivity.class, null);
    }

    @Override
    public void openBackCamera() {
    }

    @Override
    public void openFrontCameraPriority() {
    }

    @Override
    public void openPhoneAlbum() {
    }

    @Override
    public void carMember() {

    }

    @Override
    public void diamondMember() {
    }

    @Override
    public void mobileRecharge() {
    }

    @Override
    public void openPayPage() {
    }

    @Override
    public void richesCenter() {
    }

    @Override
    public void greet(String uid) {
    }

    @Override
    public void userDetails(UIDForm form) {
        // The caller's UIDForm is forwarded unchanged as the form for the opened screen.
        goTo(DetailsActivity.class, form);
    }

    @Override
    public void chatWith(UIDForm form) {
        goTo(ChatActivity.class, form);
    }

    @Override
    public void authIDCard() {
        goTo(UserCheckIdActivity.class, null);
    }

    @Override
    public void checkUpdate() {
    }

    @Override
    public void myFollowUserList() {
    }

    @Override
    public void systemMessage() {
    }

    @Override
    public void message() {
        // Each tab request is an intent with the controller's tab-change action and a "tabIndex"
        // extra, sent as an in-app broadcast. Message uses 2, yuanfen uses 0 and search uses 1, so
        // these numbers must match the tab order of whatever handles that action.
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 2);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void radar() {
        goTo(NearbyActivity.class, null);
    }

    @Override
    public void nearbyUserList() {

    }

    @Override
    public void seeMeList() {
        goTo(LookedMeActivity.class, null);
    }

    @Override
    public void yuanfen() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 0);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void search() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 1);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void changePassword() {
        // Changing the password opens the same phone-binding screen as bindMobilePhone.
        goTo(UserBindPhoneActivity.class, null);
    }

    @Override
    public void bindMobilePhone() {
        goTo(UserBindPhoneActivity.class, null);
    }

    @Override
    public void pushSetting() {
    }

    @Override
    public void openWebView(String url) {
        // Delegates to the inherited overload, with WebActivity as the screen that hosts the URL.
        openWebView(WebActivity.class, url);
    }

    @Override
    public void systemSetting() {
        goTo(UserSettingActivity.class, null);
    }

    @Override
    public void creditPage() {
        goTo(UserCreditActivity.class, null);
    }

    @Override
    public void followedMe() {
        goTo(ConcernedActivity.class, null);
    }

    @Override
    public void greetMessage() {
        goTo(GreetMessageActivity.class, null);
    }

    @Override
    public void goBetween() {

    }

    @Override
    public void activityDiscount() {
        // Builds a relative path, appends getSID() directly after the '?', and routes the result
        // through openWebView(String) to WebActivity.
        openWebView("/m/advertisements/mobile_fare?" + getSID());
    }

    @Override
    public void webViewContent(String webContent) {
        // Finishes the current activity when the marker text appears anywhere in the content, that
        // is, when indexOf returns 0 or more. webContent must not be null, since indexOf is called
        // on it.
        if (webContent.indexOf("yf_payment_go_back") > -1) {
            getAppController().getCurrentActivity().finish();
        }
    }

    @Override
    public void registerNewUser() {
        // Opens registration with the close flag set, resets the unread count to 0, then asks
        // ActivityManager to finish every activity it tracks. The timestamp is only logged.
        getAppController().goTo(RegisterActivity.class, null, true, -1);
        getAppController().setUnReadMessageCount(0);
        ActivityManager.getInstance().finishAllActivity();
        MLog.e("Router", System.currentTimeMillis() + "");
    }

    @Override
    public void login() {
        // Same sequence as registerNewUser, with LoginActivity as the target.
        getAppController().goTo(LoginActivity.class, null, true, -1);
        getAppController().setUnReadMessageCount(0);
        ActivityManager.getInstance().finishAllActivity();
        MLog.e("Router", System.currentTimeMillis() + "");
    }

    @Override
    public boolean startAlipay(String payType, String orderId) {
        // The current activity is cast to BaseActivity, so a ClassCastException is thrown if
        // another kind of activity is in front. The manager's boolean result is returned as is.
        return AlipayManager.getInstance().pay(
                (BaseActivity) getAppController().getCurrentActivity(),
                payType, orderId);
    }

    @Override
    public boolean startMMPay(String payType, String orderId) {
        // Always reports false, so this pay type is never started here.
        return false;
    }

    @Override
    public void initThirdPaySDK() {

    }

    @Override
    public void initVoipSDK() {

    }

    @Override
    public void mainActivity() {
        getAppController().goTo(MainActivity.class, null, true, -1);
    }

    @Override
    public void deskPush(PushB push) {
        // The push is stored under the "push_dialog" key before the activity is launched, so the
        // data is in place by the time that screen starts.
        getAppController().setTempData("push_dialog", push);
        goTo(PushDialogActivity.class, null);
    }

    @Override
    public void toMyAttention() {
        goTo(MyConcernedActivity.class, null);
    }

    @Override
    protected boolean startWXPay(String payType, String orderId) {
        // Same cast and pass-through as startAlipay, but using the WeChat Pay manager; this
        // override is protected rather than public.
        return WXPayManager.getInstance().pay(
                (BaseActivity) getAppController().getCurrentActivity(),
                payType, orderId);
    }

    @Override
    public void toHellowVoice() {
        goTo(HelloVoiceActivity.class, null);
    }

    @Override
    public void successSample() {
    }

    @Override
    public void offlineActivity() {
    }

    @Override
    public void toGiftCenter() {
        goTo(GiftReceviceActivity.class, null);
    }

}
