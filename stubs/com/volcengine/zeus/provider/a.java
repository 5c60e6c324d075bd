// Stand-in for the plug-in framework, which can't be had here: no plug-in provider proxy, so a
// Uri stays as it is.
package com.volcengine.zeus.provider;

import android.net.Uri;

public final class a {
    private a() {
    }

    public static Uri a(Uri uri, String from) {
        return uri;
    }
}
