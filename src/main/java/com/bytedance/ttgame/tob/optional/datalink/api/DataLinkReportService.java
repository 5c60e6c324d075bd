/*
 * Keeps one process-wide flag for a game-active report that the host asked for before the plug-in
 * was ready. The host raises the flag, and the plug-in reads and clears it in one atomic step.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a game-active report that the host was asked for before the plug-in was up, until the
 * plug-in takes it.
 */
public class DataLinkReportService {
    private static final DataLinkReportService INSTANCE = new DataLinkReportService();
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public static DataLinkReportService getInstance() {
        return INSTANCE;
    }

    /** Called by the host when a game-active report comes before the plug-in is up. */
    public void setPending() {
        pending.set(true);
    }

    /** Whether a game-active report is pending; it is no longer pending afterwards. */
    public boolean getAndSetPending() {
        // getAndSet reads and clears the flag in one step, so two callers cannot both see true and
        // report the same request twice.
        return pending.getAndSet(false);
    }
}
