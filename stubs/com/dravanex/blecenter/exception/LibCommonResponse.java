package com.dravanex.blecenter.exception;

/**
 * Stand-in for the maker's BLE library, which can't be had: outcomes shared by every call.
 */
public enum LibCommonResponse implements LibResponse {
    SUCCESS(0),
    PARAMETER_INVALID(1001);

    private final int code;

    LibCommonResponse(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
