/*
 * Renders one shop gift cell, inflating gift_grid_item only when no recycled view is given. Each
 * call overwrites image, name and price, so a reused cell never keeps an earlier gift's values.
 * The price is an int formatted through the gift_price string.
 */
package com.app.giftwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

/** The shop's gifts with their prices; GiftReceiveAdapter shows the same list another way. */
public class GiftGridAdapter extends SimpleListAdapter<GiftB> {

    public GiftGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_grid_item, null);
        }
        GiftB gift = getItem(position);
        imagePresenter.displayImageWithCacheable(gift.getImage(),
                (ImageView) convertView.findViewById(R.id.iv_gift_item_image));
        ((TextView) convertView.findViewById(R.id.txt_gift_item_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.txt_gift_item_price)).setText(
                context.getString(R.string.gift_price, gift.getPrice()));
        // The same view object goes back to the grid for reuse.
        return convertView;
    }
}
