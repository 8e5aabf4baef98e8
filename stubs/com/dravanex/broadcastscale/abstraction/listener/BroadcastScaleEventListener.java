package com.dravanex.broadcastscale.abstraction.listener;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

/**
 * Stand-in for the maker's broadcast-scale library, which can't be had: unit results.
 */
public interface BroadcastScaleEventListener {
    void onSetUnitResult(LibResponse libResponse, BroadcastScaleDevice broadcastScaleDevice);

    void onGetDeviceUnit(WeightUnitEnum weightUnitEnum);
}
