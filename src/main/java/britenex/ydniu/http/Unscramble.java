package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 专栏
 */
public class Unscramble {

	/**
	 * 获取专家信息列表
	 * 
	 * @param lotteryId
	 *            彩种Id
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getAuthorExpert(int lotteryId,
			int pageIndex, int pageSize) {
		return PostData.post("Unscramble.GetAuthorExpert",
				lotteryId, pageIndex, pageSize);
	}

	/**
	 * 获取今日热门专家
	 */
	public static AppCall getHotAuthorExpert() {
		return PostData.post("Unscramble.GetHotAuthorExpert");
	}

	/**
	 * 获取专栏信息
	 */
	public static AppCall getUnscramble() {
		return PostData.post("Unscramble.GetUnscramble");
	}

	/**
	 * 获取国内盈利专家(盈利榜)
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getAuthorExpertTopList(int pageIndex,
			int pageSize) {
		return PostData.post(
				"Unscramble.GetAuthorExpertTopList", pageIndex,
				pageSize);
	}

	/**
	 * 获取已付费专栏信息
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getUnscrambleInfo(int pageIndex, int pageSize) {
		return PostData.post("Unscramble.GetUnscrambleInfo",
				pageIndex, pageSize);
	}

	/**
	 * 查询专栏（根据彩种），每页20条
	 * 
	 * @param systemId
	 *            彩种Id
	 * @param authorId
	 *            专家用户名
	 * @param pageIndex
	 *            页码
	 */
	public static AppCall getUnscrambleByType(int systemId,
			long authorId, int pageIndex) {
		// Fixed leading values 20 and 0, plus an empty string before pageIndex; 20 matches the
		// page size of 20 named in the comment above.
		return PostData.post("Unscramble.GetUnscramble",
				20, 0, systemId, authorId, "", pageIndex);
	}

	/**
	 * 查看专栏详情
	 * 
	 * @param unscrambleId
	 *            专栏ID
	 */
	public static AppCall getUnscrambleBuyId(long unscrambleId) {
		return PostData.post("Unscramble.GetUnscrambleBuyId",
				unscrambleId);
	}

	/**
	 * 验证用户金额是否足够购买专栏主题（用于购买专栏前）
	 * 
	 * @param userCode
	 *            用户编码
	 * @param unscrambleId
	 *            专栏ID
	 * @param systemId
	 *            平台ID
	 */
	public static AppCall checkUserMoney(String userCode,
			int unscrambleId, int systemId) {
		return PostData.post("Unscramble.CheckUserMoney",
				userCode, unscrambleId, systemId);
	}

	/**
	 * 查看我的专栏 - 彩种购买记录
	 * 
	 * @param unscrambleId
	 *            专栏编号
	 * @param pager
	 *            当前页码
	 * @param pagesize
	 *            每页大小
	 */
	public static AppCall getUnscrambleLotteryTypeInfo(int unscrambleId,
			int pager, int pagesize) {
		// A constant 1 is appended as the fourth argument on every call.
		return PostData.post(
				"Unscramble.GetUnscrambleLotteryTypeInfo",
				unscrambleId, pager, pagesize, 1);
	}

	/**
	 * 根据编号获取专家信息（用于最近列表详情）
	 * 
	 * @param authorCodes
	 *            过滤名单
	 * @param size
	 *            要取的个数
	 * @param lotteryTypeId
	 *            彩种编号
	 * @param playTypeId
	 *            玩法编号
	 */
	public static AppCall getAuthorExpertByName(String authorCodes,
			int size, int lotteryTypeId, int playTypeId) {
		// authCodes is passed through as a single string.
		return PostData.post("Unscramble.GetAuthorExpertByName",
				authorCodes, size, lotteryTypeId, playTypeId);
	}

	/**
	 * 我的专栏记录（交易记录 关注中）
	 * 
	 * @param state
	 *            状态
	 * @param pageIndex
	 *            页码
	 * @param userCode
	 *            当前登录用户编码
	 */
	public static AppCall unscrambleBuyDetails(int state,
			int pageIndex, String userCode) {
		// The order state, page, user must match the server.
		return PostData.post(
				"Unscramble.UnscrambleBuyDetails", state,
				pageIndex, userCode);
	}
}
