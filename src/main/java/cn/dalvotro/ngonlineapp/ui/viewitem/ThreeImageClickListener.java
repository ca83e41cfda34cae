/*
 * Forwards a click on a ThreeImageTextItem row to its dispatchClick with the position, read at
 * click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ThreeImageClickListener implements View.OnClickListener {
    final ThreeImageTextItem ImageText;

    ThreeImageClickListener(ThreeImageTextItem ImageText) {
        this.ImageText = ImageText;
    }

    @Override
    public void onClick(View v) {
        ImageText.dispatchClick(ImageText.position);
    }
}
