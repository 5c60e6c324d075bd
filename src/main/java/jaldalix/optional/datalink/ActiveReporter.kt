/*
 * Reports an activation event and always returns true. The event is dropped in the cloud
 * environment unless forced. Otherwise the payload holds only the caller's merged params, is
 * handed to cacheOrSend, and an async flush follows.
 */
package jaldalix.optional.datalink

import org.json.JSONObject

/**
 * 激活事件上报器
 */
class ActiveReporter(
    private val forceSend: Boolean,
    private val params: Map<String, Any>?
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 如果是云游戏环境且不是强制发送，则丢弃事件
        if (DataLinkReporter.commonApi.isRunningCloud() && !forceSend) {
            DataLinkReporter.abandonInCloud(DataLinkReporter.ACTIVE_EVENT)
            return true
        }

        // 构建事件参数
        val eventParams = JSONObject().apply {
            // 合并用户自定义参数
            DataLinkReporter.mergeParams(this, params)
        }

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.ACTIVE_EVENT, eventParams)

        // 刷新事件
        DataLinkReporter.flushAppLogAsync()
        // True is returned whether the event was abandoned or queued.
        return true
    }
}
