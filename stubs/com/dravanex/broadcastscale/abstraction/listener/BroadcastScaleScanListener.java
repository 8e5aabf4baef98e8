package com.dravanex.broadcastscale.abstraction.listener;

import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had: scales seen in a scan.
 */
public interface BroadcastScaleScanListener {
    void onDeviceAppear(BroadcastScaleDevice broadcastScaleDevice);
}
