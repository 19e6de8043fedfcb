/*
 * Shows a title-less dialog screen for one push message read from the app controller's temporary
 * data under "push_dialog". The icon, title and description are filled from that PushB only where
 * their views exist in the layout. The start button and the close icon both just finish the
 * activity.
 */
package com.calrolor.main.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.model.protocol.bean.PushB;
import com.calrolor.main.R;
import com.calrolor.main.app.YAFunctionRouterImpl;

public class PushDialogActivity extends Activity {

	private ImageView closeView, image;
	private TextView title, desc, startbtn;
	private YAFunctionRouterImpl functionRouterImpl = new YAFunctionRouterImpl();

	ProgressDialog dialog;
	Spinner spinner;

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because Android rejects it once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_service_tableview);

		// item is dereferenced below without a null check, so the push data must be stored under
		// this key before this screen starts.
		final PushB item = (PushB) ControllerFactory.getAppController()
				.getTempData("push_dialog", true);

		closeView = (ImageView) findViewById(R.id.close);
		image = (ImageView) findViewById(R.id.friend_icon);

		if (image != null) {
			if (item.getBitmap() != null) {
				image.setImageBitmap(item.getBitmap());
			}
		}
		title = (TextView) findViewById(R.id.tableview_title);
		desc = (TextView) findViewById(R.id.tableview_content);
		if (title != null) {
			// A null title hides the title view. Otherwise the text is parsed as HTML before
			// display.
			if (item.getTitle() == null) {
				title.setVisibility(View.GONE);
			} else {
				title.setText(Html.fromHtml(item.getTitle()));
				title.setVisibility(View.VISIBLE);
			}
		}
		if (desc != null) {
			// A null description leaves whatever text the layout defines.
			if (item.getDesc() != null) {
				desc.setText(Html.fromHtml(item.getDesc()));
			}
		}
		startbtn = (TextView) findViewById(R.id.btn_desk_push);
		if (startbtn != null) {
			startbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		// closeView gets no null check, unlike the views above, so the layout must contain
		// R.id.close.
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
