/*
 * Widget showing the current user's profile summary: avatar, nickname, red-bean balance, follower,
 * follow and visitor counts, VIP and monthly badges, and two menu lists. It creates a
 * UserMainPresenter lazily. The presenter fetches user details and answers through userDataChange,
 * while a progress bar marks the loading state. Data is reloaded on resume and whenever a local
 * broadcast with the user-detail refresh action arrives; the receiver is registered in
 * onCreateContent and unregistered in onDestroy. Clickable views carry integer tags matching
 * list_item_type, and onClick dispatches on the tag to a function-router page, the VIP dialog, or
 * photo capture and avatar upload. Host-level work such as toasts, network prompts and picture
 * taking is forwarded to the IUserMainWidgetView given through setWidgetView.
 */
package com.app.userwidget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollListView;

public class UserMainWidget extends BaseWidget implements IUserMainView, View.OnClickListener {
    /**
     * Host view set through setWidgetView; every forwarded call dereferences it, so it must be set
     * before those calls happen.
     */
    private IUserMainWidgetView iview = null;
    /**
     * Stays null until getPresenter first runs; onCreateContent and the click handlers use it
     * directly.
     */
    private UserMainPresenter presenter = null;
    private ImagePresenter imgPresenter = null;//用于显示图片
    private RefreshReceiver refreshReceiver = null;
    private LocalBroadcastManager lbm;
    private ProgressBar pgb_user_main_widget_load;//加载的时候等待符号

    private NoScrollListView lstView_first_part;
    private NoScrollListView lstView_second_part;
    private CircleImageView imgView_user_avatar;
    private ImageView imgView_frosted_glass;
    private TextView txtView_usermain_nickname;//昵称
    private TextView txtView_usermain_bean;//红豆
    private TextView txtView_usermain_likeme_num;//喜欢我数量
    private TextView txtView_usermain_ilike_num;// 我喜欢数量
    private TextView txtView_usermain_lookme_num;//看过我数量
    private View imgView_usermain_vip;
    private View imgView_usermain_message;
    private View txtView_usermain_likeme;
    private View txtView_usermain_ilike;
    private View txtView_usermain_lookme;

    private ScrollView scrollView;

    /**
     * Icons for the first menu list, indexed by row, so their order must follow
     * usermain_array_one. Rows get tags 0 to 3, which map to INFO, PHOTO, PHONE and SHENFEN.
     */
    private int[] drawableArrayFirst = {
            R.drawable.usermain_info,
            R.drawable.usermain_photo,
            R.drawable.usermain_phone,
            R.drawable.usermain_shenfen
    };
    /**
     * Icons for the second menu list. With a base of 4, its rows get tags 4 to 7, which map to
     * GIFT, SERVER, HELP and SETTING.
     */
    private int[] drawableArraySecond = {
            R.drawable.usermain_gift,
            R.drawable.usermain_server,
            R.drawable.usermain_help,
            R.drawable.usermain_setting
    };


    public UserMainWidget(Context context) {
        super(context);
    }

