package com.bytedance.ttgame.tob.optional.datalink.impl

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService

/**
 * The inner data-link service; it takes part in the lifecycle with nothing of its own to do.
 */
class DataLinkInnerService : AbsOptionalService(), IDataLinkInnerService
