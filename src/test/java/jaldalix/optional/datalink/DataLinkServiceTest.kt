/*
 * Drives the registered data-link service end to end against the shared host services object. It
 * checks the event names and params handed over, the unique id that is set, listener statuses,
 * settings-driven skipping, cloud abandonment and the hot-patch hook. Each test starts with a
 * cleared host, empty settings and a prepared plug-in that has the test's listener set.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfo
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkEventListener
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkService
import com.meituan.robust.ChangeQuickRedirect
import jaldalix.optional.datalink.HostFixture.context
import jaldalix.optional.datalink.HostFixture.host
import jaldalix.optional.datalink.HostFixture.names
import jaldalix.optional.datalink.HostFixture.sent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLinkServiceTest {
    /**
     * Lifecycle services are kept in module order, so onPrepare and onInit reach all of them.
     */
    private lateinit var lifecycle: List<AbsOptionalService>
    private lateinit var dataLink: IDataLinkService
    /**
     * Each entry has the form "name status", such as "osdk_active -3", in call order.
     */
    private val statuses = mutableListOf<String>()
    private val listener = IDataLinkEventListener { name, status, _ -> statuses += "$name $status" }

    @Before
    fun startPlugin() {
        // The host object comes from getInstance and outlives each test, so what earlier tests
        // recorded is cleared here.
        host.events.clear()
        host.appLogEvents.clear()
        host.header.clear()
        host.coreUniqueId = null
        host.appLogUniqueId = null
        host.runningCloud = false
        // The app-log init service is registered again because cloudGameInfoGoesIntoTheHeader
        // registers null for it.
        ServiceManager.registerService(IAppLogInitService::class.java, host)
        // Empty settings give every default, so every event is in scope.
        CachedDataUtils.putString("data_link_settings", "{}")
        lifecycle = HostFixture.register()
        // Preparing before any report makes events go out at once instead of being held, as they
        // are in BeforeInitTest.
        lifecycle.forEach { it.onPrepare(context) }
        dataLink = HostFixture.dataLink()
        dataLink.setDataLinkEventListener(listener)
    }

    private fun assertUniqueId(id: String) {
        // One id must reach three places: the core unique id, the app-log unique id and the
        // unique_id header.
        assertEquals(listOf(id, id, id), listOf(host.coreUniqueId, host.appLogUniqueId, host.header["unique_id"]))
    }

    @Test
    fun onInitSendsAutoActiveOnceWithPackageTimes() {
        // These install and update times are what the auto-active event reports.
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.firstInstallTime = 1000L
        info.lastUpdateTime = 5000L
        lifecycle.forEach { it.onInit(context) }
        // onInit work runs on the disk-IO executor, so the test blocks on drain before going on.
        HostFixture.drain()
        // A second onInit must not send the event again, because sent fails when a name appears
        // more than once.
        lifecycle.forEach { it.onInit(context) }
        HostFixture.drain()

        // The diff is last update minus first install: 5000 - 1000 = 4000.
        val times = mapOf("app_first_install_time" to 1000L, "app_last_update_time" to 5000L, "app_install_update_diff" to 4000L)
        assertEquals(times, sent("osdk_auto_active"))
    }

    @Test
    fun gameActive() {
        assertTrue(dataLink.onGameActive())
        assertEquals(listOf("osdk_active"), names())
    }

    @Test
    fun accountRegisterSetsTheUniqueId() {
        assertTrue(dataLink.onAccountRegister("u1", "phone"))
        // The register method is not among the sent params; only game_user_id is.
        assertEquals(mapOf("game_user_id" to "u1"), sent("osdk_register_account"))
        assertUniqueId("u1")
        // The one-argument form also sets the id, replacing u1 with u2.
        assertTrue(dataLink.onAccountRegister("u2"))
        assertUniqueId("u2")
    }

    @Test
    fun roleRegister() {
        assertTrue(dataLink.onRoleRegister("u1", "r1"))
        assertEquals(mapOf("game_user_id" to "u1", "game_role_id" to "r1"), sent("osdk_register_role"))
    }

    @Test
    fun accountLoginSetsTheUniqueId() {
        assertTrue(dataLink.onAccountLogin("u1", "phone", 7L))
        // The login method is not sent, and the time 7 arrives as a long.
        assertEquals(mapOf("game_user_id" to "u1", "game_user_last_login_time" to 7L), sent("osdk_login_account"))
        assertUniqueId("u1")
        assertTrue(dataLink.onAccountLogin("u2", 8L))
        assertUniqueId("u2")
    }

    @Test
    fun roleLogin() {
        assertTrue(dataLink.onRoleLogin("u1", "r1", 9L))
        val params = mapOf("game_user_id" to "u1", "game_role_id" to "r1", "game_role_last_login_time" to 9L)
        assertEquals(params, sent("osdk_login_role"))
    }

    @Test
    fun payFillsWhatTheShortFormLacks() {
        assertTrue(dataLink.onPay("u1", null, "o1", 600L))
        val short = mapOf(
            "game_user_id" to "u1", "game_role_id" to "", "game_order_id" to "o1", "total_amount" to 600L,
            "product_id" to "", "product_name" to "", "product_desc" to "", "payment_channel" to ""
        )
        assertEquals(short, sent("osdk_active_pay"))
        // Clearing the events lets sent find the second pay event alone.
        host.events.clear()
        assertTrue(dataLink.onPay("u1", "r1", "o2", 60L, "card", "p1", "gems", "60 gems"))
        val full = mapOf(
            "game_user_id" to "u1", "game_role_id" to "r1", "game_order_id" to "o2", "total_amount" to 60L,
            "product_id" to "p1", "product_name" to "gems", "product_desc" to "60 gems", "payment_channel" to "card"
        )
        assertEquals(full, sent("osdk_active_pay"))
    }

    @Test
    fun paySpecialFillsWhatTheShortFormLacks() {
        assertTrue(dataLink.onPaySpecial("u1", "r1", null))
        val short = mapOf(
            "game_user_id" to "u1", "game_role_id" to "r1", "game_order_id" to "", "pay_type" to "",
            "pay_range_min" to 0L, "pay_range_max" to 0L, "product_id" to "", "product_name" to "", "product_desc" to ""
        )
        assertEquals(short, sent("osdk_active_pay_special"))
        host.events.clear()
        assertTrue(dataLink.onPaySpecial("u1", "r1", "o1", "card", 6L, 30L, "p1", "month", "30 days"))
        val full = mapOf(
            "game_user_id" to "u1", "game_role_id" to "r1", "game_order_id" to "o1", "pay_type" to "card",
            "pay_range_min" to 6L, "pay_range_max" to 30L, "product_id" to "p1", "product_name" to "month", "product_desc" to "30 days"
        )
        assertEquals(full, sent("osdk_active_pay_special"))
    }

    @Test
    fun customEventsTakeThePrefixOnceAndBadJsonIsAParamError() {
        // A name that already has the osdk_dl_custom_ prefix is not prefixed again, and every
        // custom event gets osdk_dl_custom set to 1.
        assertTrue(dataLink.customEvent("osdk_dl_custom_a", JSONObject().put("k", 1)))
        assertTrue(dataLink.customEvent("b", """{"k":2}"""))
        // A null JSON string sends only the osdk_dl_custom key.
        assertTrue(dataLink.customEvent("c", null as String?))
        assertEquals(mapOf("k" to 1, "osdk_dl_custom" to 1), sent("osdk_dl_custom_a"))
        assertEquals(mapOf("k" to 2, "osdk_dl_custom" to 1), sent("osdk_dl_custom_b"))
        assertEquals(mapOf("osdk_dl_custom" to 1), sent("osdk_dl_custom_c"))

        // Malformed JSON returns false and sends a param error naming CustomEvent instead of the
        // event.
        assertFalse(dataLink.customEvent("d", "{bad"))
        assertEquals("CustomEvent", sent("osdk_data_link_param_error")["error_method"])
        assertFalse(names().contains("osdk_dl_custom_d"))
    }

    @Test
    fun cloudGameInfoGoesIntoTheHeader() {
        assertFalse(dataLink.updateCloudGameInfo(CloudGameInfo().put("cg_id", "")))
        assertTrue(host.header.isEmpty())
        assertTrue(dataLink.updateCloudGameInfo(CloudGameInfo().put("cg_id", "c1")))
        // is_cloud_game is 0 because runningCloud is false at this point.
        assertEquals(mapOf("cg_id" to "c1", "is_cloud_game" to 0), host.header)

        // With the app-log init service set to null, the header is still written, and
        // is_cloud_game follows runningCloud, which is now true.
        ServiceManager.registerService(IAppLogInitService::class.java, null)
        host.header.clear()
        host.runningCloud = true
        assertTrue(dataLink.updateCloudGameInfo(CloudGameInfo().put("cg_id", "c2")))
        assertEquals(mapOf("cg_id" to "c2", "is_cloud_game" to 1), host.header)
    }

    @Test
    fun listenerIsToldEachStatus() {
        assertSame(listener, dataLink.dataLinkEventListener)
        dataLink.onRoleRegister("u1", "r1")
        host.runningCloud = true
        // In cloud, a plain game-active call is abandoned with -3, while the role register before
        // it got 0.
        dataLink.onGameActive()
        assertEquals(listOf("osdk_register_role 0", "osdk_active -3"), statuses)
    }

    @Test
    fun settingsDecideWhatIsSent() {
        // Each settings string maps to the status expected for custom event x. An init or
        // data-link status of 0, or a custom list without osdk_dl_custom_x, gives -2. A data_from
        // of -1 gives 0 even when both statuses are 0.
        val cases = mapOf(
            """{"init_status":0}""" to -2,
            """{"data_link_status":0}""" to -2,
            """{"custom_event_list":["osdk_dl_custom_other"]}""" to -2,
            """{"custom_event_list":["osdk_dl_custom_x"]}""" to 0,
            """{"data_from":-1,"init_status":0,"data_link_status":0}""" to 0
        )
        for ((settings, status) in cases) {
            statuses.clear()
            host.events.clear()
            CachedDataUtils.putString("data_link_settings", settings)
            dataLink.customEvent("x", JSONObject())
            // The settings string serves as the assertion message, so a failure names its case.
            assertEquals(settings, listOf("osdk_dl_custom_x $status"), statuses)
            // Only status 0 sends the event.
            assertEquals(settings, status == 0, names().contains("osdk_dl_custom_x"))
        }
    }

    @Test
    fun cloudAbandonsAllButEntryCalls() {
        // In cloud, plain account register, login and pay are abandoned with -3, and the unique id
        // stays unset.
        host.runningCloud = true
        assertTrue(dataLink.onAccountRegister("u1"))
        assertTrue(dataLink.onAccountLogin("u1", 7L))
        assertTrue(dataLink.onPay("u1", "r1", "o1", 600L))
        assertEquals(emptyList<String>(), names())
        assertEquals(listOf("osdk_register_account -3", "osdk_login_account -3", "osdk_active_pay -3"), statuses)
        assertNull(host.coreUniqueId)

        // fromEntry = true goes straight to the reporter and is not abandoned in cloud. The login
        // is recorded in app log as "login phone", and pay adds a purchase event.
        assertTrue(DataLinkReporter.reportAccountLogin("u1", "phone", 7L, fromEntry = true))
        assertTrue(DataLinkReporter.reportPay("u1", "r1", "o1", 600L, "card", "p1", "gems", "", fromEntry = true))
        assertEquals(listOf("osdk_login_account", "osdk_active_pay", "purchase"), names())
        assertEquals(listOf("login phone"), host.appLogEvents)
        val purchase = mapOf(
            "content_name" to "gems", "content_id" to "p1", "content_num" to 1, "payment_channel" to "card",
            "currency" to "CNY", "is_success" to "yes", "currency_amount" to 600L
        )
        assertEquals(purchase, sent("purchase"))
    }

    @Test
    fun hotPatchTakesOverOnlyTheMethodsItSupports() {
        // The redirect supports one method id. The supported call, onGameActive, returns the
        // dispatched false and sends nothing, while onRoleRegister runs as usual.
        DataLinkService.changeQuickRedirect = object : ChangeQuickRedirect {
            override fun isSupport(methodId: String, args: Array<Any?>) = methodId == "8add01beb18a4d19a70caf872a1a3fbd"
            override fun accessDispatch(methodId: String, args: Array<Any?>): Any = false
        }
        try {
            assertFalse(dataLink.onGameActive())
            assertTrue(dataLink.onRoleRegister("u1", "r1"))
            assertEquals(listOf("osdk_register_role"), names())
        } finally {
            // The static hook is cleared so that it cannot reach other tests in the same JVM.
            DataLinkService.changeQuickRedirect = null
        }
    }
}
