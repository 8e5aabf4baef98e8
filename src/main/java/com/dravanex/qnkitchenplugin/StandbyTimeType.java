/*
 * Standby choices that setDeviceStandbyTime maps onto library StandbyTime values, with 120 seconds
 * as the default.
 */
package com.dravanex.qnkitchenplugin;

public enum StandbyTimeType {
    STANDBY_TIME_TYPE_120S,
    STANDBY_TIME_TYPE_210S,
    STANDBY_TIME_TYPE_300S
}
