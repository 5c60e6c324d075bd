// Stand-in for the host SDK's executors, which can't be had here.
package com.bytedance.ttgame.tob.common.host.framework.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /** One background thread, in order. */
    public ExecutorService diskIO() {
        return diskIO;
    }
}
