/*
 * Wraps match and live-score requests as static methods that forward a fixed method name and their
 * arguments to PostData.post and return its AppCall. loadBuyedMatchInfo is the exception: it uses
 * PostData.postAsync and reports through the given listener. Nothing is stored between calls.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.interf.AppCallListener;

public class Matchs {
    //获取比分直播
    public static AppCall getMatchBf(String mids){
        return PostData.post("Matchs.GetMatchBf",mids);
    }

    public static AppCall getLive(int lotId, int date){
        return PostData.post("Matchs.GetLive",lotId,date);
    }

    public static AppCall getVedios(String mids){
        // Uses the Vedio prefix rather than Matchs, even though it lives in this class.
        return PostData.post("Vedio.GetVedios",mids);
    }

    public static AppCall getMatchZq(int lotId,int typeId){
        return PostData.post("Matchs.GetMatchZq",lotId,typeId);
    }

    public static AppCall getGuessTeams(int lotId,int typeId){
        return PostData.post("Matchs.GetGuessTeams",lotId,typeId);
    }

    public static AppCall getLiveBetradar(int lotId, int type, int showtime, int state, String terms, int startId, int pageSize){
        return PostData.post("Matchs.LiveBetradar",lotId,type,showtime,state,terms,startId,pageSize);
    }

    public static AppCall getMatchIssues(int lotId){
        return PostData.post("Matchs.GetMatchIssues",lotId);
    }

    public static AppCall getMatchIssuesForLot(int lotId, int playId){
        // Sends the same "Matchs.GetMatchIssues" name as getMatchIssues but adds playId as a
        // second value, so the two requests differ only in argument count.
        return PostData.post("Matchs.GetMatchIssues",lotId,playId);
    }
    public static void loadBuyedMatchInfo(AppCallListener listener, int id){
        PostData.postAsync(listener, "Matchs.GetBuyedMatchInfoId",id);
    }
    public static AppCall getMatchHeader(int lotId,int showtime){
        return PostData.post("Matchs.GetMatchHeader",lotId,showtime);
    }
}
