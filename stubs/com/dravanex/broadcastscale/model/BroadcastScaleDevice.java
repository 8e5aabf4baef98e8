package com.dravanex.broadcastscale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had: a scale that only
 * broadcasts its readings, as a scan reports it.
 */
public class BroadcastScaleDevice implements Parcelable {
    private final String mac;
    private final int rssi;
    private final String internalModel;
    private final String bluetoothName;
    private final int scaleVer;
    private final int bleVer;
    private final int curUnitRatio; // decimals shown in the current unit

    public BroadcastScaleDevice(String mac, int rssi, String internalModel, String bluetoothName,
                                int scaleVer, int bleVer, int curUnitRatio) {
        this.mac = mac;
        this.rssi = rssi;
        this.internalModel = internalModel;
        this.bluetoothName = bluetoothName;
        this.scaleVer = scaleVer;
        this.bleVer = bleVer;
        this.curUnitRatio = curUnitRatio;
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

    public int getScaleVer() {
        return scaleVer;
    }

    public int getBleVer() {
        return bleVer;
    }

    public int getCurUnitRatio() {
        return curUnitRatio;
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
        dest.writeInt(scaleVer);
        dest.writeInt(bleVer);
        dest.writeInt(curUnitRatio);
    }

    public static final Creator<BroadcastScaleDevice> CREATOR = new Creator<BroadcastScaleDevice>() {
        @Override
        public BroadcastScaleDevice createFromParcel(Parcel in) {
            return new BroadcastScaleDevice(in.readString(), in.readInt(), in.readString(), in.readString(),
                    in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public BroadcastScaleDevice[] newArray(int size) {
            return new BroadcastScaleDevice[size];
        }
    };
}
