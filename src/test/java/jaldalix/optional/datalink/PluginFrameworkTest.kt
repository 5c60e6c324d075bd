/*
 * Checks the plug-in's framework glue. The application attaches its base context and registers
 * activity stubs, and the generated module binds both data-link APIs to lifecycle implementations
 * in order. Provider getType calls work through a resolver or directly on a provider and throw for
 * any other receiver.
 */
package jaldalix.optional.datalink

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import com.bytedance.ttgame.tob.datalink.PluginApplication
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_datalink_plugin
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkInnerService
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkService
import com.volcengine.zeus.transform.ZeusProviderTransform
import com.volcengine.zeus.transform.ZeusTransformUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginFrameworkTest {
    /**
     * A minimal provider whose type is "type" plus the URI path, so /events gives type/events. Its
     * other operations do nothing.
     */
    class TypeProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "type" + uri.path
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun attachBaseContextSetsContextAndRegistersStubs() {
        val application = PluginApplication()
        // attachBaseContext is called directly on a new instance, with no running application
        // behind it.
        application.attachBaseContext(HostFixture.context)

        assertSame(HostFixture.context, application.baseContext)
        val stubs = ZeusTransformUtils.getActivityStubs("jaldalix.plugin.datalink")
        // Seven distinct stub activity names must be registered under the plug-in's package name,
        // all inside the StubActivity$ nest.
        assertEquals(7, stubs.toSet().size)
        assertTrue(stubs.all { it.startsWith("com.bytedance.ttgame.tob.packer.datalink.StubActivity$") })
    }

    @Test
    fun moduleCreatesBothLifecycleServices() {
        val module = ModuleRegister__zeus_datalink_plugin()
        val configs = module.registerServices()
        val bindings = listOf(
            IDataLinkService::class.java to DataLinkService::class.java,
            IDataLinkInnerService::class.java to DataLinkInnerService::class.java
        )
        for ((api, impl) in bindings) {
            // getValue fails the test when an API has no config.
            val config = configs.getValue(api)
            assertEquals(impl, config.newInstance().javaClass)
            assertEquals(api.name, config.apiName)
            assertEquals(impl.name, config.implName)
            // Both services are lifecycle ones, which is why HostFixture.register returns two.
            assertTrue(config.isLifecycle)
        }
        // The order must be IDataLinkService then IDataLinkInnerService.
        assertEquals(bindings.map { it.first }, module.lifecycleServices)
    }

    @Test
    fun providerCallsGoThroughTheResolverOrByReflection() {
        // Registers the provider under the datalink.test authority so that the resolver can reach
        // it.
        Robolectric.setupContentProvider(TypeProvider::class.java, "datalink.test")
        val uri = Uri.parse("content://datalink.test/events")

        // Through a ContentResolver and on the provider itself, the result is the same.
        assertEquals("type/events", ZeusProviderTransform.getType(HostFixture.context.contentResolver, uri, "tag"))
        assertEquals("type/events", ZeusProviderTransform.getType(TypeProvider(), uri, "tag"))
        // Any other receiver type throws RuntimeException.
        assertThrows(RuntimeException::class.java) { ZeusProviderTransform.getType(Any(), uri, "tag") }
    }
}
