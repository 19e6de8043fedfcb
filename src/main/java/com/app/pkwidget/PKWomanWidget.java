/*
 * Runs a greet-six-users screen. Once the presenter has loaded the list, dataChange puts the first
 * six users' small avatars into six round image views. Tapping the button plays a heart animation
 * on six hearts; the animation's start schedules a message that calls presenter.pkMan, which
 * greets the first six users in one batch and ends the flow. The skip text ends the flow without
 * greeting. A failed list request also ends the flow, while the other loading and network calls go
 * to the host view set by setWidgetView.
 */
package com.app.pkwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.CircleImageView;
import com.yuanfen.userwelcomewidget.R;

public class PKWomanWidget extends BaseWidget implements View.OnClickListener,IPKView{
	

	private TextView txt_skip;
	private TextView txt_tip_nmessages;
	private Button btn_skip;	
	/**
	 * Six heart images, all animated with the one shared animSet.
	 */
	private ImageView[] loveArray;
	private ImagePresenter imgPresenter;
	private AlphaAnimation aAnim;
	private TranslateAnimation tAnim;
	private ScaleAnimation scaleAnimation;
	private AnimationSet animSet;
	private UserPKPresenter presenter;
	private IPKWidgetView iview;
	/**
	 * Six avatar slots filled from list positions 0 to 5, the same users pkMan greets, so the
	 * faces shown are the ones greeted.
	 */
	private CircleImageView[] greetManAvatars;
	

	/**
	 * Handles the delayed message 0 sent by the animation listener; the message's content is
	 * ignored.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {		
			presenter.pkMan();
		}
	};
	
	public PKWomanWidget(Context context) {
		super(context);
	}

	public PKWomanWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKWomanWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setNotNewGuyTitle() {
		txt_tip_nmessages.setTextSize(20f);
		txt_tip_nmessages.setText(R.string.pk_today_recommend);
	}
	
	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.welcome_woman_pk);
		
		txt_skip = (TextView) findViewById(R.id.txt_welcome_woman_pk_skip);
		txt_tip_nmessages =(TextView) this.findViewById(R.id.txt_welcome_pk_tip_nmessages);
		btn_skip = (Button) findViewById(R.id.btn_welcome_woman_pk_skip);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		
		// The arrays are only sized here; init fills them in onAfterCreate, before the list
		// request can call dataChange.
		loveArray = new ImageView[6];
		greetManAvatars = new CircleImageView[6];
		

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
	public void requestDataFail(String msg) {
		// A failed list load ends this step right away instead of showing the error through the
		// host view.
		presenter.pkFinish();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
		
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	protected void addViewAction() {
		txt_skip.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if(null == presenter) {
			presenter = new UserPKPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		// init and animInitialize must run before the request, because dataChange writes into
		// greetManAvatars and a tap uses animSet.
		init();
		animInitialize();
		presenter.getPKListAndrefresh();
		if(!presenter.getAppController().isNewRegister()){
			setNotNewGuyTitle();
		}
	}
	
	private void init(){
		loveArray[0] = (ImageView) findViewById(R.id.love_heart_1);
		loveArray[1] = (ImageView) findViewById(R.id.love_heart_2);
		loveArray[2] = (ImageView) findViewById(R.id.love_heart_3);
		loveArray[3] = (ImageView) findViewById(R.id.love_heart_4);
		loveArray[4] = (ImageView) findViewById(R.id.love_heart_5);
		loveArray[5] = (ImageView) findViewById(R.id.love_heart_6);
 		
 		greetManAvatars[0] = (CircleImageView) findViewById(R.id.imgview_avatar_1);
 		greetManAvatars[1] = (CircleImageView) findViewById(R.id.imgview_avatar_2);
 		greetManAvatars[2] = (CircleImageView) findViewById(R.id.imgview_avatar_3);
 		greetManAvatars[3] = (CircleImageView) findViewById(R.id.imgview_avatar_4);
 		greetManAvatars[4] = (CircleImageView) findViewById(R.id.imgview_avatar_5);
 		greetManAvatars[5] = (CircleImageView) findViewById(R.id.imgview_avatar_6);
 		greetManAvatars[0].setRound(5, 5);
 		greetManAvatars[1].setRound(5, 5);
 		greetManAvatars[2].setRound(5, 5);
 		greetManAvatars[3].setRound(5, 5);
 		greetManAvatars[4].setRound(5, 5);
 		greetManAvatars[5].setRound(5, 5);
 		}

	@Override
	public void setWidgetView(IView view) {
		iview = (IPKWidgetView) view;
	}
	
	public void animInitialize() {
		aAnim = new AlphaAnimation(1, 0);		
		// These offsets are absolute values, so each heart moves 100 pixels straight up.
		tAnim = new TranslateAnimation(0, 0, 0, -100);
		
		// Grows from nothing to three times full size around the view's centre.
		scaleAnimation=new ScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		// Passing false lets each child keep its own interpolator. The duration set below is
		// pushed to all three children, so the rise, growth and fade each take 1000 ms.
		animSet = new AnimationSet(false);
		animSet.addAnimation(tAnim);
		animSet.addAnimation(scaleAnimation);
		animSet.addAnimation(aAnim);		
		animSet.setDuration(1000);
		// Keeps the end state, so the hearts stay faded out after the run instead of reappearing.
		animSet.setFillAfter(true);

		animSet.setAnimationListener(new Animation.AnimationListener() {

			// The shared set starts once per heart and again on each tap; each start replaces the
			// greet still queued, so one greet runs 1.2 s after the last start.
			@Override
			public void onAnimationStart(Animation animation) {
				// greet the shown men once the hearts have flown off
				handle.removeMessages(0);
				handle.sendEmptyMessageDelayed(0, 1200);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		
	}
	
	@Override
	public void onClick(View v) {
		// The text view skips without greeting, while the button named as skip plays the hearts
		// and so leads to the greet.
		if(R.id.txt_welcome_woman_pk_skip == v.getId()) {
			presenter.skip();
		}else if(R.id.btn_welcome_woman_pk_skip == v.getId()) {
			moveHeart();
		}
	}
	
	private void moveHeart() {
		for (int i = 0;i<loveArray.length;i++) {
			// Each heart is made visible before the shared animation starts on it.
			loveArray[i].setVisibility(VISIBLE);
			loveArray[i].startAnimation(animSet);
		}
	}

	public void skip() {
		presenter.skip();
		
	}

	/**
	 * This screen shows no pairs, so the callback does nothing.
	 */
	@Override
	public void pkNext(UserSimpleB pk1, UserSimpleB pk2) {
		
	}

	@Override
	public void dataChange() {
		// Fills slots from list position 0 upward, and getUser returns null past the end. With 4
		// users, for example, slots 0 to 3 get avatars and slots 4 and 5 keep what they had.
		for (int i = 0;i<greetManAvatars.length;i++) {
			UserSimpleB user =presenter.getUser(i);
			if (user == null) {
				break;
			}
			imgPresenter.displayImageWithCacheable(user.getSmall_avatar(), greetManAvatars[i]);	
			greetManAvatars[i].setTag(user.getUid());
		}
		
		
	}




}
