/*
 * Binds UserSimpleB rows for the user list. Each row shows the nickname, the age with the province
 * and the avatar; a tap opens the user and a heart tap greets, both through the shared presenter.
 * The heart is red and disabled once a greet is sent or the presenter reports the user greeted
 * today, and grey and enabled otherwise.
 */
package com.app.souyuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.ViewHolder;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.SimpleListAdapter;
import com.app.ui.TouchAnimation;
import com.calrolor.main.R;

/** One row per user with a heart that greets; used by the search and the online lists. */
public class UserListAdapter extends SimpleListAdapter<UserSimpleB> {
    private SouyuanPresenter presenter = null;
    private LayoutInflater layoutInflater = null;

    public UserListAdapter(Context context, SouyuanPresenter presenter, ListView listView) {
        super(context);
        this.presenter = presenter;
        layoutInflater = LayoutInflater.from(context);
        // Links image loading to this list's scrolling through the inherited imagePresenter.
        imagePresenter.pauseOnScroll(listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserSimpleB user = getItem(position);
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.user_list_item, parent, false);
            // Added only when the row view is created, so each view gets the touch effect once
            // however often it is recycled.
            TouchAnimation.addTouchDrak(ViewHolder.<ImageView>get(view, R.id.img_user_list_avatar));
        }
        ImageView avatar = ViewHolder.get(view, R.id.img_user_list_avatar);
        TextView nickname = ViewHolder.get(view, R.id.txt_user_list_nickname);
        TextView info = ViewHolder.get(view, R.id.txt_user_list_info);
        final ImageView heart = ViewHolder.get(view, R.id.img_user_list_heart);

        nickname.setText(user.getNickname());
        // A null province shows as nothing after the age and its unit suffix.
        info.setText(user.getAge() + "岁 " + (user.getProvince() == null ? "" : user.getProvince()));
        imagePresenter.displayImageWithCacheable(user.getSmall_avatar(), avatar);
        // The listeners are set on every bind, so a recycled row acts for its current user.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.visit(user.getUid());
            }
        });
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The greet goes out with the presenter's getGreetFrom tag, so each list subclass
                // reports its own origin.
                presenter.greet(user.getUid());
                // Shown as greeted at once, before the server answers.
                setGreetState(heart, true);
            }
        });
        // Set from the presenter on each bind, so a recycled row never keeps the heart state of
        // the user it showed before.
        setGreetState(heart, presenter.isGreetToday(user.getUid()));
        return view;
    }

    /** Red and disabled, so the same user is not greeted twice. */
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
