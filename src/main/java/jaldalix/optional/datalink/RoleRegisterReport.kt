/*
 * Runs one role-register report. It logs the user and role, builds the osdk_register_role params
 * plus any extras, and hands them to DataLinkReporter to cache or send. No cloud check happens
 * here, and it returns true whatever cacheOrSend does.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 角色注册上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param gameRoleId 游戏角色ID
 * @param params 额外的参数
 */
class RoleRegisterReport(
    private val gameUserId: String,
    private val gameRoleId: String,
    private val params: Map<String, Any>?
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(DataLinkMethodItem.OnRoleRegister.toString(), "gameUserId", gameUserId)
        Log.logStringParam(DataLinkMethodItem.OnRoleRegister.toString(), "gameRoleId", gameRoleId)

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
        }
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.REGISTER_ROLE_EVENT, eventParams)
        return true
    }
}
