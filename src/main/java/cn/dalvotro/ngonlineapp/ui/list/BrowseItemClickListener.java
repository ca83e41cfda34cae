package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.ngonlineapp.R;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class BrowseItemClickListener implements View.OnClickListener {

    final BrowseAdapter adapter;

    BrowseItemClickListener(BrowseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Toggles the tapped device in the selection. Removing the selected device makes the last one
     * still in the selection the selected one, or clears it when none is left. Adding a device also
     * makes it selected.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.id_position);
        LelinkServiceInfo info = (LelinkServiceInfo) v.getTag(R.id.id_info);

        if (adapter.selectedItems.contains(info)) {
            adapter.selectedItems.remove(info);
            if(adapter.selectedItems.size() == 0){
                adapter.selected = null;
            } else if (info.equals(adapter.selected)) {
                adapter.selected = adapter.selectedItems.get(adapter.selectedItems.size() - 1);
            }
        } else {
            adapter.selectedItems.add(info);
            adapter.selected = info;
        }


        // The listener is told about both adding and removing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, info);
        }
    }

}
