/*
 * Sets up the datalink plugin's application object. When the base context is attached, it hands
 * the superclass a context wrapped for the plugin package name, then registers seven stub activity
 * class names under that same package name. Both methods first offer the call to the PatchProxy
 * hook and skip their own body when that hook returns a non-null result.
 */
package com.bytedance.ttgame.tob.datalink;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.ZeusApplication;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PluginApplication extends ZeusApplication {
    /**
     * Read by every PatchProxy.proxy call in this class; being static, one value serves both the
     * instance method and the static failStub.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void attachBaseContext(Context base) {
        // A non-null proxy result means the call was taken over, so neither the super call nor any
        // stub registration runs.
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "5da33f195763c6808f7440c1d4aa4a05") != null) {
            return;
        }
        // The wrapped context, not base itself, reaches the superclass, and this happens before
        // any stub is registered.
        super.attachBaseContext(
                (Context) ZeusTransformUtils.wrapperContextForParams(base, Context.class, "jaldalix.plugin.datalink"));
        // Each registration pairs one nested StubActivity class name with an empty String array
        // and the same plugin package name used for the context wrapper; the seven names differ
        // only in their suffix.
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$Activity", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$Activity_T", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$AppCompat", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$AppCompat_T", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$AppCompat_T_SingleInstanceActivity", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$AppCompat_T_SingleTaskActivity", new String[0], "jaldalix.plugin.datalink");
        ZeusTransformUtils.registerZeusActivityStub("com.bytedance.ttgame.tob.packer.datalink" +
        ".StubActivity$AppCompat_T_SingleTopActivity", new String[0], "jaldalix.plugin.datalink");
    }
    private static void failStub(String methodName, String... configs) {
        // The static form passes null as the target and true as the static flag; a non-null result
        // makes the method return quietly instead of throwing.
        if (PatchProxy.proxy(new Object[]{methodName, configs}, null, changeQuickRedirect, true, "5b8587d39d611a63e667e7278d4a0100") != null) {
            return;
        }
        throw new RuntimeException("stub");
    }
}
