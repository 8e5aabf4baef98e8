/*
 * Holds the tag under which this plugin's QNLogger debug calls log.
 */
package com.dravanex.qnkitchenplugin;

final class QnKitchenScalePluginConstant {
    public static final String KITCHEN_SCALE_SDK_TAG = "QNKitchenScale_SDK";
}
