// Stand-in for the support library's FragmentPagerAdapter, under its obfuscated names.
package android.support.v4.b;

public abstract class ae {
    final w fragmentManager;

    public ae(w fm) {
        fragmentManager = fm;
    }

    /** getItem */
    public abstract o a(int position);

    /** getItemPosition */
    public int a(Object object) {
        return -1;
    }

    /** getCount */
    public abstract int b();

    /** getPageTitle */
    public CharSequence c(int position) {
        return null;
    }

    /** Adds the page fragments to the pager's container; all but the current one hidden. */
    public void attach(android.view.ViewGroup container, o[] pages, int current) {
        android.app.FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            pages[i] = a(i);
            transaction.add(container.getId(), pages[i], "page:" + i);
            if (i != current) transaction.hide(pages[i]);
        }
        transaction.commitNow();
    }

    /** Shows one page and hides the other. */
    public void swap(o hide, o show) {
        fragmentManager.manager.beginTransaction().hide(hide).show(show).commitNow();
    }
}
