/*
 * Holds one saved lottery bet record parsed from JSON by fastjson and passes it between Android
 * components as a Parcelable. The serialized fields are plain data. The prize logic lives in an
 * IWinning that init builds from lotid and this bean, and checkWinning, getNumberItemList and
 * getBonus all delegate to it. That IWinning is not written to the Parcel, so a bean rebuilt from
 * a Parcel needs init called, just like a freshly deserialized one, before those methods return
 * anything but their fallbacks.
 */
package britenex.ydniu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import britenex.ydniu.win.IWinning;
import britenex.ydniu.win.WinningUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NumberBookBean implements Parcelable {

    @JSONField(name = "betcount")
    public Integer betcount;
    @JSONField(name = "betmoney")
    public Integer betmoney;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "open_issue")
    public OpenIssueDTO openIssue;
    @JSONField(name = "notes")
    public String notes;
    @JSONField(name = "lotid")
    public Integer lotid;
    @JSONField(name = "issue")
    public String issue;
    @JSONField(name = "time")
    public Long time;
    @JSONField(name = "betnumber")
    public List<String> betnumber;


    /**
     * Set only by init and null until init succeeds. getBonus uses it inside its try block, so a
     * null here ends in the "0.00" fallback rather than escaping.
     */
    private IWinning iWinning;

    public NumberBookBean() {

    }


    /**
     * If createWinning throws, this returns false and leaves iWinning as it was, so a failed call
     * on a fresh bean keeps it null. A later successful call replaces any earlier strategy.
     */
    public boolean init(){
        try {
            iWinning = WinningUtils.createWinning(lotid, this);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false both before init has succeeded and when the strategy throws, so false does not
     * tell a losing number from a failure.
     */
    public boolean checkWinning(int winFlag,String number){
        if(iWinning != null){
            try {
                return iWinning.checkWinning(winFlag,number);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Before init this returns a new empty raw list rather than null, so callers can iterate
     * without a null check.
     */
    public List getNumberItemList(){
        if(iWinning != null){
            return iWinning.getWinningItems();
        }
        return new ArrayList();
    }

    /**
     * 计算出错时返回 0.00
     * @return 奖金
     */

    public String getBonus(){
        try {
            // The pattern drops trailing zeros, so 12.5 formats as "12.5" and 3.0 as "3". Any
            // exception, including a null iWinning, yields the fixed "0.00" instead.
            DecimalFormat df=new DecimalFormat("#.##");
            double v = this.iWinning.calculatePrize();
            return df.format(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    public String getTipString(){
        StringBuilder buffer = new StringBuilder();
        // Requires betnumber to be non-null. Each entry becomes one line with "+" turned into "|"
        // and commas into spaces, so "01,02,03+04" gives "01 02 03|04" followed by a newline.
        for (String s : betnumber) {
            s = s.replace('+','|');
            s = s.replaceAll(",", " ");
            buffer.append(s);
            buffer.append('\n');
        }
        return buffer.toString();
    }

    /**
     * EndTime : 2021-06-11T16:50:00
     * Id : 7
     * Name : 2021161
     * OpenNumber :
     */

    public static class OpenIssueDTO implements Parcelable {
        @JSONField(name = "EndTime")
        public String endTime;
        @JSONField(name = "Id")
        public Integer id;
        @JSONField(name = "Name")
        public String name;
        @JSONField(name = "OpenNumber")
        public String openNumber;

        public OpenIssueDTO() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (id == null) {
                // A leading 0 byte marks a null id and is followed by no int. A 1 byte is followed
                // by the value.
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.id);
            }
            dest.writeString(this.name);
            dest.writeString(this.openNumber);
            dest.writeString(this.endTime);
        }

        protected OpenIssueDTO(Parcel in) {
            this.id = in.readByte() == 0 ? null : in.readInt();
            this.name = in.readString();
            this.openNumber = in.readString();
            this.endTime = in.readString();
        }

        public static final Creator<OpenIssueDTO> CREATOR = new Creator<OpenIssueDTO>() {
            @Override
            public OpenIssueDTO createFromParcel(Parcel source) {
                return new OpenIssueDTO(source);
            }

            @Override
            public OpenIssueDTO[] newArray(int size) {
                return new OpenIssueDTO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.lotid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lotid);
        }
        dest.writeString(this.name);
        dest.writeString(this.issue);
        if (this.betcount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.betcount);
        }
        if (this.betmoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.betmoney);
        }
        if (this.time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.time);
        }
        dest.writeStringList(this.betnumber);
        // writeParcelable records the class name with the object, so the reading side passes a
        // class loader that can find OpenIssueDTO.
        dest.writeParcelable(this.openIssue, flags);
        dest.writeString(this.notes);
    }

    protected NumberBookBean(Parcel in) {
        this.lotid = in.readByte() == 0 ? null : in.readInt();
        this.name = in.readString();
        this.issue = in.readString();
        this.betcount = in.readByte() == 0 ? null : in.readInt();
        this.betmoney = in.readByte() == 0 ? null : in.readInt();
        this.time = in.readByte() == 0 ? null : in.readLong();
        this.betnumber = in.createStringArrayList();
        this.openIssue = in.readParcelable(OpenIssueDTO.class.getClassLoader());
        this.notes = in.readString();
    }

    public static final Creator<NumberBookBean> CREATOR = new Creator<NumberBookBean>() {
        @Override
        public NumberBookBean createFromParcel(Parcel source) {
            return new NumberBookBean(source);
        }

        @Override
        public NumberBookBean[] newArray(int size) {
            return new NumberBookBean[size];
        }
    };
}
