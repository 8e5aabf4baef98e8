/*
 * Wraps one discovered kitchen scale, either a connected-type device or a broadcast-only one, with
 * plain identity fields copied from it. The capability getters read the wrapped connected device's
 * support info afresh on each call and translate its raw codes into plugin enums. When there is no
 * connected device or no support info, they fall back to false or null. The supported-unit list
 * has its own fixed fallback for broadcast scales.
 */
package com.dravanex.qnkitchenplugin.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.qnplugin.model.QNWeightUnit;

import java.util.ArrayList;
import java.util.List;

public class QNKitchenScaleDevice {
    private String mac;
    private int rssi;
    private String bleName;
    private String modelId;//设备的modelId，内部使用
    private int scaleVer;//scale版本
    private int bleVer;//ble版本

    /**
     * KitchenScaleConvertUtils sets at most one of these two; which one is non-null tells the
     * getters below which kind of scale this is.
     */
    private KitchenScaleDevice kitchenScaleDevice; // 连接型厨房秤
    private BroadcastScaleDevice broadcastScaleDevice; // 只有广播用的厨房秤

    // 是否支持去皮，仅连接型厨房秤有此信息
    public boolean getDeviceSupportShelling() {
        // Stays false for broadcast-only scales and for connected ones without support info; the
        // next two methods follow the same pattern for shutdown and standby settings.
        boolean isSupportShelling = false;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportShelling = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportPeel();
        }
        return isSupportShelling;
    }

    //是否支持设置关机时间
    public boolean getDeviceSupportShutDown() {
        boolean isSupportShutDown = false;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportShutDown = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportSetScaleOvertime();
        }
        return isSupportShutDown;
    }

    //是否支持设置休眠时间
    public boolean getDeviceSupportStandbyTime() {
        boolean isSupportStandbyTime = false;

        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportStandbyTime = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportSetStandby();
        }

        return isSupportStandbyTime;
    }

    // 获取休眠时间
    public QNKitchenStandbyTimeType getDeviceStandbyTime() {
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            // Reads the scale overtime value: 120, 210 and 300 map to the matching constants. Any
            // other value falls through the empty default to null, as does a missing device or
            // missing support info.
            switch (kitchenScaleDevice.getKitchenScaleSupportInfo().getScaleOverTime()) {
                case 120:
                    return QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType120S;
                case 210:
                    return QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType210S;
                case 300:
                    return QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType300S;
                default:
            }
        }
        return null;
    }

    // 获取小数点类型
    public QNKitchenScaleNumberType getDeviceNumberType() {
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            // The current unit ratio gives the decimal places: 0 is integer, 1 is one decimal, 2
            // is two decimals. Other values, or no support info, yield null.
            switch (kitchenScaleDevice.getKitchenScaleSupportInfo().getCurUnitRatio()) {
                case 0:
                    return QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger;
                case 1:
                    return QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal;
                case 2:
                    return QNKitchenScaleNumberType.QNKitchenScaleNumberTypeTwoDecimal;
                default:
            }
        }

        return null;
    }

    // 获取称量范围
    public QNKitchenRangeType getDeviceRangeType() {
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            // Range code 0 is the 3 kg range and 1 the 5 kg range; any other code yields null.
            switch (kitchenScaleDevice.getKitchenScaleSupportInfo().getRange()) {
                case 0:
                    return QNKitchenRangeType.QNKitchenScaleRangeType3KG;
                case 1:
                    return QNKitchenRangeType.QNKitchenScaleRangeType5KG;
                default:
            }
        }

        return null;
    }

    // 获取设备支持单位的列表
    public List<QNWeightUnit> getDeviceUnitSupportedList() {
        // A new list is built on each call, so callers may change it; it stays empty when neither
        // device is set.
        List<QNWeightUnit> unitList = new ArrayList<QNWeightUnit>();

        // The broadcast branch is taken only when this test fails, which also happens for a
        // connected device whose support info is missing.
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            List<WeightUnitEnum> supportedList = kitchenScaleDevice.getKitchenScaleSupportInfo().getSupportUnitList();

            // Keeps the device's order. Each unit without its own case becomes UNIT_G, so two such
            // units give UNIT_G twice.
            for (WeightUnitEnum weightUnitEnum : supportedList) {
                switch (weightUnitEnum) {
                    case UNIT_ML:
                        unitList.add(QNWeightUnit.UNIT_ML);
                        break;
                    case UNIT_ML_MILK:
                        unitList.add(QNWeightUnit.UNIT_ML_MILK);
                        break;
                    case UNIT_FL_OZ:
                        unitList.add(QNWeightUnit.UNIT_FL_OZ);
                        break;
                    case UNIT_LB_OZ:
                        unitList.add(QNWeightUnit.UNIT_LB_OZ);
                        break;
                    default:
                        unitList.add(QNWeightUnit.UNIT_G);
                        break;
                }
            }
        } else if (broadcastScaleDevice != null) {
            // Broadcast-only scales get a fixed list of all five units, with grams first.
            unitList.add(QNWeightUnit.UNIT_G);
            unitList.add(QNWeightUnit.UNIT_ML);
            unitList.add(QNWeightUnit.UNIT_ML_MILK);
            unitList.add(QNWeightUnit.UNIT_FL_OZ);
            unitList.add(QNWeightUnit.UNIT_LB_OZ);
        }

        return unitList;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    public int getBleVer() {
        return bleVer;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public KitchenScaleDevice getKitchenScaleDevice() {
        return kitchenScaleDevice;
    }

    public void setKitchenScaleDevice(KitchenScaleDevice kitchenScaleDevice) {
        this.kitchenScaleDevice = kitchenScaleDevice;
    }

    public BroadcastScaleDevice getBroadcastScaleDevice() {
        return broadcastScaleDevice;
    }

    public void setBroadcastScaleDevice(BroadcastScaleDevice broadcastScaleDevice) {
        this.broadcastScaleDevice = broadcastScaleDevice;
    }

    /**
     * Includes the wrapped device objects through their own toString.
     */
    @Override
    public String toString() {
        return "QNKitchenScaleDevice{" +
                "mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", bleName='" + bleName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", scaleVer=" + scaleVer +
                ", bleVer=" + bleVer +
                ", kitchenScaleDevice=" + kitchenScaleDevice +
                ", broadcastScaleDevice=" + broadcastScaleDevice +
                '}';
    }
}
