// Stand-in for the support library's FragmentPagerAdapter.
package android.support.v4.app;

/**
 * Extends no PagerAdapter, unlike the support class, and creates every page at once in attach
 * instead of on demand.
 */
public abstract class FragmentPagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public int getItemPosition(Object object) {
        return -1;
    }

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Adds the page fragments to the pager's container; all but the current one hidden. */
    public void attach(android.view.ViewGroup container, Fragment[] pages, int current) {
        android.app.FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getItem(i);
            transaction.add(container.getId(), pages[i], "page:" + i);
            if (i != current) transaction.hide(pages[i]);
        }
        transaction.commitNow();
    }

    /** Shows one page and hides the other. */
    public void swap(Fragment hide, Fragment show) {
        fragmentManager.manager.beginTransaction().hide(hide).show(show).commitNow();
    }
}
