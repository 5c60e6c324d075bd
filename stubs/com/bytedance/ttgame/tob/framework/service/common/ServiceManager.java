// Stand-in for the host's service framework, which can't be had here: the services by interface,
// the host's own stand-ins registered from the start.
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.common.host.HostServices;
import com.bytedance.ttgame.tob.common.host.api.GBCommonApi;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = Collections.synchronizedMap(new HashMap<>());

    static {
        HostServices host = HostServices.getInstance();
        registerService(GBCommonApi.class, host);
        registerService(IAppLogService.class, host);
        registerService(ICoreDataService.class, host);
        registerService(IAppLogInitService.class, host);
    }

    private ServiceManager() {
    }

    /** The service registered under the type, or null. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    /** Registers the service under the type; null takes it away. */
    public static void registerService(Class<?> type, Object service) {
        SERVICES.put(type, service);
    }
}
