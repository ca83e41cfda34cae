/*
 * Lists discovered Lelink devices by name in a RecyclerView and highlights the chosen ones. It
 * keeps two pieces of selection state: selected, a single device, and selectedItems, a list. A row
 * gets the highlight color when AssetsUtil.isSameDevice matches it against either of them. Each
 * bound name view carries its position and device as tags, which the shared
 * BrowseItemClickListener uses to update the selection and call the listener.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AssetsUtil;

import cn.dalvotro.ngonlineapp.R;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.BrowseViewHolder> {

    private static final String TAG = "BrowseAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<LelinkServiceInfo> items;
    OnItemClickListener listener;

    /**
     * Package-private, like selectedItems and listener, so BrowseItemClickListener can change the
     * selection directly.
     */
    LelinkServiceInfo selected;
    List<LelinkServiceInfo> selectedItems = new ArrayList<LelinkServiceInfo>();
    private View.OnClickListener itemClickListener = new BrowseItemClickListener(this);

    public BrowseAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        items = new ArrayList<LelinkServiceInfo>();
    }

    public List<LelinkServiceInfo> getItems(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    public List<LelinkServiceInfo> getSelectedItems(){
        return selectedItems;
    }
    @Override
    public BrowseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.item_browse, viewGroup, false);
        BrowseViewHolder holder = new BrowseViewHolder(v);
        return holder;
    }
    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(BrowseViewHolder holder, int position) {
        // A null entry returns before any binding, so a recycled holder keeps the text and color
        // it showed last.
        final LelinkServiceInfo info = items.get(position);
        if(info == null){
            return;
        }
        String itemName = info.getName();

        holder.nameView.setText(itemName);
        // The default color is set first, and the loop below can only switch it to the highlight.
        // A match with selected or with any selectedItems entry therefore wins.
        if(AssetsUtil.isSameDevice(selected, info)){
            holder.nameView.setTextColor(Color.parseColor("#16bf99"));
        }else{
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        }
        for(int i = 0;i < selectedItems.size();i++){
            if(AssetsUtil.isSameDevice(selectedItems.get(i), info)){
                holder.nameView.setTextColor(Color.parseColor("#16bf99"));
            }
        }

        holder.nameView.setTag(R.id.id_position, position);
        holder.nameView.setTag(R.id.id_info, info);
        holder.nameView.setOnClickListener(itemClickListener);

    }



    /**
     * Copies into the adapter's own list and redraws; null leaves the current devices in place.
     */
    public void setItems(List<LelinkServiceInfo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public LelinkServiceInfo getSelected() {
        return selected;
    }

    public void setSelected(LelinkServiceInfo info) {
        this.selected = info;
        // Makes sure the chosen device is listed, using equals, and redraws only when it had to be
        // appended. A device that is already listed gets no redraw here.
        if(!items.contains(info)){
            items.add(info);
            notifyDataSetChanged();
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int pos, LelinkServiceInfo info);
    }
    class BrowseViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;


        private BrowseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textview);
        }


    }

}
