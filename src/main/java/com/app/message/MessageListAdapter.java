package com.app.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of the message and greeting lists; the greet button's tag is the row's uid. */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<ConversationB> rows = new ArrayList<ConversationB>();
    private ImagePresenter imagePresenter;
    private View.OnClickListener greetListener;

    public MessageListAdapter(Context context, View.OnClickListener greetListener) {
        this.context = context;
        this.greetListener = greetListener;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    public void setData(List<ConversationB> list) {
        rows.clear();
        rows.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ConversationB getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_list_item, null);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_message_item_avatar);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_message_item_name);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_message_item_content);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_message_item_time);
            holder.txt_unread = (TextView) convertView.findViewById(R.id.txt_message_item_unread);
            holder.btn_greet = (Button) convertView.findViewById(R.id.btn_message_item_greet);
            holder.btn_greet.setOnClickListener(greetListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConversationB row = rows.get(position);
        imagePresenter.displayImageWithCacheable(row.getSmall_avatar(), holder.iv_avatar);
        holder.txt_name.setText(row.getNickname());
        holder.txt_content.setText(row.getContent());
        holder.txt_time.setText(row.getCreated_at());
        if (row.getUnread_count() > 0) {
            holder.txt_unread.setText(String.valueOf(row.getUnread_count()));
            holder.txt_unread.setVisibility(View.VISIBLE);
        } else {
            holder.txt_unread.setVisibility(View.GONE);
        }
        holder.btn_greet.setTag(row.getUid());
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_avatar;
        TextView txt_name;
        TextView txt_content;
        TextView txt_time;
        TextView txt_unread;
        Button btn_greet;
    }
}
