/*
 * A static facade that routes kitchen-scale calls to two device managers, one for connected
 * kitchen scales and one for broadcast scales. setKitchenScalePlugin must run first with an
 * initialized QNPlugin: it stores the plugin and gets both managers from its context, and until
 * then every other stateful method returns early or returns an error code. setDeviceListener and
 * setDataListener register library listeners on both managers. These convert each library device
 * or data object with convertFromLib and pass it to one caller listener, so both kinds of scale
 * reach the same callbacks. Command methods run commonInvokeCheck, branch on which library device
 * the wrapper holds, log the library's response code and return it. getWeightWithUnit uses none of
 * this state and formats a gram reading in a chosen unit and precision.
 */
package com.dravanex.qnkitchenplugin;

import static com.dravanex.qnkitchenplugin.QnKitchenScalePluginConstant.KITCHEN_SCALE_SDK_TAG;

import android.text.TextUtils;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.exception.LibBleResponse;
import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.blecenter.exception.LibResponse;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastKitchenScaleDataListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleEventListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleScanListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleStatusListener;
import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.KitchenScaleManager;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleDataListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleEventListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleScanListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleStatusListener;
import com.dravanex.kitchenscale.constant.StandbyTime;
import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDataListener;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDeviceListener;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.SdkResponse;
import com.dravanex.qnplugin.model.QNWeightUnit;
import com.dravanex.qnplugin.utils.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * All state is held in static fields, so the whole process shares one configuration, and a later
 * successful setKitchenScalePlugin replaces it.
 */
public class QNKitchenScalePlugin {


    /**
     * Stays null until setKitchenScalePlugin succeeds. Wrappers that hold a KitchenScaleDevice are
     * routed here.
     */
    private static KitchenScaleManager mKitchenScaleManager;

    /**
     * Stays null until setKitchenScalePlugin succeeds. Wrappers that hold only a
     * BroadcastScaleDevice are routed here.
     */
    private static BroadcastScaleManager mBroadcastScaleManager;

    /**
     * Set only when setKitchenScalePlugin receives an initialized plugin. commonInvokeCheck
     * reports NOT_INITIALIZED_QN_PLUGIN while it is null.
     */
    private static QNPlugin mPlugin;

