/*
 * Runs one range-payment report. It logs the user and both range bounds and, in cloud gaming,
 * abandons the report unless forceSend is set. Otherwise it builds the osdk_active_pay_special
 * params, merges extras, has DataLinkReporter cache or send them, and flushes. Unlike PayReport,
 * it sends no purchase event, and every path returns true.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 区间支付上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param paymentRangeFrom 支付区间的最小值
 * @param paymentRangeTo 支付区间的最大值
 * @param forceSend 是否强制发送，跳过云游戏环境检查
 * @param gameRoleId 游戏角色ID
 * @param gameOrderId 游戏订单ID
 * @param payType 支付类型
 * @param productId 商品ID
 * @param productName 商品名称
 * @param productDesc 商品描述
 * @param params 额外的参数
 */
class PaySpecialReport(
    private val gameUserId: String,
    private val paymentRangeFrom: Long,
    private val paymentRangeTo: Long,
    private val forceSend: Boolean,
    private val gameRoleId: String,
    private val gameOrderId: String,
    private val payType: String,
    private val productId: String,
    private val productName: String,
    private val productDesc: String,
    private val params: Map<String, Any>?
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(DataLinkMethodItem.OnPaySpecial.toString(), "gameUserId", gameUserId)
        // Each bound is checked against 0 alone, so -5 logs a warning and is still sent.
        Log.logLongParam(DataLinkMethodItem.OnPaySpecial.toString(), "paymentRangeFrom", paymentRangeFrom, 0L)
        Log.logLongParam(DataLinkMethodItem.OnPaySpecial.toString(), "paymentRangeTo", paymentRangeTo, 0L)

        // 云游戏环境下未强制发送则丢弃
        if (DataLinkReporter.commonApi.isRunningCloud() && !forceSend) {
            // An abandoned report still returns true, and abandonInCloud reports its status.
            DataLinkReporter.abandonInCloud(DataLinkReporter.ACTIVE_PAY_SPECIAL_EVENT)
            return true
        }

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_order_id", gameOrderId)
            put("pay_type", payType)
            // The short forms of onPaySpecial send 0 for both bounds.
            put("pay_range_min", paymentRangeFrom)
            put("pay_range_max", paymentRangeTo)
            put("product_id", productId)
            put("product_name", productName)
            put("product_desc", productDesc)
        }
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.ACTIVE_PAY_SPECIAL_EVENT, eventParams)

        // 刷新事件
        DataLinkReporter.flushAppLogAsync()
        return true
    }
}
