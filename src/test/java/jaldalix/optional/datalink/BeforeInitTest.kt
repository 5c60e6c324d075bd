/*
 * Checks that reports made before onPrepare are held rather than sent. They are released once, on
 * the first onPrepare, filtered by the configured event list, and each is followed by a marker
 * event that names it.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService
import jaldalix.optional.datalink.HostFixture.names
import jaldalix.optional.datalink.HostFixture.toMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In its own JVM: DataLinkReporter starts uninitialised, and reads the event list once. */
@RunWith(RobolectricTestRunner::class)
class BeforeInitTest {
    @Test
    fun eventsBeforeOnPrepareAreHeldThenSentOnceThroughTheEventList() {
        // An event list of 1, 2 and 8 keeps account register and custom events and drops role
        // register.
        CachedDataUtils.putString("data_link_settings", """{"event_list":[1,2,8]}""")
        val lifecycle = HostFixture.register()
        val dataLink = HostFixture.dataLink()
        assertTrue(dataLink.onAccountRegister("u1"))
        dataLink.onRoleRegister("u1", "r1")
        dataLink.customEvent("early", JSONObject())
        DataLinkReportService.getInstance().setPending()
        // Nothing reaches the host before onPrepare, not even the pending game-active request.
        assertEquals(emptyList<String>(), names())

        lifecycle.forEach { it.onPrepare(HostFixture.context) }
        // Running onPrepare a second time proves the held events go out only once.
        lifecycle.forEach { it.onPrepare(HostFixture.context) }

        val marker = "call_before_init"
        // osdk_register_role (item 3) is outside the event list.
        assertEquals(listOf("osdk_active", marker, "osdk_register_account", marker, "osdk_dl_custom_early", marker), names())
        val markers = HostFixture.host.events.filter { it.name == marker }.map { it.params.toMap() }
        // The pending game-active flag is released first, and its marker carries a different from
        // value than the held calls' markers, which say InitSwitch.
        assertEquals(mapOf("event_name" to "osdk_active", "comp" to "datalink", "from" to "Zeus"), markers[0])
        assertEquals(listOf("osdk_register_account", "osdk_dl_custom_early"), markers.drop(1).map { it["event_name"] })
        assertEquals(listOf("InitSwitch", "InitSwitch"), markers.drop(1).map { it["from"] })
    }
}