    /**
     * Returns a code instead of throwing. A null or uninitialized plugin yields
     * NOT_INITIALIZED_QN_PLUGIN and leaves any earlier plugin and managers in place; otherwise all
     * three fields are set together and SUCCESS is returned.
     */
    public static int setKitchenScalePlugin(QNPlugin entryPlugin) {
        int result;
        if (entryPlugin == null || !entryPlugin.isInit()) {
            result = SdkResponse.NOT_INITIALIZED_QN_PLUGIN.getCode();
        } else {
            mPlugin = entryPlugin;
            mKitchenScaleManager = KitchenScaleManager.getInstance(mPlugin.getContext());
            mBroadcastScaleManager = BroadcastScaleManager.getInstance(mPlugin.getContext());
            result = LibCommonResponse.SUCCESS.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setScalePlugin return: " + result);
        return result;
    }

    /**
     * Must be called after setKitchenScalePlugin. Before that, or with a null listener, it returns
     * without registering anything and reports nothing.
     */
    public static void setDeviceListener(final QNKitchenScaleDeviceListener deviceListener) {
        if (mKitchenScaleManager == null || mBroadcastScaleManager == null || deviceListener == null) {
            return;
        }
        // Scan results from both managers go to the same onDiscoverKitchenScaleDevice callback, so
        // the caller sees a single stream of discovered devices.
        mKitchenScaleManager.setKitchenScaleScanListener(new KitchenScaleScanListener() {
            @Override
            public void onDeviceAppear(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onDiscoverKitchenScaleDevice(QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }
        });
        mKitchenScaleManager.setKitchenScaleEventListener(new KitchenScaleEventListener() {

            @Override
            public void onSetScaleUnitResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onSetKitchenScaleUnitResult(response.getCode(), QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            @Override
            public void onSetPeelResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onSetKitchenScaleShellingResult(response.getCode(), QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            // Power-off results are received here but are not passed on to the caller's listener.
            @Override
            public void onSetPowerOffResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {

            }

            @Override
            public void onSetStandbyResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onSetKitchenScaleStandTimeResult(response.getCode(), QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            // Micro-measure mode results are likewise dropped.
            @Override
            public void onSetMicroMeasureModeResult(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {

            }

        });
        // Connection lifecycle events map one to one onto the caller's callbacks.
        // onDeviceAllowInteract also carries the library response code.
        mKitchenScaleManager.setKitchenScaleStatusListener(new KitchenScaleStatusListener() {
            @Override
            public void onConnected(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleConnectedSuccess(QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            @Override
            public void onDisconnected(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleDisconnected(QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            @Override
            public void onConnectFail(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleConnectFail(QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }

            @Override
            public void onDeviceAllowInteract(LibResponse response, KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleReadyInteract(response.getCode(), QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }
        });
        // Broadcast scales are discovered through this separate scan listener but arrive at the
        // same caller callback as connected scales.
        mBroadcastScaleManager.setBroadcastScaleScanListener(new BroadcastScaleScanListener() {
            @Override
            public void onDeviceAppear(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onDiscoverKitchenScaleDevice(QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }
        });
        mBroadcastScaleManager.setBroadcastScaleStatusListener(new BroadcastScaleStatusListener() {
            @Override
            public void onConnected(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleConnectedSuccess(QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }

            @Override
            public void onDisconnected(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleDisconnected(QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }

            @Override
            public void onConnectFail(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleConnectFail(QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }

            @Override
            public void onDeviceAllowInteract(LibResponse response, BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleReadyInteract(response.getCode(), QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }
        });
        // For broadcast scales only the set-unit result is forwarded. The unit the device reports
        // through onGetDeviceUnit is ignored.
        mBroadcastScaleManager.setBroadcastScaleEventListener(new BroadcastScaleEventListener() {
            @Override
            public void onSetUnitResult(LibResponse libResponse, BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onSetKitchenScaleUnitResult(libResponse.getCode(), QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }

            @Override
            public void onGetDeviceUnit(WeightUnitEnum weightUnitEnum) {
            }
        });
    }

    /**
     * Has the same precondition as setDeviceListener: nothing is registered until the plugin and
     * both managers are set.
     */
    public static void setDataListener(final QNKitchenScaleDataListener dataListener) {
        if (mKitchenScaleManager == null || mBroadcastScaleManager == null || dataListener == null) {
            return;
        }
        mKitchenScaleManager.setKitchenScaleDataListener(new KitchenScaleDataListener() {
            @Override
            public void onGetMeasureData(KitchenScaleData kitchenScaleData, KitchenScaleDevice kitchenScaleDevice) {
                // Only readings from connected scales are logged. Broadcast readings are forwarded
                // without a log line.
                QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "ble scale , onGetMeasureData, scaleData = " + kitchenScaleData + "kitchenScaleDevice = " + kitchenScaleDevice);
                dataListener.onKitchenScaleRealTimeData(QNKitchenScaleData.convertFromLib(kitchenScaleData), QNKitchenScaleDevice.convertFromLib(kitchenScaleDevice));
            }
        });
        mBroadcastScaleManager.setBroadcastKitchenScaleDataListener(new BroadcastKitchenScaleDataListener() {
            @Override
            public void onGetKitchenScaleMeasureData(BroadcastKitchenScaleData broadcastKitchenScaleData, BroadcastScaleDevice broadcastScaleDevice) {
                // Readings from both manager types converge on onKitchenScaleRealTimeData in the
                // same converted form.
                dataListener.onKitchenScaleRealTimeData(QNKitchenScaleData.convertFromLib(broadcastKitchenScaleData), QNKitchenScaleDevice.convertFromLib(broadcastScaleDevice));
            }
        });
    }

    /**
     * Every connection requests grams, whatever unit the caller picks later with setDeviceUnit.
     */
    public static int connectDevice(QNKitchenScaleDevice device) {
        int result;
        LibResponse prepareResult = commonInvokeCheck(device, "connectDevice");
        if (prepareResult.isSuccess()) {
            // This check comes first, so a wrapper that holds both library devices is connected as
            // a kitchen scale and not as a broadcast scale.
            if (device.getKitchenScaleDevice() != null) {
                Operation operation = new Operation();
                operation.setWeightUnit(WeightUnitEnum.UNIT_G);
                result = mKitchenScaleManager.connect(device.getKitchenScaleDevice(), operation).getCode();


            } else if (device.getBroadcastScaleDevice() != null) {
                Operation operation = new Operation();
                operation.setWeightUnit(WeightUnitEnum.UNIT_G);
                result = mBroadcastScaleManager.connect(device.getBroadcastScaleDevice(), operation).getCode();
            } else {
                result = LibBleResponse.ILLEGAL_DEVICE.getCode();
            }
        } else {
            result = prepareResult.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "connectDevice return: " + result);
        return result;
    }

    /**
     * Disconnects by MAC address and returns SUCCESS as soon as disconnect has been called,
     * because disconnect gives this method no result code.
     */
    public static int cancelConnectDevice(QNKitchenScaleDevice device) {
        int result;
        LibResponse prepareResult = commonInvokeCheck(device, "cancelConnectDevice");
        if (prepareResult.isSuccess()) {
            if (device.getKitchenScaleDevice() != null) {
                mKitchenScaleManager.disconnect(device.getMac());
                result = LibCommonResponse.SUCCESS.getCode();
            } else if (device.getBroadcastScaleDevice() != null) {
                mBroadcastScaleManager.disconnect(device.getMac());
                result = LibCommonResponse.SUCCESS.getCode();
            } else {
                result = LibBleResponse.ILLEGAL_DEVICE.getCode();
            }
        } else {
            result = prepareResult.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "cancelConnectDevice return: " + result);
        return result;
    }

    /**
     * Only a kitchen scale that reports shelling support can be tared. A broadcast-only device
     * always gets ILLEGAL_DEVICE. The device's later result reaches the caller through
     * onSetKitchenScaleShellingResult, which is forwarded from onSetPeelResult.
     */
    public static int setDeviceShelling(QNKitchenScaleDevice device) {
        int result;
        LibResponse prepareResult = commonInvokeCheck(device, "setDeviceShelling");
        if (prepareResult.isSuccess()) {
            if (device.getDeviceSupportShelling() && device.getKitchenScaleDevice() != null) {
                result = mKitchenScaleManager.setPeel(device.getKitchenScaleDevice()).getCode();
            } else {
                result = LibBleResponse.ILLEGAL_DEVICE.getCode();
            }
        } else {
            result = prepareResult.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceShelling return: " + result);
        return result;
    }

    public static int setDeviceUnit(QNKitchenScaleDevice device, QNWeightUnit weightUnit) {
        int result;
        LibResponse prepareResult = commonInvokeCheck(device, "setDeviceUnit");
        if (prepareResult.isSuccess()) {
            // A null unit is checked only after the device checks pass, so a null device still
            // reports the device error first.
            if (weightUnit == null) {
                result = LibCommonResponse.PARAMETER_INVALID.getCode();
            } else {
                // The plugin unit is converted once to the library enum, and either manager then
                // receives the same value.
                WeightUnitEnum weightUnitEnum = weightUnit.convertToLib();
                if (device.getKitchenScaleDevice() != null) {
                    result = mKitchenScaleManager.setScaleUnit(weightUnitEnum, device.getKitchenScaleDevice()).getCode();
                } else if (device.getBroadcastScaleDevice() != null) {
                    result = mBroadcastScaleManager.setScaleUnit(weightUnitEnum, device.getBroadcastScaleDevice()).getCode();
                } else {
                    result = LibBleResponse.ILLEGAL_DEVICE.getCode();
                }
            }
        } else {
            result = prepareResult.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceUnit return: " + result);
        return result;
    }

    /**
     * A null standbyTimeType is rejected before the device check result is looked at, so it yields
     * PARAMETER_INVALID even for a null device. commonInvokeCheck still runs and logs first.
     */
    public static int setDeviceStandbyTime(QNKitchenScaleDevice device, StandbyTimeType standbyTimeType) {
        int result;
        LibResponse prepareResult = commonInvokeCheck(device, "setDeviceStandbyTime");
        if (standbyTimeType == null) {
            result = LibCommonResponse.PARAMETER_INVALID.getCode();
        } else if (prepareResult.isSuccess()) {
            // Support is the only gate here. The command always goes to the kitchen scale manager.
            if (device.getDeviceSupportStandbyTime()) {
                // 120S, and any value matched by neither branch below, keeps this 120-second
                // default. For example, STANDBY_TIME_TYPE_210S selects SECOND_210.
                StandbyTime standbyTime = StandbyTime.SECOND_120;
                if (standbyTimeType == StandbyTimeType.STANDBY_TIME_TYPE_210S) {
                    standbyTime = StandbyTime.SECOND_210;
                } else if (standbyTimeType == StandbyTimeType.STANDBY_TIME_TYPE_300S) {
                    standbyTime = StandbyTime.SECOND_300;
                }
                result = mKitchenScaleManager.setScaleStandbyTime(standbyTime, device.getKitchenScaleDevice()).getCode();
            } else {
                result = LibBleResponse.ILLEGAL_DEVICE.getCode();
            }
        } else {
            result = prepareResult.getCode();
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceShutDown return: " + result);
        return result;
    }

    /**
     * Returns "" for a null unit or numberType, for an empty weight, and for text that
     * Double.parseDouble rejects. The sign is removed before conversion and added back at the end,
     * so rounding and the lb:oz split work on the magnitude. For example, "-1000" in UNIT_LB_OZ
     * integer mode becomes 35.27 oz, rounds to 35, and is returned as "-2:3".
     */
    public static String getWeightWithUnit(QNWeightUnit unit, String weight, NumberType numberType) {
        if (unit == null || TextUtils.isEmpty(weight) || numberType == null) {
            return "";
        }
        try {
            boolean isMinus = false;
            double weightDouble = Double.parseDouble(weight);
            if (weightDouble < 0) {
                isMinus = true;
                weightDouble = Math.abs(weightDouble);
            }
            String temp = "";
            switch (unit) {
                case UNIT_LB_OZ:
                    // grams to ounces, shown as "lb:oz" with 16 oz per lb
                    weightDouble = weightDouble * 0.03527d;
                    // Example: 1000 g * 0.03527 = 35.27 oz, which is 2 lb with 3.27 oz left over.
                    // The ounces are rounded to the shown precision before they are split, so
                    // 15.98 oz in integer mode carries into the pounds as 1:0, never 0:16.
                    int ozDigits = numberType == NumberType.TYPE_INTEGER ? 0 : numberType == NumberType.TYPE_ONE_DECIMAL ? 1 : 2;
                    weightDouble = BigDecimal.valueOf(weightDouble).setScale(ozDigits, RoundingMode.HALF_UP).doubleValue();
                    // A NumberType that is neither integer nor one decimal falls through to two
                    // decimals here and in every case below, which matches how ozDigits is chosen.
                    if (numberType == NumberType.TYPE_INTEGER) {
                        // The cast truncates the pound count, and % 16 keeps the leftover ounces,
                        // already rounded above. For example, 35 gives 2 and 3.
                        temp = (int) (weightDouble / 16) + ":" + NumberUtils.getRoundInt(weightDouble % 16);
                    } else if (numberType == NumberType.TYPE_ONE_DECIMAL) {
                        temp = (int) (weightDouble / 16) + ":" + NumberUtils.getPrecisionShow(weightDouble % 16, 1, false);
                    } else {
                        temp = (int) (weightDouble / 16) + ":" + NumberUtils.getPrecisionShow(weightDouble % 16, 2, false);
                    }
                    break;
                case UNIT_ML_MILK:
                    // Divides by 1.03, so 103 g gives 100 before the value is formatted.
                    weightDouble = weightDouble / 1.03d;
                    if (numberType == NumberType.TYPE_INTEGER) {
                        temp = NumberUtils.getRoundInt(weightDouble) + "";
                    } else if (numberType == NumberType.TYPE_ONE_DECIMAL) {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 1, false);
                    } else {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 2, false);
                    }
                    break;
                case UNIT_FL_OZ:
                    // Uses the same 0.03527 factor as the lb:oz case but shows only ounces, with
                    // no split. For example, 100 g becomes 3.527, and integer mode rounds it to 4.
                    weightDouble = weightDouble * 0.03527d;
                    if (numberType == NumberType.TYPE_INTEGER) {
                        temp = NumberUtils.getRoundInt(weightDouble) + "";
                    } else if (numberType == NumberType.TYPE_ONE_DECIMAL) {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 1, false);
                    } else {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 2, false);
                    }
                    break;
                // Every other unit formats the parsed number at the chosen precision without any
                // conversion.
                default:
                    if (numberType == NumberType.TYPE_INTEGER) {
                        temp = NumberUtils.getRoundInt(weightDouble) + "";
                    } else if (numberType == NumberType.TYPE_ONE_DECIMAL) {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 1, false);
                    } else {
                        temp = NumberUtils.getPrecisionShow(weightDouble, 2, false);
                    }
                    break;
            }
            if (!isMinus) {
                return temp;
            }
            return "-" + temp;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The checks run in a fixed order and the first failure wins: null device, then a missing
     * plugin, then a wrapper with neither library device, then a missing manager. The outcome is
     * logged under the caller's method name, and callers read the resulting code directly.
     */
    private static LibResponse commonInvokeCheck(QNKitchenScaleDevice scaleDevice, String invokeMethod) {
        LibResponse result = LibCommonResponse.SUCCESS;
        if (null == scaleDevice) {
            result = LibCommonResponse.PARAMETER_INVALID;
        } else if (null == mPlugin) {
            result = SdkResponse.NOT_INITIALIZED_QN_PLUGIN;
        } else if (null == scaleDevice.getKitchenScaleDevice() && null == scaleDevice.getBroadcastScaleDevice()) {
            result = LibBleResponse.ILLEGAL_DEVICE;
        } else if (null == mKitchenScaleManager || mBroadcastScaleManager == null) {
            result = SdkResponse.NOT_INITIALIZED_QN_KITCHEN_SCALE_PLUGIN;
        }
        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "commonInvokeCheck " + invokeMethod + " " + result);
        return result;
    }
}
