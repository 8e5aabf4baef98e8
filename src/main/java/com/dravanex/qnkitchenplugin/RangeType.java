/*
 * Lists two range options: RANGE_TYPE_3KG and RANGE_TYPE_5KG.
 */
package com.dravanex.qnkitchenplugin;

public enum RangeType {
    RANGE_TYPE_3KG,
    RANGE_TYPE_5KG
}
