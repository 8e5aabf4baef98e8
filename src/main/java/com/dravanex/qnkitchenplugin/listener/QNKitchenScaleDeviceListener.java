package com.dravanex.qnkitchenplugin.listener;

import com.dravanex.qnkitchenplugin.QNKitchenScaleDevice;

/**
 * 厨房秤设备回调
 */
public interface QNKitchenScaleDeviceListener {

    /**
     * 搜索到厨房秤
     *
     * @param device 设备
     */
    void onDiscoverKitchenScaleDevice(QNKitchenScaleDevice device);

    /**
     * 设置单位的结果
     */
    void onSetKitchenScaleUnitResult(int code, QNKitchenScaleDevice device);

    /**
     * 设置带壳状态的结果
     */
    void onSetKitchenScaleShellingResult(int code, QNKitchenScaleDevice device);

    /**
     * 设置待机时间的结果
     */
    void onSetKitchenScaleStandTimeResult(int code, QNKitchenScaleDevice device);

    /**
     * 连接成功
     *
     * @param device 厨房秤设备
     */
    void onKitchenScaleConnectedSuccess(QNKitchenScaleDevice device);

    /**
     * 连接失败
     *
     * @param device 厨房秤
     */
    void onKitchenScaleConnectFail(QNKitchenScaleDevice device);

    /**
     * 连接成功并准备与设备进行数据交互
     *
     * @param code   结果码
     * @param device 厨房秤设备
     */
    void onKitchenScaleReadyInteract(int code, QNKitchenScaleDevice device);

    /**
     * 连接断开
     *
     * @param device 厨房秤
     */
    void onKitchenScaleDisconnected(QNKitchenScaleDevice device);
}
