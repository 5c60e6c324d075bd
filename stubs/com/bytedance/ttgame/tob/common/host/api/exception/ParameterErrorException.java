// Stand-in for the host SDK, which can't be had here.
package com.bytedance.ttgame.tob.common.host.api.exception;

public class ParameterErrorException extends RuntimeException {
    public ParameterErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
