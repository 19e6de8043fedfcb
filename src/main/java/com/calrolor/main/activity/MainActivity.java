/*
 * Builds the app's main five-tab screen, where each tab hosts a child activity and a cursor image
 * slides under the selected tab. Tab changes come from a touch, a local broadcast or a call such
 * as toMessage, and go through setCurrTab or the tab listener. These move the cursor, recolor the
 * tab icons, and either refresh the unread badge or hide the pop-up widgets. A MessagePresenter
 * created during setup supplies the shared appController, which the badge, routing, broadcast
 * action and exit logic all read. The back key is offered first to the current child activity;
 * otherwise it takes two presses within waitTime to exit.
 */
package com.calrolor.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.activity.iview.IMessageView;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.presenter.MessagePresenter;
import com.app.controller.IAppController;
import com.app.controller.impl.ADControllerImpl;
import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.popwidget.IPopQuestionWidgetView;
import com.app.popwidget.PopQuestionWidget;
import com.app.ui.CustomToast;
import com.app.widget.IRollWidgetView;
import com.app.widget.RollWidget;
import com.calrolor.main.R;

/**
 * Acts as the view for the message presenter and both notification widgets, so their callbacks
 * (toasts, routing, pop-ups) arrive here.
 */
public class MainActivity extends TabActivity implements IMessageView, IRollWidgetView, IPopQuestionWidgetView {
    private TabHost tabHost = null;
    private TabWidget tabWidget = null;
    private View yuanfenView = null; //缘分Tab
    private View souyuanView = null;// 搜缘Tab
    private View sixinView = null;// 私信Tab
    private View fujinView = null;//附近Tab
    private View woView = null;//我Tab
    private ImageView imgCursor;  //游标
    private float endCursorX = 0; // 结束游标的位置
    private float startCursorX = 0; // 开始游标的位置
    private float offset = 0;   //图片移动的偏移量
    private float tabSubW = 0.0f, cursorW = 0.0f;  //单个Tab的宽度  图标宽度
    private PopQuestionWidget questionWidget = null; //我问小Widget
    private RollWidget rollWidget = null;//滚动显示提示的Widget
    private MessagePresenter msgPresenter = null;
    private TextView txtBadge = null; //私信的未读标识
    private IAppController appController = null;
    /**
     * Registered with LocalBroadcastManager at the end of onAfterCreate and unregistered in
     * onDestroy; null until then.
     */
    private TabeChangeReceiver tabReceiver = null;
    /**
     * Longest gap, in milliseconds, between two back presses that still counts as a request to
     * exit.
     */
    private long waitTime = 2000;
    /**
     * Time of the last back press that showed the exit prompt; 0 means no prompt is pending, so
     * the next press only prompts. Tab changes and tab broadcasts reset it.
     */
    private long touchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // onAfterCreate assigns appController, so it must run before the setStartProcess call
        // below, or that call finds a null field.
        onAfterCreate(savedInstanceState);
        appController.setStartProcess(null);
        ActivityManager.getInstance().addActivity(this);
        RuntimeData.getInstance().whetherNew = false;
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
        rollWidget = (RollWidget) this.findViewById(R.id.roll_widget);
        rollWidget.start(this);
        questionWidget = (PopQuestionWidget) this.findViewById(R.id.pop_question_widget);
        questionWidget.setWidgetView(this);
        questionWidget.start();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Every tab except the message tab uses the tab_yuanfen layout; only the title text and
        // icon differ.
        yuanfenView = inflater.inflate(R.layout.tab_yuanfen, null); // 缘分tab
        TextView tab1Text = (TextView) yuanfenView.findViewById(R.id.txt_tabTitle);
        tab1Text.setText(getResources().getString(R.string.tab_yuanfen));
        ImageView tab1Icon = (ImageView) yuanfenView.findViewById(R.id.img_tabIcon);
        tab1Icon.setImageResource(R.drawable.tab_yuanfen);

        souyuanView = inflater.inflate(R.layout.tab_yuanfen, null);  // 搜缘tab
        TextView tab2text = (TextView) souyuanView.findViewById(R.id.txt_tabTitle);
        tab2text.setText(getResources().getString(R.string.tab_search));
        ImageView tab2Icon = (ImageView) souyuanView.findViewById(R.id.img_tabIcon);
        tab2Icon.setImageResource(R.drawable.tab_souai);

        // 私信tab
        sixinView = inflater.inflate(R.layout.tab_yuanfen_badge, null);
        TextView tab3text = (TextView) sixinView.findViewById(R.id.txt_tabTitle);
        tab3text.setText(getResources().getString(R.string.tab_message));
        ImageView tab3Icon = (ImageView) sixinView.findViewById(R.id.img_tabIcon);
        tab3Icon.setImageResource(R.drawable.tab_sixin);
        // Only tab_yuanfen_badge has the count view, so txtBadge is the single unread counter that
        // setUnReadMessageBadge updates.
        txtBadge = (TextView) sixinView.findViewById(R.id.txt_msgCount);

