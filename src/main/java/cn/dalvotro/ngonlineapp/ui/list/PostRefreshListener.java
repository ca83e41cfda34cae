/*
 * When the hint view asks for a refresh, reloads the post list from its first page and then
 * switches the view to its loading state.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class PostRefreshListener implements HintView.RefreshListener {

    final FraPost post;

    PostRefreshListener(FraPost post) {
        this.post = post;
    }

    @Override
    public void onRefresh() {
        post.loadFirstPage();
        post.showLoading();
    }
}
