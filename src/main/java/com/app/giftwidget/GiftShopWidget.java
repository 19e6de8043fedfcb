/*
 * Shows the gift catalogue and the user's balance, and sends a tapped gift to the user named by
 * the host's UID form. onAfterCreate reads the form and, when one is present, asks the presenter
 * for gifts; dataChange then stores the balance and fills the grid. A tap compares the balance
 * with the gift's price and either opens the pay dialog or sends the gift. A successful send
 * lowers the local balance. Request callbacks and getParamForm go through to the host view.
 */
package com.app.giftwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Gift shop: a tap sends that gift to the form's user, or offers the pay page when short. */
public class GiftShopWidget extends BaseWidget implements IGiftView {

    private IGiftWidgetView iview;
    private GiftShopPresenter presenter;
    private GridView gv_gifts;
    private TextView txt_money;
    private GiftGridAdapter adapter;
    /** null when the screen was opened without a form. */
    private String uid;
    /**
     * Balance as last reported by the server, minus the prices of gifts sent since; it stays 0
     * until the first dataChange.
     */
    private int money;

    public GiftShopWidget(Context context) {
        super(context);
    }

    public GiftShopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftShopWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GiftShopPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IGiftWidgetView; getParamForm and every callback forward to it.
        iview = (IGiftWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.gift_shop_widget);
        gv_gifts = (GridView) findViewById(R.id.gv_giftshop);
        txt_money = (TextView) findViewById(R.id.txt_giftshop_money);
        adapter = new GiftGridAdapter(getContext());
        gv_gifts.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        // Without a form the host is already finishing, so nothing is loaded.
        UIDForm form = getParamForm();
        if (form != null) {
            uid = form.getUid();
            // Reads the presenter field directly, so getPresenter must already have run.
            presenter.getGifts();
        }
    }

    @Override
    protected void addViewAction() {
        gv_gifts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftB gift = adapter.getItem(position);
                // Equal funds are enough: with a balance of 50, a gift priced 50 is sent and one
                // priced 51 opens the pay dialog.
                if (money < gift.getPrice()) {
                    showPay();
                } else {
                    // In this code gifts load only when a form exists, so a tappable gift implies
                    // that uid was read from it.
                    presenter.sendGift(uid, gift);
                }
            }
        });
    }

    private void showPay() {
        // The positive button routes to the pay page; the negative one has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.gift_money_short)
                .setPositiveButton(R.string.gift_to_pay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.toPay();
                    }
                })
                .setNegativeButton(R.string.gift_cancel, null)
                .show();
    }

    private void showMoney() {
        txt_money.setText(getContext().getString(R.string.gift_money, money));
    }

    @Override
    public void dataChange(GiftsP gifts) {
        // Each load replaces the local balance, discarding any deductions made since the previous
        // load.
        money = gifts.getMoney();
        showMoney();
        adapter.setData(gifts.getList());
    }

    @Override
    public void sendGiftSuccess(GiftB gift, String msg) {
        // Deducts locally instead of reloading: a balance of 120 after sending a gift priced 50
        // shows 70.
        money -= gift.getPrice();
        showMoney();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendGiftFail(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public UIDForm getParamForm() {
        return iview.getParamForm();
    }

    @Override
    public void getDataSuccess() {
        iview.getDataSuccess();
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
