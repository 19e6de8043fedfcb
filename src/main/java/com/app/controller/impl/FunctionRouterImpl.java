/*
 * A base router maps named app functions to screen starts through the app controller. Most hooks
 * here have empty bodies and an app's subclass fills them in. The web-page hooks build
 * server-relative paths, adding the session id for product pages, and hand them to
 * openWebView(String), which does nothing here. The protected two-argument openWebView turns a
 * relative path into a full server url and opens the given web screen. Every payment start method
 * here returns false.
 */
package com.app.controller.impl;

import android.app.Activity;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IFunctionRouter;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.PushB;

/**
 * The framework can't name an app's screens, so hooks that open screens do nothing here and an
 * app's router overrides them. Made before RuntimeData is set up, so building it touches nothing.
 */
public class FunctionRouterImpl implements IFunctionRouter {

    /**
     * Fetched on each call rather than kept in a field, so nothing is looked up when the router is
     * built.
     */
    protected IAppController getAppController() {
        return ControllerFactory.getAppController();
    }

    protected void goTo(Class<? extends Activity> cls, Form form) {
        // Never closes the calling screen, and -1 means no result is requested.
        getAppController().goTo(cls, form, false, -1);
    }

    /** A url starting with "/" is a page of the app's server. */
    protected void openWebView(Class<? extends Activity> webActivity, String url) {
        WebForm form = new WebForm();
        form.setUrl(url.startsWith("/") ? ServerApi.getServerUrl() + url : url);
        goTo(webActivity, form);
    }

    /** "sid=...", for server pages. */
    protected String getSID() {
        // The sid is added as is, with no URL encoding, and the product hooks put it straight into
        // a query string.
        return "sid=" + RuntimeData.getInstance().getSid();
    }

    /** A stand-in SDK, so nothing starts. */
    protected boolean startWXPay(String payType, String orderId) {
        // False tells the caller that no payment was started.
        return false;
    }

    @Override
    public void openUserAppAlbum() {
    }

    @Override
    public void openUploadAvatar() {
    }

    @Override
    public void profileEidt() {
    }

    @Override
    public void editNickName() {
    }

    @Override
    public void mononlgueEdit() {
    }

    @Override
    public void conditionFriend() {
    }

    @Override
    public void authIDCard() {
    }

    @Override
    public void changePassword() {
    }

    @Override
    public void bindMobilePhone() {
    }

    @Override
    public void creditPage() {
    }

    @Override
    public void systemSetting() {
    }

    @Override
    public void pushSetting() {
    }

    @Override
    public void checkUpdate() {
    }

    @Override
    public void toHellowVoice() {
    }

    @Override
    public void toSetMatchQuestions() {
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
    public void greet(String uid) {
    }

    @Override
    public void userDetails(UIDForm form) {
    }

    @Override
    public void chatWith(UIDForm form) {
    }

    @Override
    public void myFollowUserList() {
    }

    @Override
    public void toMyAttention() {
    }

    @Override
    public void followedMe() {
    }

    @Override
    public void seeMeList() {
    }

    @Override
    public void radar() {
    }

    @Override
    public void nearbyUserList() {
    }

    @Override
    public void goBetween() {
    }

    @Override
    public void mainActivity() {
    }

    @Override
    public void yuanfen() {
    }

    @Override
    public void search() {
    }

    @Override
    public void message() {
    }

    @Override
    public void systemMessage() {
    }

    @Override
    public void greetMessage() {
    }

    @Override
    public void toGiftCenter() {
    }

    @Override
    public void deskPush(PushB push) {
    }

    @Override
    public void registerNewUser() {
    }

    @Override
    public void login() {
    }

    /** The web screen is the app's to name. */
    @Override
    public void openWebView(String url) {
    }

    @Override
    public void webViewContent(String webContent) {
    }

    @Override
    public void registerAgreement() {
        // Goes through openWebView(String), so nothing opens unless a subclass overrides that
        // method.
        openWebView("/m/agreement");
    }

    @Override
    public void activityDiscount() {
    }

    @Override
    public void helper() {
        // Same route as the agreement page, with the help path.
        openWebView("/m/help");
    }

    @Override
    public void successSample() {
    }

    @Override
    public void offlineActivity() {
    }

    @Override
    public void messageMonth() {
        // Builds "/m/products?fee_type=monthly&sid=<sid>". The relative form suits the
        // two-argument openWebView, which adds the server address.
        openWebView("/m/products?fee_type=monthly&" + getSID());
    }

    @Override
    public void productPage() {
        // The product list with no fee_type filter, only the session id.
        openWebView("/m/products?" + getSID());
    }

    @Override
    public void vipMemberDes() {
        // Same page as messageMonth but with fee_type=vip.
        openWebView("/m/products?fee_type=vip&" + getSID());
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
    public void initThirdPaySDK() {
    }

    @Override
    public void initVoipSDK() {
    }

    /** The payment SDKs are stand-ins that never take a payment. */
    @Override
    public boolean startAlipay(String payType, String orderId) {
        // Callers get false, meaning no payment was started.
        return false;
    }

    @Override
    public boolean startMMPay(String payType, String orderId) {
        // Like startAlipay, reports that nothing was started.
        return false;
    }
}
