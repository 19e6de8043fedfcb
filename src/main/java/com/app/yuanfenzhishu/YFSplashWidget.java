/*
 * Intro screen with a single action: the start button calls toSetQuestion, which, like every IView
 * callback here, is passed straight to the host view given in setWidgetView. It has no presenter,
 * so getPresenter returns null and onAfterCreate does nothing.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.calrolor.main.R;

/** 恋爱问答 intro, with a button that starts choosing questions. */
public class YFSplashWidget extends BaseWidget implements IYuanFenZhiShuView {

    private Button btnStart;
    /**
     * Null until setWidgetView runs; a click or callback before then would dereference null.
     */
    private IYuanFenZhiShuView iview;

    public YFSplashWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YFSplashWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YFSplashWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_splash_widget);
        btnStart = (Button) findViewById(R.id.btn_yf_splash_start);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetQuestion();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void setWidgetView(IView view) {
        // Throws ClassCastException if the host does not implement IYuanFenZhiShuView.
        this.iview = (IYuanFenZhiShuView) view;
    }

    @Override
    public void toSetQuestion() {
        iview.toSetQuestion();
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
}
