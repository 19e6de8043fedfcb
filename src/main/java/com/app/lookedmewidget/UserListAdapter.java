package com.app.lookedmewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.relation_user_item, null);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_relation_user_avatar);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_relation_user_name);
            holder.txt_info = (TextView) convertView.findViewById(R.id.txt_relation_user_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserSimpleB user = getItem(position);
        imagePresenter.displayImageWithCacheable(user.getSmall_avatar(), holder.iv_avatar);
        holder.txt_name.setText(user.getNickname());
        holder.txt_info.setText(user.getAge() + "岁 "
                + (user.getProvince() == null ? "" : user.getProvince()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_avatar;
        TextView txt_name;
        TextView txt_info;
    }
}
