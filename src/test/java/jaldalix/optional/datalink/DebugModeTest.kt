/*
 * Checks that in debug mode malformed custom-event JSON throws ParameterErrorException, and that
 * the param-error event is already sent by then.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.api.exception.ParameterErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In its own JVM: DataLinkReporter reads the debug mode once. */
@RunWith(RobolectricTestRunner::class)
class DebugModeTest {
    @Test
    fun badParamsThrowInDebugModeAfterTheErrorEvent() {
        // Debug mode is set before onPrepare, since the reporter reads it only once.
        HostFixture.host.config.debugMode = true
        HostFixture.register().forEach { it.onPrepare(HostFixture.context) }

        val error = assertThrows(ParameterErrorException::class.java) {
            HostFixture.dataLink().customEvent("x", "{bad")
        }
        assertEquals("build params error!", error.message)
        assertEquals("CustomEvent", HostFixture.sent("osdk_data_link_param_error")["error_method"])
    }
}
