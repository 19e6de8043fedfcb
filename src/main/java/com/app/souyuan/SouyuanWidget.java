/*
 * Pull-to-refresh user list widget: pulling down or calling refresh reloads the first page,
 * pulling up asks for the next, and the result callbacks end the pull. On success it hands the
 * presenter's list to the adapter and shows the empty text when that list has no rows. Other
 * results are passed on to the outer view given to setWidgetView, which must implement
 * ISouyuanWidgetView. createPresenter is the hook a subclass overrides to change the request.
 */
package com.app.souyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Search list: users meeting the partner conditions, paged by pulling; OnlineWidget reuses it. */
public class SouyuanWidget extends BaseWidget implements IUserListView {
    private ISouyuanWidgetView iwidgetView = null;
    private SouyuanPresenter presenter = null;
    private UserListAdapter adapter = null;
    private PullToRefreshListView pullRefreshListView = null;
    private TextView txtEmpty = null;
    private ProgressBar progressBar = null;

    public SouyuanWidget(Context context) {
        super(context);
    }

    public SouyuanWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SouyuanWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_list_widget);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.prl_user_list);
        // BOTH enables pulling from the top and from the bottom, the two directions handled in
        // addViewAction.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setShowIndicator(false);
        // The adapter gets this presenter so row taps greet and visit through it, and the inner
        // ListView for the image loader's pauseOnScroll.
        adapter = new UserListAdapter(getContext(), presenter, pullRefreshListView.getRefreshableView());
        pullRefreshListView.setAdapter(adapter);
        txtEmpty = (TextView) findViewById(R.id.txt_user_list_empty);
        // Shown only when a successful load leaves the list empty.
        txtEmpty.setText(R.string.souyuan_no_match);
        progressBar = (ProgressBar) findViewById(R.id.pgb_user_list_wait);
    }

    @Override
    protected void onAfterCreate() {
        presenter.getFirstPage();
    }

    @Override
    protected void addViewAction() {
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getNextPage();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /** OnlineWidget swaps in the online request. */
    protected SouyuanPresenter createPresenter() {
        return new SouyuanPresenter(this);
    }

    @Override
    public void setWidgetView(IView view) {
        iwidgetView = (ISouyuanWidgetView) view;
    }

    public void refresh() {
        // The progress bar is shown only for refreshes started here and is hidden by
        // refreshComplete.
        progressBar.setVisibility(View.VISIBLE);
        presenter.getFirstPage();
    }

    /** Posted, because the list ignores an end that comes inside its own refresh listener. */
    private void refreshComplete() {
        progressBar.setVisibility(View.GONE);
        pullRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void getDataSuccess() {
        refreshComplete();
        // The presenter's list object is passed each time, so the adapter gets the rows as
        // replaced or appended by the last answer.
        adapter.setData(presenter.getUsers());
        txtEmpty.setVisibility(presenter.getUsers().size() == 0 ? View.VISIBLE : View.GONE);
        iwidgetView.getDataSuccess();
    }

    @Override
    public void getDataFail(String msg) {
        refreshComplete();
        iwidgetView.getDataFail(msg);
    }

    @Override
    public void noData() {
        // The last page is already shown, so there is nothing to update but the pull itself.
        refreshComplete();
    }

    @Override
    public void greetSuccess(String msg) {
        iwidgetView.greetSuccess(msg);
    }

    @Override
    public void greetFail(String msg) {
        iwidgetView.greetFail(msg);
    }

    @Override
    public void greetFirst(String msg) {
        iwidgetView.greetFirst(msg);
    }

    @Override
    public void visite(String uid) {
        iwidgetView.visite(uid);
    }

    @Override
    public void netUnable() {
        // Each failure path ends the pull too; without it the list would stay in its refreshing
        // state.
        refreshComplete();
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        refreshComplete();
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        // Start and finish only forward; the pull is ended by the result callbacks.
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        refreshComplete();
        iwidgetView.requestDataFail(msg);
    }
}
