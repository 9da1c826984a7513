/*
 * Static wrappers that each pass a fixed "Info." method name and the caller's data string to
 * PostData.post, and return its AppCall unchanged. Four of them (team history, standings, match
 * data, big/small odds) also pass a page index as a third argument. The class keeps no fields, so
 * its calls share no state and may run in any order.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

public class Info {
	/**
	 * GetTeamHistory : 历史交战
	 */
	public static AppCall getTeamHistory(String data, int pageIndex) {
		// pageIndex + "" turns the int into its decimal text, so 3 is sent as "3" and -1 as "-1";
		// no range check is made here.
		return PostData.post("Info.GetTeamHistory", data, pageIndex + "");
	}

	public static AppCall getStandingsData(String data, int pageIndex) {
		return PostData.post("Info.GetStandingsData", data, pageIndex + "");
	}

	public static AppCall getMatchData(String data, int pageIndex) {
		return PostData.post("Info.GetMatchData", data, pageIndex + "");
	}

	/**
	 * This paged call differs from the unpaged getOddsBigSmall below only in the method name it
	 * sends.
	 */
	public static AppCall getBigSmallOdds(String data, int pageIndex) {
		return PostData.post("Info.GetBigSmallOdds", data, pageIndex + "");
	}

	public static AppCall getMatchScores(String data) {
		return PostData.post("Info.GetMatchScores", data);
	}

	public static AppCall getLqTeamData(String data) {
		return PostData.post("Info.GetLqTeamData", data);
	}

	public static AppCall getLqMatchInfo(String data) {
		return PostData.post("Info.GetLqMatchInfo", data);
	}

	public static AppCall getOddsSf(String data) {
		return PostData.post("Info.GetOddsSf", data);
	}

	public static AppCall getOddsLetScore(String data) {
		return PostData.post("Info.GetOddsLetScore", data);
	}

	public static AppCall getOddsBigSmall(String data) {
		return PostData.post("Info.GetOddsBigSmall", data);
	}

	public static AppCall getLqStandingsData(String data) {
		return PostData.post("Info.GetLqStandingsData", data);
	}

	public static AppCall getLqTeamRanks(String data) {
		return PostData.post("Info.GetLqTeamRanks", data);
	}
    //大小球详情
    public static AppCall getOddsBigSmallDetail(String data) {
        // Like the other Detail calls, it uses the one-argument form, with no page index.
        return PostData.post("Info.GetOddsBigSmallDetail", data);
    }
    //让分数详情
    public static AppCall getOddsLetScoreDetail(String data) {
        return PostData.post("Info.GetOddsLetScoreDetail", data);
    }
    //胜负详情
    public static AppCall getOddsSfDetail(String data) {
        return PostData.post("Info.GetOddsSfDetail", data);
    }
}
