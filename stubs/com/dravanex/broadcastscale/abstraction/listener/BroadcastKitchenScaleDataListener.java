package com.dravanex.broadcastscale.abstraction.listener;

import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had: readings of a broadcast
 * scale that is listened to.
 */
public interface BroadcastKitchenScaleDataListener {
    void onGetKitchenScaleMeasureData(BroadcastKitchenScaleData broadcastKitchenScaleData, BroadcastScaleDevice broadcastScaleDevice);
}
