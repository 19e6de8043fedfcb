/*
 * Hosts the pull-to-refresh list and progress bar for the three-user rows, and is the IYuanFenView
 * that YuanFenPresenter reports to. getPresenter creates the presenter, onCreateContent builds the
 * adapter with it, and onAfterCreate asks for the province prompt and the first page. Presenter
 * callbacks end the pull indicator, hide the progress bar, refresh the adapter and pass on to the
 * IYuanFenWidgetView given through setWidgetView. That view must be set before any callback
 * arrives. Pulling down reloads the first page and pulling up fetches the next.
 */
package com.app.yuanfen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yuanfen.yuanfen.R;

public class YuanfenWidget extends BaseWidget implements IYuanFenView {

    /**
     * Set by setWidgetView; the forwarding methods use it without a null check.
     */
    private IYuanFenWidgetView iwidgetView = null;
    /**
     * Created lazily by getPresenter and then shared with the adapter.
     */
    private YuanFenPresenter yuanFenPresenter = null;
    private YuanFenAdapter adapter = null;
    private PullToRefreshListView pullRefreshListView = null;
    private ProgressBar progressBar = null;

    public YuanfenWidget(Context context) {
        super(context);
    }

    public YuanfenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuanfenWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yuanfen_widget);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.prl_widget_yuanfen);
        // BOTH turns on pull-down and pull-up, which addViewAction maps to first and next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setShowIndicator(false);
        // The adapter takes yuanFenPresenter as it stands at this moment, so getPresenter must
        // have run before this; otherwise the adapter holds null.
        adapter = new YuanFenAdapter(getContext(), yuanFenPresenter, pullRefreshListView.getRefreshableView());
        pullRefreshListView.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.pgb_wait);

    }

    @Override
    protected void onAfterCreate() {
        // 弹出省份选择框
        yuanFenPresenter.showSelectProvince();
        // The province prompt is requested before the first page is fetched.
        yuanFenPresenter.getFirstPage();
    }

    @Override
    protected void addViewAction() {
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.getFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.getNextPage();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        // Creates the presenter only once, so the adapter and every later caller share the same
        // instance.
        if (yuanFenPresenter == null) {
            yuanFenPresenter = new YuanFenPresenter(this);
        }
        return yuanFenPresenter;
    }

    @Override
    public void netUnable() {
        // Unlike netUnablePrompt, this leaves the progress bar as it is.
        pullRefreshListView.onRefreshComplete();
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        pullRefreshListView.onRefreshComplete();
        iwidgetView.netUnablePrompt();
        hiddenProgress();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void provinceChanged(String province) {
        iwidgetView.provinceChanged(province);
    }

    @Override
    public void getDataFail(String msg) {
        pullRefreshListView.onRefreshComplete();
        iwidgetView.getDataFail(msg);
        hiddenProgress();
    }

    @Override
    public void getDataSuccess() {
        pullRefreshListView.onRefreshComplete();
        // The adapter is refreshed before the owning view hears of the success.
        adapter.dataChanged();
        iwidgetView.getDataSuccess();
        // Reads the province of the first user in the page, so the response list must hold at
        // least one user.
        changeProvinceForActivity(yuanFenPresenter.getUsersP().getList().get(0).getProvince());
        hiddenProgress();
    }

    @Override
    public void greetSuccess(String msg) {
        iwidgetView.greetSuccess(msg);
    }

    @Override
    public void greetFirst(String msg) {
        iwidgetView.greetFirst(msg);
    }

    @Override
    public void greetFail(String msg, String uid, ImageView imgView) {
        iwidgetView.greetFail(msg, uid, imgView);
    }

    @Override
    public void visite(String uid) {
        iwidgetView.visite(uid);
    }

    @Override
    public void setWidgetView(IView iview) {
        // Anything other than an IYuanFenWidgetView here fails with a ClassCastException.
        this.iwidgetView = (IYuanFenWidgetView) iview;
    }

    /**
     * @param province void
     * @throws
     * @Title: changeProvince
     * @Description: 根据activity请求省份筛选切换元份显示
     * @return void 返回类型
     */
    public void changeProvince(String province) {
        yuanFenPresenter.changeProvince(province);
    }

    /**
     * @param defaultProvince
     * @return String 返回类型
     * @throws
     * @Title: getUserProvince
     * @Description: 返回用户录入身份信息和详细信息中填写的province
     */
    public String getUserProvince(String defaultProvince) {
        return yuanFenPresenter.getUserProvince(defaultProvince);
    }

    @Override
    public void hiddenProgress() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void requestDataFail(String msg) {
        iwidgetView.requestDataFail(msg);
        hiddenProgress();
        // Clears the progress bar and pull indicator after the failure is passed on, so the list
        // is left idle.
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    /**
     * @param
     * @return void 返回类型
     * @throws
     * @Title: showSelectProvince
     * @Description: 显示省份选择界面
     */
    @Override
    public void showSelectProvince() {
        iwidgetView.showSelectProvince();
    }

    /**
     * @param
     * @return void 返回类型
     * @throws
     * @Title: refresh
     * @Description: 下拉刷新元份列表
     */
    public void refresh() {
        // 2.1.1's setRefreshing only shows the indicator, so the first page is asked for here.
        pullRefreshListView.setRefreshing();
        adapter.getFirstPage();
    }

    @Override
    public void alreadyGreet() {
        // An already-greeted notice reuses the success callback with a fixed string.
        iwidgetView.greetSuccess(getContext().getResources().getString(R.string.yuanfen_already_greet));
    }

    @Override
    public void refreshProvince() {
        // A province change reloads from the first page so the rows match the new choice.
        adapter.getFirstPage();
    }

    @Override
    public void noData() {
        // Called once the last page has been reached; it only stops the pull indicator and leaves
        // the rows as they are.
        pullRefreshListView.onRefreshComplete();
    }

    public boolean isMan() {
        return yuanFenPresenter.isMan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared need-refresh flag forces one first-page reload and is then cleared.
        if (RuntimeData.getInstance().isNeed_refresh()) {
            yuanFenPresenter.getFirstPage();
            RuntimeData.getInstance().setNeed_refresh(false);
        }
        // getUsersP stays null until a successful response, so this also retries after a failed or
        // pending load, and both reloads can run in the same resume.
        if (yuanFenPresenter.getUsersP() == null)
            yuanFenPresenter.getFirstPage();
    }

    @Override
    public void changeProvinceForActivity(String name) {
        iwidgetView.changeProvinceForActivity(name);
    }

}
