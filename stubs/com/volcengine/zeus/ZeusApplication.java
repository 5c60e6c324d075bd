// Stand-in for the plug-in framework, which can't be had here: the plug-in's Application base.
package com.volcengine.zeus;

import android.app.Application;
import android.content.Context;

public class ZeusApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
