package com.dravanex.kitchenscale;

import android.content.Context;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.exception.LibBleResponse;
import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleDataListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleEventListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleScanListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleStatusListener;
import com.dravanex.kitchenscale.constant.StandbyTime;
import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleSupportInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had. One instance per process
 * keeps the scales seen in scans, the connected ones with their unit, and each one's tare, all by
 * MAC. There is no Bluetooth here: onDeviceScanned and onScaleDataReceived are where it would
 * hand over a scale seen in a scan and a raw reading.
 */
public class KitchenScaleManager {
    private static KitchenScaleManager instance;

    private final Map<String, KitchenScaleDevice> seenDevices = new HashMap<>();
    private final Map<String, WeightUnitEnum> connectedUnits = new HashMap<>();
    private final Map<String, Double> lastWeights = new HashMap<>();
    private final Map<String, Double> tares = new HashMap<>();
    private KitchenScaleScanListener scanListener;
    private KitchenScaleStatusListener statusListener;
    private KitchenScaleEventListener eventListener;
    private KitchenScaleDataListener dataListener;

    public static synchronized KitchenScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new KitchenScaleManager();
        }
        return instance;
    }

    public void setKitchenScaleScanListener(KitchenScaleScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setKitchenScaleStatusListener(KitchenScaleStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setKitchenScaleEventListener(KitchenScaleEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setKitchenScaleDataListener(KitchenScaleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * A scale seen in a scan.
     */
    public void onDeviceScanned(KitchenScaleDevice device) {
        seenDevices.put(device.getMac(), device);
        if (scanListener != null) {
            scanListener.onDeviceAppear(device);
        }
    }

    /**
     * A raw reading in grams with the scale's own flags. A tared scale's reading is net of the
     * tare and flagged as peeled; one from a scale not connected is dropped.
     */
    public void onScaleDataReceived(String mac, double grams, boolean overload, boolean negative, boolean steady) {
        WeightUnitEnum unit = connectedUnits.get(mac);
        if (unit == null) {
            return;
        }
        lastWeights.put(mac, grams);
        Double tare = tares.get(mac);
        KitchenScaleData data = new KitchenScaleData(tare == null ? grams : grams - tare,
                System.currentTimeMillis(), unit, tare != null, overload, negative, steady);
        if (dataListener != null) {
            dataListener.onGetMeasureData(data, seenDevices.get(mac));
        }
    }

    public LibResponse connect(KitchenScaleDevice device, Operation operation) {
        KitchenScaleDevice seen = seenDevices.get(device.getMac());
        if (seen == null) {
            if (statusListener != null) {
                statusListener.onConnectFail(device);
            }
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        connectedUnits.put(seen.getMac(), operation.getWeightUnit());
        if (statusListener != null) {
            statusListener.onConnected(seen);
            statusListener.onDeviceAllowInteract(LibCommonResponse.SUCCESS, seen);
        }
        return LibCommonResponse.SUCCESS;
    }

    public void disconnect(String mac) {
        if (connectedUnits.remove(mac) == null) {
            return;
        }
        lastWeights.remove(mac);
        tares.remove(mac);
        if (statusListener != null) {
            statusListener.onDisconnected(seenDevices.get(mac));
        }
    }

    public LibResponse setScaleUnit(WeightUnitEnum unit, KitchenScaleDevice device) {
        KitchenScaleSupportInfo info = connectedSupportInfo(device);
        if (info == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!info.getSupportUnitList().contains(unit)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        connectedUnits.put(device.getMac(), unit);
        if (eventListener != null) {
            eventListener.onSetScaleUnitResult(LibCommonResponse.SUCCESS, seenDevices.get(device.getMac()));
        }
        return LibCommonResponse.SUCCESS;
    }

    /**
     * The last weight read becomes the tare.
     */
    public LibResponse setPeel(KitchenScaleDevice device) {
        KitchenScaleSupportInfo info = connectedSupportInfo(device);
        if (info == null || !info.isSupportPeel()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        Double lastWeight = lastWeights.get(device.getMac());
        tares.put(device.getMac(), lastWeight == null ? 0d : lastWeight);
        if (eventListener != null) {
            eventListener.onSetPeelResult(LibCommonResponse.SUCCESS, seenDevices.get(device.getMac()));
        }
        return LibCommonResponse.SUCCESS;
    }

    public LibResponse setScaleStandbyTime(StandbyTime standbyTime, KitchenScaleDevice device) {
        KitchenScaleSupportInfo info = connectedSupportInfo(device);
        if (info == null || !info.isSupportSetStandby()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        info.setScaleOverTime(standbyTime.getSeconds());
        if (eventListener != null) {
            eventListener.onSetStandbyResult(LibCommonResponse.SUCCESS, seenDevices.get(device.getMac()));
        }
        return LibCommonResponse.SUCCESS;
    }

    /**
     * The support info of the connected scale with this device's MAC; null when it is not
     * connected or reports none.
     */
    private KitchenScaleSupportInfo connectedSupportInfo(KitchenScaleDevice device) {
        if (!connectedUnits.containsKey(device.getMac())) {
            return null;
        }
        return seenDevices.get(device.getMac()).getKitchenScaleSupportInfo();
    }
}
