/*
 * Describes how the framework creates the inner datalink service. It marks the service as
 * lifecycle-managed, names the interface and implementation as strings, and builds a
 * DataLinkInnerService when asked, unless the PatchProxy hook returns a result first.
 */
package com.bytedance.ttgame.tob.optional.datalink.api.inner;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkInnerService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keyed in ModuleRegister__zeus_datalink_plugin by IDataLinkInnerService.class, which is also in
 * its lifecycle list, consistent with isLifecycle returning true.
 */
public class IDataLinkInnerService__ServiceConfig implements IServiceConfig<IDataLinkInnerService> {
    public static ChangeQuickRedirect changeQuickRedirect;
        @Override
            public boolean isLifecycle() {
                return true;
                }

                @Override
    public Object newInstance() {
        // Unless patched, this delegates to newServiceInstance, so both entry points yield the
        // same implementation type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a58594f5c75ed26b072393f5e836a1f");
        if (result != null) {
            return result.result;
        } else {
            return newServiceInstance();
        }
    }

    /**
     * Without a patch, each call constructs a fresh DataLinkInnerService; nothing here caches or
     * shares the instance.
     */
    public IDataLinkInnerService newServiceInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a58594f5c75ed26b072393f5e836a1f");
        if (result != null) {
            return (IDataLinkInnerService) result.result;
        }
        return new DataLinkInnerService();
    }

            @Override
            public String getApiName() {
                // These strings mirror the imported types: the interface in the api.inner package
                // and the implementation in the impl package, which is the class
                // newServiceInstance constructs.
                return "com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService";
                }

                @Override
            public String getImplName() {
                return "com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkInnerService";
                }
                }
