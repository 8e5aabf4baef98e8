package com.dravanex.blecenter.exception;

/**
 * Stand-in for the maker's BLE library, which can't be had: the outcome of a library call.
 */
public interface LibResponse {
    int getCode();

    boolean isSuccess();
}
