/*
 * Attaches the data-link plug-in to a host built by hand under Robolectric, then drives its
 * service through one pass of game events and prints each status it reports. Order matters here:
 * the host context is set first, then PluginApplication is attached, then every service from
 * ModuleRegister__zeus_datalink_plugin is registered before the lifecycle ones get onPrepare and
 * onInit. IDataLinkService is fetched from ServiceManager and called only after the disk executor
 * has drained.
 */
package jaldalix.optional.datalink

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.bytedance.ttgame.tob.common.host.HostServices
import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfo
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.datalink.PluginApplication
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_datalink_plugin
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkEventListener
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.volcengine.zeus.transform.ZeusTransformUtils
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: does the host's part, under Robolectric as the Android host, and prints what the host
 * stand-in is handed. Not a test: it asserts nothing. Run it with `mvn -q test -Dtest=PluginHostExample`.
 */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {
    @Test
    fun run() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Set before the plug-in is attached, so start-up code that asks the host for its app
        // context gets this one rather than null.
        HostServices.getInstance().appContext = context

        PluginApplication().attachBaseContext(context)
        println("activity stubs: " + ZeusTransformUtils.getActivityStubs("jaldalix.plugin.datalink"))

        val module = ModuleRegister__zeus_datalink_plugin()
        // Every service goes into ServiceManager before any lifecycle hook runs, so a service can
        // look up another while it prepares, whatever order the map gives.
        module.registerServices().forEach { (api, config) -> ServiceManager.registerService(api, config.newInstance()) }
        for (api in module.lifecycleServices) {
            // This cast fails if a lifecycle service was never registered or does not extend
            // AbsOptionalService.
            val service = ServiceManager.getService(api) as AbsOptionalService
            service.onPrepare(context)
            service.onInit(context)
        }
        // diskIO runs its tasks one at a time and in order. Waiting on this empty task therefore
        // returns only after everything queued on it earlier has run.
        AppExecutors.getInstance().diskIO().submit {}.get()

        val dataLink = ServiceManager.getService(IDataLinkService::class.java)
        dataLink.setDataLinkEventListener(IDataLinkEventListener { name, status, msg -> println("status $name $status $msg") })
        dataLink.onGameActive()
        dataLink.onAccountRegister("user-1", "phone")
        dataLink.onRoleRegister("user-1", "role-1")
        dataLink.onAccountLogin("user-1", "phone", 1700000000000L)
        dataLink.onRoleLogin("user-1", "role-1", 1700000000000L)
        dataLink.onPay("user-1", "role-1", "order-1", 600L, "alipay", "gem-60", "60 gems", "a bag of gems")
        dataLink.onPaySpecial("user-1", "role-1", "order-2", "card", 100L, 600L, "card-30", "month card", "30 days")
        dataLink.customEvent("level_up", JSONObject().put("level", 10))
        dataLink.customEvent("level_up", "{not json")
        dataLink.updateCloudGameInfo(CloudGameInfo().put("cloud_game_id", "cg-1"))
    }
}
