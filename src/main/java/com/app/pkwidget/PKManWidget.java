/*
 * Runs a pick-one-of-two screen. Once the presenter has loaded the user list, dataChange asks it
 * for the first pair. Each pkNext callback fills both slots with name, age, height, province and
 * avatar, and stores each user's uid as the tag of that user's button. A tap marks the chosen
 * side, locks the other button and posts the uid through the handler to presenter.pkWoman, which
 * greets that user and then shows the next pair or, after six rounds, ends the flow. Loading and
 * network status calls are forwarded to the host view given by setWidgetView.
 */
package com.app.pkwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.yuanfen.userwelcomewidget.R;

public class PKManWidget extends BaseWidget implements View.OnClickListener,IPKView {


	private Button btn_tip_number;
	private ImageView imageview_user1;
	private ImageView imgview_user1_success;
	private ImageView imageview_user2;
	private ImageView imgview_user2_success;
	private Button btn_user1;
	private Button btn_user2;
	private TextView txt_pk_user1;
	private TextView txt_pk_user2;
	private IPKWidgetView iview;
	private TextView txt_flop;
	private ImagePresenter imgPresenter;
	/**
	 * Assigned only in getPresenter, so that method must run before onAfterCreate, a tap or the
	 * handler uses this field.
	 */
	private UserPKPresenter presenter;
	
	/**
	 * Built with the default constructor, so it is bound to the looper of the thread that creates
	 * the widget. Each message's obj is the picked uid that onClick put there, and toString turns
	 * it back into the uid string.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			presenter.pkWoman(msg.obj.toString());
		}

	};
	
	public PKManWidget(Context context) {
		super(context);
	}

	public PKManWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKManWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.welcome_pk);
		
		btn_tip_number =(Button) this.findViewById(R.id.btn_welcome_pk_tip_number);
		btn_user1 = (Button) this.findViewById(R.id.btn_welcome_pk_user1);	
		btn_user2 = (Button) this.findViewById(R.id.btn_welcome_pk_user2);
		imageview_user1 = (ImageView) this.findViewById(R.id.imageview_welcome_pk_user1);
		imgview_user1_success = (ImageView) this.findViewById(R.id.imgview_welcome_pk_user1_success);
		imageview_user2 = (ImageView) this.findViewById(R.id.imageview_welcome_pk_user2);
		imgview_user2_success = (ImageView) this.findViewById(R.id.imgview_welcome_pk_user2_success);
		txt_pk_user1 = (TextView) this.findViewById(R.id.txt_welcome_pk_user1);
		txt_pk_user2 = (TextView) this.findViewById(R.id.txt_welcome_pk_user2);
		
		txt_flop =(TextView) this.findViewById(R.id.txt_flop);
		
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);

	}

	/**
	 * Status calls from the presenter go straight to the host view, which stays null until
	 * setWidgetView runs.
	 */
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
		iview.requestDataFail(msg);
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
		btn_user1.setOnClickListener(this);
		btn_user2.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if(presenter == null)  {
			presenter = new UserPKPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		// The request first calls startRequestData on this widget, which forwards it to the host
		// view, so setWidgetView must already have run.
		presenter.getPKListAndrefresh();
		// Users who did not just register get the today's-recommendation title instead of the
		// layout's default text.
		if(!presenter.getAppController().isNewRegister()){
			setNotNewGuyTitle();
		}
		
	}

	@Override
	public void setWidgetView(IView view) {
		iview = (IPKWidgetView) view;
	}

	@Override
	public void onClick(View v) {
		// The tag is the uid set by pkNext; before the first pair arrives it is null, so a tap
		// then does nothing.
		Object obj = v.getTag();
		Message msg = new Message();
		if(null != obj){
			msg.obj =obj;
			// The shown pair is already counted, so this is the steps left after this pick, e.g. 5
			// on the first tap and 0 on the last, when no pair follows.
			btn_tip_number.setText(presenter.getRemainSteps()+"");
			if(v.getId() == R.id.btn_welcome_pk_user1){
				imgview_user1_success.setVisibility(VISIBLE);
				// Locking the other button keeps each round to one pick; pkNext makes both buttons
				// clickable again.
				btn_user2.setClickable(false);
			}else if(v.getId() == R.id.btn_welcome_pk_user2){
				imgview_user2_success.setVisibility(VISIBLE);
				btn_user1.setClickable(false);
			}
			// The message is posted rather than acted on here, so the greet and the next pair run
			// on a later turn of the message loop, after this click returns.
			handler.sendMessage(msg);
		}
		
	}

	/**
	 * Ends the flow through the presenter, which does so only when a start process exists.
	 */
	public void skip() {
		presenter.skip();
		
	}

	@Override
	public void setNotNewGuyTitle() {
		txt_flop.setTextSize(20f);
		txt_flop.setText(getString(R.string.pk_today_recommend));
	}

	@Override
	public void pkNext(UserSimpleB pk1, UserSimpleB pk2) {
		// Undoes the previous round's pick state before the new pair is shown.
		btn_user1.setClickable(true);
		btn_user2.setClickable(true);
		imgview_user1_success.setVisibility(GONE);
		imgview_user2_success.setVisibility(GONE);
		// Each user gets two lines: for example a nickname, age 25, height 170 and a province give
		// "nickname 25" over "170|province".
		txt_pk_user1.setText(pk1.getNickname()+" "+pk1.getAge() + "\n" +pk1.getHeight() + "|"+pk1.getProvince());
		txt_pk_user2.setText(pk2.getNickname()+" "+pk2.getAge() + "\n" +pk2.getHeight() + "|"+pk2.getProvince());
		// The placeholder goes in first, so the previous pair's photo is replaced before the new
		// avatar is loaded.
		imageview_user1.setImageResource(R.drawable.avatar_default);
		imageview_user2.setImageResource(R.drawable.avatar_default);
		imgPresenter.displayImageWithCacheable(pk1.getBig_avatar(), imageview_user1);
		imgPresenter.displayImageWithCacheable(pk2.getBig_avatar(), imageview_user2);
		// These uid tags are what onClick reads and passes on to the greet.
		btn_user1.setTag(pk1.getUid());
		btn_user2.setTag(pk2.getUid());
		// Reached from presenter.pkNext before it advances its step counter, so this shows the
		// rounds left including this pair: 6 for the first pair and 1 for the last.
		btn_tip_number.setText(presenter.getRemainSteps()+"");
		
	}

	@Override
	public void dataChange() {
		// Called once the list has loaded; starts round one by asking for the first pair.
		presenter.pkNext();
	}

}
