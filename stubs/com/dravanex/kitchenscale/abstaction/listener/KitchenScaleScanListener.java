package com.dravanex.kitchenscale.abstaction.listener;

import com.dravanex.kitchenscale.model.KitchenScaleDevice;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: scales seen in a scan.
 */
public interface KitchenScaleScanListener {
    void onDeviceAppear(KitchenScaleDevice kitchenScaleDevice);
}
