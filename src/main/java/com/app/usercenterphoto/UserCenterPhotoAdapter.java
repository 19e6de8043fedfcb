/*
 * Grid adapter over the caller's album list with one extra leading cell for adding a photo.
 * Positions are shifted by one: getCount is the list size plus one, and getView shows the add text
 * at position 0 and loads the big image of photo position - 1 everywhere else.
 */
package com.app.usercenterphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.calrolor.main.R;

import java.util.List;

/** Cell 0 adds a photo, cell i (i >= 1) shows photo i - 1. */
public class UserCenterPhotoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so changes the owner makes to this list show after
     * notifyDataSetChanged.
     */
    private List<AlbumPhotoB> albums;
    private ImagePresenter imagePresenter;

    public UserCenterPhotoAdapter(Context context, List<AlbumPhotoB> albums) {
        this.context = context;
        this.albums = albums;
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public int getCount() {
        // An empty album still gives one cell, the add cell.
        return albums.size() + 1;
    }

    /** Null for the add cell. */
    @Override
    public Object getItem(int position) {
        return position == 0 ? null : albums.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_center_photo_item, parent, false);
        }
        ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.img_user_center_photo);
        TextView txtAdd = (TextView) convertView.findViewById(R.id.txt_user_center_photo_add);
        // Both visibilities are set in each branch because a recycled convertView may come from
        // the other kind of cell.
        if (position == 0) {
            imgPhoto.setVisibility(View.GONE);
            txtAdd.setVisibility(View.VISIBLE);
        } else {
            txtAdd.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithCacheable(albums.get(position - 1).getBig(), imgPhoto);
        }
        return convertView;
    }
}
