package com.app.reganswerwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrolor.main.R;

/** Answers of the current registration question; serves both the grid and the list. */
public class RegAnswerAdapter extends BaseAdapter {

    private Context context;
    private RegAnswerWidget widget;
    /** May be null: some question ids have no answer set, which shows as no cells. */
    private String[] answers;

    public RegAnswerAdapter(Context context, RegAnswerWidget widget) {
        this.context = context;
        this.widget = widget;
    }

    public void setData(String[] answers) {
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // Null answers give zero cells, so getItem and getView never see null.
        return answers == null ? 0 : answers.length;
    }

    @Override
    public Object getItem(int position) {
        return answers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the text and the listener below are set again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.reg_answer_item, parent, false);
        }
        TextView txtAnswer = (TextView) convertView.findViewById(R.id.txt_reg_answer_item);
        final String answer = answers[position];
        // Heights are stored as the bare number; only the shown text gets the unit.
        txtAnswer.setText(widget.isHeight() ? answer + "cm" : answer);
        // The listener captures this row's answer; a recycled row gets a new listener, so an old
        // answer is never saved.
        txtAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bare answer is saved, without the "cm" that is only shown.
                widget.dataSave(answer);
            }
        });
        return convertView;
    }
}
