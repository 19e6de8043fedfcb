/*
 * Avatar viewer. It reads a display name and an image URL from the launching intent's extras and
 * shows the name in the top bar. It loads the image with a default-avatar placeholder and a
 * spinner, and turns the top-left button into a back arrow that closes the screen. On creation it
 * registers itself with the shared ActivityManager.
 */
package com.calrolor.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.calrolor.main.R;

public class AvatarActivity extends Activity{

    private ProgressBar pb;
    private ImageView avatar;
    private ImagePresenter imPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // DetailsActivity.lookAvatar supplies both name and img. ChatActivity.openBigimg supplies
        // only img, so name is null when the screen is opened from chat.
        String name = bundle.getString("name");
        String img = bundle.getString("img");
        TextView center = (TextView) findViewById(R.id.txt_top_center);
        center.setText(name);
        imPresenter = new ImagePresenter(R.drawable.avatar_default);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        pb = (ProgressBar) findViewById(R.id.pb_start);
        // Image is loaded without cache; the progress bar hides once the load ends, whether it
        // succeeded or failed.
        imPresenter.displayImageWithNoCache(img, avatar, new RequestDataCallback<Boolean>() {

            @Override
            public void dataCallback(Boolean success) {
                pb.setVisibility(View.GONE);
            }
        });

        // The right top-bar button is hidden, so only the left one acts, as back.
        Button right = (Button) findViewById(R.id.btn_top_right);
        right.setVisibility(View.GONE);
        Button left = (Button) findViewById(R.id.btn_top_left);
        left.setBackgroundResource(R.drawable.back_arrow);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AvatarActivity.this.finish();
            }
        });
    }
}
