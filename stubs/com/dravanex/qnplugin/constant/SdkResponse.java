package com.dravanex.qnplugin.constant;

import com.dravanex.blecenter.exception.LibResponse;

/**
 * Stand-in for the host's core SDK, which can't be had: failures of the plugins' set-up.
 */
public enum SdkResponse implements LibResponse {
    NOT_INITIALIZED_QN_PLUGIN(3001),
    NOT_INITIALIZED_QN_KITCHEN_SCALE_PLUGIN(3002);

    private final int code;

    SdkResponse(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
}
