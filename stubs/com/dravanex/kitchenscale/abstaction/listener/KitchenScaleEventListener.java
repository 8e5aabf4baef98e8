package com.dravanex.kitchenscale.abstaction.listener;

import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: results of settings sent
 * to a scale.
 */
public interface KitchenScaleEventListener {
    void onSetScaleUnitResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice);

    void onSetPeelResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice);

    void onSetPowerOffResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice);

    void onSetStandbyResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice);

    void onSetMicroMeasureModeResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice);
}