    public UserMainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMainWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String error_reason) {
        iview.requestDataFail(error_reason);
        // Hides the progress bar after passing the reason on, so a failed request does not leave
        // the spinner showing.
        pgb_user_main_widget_load.setVisibility(View.GONE);
    }

    @Override
    public void requestDataFinish() {
        pgb_user_main_widget_load.setVisibility(View.GONE);
    }

    @Override
    public void startRequestData() {
        pgb_user_main_widget_load.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_main_layout);
        pgb_user_main_widget_load = (ProgressBar) findViewById(R.id.pgb_user_main_widget_load);
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);

        //注册本地广播
        if (refreshReceiver == null) {
            // The null check keeps the receiver to one registration even if content creation runs
            // again.
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            // The action string comes from the presenter's app controller, so the presenter must
            // exist before content is created.
            filter.addAction(presenter.getAppController().getUserDetailRefreshAction());
            lbm = LocalBroadcastManager.getInstance(getContext());
            lbm.registerReceiver(refreshReceiver, filter);
        }
        lstView_first_part = (NoScrollListView) findViewById(R.id.lstView_first_part);
        lstView_second_part = (NoScrollListView) findViewById(R.id.lstView_second_part);
        imgView_user_avatar = (CircleImageView) findViewById(R.id.imgView_user_avatar);
        imgView_frosted_glass = (ImageView) findViewById(R.id.imgView_frosted_glass);
        txtView_usermain_likeme = findViewById(R.id.txtView_usermain_likeme);
        txtView_usermain_ilike = findViewById(R.id.txtView_usermain_ilike);
        txtView_usermain_lookme = findViewById(R.id.txtView_usermain_lookme);

        //绑定数据
        txtView_usermain_nickname = (TextView) findViewById(R.id.txtView_usermain_nickname);//昵称
        txtView_usermain_bean = (TextView) findViewById(R.id.txtView_usermain_bean);//红豆
        txtView_usermain_likeme_num = (TextView) findViewById(R.id.txtView_usermain_likeme_num);//喜欢我数量
        txtView_usermain_ilike_num = (TextView) findViewById(R.id.txtView_usermain_ilike_num);// 我喜欢数量
        txtView_usermain_lookme_num = (TextView) findViewById(R.id.txtView_usermain_lookme_num);//看过我数量
        imgView_usermain_message = findViewById(R.id.imgView_usermain_message);//月度会员
        imgView_usermain_vip = findViewById(R.id.imgView_usermain_vip);//VIP

        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    protected void onAfterCreate() {
        // The first list uses the default base of 0, so its row positions are its tags.
        lstView_first_part.setAdapter(new UserMainListAdapter(getContext(),
                drawableArrayFirst,
                getContext().getResources().getStringArray(R.array.usermain_array_one), this));
        // A base of 4 continues the tags after the first list. Example: row 2 here gets tag 6,
        // which onClick routes to HELP.
        lstView_second_part.setAdapter(new UserMainListAdapter(getContext(),
                drawableArraySecond,
                getContext().getResources().getStringArray(R.array.usermain_array_two), this, 4));

        // Views outside the lists get fixed tags 8 to 11, so onClick can treat them like list
        // rows.
        imgView_user_avatar.setTag(list_item_type.AVATAR.getValue());

        txtView_usermain_likeme.setTag(list_item_type.LIKE_ME.getValue());
        txtView_usermain_ilike.setTag(list_item_type.I_LIKE.getValue());
        txtView_usermain_lookme.setTag(list_item_type.LOOK_ME.getValue());
    }

    @Override
    protected void addViewAction() {
        imgView_user_avatar.setOnClickListener(this);
        txtView_usermain_likeme.setOnClickListener(this);
        txtView_usermain_ilike.setOnClickListener(this);
        txtView_usermain_lookme.setOnClickListener(this);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UserMainPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView iview) {
        this.iview = (IUserMainWidgetView) iview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration happened in onCreateContent; both fields are set
        // together there.
        if (lbm != null && refreshReceiver != null) {
            lbm.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts an asynchronous reload that shows the progress bar; new data arrives later
        // through userDataChange.
        refresh();

        //滚动到顶部
        scrollView.scrollTo(0, 0);

    }

    //用户数据发生变化
    @Override
    public void userDataChange(UserDetailP currUser) {
        // A null user is ignored, so the views keep whatever they showed before.
        if (currUser != null) {
            // The argument is not read here; setAvatar goes through the presenter, which holds
            // this same user when getUserData calls in.
            setAvatar(currUser);//设置头像
            //设置昵称
            txtView_usermain_nickname.setText(currUser.getNickname());
            //设置红豆
            txtView_usermain_bean.setText("我的红豆：" + currUser.getMoney());
            //设置喜欢我数量
            txtView_usermain_likeme_num.setText(currUser.getTotal_followers() + "");
            //设置我喜欢数量
            txtView_usermain_ilike_num.setText(currUser.getTotal_follows() + "");
            //设置看过我数量
            txtView_usermain_lookme_num.setText(currUser.getTotal_visitors() + "");
            //设置vip
            if (currUser.isVip()) {
                // The VIP and monthly badges are both shown or hidden on each update, so an
                // expired status clears an earlier badge.
                imgView_usermain_vip.setVisibility(VISIBLE);
            } else {
                imgView_usermain_vip.setVisibility(GONE);
            }
            //设置月度会员
            if (currUser.getMonthly()) {
                imgView_usermain_message.setVisibility(VISIBLE);
            } else {
                imgView_usermain_message.setVisibility(GONE);
            }

        }
    }

    /**
     * 设置头像
     *
     * @param currUser
     */
    private void setAvatar(UserDetailP currUser) {
        // With an avatar, the big image is loaded through the image presenter, which falls back to
        // the default avatar drawable. Without one, a male or female placeholder is chosen by the
        // sex check.
        if (presenter.hasAvatar()) {
            imgPresenter.displayImageWithCacheable(presenter.getAvatar(), imgView_user_avatar);
        } else {
            if (presenter.isMan())
                imgView_user_avatar.setImageResource(R.drawable.ic_male_1);
            else
                imgView_user_avatar.setImageResource(R.drawable.ic_female_1);
        }

    }


    public void refresh() {
        presenter.getUserData();
    }

    public void showMedal(ImageView imageView, boolean isMan) {

    }

    @Override
    public void toMoreGuest() {
        presenter.getFunctionRouter().followedMe();
    }

    @Override
    public void toCondition() {
        presenter.getFunctionRouter().conditionFriend();
    }

    @Override
    public void toUserInfo() {
        presenter.getFunctionRouter().profileEidt();
    }

    @Override
    public void toAlbum() {
        presenter.getFunctionRouter().openUserAppAlbum();
    }

    @Override
    public void toSetting() {
        presenter.getFunctionRouter().systemSetting();
    }

    @Override
    public void toCredit() {
        presenter.getFunctionRouter().creditPage();
    }

    @Override
    public void toMonthly() {
        presenter.getFunctionRouter().messageMonth();
    }

    public void toPowerCenter() {
        presenter.getFunctionRouter().productPage();
    }

    @Override
    public void toVIP() {
        presenter.getFunctionRouter().vipMemberDes();
    }

    @Override
    public void toBindMobile() {
        presenter.getFunctionRouter().bindMobilePhone();
    }

    @Override
    public void toAuthIDCard() {
        presenter.getFunctionRouter().authIDCard();
    }

    @Override
    public void toUserDetails(String uid) {
        UIDForm uid_form = new UIDForm();
        uid_form.setUid(uid);
        uid_form.setStatus(true);
    }

    @Override
    public void takePicture(RequestDataCallback<String> callback) {
        iview.takePicture(callback);
    }

    @Override
    public void onClick(View view) {
        // Unboxes the tag set in onAfterCreate or by the list adapter; every view using this
        // listener gets an Integer tag there.
        int type = (int) view.getTag();
        if (list_item_type.INFO.getValue() == type) {
            toUserInfo();
        } else if (list_item_type.PHOTO.getValue() == type) {
            toAlbum();
        } else if (list_item_type.SERVER.getValue() == type) {
            toPowerCenter();
        } else if (list_item_type.HELP.getValue() == type) {
            presenter.getFunctionRouter().helper();
        } else if (list_item_type.PHONE.getValue() == type) {
            presenter.getFunctionRouter().bindMobilePhone();
        } else if (list_item_type.SHENFEN.getValue() == type) {
            presenter.getFunctionRouter().authIDCard();
        } else if (list_item_type.I_LIKE.getValue() == type) {
            // I_LIKE opens the attention list directly, while LIKE_ME goes through the presenter's
            // VIP check.
            presenter.getFunctionRouter().toMyAttention();
        } else if (list_item_type.LIKE_ME.getValue() == type) {
            presenter.showMoreGuest();
        } else if (list_item_type.LOOK_ME.getValue() == type) {
            presenter.getFunctionRouter().seeMeList();
        } else if (list_item_type.SETTING.getValue() == type) {
            toSetting();//转到设置页面
        } else if (list_item_type.AVATAR.getValue() == type) {
            // The host takes the picture and reports the image file path through this callback.
            iview.takePicture(new RequestDataCallback<String>() {
                @Override
                public void dataCallback(String path) {
                    Uri uri = Uri.parse(path);
                    // The picked image is previewed at once, before any upload result is known.
                    imgView_user_avatar.setImageURI(uri);
                    // The file is decoded only to confirm it is a readable image. The bitmap is
                    // released straight away, and the upload starts only when decoding succeeded,
                    // with no progress listener.
                    Bitmap bit = BitmapFactory.decodeFile(path);
                    if (bit != null) {
                        if (!bit.isRecycled())
                            bit.recycle();
                        presenter.uploadAva(path, null);
                    }
                }
            });
        } else if (list_item_type.GIFT.getValue() == type) {
            toMyGifts();//转到我的礼物页面
        }
    }

    @Override
    public void uploadAvatarFail(String reason) {
        showToast(reason);
    }

    @Override
    public void uploadAvatarWaitCheck(String reason) {
        showToast(reason);
    }

    @Override
    public void showToast(String msg) {
        iview.showToast(msg);
    }

    @Override
    public void setInfoPercent(int infoPercent) {

    }

    @Override
    public void setAlumbNum(int alumbNum) {

    }

    @Override
    public void setLookedMeNum(int lookedMeNum) {

    }

    @Override
    public void toMyAttention() {
        // Goes through the same function router that getFunctionRouter returns.
        presenter.getAppController().getFunctionRouter().toMyAttention();
    }

    @Override
    public void setConcernedMeNum(int concernedMeNum) {

    }

    @Override
    public void setMyAttention(int myAttentionNum) {
    }

    @Override
    public void toRequestFriend() {
        presenter.getFunctionRouter().conditionFriend();
    }

    @Override
    public void getDataSuccess(UserDetailP currUser) {
    }

    //显示升级VIP的界面
    @Override
    public void showJoinVIP() {
        // Builds the upgrade prompt from its layout: the ignore button only closes it, and the
        // update button opens the VIP page first and then closes it.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_buy_vip);
        Button btn_ignore = (Button) dialog.findViewById(R.id.btn_dialog_buy_vip_ignore);
        Button btn_update = (Button) dialog.findViewById(R.id.btn_dialog_buy_vip_update);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_buy_vip_title);
        TextView txtFeature = (TextView) dialog.findViewById(R.id.txt_dialog_buy_vip_feature);
        txtTitle.setText(R.string.widget_user_main_buy_vip_title);
        txtFeature.setText(R.string.widget_user_main_buy_vip_content);
        btn_ignore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toVIP();
                dialog.dismiss();
            }
        });
        // The window attributes are read after show, and the width change is applied to the shown
        // dialog.
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics metric = new DisplayMetrics();

        display.getMetrics(metric);

        // The width is taken from the screen height: 0.9 of it when the display is wider than
        // tall, else half. Example: 1080 wide by 1920 high gives 1920 * 0.5 = 960 pixels.
        int screenHeight = metric.heightPixels;
        int screenWidth = metric.widthPixels;
        if (screenWidth > screenHeight) {
            lp.width = (int) (screenHeight * 0.9);
        } else {
            lp.width = (int) (screenHeight * 0.5);
        }
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void toYFZS() {
        presenter.getAppController().getFunctionRouter().toSetMatchQuestions();
    }

    public void hideYFZS() {

    }

    @Override
    public void toMyGifts() {
        presenter.getFunctionRouter().toGiftCenter();
    }

    @Override
    public void hivoice() {
        iview.hivoice();
    }


    /**
     * Each value's integer is the tag stored on a view. The first eight are in menu order, because
     * list rows are tagged base plus row index.
     */
    private enum list_item_type {
        INFO(0), PHOTO(1), PHONE(2), SHENFEN(3), GIFT(4), SERVER(5), HELP(6), SETTING(7),
        AVATAR(8), LIKE_ME(9), I_LIKE(10), LOOK_ME(11);
        /**
         * Fixed at construction and only read through getValue.
         */
        private int type;

        list_item_type(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }
    }

    /**
     * 用户信息刷新广播的接收者
     */
    private class RefreshReceiver extends BroadcastReceiver {
        /**
         * Any broadcast matching the registered action reloads the user data, which arrives
         * through userDataChange as on resume.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

}
