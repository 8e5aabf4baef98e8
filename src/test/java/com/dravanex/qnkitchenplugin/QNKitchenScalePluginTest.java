/*
 * Exercises QNKitchenScalePlugin end to end against the two process-wide scale managers. setUp
 * registers an initialised QNPlugin and two listeners. The helpers feed scans and raw readings
 * into the managers, and each test checks the codes the plugin returns and the events and readings
 * that come back. RecordingListener turns every device callback into a "name [code] MAC" string in
 * events and keeps that callback's device in lastDevice, which discover reads straight after a
 * scan. The helpers therefore rely on callbacks arriving during the manager call. Readings go to
 * readings in arrival order.
 */
package com.dravanex.qnkitchenplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.exception.LibBleResponse;
import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.kitchenscale.KitchenScaleManager;
import com.dravanex.kitchenscale.model.KitchenScaleDevice;
import com.dravanex.kitchenscale.model.KitchenScaleSupportInfo;
import com.dravanex.qnkitchenplugin.listener.QNKitchenScaleDeviceListener;
import com.dravanex.qnkitchenplugin.model.QNKitchenRangeType;
import com.dravanex.qnkitchenplugin.model.QNKitchenStandbyTimeType;
import com.dravanex.qnkitchenplugin.utils.KitchenScaleConvertUtils;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.SdkResponse;
import com.dravanex.qnplugin.model.QNWeightUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the plugin as a host app does. The managers live once per process, so each test brings
 * up scales under MACs of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class QNKitchenScalePluginTest {
    /**
     * Codes from the library's response enums are 0 for success, 1001 for a bad argument and 2001
     * for a device the manager won't act on; the plugin's return values are compared against
     * these.
     */
    private static final int SUCCESS = LibCommonResponse.SUCCESS.getCode();
    private static final int PARAMETER_INVALID = LibCommonResponse.PARAMETER_INVALID.getCode();
    private static final int ILLEGAL_DEVICE = LibBleResponse.ILLEGAL_DEVICE.getCode();
    /**
     * These are the units the scales built by kitchenScale advertise. LB_OZ is left out so
     * setUnitOnBothKinds can show a kitchen scale refusing it, while broadcast scales take all
     * five.
     */
    private static final List<WeightUnitEnum> UNITS = Arrays.asList(WeightUnitEnum.UNIT_G,
            WeightUnitEnum.UNIT_ML_MILK, WeightUnitEnum.UNIT_FL_OZ);

    /**
     * Holds one entry per device callback, in the order the plugin fired them, e.g. "ready 0
     * A2:00:00:00:00:01".
     */
    private final List<String> events = new ArrayList<>();
    private final List<QNKitchenScaleData> readings = new ArrayList<>();
    /**
     * Holds the device from the most recent callback of any kind, not only discovery.
     */
    private QNKitchenScaleDevice lastDevice;
    private KitchenScaleManager scales;
    private BroadcastScaleManager broadcasts;

    /**
     * JUnit makes a new instance per test, so events, readings and lastDevice start empty, while
     * getInstance hands back the same two managers every time.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        QNPlugin plugin = new QNPlugin(app);
        // init must run first: setUpRefusesMissingOrUninitialisedPluginAndKeepsTheEarlierOne shows
        // that an uninitialised plugin is refused.
        plugin.init();
        assertEquals(SUCCESS, QNKitchenScalePlugin.setKitchenScalePlugin(plugin));
        QNKitchenScalePlugin.setDeviceListener(new RecordingListener());
        QNKitchenScalePlugin.setDataListener((data, device) -> readings.add(data));
        scales = KitchenScaleManager.getInstance(app);
        broadcasts = BroadcastScaleManager.getInstance(app);
    }

    /**
     * scaleVer is 3 and bleVer 2, and one flag sets tare, shut-down and standby support alike. The
     * tests map ratio 0, 1 and 2 to integer, one and two decimals, while 3 gives null. Range 0 and
     * 1 map to 3 kg and 5 kg, while 2 gives null.
     */
    private KitchenScaleDevice kitchenScale(String mac, boolean supported, int standbySeconds, int ratio, int range) {
        return new KitchenScaleDevice(mac, -60, "K1", "Kitchen " + mac, new KitchenScaleSupportInfo(3, 2,
                supported, supported, supported, standbySeconds, ratio, range, UNITS));
    }

    /**
     * Returns whatever lastDevice holds after the scan, so it only yields the new scale if the
     * discovery callback fired inside onDeviceScanned; otherwise it returns an earlier device or
     * null.
     */
    private QNKitchenScaleDevice discover(KitchenScaleDevice device) {
        scales.onDeviceScanned(device);
        return lastDevice;
    }

    /**
     * The broadcast manager stores the device and calls its scan listener inline, so the discover
     * callback lands before this returns.
     */
    private QNKitchenScaleDevice discover(BroadcastScaleDevice device) {
        broadcasts.onDeviceScanned(device);
        return lastDevice;
    }

    /**
     * Returning the device lets a test chain discover, connect and use in one expression.
     */
    private QNKitchenScaleDevice connected(QNKitchenScaleDevice device) {
        assertEquals(SUCCESS, QNKitchenScalePlugin.connectDevice(device));
        return device;
    }

    private QNKitchenScaleData lastReading() {
        return readings.get(readings.size() - 1);
    }

    /**
     * Round-trips a Parcelable the way Android passes it between components, checking that
     * writeToParcel and the CREATOR agree.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T throughParcel(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable records the class name before the fields, which lets readParcelable
            // find the matching CREATOR through the given class loader.
            parcel.writeParcelable(value, 0);
            // Rewinds before reading, because the write left the position at the end, where a read
            // would find nothing.
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(value.getClass().getClassLoader());
        } finally {
            // Returns the parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void setUpRefusesMissingOrUninitialisedPluginAndKeepsTheEarlierOne() {
        int notInitialised = SdkResponse.NOT_INITIALIZED_QN_PLUGIN.getCode();
        // Null and a plugin never passed through init both get NOT_INITIALIZED.
        assertEquals(notInitialised, QNKitchenScalePlugin.setKitchenScalePlugin(null));
        assertEquals(notInitialised, QNKitchenScalePlugin.setKitchenScalePlugin(new QNPlugin(RuntimeEnvironment.getApplication())));

        // Connecting still succeeds afterwards, so the refused calls left the plugin from setUp
        // registered.
        connected(discover(kitchenScale("A0:00:00:00:00:01", true, 120, 1, 0)));
        assertTrue(events.contains("connected A0:00:00:00:00:01"));
    }

    @Test
    public void discoveryReportsBothKinds() {
        QNKitchenScaleDevice kitchen = discover(kitchenScale("A1:00:00:00:00:01", true, 120, 1, 0));
        QNKitchenScaleDevice broadcast = discover(new BroadcastScaleDevice("A1:00:00:00:00:02", -70, "B1", "Broadcast", 5, 4, 2));

        // Each kind of scan yields exactly one discover event, in scan order.
        assertEquals(Arrays.asList("discover A1:00:00:00:00:01", "discover A1:00:00:00:00:02"), events);
        assertEquals("Kitchen A1:00:00:00:00:01", kitchen.getBleName());
        // A wrapped device holds exactly one of the two library objects; the getter that returns
        // null tells which kind it is.
        assertNotNull(kitchen.getKitchenScaleDevice());
        assertNull(kitchen.getBroadcastScaleDevice());
        assertEquals("Broadcast", broadcast.getBleName());
        assertEquals("A1:00:00:00:00:02", broadcast.getMac());
        assertNotNull(broadcast.getBroadcastScaleDevice());
        assertNull(broadcast.getKitchenScaleDevice());
    }

    @Test
    public void connectAndDisconnectBothKinds() {
        // supported is false here, showing that connecting doesn't depend on the support flags.
        QNKitchenScaleDevice kitchen = discover(kitchenScale("A2:00:00:00:00:01", false, 120, 1, 0));
        QNKitchenScaleDevice broadcast = discover(new BroadcastScaleDevice("A2:00:00:00:00:02", -70, "B1", "Broadcast", 5, 4, 2));
        // Drops the two discover events so only connection traffic is compared.
        events.clear();
        for (QNKitchenScaleDevice device : Arrays.asList(kitchen, broadcast)) {
            connected(device);
            assertEquals(SUCCESS, QNKitchenScalePlugin.cancelConnectDevice(device));
        }
        // Each connect fires connected and then ready with code 0 (SUCCESS) before returning, and
        // each cancel fires disconnected.
        assertEquals(Arrays.asList("connected A2:00:00:00:00:01", "ready 0 A2:00:00:00:00:01",
                "disconnected A2:00:00:00:00:01", "connected A2:00:00:00:00:02", "ready 0 A2:00:00:00:00:02",
                "disconnected A2:00:00:00:00:02"), events);

        // Converted straight from a library object without a scan, so the manager has never seen
        // this MAC; connect is refused with 2001 and a connectFail callback still fires.
        QNKitchenScaleDevice neverSeen = QNKitchenScaleDevice.convertFromLib(kitchenScale("A2:00:00:00:00:03", true, 120, 1, 0));
        assertEquals(ILLEGAL_DEVICE, QNKitchenScalePlugin.connectDevice(neverSeen));
        assertEquals("connectFail A2:00:00:00:00:03", events.get(events.size() - 1));
    }

    @Test
    public void liveReadingsFromBothKinds() {
        QNKitchenScaleDevice kitchen = connected(discover(kitchenScale("A3:00:00:00:00:01", true, 120, 1, 0)));
        long before = System.currentTimeMillis();
        // The three flags after the weight come back below as overweight true, reverse false and
        // stable true.
        scales.onScaleDataReceived(kitchen.getMac(), 250.5, true, false, true);
        QNKitchenScaleData reading = lastReading();
        // The weight comes back as the string form of the double, so 250.5 stays "250.5".
        assertEquals("250.5", reading.getWeight());
        // Grams without any setDeviceUnit call: the test expects connect to start scales in grams.
        assertEquals(QNWeightUnit.UNIT_G, reading.getUnit());
        // The timestamp is a string of epoch milliseconds taken while the reading is handled,
        // hence the bounds around the call.
        long time = Long.parseLong(reading.getTimeStamp());
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // No tare has been done on this scale, so the shelling flag is false.
        assertFalse(reading.isShellingFlag());
        assertTrue(reading.isOverWeightFlag());
        assertFalse(reading.isReverseWeightFlag());
        assertTrue(reading.isStableFlag());

        QNKitchenScaleDevice broadcast = connected(discover(new BroadcastScaleDevice("A3:00:00:00:00:02", -70, "B1", "Broadcast", 5, 4, 2)));
        // The broadcast manager takes peel, overload, negative and steady in that order, and only
        // forwards readings from a MAC it has connected; -12 becomes "-12.0" as the double's
        // string form.
        broadcasts.onScaleDataReceived(broadcast.getMac(), -12, true, false, true, false);
        reading = lastReading();
        assertEquals("-12.0", reading.getWeight());
        assertEquals(QNWeightUnit.UNIT_G, reading.getUnit());
        assertTrue(reading.isShellingFlag());
        assertFalse(reading.isOverWeightFlag());
        assertTrue(reading.isReverseWeightFlag());
        assertFalse(reading.isStableFlag());
        // Two readings in all shows that each raw reading produced exactly one callback.
        assertEquals(2, readings.size());
    }

    @Test
    public void setUnitOnBothKinds() {
        QNKitchenScaleDevice kitchen = connected(discover(kitchenScale("A4:00:00:00:00:01", true, 120, 1, 0)));
        // ML_MILK is in UNITS, so it is accepted and answered with a unit event carrying code 0.
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceUnit(kitchen, QNWeightUnit.UNIT_ML_MILK));
        assertEquals("unit 0 A4:00:00:00:00:01", events.get(events.size() - 1));
        scales.onScaleDataReceived(kitchen.getMac(), 103, false, false, true);
        assertEquals(QNWeightUnit.UNIT_ML_MILK, lastReading().getUnit());
        // LB_OZ is not among this scale's units, so the plugin returns 1001.
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceUnit(kitchen, QNWeightUnit.UNIT_LB_OZ));

        QNKitchenScaleDevice broadcast = connected(discover(new BroadcastScaleDevice("A4:00:00:00:00:02", -70, "B1", "Broadcast", 5, 4, 2)));
        // The broadcast manager accepts any unit for a connected MAC and reports success through
        // its event listener.
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceUnit(broadcast, QNWeightUnit.UNIT_LB_OZ));
        assertEquals("unit 0 A4:00:00:00:00:02", events.get(events.size() - 1));
        // The new unit carries into later readings because the manager stores it per MAC and
        // stamps each reading with it.
        broadcasts.onScaleDataReceived(broadcast.getMac(), 1000, false, false, false, true);
        assertEquals(QNWeightUnit.UNIT_LB_OZ, lastReading().getUnit());
    }

    @Test
    public void tareOnlyOnScalesThatSupportIt() {
        QNKitchenScaleDevice kitchen = connected(discover(kitchenScale("A5:00:00:00:00:01", true, 120, 1, 0)));
        // Puts 300 g on the pan before taring.
        scales.onScaleDataReceived(kitchen.getMac(), 300, false, false, true);
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceShelling(kitchen));
        assertEquals("shelling 0 A5:00:00:00:00:01", events.get(events.size() - 1));
        // After taring at 300, 450 reads as 450 - 300 = 150.0 with the shelling flag set.
        scales.onScaleDataReceived(kitchen.getMac(), 450, false, false, true);
        assertEquals("150.0", lastReading().getWeight());
        assertTrue(lastReading().isShellingFlag());

        QNKitchenScaleDevice unsupported = connected(discover(kitchenScale("A5:00:00:00:00:02", false, 120, 1, 0)));
        QNKitchenScaleDevice broadcast = connected(discover(new BroadcastScaleDevice("A5:00:00:00:00:03", -70, "B1", "Broadcast", 5, 4, 2)));
        // Tare is refused with 2001 both for a kitchen scale without support and for a broadcast
        // scale.
        assertEquals(ILLEGAL_DEVICE, QNKitchenScalePlugin.setDeviceShelling(unsupported));
        assertEquals(ILLEGAL_DEVICE, QNKitchenScalePlugin.setDeviceShelling(broadcast));
    }

    @Test
    public void standbyTimeOnlyOnScalesThatSupportIt() {
        QNKitchenScaleDevice kitchen = connected(discover(kitchenScale("A6:00:00:00:00:01", true, 120, 1, 0)));
        // The 210 s setting is acknowledged with a standby event, and the same device object then
        // reports the new value.
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceStandbyTime(kitchen, StandbyTimeType.STANDBY_TIME_TYPE_210S));
        assertEquals("standby 0 A6:00:00:00:00:01", events.get(events.size() - 1));
        assertEquals(StandbyTimeType.STANDBY_TIME_TYPE_210S, kitchen.getDeviceStandbyTime());
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceStandbyTime(kitchen, StandbyTimeType.STANDBY_TIME_TYPE_300S));
        assertEquals(StandbyTimeType.STANDBY_TIME_TYPE_300S, kitchen.getDeviceStandbyTime());
        // Going back to 120 s checks that each call overwrites the earlier setting.
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceStandbyTime(kitchen, StandbyTimeType.STANDBY_TIME_TYPE_120S));
        assertEquals(StandbyTimeType.STANDBY_TIME_TYPE_120S, kitchen.getDeviceStandbyTime());

        QNKitchenScaleDevice unsupported = connected(discover(kitchenScale("A6:00:00:00:00:02", false, 120, 1, 0)));
        QNKitchenScaleDevice broadcast = connected(discover(new BroadcastScaleDevice("A6:00:00:00:00:03", -70, "B1", "Broadcast", 5, 4, 2)));
        // Follows the same refusal rule as tare: no support flag, or a broadcast scale, gives
        // 2001.
        assertEquals(ILLEGAL_DEVICE, QNKitchenScalePlugin.setDeviceStandbyTime(unsupported, StandbyTimeType.STANDBY_TIME_TYPE_210S));
        assertEquals(ILLEGAL_DEVICE, QNKitchenScalePlugin.setDeviceStandbyTime(broadcast, StandbyTimeType.STANDBY_TIME_TYPE_210S));
    }

    @Test
    public void weightWithUnit() {
        // 1000 g is 2.2046 lb, which is 2 lb plus 0.2046 × 16 = 3.27 oz, written as pounds:ounces.
        assertEquals("2:3.27", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_LB_OZ, "1000", NumberType.TYPE_TWO_DECIMAL));
        // 103 g is expected as 100 in milk volume at integer precision.
        assertEquals("100", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_ML_MILK, "103", NumberType.TYPE_INTEGER));
        // 100 g is expected as 3.5 fluid ounces at one decimal.
        assertEquals("3.5", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_FL_OZ, "100", NumberType.TYPE_ONE_DECIMAL));
        // 12.345 at two decimals must give 12.35, so rounding is half up on the value as written,
        // not on the nearest double.
        assertEquals("12.35", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_G, "12.345", NumberType.TYPE_TWO_DECIMAL));
        // A negative weight keeps the sign in front of the pound part; at integer precision 3.27
        // oz drops to 3.
        assertEquals("-2:3", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_LB_OZ, "-1000", NumberType.TYPE_INTEGER));
        // 453 g is 15.98 oz, which rounds to 16 and carries into 1 lb 0 oz.
        assertEquals("1:0", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_LB_OZ, "453", NumberType.TYPE_INTEGER));
        // Text that isn't a plain number, or a null unit, gives an empty string instead of an
        // error.
        assertEquals("", QNKitchenScalePlugin.getWeightWithUnit(QNWeightUnit.UNIT_G, "12 g", NumberType.TYPE_INTEGER));
        assertEquals("", QNKitchenScalePlugin.getWeightWithUnit(null, "12", NumberType.TYPE_INTEGER));
    }

    @Test
    public void deviceQueriesForBothKinds() {
        // Standby 210, ratio 1 and range 1 come back as the 210 s type, one decimal and 5 kg.
        QNKitchenScaleDevice kitchen = discover(kitchenScale("A8:00:00:00:00:01", true, 210, 1, 1));
        assertTrue(kitchen.getDeviceSupportShelling());
        assertTrue(kitchen.getDeviceSupportShutDown());
        assertTrue(kitchen.getDeviceSupportStandbyTime());
        assertEquals(StandbyTimeType.STANDBY_TIME_TYPE_210S, kitchen.getDeviceStandbyTime());
        assertEquals(NumberType.TYPE_ONE_DECIMAL, kitchen.getDeviceNumberType());
        assertEquals(RangeType.RANGE_TYPE_5KG, kitchen.getDeviceRangeType());
        // Library units convert one to one into QNWeightUnit, keeping their order.
        assertEquals(Arrays.asList(QNWeightUnit.UNIT_G, QNWeightUnit.UNIT_ML_MILK, QNWeightUnit.UNIT_FL_OZ),
                kitchen.getDeviceUnitSupportedList());
        // The versions are the first two support-info values.
        assertEquals(3, kitchen.getScaleVer());
        assertEquals(2, kitchen.getBleVer());

        // Standby 60 has no matching type, so the query is null; ratio 0 and range 0 give integer
        // and 3 kg.
        QNKitchenScaleDevice other = discover(kitchenScale("A8:00:00:00:00:02", false, 60, 0, 0));
        assertFalse(other.getDeviceSupportShelling());
        assertNull(other.getDeviceStandbyTime());
        assertEquals(NumberType.TYPE_INTEGER, other.getDeviceNumberType());
        assertEquals(RangeType.RANGE_TYPE_3KG, other.getDeviceRangeType());
        // Ratio 3 and range 2 have no mapping, so both queries return null; lastDevice is that
        // same scale.
        assertNull(discover(kitchenScale("A8:00:00:00:00:03", false, 120, 3, 2)).getDeviceNumberType());
        assertNull(lastDevice.getDeviceRangeType());

        // The last constructor value, 2, sets two decimals; 5 and 4 are the scale and BLE
        // versions.
        QNKitchenScaleDevice broadcast = discover(new BroadcastScaleDevice("A8:00:00:00:00:04", -70, "B1", "Broadcast", 5, 4, 2));
        // Broadcast scales report no tare, shut-down or standby support and no range, and list
        // every QNWeightUnit.
        assertFalse(broadcast.getDeviceSupportShelling());
        assertFalse(broadcast.getDeviceSupportShutDown());
        assertFalse(broadcast.getDeviceSupportStandbyTime());
        assertNull(broadcast.getDeviceStandbyTime());
        assertNull(broadcast.getDeviceRangeType());
        assertEquals(NumberType.TYPE_TWO_DECIMAL, broadcast.getDeviceNumberType());
        assertEquals(Arrays.asList(QNWeightUnit.values()), broadcast.getDeviceUnitSupportedList());
        assertEquals(5, broadcast.getScaleVer());
        assertEquals(4, broadcast.getBleVer());
    }

    @Test
    public void devicesAndReadingsThroughParcel() {
        // The device is connected first and then parcelled, so what comes back is a copy, not the
        // object the plugin handed out.
        QNKitchenScaleDevice kitchen = throughParcel(connected(discover(kitchenScale("A9:00:00:00:00:01", true, 300, 2, 1))));
        assertEquals("A9:00:00:00:00:01", kitchen.getMac());
        assertEquals(-60, kitchen.getRssi());
        assertEquals("Kitchen A9:00:00:00:00:01", kitchen.getBleName());
        assertEquals("K1", kitchen.getModelId());
        assertEquals(3, kitchen.getScaleVer());
        assertTrue(kitchen.getDeviceSupportShelling());
        assertEquals(StandbyTimeType.STANDBY_TIME_TYPE_300S, kitchen.getDeviceStandbyTime());
        assertEquals(NumberType.TYPE_TWO_DECIMAL, kitchen.getDeviceNumberType());
        assertEquals(RangeType.RANGE_TYPE_5KG, kitchen.getDeviceRangeType());
        // Support info survives the parcel, including the three-entry unit list.
        assertEquals(3, kitchen.getDeviceUnitSupportedList().size());
        // The device that came back still reaches the scale it stands for.
        assertEquals(SUCCESS, QNKitchenScalePlugin.setDeviceUnit(kitchen, QNWeightUnit.UNIT_FL_OZ));

        // The last value 1 here sets one decimal, unlike the 2 used elsewhere.
        QNKitchenScaleDevice broadcast = throughParcel(discover(new BroadcastScaleDevice("A9:00:00:00:00:02", -70, "B1", "Broadcast", 5, 4, 1)));
        assertEquals("A9:00:00:00:00:02", broadcast.getMac());
        assertEquals(-70, broadcast.getRssi());
        assertEquals("B1", broadcast.getModelId());
        assertEquals(4, broadcast.getBleVer());
        assertNull(broadcast.getKitchenScaleDevice());
        assertEquals(NumberType.TYPE_ONE_DECIMAL, broadcast.getDeviceNumberType());
        assertEquals(5, broadcast.getDeviceUnitSupportedList().size());

        // The reading is in fluid ounces because setDeviceUnit on the parcelled copy changed the
        // scale's unit.
        scales.onScaleDataReceived(kitchen.getMac(), 210.25, true, false, true);
        QNKitchenScaleData sent = lastReading();
        QNKitchenScaleData received = throughParcel(sent);
        // Equal toString output is taken as the check that the fields survived, with the unit
        // checked on its own below.
        assertEquals(sent.toString(), received.toString());
        assertEquals(QNWeightUnit.UNIT_FL_OZ, received.getUnit());
        // 210.25 g shown as fluid ounces at two decimals is expected as 7.42.
        assertEquals("7.42", QNKitchenScalePlugin.getWeightWithUnit(received.getUnit(), received.getWeight(), NumberType.TYPE_TWO_DECIMAL));
    }

    @Test
    public void convertUtilsBuildTheOtherVersionsModels() {
        KitchenScaleDevice libDevice = kitchenScale("AA:00:00:00:00:01", true, 300, 2, 0);
        com.dravanex.qnkitchenplugin.model.QNKitchenScaleDevice device = KitchenScaleConvertUtils.buildQNKichenScaleDevice(libDevice);
        assertEquals("AA:00:00:00:00:01", device.getMac());
        assertEquals("Kitchen AA:00:00:00:00:01", device.getBleName());
        assertEquals(3, device.getScaleVer());
        assertTrue(device.getDeviceSupportStandbyTime());
        // Standby 300 maps to the 300 s type and range 0 to 3 kg, the same mapping as the
        // top-level device.
        assertEquals(QNKitchenStandbyTimeType.QNKitchenScaleStandbyTimeType300S, device.getDeviceStandbyTime());
        assertEquals(QNKitchenRangeType.QNKitchenScaleRangeType3KG, device.getDeviceRangeType());
        assertEquals(3, device.getDeviceUnitSupportedList().size());

        com.dravanex.qnkitchenplugin.model.QNKitchenScaleData data = KitchenScaleConvertUtils.buildQNKichenScaleData(
                new BroadcastKitchenScaleData(88.5, 1234L, WeightUnitEnum.UNIT_ML, false, true, false, true));
        assertEquals("88.5", data.getWeight());
        // The timestamp is taken from the data as given, 1234, not from the clock.
        assertEquals("1234", data.getTimeStamp());
        assertEquals(QNWeightUnit.UNIT_ML, data.getUnit());
        assertTrue(data.isOverWeightFlag());
        assertTrue(data.isStableFlag());
        assertFalse(data.isShellingFlag());
        // A null library device gives null rather than throwing.
        assertNull(KitchenScaleConvertUtils.buildQNKichenScaleDevice(null));
    }

    @Test
    public void invalidParametersAreRefused() {
        // Every call refuses a null device with 1001.
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.connectDevice(null));
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.cancelConnectDevice(null));
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceShelling(null));
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceUnit(null, QNWeightUnit.UNIT_G));
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceStandbyTime(null, StandbyTimeType.STANDBY_TIME_TYPE_120S));

        QNKitchenScaleDevice kitchen = connected(discover(kitchenScale("AB:00:00:00:00:01", true, 120, 1, 0)));
        // A null unit or standby type is refused the same way, even for a connected scale that
        // supports both settings.
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceUnit(kitchen, null));
        assertEquals(PARAMETER_INVALID, QNKitchenScalePlugin.setDeviceStandbyTime(kitchen, null));
    }

    /**
     * An inner class, so each callback writes to this test instance's events and lastDevice.
     */
    private class RecordingListener implements QNKitchenScaleDeviceListener {
        /**
         * Appends the event name, including the result code where the callback has one, followed
         * by the MAC.
         */
        private void record(String event, QNKitchenScaleDevice device) {
            events.add(event + " " + device.getMac());
            lastDevice = device;
        }

        @Override
        public void onDiscoverKitchenScaleDevice(QNKitchenScaleDevice device) {
            record("discover", device);
        }

        @Override
        public void onSetKitchenScaleUnitResult(int code, QNKitchenScaleDevice device) {
            record("unit " + code, device);
        }

        @Override
        public void onSetKitchenScaleShellingResult(int code, QNKitchenScaleDevice device) {
            record("shelling " + code, device);
        }

        @Override
        public void onSetKitchenScaleStandTimeResult(int code, QNKitchenScaleDevice device) {
            record("standby " + code, device);
        }

        @Override
        public void onKitchenScaleConnectedSuccess(QNKitchenScaleDevice device) {
            record("connected", device);
        }

        @Override
        public void onKitchenScaleConnectFail(QNKitchenScaleDevice device) {
            record("connectFail", device);
        }

        /**
         * Fires right after connected with the interaction result code, which is 0 when the scale
         * is ready.
         */
        @Override
        public void onKitchenScaleReadyInteract(int code, QNKitchenScaleDevice device) {
            record("ready " + code, device);
        }

        @Override
        public void onKitchenScaleDisconnected(QNKitchenScaleDevice device) {
            record("disconnected", device);
        }
    }
}
