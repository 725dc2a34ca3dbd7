/*
 * Receives batches of Facebook native ads for SpeedTabFragment's most-used apps list. The first
 * batch creates the MostUsedAdapter and attaches it, with a layout manager, to the RecyclerView.
 * Later batches are passed to the existing adapter through refreshAds.
 */
package phone.speed.jiospeedtest.ui.tabs;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import phone.speed.jiospeedtest.adapter.MostUsedAdapter;
import phone.speed.jiospeedtest.utils.NpaLinearLayoutManager;

class MostUsedAppsAdListener implements NativeAdsManager.Listener {
    final SpeedTabFragment owner;

    MostUsedAppsAdListener(SpeedTabFragment tab2Fragment) { owner = tab2Fragment; }

    @Override
    public void onAdsLoaded() {
        try {
            // A null adapter field marks the first load, so the adapter and the layout manager are
            // each set only once.
            if (owner.mostUsedAdapter == null) {
                owner.mostUsedAdapter = new MostUsedAdapter(owner.getActivity(), owner.adManager);
                owner.appList.setAdapter(owner.mostUsedAdapter);
                owner.appList.setLayoutManager(new NpaLinearLayoutManager(owner.getActivity()));
            } else {
                owner.mostUsedAdapter.refreshAds(owner.adManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad errors are ignored, and the list is left as it was.
     */
    @Override
    public void onAdError(AdError adError) {

    }
}
