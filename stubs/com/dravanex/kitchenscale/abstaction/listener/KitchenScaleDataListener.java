package com.dravanex.kitchenscale.abstaction.listener;

import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: readings of a connected
 * scale.
 */
public interface KitchenScaleDataListener {
    void onGetMeasureData(KitchenScaleData kitchenScaleData, KitchenScaleDevice kitchenScaleDevice);
}
