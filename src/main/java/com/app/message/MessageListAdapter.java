package com.app.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

/** Rows of the message and greeting lists; the greet button's tag is the row's uid. */
public class MessageListAdapter extends SimpleListAdapter<ConversationB> {

    private View.OnClickListener greetListener;

    public MessageListAdapter(Context context, View.OnClickListener greetListener) {
        super(context);
        this.greetListener = greetListener;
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
        ConversationB row = getItem(position);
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
