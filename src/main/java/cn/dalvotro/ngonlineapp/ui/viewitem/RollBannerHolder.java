/*
 * Shows a whole list as one auto-sliding banner row. Both click paths report the holder's position
 * plus a slide index. For example, position 0 and slide 2 report 2. createView must run first;
 * releaseView stops the sliding.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class RollBannerHolder extends ViewItem {

    public SlideShowViewIV slideShowView;

    @Override
    public View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.list_item_sug_rolliv, null);
        slideShowView = (SlideShowViewIV) convertView.findViewById(R.id.slideshowView);
        // One listener handles clicks on a slide item and one handles the view itself. Each adds a
        // slide index to the holder's position.
        slideShowView.setOnItemViewClickListener(new SlideItemClickListener(this));
        slideShowView.setOnClickListener(new RollBannerClickListener(this));
        return convertView;
    }

    @Override
    public void releaseView(View convertView) {
        if (slideShowView != null) {
            // The null check covers a release before createView has set the view.
            slideShowView.stopSlide();
        }
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        List channels = (List) data;
        // The whole list goes to the slide show rather than one element picked by position.
        slideShowView.setSlideItems(channels);
    }
}
