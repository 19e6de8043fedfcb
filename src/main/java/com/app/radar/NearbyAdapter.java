package com.app.radar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** One cell per nearby user, with a heart that greets. */
public class NearbyAdapter extends BaseAdapter {
    private RadarPresenter presenter = null;
    private ImagePresenter imgPresenter = null;
    private LayoutInflater layoutInflater = null;
    private List<NearbyUserB> users = new ArrayList<NearbyUserB>();

    public NearbyAdapter(Context context, RadarPresenter presenter) {
        this.presenter = presenter;
        layoutInflater = LayoutInflater.from(context);
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    public void setUsers(List<NearbyUserB> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NearbyUserB user = users.get(position);
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.radar_user_item, parent, false);
        }
        ImageView avatar = ViewHolder.get(view, R.id.img_radar_avatar);
        TextView nickname = ViewHolder.get(view, R.id.txt_radar_nickname);
        TextView distance = ViewHolder.get(view, R.id.txt_radar_distance);
        final ImageView heart = ViewHolder.get(view, R.id.img_radar_heart);

        nickname.setText(user.getNickname());
        distance.setText(user.getAge() + "岁 " + formatDistance(user.getDistance()));
        avatar.setImageResource(R.drawable.avatar_default);
        imgPresenter.displayImageWithCacheable(user.getSmall_avatar(), avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.visit(user.getUid());
            }
        });
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.greet(user.getUid());
                // Shown as greeted at once, before the server answers.
                setGreetState(heart, true);
            }
        });
        setGreetState(heart, presenter.isGreetToday(user.getUid()));
        return view;
    }

    /** Metres below one kilometre, kilometres with one decimal above. */
    private String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        return String.format(Locale.US, "%.1f公里", metres / 1000f);
    }

    private void setGreetState(ImageView image, boolean greeted) {
        if (greeted) {
            image.setImageResource(R.drawable.heart_red);
            image.setEnabled(false);
        } else {
            image.setImageResource(R.drawable.heart_gry);
            image.setEnabled(true);
        }
    }
}
