// Stand-in for the hot-patch library, which can't be had here: what a patched method returned.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
