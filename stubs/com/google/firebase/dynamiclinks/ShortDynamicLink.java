// Stand-in for Firebase Dynamic Links (not served): plain stand-in.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
