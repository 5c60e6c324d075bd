/*
 * Reports a custom event and always returns true. It logs the name and prefixes it with
 * osdk_dl_custom_ unless the prefix is already there. It then marks the params with osdk_dl_custom
 * = 1 and passes a copy of them to cacheOrSend.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 自定义事件上报器，负责处理自定义事件的上报和缓存
 *
 * @property eventName 事件名称
 * @property params    事件参数
 */
class CustomEventReporter(
    private val eventName: String,
    private val params: JSONObject
) : () -> Boolean {

    override fun invoke(): Boolean {
        Log.logStringParam(DataLinkMethodItem.CustomEvent.toString(), "eventName", eventName)

        // 确保事件名称带前缀
        val finalEventName = if (eventName.startsWith("osdk_dl_custom_")) {
            // For example, "level_up" becomes "osdk_dl_custom_level_up", while "osdk_dl_custom_x"
            // is kept as is and never double-prefixed.
            eventName
        } else {
            "osdk_dl_custom_$eventName"
        }

        // 在参数中添加自定义事件标识
        params.put("osdk_dl_custom", 1)

        // The marker above is written into the caller's own object. The queued event gets a copy
        // rebuilt from its JSON text, so later edits by the caller do not reach it.
        val paramsCopy = JSONObject(params.toString())

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(finalEventName, paramsCopy)
        return true
    }
}
