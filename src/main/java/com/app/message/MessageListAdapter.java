/*
 * Binds ConversationB rows into message_list_item views: avatar, nickname, last content, time, an
 * unread badge and a greet button whose clicks go to one shared listener.
 */
package com.app.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.ViewHolder;
import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

/** Rows of the message and greeting lists; the greet button's tag is the row's uid. */
public class MessageListAdapter extends SimpleListAdapter<ConversationB> {

    /**
     * Shared by every row; it reads the uid from the clicked button's tag.
     */
    private View.OnClickListener greetListener;

    public MessageListAdapter(Context context, View.OnClickListener greetListener) {
        super(context);
        this.greetListener = greetListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_list_item, null);
            // The listener is attached only when a row is first inflated; recycled rows keep it,
            // and only their tag changes below.
            ViewHolder.get(convertView, R.id.btn_message_item_greet)
                    .setOnClickListener(greetListener);
        }
        ImageView iv_avatar = ViewHolder.get(convertView, R.id.iv_message_item_avatar);
        TextView txt_name = ViewHolder.get(convertView, R.id.txt_message_item_name);
        TextView txt_content = ViewHolder.get(convertView, R.id.txt_message_item_content);
        TextView txt_time = ViewHolder.get(convertView, R.id.txt_message_item_time);
        TextView txt_unread = ViewHolder.get(convertView, R.id.txt_message_item_unread);
        Button btn_greet = ViewHolder.get(convertView, R.id.btn_message_item_greet);
        ConversationB row = getItem(position);
        imagePresenter.displayImageWithCacheable(row.getSmall_avatar(), iv_avatar);
        txt_name.setText(row.getNickname());
        txt_content.setText(row.getContent());
        txt_time.setText(row.getCreated_at());
        // The badge shows only for a positive count. Otherwise it is hidden, because a recycled
        // row may still carry the previous row's badge.
        if (row.getUnread_count() > 0) {
            txt_unread.setText(String.valueOf(row.getUnread_count()));
            txt_unread.setVisibility(View.VISIBLE);
        } else {
            txt_unread.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled button reports the uid of the row it now shows.
        btn_greet.setTag(row.getUid());
        return convertView;
    }
}
