/*
 * Holds seven boolean filter flags and passes them through an Android Parcel as one byte each.
 * writeToParcel and the Parcel constructor both handle the flags in one fixed order, and CREATOR
 * lets the platform rebuild instances and arrays from a parcel.
 */
package britenex.ydniu.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchFilter implements Parcelable {
    private boolean hot;
    private boolean zls;
    private boolean zlp;
    private boolean zlf;
    private boolean kls;
    private boolean klp;
    private boolean klf;

    /**
     * The Parcelable contract requires this static CREATOR, which the platform calls to build
     * single instances and arrays.
     */
    public static final Creator<MatchFilter> CREATOR = new Creator<MatchFilter>() {
        public MatchFilter createFromParcel(Parcel source) {
            return new MatchFilter(source);
        }

        public MatchFilter[] newArray(int size) {
            return new MatchFilter[size];
        }
    };

    public MatchFilter(){}

    /**
     * Reads the bytes in the same order writeToParcel writes them, and any nonzero byte becomes
     * true. A new flag has to go at the same position in both methods, or every flag after it is
     * read into the wrong field.
     */
    protected MatchFilter(Parcel in) {
        this.hot = in.readByte() != 0;
        this.zls = in.readByte() != 0;
        this.zlp = in.readByte() != 0;
        this.zlf = in.readByte() != 0;
        this.kls = in.readByte() != 0;
        this.klp = in.readByte() != 0;
        this.klf = in.readByte() != 0;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isZls() {
        return zls;
    }

    public void setZls(boolean zls) {
        this.zls = zls;
    }

    public boolean isZlp() {
        return zlp;
    }

    public void setZlp(boolean zlp) {
        this.zlp = zlp;
    }

    public boolean isZlf() {
        return zlf;
    }

    public void setZlf(boolean zlf) {
        this.zlf = zlf;
    }

    public boolean isKls() {
        return kls;
    }

    public void setKls(boolean kls) {
        this.kls = kls;
    }

    public boolean isKlp() {
        return klp;
    }

    public void setKlp(boolean klp) {
        this.klp = klp;
    }

    public boolean isKlf() {
        return klf;
    }

    public void setKlf(boolean klf) {
        this.klf = klf;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as byte 1 for true and 0 for false.
        dest.writeByte((byte) (this.hot ? 1 : 0));
        dest.writeByte((byte) (this.zls ? 1 : 0));
        dest.writeByte((byte) (this.zlp ? 1 : 0));
        dest.writeByte((byte) (this.zlf ? 1 : 0));
        dest.writeByte((byte) (this.kls ? 1 : 0));
        dest.writeByte((byte) (this.klp ? 1 : 0));
        dest.writeByte((byte) (this.klf ? 1 : 0));
    }
}
