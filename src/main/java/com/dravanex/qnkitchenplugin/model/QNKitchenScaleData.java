/*
 * Carries one kitchen scale reading in plugin form: weight and timestamp as strings, the plugin's
 * unit, and four status flags. KitchenScaleConvertUtils fills it through the setters from either a
 * connected or a broadcast scale reading.
 */
package com.dravanex.qnkitchenplugin.model;

import com.dravanex.qnplugin.model.QNWeightUnit;

public class QNKitchenScaleData {
    /**
     * Filled by string concatenation of the source reading's weight, so it holds that value's
     * string form, not a number; callers must parse it before doing arithmetic.
     */
    private String weight; // 称重数据
    private QNWeightUnit unit; // 称重单位
    /**
     * Likewise the source reading's measure time turned into a string.
     */
    private String timeStamp; // 称重数据时间戳

    /**
     * The four flags are copied one-to-one from the source reading's peel, overload, negative and
     * steady flags.
     */
    private boolean isShellingFlag; // 是否去皮
    private boolean isOverWeightFlag; // 是否称重超重
    private boolean isReverseWeightFlag; // 是否负重
    private boolean isStableFlag; // 数据是否稳定

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public QNWeightUnit getUnit() {
        return unit;
    }

    public void setUnit(QNWeightUnit unit) {
        this.unit = unit;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isShellingFlag() {
        return isShellingFlag;
    }

    public void setShellingFlag(boolean shellingFlag) {
        isShellingFlag = shellingFlag;
    }

    public boolean isOverWeightFlag() {
        return isOverWeightFlag;
    }

    public void setOverWeightFlag(boolean overWeightFlag) {
        isOverWeightFlag = overWeightFlag;
    }

    public boolean isReverseWeightFlag() {
        return isReverseWeightFlag;
    }

    public void setReverseWeightFlag(boolean reverseWeightFlag) {
        isReverseWeightFlag = reverseWeightFlag;
    }

    public boolean isStableFlag() {
        return isStableFlag;
    }

    public void setStableFlag(boolean stableFlag) {
        isStableFlag = stableFlag;
    }

    @Override
    public String toString() {
        return "QNKitchenScaleData{" +
                "weight='" + weight + '\'' +
                ", unit=" + unit +
                ", timeStamp='" + timeStamp + '\'' +
                ", isShellingFlag=" + isShellingFlag +
                ", isOverWeightFlag=" + isOverWeightFlag +
                ", isReverseWeightFlag=" + isReverseWeightFlag +
                ", isStableFlag=" + isStableFlag +
                '}';
    }
}
