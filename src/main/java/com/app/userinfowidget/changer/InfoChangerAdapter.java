/*
 * Backs the choice list in one of two modes. In single mode each row is a line of text, and clicks
 * are handled by the list's own item listener. In multiple mode each row is a check box, and this
 * adapter, as the shared change listener, keeps each box's state in checkedStates. getChxData
 * turns the checked rows into one comma-joined string.
 */
package com.app.userinfowidget.changer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yuanfen.userinfowidget.R;

public class InfoChangerAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{

	private Context ctx;
	/** One entry per choice; the four-argument constructor hands in the current picks. */
	private boolean[] checkedStates;
	private String[] array;
	/**
	 * True for single-choice text rows, false for check-box rows.
	 */
	private boolean singleOrMulity;

	public InfoChangerAdapter(Context ctx,String[] array,boolean singleOrMulity){
		this.ctx=ctx;
		this.array=array;
		this.singleOrMulity=singleOrMulity;
		this.checkedStates=new boolean[array.length];
	}
	
	public InfoChangerAdapter(Context ctx,String[] array,boolean singleOrMulity,boolean[] checkedStates){
		this.ctx=ctx;
		this.array=array;
		this.singleOrMulity=singleOrMulity;
		this.checkedStates=checkedStates;
	}
	
	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers work with positions into the array.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if(singleOrMulity){
			if(contentView==null){
				contentView=LayoutInflater.from(ctx).inflate(R.layout.item_single, null);
			}
			TextView txtView_content=(TextView) contentView.findViewById(R.id.txtView_userinfo_getter_content);
			txtView_content.setText(array[position]);
		}else{
			if(contentView==null){
				contentView=LayoutInflater.from(ctx).inflate(R.layout.item_muti, null);
			}
			CheckBox chx=(CheckBox) contentView.findViewById(R.id.checkBox_userinfo_getter_content_1);
			chx.setText(array[position]);
			
			// The listener is set before setChecked, so restoring state writes the same value back
			// into checkedStates.
			chx.setOnCheckedChangeListener(this);
			// The tag carries the row index to onCheckedChanged; it is set before setChecked, so
			// the write made while restoring state lands on this row and not on the row the
			// recycled view showed before.
			chx.setTag(position);
			if(checkedStates!=null){
				chx.setChecked(checkedStates[position]);
			}
		}
		
		return contentView;
	}

	@Override
	public void onCheckedChanged(CompoundButton chx, boolean isChecked) {
		int position=(Integer) chx.getTag();
		if(isChecked){
			checkedStates[position]=true;
		}else{
			checkedStates[position]=false;
		}
	}
	
	/**
	 * Joins the checked items in list order, each followed by a comma, e.g. A, B, C with A and C
	 * checked gives "A,C,"; with nothing checked the result is an empty string.
	 */
	public String getChxData(){
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < checkedStates.length; i++) {
			if(checkedStates[i]){
				sb.append(array[i] + ",");
			}
		}
		
		if(sb.length()<=0){
			return "";
		}else{
			return sb.toString();
		}
	}

}
