/*
 * Dialog-styled activity that shows a notice taken from the app controller's temporary data under
 * the payfaild key. It blurs the window behind, sizes itself to 80% of the screen width, and fills
 * the title, description and button labels from the notice. Either button closes it, and OK also
 * opens the notice's URL in the app's web view. The back key is swallowed, so only the buttons
 * dismiss it.
 */
package com.calrolor.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.TouchAnimation;
import com.calrolor.main.R;

public class DialogActivity extends Activity implements View.OnClickListener{

    private TextView title,des, cancel, ok;
    private IAppController appController;
    private NotifiesItemB itemB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setContentView(R.layout.activity_payfaild);
        buildWindow();
        title = (TextView)findViewById(R.id.tv_payfaild_title);
        des = (TextView)findViewById(R.id.tv_payfaild_des);
        cancel = (TextView)findViewById(R.id.btn_pay_cancel);
        ok = (TextView)findViewById(R.id.btn_pay_ok);
        TouchAnimation.addTouchDrak(cancel);
        TouchAnimation.addTouchDrak(ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        appController = ControllerFactory.getAppController();
        // When no notice is stored, the layout's default texts remain and OK only closes the
        // dialog.
        itemB = (NotifiesItemB) appController.getTempData("payfaild", true);
        if(itemB!=null){
            // Each field replaces the layout text only when it is non-empty, so missing values
            // keep the defaults.
            if(!TextUtils.isEmpty(itemB.getTitle()))
                title.setText(itemB.getTitle());
            if(!TextUtils.isEmpty(itemB.getDesc()))
                des.setText(itemB.getDesc());
            if(!TextUtils.isEmpty(itemB.getCancel()))
                cancel.setText(itemB.getCancel());
            if(!TextUtils.isEmpty(itemB.getOk()))
                ok.setText(itemB.getOk());
        }
    }
    
    private void buildWindow(){
        WindowManager windowManager = getWindowManager();  
        Display display = windowManager.getDefaultDisplay();  
        WindowManager.LayoutParams params = getWindow().getAttributes();  
        // Width is 80% of the display width, truncated to an int; for example, a 1080-pixel-wide
        // display gives 864.
        params.width = (int) (display.getWidth() * 0.8); 
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Runs first on every click, so both buttons close the dialog; OK then also opens the URL.
        finish();
        switch (v.getId()) {
        case R.id.btn_pay_ok:
            if(itemB!=null)
                appController.getFunctionRouter().openWebView(itemB.getUrl());
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { return true; }
        }
        return super.onKeyDown(keyCode, event);
    }
}
