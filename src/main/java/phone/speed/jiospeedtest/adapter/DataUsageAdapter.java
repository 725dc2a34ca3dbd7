/*
 * Shows per-day data usage from the static SpeedTest.cards list as RecyclerView rows in the
 * item_app layout. The adapter keeps no copy of that list, so the row count and contents follow
 * whatever the list holds whenever RecyclerView asks. bindRow fills the mobile column from
 * card.mobile and the total column from card.total. It derives the WiFi column as total minus
 * mobile. On the last row, a column with no value of its own falls back to sums over all cards.
 */
package phone.speed.jiospeedtest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.model.DailyUsage;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class DataUsageAdapter extends RecyclerView.Adapter {
    /**
     * These sums are taken afresh over every card whenever the last row is bound. They are shown
     * only on the last row, and only where that row has no value of its own.
     */
    long totalAll;
    /**
     * Sum of card.mobile over cards whose value is above -1.
     */
    long totalMobile;
    /**
     * Sum of total minus mobile over cards whose total is above -1. For example, a total of 500
     * with mobile 200 adds 300.
     */
    long totalWifi;
    private Context context;

    public DataUsageAdapter(Context context) {
        this.context = context;
    }

    public DailyHolder createHolder(ViewGroup parent, int viewType) {
        return new DailyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    public void bindRow(DailyHolder holder, int position) {
        try {
            // Example: cards with totals 800 and 400 and mobile 300 and 100 give totalAll 1200,
            // totalMobile 400 and totalWifi 800.
            if (position == SpeedTest.cards.size() - 1) {
                // Rows bound again are not counted twice: the sums start over from all the cards.
                this.totalMobile = this.totalWifi = this.totalAll = 0;
                for (DailyUsage card : SpeedTest.cards) {
                    if (card.mobile > -1) this.totalMobile += card.mobile;
                    if (card.total > -1) this.totalWifi += card.total - card.mobile;
                    if (card.total > -1) this.totalAll += card.total;
                }
            }
            // Position 1 reads "Today" and the last position reads "Total"; every other card shows
            // its own label.
            if (position == 1) {
                holder.dayView.setText("Today");
            } else if (position == SpeedTest.cards.size() - 1) {
                holder.dayView.setText("Total");
            } else {
                holder.dayView.setText(SpeedTest.cards.get(position).label);
            }
            // Rows without a value fall back to the totals on the last row
            if (SpeedTest.cards.get(position).mobile > -1) {
                holder.mobileView.setText(TrafficUtils.formatDataSize(SpeedTest.cards.get(position).mobile));
            } else if (position == SpeedTest.cards.size() - 1) {
                holder.mobileView.setText(TrafficUtils.formatDataSize(this.totalMobile));
            } else {
                holder.mobileView.setText("Mobile");
            }
            if (SpeedTest.cards.get(position).total > -1) {
                // WiFi is not stored; it is total minus mobile. For example, 800 and 300 show 500.
                holder.wifiView.setText(TrafficUtils.formatDataSize(SpeedTest.cards.get(position).total - SpeedTest.cards.get(position).mobile));
            } else if (position == SpeedTest.cards.size() - 1) {
                holder.wifiView.setText(TrafficUtils.formatDataSize(this.totalWifi));
            } else {
                holder.wifiView.setText("WiFi");
            }
            if (SpeedTest.cards.get(position).total > -1) {
                holder.totalView.setText(TrafficUtils.formatDataSize(SpeedTest.cards.get(position).total));
            } else if (position == SpeedTest.cards.size() - 1) {
                holder.totalView.setText(TrafficUtils.formatDataSize(this.totalAll));
            } else {
                holder.totalView.setText("Total");
            }
        } catch (Exception e) {
            // A failure is printed and the row keeps its earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((DailyHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The static list is read with no guard here, so a null list fails at this call and not
        // inside bindRow's catch.
        return SpeedTest.cards.size();
    }

    /**
     * Caches the row's four TextViews, looked up once per inflated view.
     */
    public static class DailyHolder extends RecyclerView.ViewHolder {
        private TextView dayView;
        private TextView mobileView;
        private TextView totalView;
        private TextView wifiView;

        private DailyHolder(View itemView) {
            super(itemView);
            this.dayView = (TextView) itemView.findViewById(R.id.tv_day);
            this.mobileView = (TextView) itemView.findViewById(R.id.tv_mobile);
            this.wifiView = (TextView) itemView.findViewById(R.id.tv_wifi);
            this.totalView = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
