/*
 * Lists a user's profile as question and answer rows, reading the two parallel arrays at the same
 * position. A row whose question contains the contact-information label is filled from the
 * presenter's contact permission instead of the answer array. The row's tag records whether that
 * row is locked behind VIP.
 */
package com.app.details;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.detailswidget.R;

public class DetailsInfoAdapter extends BaseAdapter{

	private String[] info_question;
	private String[] info_answer;
	private LayoutInflater inflater;
	private DetailsPresenter presenter;
	
	public DetailsInfoAdapter( String[] info_question,String[] info_answer, Context ctx,DetailsPresenter presenter) {
		this.info_question = info_question;
		this.info_answer = info_answer;
		inflater = LayoutInflater.from(ctx);
		this.presenter = presenter;
	}
	
	@Override
	public int getCount() {
		// The row count comes from the question array alone, so the answer array must be at least
		// as long.
		return info_question.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if(contentView == null){
			contentView = inflater.inflate(R.layout.details_info_item,null);
		}
		TextView title = (TextView)contentView.findViewById(R.id.txtView_title);
		TextView content = (TextView)contentView.findViewById(R.id.txtView_content);
		
		// Reset to "false" on every bind because views are reused; it becomes "true" only for a
		// locked contact row.
		contentView.setTag("false");
		if(info_question[position].contains("联系方式")){
			// This reads the presenter's loaded user, so a detail load must have succeeded before
			// this row is bound.
			if(presenter.isCanViewContact()){
				content.setText("手机" + ":" + "用户设置保密" + "\n" + "QQ" + ":" + "用户设置保密");
			}else{
				content.setText(Html.fromHtml("<font color='red'>VIP可见</font>"));
				contentView.setTag("true");
			}
		}else{
			// The literal string "null" in the answer array is shown as empty text.
			if(info_answer[position].equals("null")){
				content.setText("");
			}else{
				content.setText(info_answer[position]);
			}
		}
		
		title.setText(info_question[position]);
		
		return contentView;
	}
}
