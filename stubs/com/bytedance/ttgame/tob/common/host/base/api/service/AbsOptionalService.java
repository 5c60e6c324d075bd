// Stand-in for the host SDK, which can't be had here: the base of a service with a lifecycle.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

public abstract class AbsOptionalService {
    public void onPrepare(Context context) {
    }

    public void onInit(Context context) {
    }
}
