/*
 * Holds one expert recommendation record as a Serializable bean: the string fields TjNum, Wf, Num,
 * TjType, StartQs and EndQs plus the int counts Qs and WinTimes, each with a getter and setter and
 * no logic.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class GpExpert implements Serializable {
    private String TjNum;
    private String Wf;
    private String Num;
    private String TjType;
    /**
     * StartQs and EndQs are strings while Qs is an int; no method derives Qs from that range, so
     * each is set on its own.
     */
    private String StartQs;

    public String getTjNum() {
        return TjNum;
    }

    public void setTjNum(String tjNum) {
        TjNum = tjNum;
    }

    public String getWf() {
        return Wf;
    }

    public void setWf(String wf) {
        Wf = wf;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getTjType() {
        return TjType;
    }

    public void setTjType(String tjType) {
        TjType = tjType;
    }

    public String getStartQs() {
        return StartQs;
    }

    public void setStartQs(String startQs) {
        StartQs = startQs;
    }

    public String getEndQs() {
        return EndQs;
    }

    public void setEndQs(String endQs) {
        EndQs = endQs;
    }

    public int getQs() {
        return Qs;
    }

    public void setQs(int qs) {
        Qs = qs;
    }

    public int getWinTimes() {
        return WinTimes;
    }

    public void setWinTimes(int winTimes) {
        WinTimes = winTimes;
    }

    private String EndQs;
    private int Qs;
    private int WinTimes;
}
