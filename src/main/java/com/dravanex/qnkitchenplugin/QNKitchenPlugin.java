/*
 * Connects the app-facing kitchen scale API to two scale managers: one for connectable kitchen
 * scales and one for broadcast scales. KitchenScaleConvertUtils converts SDK devices and readings
 * into QN types. setKitchenPlugin must run first with an initialised QNPlugin, because it creates
 * both managers, which are held in static fields that the other device methods check.
 * setDeviceListener and setDataListener register adapters on both managers, so events from either
 * kind of scale reach one app listener as QN devices and data. The command methods pick a manager
 * from whichever SDK device the QNKitchenScaleDevice wraps, then return and log an int from
 * ResponseCode. getWeightWithUnit is a separate formatter that turns a gram reading into a display
 * string for a chosen unit and precision.
 */
package com.dravanex.qnkitchenplugin;

import static com.dravanex.qnkitchenplugin.constant.QnKitchenScalePluginConstant.KITCHEN_SCALE_SDK_TAG;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.feature.TaskResponseCode;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastKitchenScaleDataListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleScanListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleStatusListener;
import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.KitchenScaleManager;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleDataListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleEventListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleScanListener;
import com.dravanex.kitchenscale.abstaction.listener.KitchenScaleStatusListener;
import com.dravanex.kitchenscale.constant.KitchenScaleSetConfigType;
import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDataListener;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDeviceListener;
import com.dravanex.qnkitchenplugin.model.QNKitchenScaleDevice;
import com.dravanex.qnkitchenplugin.model.QNKitchenScaleNumberType;
import com.dravanex.qnkitchenplugin.model.QNKitchenStandbyTimeType;
import com.dravanex.qnkitchenplugin.utils.KitchenScaleConvertUtils;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnplugin.model.QNWeightUnit;
import com.dravanex.qnplugin.utils.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class QNKitchenPlugin {
    /**
     * Used only to supply the context when the two managers are created in setKitchenPlugin;
     * nothing else in this class reads it.
     */
    private static QNPlugin mPlugin;
    /**
     * Null until setKitchenPlugin succeeds. The listener setters return quietly while it is null,
     * and commands aimed at a kitchen scale device report NOT_INITIALIZED_PLUGIN.
     */
    private static KitchenScaleManager mKitchenScaleManager;
    /**
     * Has the same lifecycle as the kitchen scale manager. connectDevice, cancelConnectDevice and
     * setDeviceUnit route to it when the QN device wraps a BroadcastScaleDevice and no
     * KitchenScaleDevice.
     */
    private static BroadcastScaleManager mBroadcastScaleManager;

    /**
     * Returns SUCCESS after storing the plugin and initialising both managers. Returns
     * NOT_INITIALIZED_PLUGIN when the plugin is null or isInit() is false, and then leaves the
     * earlier static fields as they were. A second call with a valid plugin repeats init and
     * getInstance on both managers.
     */
    public static int setKitchenPlugin(QNPlugin plugin) {
        int code;
        if (plugin != null && plugin.isInit()) {
            mPlugin = plugin;

            // For each manager, init runs before getInstance, and both steps use the plugin's
            // context.
            KitchenScaleManager.init(mPlugin.getContext());
            mKitchenScaleManager = KitchenScaleManager.getInstance(mPlugin.getContext());

            BroadcastScaleManager.init(mPlugin.getContext());
            mBroadcastScaleManager = BroadcastScaleManager.getInstance(mPlugin.getContext());

            code = ResponseCode.SUCCESS.getCode();
        } else {
            code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setScalePlugin return: " + code);
        return code;
    }

    /**
     * 设置设备状态监听
     */
    public static void setDeviceListener(final QNKitchenScaleDeviceListener deviceListener) {
        // Both managers must exist before anything can be registered, so calling this before
        // setKitchenPlugin does nothing and reports nothing. A null listener is also ignored: the
        // early return leaves any adapters already registered in place.
        if (mKitchenScaleManager == null || mBroadcastScaleManager == null || deviceListener == null) {
            return;
        }

        // Each adapter converts the SDK device with buildQNKichenScaleDevice at callback time. The
        // app therefore receives QN devices whichever manager raised the event.
        mKitchenScaleManager.setKitchenScaleScanListener(new KitchenScaleScanListener() {
            @Override
            public void onDeviceAppear(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onDiscoverKitchenScaleDevice(KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }
        });

        mKitchenScaleManager.setKitchenScaleEventListener(new KitchenScaleEventListener() {
            @Override
            public void onSetScaleConfigResult(TaskResponseCode taskResponseCode,
                                               KitchenScaleSetConfigType type,
                                               KitchenScaleDevice kitchenScaleDevice) {
                // Only unit and peel results are forwarded. Peel results go to
                // onSetKitchenScaleShellingResult, the callback that pairs with setDeviceShelling,
                // and TaskResponseCode is reduced to its int code.
                switch (type) {
                    case SET_UNIT:
                        deviceListener.onSetKitchenScaleUnitResult(taskResponseCode.getCode(),
                                KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
                        break;
                    case PEEL:
                        deviceListener.onSetKitchenScaleShellingResult(taskResponseCode.getCode(),
                                KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
                        break;
                }
            }

            @Override
            public void onSetStandbyResult(TaskResponseCode taskResponseCode,
                                           KitchenScaleDevice kitchenScaleDevice) {
                // This result is the asynchronous answer to setDeviceStandbyTime; the boolean that
                // the method returns only says whether the request was accepted.
                deviceListener.onSetKitchenScaleStandTimeResult(taskResponseCode.getCode(),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }

            @Override
            public void onSwitchMicroMeasureModeResult(TaskResponseCode taskResponseCode,
                                                       KitchenScaleDevice kitchenScaleDevice) {

            }
        });

        mKitchenScaleManager.setKitchenScaleStatusListener(new KitchenScaleStatusListener() {
            @Override
            public void onConnected(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleConnectedSuccess(KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }

            @Override
            public void onDisconnected(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleDisconnected(KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }

            @Override
            public void onConnectFail(KitchenScaleDevice kitchenScaleDevice) {
                deviceListener.onKitchenScaleConnectFail(KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }

            @Override
            public void onDeviceAllowInteract(TaskResponseCode taskResponseCode,
                                              KitchenScaleDevice kitchenScaleDevice) {
                // The TaskResponseCode is passed on as an int, so the app can see a ready event
                // that carries a failure code, not only success.
                deviceListener.onKitchenScaleReadyInteract(taskResponseCode.getCode(),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }
        });

        // Broadcast scales feed the same app callbacks as kitchen scales. Discovery, connect,
        // disconnect, connect failure and ready-to-interact each map to the same QN listener
        // method.
        mBroadcastScaleManager.setBroadcastScaleScanListener(new BroadcastScaleScanListener() {
            @Override
            public void onDeviceAppear(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onDiscoverKitchenScaleDevice(KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }
        });

        mBroadcastScaleManager.setBroadcastScaleStatusListener(new BroadcastScaleStatusListener() {
            @Override
            public void onConnected(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleConnectedSuccess(KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }

            @Override
            public void onDisconnected(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleDisconnected(KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }

            @Override
            public void onConnectFail(BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleConnectFail(KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }

            @Override
            public void onDeviceAllowInteract(TaskResponseCode taskResponseCode,
                                              BroadcastScaleDevice broadcastScaleDevice) {
                deviceListener.onKitchenScaleReadyInteract(taskResponseCode.getCode(),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }

            @Override
            public void onSetUnitResult(TaskResponseCode taskResponseCode,
                                        BroadcastScaleDevice broadcastScaleDevice) {
                // Broadcast scales report unit changes through their own callback rather than a
                // config-type switch, but the result lands in the same onSetKitchenScaleUnitResult
                // as kitchen scale unit results.
                deviceListener.onSetKitchenScaleUnitResult(taskResponseCode.getCode(),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }

            @Override
            public void onGetDeviceUnit(WeightUnitEnum weightUnitEnum) {

            }
        });
    }

    /**
     * 设置数据监听
     */
    public static void setDataListener(final QNKitchenScaleDataListener dataListener) {
        // Uses the same guard as setDeviceListener: with no managers or a null listener, the call
        // returns without registering anything.
        if (mKitchenScaleManager == null || mBroadcastScaleManager == null || dataListener == null) {
            return;
        }

        mKitchenScaleManager.setKitchenScaleDataListener(new KitchenScaleDataListener() {
            @Override
            public void onGetMeasureData(KitchenScaleData kitchenScaleData, KitchenScaleDevice kitchenScaleDevice) {
                // Only the kitchen scale path logs each measurement; the broadcast path below
                // forwards without logging.
                QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "ble scale , onGetMeasureData, kitchenScaleDevice = "
                        + kitchenScaleDevice);
                dataListener.onKitchenScaleRealTimeData(KitchenScaleConvertUtils.buildQNKichenScaleData(kitchenScaleData),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(kitchenScaleDevice));
            }
        });

        mBroadcastScaleManager.setBroadcastKitchenScaleDataListener(new BroadcastKitchenScaleDataListener() {
            @Override
            public void onGetKichenScaleMeasureData(BroadcastKitchenScaleData broadcastKitchenScaleData,
                                                    BroadcastScaleDevice broadcastScaleDevice) {
                // An overload of buildQNKichenScaleData accepts BroadcastKitchenScaleData, so
                // readings from both sources arrive at onKitchenScaleRealTimeData in one model.
                dataListener.onKitchenScaleRealTimeData(KitchenScaleConvertUtils.buildQNKichenScaleData(broadcastKitchenScaleData),
                        KitchenScaleConvertUtils.buildQNKichenScaleDevice(broadcastScaleDevice));
            }
        });
    }

    /**
     * 连接设备
     *
     * @return 返回码
     */
    public static int connectDevice(QNKitchenScaleDevice device) {
        int code;
        // The wrapped kitchen scale device is checked before the broadcast device, so if a QN
        // device held both, the broadcast device would never be used. A null device, or a device
        // wrapping neither, gives ILLEGAL_DEVICE before any manager is touched.
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (device.getKitchenScaleDevice() != null) {
            if (mKitchenScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // The code does not wait for the link. SUCCESS means the request went to the
                // manager, and the outcome arrives later through onKitchenScaleConnectedSuccess or
                // onKitchenScaleConnectFail.
                Operation operation = new Operation();
                operation.setWeightUnit(WeightUnitEnum.UNIT_G);
                mKitchenScaleManager.connect(device.getKitchenScaleDevice(), operation);
                code = ResponseCode.SUCCESS.getCode();
            }
        } else if (device.getBroadcastScaleDevice() != null) {
            if (mBroadcastScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // The broadcast path builds its own Operation fixed to grams, as the kitchen scale
                // path does.
                Operation operation = new Operation();
                operation.setWeightUnit(WeightUnitEnum.UNIT_G);
                mBroadcastScaleManager.connect(device.getBroadcastScaleDevice(), operation);
                code = ResponseCode.SUCCESS.getCode();
            }
        } else {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "connectDevice return: " + code);

        return code;
    }

    /**
     * 断开设备连接
     *
     * @return 返回码
     */
    public static int cancelConnectDevice(QNKitchenScaleDevice device) {
        int code;
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (device.getKitchenScaleDevice() != null) {
            if (mKitchenScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // Disconnect is keyed by getMac() on the QN device rather than by the wrapped SDK
                // object. The wrapper still decides which manager receives the call.
                mKitchenScaleManager.disconnect(device.getMac());
                code = ResponseCode.SUCCESS.getCode();
            }
        } else if (device.getBroadcastScaleDevice() != null) {
            if (mBroadcastScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                mBroadcastScaleManager.disconnect(device.getMac());
                code = ResponseCode.SUCCESS.getCode();
            }
        } else {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "cancelConnectDevice return: " + code);
        return code;
    }

    /**
     * 设置去皮
     */
    public static int setDeviceShelling(QNKitchenScaleDevice device) {
        int code;
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (device.getKitchenScaleDevice() != null) {
            if (mKitchenScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // A false return from peel is reported as ILLEGAL_PARAMETER. Only kitchen scales
                // are handled here, so a device wrapping just a BroadcastScaleDevice goes to the
                // else branch and gets ILLEGAL_DEVICE.
                boolean isSetSuccess = mKitchenScaleManager.peel(device.getKitchenScaleDevice());
                if (isSetSuccess) {
                    code = ResponseCode.SUCCESS.getCode();
                } else {
                    code = ResponseCode.ILLEGAL_PARAMETER.getCode();
                }
            }
        } else {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceShelling return: " + code);
        return code;
    }

    /**
     * 设置设备单位
     */
    public static int setDeviceUnit(QNKitchenScaleDevice device, QNWeightUnit weightUnit) {
        int code;
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (weightUnit == null) {
            code = ResponseCode.ILLEGAL_PARAMETER.getCode();
        } else {
            WeightUnitEnum temWeightUnit;
            // The QN unit is mapped to the SDK unit before the device is inspected. Any value not
            // listed, grams included, becomes UNIT_G; for example, UNIT_FL_OZ maps to
            // WeightUnitEnum.UNIT_FL_OZ.
            switch (weightUnit) {
                case UNIT_ML:
                    temWeightUnit = WeightUnitEnum.UNIT_ML;
                    break;
                case UNIT_LB_OZ:
                    temWeightUnit = WeightUnitEnum.UNIT_LB_OZ;
                    break;
                case UNIT_FL_OZ:
                    temWeightUnit = WeightUnitEnum.UNIT_FL_OZ;
                    break;
                case UNIT_ML_MILK:
                    temWeightUnit = WeightUnitEnum.UNIT_ML_MILK;
                    break;
                default:
                    temWeightUnit = WeightUnitEnum.UNIT_G;
                    break;
            }

            // The dispatch order matches connectDevice. Both managers return a boolean that is
            // mapped to SUCCESS or ILLEGAL_PARAMETER, and the device's own answer comes later
            // through onSetKitchenScaleUnitResult.
            if (device.getKitchenScaleDevice() != null) {
                if (mKitchenScaleManager == null) {
                    code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    boolean isSetSuccess = mKitchenScaleManager.setUnit(temWeightUnit, device.getKitchenScaleDevice());
                    if (isSetSuccess) {
                        code = ResponseCode.SUCCESS.getCode();
                    } else {
                        code = ResponseCode.ILLEGAL_PARAMETER.getCode();
                    }
                }
            } else if (device.getBroadcastScaleDevice() != null) {
                if (mBroadcastScaleManager == null) {
                    code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    boolean isSetSuccess = mBroadcastScaleManager.setScaleUnit(temWeightUnit, device.getBroadcastScaleDevice());
                    if (isSetSuccess) {
                        code = ResponseCode.SUCCESS.getCode();
                    } else {
                        code = ResponseCode.ILLEGAL_PARAMETER.getCode();
                    }
                }
            } else {
                code = ResponseCode.ILLEGAL_DEVICE.getCode();
            }
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceUnit return: " + code);
        return code;
    }

    /**
     * 设置设备关机
     */
    public static int setDeviceShutDown(QNKitchenScaleDevice device) {
        int code;
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (device.getKitchenScaleDevice() != null) {
            if (mKitchenScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // Like setDeviceShelling, this supports only kitchen scale devices. A false return
                // from turnOff becomes ILLEGAL_PARAMETER.
                boolean isSetSuccess = mKitchenScaleManager.turnOff(device.getKitchenScaleDevice());
                if (isSetSuccess) {
                    code = ResponseCode.SUCCESS.getCode();
                } else {
                    code = ResponseCode.ILLEGAL_PARAMETER.getCode();
                }
            }
        } else {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceShutDown return: " + code);
        return code;
    }

    /**
     * 设置设备待机时间
     */
    public static int setDeviceStandbyTime(QNKitchenScaleDevice device, QNKitchenStandbyTimeType standbyTime) {
        int code;
        if (device == null) {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (standbyTime == null) {
            code = ResponseCode.ILLEGAL_PARAMETER.getCode();
        } else if (device.getKitchenScaleDevice() != null) {
            if (mKitchenScaleManager == null) {
                code = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // The enum is reduced to the level number the manager takes: 210S gives 2, 300S
                // gives 3, and any other value keeps the default of 1.
                int temStandbyTime = 1;
                if (standbyTime == QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType210S) {
                    temStandbyTime = 2;
                } else if (standbyTime == QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType300S) {
                    temStandbyTime = 3;
                }
                boolean isSetSuccess = mKitchenScaleManager
                        .setScaleStandbyTime(temStandbyTime, device.getKitchenScaleDevice());

                if (isSetSuccess) {
                    code = ResponseCode.SUCCESS.getCode();
                } else {
                    code = ResponseCode.ILLEGAL_PARAMETER.getCode();
                }
            }
        } else {
            code = ResponseCode.ILLEGAL_DEVICE.getCode();
        }

        QNLogger.logD(KITCHEN_SCALE_SDK_TAG, "setDeviceShutDown return: " + code);
        return code;
    }

    /**
     * 根据初始权重单位加精确度获取带单位的精度处理的权重值
     *
     * @param weightUnit 当前设备单位
     * @param weight     当前重量
     * @param numberType 需要的小数长度
     * @return 带单位的权重字符串
     */
    public static String getWeightWithUnit(QNWeightUnit weightUnit, String weight,
                                           QNKitchenScaleNumberType numberType) {
        // Stays empty if parsing fails, so a non-numeric weight such as "abc" returns an empty
        // string.
        String weightString = "";
        try {
            // The weight is treated as grams, and each branch below scales this one value into the
            // target unit.
            double weightDouble = Double.parseDouble(weight);
            // UNIT_ML, UNIT_G and any other unit without its own case take the default branch,
            // which only rounds the gram value.
            switch (weightUnit) {
                case UNIT_FL_OZ:

                    // Uses the same 0.03527 factor as the lb:oz branch. For example, 500 g gives
                    // 17.635, shown as about 17.6 with one decimal. Any number type other than
                    // Integer or OneDecimal, including null, gets two decimals.
                    if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger) {
                        weightString = NumberUtils.getRoundInt(weightDouble * 0.03527) + "";
                    } else if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal) {
                        weightString = NumberUtils.getPrecisionShow(weightDouble * 0.03527, 1, false);
                    } else {
                        weightString = NumberUtils.getPrecisionShow(weightDouble * 0.03527, 2, false);
                    }

                    break;
                case UNIT_LB_OZ:
                    // Pounds and ounces come out as "pounds:ounces". For example, 1000 g gives
                    // 35.27 oz, which is 2 lb and 3.27 oz, so "2:3" in integer mode and about
                    // "2:3.27" with two decimals. The ounces are rounded to the shown precision
                    // before they are split, so 15.98 oz in integer mode carries into "1:0".
                    double ozTemp = weightDouble * 0.03527;
                    int ozDigits = numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger ? 0
                            : numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal ? 1 : 2;
                    // BigDecimal.valueOf takes the double's shortest decimal string, so HALF_UP
                    // applies to the digits as printed. For example, 3.5 oz becomes 4.0 in integer
                    // mode before the pound split.
                    ozTemp = BigDecimal.valueOf(ozTemp).setScale(ozDigits, RoundingMode.HALF_UP).doubleValue();
                    if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger) {
                        // The int cast truncates toward zero to give whole pounds, and % 16 keeps
                        // the fractional ounces left over. Because ozTemp has already been
                        // rounded, getRoundInt here acts on a whole number.
                        weightString = (int) (ozTemp / 16) + ":" + NumberUtils.getRoundInt(ozTemp % 16);
                    } else if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal) {
                        weightString = (int) (ozTemp / 16) + ":" + NumberUtils.getPrecisionShow(ozTemp % 16, 1, false);
                    } else {
                        weightString = (int) (ozTemp / 16) + ":" + NumberUtils.getPrecisionShow(ozTemp % 16, 2, false);
                    }
                    break;
                case UNIT_ML_MILK:
                    if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger) {
                        // Divides by 1.03 rather than multiplying, so 103 g gives a value of about
                        // 100 before NumberUtils formats it to the chosen precision.
                        weightString = NumberUtils.getRoundInt(weightDouble / 1.03) + "";
                    } else if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal) {
                        weightString = NumberUtils.getPrecisionShow(weightDouble / 1.03, 1, false);
                    } else {
                        weightString = NumberUtils.getPrecisionShow(weightDouble / 1.03, 2, false);
                    }
                    break;

                default:
                    if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeInteger) {
                        // Integer mode here uses Math.round, which rounds halves toward positive
                        // infinity: 12.5 gives 13 and -12.5 gives -12. The other units use
                        // NumberUtils.getRoundInt instead.
                        weightString = Math.round(weightDouble) + "";
                    } else if (numberType == QNKitchenScaleNumberType.QNKitchenScaleNumberTypeOneDecimal) {
                        weightString = NumberUtils.getPrecisionShow(weightDouble, 1, false);
                    } else {
                        weightString = NumberUtils.getPrecisionShow(weightDouble, 2, false);
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return weightString;
    }
}
