package com.dravanex.kitchenscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.blecenter.constant.WeightUnitEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: what a connected scale
 * reports of itself.
 */
public class KitchenScaleSupportInfo implements Parcelable {
    private final int scaleVer;
    private final int bleVer;
    private final boolean supportPeel;
    private final boolean supportSetScaleOvertime;
    private final boolean supportSetStandby;
    private int scaleOverTime; // standby seconds
    private final int curUnitRatio; // decimals shown in the current unit
    private final int range;
    private final List<WeightUnitEnum> supportUnitList;

    public KitchenScaleSupportInfo(int scaleVer, int bleVer, boolean supportPeel,
                                   boolean supportSetScaleOvertime, boolean supportSetStandby,
                                   int scaleOverTime, int curUnitRatio, int range,
                                   List<WeightUnitEnum> supportUnitList) {
        this.scaleVer = scaleVer;
        this.bleVer = bleVer;
        this.supportPeel = supportPeel;
        this.supportSetScaleOvertime = supportSetScaleOvertime;
        this.supportSetStandby = supportSetStandby;
        this.scaleOverTime = scaleOverTime;
        this.curUnitRatio = curUnitRatio;
        this.range = range;
        this.supportUnitList = supportUnitList;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public int getBleVer() {
        return bleVer;
    }

    public boolean isSupportPeel() {
        return supportPeel;
    }

    public boolean isSupportSetScaleOvertime() {
        return supportSetScaleOvertime;
    }

    public boolean isSupportSetStandby() {
        return supportSetStandby;
    }

    public int getScaleOverTime() {
        return scaleOverTime;
    }

    public void setScaleOverTime(int scaleOverTime) {
        this.scaleOverTime = scaleOverTime;
    }

    public int getCurUnitRatio() {
        return curUnitRatio;
    }

    public int getRange() {
        return range;
    }

    public List<WeightUnitEnum> getSupportUnitList() {
        return supportUnitList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scaleVer);
        dest.writeInt(bleVer);
        dest.writeBooleanArray(new boolean[]{supportPeel, supportSetScaleOvertime, supportSetStandby});
        dest.writeInt(scaleOverTime);
        dest.writeInt(curUnitRatio);
        dest.writeInt(range);
        List<String> unitNames = new ArrayList<>();
        for (WeightUnitEnum unit : supportUnitList) {
            unitNames.add(unit.name());
        }
        dest.writeStringList(unitNames);
    }

    public static final Creator<KitchenScaleSupportInfo> CREATOR = new Creator<KitchenScaleSupportInfo>() {
        @Override
        public KitchenScaleSupportInfo createFromParcel(Parcel in) {
            int scaleVer = in.readInt();
            int bleVer = in.readInt();
            boolean[] supports = in.createBooleanArray();
            int scaleOverTime = in.readInt();
            int curUnitRatio = in.readInt();
            int range = in.readInt();
            List<WeightUnitEnum> units = new ArrayList<>();
            for (String name : in.createStringArrayList()) {
                units.add(WeightUnitEnum.valueOf(name));
            }
            return new KitchenScaleSupportInfo(scaleVer, bleVer, supports[0], supports[1], supports[2],
                    scaleOverTime, curUnitRatio, range, units);
        }

        @Override
        public KitchenScaleSupportInfo[] newArray(int size) {
            return new KitchenScaleSupportInfo[size];
        }
    };
}
