/*
 * Writes each report's parameters to the host log under one tag and flags numbers below a floor as
 * warnings. JSON parameters are parsed after the raw text is logged, so the input is on record
 * before a parse error is thrown.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import org.json.JSONObject

/**
 * 上报参数记录
 */
object Log {
    private const val TAG = "DataLinkReporter"

    fun logStringParam(method: String, name: String, value: String) {
        ALogger.i(TAG, "[$method] $name = $value")
    }

    /**
     * 低于 lowest 的值记为警告，不拒绝
     */
    fun logLongParam(method: String, name: String, value: Long, lowest: Long) {
        // For example, a totalAmount of -1 with a lowest of 0 logs a warning, and the caller still
        // uses the value.
        if (value < lowest) {
            ALogger.w(TAG, "[$method] $name = $value, lower than $lowest")
        } else {
            ALogger.i(TAG, "[$method] $name = $value")
        }
    }

    /**
     * 解析 JSON 参数，格式错误时抛出 JSONException
     */
    fun parseJsonParam(method: String, name: String, json: String): JSONObject {
        ALogger.i(TAG, "[$method] $name = $json")
        return JSONObject(json)
    }
}
