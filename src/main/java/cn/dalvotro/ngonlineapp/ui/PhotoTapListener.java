/*
 * Closes the photo preview when a photo is tapped, by finishing the activity held by the pager
 * adapter. Taps outside the photo do nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ActivityPreviewPhotos.PhotoPagerAdapter pager;

    PhotoTapListener(final ActivityPreviewPhotos.PhotoPagerAdapter pager) {
        this.pager = pager;
    }

    public void onOutsidePhotoTap() {
    }
    @Override
    public void onPhotoTap(View view, float x, float y) {
        pager.activity.finish();
    }
}
