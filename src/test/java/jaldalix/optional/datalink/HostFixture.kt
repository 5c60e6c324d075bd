/*
 * Registers the plug-in module's services with ServiceManager as the host would and returns the
 * lifecycle ones. It also reads what the shared host services object recorded, such as event names
 * and the params of the single event sent under a name, and waits for disk work.
 */
package jaldalix.optional.datalink

import android.content.Context
import com.bytedance.ttgame.tob.common.host.HostServices
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_datalink_plugin
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** Does the host's part for the tests, and reads what the host stand-in was handed. */
object HostFixture {
    val host: HostServices = HostServices.getInstance()
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Creates and registers the module's services; returns the lifecycle ones, in order. */
    fun register(): List<AbsOptionalService> {
        host.appContext = context
        val module = ModuleRegister__zeus_datalink_plugin()
        // Each call creates fresh service instances from the configs.
        module.registerServices().forEach { (api, config) -> ServiceManager.registerService(api, config.newInstance()) }
        // The order follows lifecycleServices, IDataLinkService then IDataLinkInnerService, as
        // PluginFrameworkTest checks.
        return module.lifecycleServices.map { ServiceManager.getService(it) as AbsOptionalService }
    }

    fun dataLink(): IDataLinkService = ServiceManager.getService(IDataLinkService::class.java)

    fun drain() {
        // Blocks until an empty task submitted to the disk-IO executor has run.
        AppExecutors.getInstance().diskIO().submit {}.get()
    }

    fun names() = host.events.map { it.name }

    /** The params of the one event sent under the name, as a map. */
    fun sent(name: String): Map<String, Any> = host.events.single { it.name == name }.params.toMap()

    /**
     * get keeps each JSON value's own type, so a long amount compares equal to 600L and not to
     * 600.
     */
    fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith { get(it) }
}
