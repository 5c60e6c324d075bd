// Stand-in for the host SDK and its analytics, which can't be had here: keeps and prints what the
// plug-in hands it, in place of sending it.
package com.bytedance.ttgame.tob.common.host;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonApi;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance records what it is handed instead of sending it: events, AppLog logins and
 * registrations, both unique ids and merged header maps. It drops isCustom and the success flags,
 * and flush does nothing. isRunningCloud and getIsCloudGameValue (1 or 0) both read the
 * runningCloud field.
 */
public class HostServices implements GBCommonApi, IAppLogService, ICoreDataService, IAppLogInitService {
    private static final HostServices INSTANCE = new HostServices();

    /** Each event handed to sendLog, in order. */
    public final List<Event> events = new CopyOnWriteArrayList<>();
    /** Each login or register event handed to AppLog, as "login method" or "register method". */
    public final List<String> appLogEvents = new CopyOnWriteArrayList<>();
    public final Map<String, Object> header = new ConcurrentHashMap<>();
    public final Config config = new Config();
    public volatile String coreUniqueId;
    public volatile String appLogUniqueId;
    public volatile boolean runningCloud;
    public volatile Context appContext;

    public static HostServices getInstance() {
        return INSTANCE;
    }

    @Override
    public void sendLog(String eventName, JSONObject params) {
        sendLog(false, eventName, params);
    }

    @Override
    public void sendLog(boolean isCustom, String eventName, JSONObject params) {
        events.add(new Event(eventName, params));
        System.out.println("[host] sendLog " + eventName + " " + params);
    }

    @Override
    public void setUserUniqueId(String uniqueId) {
        coreUniqueId = uniqueId;
    }

    @Override
    public void setUserUniqueID(String uniqueId) {
        appLogUniqueId = uniqueId;
        System.out.println("[host] unique id " + uniqueId);
    }

    @Override
    public void setHeaderInfo(Map<String, Object> header) {
        this.header.putAll(header);
        System.out.println("[host] header " + this.header);
    }

    @Override
    public void setHeaderInfoAllTimes(Map<String, Object> header) {
        setHeaderInfo(header);
    }

    @Override
    public void flush() {
    }

    @Override
    public void onEventLogin(String method, boolean success) {
        appLogEvents.add("login " + method);
    }

    @Override
    public void onEventRegister(String method, boolean success) {
        appLogEvents.add("register " + method);
    }

    @Override
    public boolean isRunningCloud() {
        return runningCloud;
    }

    @Override
    public int getIsCloudGameValue() {
        return runningCloud ? 1 : 0;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    /** An event as sendLog was handed it. */
    public static final class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }
}
