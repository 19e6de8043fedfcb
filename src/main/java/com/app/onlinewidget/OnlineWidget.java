/*
 * Reuses the search list widget with two changes: its presenter is an OnlinePresenter, and the
 * empty-list text shows the online-nobody string.
 */
package com.app.onlinewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.souyuan.SouyuanPresenter;
import com.app.souyuan.SouyuanWidget;
import com.calrolor.main.R;

/** Online list: the search list fed with users active in the last minutes. */
public class OnlineWidget extends SouyuanWidget {

    public OnlineWidget(Context context) {
        super(context);
    }

    public OnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        // The parent builds the list layout first, so the empty-list text view exists by the time
        // its text is replaced.
        super.onCreateContent();
        ((TextView) findViewById(R.id.txt_user_list_empty)).setText(R.string.online_nobody);
    }

    @Override
    protected SouyuanPresenter createPresenter() {
        return new OnlinePresenter(this);
    }
}
