/*
 * Hosts the batch-greet widget: it sets this activity as the widget's view callback, starts the
 * widget with its list hidden, and returns it as the screen's main widget.
 */
package com.calrolor.main.activity;

import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.batchgreet.BatchGreetWidget;
import com.app.batchgreet.IBatchGreetWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class BatchGreetActivity extends YFBaseActivity implements IBatchGreetWidgetView{
    
    private BatchGreetWidget batchGreetWidget;

    @Override
    protected BaseWidget onCreateWidget() {
        batchGreetWidget = (BatchGreetWidget)findViewById(R.id.widget_batch_greet);
        batchGreetWidget.setWidgetView(this);
        batchGreetWidget.showListView(false);
        batchGreetWidget.start();
        return batchGreetWidget;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed on key-down, so the back key cannot leave this screen. Other
        // keys go to the superclass.
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { return true; }
        }
        return super.onKeyDown(keyCode, event);
    }

}
