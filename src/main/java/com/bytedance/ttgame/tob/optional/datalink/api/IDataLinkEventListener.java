/*
 * Callback for the outcome of each data-link event, called once per event with its name and a
 * status code.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

/**
 * Told the status of each data-link event: 0 sent, -2 skipped by config or scope, -3 abandoned in
 * cloud gaming.
 */
public interface IDataLinkEventListener {
    void onEventStatus(String eventName, int status, String msg);
}
