// Stand-in for the hot-patch library, which can't be had here: a patch that may take over methods.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
