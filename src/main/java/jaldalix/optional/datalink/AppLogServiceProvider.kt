package jaldalix.optional.datalink

import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * AppLogService 提供者，负责获取 AppLog 服务实例
 */
val appLogServiceProvider: () -> IAppLogService? = fun(): IAppLogService? {
    // The service is looked up on every call and may be null, so callers must handle its absence.
    return ServiceManager.getService(IAppLogService::class.java)
}
