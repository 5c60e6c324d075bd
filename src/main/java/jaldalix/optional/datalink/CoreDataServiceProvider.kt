package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * CoreDataService 提供者，负责获取核心数据服务实例
 */
val coreDataServiceProvider: () -> ICoreDataService? = fun(): ICoreDataService? {
    // Fetches the core data service on each call, so a null result means no registered
    // implementation.
    return ServiceManager.getService(ICoreDataService::class.java)
}
