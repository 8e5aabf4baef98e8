package com.dravanex.kitchenscale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: a scale that is connected
 * to, as a scan reports it. Its support info travels with it through a Parcel.
 */
public class KitchenScaleDevice implements Parcelable {
    private final String mac;
    private final int rssi;
    private final String internalModel;
    private final String bluetoothName;
    private final KitchenScaleSupportInfo kitchenScaleSupportInfo;

    public KitchenScaleDevice(String mac, int rssi, String internalModel, String bluetoothName,
                              KitchenScaleSupportInfo kitchenScaleSupportInfo) {
        this.mac = mac;
        this.rssi = rssi;
        this.internalModel = internalModel;
        this.bluetoothName = bluetoothName;
        this.kitchenScaleSupportInfo = kitchenScaleSupportInfo;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public KitchenScaleSupportInfo getKitchenScaleSupportInfo() {
        return kitchenScaleSupportInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeString(internalModel);
        dest.writeString(bluetoothName);
        dest.writeParcelable(kitchenScaleSupportInfo, flags);
    }

    public static final Creator<KitchenScaleDevice> CREATOR = new Creator<KitchenScaleDevice>() {
        @Override
        public KitchenScaleDevice createFromParcel(Parcel in) {
            return new KitchenScaleDevice(in.readString(), in.readInt(), in.readString(), in.readString(),
                    in.<KitchenScaleSupportInfo>readParcelable(KitchenScaleSupportInfo.class.getClassLoader()));
        }

        @Override
        public KitchenScaleDevice[] newArray(int size) {
            return new KitchenScaleDevice[size];
        }
    };
}
