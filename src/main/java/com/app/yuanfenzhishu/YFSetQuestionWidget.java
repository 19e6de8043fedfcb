/*
 * Shows the quiz categories in a list, each with how many of its questions are chosen, and a total
 * of chosen against needed questions. The total comes from the static state in YFZSUtil. The
 * lazily built YFSetQuestionPresenter loads the categories and saves the choice. The widget
 * redraws through dataChange, which the presenter can call because it is built with this widget,
 * and which also runs on resume. Navigation and network callbacks go straight to the host view
 * given through setWidgetView.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.Form;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.ui.SimpleListAdapter;
import com.app.yuanfenzhishu.i.IYFCategoriesView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.calrolor.main.R;

/** 恋爱问答 setup: categories with how many of each are chosen, against the number needed. */
public class YFSetQuestionWidget extends BaseWidget implements IYFCategoriesView {

    private TextView txtChosenNum;
    private ListView lvCategories;
    private CategoryAdapter adapter;
    /**
     * Null until setWidgetView runs, and every forwarding method below dereferences it, so the
     * host must be set before any callback arrives.
     */
    private IYuanFenZhiShuMainView iview;
    /**
     * Only getPresenter creates it. onAfterCreate, the row click, saveQuestion, dataChange and the
     * adapter all read the field directly, so getPresenter must have run before any of them.
     */
    private YFSetQuestionPresenter presenter;

    public YFSetQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YFSetQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YFSetQuestionWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_set_question_widget);
        txtChosenNum = (TextView) findViewById(R.id.txt_yf_chosen_num);
        lvCategories = (ListView) findViewById(R.id.lv_yf_categories);
        // Starts with no rows; dataChange is what gives it the category list.
        adapter = new CategoryAdapter();
        lvCategories.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        presenter.getCategoryData();
    }

    @Override
    protected void addViewAction() {
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes getCategories directly. It matches the row the user
                // saw only while the adapter still holds that same list, which it got at the last
                // dataChange.
                presenter.toChooseQuestion(presenter.getCategories().get(position));
            }
        });
    }

    /** Back from a category the choice may have changed, so the counts are redrawn. */
    @Override
    public void onResume() {
        super.onResume();
        dataChange();
    }

    /** The host's save button calls it. */
    public void saveQuestion() {
        presenter.saveQuestion();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new YFSetQuestionPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // Throws ClassCastException if the host does not implement IYuanFenZhiShuMainView.
        this.iview = (IYuanFenZhiShuMainView) view;
    }

    @Override
    public void dataChange() {
        // The map is keyed by question id, so its size counts distinct chosen questions. With 3
        // chosen and 10 needed, both numbers are formatted into yf_chosen_num.
        txtChosenNum.setText(getContext().getString(R.string.yf_chosen_num,
                YFZSUtil.selectedQuestion.size(), YFZSUtil.need_question_num));
        adapter.setData(presenter.getCategories());
    }

    @Override
    public void toChooseQuestion(Form form) {
        iview.toChooseQuestion(form);
    }

    @Override
    public void finish() {
        iview.finish();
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

    private class CategoryAdapter extends SimpleListAdapter<CategoryB> {

        CategoryAdapter() {
            super(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a missing row is inflated; a recycled row is reused, and every field below is
            // overwritten so nothing from its old category shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.yf_category_item, parent, false);
            }
            // The chosen count is asked of the presenter by category id on every bind, so it
            // reflects choices made since the last redraw.
            CategoryB category = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_yf_category_name)).setText(category.getName());
            ((TextView) convertView.findViewById(R.id.txt_yf_category_num)).setText(
                    getContext().getString(R.string.yf_category_chosen, presenter.getChosenCount(category.getId())));
            return convertView;
        }
    }
}
