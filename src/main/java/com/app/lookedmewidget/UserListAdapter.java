/*
 * Fills a row with a user's cached small avatar, nickname, and age followed by province.
 */
package com.app.lookedmewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.ViewHolder;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

/** Rows of users, shared by the visitor, follower and follow lists. */
public class UserListAdapter extends SimpleListAdapter<UserSimpleB> {

    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is passed in; otherwise the recycled row's
        // views are reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.relation_user_item, null);
        }
        ImageView iv_avatar = ViewHolder.get(convertView, R.id.iv_relation_user_avatar);
        TextView txt_name = ViewHolder.get(convertView, R.id.txt_relation_user_name);
        TextView txt_info = ViewHolder.get(convertView, R.id.txt_relation_user_info);
        UserSimpleB user = getItem(position);
        imagePresenter.displayImageWithCacheable(user.getSmall_avatar(), iv_avatar);
        txt_name.setText(user.getNickname());
        txt_info.setText(user.getAge() + "岁 "
                + (user.getProvince() == null ? "" : user.getProvince()));
        return convertView;
    }
}
