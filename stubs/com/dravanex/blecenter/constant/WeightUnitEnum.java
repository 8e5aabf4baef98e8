package com.dravanex.blecenter.constant;

/**
 * Stand-in for the maker's BLE library, which can't be had: the units a scale shows.
 */
public enum WeightUnitEnum {
    UNIT_G,
    UNIT_ML,
    UNIT_ML_MILK,
    UNIT_FL_OZ,
    UNIT_LB_OZ
}
