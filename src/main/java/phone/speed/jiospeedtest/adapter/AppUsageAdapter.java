/*
 * Turns a list of NetSample rows into RecyclerView rows, each built from the item_app layout with
 * a day, mobile, WiFi and total text. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindRow. bindRow puts each sample's download value in the mobile column and its
 * upload value in the WiFi column. When the last row is bound, its columns fall back to sums taken
 * over the whole list.
 */
package phone.speed.jiospeedtest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.model.NetSample;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class AppUsageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NetSample> items;
    /**
     * Summed afresh over every row whenever the last row is bound, and shown there only where that
     * row's value is -1 or lower.
     */
    long totalAll;
    /**
     * Sum of every row's getDownload() above -1, shown in the mobile column of the last row.
     */
    long totalMobile;
    /**
     * Sum of every row's getUpload() above -1, shown in the WiFi column of the last row.
     */
    long totalWifi;

    public AppUsageAdapter(Context context, List<NetSample> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Every row uses the same item_app layout, so viewType is ignored. The view is inflated
     * without attaching, because RecyclerView adds it itself.
     */
    public AppUsageHolder createHolder(ViewGroup parent, int viewType) {
        return new AppUsageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    public void bindRow(AppUsageHolder holder, int position) {
        try {
            NetSample item = this.items.get(position);
            // Example: downloads of 100, -1 and 50 give a totalMobile of 150, since the -1 row is
            // skipped.
            if (position == this.items.size() - 1) {
                // Rows bound again are not counted twice: the sums start over from the whole list.
                this.totalMobile = this.totalWifi = this.totalAll = 0;
                for (NetSample row : this.items) {
                    if (row.getDownload() > -1) this.totalMobile += row.getDownload();
                    if (row.getUpload() > -1) this.totalWifi += row.getUpload();
                    if (row.getTotal() > -1) this.totalAll += row.getTotal();
                }
            }
            // Position 1 is labelled "Today" even when it is also the last row, as in a list of
            // two. Position 0 and the middle rows show the sample's name.
            if (position == 1) {
                holder.dayView.setText("Today");
            } else if (position == this.items.size() - 1) {
                holder.dayView.setText("Total");
            } else {
                holder.dayView.setText(item.getName());
            }
            // Each column follows the same rule. A value above -1 is formatted. A value of -1 or
            // lower shows the sum on the last row and a heading word on any other row, so a row of
            // -1 values reads as a header.
            if (item.getDownload() > -1) {
                holder.mobileView.setText(TrafficUtils.formatDataSize(item.getDownload()));
            } else if (position == this.items.size() - 1) {
                holder.mobileView.setText(TrafficUtils.formatDataSize(this.totalMobile));
            } else {
                holder.mobileView.setText("Mobile");
            }
            if (item.getUpload() > -1) {
                holder.wifiView.setText(TrafficUtils.formatDataSize(item.getUpload()));
            } else if (position == this.items.size() - 1) {
                holder.wifiView.setText(TrafficUtils.formatDataSize(this.totalWifi));
            } else {
                holder.wifiView.setText("WiFi");
            }
            if (item.getTotal() > -1) {
                holder.totalView.setText(TrafficUtils.formatDataSize(item.getTotal()));
            } else if (position == this.items.size() - 1) {
                holder.totalView.setText(TrafficUtils.formatDataSize(this.totalAll));
            } else {
                holder.totalView.setText("Total");
            }
        } catch (Exception e) {
            // Any failure is only printed, so the row keeps whatever text its recycled views last
            // held.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type, despite its name.
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever makes AppUsageHolder.
        bindRow((AppUsageHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        try {
            return this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 10;
        }
    }

    /**
     * Looks up the four TextViews once per inflated view, so binding does not search the view tree
     * again.
     */
    public static class AppUsageHolder extends RecyclerView.ViewHolder {
        private TextView dayView;
        private TextView mobileView;
        private TextView totalView;
        private TextView wifiView;

        private AppUsageHolder(View view) {
            super(view);
            this.dayView = (TextView) view.findViewById(R.id.tv_day);
            this.mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            this.wifiView = (TextView) view.findViewById(R.id.tv_wifi);
            this.totalView = (TextView) view.findViewById(R.id.tv_total);
        }
    }
}
