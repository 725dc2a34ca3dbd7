/*
 * Shows recent speed-test results as RecyclerView rows built from the item_history layout. bindRow
 * walks the list from its end, so the newest record comes first. getItemCount caps the rows at
 * ten, which leaves only the ten newest on screen. Each row shows the date, speed, average speed,
 * network type and operator.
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
import phone.speed.jiospeedtest.model.SpeedRecord;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SpeedRecord> items;

    public HistoryAdapter(Context context, List<SpeedRecord> items) {
        this.items = items;
        this.context = context;
    }

    public HistoryHolder createHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    public void bindRow(HistoryHolder holder, int position) {
        try {
            // Newest record first
            SpeedRecord item = this.items.get((this.items.size() - position) - 1);
            // The pattern gives weekday, day and month on one line, then 12-hour time with an
            // AM/PM marker on the next.
            holder.dateView.setText(TrafficUtils.formatDate(item.getData(), "EEE, d MMM\nhh:mm aaa"));
            holder.speedView.setText(item.getSpeed());
            holder.avgView.setText(item.getAvgSpeed());
            holder.networkView.setText(item.getNetType());
            // Double quotes are stripped from the operator text before it is shown.
            holder.operatorView.setText(item.getOperator().replace("\"", ""));
        } catch (Exception e) {
            // A failure, such as a null field, is printed and leaves the row's earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((HistoryHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Lists of up to 10 records show all of them. Anything longer shows 10, so 11 records also
        // give 10 rows.
        return this.items.size() < 11 ? this.items.size() : 10;
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView avgView;
        private TextView dateView;
        private TextView networkView;
        private TextView operatorView;
        private TextView speedView;

        /**
         * Looks up the five TextViews once per inflated history row.
         */
        private HistoryHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.tv_date1);
            this.networkView = (TextView) view.findViewById(R.id.tv_net_list1);
            this.avgView = (TextView) view.findViewById(R.id.tv_avg1);
            this.speedView = (TextView) view.findViewById(R.id.tv_speed1);
            this.operatorView = (TextView) view.findViewById(R.id.tv_operator);
        }
    }
}
