package com.dravanex.qnplugin.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;

/**
 * Stand-in for the host's core SDK, which can't be had: the units the host shows.
 */
public enum QNWeightUnit {
    UNIT_G,
    UNIT_ML,
    UNIT_ML_MILK,
    UNIT_FL_OZ,
    UNIT_LB_OZ;

    /**
     * The BLE library's unit of the same name.
     */
    public WeightUnitEnum convertToLib() {
        return WeightUnitEnum.valueOf(name());
    }
}
