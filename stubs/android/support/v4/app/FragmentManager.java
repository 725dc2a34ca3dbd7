// Stand-in for the support library's FragmentManager: wraps the framework one.
package android.support.v4.app;

/**
 * Has no transaction methods, unlike the support class, which offers beginTransaction.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
