/*
 * Holds one draw result for a lottery issue, parsed from JSON with fastjson and passed between
 * Android components as a Parcelable. The draw number and the times stay as the strings the
 * service sends. In the sample the draw number is slash-separated, and nothing here splits or
 * parses it.
 */
package britenex.ydniu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OpenNumberBean implements Parcelable {
    /**
     * lottery_id : 63
     * issue_name : 2021181
     * open_number : 02/07/23
     * open_time : 2021-07-12T20:30:00
     * win_type : 机选
     */

    @JSONField(name = "lottery_id")
    public Integer lotteryId;
    @JSONField(name = "issue_name")
    public String issueName;
    @JSONField(name = "open_number")
    public String openNumber;
    @JSONField(name = "open_time")
    public String openTime;
    @JSONField(name = "win_type")
    public String winType;

    public OpenNumberBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.lotteryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lotteryId);
        }
        dest.writeString(this.issueName);
        dest.writeString(this.openNumber);
        dest.writeString(this.openTime);
        dest.writeString(this.winType);
    }

    protected OpenNumberBean(Parcel in) {
        // A 0 byte restores a null lotteryId without reading an int.
        this.lotteryId = in.readByte() == 0 ? null : in.readInt();
        this.issueName = in.readString();
        this.openNumber = in.readString();
        this.openTime = in.readString();
        this.winType = in.readString();
    }

    public static final Creator<OpenNumberBean> CREATOR = new Creator<OpenNumberBean>() {
        @Override
        public OpenNumberBean createFromParcel(Parcel source) {
            return new OpenNumberBean(source);
        }

        @Override
        public OpenNumberBean[] newArray(int size) {
            return new OpenNumberBean[size];
        }
    };
}
