package com.dravanex.qnkitchenplugin.model;

public enum QNKitchenScaleNumberType {
    QNKitchenScaleNumberTypeInteger, // 整数
    QNKitchenScaleNumberTypeOneDecimal, // 一位小数
    QNKitchenScaleNumberTypeTwoDecimal // 两位小数
}
