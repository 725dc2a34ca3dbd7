// Stand-in for the support library's Fragment: the framework Fragment, which carries every member
// the app uses.
package android.support.v4.app;

/**
 * Extends the framework Fragment, unlike the support library class.
 */
public class Fragment extends android.app.Fragment {
}
