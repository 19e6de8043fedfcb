package com.app.giftwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    private Context context;
    private List<GiftB> gifts = new ArrayList<GiftB>();
    private ImagePresenter imagePresenter;

    public GiftGridAdapter(Context context) {
        this.context = context;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    public void setData(List<GiftB> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftB getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_grid_item, null);
        }
        GiftB gift = gifts.get(position);
        imagePresenter.displayImageWithCacheable(gift.getImage(),
                (ImageView) convertView.findViewById(R.id.iv_gift_item_image));
        ((TextView) convertView.findViewById(R.id.txt_gift_item_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.txt_gift_item_price)).setText(
                context.getString(R.string.gift_price, gift.getPrice()));
        return convertView;
    }
}
