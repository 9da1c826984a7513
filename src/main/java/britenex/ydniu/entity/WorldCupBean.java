/*
 * A Serializable holder for one match entry, with public fields and no accessors; toString is its
 * only behaviour.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class WorldCupBean implements Serializable {
    public String Code;//编号，由字母加数字构成
    public int GroupId;//小组赛对阵小组
    public String Sp;
    public int Score;
    public int Fair;
    public int InBall;//比分进球
    public int LostBall;//比分失球
    public int Win;
    public int Lost;
    public int IssueId;
    public float UpdateFlag;
    public int PlayId;
    public int Id;//一场赛事id
    public int LotId;
    public String Name;//参赛双方
    public int OrderNum;//排序
    public String CacheExpiredTime;
    public boolean IsSale;//是否可以投注
    public String ImgUrls;//队伍logo地址
    public String Odds;//胜平负赔率
    public String UpdateDateTime;
    /**
     * selected starts false and is left out of toString.
     */
    public boolean selected = false;

    @Override
    public String toString() {
        // Prints only IsSale, IssueId, LotId, Name, Sp and GroupId. GroupId is wrapped in quotes
        // even though it is an int, and a null Name or Sp prints as null.
        return "WorldCupBean{" +
                "IsSale=" + IsSale +
                ", IssueId=" + IssueId +
                ", LotId=" + LotId +
                ", Name='" + Name + '\'' +
                ", Sp='" + Sp + '\'' +
                ", GroupId='" + GroupId + '\'' +
                '}';
    }
}
