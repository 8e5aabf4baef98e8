package com.dravanex.broadcastscale.abstraction.listener;

import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had: connection states.
 */
public interface BroadcastScaleStatusListener {
    void onConnected(BroadcastScaleDevice broadcastScaleDevice);

    void onDisconnected(BroadcastScaleDevice broadcastScaleDevice);

    void onConnectFail(BroadcastScaleDevice broadcastScaleDevice);

    void onDeviceAllowInteract(LibResponse response, BroadcastScaleDevice broadcastScaleDevice);
}
