/*
 * Wraps one kitchen-scale reading into a single parcelable value, whether it came from a
 * connected-scale reading or a broadcast-scale reading. The two convertFromLib overloads copy the
 * weight and the measure time as text. They map the library unit onto QNWeightUnit, with grams as
 * the fallback, and copy four status flags. Nothing but the getters reads the fields back out. The
 * Parcel constructor rebuilds an instance by reading fields in exactly the order writeToParcel
 * writes them.
 */
package com.dravanex.qnkitchenplugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.broadcastscale.model.BroadcastKitchenScaleData;
import com.dravanex.kitchenscale.model.KitchenScaleData;
import com.dravanex.qnplugin.model.QNWeightUnit;

/**
 * 厨房秤测量数据
 *
 *
 */
public final class QNKitchenScaleData implements Parcelable {
    /**
     * Holds the library weight turned into text with + "", so its format is whatever Java string
     * conversion gives for the library value.
     */
    private String weight; //重量
    private QNWeightUnit unit; //单位
    private String timeStamp; //时间戳
    private boolean isShellingFlag; //是否去皮
    private boolean isOverWeightFlag; //是否称重超载
    private boolean isReverseWeightFlag; //是否负方向超载
    private boolean isStableFlag; //是否稳定

    /**
     * Private, so instances only come from convertFromLib or from the Parcel constructor.
     */
    private QNKitchenScaleData() {
    }

    /**
     * Returns null for null input. Any library unit other than the four named cases maps to
     * UNIT_G. getUnit() must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    protected static QNKitchenScaleData convertFromLib(KitchenScaleData kitchenScaleData) {
        if (kitchenScaleData == null) {
            return null;
        }
        QNKitchenScaleData qnKitchenScaleData = new QNKitchenScaleData();
        qnKitchenScaleData.weight = kitchenScaleData.getWeight() + "";
        qnKitchenScaleData.timeStamp = kitchenScaleData.getMeasureTime() + "";
        switch (kitchenScaleData.getUnit()) {
            case UNIT_ML:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_ML;
                break;
            case UNIT_FL_OZ:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_FL_OZ;
                break;
            case UNIT_LB_OZ:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_LB_OZ;
                break;
            case UNIT_ML_MILK:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_ML_MILK;
                break;
            default:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_G;
                break;
        }
        qnKitchenScaleData.isShellingFlag = kitchenScaleData.isPeel();
        qnKitchenScaleData.isOverWeightFlag = kitchenScaleData.isOverload();
        qnKitchenScaleData.isReverseWeightFlag = kitchenScaleData.isNegative();
        qnKitchenScaleData.isStableFlag = kitchenScaleData.isSteady();
        return qnKitchenScaleData;
    }

    /**
     * Applies the same unit mapping and flag copying as the connected-scale overload, so broadcast
     * readings report units and flags the same way.
     */
    protected static QNKitchenScaleData convertFromLib(BroadcastKitchenScaleData kitchenScaleData) {
        if (kitchenScaleData == null) {
            return null;
        }
        QNKitchenScaleData qnKitchenScaleData = new QNKitchenScaleData();
        qnKitchenScaleData.weight = kitchenScaleData.getWeight() + "";
        qnKitchenScaleData.timeStamp = kitchenScaleData.getMeasureTime() + "";
        switch (kitchenScaleData.getUnit()) {
            case UNIT_ML:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_ML;
                break;
            case UNIT_FL_OZ:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_FL_OZ;
                break;
            case UNIT_LB_OZ:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_LB_OZ;
                break;
            case UNIT_ML_MILK:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_ML_MILK;
                break;
            default:
                qnKitchenScaleData.unit = QNWeightUnit.UNIT_G;
                break;
        }
        qnKitchenScaleData.isShellingFlag = kitchenScaleData.isPeel();
        qnKitchenScaleData.isOverWeightFlag = kitchenScaleData.isOverload();
        qnKitchenScaleData.isReverseWeightFlag = kitchenScaleData.isNegative();
        qnKitchenScaleData.isStableFlag = kitchenScaleData.isSteady();
        return qnKitchenScaleData;
    }


    public String getWeight() {
        return weight;
    }

    public QNWeightUnit getUnit() {
        return unit;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean isShellingFlag() {
        return isShellingFlag;
    }

    public boolean isOverWeightFlag() {
        return isOverWeightFlag;
    }

    public boolean isReverseWeightFlag() {
        return isReverseWeightFlag;
    }

    public boolean isStableFlag() {
        return isStableFlag;
    }


    @Override
    public String toString() {
        return "{" +
                "\"QNKitchenScaleData\": {" +
                "\"weight\": \"" + weight + '"' +
                ", \"unit\": \"" + unit + '"' +
                ", \"timeStamp\": \"" + timeStamp + '"' +
                ", \"isShellingFlag\":" + isShellingFlag +
                ", \"isOverWeightFlag\":" + isOverWeightFlag +
                ", \"isReverseWeightFlag\":" + isReverseWeightFlag +
                ", \"isStableFlag\":" + isStableFlag +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weight);
        // Stores the unit as its ordinal, with -1 for null. Reordering QNWeightUnit's constants
        // changes which unit an already written ordinal decodes to.
        dest.writeInt(this.unit == null ? -1 : this.unit.ordinal());
        dest.writeString(this.timeStamp);
        // Writes each boolean as one byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.isShellingFlag ? 1 : 0));
        dest.writeByte((byte) (this.isOverWeightFlag ? 1 : 0));
        dest.writeByte((byte) (this.isReverseWeightFlag ? 1 : 0));
        dest.writeByte((byte) (this.isStableFlag ? 1 : 0));
    }

    /**
     * Must read in the same order writeToParcel writes: weight, unit, timestamp, then the
     * shelling, overweight, reverse and stable flags.
     */
    protected QNKitchenScaleData(Parcel in) {
        this.weight = in.readString();
        int tmpUnit = in.readInt();
        // Turns -1 back into null; any other value indexes values(), so 2 gives the third declared
        // constant.
        this.unit = tmpUnit == -1 ? null : QNWeightUnit.values()[tmpUnit];
        this.timeStamp = in.readString();
        this.isShellingFlag = in.readByte() != 0;
        this.isOverWeightFlag = in.readByte() != 0;
        this.isReverseWeightFlag = in.readByte() != 0;
        this.isStableFlag = in.readByte() != 0;
    }

    /**
     * Used by the Android Parcel framework to rebuild instances and to create typed arrays of
     * them.
     */
    public static final Parcelable.Creator<QNKitchenScaleData> CREATOR = new Parcelable.Creator<QNKitchenScaleData>() {
        @Override
        public QNKitchenScaleData createFromParcel(Parcel source) {
            return new QNKitchenScaleData(source);
        }

        @Override
        public QNKitchenScaleData[] newArray(int size) {
            return new QNKitchenScaleData[size];
        }
    };
}
