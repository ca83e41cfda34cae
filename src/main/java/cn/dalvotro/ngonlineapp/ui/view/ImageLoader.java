package cn.dalvotro.ngonlineapp.ui.view;

import android.widget.ImageView;

/**
 * Shows images through Universal-Image-Loader with the default options the application set up.
 * A null or empty url loads nothing; the view gets the options' empty-url placeholder.
 */
public class ImageLoader {

    public static void displayImage(String url, ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
    }
}
