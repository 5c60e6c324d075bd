/*
 * Maps each data-link report both to its number in the configured event list and to the event name
 * it sends, and looks items up by either key.
 */
package com.bytedance.ttgame.tob.optional.datalink.impl

/**
 * 数据链路上报方法
 *
 * @property value     配置事件列表中的编号
 * @property eventName 该方法上报的事件名
 */
enum class DataLinkMethodItem(val value: Int, val eventName: String) {
    OnGameActive(1, "osdk_active"),
    OnAccountRegister(2, "osdk_register_account"),
    OnRoleRegister(3, "osdk_register_role"),
    OnAccountLogin(4, "osdk_login_account"),
    OnRoleLogin(5, "osdk_login_role"),
    OnPay(6, "osdk_active_pay"),
    OnPaySpecial(7, "osdk_active_pay_special"),
    CustomEvent(8, "osdk_dl_custom"),
    Unknown(-1, "");

    companion object {
        /**
         * A number that no item has, such as 9 or -1, gives Unknown rather than null.
         */
        fun fromValue(value: Int): DataLinkMethodItem = entries.firstOrNull { it.value == value } ?: Unknown

        /**
         * Any name with the osdk_dl_custom_ prefix, such as osdk_dl_custom_early, maps to
         * CustomEvent. Unknown is left out of the name search, so it is reached only as the
         * fallback.
         */
        fun fromEventName(eventName: String): DataLinkMethodItem = when {
            eventName.startsWith("osdk_dl_custom_") -> CustomEvent
            // 自动激活属于激活事件
            eventName == "osdk_auto_active" -> OnGameActive
            else -> entries.firstOrNull { it != Unknown && it.eventName == eventName } ?: Unknown
        }
    }
}
