/*
 * Runs one role-login report. It logs the three inputs, builds the osdk_login_role params with any
 * extras merged, and hands them to DataLinkReporter to cache or send. It makes no cloud check and
 * no flush of its own, and always returns true.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 角色登录上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param gameRoleId 游戏角色ID
 * @param gameRoleLastLoginTime 角色上次登录时间
 * @param params 额外的参数
 */
class RoleLoginReport(
    private val gameUserId: String,
    private val gameRoleId: String,
    private val gameRoleLastLoginTime: Long,
    private val params: Map<String, Any>?
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(DataLinkMethodItem.OnRoleLogin.toString(), "gameUserId", gameUserId)
        Log.logStringParam(DataLinkMethodItem.OnRoleLogin.toString(), "gameRoleId", gameRoleId)
        // A last-login time below 0 is only logged as a warning, and the value is still sent.
        Log.logLongParam(DataLinkMethodItem.OnRoleLogin.toString(), "gameRoleLastLoginTime", gameRoleLastLoginTime, 0L)

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_role_last_login_time", gameRoleLastLoginTime)
        }
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.LOGIN_ROLE_EVENT, eventParams)
        return true
    }
}
