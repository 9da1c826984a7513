package britenex.ydniu.entity;

/**
 * An issue of a number lottery as the bet lists pass it for chasing: id, name, times,
 * chase count, the last issue and its winning number.
 */
public class IssuesInfo {

    public int ID;
    public String Name;
    public String StartTime;
    public String EndTime;
    /**
     * Text, not a number; parse it before any arithmetic.
     */
    public String ChasesCount;
    public String LastIsuseName;
    public String WinLotteryNumber;
}
