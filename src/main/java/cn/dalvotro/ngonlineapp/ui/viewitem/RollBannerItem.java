/*
 * Hosts a SlideShowView as one list row: createView inflates it and registers two listeners, one
 * for taps on a page and one for taps on the banner, and bindData hands the whole source list to
 * the banner as its slides.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;

import java.util.List;

public class RollBannerItem extends ViewItem {
    public SlideShowView banner;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_sug_roll,null);
        banner = (SlideShowView)view.findViewById(R.id.slideshowViews);
        banner.setOnItemViewClickListener(new SlideShowPageListener(this));
        banner.setOnClickListener(new RollBannerItemClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View downloadView) {
        // banner is set only in createView, so these null checks cover calls made before it.
        if(banner!= null)
            banner.releaseImages();
    }

    @Override
    public void onAttached() {
        if(banner!= null)
            banner.stopAutoPlay();
    }

    @Override
    public void onDetached() {
        if(banner!= null)
            banner.startAutoPlay();
    }

    @Override
    public void bindData(LayoutInflater inflater, Object source) {
        List dataSource = (List)source;
        banner.setSlideItems(dataSource);
    }

}
