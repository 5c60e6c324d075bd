/*
 * Describes how the framework creates the public datalink service. It reports the service as a
 * lifecycle service, names the interface and implementation classes as strings, and constructs a
 * DataLinkService on demand, unless the PatchProxy hook supplies a result instead.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Registered in ModuleRegister__zeus_datalink_plugin under IDataLinkService.class; that class also
 * lists the interface in getLifecycleServices, which matches isLifecycle returning true here.
 */
public class IDataLinkService__ServiceConfig implements IServiceConfig<IDataLinkService> {
    public static ChangeQuickRedirect changeQuickRedirect;
        @Override
            public boolean isLifecycle() {
                return true;
                }

                @Override
    public Object newInstance() {
        // Unless patched, this delegates to newServiceInstance, so both entry points yield the
        // same implementation type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "228e1f25f1d958a04c1873425c089be4");
        if (result != null) {
            return result.result;
        } else {
            return newServiceInstance();
        }
    }

    /**
     * This is the typed factory. Without a patch, it returns a new DataLinkService on every call,
     * and the config keeps no instance of its own.
     */
    public IDataLinkService newServiceInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "228e1f25f1d958a04c1873425c089be4");
        if (result != null) {
            return (IDataLinkService) result.result;
        }
        return new DataLinkService();
    }

            @Override
            public String getApiName() {
                // Must equal the fully qualified name of the interface this config is keyed by;
                // getImplName likewise names the class built in newServiceInstance.
                return "com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService";
                }

                @Override
            public String getImplName() {
                return "com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkService";
                }
                }
