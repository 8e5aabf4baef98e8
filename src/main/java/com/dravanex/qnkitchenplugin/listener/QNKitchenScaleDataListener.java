package com.dravanex.qnkitchenplugin.listener;

import com.dravanex.qnkitchenplugin.QNKitchenScaleData;
import com.dravanex.qnkitchenplugin.QNKitchenScaleDevice;

/**
 * 称重数据回调
 */
public interface QNKitchenScaleDataListener {

    /**
     * 称的实时数据
     *
     * @param data   plugin采集到数据
     * @param device 设备
     */
    void onKitchenScaleRealTimeData(QNKitchenScaleData data, QNKitchenScaleDevice device);

}
