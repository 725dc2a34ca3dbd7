// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// the AdChoices view; the same type as b.
package com.facebook.ads;

import android.content.Context;

public class AdChoicesView extends b {
    public AdChoicesView(Context context, ah ad, boolean expandable) {
        super(context, ad, expandable);
    }
}
