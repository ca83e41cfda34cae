/*
 * Closes the photo preview on tap by finishing ActivityPreviewPhotos.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ActivityPreviewPhotos photos;

    FinishClickListener(final ActivityPreviewPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        photos.finish();
    }
}
