/*
 * Gives the rest of the app one static method per lottery request: each forwards a fixed dotted
 * method name, such as "Lottery.GetLots", followed by its own arguments in parameter order, to
 * PostData.post and returns the AppCall it gets back. loadMissHots and loadOpenNumber go through
 * PostData.postAsync with an AppCallListener instead and return nothing, so their outcome reaches
 * the caller only through that listener. No state is kept here, so the methods can be called in
 * any order.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.interf.AppCallListener;

public class Lottery {
    ///Api.Lottery 彩票相关
    public static AppCall getCanChase(int lotId){
        return PostData.post("Lottery.GetCanChase",lotId);
    };
    public static AppCall getMatchs(int lotId,int playId){
        return PostData.post("Lottery.GetMatchs",lotId,playId);
    };
    public static AppCall getStartTime(){
        // The name carries the System prefix rather than Lottery, so keep it exactly as written if
        // this method is moved or renamed.
        return PostData.post("System.StartTime");
    }
    public static AppCall getLots(){
        return PostData.post("Lottery.GetLots");
    }
    //最近15条中奖方案
    public static AppCall getLastTopWinSchemes(){
        // The literal 15 is the only value sent, so callers cannot ask for a different count.
        return PostData.post("Lottery.GetLastTopWinSchemes",15);
    }

    public static AppCall getCurrIssue(int lotId){
        return PostData.post("Lottery.GetCurrIssue",lotId);
    }

    /**
     * Forwards all 24 parameters after "Lottery.Buy" in declaration order. Only the values are
     * passed, not their names, so position alone identifies each one. Adding, removing or
     * reordering a parameter means changing the signature and the post argument list together.
     */
    public static AppCall buy(int lotId, int playId, int issueCount, int betMoney,
                              String betNumber, int betTimes, int chaseCount,
                              int winStop, int isSplit, int isPublic,
                              int chaseId, int sysType, int pickType,
                              int pickCount, String issueStartedForCopy, int sellerId,
                              int sessionId, boolean isRobot, int betCount,
                              int compose, String betOptions,
                              int touziMode, boolean isBb, String mids){
        return PostData.post("Lottery.Buy",lotId,playId,issueCount,
                betMoney,betNumber,betTimes,chaseCount,
                winStop,isSplit,isPublic,
                chaseId,sysType,pickType,
                pickCount,issueStartedForCopy,sellerId,
                sessionId,isRobot,betCount,
                compose,betOptions,
                touziMode,isBb,mids);
    }
    /**
     * Sends the same 24 values in the same order as buy, then appends bbPlays, under
     * "Lottery.NewBuy". Keep the shared prefix identical to buy when editing either method.
     */
    public static AppCall newBuy(int lotId, int playId, int issueCount, int betMoney,
                                 String betNumber, int betTimes, int chaseCount,
                                 int winStop, int isSplit, int isPublic,
                                 int chaseId, int sysType, int pickType,
                                 int pickCount, String issueStartedForCopy, int sellerId,
                                 int sessionId, boolean isRobot, int betCount,
                                 int compose, String betOptions,
                                 int touziMode, boolean isBb, String mids,String bbPlays){
        return PostData.post("Lottery.NewBuy",lotId,playId,issueCount,
                betMoney,betNumber,betTimes,chaseCount,
                winStop,isSplit,isPublic,
                chaseId,sysType,pickType,
                pickCount,issueStartedForCopy,sellerId,
                sessionId,isRobot,betCount,
                compose,betOptions,
                touziMode,isBb,mids,bbPlays);
    }
    //开奖信息
    public static AppCall getLastIssue(int lotId){
        return PostData.post("Lottery.GetLastIssue",lotId);
    }
    //遗漏数据
    public static AppCall getMissingOut(int lotId){
        return PostData.post("Lottery.GetMissingOut",lotId);
    }
    public static AppCall getMissHots(int lotId){
        return PostData.post("Lottery.GetMissHots",lotId);
    }
    /**
     * Asynchronous counterpart of getMissHots with the same method name and argument; it returns
     * nothing, so the result has to be handled in the listener.
     */
    public static void loadMissHots(AppCallListener listener, int lotId){
        PostData.postAsync(listener, "Lottery.GetMissHots", lotId);
    }

    public static AppCall getAddWinMoney(int lotId) {
        return PostData.post("Lottery.GetAddWinMoney",lotId);
    }

    public static AppCall getLastTop20WinNews(int lotId) {
        return PostData.post("Lottery.GetLastTop20WinNews",lotId);
    }
    public static AppCall getAppGpLotIds(){
        return PostData.post("Lottery.GetAppGpLotIds");
    }
    public static AppCall getOpenNumber(int lotId, int type){
       return PostData.post("Lottery.GetOpenNumber",lotId,type);
    }
    /**
     * Asynchronous counterpart of getOpenNumber, sending the same name, lotId and type.
     */
    public static void loadOpenNumber(AppCallListener listener, int lotId, int type){
        PostData.postAsync(listener, "Lottery.GetOpenNumber",lotId,type);
    }
    //获取投注和跟单可以选的玩法类型
    public static AppCall getLotPlayTypes(int lotId){
        return PostData.post("Lottery.GetLotPlayTypes",lotId);
    };
    //【过关盘口】赔率信息
    public static AppCall getMatchBetSps(String mids){
        return PostData.post("Lottery.GetMatchBetSps",mids);
    };
    /*
    * lotid
    * userid
    * roomid
    * code = ""
    */
    public static AppCall getCopyChaseByLotId(int lotId, int userId, int roomId){
        // Callers supply only the first three values; the trailing empty string is always sent in
        // the fourth position and cannot be changed from outside.
        return PostData.post("Lottery.GetCopyChaseByLotId",lotId,userId,roomId,"");
    }
}
