/*
 * Batch-greeting page that shows the presenter's six users either as a list or as a grid and
 * relays the presenter's view calls to a host view. onCreateContent builds both adapters and picks
 * one, onAfterCreate starts the fetch, and dataChange refreshes only the chosen adapter. Submit
 * sends the greeting, the skip text ends the step through pkFinish, and grid taps flip a user's
 * pick. getPresenter makes the presenter lazily, and the host view set by setWidgetView receives
 * every forwarded call.
 */
package com.app.batchgreet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Description : 批量搭讪页面
 */
public class BatchGreetWidget extends BaseWidget implements IBatchGreetView {

	private IBatchGreetWidgetView iwidgetView = null;
	private BatchGreetPresenter presenter = null;
	private Button btnSubmit = null;
	private ListView listview = null;
	private GridView gridview = null;
	private ListViewAdapter adapter = null;
	private GridViewAdapter gridViewAdapter = null;

	private BaseAdapter currentAdapter;
	/**
	 * Read only in onCreateContent, so showListView must run before the content is built to take
	 * effect.
	 */
	private boolean IsShowListView = true;

	
	private TextView txtView_tiaoguo;

	
	public BatchGreetWidget(Context context) {
		super(context);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BatchGreetWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.batch_greet_widget);
		btnSubmit = (Button) this.findViewById(R.id.btn_submit);
		btnSubmit.getBackground().setAlpha(200);// 设置透明度 0-255
		listview = (ListView) this.findViewById(R.id.lv_batch_greet);
		gridview = (GridView) this.findViewById(R.id.gv_batch_greet);
		adapter = new ListViewAdapter(getContext(), presenter,listview);
		listview.setAdapter(adapter);

		txtView_tiaoguo = (TextView) this.findViewById(R.id.txtView_tiaoguo);
		
		gridViewAdapter = new GridViewAdapter(getContext(), presenter);
		gridview.setAdapter(gridViewAdapter);
		
		// List mode hides only the grid and leaves the list as the layout shows it; grid mode
		// hides the list and shows the grid.
		if(IsShowListView){
			currentAdapter = adapter;
			gridview.setVisibility(View.GONE);
		}else{
			currentAdapter = gridViewAdapter;
			listview.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IBatchGreetWidgetView or this cast throws; the forwarding
		// methods need it set before they run.
		iwidgetView = (IBatchGreetWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {
		presenter.getGreetUsers();
	}

	/**
	 * 发搭讪
	 */
	@Override
	protected void addViewAction() {
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.greet();
			}
		});
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the flag, then redraws the grid so the tile's opacity follows it; only
				// the grid has a tap handler.
				presenter.pick(position);
				gridViewAdapter.notifyDataSetChanged();
			}
		});

		txtView_tiaoguo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports the user's sex to the start process like a finished greeting, whereas
				// skip() reports -1.
				presenter.pkFinish();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		// Created once and reused, so the adapters and callbacks share one presenter.
		if (presenter == null)
			presenter = new BatchGreetPresenter(this);
		return presenter;
	}

	@Override
	public void netUnable() {
		iwidgetView.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iwidgetView.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iwidgetView.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iwidgetView.requestDataFinish();
	}

	@Override
	public void requestDataFail(String failReason) {
		iwidgetView.requestDataFail(failReason);
	}

	@Override
	public void dataChange() {
		currentAdapter.notifyDataSetChanged();
	}

	@Override
	public void mustSelectOne(int sex) {
		// Sex 1 gets the select-girl text, and any other value gets the select-boy text.
		showToast(getString(sex == 1 ? R.string.batch_greet_select_girl : R.string.batch_greet_select_boy));
	}

	@Override
	public void maleTip() {
		
		btnSubmit.setText(R.string.btn_submit_txt_0);
	}

	@Override
	public void femaleTip() {
		
		btnSubmit.setText(R.string.btn_submit_txt_1);
	}

	public void skip() {
		presenter.skip();
	}

	@Override
	public void showToast(String msg) {
		iwidgetView.showToast(msg);
	}
	
	public void showListView(boolean lstView){
		IsShowListView = lstView;
	}
}
