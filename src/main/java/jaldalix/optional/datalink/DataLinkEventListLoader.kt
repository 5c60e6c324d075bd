/*
 * Loads the configured event list and maps each value to a DataLinkMethodItem, keeping order and
 * length. It logs the result and warns when any entry maps to Unknown. Unknown entries are still
 * returned.
 */
package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem

/**
 * 数据链路事件列表加载器，负责加载配置的事件列表
 */
val dataLinkEventListLoader: () -> List<DataLinkMethodItem> = fun(): List<DataLinkMethodItem> {
    val eventList = DataLinkConfig.INSTANCE.getEventList()
    val result = eventList.map { DataLinkMethodItem.fromValue(it) }

    ALogger.i("DataLinkReporter", "[initSwitch]getDataLinkItemEventList $result")
    // Unrecognized values are not filtered out, so consumers of the list may see Unknown.
    if (result.contains(DataLinkMethodItem.Unknown)) {
        ALogger.w("DataLinkReporter", "EventList Contain Error Value. list<int>: ${DataLinkConfig.INSTANCE.getEventList()}, list<item>: $result")
    }

    return result
}
