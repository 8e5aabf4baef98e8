package com.dravanex.blecenter.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;

/**
 * Stand-in for the maker's BLE library, which can't be had: what a connection asks of the scale.
 */
public class Operation {
    private WeightUnitEnum weightUnit;

    public WeightUnitEnum getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(WeightUnitEnum weightUnit) {
        this.weightUnit = weightUnit;
    }
}
