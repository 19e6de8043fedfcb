/*
 * Renders a chat in which each row shows the time and one side, left for the partner and right for
 * this user, with either text or an image. setData(partnerUid, list) must be used so the side can
 * be decided. Burn messages show only a state text.
 */
package com.app.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.ViewHolder;
import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

import java.util.List;

/** Chat rows: the partner's messages on the left, this user's on the right. */
public class ChatAdapter extends SimpleListAdapter<ChatMessageB> {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_BURN = "burn";

    /**
     * Until setData(partnerUid, list) sets it, this is null, so every message counts as this
     * user's and sits on the right.
     */
    private String partnerUid;

    public ChatAdapter(Context context) {
        super(context);
    }

    public void setData(String partnerUid, List<ChatMessageB> list) {
        this.partnerUid = partnerUid;
        setData(list);
    }

    public boolean isFromPartner(ChatMessageB message) {
        // A message with a null uid is never the partner's.
        return message.getUid() != null && message.getUid().equals(partnerUid);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_item, null);
        }
        ChatMessageB message = getItem(position);
        boolean fromPartner = isFromPartner(message);
        ViewHolder.<TextView>get(convertView, R.id.txt_chat_item_time).setText(message.getCreated_at());
        View left = ViewHolder.get(convertView, R.id.layout_chat_item_left);
        View right = ViewHolder.get(convertView, R.id.layout_chat_item_right);
        // Both sides, and the text and image views, get a visibility on every call, so a recycled
        // row keeps nothing from its last message.
        left.setVisibility(fromPartner ? View.VISIBLE : View.GONE);
        right.setVisibility(fromPartner ? View.GONE : View.VISIBLE);
        TextView text = ViewHolder.get(convertView,
                fromPartner ? R.id.txt_chat_item_left : R.id.txt_chat_item_right);
        ImageView image = ViewHolder.get(convertView,
                fromPartner ? R.id.iv_chat_item_left : R.id.iv_chat_item_right);
        if (TYPE_IMAGE.equals(message.getType())) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // For an image message, the content is loaded as an image through the cache.
            imagePresenter.displayImageWithCacheable(message.getContent(), image);
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            if (TYPE_BURN.equals(message.getType())) {
                // A burn picture is never shown in the list, only its state.
                if (!fromPartner) {
                    // This user's own burn message shows the sent text; a partner's shows burned
                    // or unread, according to the burned flag.
                    text.setText(R.string.chat_burn_sent);
                } else if (message.isBurned()) {
                    text.setText(R.string.chat_burn_burned);
                } else {
                    text.setText(R.string.chat_burn_unread);
                }
            } else {
                text.setText(message.getContent());
            }
        }
        return convertView;
    }
}
