/*
 * Renders one received-gift row, reusing the recycled view when the list passes one in and
 * otherwise inflating gift_receive_item.
 */
package com.app.giftreceive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.giftwidget.GiftB;
import com.app.giftwidget.GiftGridAdapter;
import com.calrolor.main.R;

/** Received gifts: the sender and the time where the shop shows the price. */
public class GiftReceiveAdapter extends GiftGridAdapter {

    public GiftReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows another gift, so all four fields below are overwritten on
        // every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_receive_item, null);
        }
        GiftB gift = getItem(position);
        // Image, name, a sender line formatted from gift_from with the nickname, and the creation
        // time fill the row.
        imagePresenter.displayImageWithCacheable(gift.getImage(),
                (ImageView) convertView.findViewById(R.id.iv_gift_receive_image));
        ((TextView) convertView.findViewById(R.id.txt_gift_receive_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.txt_gift_receive_from)).setText(
                context.getString(R.string.gift_from, gift.getNickname()));
        ((TextView) convertView.findViewById(R.id.txt_gift_receive_time)).setText(gift.getCreated_at());
        return convertView;
    }
}
