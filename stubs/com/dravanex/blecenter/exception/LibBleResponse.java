package com.dravanex.blecenter.exception;

/**
 * Stand-in for the maker's BLE library, which can't be had: Bluetooth failures.
 */
public enum LibBleResponse implements LibResponse {
    ILLEGAL_DEVICE(2001);

    private final int code;

    LibBleResponse(int code) {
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
