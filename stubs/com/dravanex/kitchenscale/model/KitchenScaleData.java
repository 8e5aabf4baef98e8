package com.dravanex.kitchenscale.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: one reading, its weight
 * in grams and the unit the scale shows it in.
 */
public class KitchenScaleData {
    private final double weight;
    private final long measureTime;
    private final WeightUnitEnum unit;
    private final boolean peel;
    private final boolean overload;
    private final boolean negative;
    private final boolean steady;

    public KitchenScaleData(double weight, long measureTime, WeightUnitEnum unit, boolean peel,
                            boolean overload, boolean negative, boolean steady) {
        this.weight = weight;
        this.measureTime = measureTime;
        this.unit = unit;
        this.peel = peel;
        this.overload = overload;
        this.negative = negative;
        this.steady = steady;
    }

    public double getWeight() {
        return weight;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public WeightUnitEnum getUnit() {
        return unit;
    }

    public boolean isPeel() {
        return peel;
    }

    public boolean isOverload() {
        return overload;
    }

    public boolean isNegative() {
        return negative;
    }

    public boolean isSteady() {
        return steady;
    }
}
