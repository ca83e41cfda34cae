/*
 * Opens ActivityPostDetail for a tapped row of the FraPost list, passing the row's post id and the
 * fragment's post type as extras; clicks on views inside a row are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dalvotro.business.parser.Post2;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostDetail;

class FraPostItemClickListener implements BaseItemAdapterAlt.ItemClickListener {
    final FraPost fragment;

    FraPostItemClickListener(FraPost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ActivityPostDetail.class);
        Bundle extras = new Bundle();
        // The adapter's item at the clicked position must be a Post2; any other type fails the
        // cast.
        Post2 post = (Post2) fragment.adapter.getItem(position);
        extras.putLong("post_id", post.postId);
        extras.putString("post_type", fragment.postType);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    public void onItemViewClick(int i, int i1, View view) {

    }
}
