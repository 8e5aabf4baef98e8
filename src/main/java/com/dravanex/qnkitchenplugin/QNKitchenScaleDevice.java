/*
 * Presents a scanned scale as one public type, whether the library found it as a connectable
 * kitchen scale or as a broadcast scale. Each convertFromLib overload keeps the library object it
 * was given and copies identity fields such as mac, signal strength, model, name and versions. The
 * capability queries read from whichever library object is present. Shelling, shutdown, standby
 * and range queries look only at the kitchen-scale support info, so they report false or null for
 * broadcast devices. The number type and unit list queries also have a broadcast branch. Each
 * converter sets exactly one of the two library references; the protected getters hand that
 * reference back.
 */
package com.dravanex.qnkitchenplugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.qnplugin.model.QNWeightUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨房秤扫描到的设备信号
 *
 *
 */
public final class QNKitchenScaleDevice implements Parcelable {
    /**
     * Set only by the connected-scale converter and null for broadcast devices. Every capability
     * query null-checks both this and its support info before use.
     */
    private KitchenScaleDevice kitchenScaleDevice;
    /**
     * Set only by the broadcast converter. Among the capability queries, only the number type and
     * unit list consult it.
     */
    private BroadcastScaleDevice broadcastScaleDevice;
    private String mac;
    private int rssi; //信号强度
    private String bleName;
    private String modelId;
    /**
     * scaleVer and bleVer stay 0 for a connected scale whose support info is null.
     */
    private int scaleVer;
    private int bleVer;

    private QNKitchenScaleDevice() {
    }

    /**
     * Returns null for null input. The versions are copied only when support info exists;
     * otherwise they keep their default of 0.
     */
    protected static QNKitchenScaleDevice convertFromLib(KitchenScaleDevice kitchenScaleDevice) {
        if (kitchenScaleDevice == null) {
            return null;
        }
        QNKitchenScaleDevice qnKitchenScaleDevice = new QNKitchenScaleDevice();
        qnKitchenScaleDevice.kitchenScaleDevice = kitchenScaleDevice;
        qnKitchenScaleDevice.mac = kitchenScaleDevice.getMac();
        qnKitchenScaleDevice.rssi = kitchenScaleDevice.getRssi();
        qnKitchenScaleDevice.modelId = kitchenScaleDevice.getInternalModel();
        qnKitchenScaleDevice.bleName = kitchenScaleDevice.getBluetoothName();
        if (kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            qnKitchenScaleDevice.scaleVer = kitchenScaleDevice.getKitchenScaleSupportInfo().getScaleVer();
            qnKitchenScaleDevice.bleVer = kitchenScaleDevice.getKitchenScaleSupportInfo().getBleVer();
        }
        return qnKitchenScaleDevice;
    }

    /**
     * Broadcast devices expose versions directly, so there is no support info check here.
     */
    protected static QNKitchenScaleDevice convertFromLib(BroadcastScaleDevice broadcastScaleDevice) {
        if (broadcastScaleDevice == null) {
            return null;
        }
        QNKitchenScaleDevice qnKitchenScaleDevice = new QNKitchenScaleDevice();
        qnKitchenScaleDevice.broadcastScaleDevice = broadcastScaleDevice;
        qnKitchenScaleDevice.mac = broadcastScaleDevice.getMac();
        qnKitchenScaleDevice.rssi = broadcastScaleDevice.getRssi();
        qnKitchenScaleDevice.modelId = broadcastScaleDevice.getInternalModel();
        qnKitchenScaleDevice.bleName = broadcastScaleDevice.getBluetoothName();
        qnKitchenScaleDevice.scaleVer = broadcastScaleDevice.getScaleVer();
        qnKitchenScaleDevice.bleVer = broadcastScaleDevice.getBleVer();
        return qnKitchenScaleDevice;
    }

