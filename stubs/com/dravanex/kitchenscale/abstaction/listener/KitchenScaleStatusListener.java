package com.dravanex.kitchenscale.abstaction.listener;

import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: connection states.
 */
public interface KitchenScaleStatusListener {
    void onConnected(KitchenScaleDevice kitchenScaleDevice);

    void onDisconnected(KitchenScaleDevice kitchenScaleDevice);

    void onConnectFail(KitchenScaleDevice kitchenScaleDevice);

    void onDeviceAllowInteract(LibResponse response, KitchenScaleDevice kitchenScaleDevice);
}
