/*
 * Lists the apps in SpeedTest.getHistoryList(), each with icon, name and usage figures. While ads
 * are enabled, Facebook native ad rows sit at positions 1 and 4. getItemViewType marks each
 * position as ad or app. getItemCount adds the ad rows to the app count. bindItem fills an ad row
 * from the ads manager and maps an app row back to its list index. refreshAds switches ads on with
 * a new manager and triggers a redraw 100 ms later.
 */
package phone.speed.jiospeedtest.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class MostUsedAdapter extends RecyclerView.Adapter {
    private static int TYPE_AD = 1;
    private static int TYPE_ITEM = 0;
    Context context;
    /**
     * Set only by the ads constructor and refreshAds. While false, every position is an app row
     * and no index shift is applied.
     */
    boolean adsEnabled;
    NativeAdsManager adsManager;
    private List<NativeAd> nativeAds;
    private int maxItems = 5;

    public MostUsedAdapter(Context context, NativeAdsManager adsManager) {
        this.context = context;
        this.adsManager = adsManager;
        this.nativeAds = new ArrayList();
        this.adsEnabled = true;
    }

    /**
     * Without a manager, adsEnabled keeps its default false and adsManager stays null, so no ad
     * rows appear.
     */
    public MostUsedAdapter(Context context) {
        this.context = context;
        this.nativeAds = new ArrayList();
        this.maxItems = 10;
    }

    public MostUsedHolder createHolder(ViewGroup parent, int viewType) {
        // Ad and app rows share the item_most_used layout; ad text goes into the same views.
        return new MostUsedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_used, parent, false));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindItem(MostUsedHolder holder, int position) {
        try {
            if (holder.getItemViewType() == TYPE_AD && this.adsEnabled) {
                // If the manager has no ad to give, the recycled row keeps whatever it showed
                // before.
                NativeAd nativeAd = this.adsManager.nextNativeAd();
                if (nativeAd != null) {
                    // Drops any view this ad was registered on earlier, so the registration below
                    // leaves it tied to this container alone.
                    nativeAd.unregisterView();
                    holder.titleView.setText(nativeAd.getAdTitle());
                    holder.mobileView.setText(nativeAd.getAdBody());
                    holder.detailView.setText(nativeAd.getAdCallToAction());
                    holder.wifiView.setText(nativeAd.getAdSocialContext());
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), holder.iconView);
                    nativeAd.registerViewForInteraction(holder.containerView);
                }
            } else {
                // Ad rows sit at positions 1 and 4, so map back to the list index
                if (this.adsEnabled && position != 0) {
                    // Example: positions 0, 2, 3, 5 and 6 map to indices 0, 1, 2, 3 and 4.
                    if (position < 4) {
                        position--;
                    } else {
                        position -= 2;
                    }
                }
                String pkg = SpeedTest.getHistoryList().get(position).getPackageName();
                // An empty stored name falls back to the label looked up from the package name.
                if (TextUtils.isEmpty(SpeedTest.getHistoryList().get(position).getAppName())) {
                    holder.titleView.setText(TrafficUtils.getAppLabel(pkg));
                } else {
                    holder.titleView.setText(SpeedTest.getHistoryList().get(position).getAppName());
                }
                holder.iconView.setImageDrawable(SpeedTest.getHistoryList().get(position).getIcon());
                // Mobile and total usage are shown as raw numbers, and the WiFi view holds
                // getTotal().
                holder.mobileView.setText(SpeedTest.getHistoryList().get(position).getMobile() + "");
                holder.wifiView.setText(SpeedTest.getHistoryList().get(position).getTotal() + "");
                // A new listener per bind makes a click launch the package bound to this holder
                // now, not one from an earlier bind.
                holder.containerView.setOnClickListener(new LaunchClickListener(this, pkg, holder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null history list makes every position an ad type. With ads enabled, only positions 1
        // and 4 are ad types. Otherwise every position is an app row.
        return SpeedTest.getHistoryList() == null ? TYPE_AD : this.adsEnabled ? (position == 1 || position == 4) ? TYPE_AD : TYPE_ITEM : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MostUsedHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (SpeedTest.getHistoryList() == null) {
            return this.nativeAds.size();
        }
        try {
            // While ads are enabled, the ad rows at positions 1 and 4 come on top of every app row.
            int size = SpeedTest.getHistoryList().size();
            // Example: 2 apps give 3 rows, with the ad at 1; 4 apps give 6 rows, with ads at 1 and
            // 4; 0 apps give 0 rows.
            return size + (this.adsEnabled ? (size > 0 ? 1 : 0) + (size > 3 ? 1 : 0) : this.nativeAds.size());
        } catch (Exception e) {
            e.printStackTrace();
            return SpeedTest.getHistoryList().size();
        }
    }

    /**
     * Must run on a thread with a Looper, since new Handler() binds to the calling thread. The
     * delayed task redraws all rows with the new manager.
     */
    public void refreshAds(NativeAdsManager adsManager) {
        this.adsManager = adsManager;
        this.nativeAds = new ArrayList();
        this.adsEnabled = true;
        this.maxItems = 5;
        new Handler().postDelayed(new DelayedRefreshTask(this), 100);
    }

    /**
     * Fields are package-private so LaunchClickListener can read titleView for its error toast.
     */
    class MostUsedHolder extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        TextView detailView;
        ImageView iconView;
        TextView mobileView;
        TextView titleView;
        TextView wifiView;

        MostUsedHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_mu_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_mu_title);
            this.detailView = (TextView) view.findViewById(R.id.tv_detail);
            this.wifiView = (TextView) view.findViewById(R.id.tv_mu_wifi);
            this.mobileView = (TextView) view.findViewById(R.id.tv_mu_mobile);
            this.containerView = (LinearLayout) view.findViewById(R.id.ll_item_most);
        }
    }
}
