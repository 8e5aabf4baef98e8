package com.dravanex.qnkitchenplugin.model;

public enum QNKitchenStandbyTimeType {
    QNKitchenScaleStandbyTimeType120S,
    QNKitchenScaleStandbyTimeType210S,
    QNKitchenScaleStandbyTimeType300S
}
