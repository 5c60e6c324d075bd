/*
 * Runs one pay report when invoked. It logs the inputs and, in cloud gaming, abandons the report
 * unless forceSend is set. Otherwise it builds the osdk_active_pay params, merges the caller's
 * extras, and hands them to DataLinkReporter to cache or send. A forced cloud run also sends a
 * purchase event. Every path then returns true, and a flush is requested on every path that does
 * not abandon the report.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONObject

/**
 * 支付上报处理器
 *
 * @param gameUserId 游戏用户ID
 * @param gameOrderId 游戏订单ID
 * @param totalAmount 支付总金额
 * @param forceSend 是否强制发送，跳过云游戏环境检查
 * @param gameRoleId 游戏角色ID
 * @param productId 商品ID
 * @param productName 商品名称
 * @param productDesc 商品描述
 * @param params 额外的参数
 * @param paymentChannel 支付渠道
 */
class PayReport(
    private val gameUserId: String,
    private val gameOrderId: String,
    private val totalAmount: Long,
    private val forceSend: Boolean,
    private val gameRoleId: String,
    private val productId: String,
    private val productName: String,
    private val productDesc: String,
    private val params: Map<String, Any>?,
    private val paymentChannel: String
) : () -> Boolean {

    override fun invoke(): Boolean {
        // 记录参数
        Log.logStringParam(DataLinkMethodItem.OnPay.toString(), "gameUserId", gameUserId)
        Log.logStringParam(DataLinkMethodItem.OnPay.toString(), "gameOrderId", gameOrderId)
        Log.logLongParam(DataLinkMethodItem.OnPay.toString(), "totalAmount", totalAmount, 0L)

        // 云游戏环境下未强制发送则丢弃
        if (DataLinkReporter.commonApi.isRunningCloud() && !forceSend) {
            // An abandoned report still returns true, so callers see it as taken, while the
            // listener gets status -3 for osdk_active_pay.
            DataLinkReporter.abandonInCloud(DataLinkReporter.ACTIVE_PAY_EVENT)
            return true
        }

        // 构建事件参数
        val eventParams = JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_order_id", gameOrderId)
            put("total_amount", totalAmount)
            put("product_id", productId)
            put("product_name", productName)
            put("product_desc", productDesc)
            put("payment_channel", paymentChannel)
        }
        // Extras are merged after the fixed keys have been put.
        DataLinkReporter.mergeParams(eventParams, params)

        // 缓存或发送事件
        DataLinkReporter.cacheOrSend(DataLinkReporter.ACTIVE_PAY_EVENT, eventParams)

        // 云游戏环境下额外上报购买事件
        if (DataLinkReporter.commonApi.isRunningCloud()) {
            // Cloud is checked again because only forced cloud runs get past the early return, so
            // the purchase event goes out only with forced cloud reports.
            val purchaseParams = JSONObject().apply {
                put("content_name", productName)
                put("content_id", productId)
                put("content_num", 1)
                put("payment_channel", paymentChannel)
                put("currency", "CNY")
                put("is_success", "yes")
                // The amount is reused unchanged, so 600 gives a currency_amount of 600, and
                // content_num is fixed at 1.
                put("currency_amount", totalAmount)
            }
            DataLinkReporter.coreData.sendLog(DataLinkReporter.PURCHASE_EVENT, purchaseParams)
            DataLinkReporter.logEventSent(DataLinkReporter.PURCHASE_EVENT)
        }

        // 刷新事件
        DataLinkReporter.flushAppLogAsync()
        return true
    }
}