    /**
     * 设备是否支持去皮
     *
     * @return true表示支持 false表示不支持
     */
    public boolean getDeviceSupportShelling() {
        // Starts false, so a broadcast device, or a connected one without support info, reports no
        // shelling support.
        boolean isSupportShelling = false;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportShelling = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportPeel();
        }
        return isSupportShelling;
    }

    /**
     * 设备是否支持关机
     *
     * @return true表示支持 false表示不支持
     */
    public boolean getDeviceSupportShutDown() {
        // Comes from the support info's isSupportSetScaleOvertime flag; it is false without
        // connected-scale support info.
        boolean isSupportShutDown = false;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportShutDown = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportSetScaleOvertime();
        }
        return isSupportShutDown;
    }

    /**
     * 设备是否支持待机
     *
     * @return true表示支持 false表示不支持
     */
    public boolean getDeviceSupportStandbyTime() {
        // Comes from isSupportSetStandby; it is false for broadcast devices.
        boolean isSupportStandbyTime = false;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            isSupportStandbyTime = kitchenScaleDevice.getKitchenScaleSupportInfo().isSupportSetStandby();
        }
        return isSupportStandbyTime;
    }

    /**
     * 获取设备的待机时间类型
     *
     * @return StandbyTimeType Null表示不支持
     */
    public StandbyTimeType getDeviceStandbyTime() {
        // Only 120, 210 and 300 map to a type; any other value, such as 60, gives null. Broadcast
        // devices always give null.
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            switch (kitchenScaleDevice.getKitchenScaleSupportInfo().getScaleOverTime()) {
                case 120:
                    return StandbyTimeType.STANDBY_TIME_TYPE_120S;
                case 210:
                    return StandbyTimeType.STANDBY_TIME_TYPE_210S;
                case 300:
                    return StandbyTimeType.STANDBY_TIME_TYPE_300S;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * 获取设备数值的小数位类型
     *
     * @return NumberType Null表示不支持
     */
    public NumberType getDeviceNumberType() {
        // Connected-scale support info wins over the broadcast value. The default of 0 means a
        // device with neither source reports TYPE_INTEGER, not null. For example, a ratio of 1
        // gives TYPE_ONE_DECIMAL and a ratio of 3 gives null.
        int curUnitRatio = 0;
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            curUnitRatio = kitchenScaleDevice.getKitchenScaleSupportInfo().getCurUnitRatio();
        } else if (broadcastScaleDevice != null) {
            curUnitRatio = broadcastScaleDevice.getCurUnitRatio();
        }

        switch (curUnitRatio) {
            case 0:
                return NumberType.TYPE_INTEGER;
            case 1:
                return NumberType.TYPE_ONE_DECIMAL;
            case 2:
                return NumberType.TYPE_TWO_DECIMAL;
            default:
                return null;
        }
    }

    /**
     * 获取设备量程类型
     *
     * @return RangeType Null表示不支持量程查询
     */
    public RangeType getDeviceRangeType() {
        // Maps range code 0 to 3 kg and 1 to 5 kg; any other code, or a broadcast device, gives
        // null.
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            switch (kitchenScaleDevice.getKitchenScaleSupportInfo().getRange()) {
                case 0:
                    return RangeType.RANGE_TYPE_3KG;
                case 1:
                    return RangeType.RANGE_TYPE_5KG;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * 获取设备支持的单位列表
     *
     * @return 支持单位列表,如果是空列表则表示不支持
     */
    public List<QNWeightUnit> getDeviceUnitSupportedList() {
        // Builds a new list on every call, so callers can change it without affecting later calls.
        // Connected-scale entries keep the library's order. Any unmapped library unit becomes
        // UNIT_G, so UNIT_G can appear more than once.
        List<QNWeightUnit> list = new ArrayList<QNWeightUnit>();
        if (kitchenScaleDevice != null && kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
            for (WeightUnitEnum weightUnitEnum : kitchenScaleDevice.getKitchenScaleSupportInfo().getSupportUnitList()) {
                switch (weightUnitEnum) {
                    case UNIT_ML:
                        list.add(QNWeightUnit.UNIT_ML);
                        break;
                    case UNIT_ML_MILK:
                        list.add(QNWeightUnit.UNIT_ML_MILK);
                        break;
                    case UNIT_FL_OZ:
                        list.add(QNWeightUnit.UNIT_FL_OZ);
                        break;
                    case UNIT_LB_OZ:
                        list.add(QNWeightUnit.UNIT_LB_OZ);
                        break;
                    default:
                        list.add(QNWeightUnit.UNIT_G);
                        break;
                }
            }
        } else if (broadcastScaleDevice != null) {
            //广播秤固定支持g,ml,ml(牛奶),fl.oz,lb.oz
            list.add(QNWeightUnit.UNIT_G);
            list.add(QNWeightUnit.UNIT_ML);
            list.add(QNWeightUnit.UNIT_ML_MILK);
            list.add(QNWeightUnit.UNIT_FL_OZ);
            list.add(QNWeightUnit.UNIT_LB_OZ);
        }
        // The list is empty only when neither library object is available.
        return list;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public String getModelId() {
        return modelId;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public int getBleVer() {
        return bleVer;
    }

    /**
     * Returns null when the device came from a broadcast scan.
     */
    protected KitchenScaleDevice getKitchenScaleDevice() {
        return kitchenScaleDevice;
    }

    /**
     * Returns null when the device came from a connected-scale scan.
     */
    protected BroadcastScaleDevice getBroadcastScaleDevice() {
        return broadcastScaleDevice;
    }

    @Override
    public String toString() {
        // Builds JSON-like text that embeds the library objects' own toString output, or null for
        // whichever object is absent.
        return "{" +
                "\"QNKitchenScaleDevice\": {" +
                "\"mac\": \"" + mac + '"' +
                ", \"rssi\":" + rssi +
                ", \"bleName\": \"" + bleName + '"' +
                ", \"modelId\": \"" + modelId + '"' +
                ", \"scaleVer\":" + scaleVer +
                ", \"bleVer\":" + bleVer +
                ", \"kitchenScaleDevice\":" + kitchenScaleDevice +
                ", \"broadcastScaleDevice\":" + broadcastScaleDevice +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. Both library objects go through
        // writeParcelable, and either may be null.
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.bleName);
        dest.writeString(this.modelId);
        dest.writeInt(this.scaleVer);
        dest.writeInt(this.bleVer);
        dest.writeParcelable(this.kitchenScaleDevice, flags);
        dest.writeParcelable(this.broadcastScaleDevice, flags);
    }

    /**
     * Reads in writeToParcel's order. The library classes' class loaders let Parcel find their
     * creators.
     */
    protected QNKitchenScaleDevice(Parcel in) {
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.bleName = in.readString();
        this.modelId = in.readString();
        this.scaleVer = in.readInt();
        this.bleVer = in.readInt();
        this.kitchenScaleDevice = in.readParcelable(KitchenScaleDevice.class.getClassLoader());
        this.broadcastScaleDevice = in.readParcelable(BroadcastScaleDevice.class.getClassLoader());
    }

    /**
     * Used by the Android Parcel framework to rebuild devices and to create typed arrays of them.
     */
    public static final Parcelable.Creator<QNKitchenScaleDevice> CREATOR = new Parcelable.Creator<QNKitchenScaleDevice>() {
        @Override
        public QNKitchenScaleDevice createFromParcel(Parcel source) {
            return new QNKitchenScaleDevice(source);
        }

        @Override
        public QNKitchenScaleDevice[] newArray(int size) {
            return new QNKitchenScaleDevice[size];
        }
    };
}
