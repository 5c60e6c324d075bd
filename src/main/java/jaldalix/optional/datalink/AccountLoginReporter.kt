/*
 * Reports an account login and always returns true. It logs the inputs, then drops the event in
 * the cloud-game environment unless forceSend is set. Otherwise it sets the unique id and builds
 * the event JSON, merging in the caller's params. It passes that to DataLinkReporter.cacheOrSend
 * and then asks for an async flush. Forced sends in the cloud also notify appLog of the login.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 账号登录上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param gameUserLastLoginTime 游戏用户上次登录时间
 * @param forceSend 是否强制发送，跳过云游戏环境检查
 * @param params 额外的参数
 * @param loginType 登录类型
 */
class AccountLoginReporter(
    private val gameUserId: String,
    private val gameUserLastLoginTime: Long,
    private val forceSend: Boolean,
    private val params: Map<String, Any>?,
    private val loginType: String
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(
            DataLinkMethodItem.OnAccountLogin.toString(),
            "gameUserId", gameUserId
        )
        // The trailing 0L is passed with the login time, so zero is a distinguished value for this
        // parameter's log.
        Log.logLongParam(
            DataLinkMethodItem.OnAccountLogin.toString(),
            "gameUserLastLoginTime", gameUserLastLoginTime, 0L
        )

        // 云游戏环境下未强制发送则丢弃
        if (DataLinkReporter.commonApi.isRunningCloud() && !forceSend) {
            // A dropped event still returns true below, so callers cannot tell a discarded login
            // from a reported one.
            DataLinkReporter.abandonInCloud(DataLinkReporter.LOGIN_ACCOUNT_EVENT)
            return true
        }

        // 设置用户ID
        DataLinkReporter.setUniqueId(gameUserId)

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_user_last_login_time", gameUserLastLoginTime)
        }
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.LOGIN_ACCOUNT_EVENT, eventParams)

        // 云游戏环境下额外处理
        if (DataLinkReporter.commonApi.isRunningCloud()) {
            // Because the non-forced cloud case returned above, this branch runs for forced sends
            // made in the cloud environment.
            DataLinkReporter.appLog.onEventLogin(loginType, true)
            DataLinkReporter.logEventSent("log_in")
        }

        // 刷新事件
        DataLinkReporter.flushAppLogAsync()
        // Every path through invoke returns true.
        return true
    }
}
