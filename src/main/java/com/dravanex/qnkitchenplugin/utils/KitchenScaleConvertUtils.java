/*
 * Turns SDK-side kitchen scale objects into plugin models. Device conversion accepts a connected
 * KitchenScaleDevice or a BroadcastScaleDevice, copies the identity and version fields, and keeps
 * the original so QNKitchenScaleDevice can read capabilities later. Data conversion does the same
 * for a connected or broadcast reading: it turns weight and time into strings and maps the unit
 * and flags. Both methods return null for null input.
 */
package com.dravanex.qnkitchenplugin.utils;

import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.qnkitchenplugin.model.QNKitchenScaleData;
import com.dravanex.qnkitchenplugin.model.QNKitchenScaleDevice;
import com.dravanex.qnplugin.model.QNWeightUnit;

public class KitchenScaleConvertUtils {
    /**
     * Takes Object so one entry point serves both scale kinds. A non-null object of any other type
     * still yields a device, but with every field at its default and both wrapped devices null, so
     * its getters return false, null or an empty unit list.
     */
    public static QNKitchenScaleDevice buildQNKichenScaleDevice(Object device) {
        if (device == null) {
            return null;
        }

        QNKitchenScaleDevice qnKitchenScaleDevice = new QNKitchenScaleDevice();

        if (device instanceof KitchenScaleDevice) {
            KitchenScaleDevice kitchenScaleDevice = (KitchenScaleDevice) device;
            qnKitchenScaleDevice.setKitchenScaleDevice(kitchenScaleDevice);
            qnKitchenScaleDevice.setMac(kitchenScaleDevice.getMac());
            qnKitchenScaleDevice.setRssi(kitchenScaleDevice.getRssi());
            qnKitchenScaleDevice.setModelId(kitchenScaleDevice.getInternalModel());
            qnKitchenScaleDevice.setBleName(kitchenScaleDevice.getBluetoothName());

            // On a connected scale the versions come from the support info; without it, scaleVer
            // and bleVer stay 0.
            if (kitchenScaleDevice.getKitchenScaleSupportInfo() != null) {
                qnKitchenScaleDevice.setScaleVer(kitchenScaleDevice.getKitchenScaleSupportInfo().getScaleVer());
                qnKitchenScaleDevice.setBleVer(kitchenScaleDevice.getKitchenScaleSupportInfo().getBleVer());
            }
        } else if (device instanceof BroadcastScaleDevice) {
            BroadcastScaleDevice broadcastScaleDevice = (BroadcastScaleDevice) device;
            qnKitchenScaleDevice.setBroadcastScaleDevice(broadcastScaleDevice);
            qnKitchenScaleDevice.setMac(broadcastScaleDevice.getMac());
            qnKitchenScaleDevice.setRssi(broadcastScaleDevice.getRssi());
            qnKitchenScaleDevice.setModelId(broadcastScaleDevice.getInternalModel());
            qnKitchenScaleDevice.setBleName(broadcastScaleDevice.getBluetoothName());
            // Broadcast devices expose the versions directly rather than through support info.
            qnKitchenScaleDevice.setScaleVer(broadcastScaleDevice.getScaleVer());
            qnKitchenScaleDevice.setBleVer(broadcastScaleDevice.getBleVer());
        }

        return qnKitchenScaleDevice;
    }

    /**
     * Any non-null argument that is not KitchenScaleData is treated as BroadcastKitchenScaleData,
     * so callers must pass only those two types; any other type makes the cast throw
     * ClassCastException.
     */
    public static QNKitchenScaleData buildQNKichenScaleData(Object data) {
        if (data == null) {
            return null;
        }

        QNKitchenScaleData qnKitchenScaleData = new QNKitchenScaleData();

        if (data instanceof KitchenScaleData) {
            KitchenScaleData kitchenScaleData = (KitchenScaleData) data;

            // Appending an empty string turns the weight and the measure time into their string
            // forms for the plugin model.
            qnKitchenScaleData.setWeight(kitchenScaleData.getWeight() + "");
            qnKitchenScaleData.setTimeStamp(kitchenScaleData.getMeasureTime() + "");

            // Four units map to the plugin units of the same name; any other unit falls back to
            // grams.
            switch (kitchenScaleData.getUnit()) {
                case UNIT_ML:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_ML);
                    break;
                case UNIT_FL_OZ:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_FL_OZ);
                    break;
                case UNIT_LB_OZ:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_LB_OZ);
                    break;
                case UNIT_ML_MILK:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_ML_MILK);
                    break;
                default:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_G);
                    break;
            }

            // The flag names differ between the models: peel becomes shelling, overload becomes
            // over weight, negative becomes reverse weight, and steady becomes stable.
            qnKitchenScaleData.setShellingFlag(kitchenScaleData.isPeel());
            qnKitchenScaleData.setOverWeightFlag(kitchenScaleData.isOverload());
            qnKitchenScaleData.setReverseWeightFlag(kitchenScaleData.isNegative());
            qnKitchenScaleData.setStableFlag(kitchenScaleData.isSteady());
        } else {
            // Same steps as the connected branch, applied to the broadcast reading.
            BroadcastKitchenScaleData broadcastKitchenScaleData = (BroadcastKitchenScaleData) data;

            qnKitchenScaleData.setWeight(broadcastKitchenScaleData.getWeight() + "");
            qnKitchenScaleData.setTimeStamp(broadcastKitchenScaleData.getMeasureTime() + "");

            switch (broadcastKitchenScaleData.getUnit()) {
                case UNIT_ML:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_ML);
                    break;
                case UNIT_FL_OZ:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_FL_OZ);
                    break;
                case UNIT_LB_OZ:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_LB_OZ);
                    break;
                case UNIT_ML_MILK:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_ML_MILK);
                    break;
                default:
                    qnKitchenScaleData.setUnit(QNWeightUnit.UNIT_G);
                    break;
            }

            qnKitchenScaleData.setShellingFlag(broadcastKitchenScaleData.isPeel());
            qnKitchenScaleData.setOverWeightFlag(broadcastKitchenScaleData.isOverload());
            qnKitchenScaleData.setReverseWeightFlag(broadcastKitchenScaleData.isNegative());
            qnKitchenScaleData.setStableFlag(broadcastKitchenScaleData.isSteady());
        }

        return qnKitchenScaleData;
    }
}
