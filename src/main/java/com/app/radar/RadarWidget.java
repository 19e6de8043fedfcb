/*
 * The radar screen's widget. It finds a position, asks its RadarPresenter for the users near it,
 * and shows them in a grid through NearbyAdapter under a status line, passing presenter callbacks
 * on to the owning IRadarWidgetView. scan runs once after creation and again on changeByHand: it
 * uses the newest last-known fix from the enabled providers, or else listens until one arrives.
 * getPresenter creates the presenter on first call, and onDestroy stops listening for positions.
 */
package com.app.radar;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/** Nearby screen: sends this device's position and shows the users nearest to it. */
public class RadarWidget extends BaseWidget implements IRadarView {
    /**
     * Set by setWidgetView; every forwarded callback and the empty-list help go through it, so it
     * must be set before results arrive.
     */
    private IRadarWidgetView iwidgetView = null;
    private RadarPresenter presenter = null;
    private NearbyAdapter adapter = null;
    private GridView gridView = null;
    private TextView txtStatus = null;
    private LocationManager locationManager = null;
    /** Waits for a first position when none is known yet, and stops after it. */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removing itself first makes one fix trigger one request, although it was registered
            // with every enabled provider.
            locationManager.removeUpdates(this);
            presenter.getNearbyUsers(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public RadarWidget(Context context) {
        super(context);
    }

    public RadarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.radar_widget);
        txtStatus = (TextView) findViewById(R.id.txt_radar_status);
        gridView = (GridView) findViewById(R.id.gv_radar_users);
        // The adapter keeps the presenter it is given here for greets, visits and the greeted
        // check.
        adapter = new NearbyAdapter(getContext(), presenter);
        gridView.setAdapter(adapter);
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onAfterCreate() {
        scan();
    }

    @Override
    protected void addViewAction() {
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call and reused, so repeated calls return one presenter.
        if (presenter == null) {
            presenter = new RadarPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iwidgetView = (IRadarWidgetView) view;
    }

    public void changeByHand() {
        scan();
    }

    /** The newest position any enabled provider knows; without one, waits for the first fix. */
    private void scan() {
        txtStatus.setText(R.string.radar_scanning);
        // true limits the list to enabled providers.
        List<String> providers = locationManager.getProviders(true);
        Location best = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest getTime; for example, a ten-minute-old fix from one
            // provider wins over an hour-old fix from another.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            presenter.getNearbyUsers(best.getLatitude(), best.getLongitude());
        } else if (providers.isEmpty()) {
            txtStatus.setText(R.string.radar_no_location);
        } else {
            for (String provider : providers) {
                // A minimum time and distance of zero ask for the first update as soon as any
                // provider has one.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }
    }

    @Override
    public void showNearbyUsers(List<NearbyUserB> users) {
        adapter.setData(users);
        // An empty result shows the nobody text and asks the owner for the shake help; otherwise
        // the status is the found string formatted with the count, such as 5.
        if (users.isEmpty()) {
            txtStatus.setText(R.string.radar_nobody);
            iwidgetView.showShakeHelp();
        } else {
            txtStatus.setText(getContext().getString(R.string.radar_found, users.size()));
        }
    }

    @Override
    public void greatFail(String msg) {
        iwidgetView.greatFail(msg);
    }

    @Override
    public void greatSuccess(String msg) {
        iwidgetView.greatSuccess(msg);
    }

    @Override
    public void greatFirst(String msg) {
        iwidgetView.greatFirst(msg);
    }

    @Override
    public void showShakeHelp() {
        iwidgetView.showShakeHelp();
    }

    @Override
    public void netUnable() {
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        // An empty message falls back to the radar failure text on the status line, while the
        // owner still gets msg unchanged.
        txtStatus.setText(TextUtils.isEmpty(msg) ? getString(R.string.radar_fail) : msg);
        iwidgetView.requestDataFail(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener in case no fix arrived before the widget went away; removing a
        // listener that is not registered does nothing.
        locationManager.removeUpdates(locationListener);
    }
}
