/*
 * Reports an account registration and always returns true. It follows the login flow, but the
 * payload carries only game_user_id and no async flush is requested at the end. In the cloud
 * environment the event is discarded unless forceSend is set. Otherwise the unique id is set,
 * params are merged and cacheOrSend is called. Forced cloud sends also pass registerType to
 * appLog.onEventRegister.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 账号注册上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param forceSend 是否强制发送，跳过云游戏环境检查
 * @param params 额外的参数
 * @param registerType 注册类型
 */
class AccountRegisterReporter(
    private val gameUserId: String,
    private val forceSend: Boolean,
    private val params: Map<String, Any>?,
    private val registerType: String
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(
            DataLinkMethodItem.OnAccountRegister.toString(),
            "gameUserId", gameUserId
        )

        // 云游戏环境下未强制发送则丢弃
        if (DataLinkReporter.commonApi.isRunningCloud() && !forceSend) {
            // Even when the event is abandoned, true is returned.
            DataLinkReporter.abandonInCloud(DataLinkReporter.REGISTER_ACCOUNT_EVENT)
            return true
        }

        // 设置用户ID
        DataLinkReporter.setUniqueId(gameUserId)

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
        }
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.REGISTER_ACCOUNT_EVENT, eventParams)

        // 云游戏环境下额外处理
        if (DataLinkReporter.commonApi.isRunningCloud()) {
            // This is reached in the cloud only when forceSend was true, since the unforced cloud
            // case returned earlier.
            DataLinkReporter.appLog.onEventRegister(registerType, true)
            DataLinkReporter.logEventSent("register")
        }
        return true
    }
}
