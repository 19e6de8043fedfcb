/*
 * Binds each NearbyUserB to a recycled grid cell that shows the nickname, the age with the
 * distance, the avatar and a heart. Taps go to the RadarPresenter passed in: the avatar opens the
 * user's details and the heart sends a greet. The heart's state comes from the presenter's
 * greeted-today check.
 */
package com.app.radar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.ViewHolder;
import com.app.ui.SimpleListAdapter;
import com.calrolor.main.R;

import java.util.Locale;

/** One cell per nearby user, with a heart that greets. */
public class NearbyAdapter extends SimpleListAdapter<NearbyUserB> {
    private RadarPresenter presenter = null;
    private LayoutInflater layoutInflater = null;

    public NearbyAdapter(Context context, RadarPresenter presenter) {
        super(context);
        this.presenter = presenter;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NearbyUserB user = getItem(position);
        View view = convertView;
        // convertView is reused when given; texts, image and listeners are all set again on every
        // bind, so a reused cell shows only its new user.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.radar_user_item, parent, false);
        }
        ImageView avatar = ViewHolder.get(view, R.id.img_radar_avatar);
        TextView nickname = ViewHolder.get(view, R.id.txt_radar_nickname);
        TextView distance = ViewHolder.get(view, R.id.txt_radar_distance);
        final ImageView heart = ViewHolder.get(view, R.id.img_radar_heart);

        nickname.setText(user.getNickname());
        // For age 25 at 1500 metres this reads "25岁 1.5公里".
        distance.setText(user.getAge() + "岁 " + formatDistance(user.getDistance()));
        imagePresenter.displayImageWithCacheable(user.getSmall_avatar(), avatar);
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
        // Every bind sets the heart from the presenter, so a recycled cell does not keep the
        // previous user's heart.
        setGreetState(heart, presenter.isGreetToday(user.getUid()));
        return view;
    }

    /** Metres below one kilometre, kilometres with one decimal above. */
    private String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        // Locale.US fixes the decimal point. 1234 metres gives 1234 / 1000f = 1.234, shown as
        // "1.2公里", and exactly 1000 takes this branch as "1.0公里".
        return String.format(Locale.US, "%.1f公里", metres / 1000f);
    }

    private void setGreetState(ImageView image, boolean greeted) {
        if (greeted) {
            image.setImageResource(R.drawable.heart_red);
            // A disabled heart ignores taps, so a greeted user cannot be greeted again from this
            // cell.
            image.setEnabled(false);
        } else {
            image.setImageResource(R.drawable.heart_gry);
            image.setEnabled(true);
        }
    }
}
