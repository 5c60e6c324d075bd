package com.bytedance.ttgame.tob.optional.datalink.api.inner;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The data-link service that the host's own modules see.
 */
public interface IDataLinkInnerService extends IService {
}
