/*
 * Adapter for a fixed menu list in which each row is one text view. Each row shows a left icon
 * from drawableArray, a trailing arrow and a label from itemName. Each row also gets an integer
 * tag of baseNum plus its position, and all rows share one click listener. The row count follows
 * itemName, so drawableArray needs at least as many entries. The listener tells rows apart by
 * their tag, and baseNum lets two lists that use the same listener keep their tags distinct.
 */
package com.app.userwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.userchannelwidget.R;

public class UserMainListAdapter extends BaseAdapter {
    private int[] drawableArray = null;
    private LayoutInflater inflater;
    private String[] itemName;
    private View.OnClickListener onClickListener;
    /**
     * Offset added to each row position to form its click tag; it stays 0 when the four-argument
     * constructor is used.
     */
    private int baseNum = 0;

    public UserMainListAdapter(Context context,int[] drawableArray,
                                String[] itemName,
                               View.OnClickListener onClickListener){
        inflater = LayoutInflater.from(context);
        this.drawableArray = drawableArray;
        this.itemName = itemName;
        this.onClickListener = onClickListener;
    }

    public UserMainListAdapter(Context context,int[] drawableArray,
                               String[] itemName,
                               View.OnClickListener onClickListener,int  baseNum){
        inflater = LayoutInflater.from(context);
        this.drawableArray = drawableArray;
        this.itemName = itemName;
        this.onClickListener = onClickListener;
        this.baseNum = baseNum;
    }

    /**
     * Takes effect only for rows bound afterwards, because tags are written in getView.
     */
    public void setBaseNum(int baseNum){
        this.baseNum = baseNum;
    }

    @Override
    public int getCount() {
        return itemName.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and inflates a new row only when none is, so
        // every bound field must be set on each call.
        if(view == null){
            view = inflater.inflate(R.layout.user_main_list_item,null);
        }
        TextView tv = (TextView) view.findViewById(R.id.txtView_usermain_item);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableArray[i],0,R.drawable.usermain_arrow,0);
        tv.setText(itemName[i]);
        // Example: with baseNum 4, the row at position 1 gets tag 5, which the listener uses to
        // identify the row.
        tv.setTag(baseNum+i);
        tv.setOnClickListener(onClickListener);
        return view;
    }
}
