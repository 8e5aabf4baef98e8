package com.dravanex.qnkitchenplugin;

/**
 * 厨房秤数值的小数位类型
 *
 *
 */
public enum NumberType {
    /**
     * 整数位
     */
    TYPE_INTEGER,
    /**
     * 一位小数位
     */
    TYPE_ONE_DECIMAL,
    /**
     * 二位小数位
     */
    TYPE_TWO_DECIMAL,
}
