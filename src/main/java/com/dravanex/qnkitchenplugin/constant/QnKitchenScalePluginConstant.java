/*
 * Holds one shared string constant, the kitchen scale plugin's tag.
 */
package com.dravanex.qnkitchenplugin.constant;

public class QnKitchenScalePluginConstant {
    public static final String KITCHEN_SCALE_SDK_TAG = "QnKitchenScalePlugin";
}