        // 附近tab
        fujinView = inflater.inflate(R.layout.tab_yuanfen, null);

        TextView tab4text = (TextView) fujinView.findViewById(R.id.txt_tabTitle);
        tab4text.setText(getResources().getString(R.string.tab_nearby));
        ImageView tab4Icon = (ImageView) fujinView.findViewById(R.id.img_tabIcon);
        tab4Icon.setImageResource(R.drawable.tab_fujin);

        // 我tab
        woView = inflater.inflate(R.layout.tab_yuanfen, null);
        TextView tab5text = (TextView) woView.findViewById(R.id.txt_tabTitle);
        tab5text.setText(getResources().getString(R.string.tab_me));
        ImageView tab5Icon = (ImageView) woView.findViewById(R.id.img_tabIcon);
        tab5Icon.setImageResource(R.drawable.tab_woo);

        tabHost = getTabHost();
        // Each tab id is its index as a string; the change listener and setTabIcon both depend on
        // this 0 to 4 mapping.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(yuanfenView)
                .setContent(new Intent(this, YuanFenActivity.class)));

        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(souyuanView)
                .setContent(new Intent(this, SouyuanActivity.class)));

        tabHost.addTab(tabHost.newTabSpec("2").setIndicator(sixinView)
                .setContent(new Intent(this, MessageActivity.class)));

        tabHost.addTab(tabHost.newTabSpec("3").setIndicator(fujinView)
                .setContent(new Intent(this, FoundActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("4").setIndicator(woView)
                .setContent(new Intent(this, UserMainActivity.class)));

        // initCursorAnimationRes and setCurrTabIcon count tabWidget's children, so it is read only
        // after all five tabs are added.
        tabWidget = tabHost.getTabWidget();

        // 添加Tab监听回调函数
        addViewAction();
        // Must follow the addTab calls, because the cursor math divides the screen width by the
        // tab count.
        initCursorAnimationRes();
        // Runs before appController is assigned below; setCurrTab and setCurrTabIcon don't read
        // it.
        setCurrTab(0);
        msgPresenter = new MessagePresenter(this);
        msgPresenter.onCreate(this);
        // From here on appController is shared with the tab listener, the receiver and the
        // back-key handling.
        appController = msgPresenter.getAppController();
        appController.startUpdate();
        //缓存广告
        ADControllerImpl.getInstance().loadADFromServer();
        //广播接受
        tabReceiver = new TabeChangeReceiver();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // The receiver accepts only the controller's tab-change action, and through
        // LocalBroadcastManager it gets only broadcasts sent within this app's process.
        filter.addAction(appController.getTabChangeAction());
        lbm.registerReceiver(tabReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        msgPresenter.onDestroy();
        // tabReceiver is created only at the end of onAfterCreate, hence the null check.
        if (tabReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        msgPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        msgPresenter.onResume();
        new ImagePresenter(R.drawable.avatar_default);
    }

    /**
     * 为view添加回调
     */
    protected void addViewAction() {
        tabOnChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Switching tabs cancels a pending exit prompt, so the user must press back twice
                // again on the new tab.
                touchTime = 0;
                if (tabId.equals("0")) {
                    setCurrTabIcon(0, false);
                    setUnReadMessageBadge();
                } else if (tabId.equals("1")) {
                    setCurrTabIcon(1, false);
                    setUnReadMessageBadge();
                } else if (tabId.equals("2")) {
                    // The message tab hides both notification widgets and leaves the badge as it
                    // is; showRollTip and showQuestion also refuse to show while this tab is
                    // current.
                    setCurrTabIcon(2, false);
                    rollWidget.setVisibility(View.GONE);
                    if (questionWidget != null)
                        questionWidget.goneQuestionWidget();
                } else if (tabId.equals("3")) {
                    setCurrTabIcon(3, false);
                    setUnReadMessageBadge();
                } else if (tabId.equals("4")) {
                    // Tab 4 asks for a user detail refresh broadcast and hides the roll tip, which
                    // showRollTip also keeps hidden on this tab.
                    appController.sendRefreshUserDetailBroadcast();
                    setCurrTabIcon(4, false);
                    setUnReadMessageBadge();
                    rollWidget.setVisibility(View.GONE);
                }
            }
        };
        tabHost.setOnTabChangedListener(tabOnChangeListener);
    }

    /**
     * Moves the cursor to index, then highlights that tab and resets every other tab to its plain
     * look.
     */
    private void setCurrTabIcon(int index, boolean sendPressed) {
        onCursorAnimationStart(index);
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            if (i == index) {
                setTabIcon(i, true);
            } else {
                setTabIcon(i, false);
            }
        }
    }

    /**
     * TabHost.setCurrentTab notifies the listener only when the index changes, so the cursor and
     * icons are also refreshed here directly, even when the tab is already current.
     */
    private void setCurrTab(int tabIndex) {
        tabHost.setCurrentTab(tabIndex);
        setCurrTabIcon(tabIndex, true);
    }

    /**
     * 清空私信消息标识
     **/
    private void clearMsgBadge() {
        txtBadge.setText("");
        txtBadge.setVisibility(View.GONE);
    }

    /**
     * 设置Tab图标
     */
    @SuppressLint("ResourceAsColor")
    private void setTabIcon(int index, boolean isFocus) {
        // Looks the indicator up by position, so index must be within the tab count.
        View tabView = tabHost.getTabWidget().getChildAt(index);
        TextView titleView = (TextView) tabView.findViewById(R.id.txt_tabTitle);
        // A focused tab gets mainColor for the title and the _selector drawable for the icon;
        // other tabs get the default color and the plain drawable.
        if (isFocus) {
            titleView.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.tab_txt_default));
        }
        ImageView iconView = (ImageView) tabView.findViewById(R.id.img_tabIcon);
        // The case order matches the order in which onAfterCreate added the tabs.
        switch (index) {
            case 0:
                if (isFocus)
                    iconView.setImageResource(R.drawable.tab_yuanfen_selector);
                else
                    iconView.setImageResource(R.drawable.tab_yuanfen);
                break;
            case 1:
                if (isFocus)
                    iconView.setImageResource(R.drawable.tab_souai_selector);
                else
                    iconView.setImageResource(R.drawable.tab_souai);
                break;
            case 2:
                if (isFocus)
                    iconView.setImageResource(R.drawable.tab_sixin_selector);
                else
                    iconView.setImageResource(R.drawable.tab_sixin);
                break;
            case 3:
                if (isFocus)
                    iconView.setImageResource(R.drawable.tab_fujin_selector);
                else
                    iconView.setImageResource(R.drawable.tab_fujin);
                break;
            case 4:
                if (isFocus)
                    iconView.setImageResource(R.drawable.tab_woo_selector);
                else
                    iconView.setImageResource(R.drawable.tab_woo);
                break;
        }
    }

    /**
     * 初始化动画资源
     */
    private void initCursorAnimationRes() {
        try {
            imgCursor = (ImageView) findViewById(R.id.img_tab_cursor);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Both operands are ints, so the width is truncated before it becomes a float: a
            // 1082-pixel screen with 5 tabs gives 216, not 216.4. With no tabs the division
            // throws, and the catch leaves every cursor field at 0.
            tabSubW = dm.widthPixels / tabWidget.getChildCount();// 单个Tab的宽度
            // The cursor width is taken from the decoded tab_cursor bitmap.
            cursorW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_cursor).getWidth();
            // Centers the cursor within one tab: with tabSubW 216 and a 60-pixel cursor, offset is
            // 78.
            offset = (tabSubW - cursorW) / 2;
            startCursorX = offset;
            Matrix matrix = new Matrix();
            matrix.postTranslate(offset, 0);
            // startCursorX holds the same offset, so the first animation starts from this initial
            // position.
            imgCursor.setImageMatrix(matrix);// 设置动画初始位置
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算移动位置
     *
     * @param index
     */
    private void onCursorAnimationStart(int index) {
        try {
            if (tabWidget != null) {
                // The target is the centering offset plus whole tab widths: with offset 78 and
                // tabSubW 216, index 2 ends at 510. If tabWidget is null, the previous target is
                // reused.
                endCursorX = offset + index * tabSubW;
            }
            // 平移动画
            TranslateAnimation animation = new TranslateAnimation(startCursorX, endCursorX, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            imgCursor.startAnimation(animation);
            // Saving the end point makes the next move start where this one stopped, e.g. from 510
            // to 78 when going from tab 2 back to tab 0.
            startCursorX = endCursorX;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set and registered on tabHost in addViewAction.
     */
    private TabHost.OnTabChangeListener tabOnChangeListener;

    /****
     * 弹出Toast
     *
     * @param msg
     */
    private void showToast(String msg) {
        // Uses the custom toast_msg layout, unlike the bottom toasts used for request failures and
        // the exit prompt.
        CustomToast.Instance().showToastCustom(this, msg, R.layout.toast_msg, R.id.txt_toast_message);
    }

    @Override
    public void netUnable() {

    }

    @Override
    public void netUnablePrompt() {

    }

    @Override
    public void requestDataFinish() {

    }

    @Override
    public void startRequestData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestDataFail(String message) {
        // A null or empty message falls back to the generic request-failure string.
        if (TextUtils.isEmpty(message))
            CustomToast.Instance().showToastBottom(this, R.string.error_request_fail);
        else
            CustomToast.Instance().showToastBottom(this, message);
    }

    @Override
    public void showRollTip(NotifiesItemB notify) {
        // Roll tips stay hidden on tabs 2 and 4, where the tab listener also hides the widget.
        if (rollWidget != null && tabHost.getCurrentTab() != 2 && tabHost.getCurrentTab() != 4) {
            rollWidget.setVisibility(View.VISIBLE);
            rollWidget.setRollItem(notify);
        }
    }

    @Override
    public void showQuestion(NotifiesItemB notify) {
        // Questions are held back only on tab 2.
        if (questionWidget != null && tabHost.getCurrentTab() != 2)
            questionWidget.showQuestion(notify);
    }

    /**
     * 显示未读消息数
     */
    private void setUnReadMessageBadge() {

        // The count comes from appController, not from any broadcast extra.
        int num = appController.getUnReadMessageCount();

        // Caps the shown value at two digits: 150 shows as 99.
        if (num > 99) {
            num = 99;
        }

        // Counts from 10 to 99 use the wider background and 1 to 9 the regular one; zero or a
        // negative count removes the badge.
        if (num > 9) {
            txtBadge.setText(Integer.toString(num));
            txtBadge.setBackgroundResource(R.drawable.msg_badge_bg_large);
            txtBadge.setVisibility(View.VISIBLE);
        } else if (num > 0) {
            txtBadge.setText(Integer.toString(num));
            txtBadge.setBackgroundResource(R.drawable.msg_badge_bg);
            txtBadge.setVisibility(View.VISIBLE);
        } else {
            clearMsgBadge();
        }
    }

    @Override
    public void greetFail(String msg) {
        // Null or empty text falls back to the default failure string.
        if (TextUtils.isEmpty(msg))
            msg = getString(R.string.app_great_fail);
        showToast(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void greetFirst(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.app_great_success_default);
        }
        // The first-greeting suffix is always appended, either to the given text or to the default
        // success text when none is given.
        msg = msg + getString(R.string.app_great_success_first);
        showToast(msg);
    }

    /**
     * Uses setCurrTab, so the cursor and icons update, and if the tab actually changes the
     * listener also hides the widgets.
     */
    @Override
    public void toMessage() {
        //私信
        setCurrTab(2);
    }

    @Override
    public void toUserDetail(UIDForm form) {
        //个人中心
        appController.getFunctionRouter().userDetails(form);
    }

    @Override
    public void toChat(UIDForm form) {
        //聊天窗口
        appController.getFunctionRouter().chatWith(form);
    }

    @Override
    public void toLoveShow(String url) {
        //恋爱秀
        appController.getFunctionRouter().openWebView(url);
    }

    /**
     * Stores notify in appController's temp data under the payfaild key, then opens
     * DialogActivity.
     */
    @Override
    public void showPayFiald(NotifiesItemB notify) {
        //失败弹出框
        appController.setTempData("payfaild", notify);
        isFinishing();
        startActivity(new Intent(this, DialogActivity.class));
    }

    /**
     * A non-negative tabIndex extra switches tabs. Otherwise a non-negative readMessageCount extra
     * only triggers a badge refresh, whose number comes from appController.
     */
    private class TabeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(appController.getTabChangeAction())) {
                // -1 stands for a missing extra, so index 0 is still a valid request.
                int tabIndex = intent.getIntExtra("tabIndex", -1);
                if (tabIndex > -1) {
                    setCurrTab(tabIndex);
                } else {
                    int readCount = intent.getIntExtra("readMessageCount", -1);
                    if (readCount > -1)
                        setUnReadMessageBadge();
                }
                // Any matching broadcast cancels a pending exit prompt.
                touchTime = 0;
            }
        }
    }

    /**
     * Back is handled on ACTION_DOWN and always consumed, so the base class never sees it; every
     * other key event goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The current child activity gets the first chance through onKeyDownWidget; the exit
            // logic runs only if it returns false or isn't a YFBaseActivity.
            Activity act = appController.getCurrentActivity();
            if (act instanceof YFBaseActivity) {
                YFBaseActivity yact = (YFBaseActivity) act;
                if (!yact.onKeyDownWidget(event.getKeyCode(), event)) {
                    exit();
                }
            } else {
                exit();
            }
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * The first press shows a toast and records its time; a second press less than waitTime later
     * calls appController.exit(). With touchTime 10000, a press at 11500 exits and one at 12500
     * prompts again. Because touchTime starts at 0, the first press always prompts.
     */
    private void exit() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            CustomToast.Instance().showToastBottom(this, R.string.app_exit);
            touchTime = currentTime;
        } else {
            appController.exit();
        }
    }
}
