/*
 * Shows a row holding a SlideShowViewII carousel that receives the whole bound list as its slides.
 * createView wires two listeners, one for slide taps and one for taps on the carousel, and both
 * offset the slide index by the row position. releaseView and the attach hooks act only once
 * createView has set the carousel.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class RollSuggestView extends ViewItem {

    public SlideShowViewII carousel;

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.list_item_sug_rollii, null);

        carousel = (SlideShowViewII) v.findViewById(R.id.slideshowView);
        carousel.setOnItemViewClickListener(new RollSuggestSlideClickListener(this));
        carousel.setOnClickListener(new RollSuggestClickListener(this));

        return v;
    }

    @Override
    public void releaseView(View view) {
        // The null check lets release run safely before createView has set the carousel.
        if (carousel != null)
            carousel.release();
    }

    @Override
    public void onAttached() {
        if (carousel != null) {
            carousel.stopAutoPlay();
        }
    }

    @Override
    public void onDetached() {
        if (carousel != null) {
            carousel.startAutoPlay();
        }
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List list = (List) data;

        // Passes the list unchanged, so slide indices match list indices before the row offset is
        // added.
        carousel.setSlideItems(list);
    }
}
