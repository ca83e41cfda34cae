/*
 * Forwards a click on the row to BigImageItem.dispatchClick with the item's position, read at
 * click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class BigImageClickListener implements View.OnClickListener {
    final BigImageItem bigImage;

    BigImageClickListener(BigImageItem bigImage) {
        this.bigImage = bigImage;
    }

    @Override
    public void onClick(View v) {
        bigImage.dispatchClick(bigImage.position);
    }
}
