/*
 * Builds a two-level wheel picker in which the first wheel's position decides which list the
 * second wheel shows. createProvinceCity wires the wheels, and showWheel uses it inside a centered
 * Dialog; other layouts with the same wheel ids can use it too. A lazily created shared instance
 * holds the scrolling flag: the first wheel's scroll listener sets it and the OK handlers read it,
 * so isScrolling must be asked of the same instance that wired the wheels. Rows come from an inner
 * text adapter over a String array, and the second wheel's adapter is rebuilt on each first-wheel
 * change.
 */
package com.app.userinfowidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuanfen.userinfowidget.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ActionSheet  {


	/**
	 * Created on the first getInstance call and then kept in this static field; the scrolling
	 * field belongs to it, so every wheel pair wired through it shares one flag.
	 */
	private static ActionSheet actionSheet = null;
	
	public static ActionSheet getInstance() {
		if (actionSheet == null) {
			actionSheet = new ActionSheet();

		}

		return actionSheet;
	}
	
	
		/**
		 * 显示wheel数据选择
		 */
	    public  Dialog showWheel(Context context,final OnActionWheelSelected actionwheelSelected,String title,final String[] first_res,final String[][] second_res) {
	    	final Dialog dlg = new Dialog(context, R.style.dialog);
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        LinearLayout layout1 = (LinearLayout) inflater.inflate(R.layout.dialog_wheel, null);
	        // 设置自定义对话框Dialog控件和布局
	        final int cFullFillWidth = context.getResources().getDisplayMetrics().widthPixels - 60;
	        // The minimum width is the screen width less 60 pixels, e.g. 1020 on a display 1080
	        // pixels wide, so the picker spans nearly the whole screen.
	        layout1.setMinimumWidth(cFullFillWidth);
	        LinearLayout linear_ok = (LinearLayout) layout1.findViewById(R.id.linear_actionsheet_dialog_ok);
	        TextView title_ms=(TextView) layout1.findViewById(R.id.wheelview_title);
	        title_ms.setText(title);
	        
	        
		    final WheelView firstwheel = (WheelView)layout1.findViewById(R.id.wheelview_first);
		    final WheelView secondwheel = (WheelView)layout1.findViewById(R.id.wheelview_second);

		    // Fills the first wheel and hooks the listeners that keep the second wheel in step;
		    // second_res needs one inner array per entry of first_res, in the same order, because
		    // both are indexed by the first wheel's position.
		    createProvinceCity(context, firstwheel,secondwheel,first_res,second_res);
		    
	        // The listener reads both wheels at click time; the callback gets the two strings and
	        // then the dialog is cancelled. While the first wheel still scrolls, the second still
	        // holds the old list, so the first city is taken, as the second wheel would be reset to.
	        linear_ok.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                int wheel1 = firstwheel.getCurrentItem();
	                int wheel2 = scrolling ? 0 : secondwheel.getCurrentItem();
	                String provinces=first_res[wheel1];
	                String city = second_res[wheel1][wheel2];
	                actionwheelSelected.select(provinces,city);
	                
	                dlg.cancel();
	            }
	        });
	        // 设置对话框的属性
	        Window w = dlg.getWindow();
	        WindowManager.LayoutParams lp = w.getAttributes();
	        // The window is centered and outside taps do not close it; the OK row cancels the
	        // dialog after reporting the choice.
	        lp.gravity = Gravity.CENTER;
	        dlg.onWindowAttributesChanged(lp);
	        dlg.setCanceledOnTouchOutside(false);
	        dlg.setContentView(layout1);
	        // show runs before returning, so the caller gets a dialog that is already visible and
	        // can cancel or dismiss it.
	        dlg.show();
	        return dlg;
	        }
	    
	    /**
	     * Set by the first wheel's scroll listener from scroll start to finish; onChanged skips
	     * updates while it is true and onScrollingFinished does one refresh, so the second wheel
	     * is rebuilt once per fling instead of once for each item passed.
	     */
	    private boolean scrolling;

	    /** True while the first wheel wired by createProvinceCity is still moving. */
	    public boolean isScrolling() {
	        return scrolling;
	    }
	    
	    public void createProvinceCity(final Context context,final WheelView wheelFirst,final WheelView  wheelSecond,final String[] wheelfirstvalues,final String[][] wheelsocondvalues){
	   	 // Returns without wiring anything when either wheel is missing, e.g. when a layout lacks
	   	 // one of the wheel ids.
	   	 if(null==wheelFirst || null == wheelSecond){
	   		 return;
	   	 }
	     // The first wheel shows 3 rows and the second shows 5; the second wheel gets its adapter
	     // later, from updateWheelSecond.
	     wheelFirst.setVisibleItems(3);
	     wheelFirst.setViewAdapter(new ProvinceAdapter(context,wheelfirstvalues));
	     wheelSecond.setVisibleItems(5);
	     wheelFirst.addChangingListener(new OnWheelChangedListener() {
	         @Override
	         public void onChanged(WheelView wheel, int oldValue, int newValue) {
	             // A change made by setCurrentItem without scrolling passes straight through here
	             // and rebuilds the second wheel at once.
	             if (!scrolling) {
	               updateWheelSecond(context,wheelSecond,wheelsocondvalues,newValue);
	             }
	         }
	     });
	     wheelFirst.addScrollingListener(new OnWheelScrollListener() {
	         @Override
	         public void onScrollingStarted(WheelView wheel) {
	             scrolling = true;
	         }
	         @Override
	         public void onScrollingFinished(WheelView wheel) {
	             scrolling = false;
	             // Reads the first wheel's settled position rather than a value from onChanged,
	             // since onChanged was skipped during the scroll.
	             updateWheelSecond(context,wheelSecond,wheelsocondvalues,wheelFirst.getCurrentItem());
	         }
	     });
	     // Moving off the initial item fires onChanged above, which loads the matching
	     // second-level list; in this method that is the only step that gives the second wheel an
	     // adapter.
	     wheelFirst.setCurrentItem(1);
	   }
	    
	    private void updateWheelSecond(Context context,final WheelView wheelsocond,String[][] wheelsocondvalues,int index){
	   	 // Each change installs a new adapter and resets the position to 0, because the old index
	   	 // may not exist in the new list; e.g. index 8 of a 10-entry list would be past the end of
	   	 // a 3-entry list.
	   	 wheelsocond.setViewAdapter(new ProvinceAdapter(context,wheelsocondvalues[index]));
	   	 wheelsocond.setCurrentItem(0);
	   }
	
	public interface OnActionSheetSelected {
		public void onClick(int whichButton);
	}

	/**
	 * Receives the first- and second-wheel strings that are selected when the OK row in showWheel
	 * is clicked.
	 */
	public interface OnActionWheelSelected {
		public void select(String province,String city);
	}

	/**
	 * The adapter for UserInfo,Province and City. 
	 * 
	 */
	private class ProvinceAdapter extends AbstractWheelTextAdapter {

	    /**
	     * The caller's array is kept as given and is read on each draw.
	     */
	    String[] items; // The items to show in Wheel

	    protected ProvinceAdapter(Context context,String[] items) {
	        // Rows inflate user_center_wheelitem; NO_RESOURCE is passed here, setItemTextResource
	        // then names the text view, and the base class writes getItemText into it.
	        super(context, R.layout.user_center_wheelitem, NO_RESOURCE);
	        setItemTextResource(R.id.wheelview_itemname);
	        this.items = items;
	    }

	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        return super.getItem(index, cachedView, parent);
	    }

	    @Override
	    public int getItemsCount() {
	    	return items.length;
	    }

	    @Override
	    protected CharSequence getItemText(int index) {
	    	return items[index];
	    }
	}

	
	
}
