package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.api.GBCommonApi
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * 通用 API 提供者，负责获取通用 API 实例
 */
val commonApiProvider: () -> GBCommonApi? = fun(): GBCommonApi? {
    // Looks up the API per call, and the nullable result must be checked by callers.
    return ServiceManager.getService(GBCommonApi::class.java)
}
