// Stand-in for the support library's Fragment (this app's copy is obfuscated): a thin layer over
// android.app.Fragment that forwards the framework callbacks to the obfuscated names the app overrides.
package android.support.v4.b;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class o extends android.app.Fragment {

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onResume */
    public void r() {
    }

    /** onPause */
    public void s() {
    }

    /** onDestroyView */
    public void b() {
    }

    /** setUserVisibleHint */
    public void d(boolean isVisibleToUser) {
    }

    public final boolean o() {
        return isAdded();
    }

    public final Activity h() {
        return getActivity();
    }

    public final Resources i() {
        return getResources();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public final Bundle g() {
        return getArguments();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        r();
    }

    @Override
    public final void onPause() {
        super.onPause();
        s();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        b();
    }
}
