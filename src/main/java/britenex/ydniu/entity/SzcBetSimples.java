/*
 * Holds one bet entry as public Serializable fields with no methods or serialVersionUID. The money
 * fields are mixed: BetMoney is a double, while WinMoney is text that callers must parse before
 * use.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 投注格式
 */

public class SzcBetSimples implements Serializable {
    public int PlayTypeId;                 // 玩法类型
    public String PlayTypeName;             //玩法类型名称
    public String BetNumber;                //投注号码
    public String BetItem;                  //下拉框的选中字段
    public int BetTimes;                    //倍数
    public int BetCount;                    //注数
    public double BetMoney;                 //总金额
    public String WinMoney;                 //中奖金额
    public String PrintSp;                  //出票SP，通常用于比较重大的变化时报警。
    public String BetSp;                    //投注SP
    public String Status;                   //投注状态（赛事的开启状态，赛事的结束状态）
}
