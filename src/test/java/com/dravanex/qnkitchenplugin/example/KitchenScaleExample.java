/*
 * Walks a host app through the plugin once: it registers an initialised QNPlugin, installs a
 * device listener that connects every scale it discovers, and installs a data listener that prints
 * each reading with its formatted weight. It then feeds one kitchen scan and one broadcast scan,
 * sets unit, tare and standby, and disconnects both. The two fields are filled by the discovery
 * callback, so the calls after the scans depend on the kitchen scan being reported first and
 * during the scan call.
 */
package com.dravanex.qnkitchenplugin.example;

import android.app.Application;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.KitchenScaleManager;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleSupportInfo;
import com.dravanex.qnkitchenplugin.QNKitchenScaleDevice;
import com.dravanex.qnkitchenplugin.QNKitchenScalePlugin;
import com.dravanex.qnkitchenplugin.StandbyTimeType;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDeviceListener;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNWeightUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The host app's part, run under Robolectric: `mvn -B test -Dtest=KitchenScaleExample`. Two
 * scales, one connected and one broadcast-only, are brought up through the stand-in managers in
 * stubs/, where Bluetooth would feed them. It prints what happens and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KitchenScaleExample {
    /**
     * Holds the first device discovered; it is set by the listener, not here.
     */
    private QNKitchenScaleDevice kitchenScale;
    private QNKitchenScaleDevice broadcastScale;

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        QNPlugin plugin = new QNPlugin(app);
        plugin.init();
        // Prints 0 when the plugin is accepted.
        System.out.println("setKitchenScalePlugin: " + QNKitchenScalePlugin.setKitchenScalePlugin(plugin));
        QNKitchenScalePlugin.setDeviceListener(new QNKitchenScaleDeviceListener() {
            @Override
            public void onDiscoverKitchenScaleDevice(QNKitchenScaleDevice device) {
                System.out.println("discovered " + device.getBleName() + " " + device.getMac()
                        + ", units " + device.getDeviceUnitSupportedList());
                // Assignment follows discovery order, so swapping the two scans below would swap
                // the fields.
                if (kitchenScale == null) {
                    kitchenScale = device;
                } else {
                    broadcastScale = device;
                }
                // Connecting inside the callback means the scale is connected before
                // onDeviceScanned returns.
                System.out.println("connectDevice: " + QNKitchenScalePlugin.connectDevice(device));
            }

            @Override
            public void onSetKitchenScaleUnitResult(int code, QNKitchenScaleDevice device) {
                System.out.println("unit result " + code + " for " + device.getMac());
            }

            @Override
            public void onSetKitchenScaleShellingResult(int code, QNKitchenScaleDevice device) {
                System.out.println("tare result " + code + " for " + device.getMac());
            }

            @Override
            public void onSetKitchenScaleStandTimeResult(int code, QNKitchenScaleDevice device) {
                System.out.println("standby result " + code + " for " + device.getMac()
                        + ", now " + device.getDeviceStandbyTime());
            }

            @Override
            public void onKitchenScaleConnectedSuccess(QNKitchenScaleDevice device) {
                System.out.println("connected " + device.getMac());
            }

            @Override
            public void onKitchenScaleConnectFail(QNKitchenScaleDevice device) {
                System.out.println("connect failed " + device.getMac());
            }

            @Override
            public void onKitchenScaleReadyInteract(int code, QNKitchenScaleDevice device) {
                System.out.println("ready " + code + " " + device.getMac());
            }

            @Override
            public void onKitchenScaleDisconnected(QNKitchenScaleDevice device) {
                System.out.println("disconnected " + device.getMac());
            }
        });
        // Formats with each device's own number type, so the same weight can print with different
        // decimals per scale.
        QNKitchenScalePlugin.setDataListener((data, device) -> System.out.println("reading from "
                + device.getMac() + ": " + data + " shown as "
                + QNKitchenScalePlugin.getWeightWithUnit(data.getUnit(), data.getWeight(), device.getDeviceNumberType())
                + " " + data.getUnit()));

        // The support info gives versions 2 and 1, all three features supported and 120 s standby.
        // By the tests' mappings, ratio 1 means one decimal and range 1 means 5 kg. LB_OZ is
        // listed, so the unit change below is allowed.
        KitchenScaleManager.getInstance(app).onDeviceScanned(new KitchenScaleDevice("C4:7F:0E:12:34:56", -58,
                "0A01", "Kitchen Scale", new KitchenScaleSupportInfo(2, 1, true, true, true, 120, 1, 1,
                Arrays.asList(WeightUnitEnum.UNIT_G, WeightUnitEnum.UNIT_ML, WeightUnitEnum.UNIT_LB_OZ))));
        BroadcastScaleManager.getInstance(app).onDeviceScanned(new BroadcastScaleDevice("F0:11:22:33:44:55", -71,
                "0B02", "Broadcast Scale", 3, 2, 0));

        System.out.println("setDeviceUnit: " + QNKitchenScalePlugin.setDeviceUnit(kitchenScale, QNWeightUnit.UNIT_LB_OZ));
        // A raw 1000 g reading is printed in pounds:ounces.
        KitchenScaleManager.getInstance(app).onScaleDataReceived(kitchenScale.getMac(), 1000, false, false, true);
        // Tares at 1000 g, so the 1250 g reading after it is expected as 250 net.
        System.out.println("setDeviceShelling: " + QNKitchenScalePlugin.setDeviceShelling(kitchenScale));
        KitchenScaleManager.getInstance(app).onScaleDataReceived(kitchenScale.getMac(), 1250, false, false, true);
        System.out.println("setDeviceStandbyTime: " + QNKitchenScalePlugin.setDeviceStandbyTime(kitchenScale,
                StandbyTimeType.STANDBY_TIME_TYPE_300S));

        // Broadcast scales accept any unit, so this succeeds.
        System.out.println("setDeviceUnit: " + QNKitchenScalePlugin.setDeviceUnit(broadcastScale, QNWeightUnit.UNIT_ML_MILK));
        BroadcastScaleManager.getInstance(app).onScaleDataReceived(broadcastScale.getMac(), 206, false, false, false, true);
        // Broadcast scales don't support tare, and the tests expect 2001 here.
        System.out.println("setDeviceShelling: " + QNKitchenScalePlugin.setDeviceShelling(broadcastScale));

        // Each cancel should fire a disconnected callback.
        System.out.println("cancelConnectDevice: " + QNKitchenScalePlugin.cancelConnectDevice(kitchenScale));
        System.out.println("cancelConnectDevice: " + QNKitchenScalePlugin.cancelConnectDevice(broadcastScale));
    }
}
