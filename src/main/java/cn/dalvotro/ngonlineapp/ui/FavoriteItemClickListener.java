/*
 * List item handler for the favorites screen that opens the tapped favorite's course content.
 * Child views inside an item take no action.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import app.cache.store.FavoriteRecord;

class FavoriteItemClickListener implements FraListAdapter.FraListItemEventListener {

    final ActivityFavorite favorite;
    FavoriteItemClickListener(ActivityFavorite activityfavorite)
    {
        this.favorite = activityfavorite;
    }


    @Override
    public void onItemChildClick(int i, int j)
    {
    }

    @Override
    public void onItemClick(int i)
    {
        // The cast expects the activity's adapter to hold FavoriteRecord items; the course stored
        // in the record is printed to standard output and then passed to ContentLauncher.
        FavoriteRecord favoriterecord = (FavoriteRecord)favorite.adapter.getItem(i);
        CourseInfo courseinfo = favoriterecord.content;
        System.out.println(courseinfo.toString());
        ContentLauncher.launchContent(favorite, courseinfo, 0);
    }
}
