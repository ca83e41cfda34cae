/*
 * Handles a tap on an episode: stores the position as selected, refreshes the adapter so items
 * restyle, reports it to the popup's listener and dismisses. setEpisodeSelectListener must have
 * run first, because the listener is called without a null check.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;
import android.widget.AdapterView;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final EpisodePopupWindow popup;

    EpisodeItemClickListener(EpisodePopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        this.popup.selectedIndex = position;
        this.popup.adapter.notifyDataSetChanged();
        this.popup.listener.onEpisodeSelected(position);
        this.popup.dismiss();
    }
}
