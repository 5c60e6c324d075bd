// Stand-in for the host's service framework, which can't be had here: binds a service interface to
// its implementation.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IServiceConfig<T extends IService> {
    boolean isLifecycle();

    Object newInstance();

    String getApiName();

    String getImplName();
}
