package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 方案
 */
public class Scheme {

	/**
	 * 用户可复制方案的概况 (是否展示, 方案数)
	 *
	 * @param userCode 用户名
	 */
	public static AppCall getReplicableCountByUserCode(String userCode) {
		return PostData.post("Scheme.GetReplicableCountByUserCode", userCode);
	}

	/**
	 * 用户可复制的方案列表
	 *
	 * @param userCode  用户名
	 * @param pageSize  每页数量
	 * @param pageIndex 页码
	 */
	public static AppCall getReplicableSchemesByUserCode(String userCode, int pageSize, int pageIndex) {
		// pageSize comes before pageIndex here; getBetSingle takes them the other way round.
		return PostData.post("Scheme.GetReplicableSchemesByUserCode", userCode, pageSize, pageIndex);
	}

	/**
	 * 方案的出票明细
	 *
	 * @param gameId    方案 id
	 * @param pageIndex 页码
	 * @param pageSize  每页数量
	 */
	public static AppCall getBetSingle(int gameId, int pageIndex, int pageSize) {
		// pageIndex comes before pageSize, unlike getReplicableSchemesByUserCode.
		return PostData.post("Scheme.GetBetSingle", gameId, pageIndex, pageSize);
	}
}
