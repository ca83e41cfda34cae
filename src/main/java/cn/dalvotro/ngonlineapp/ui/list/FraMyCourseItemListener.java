/*
 * Receives item events from a FraListAdapter for FraMyCourse. On an item click it creates an
 * ActivityNewVPlayer intent and an empty Bundle without reading the position; child clicks are
 * ignored.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;

class FraMyCourseItemListener implements FraListAdapter.FraListItemEventListener {
    final FraMyCourse fragment;

    FraMyCourseItemListener(FraMyCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position)
    {
        // The intent is prepared but never started.
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityNewVPlayer.class);
        Bundle extras = new Bundle();
    }

    @Override
    public void onItemChildClick(int position, int clickedChild)
    {
    }
}
