/*
 * Pages through the photos of a user's album, one per page, starting at the index given in the
 * PhotoForm. The form passed by the caller supplies the title and the uid under which the app
 * controller keeps the photo list. PhotoAdapter builds each page when the pager asks for it and
 * loads the photo's big image through ImagePresenter. Each page's spinner is hidden when the load
 * ends.
 */
package com.app.activity;

import java.util.List;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/** A user's album, one photo per page; the photos come from the temp data under the form's uid. */
public class PhotoActivity extends YFBaseActivity {

    private List<AlbumPhotoB> photos;
    /**
     * loadBitmap, the only method used here, never shows this default drawable. A failed page
     * keeps the image from its layout.
     */
    private ImagePresenter imagePresenter = new ImagePresenter(R.drawable.avatar_default);

    /** The pager is filled by this activity itself. */
    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        PhotoForm form = (PhotoForm) getParam();
        setTitle(form.getNickName());
        // The temp data under this uid must be a List of AlbumPhotoB, or getBig below fails on the
        // cast.
        photos = (List<AlbumPhotoB>) ControllerFactory.getAppController().getTempData(
                form.getUid(), true);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_wdiget_photo_page);
        pager.setAdapter(new PhotoAdapter());
        // This is set after the adapter, so the pager already knows how many pages there are.
        pager.setCurrentItem(form.getCurrIndex());
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A page shows a progress bar until its photo has loaded. */
    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The list is read once in onAfterCreate, so the page count is fixed for the life of
            // the screen.
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.photo_pager_item,
                    container, false);
            final ImageView image = (ImageView) page.findViewById(R.id.img_widget_photo_page);
            final ProgressBar loading = (ProgressBar) page.findViewById(
                    R.id.pgb_widget_photo_loading);
            // When the image is already cached, the callback runs at once, before the page is
            // added.
            imagePresenter.loadBitmap(photos.get(position).getBig(),
                    new RequestDataCallback<Bitmap>() {
                        @Override
                        public void dataCallback(Bitmap bitmap) {
                            if (bitmap != null) {
                                image.setImageBitmap(bitmap);
                            }
                            // The spinner is hidden on failure too, leaving the empty page.
                            loading.setVisibility(View.GONE);
                        }
                    });
            // The view itself is the page key; isViewFromObject relies on this by comparing
            // identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
