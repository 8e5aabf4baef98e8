/*
 * Names the two weighing ranges, 3 kg and 5 kg, that device range codes 0 and 1 map to.
 */
package com.dravanex.qnkitchenplugin.model;

public enum QNKitchenRangeType {
    QNKitchenScaleRangeType3KG, // 3公斤
    QNKitchenScaleRangeType5KG // 5公斤
}
