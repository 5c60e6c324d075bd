// Stand-in for the hot-patch library, which can't be had here: hands a call to the patch that
// supports it.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    /** Returns null when no patch takes the method over, else the patch's result. */
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        if (redirect == null || !redirect.isSupport(methodId, args)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.result = redirect.accessDispatch(methodId, args);
        return result;
    }
}
