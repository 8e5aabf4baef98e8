package com.dravanex.broadcastscale;

import android.content.Context;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.exception.LibBleResponse;
import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastKitchenScaleDataListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleEventListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleScanListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleStatusListener;
import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had. One instance per process
 * keeps the scales seen in scans and the ones listened to ("connected") with their unit, by MAC.
 * There is no Bluetooth here: onDeviceScanned and onScaleDataReceived are where it would hand
 * over a scale seen in a scan and a raw broadcast reading.
 */
public class BroadcastScaleManager {
    private static BroadcastScaleManager instance;

    private final Map<String, BroadcastScaleDevice> seenDevices = new HashMap<>();
    private final Map<String, WeightUnitEnum> connectedUnits = new HashMap<>();
    private BroadcastScaleScanListener scanListener;
    private BroadcastScaleStatusListener statusListener;
    private BroadcastScaleEventListener eventListener;
    private BroadcastKitchenScaleDataListener dataListener;

    public static synchronized BroadcastScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastScaleManager();
        }
        return instance;
    }

    public void setBroadcastScaleScanListener(BroadcastScaleScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setBroadcastScaleStatusListener(BroadcastScaleStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setBroadcastScaleEventListener(BroadcastScaleEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setBroadcastKitchenScaleDataListener(BroadcastKitchenScaleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * A scale seen in a scan.
     */
    public void onDeviceScanned(BroadcastScaleDevice device) {
        seenDevices.put(device.getMac(), device);
        if (scanListener != null) {
            scanListener.onDeviceAppear(device);
        }
    }

    /**
     * A raw broadcast reading in grams with the scale's own flags; one from a scale not listened
     * to is dropped.
     */
    public void onScaleDataReceived(String mac, double grams, boolean peel, boolean overload,
                                    boolean negative, boolean steady) {
        WeightUnitEnum unit = connectedUnits.get(mac);
        if (unit == null) {
            return;
        }
        BroadcastKitchenScaleData data = new BroadcastKitchenScaleData(grams, System.currentTimeMillis(),
                unit, peel, overload, negative, steady);
        if (dataListener != null) {
            dataListener.onGetKitchenScaleMeasureData(data, seenDevices.get(mac));
        }
    }

    public LibResponse connect(BroadcastScaleDevice device, Operation operation) {
        BroadcastScaleDevice seen = seenDevices.get(device.getMac());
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
        if (connectedUnits.remove(mac) != null && statusListener != null) {
            statusListener.onDisconnected(seenDevices.get(mac));
        }
    }

    /**
     * A broadcast scale shows any of the five units.
     */
    public LibResponse setScaleUnit(WeightUnitEnum unit, BroadcastScaleDevice device) {
        if (!connectedUnits.containsKey(device.getMac())) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        connectedUnits.put(device.getMac(), unit);
        if (eventListener != null) {
            eventListener.onSetUnitResult(LibCommonResponse.SUCCESS, seenDevices.get(device.getMac()));
        }
        return LibCommonResponse.SUCCESS;
    }
}
