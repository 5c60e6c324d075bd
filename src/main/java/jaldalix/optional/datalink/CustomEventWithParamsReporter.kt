/*
 * Reports a custom event given as a JSON string. It logs the name and parses the string, treating
 * blank input as an empty object. It then delegates to DataLinkReporter.reportCustomEvent,
 * returning that call's result unchanged.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 带参数的自定义事件上报器
 *
 * @property eventName 事件名称
 * @property jsonParams JSON 格式的事件参数
 * @property ignoreIllegal 是否忽略不合法的参数
 */
class CustomEventWithParamsReporter(
    private val eventName: String,
    private val jsonParams: String,
    private val ignoreIllegal: Boolean
) : () -> Boolean {

    override fun invoke(): Boolean {
        Log.logStringParam(DataLinkMethodItem.CustomEvent.toString(), "eventName", eventName)

        // 解析事件参数，为空时使用空 JSON 对象
        val params = Log.parseJsonParam(
            DataLinkMethodItem.CustomEvent.toString(),
            "jsonParams",
            jsonParams.ifBlank { JSONObject().toString() }
        )

        // A blank jsonParams such as "   " was replaced by "{}" before parsing, so an empty object
        // arrives here. How illegal params are handled under ignoreIllegal is left to
        // reportCustomEvent.
        return DataLinkReporter.reportCustomEvent(eventName, params, ignoreIllegal)
    }
}
