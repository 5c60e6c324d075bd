// Stand-in for the host's service framework, which can't be had here: marks a service interface.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IService {
}
