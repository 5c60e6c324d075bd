/*
 * Returns true when the core config enables debugMode or when the application info carries
 * FLAG_DEBUGGABLE.
 */
package jaldalix.optional.datalink

import android.content.pm.ApplicationInfo

/**
 * 调试模式检测器
 *
 * 检测方式：
 * 1. 检查应用配置中的调试模式开关
 * 2. 检查应用标记中的调试模式标志
 */
val debugModeChecker: () -> Boolean = fun(): Boolean {
    // 检查应用配置中是否开启了调试模式
    if (DataLinkReporter.coreData.getConfig().debugMode) {
        // The config flag wins, so a non-debuggable build with debugMode on still counts as debug.
        // A null applicationInfo yields false.
        return true
    }

    // 检查应用标记中是否有调试标志
    return DataLinkReporter.coreData.appContext.applicationInfo?.let { appInfo ->
        appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } ?: false
}
