package com.app.lookedmewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of users, shared by the visitor, follower and follow lists. */
public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<UserSimpleB> users = new ArrayList<UserSimpleB>();
    private ImagePresenter imagePresenter;

    public UserListAdapter(Context context) {
        this.context = context;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    /** A null list shows none. */
    public void setData(List<UserSimpleB> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserSimpleB getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        UserSimpleB user = users.get(position);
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
