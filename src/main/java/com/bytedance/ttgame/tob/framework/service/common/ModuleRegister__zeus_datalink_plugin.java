/*
 * Tells the service framework which datalink services this plugin provides. registerServices maps
 * each of the two service interfaces to a config object that can build its implementation, and
 * getLifecycleServices lists the same two interfaces as lifecycle services. Each entry is added
 * inside its own try block that swallows any Throwable, so if one config class cannot be loaded or
 * built, the other is still registered and the method still returns. Both methods first let
 * PatchProxy supply the whole result.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService__ServiceConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService;
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService__ServiceConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRegister__zeus_datalink_plugin implements IModuleRegister {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<Class<? extends IService>, IServiceConfig<? extends IService>> registerServices() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9ab436cb5b94ec71cd0973971d0ee0ed");
    if (result != null) {
        // The patched result is returned in place of the map built below, cast to the map type.
        return (Map<Class<? extends IService>, IServiceConfig<? extends IService>>) result.result;
    }
        // The map is keyed by interface class, so the order of the puts below does not carry into
        // iteration order, and a duplicate key would keep only the later config.
        Map<Class<? extends IService>, IServiceConfig<? extends IService>> map = new HashMap<>();
        try {
            // Constructing the config here can throw if its class fails to load; the catch then
            // leaves the map without this entry and moves on.
            map.put(IDataLinkInnerService.class, new IDataLinkInnerService__ServiceConfig());
        } catch (Throwable ignore) {
        }
        try {
            map.put(IDataLinkService.class, new IDataLinkService__ServiceConfig());
        } catch (Throwable ignore) {
        }
        return map;
    }

    @Override
    public List<Class<? extends IService>> getLifecycleServices() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fca80995b23a2df50925a6554956a49c");
    if (result != null) {
        return (List<Class<? extends IService>>) result.result;
    }
        // The list keeps insertion order, so IDataLinkService comes before IDataLinkInnerService;
        // if both adds fail, the result is an empty list, not null.
        List<Class<? extends IService>> list = new ArrayList<>();

        try {
            list.add(IDataLinkService.class);
        } catch (Throwable ignore) {
        }
        try {
            list.add(IDataLinkInnerService.class);
        } catch (Throwable ignore) {
        }

        return list;
    }
}
