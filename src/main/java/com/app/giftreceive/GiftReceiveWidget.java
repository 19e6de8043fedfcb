/*
 * Lists received gifts and starts loading them once the widget is created. The presenter, created
 * lazily by getPresenter, fetches the list and calls back into dataChange, which refills the
 * adapter. Request and navigation callbacks are forwarded to the host view, while dataChange stays
 * inside the widget.
 */
package com.app.giftreceive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.giftwidget.GiftB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/** 我的礼物: a tap on a gift opens the gift shop for its sender. */
public class GiftReceiveWidget extends BaseWidget implements IGiftReceiveView {

    /**
     * Typed to the narrower host interface: the host only needs goGiftShop and the request
     * callbacks, since dataChange is handled here.
     */
    private IGiftReceiveWidgetView iview;
    private GiftReceivePresenter presenter;
    private ListView lv_gifts;
    private GiftReceiveAdapter adapter;

    public GiftReceiveWidget(Context context) {
        super(context);
    }

    public GiftReceiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftReceiveWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GiftReceivePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IGiftReceiveWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.gift_receive_widget);
        lv_gifts = (ListView) findViewById(R.id.lv_gift_receive);
        adapter = new GiftReceiveAdapter(getContext());
        lv_gifts.setAdapter(adapter);
        // The empty text shows whenever the adapter has no rows, including before the first reply
        // arrives.
        lv_gifts.setEmptyView(findViewById(R.id.txt_gift_receive_empty));
    }

    @Override
    protected void onAfterCreate() {
        // Reads the presenter field directly, so getPresenter must already have run by this point.
        presenter.getReceivedGifts();
    }

    @Override
    protected void addViewAction() {
        lv_gifts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter directly; no header rows are added to this list.
                goGiftShop(adapter.getItem(position).getUid());
            }
        });
    }

    @Override
    public void dataChange(List<GiftB> gifts) {
        adapter.setData(gifts);
    }

    @Override
    public void goGiftShop(String uid) {
        iview.goGiftShop(uid);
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
