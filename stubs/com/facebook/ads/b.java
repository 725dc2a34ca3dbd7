// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// the AdChoices view, under its obfuscated name: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, ah ad, boolean expandable) {
        super(context);
    }
}
