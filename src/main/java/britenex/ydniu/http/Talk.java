package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 闲聊
 */
public class Talk {

	/**
	 * 获取闲聊列表
	 * 
	 * @param isCreateTime
	 *            是否以创建的时间顺序做排列
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getTalkDataNew(int isCreateTime,
			int pageIndex, int pageSize) {
		// Sent in the order flag, page, size; the server matches parameters by position.
		return PostData.post("Talk.GetTalkDataNew",
				isCreateTime, pageIndex, pageSize);
	}

	/**
	 * 获取未读文章的条数
	 * 
	 * @param userCode
	 *            用户名
	 * @param talkTime
	 *            最后一次更新数据的时间
	 */
	public static AppCall getUserTalkCountUnCheckLogin(
			String userCode, String talkTime) {
		// A null talkTime is replaced by the string "0" so the server always receives a value.
		return PostData.post(
				"Talk.GetUserTalkCountUnCheckLogin", userCode,
				talkTime == null ? "0" : talkTime);
	}

	/**
	 * 获取未读消息个数
	 * 
	 * @param category
	 *            分类的id 0-所有 1-回复和@ 讨论 2-评论
	 */
	public static AppCall getUnReadNoticeCount(int category) {
		return PostData.post("Talk.GetUnReadNoticeCount",
				category);
	}

	/**
	 * 帖子点关注
	 * 
	 * @param code
	 *            用户名
	 * @param talkId
	 *            主题的Id
	 */
	public static AppCall attentionUnCheckLogin(
			String code, String talkId) {
		return PostData.post("Talk.AttentionUnCheckLogin",
				code, talkId);
	}

	/**
	 * 根据标签获取闲聊评论
	 * 
	 * @param sortCode
	 *            标签
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getTalkReplyByCode(String sortCode,
			int pageIndex, int pageSize, String userCode) {
		// userCode is accepted but never sent; only sortCode, pageIndex and pageSize reach the
		// server.
		return PostData.post(
				"Talk.GetTalkReplyByCode", sortCode,
				pageIndex, pageSize);
	}

	/**
	 * 根据userCode获取用户发布的闲聊列表
	 * 
	 * @param userCode
	 *            用户编码
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getTalkDataByCodeUnCheckLogin(
			String userCode, int pageIndex, int pageSize,
			String myUserCode) {
		// A null myUserCode is sent as "0".
		myUserCode = myUserCode == null ? "0" : myUserCode;
		return PostData.post(
				"Talk.GetTalkDataByCodeUnCheckLogin", userCode,
				pageIndex, pageSize, myUserCode);
	}

	/**
	 * 获取@ 回复我的消息
	 */
	public static AppCall getAtTheyUnCheckLogin(String id,
			int type, int userType, String myUserCode) {
		// Same "0" default for myUserCode as the call above.
		myUserCode = myUserCode == null ? "0" : myUserCode;
		return PostData.post("Talk.GetAtTheyUnCheckLogin", id,
				type, userType, myUserCode);
	}

	/**
	 * 获取我发布的@ 发布@消息列表
	 */
	public static AppCall getAtUserUnCheckLogin(String id,
			int type, int userType, String myUserCode) {
		// Here myUserCode has no default, so a null is sent as JSON null.
		return PostData.post("Talk.GetAtUserUnCheckLogin", id,
				type, userType, myUserCode);
	}

	/**
	 * 获取闲聊详情
	 * 
	 * @param talkId
	 *            闲聊主题的Id
	 */
	public static AppCall getTalkByIdNew(long talkId) {
		return PostData.post("Talk.GetTalkByIdNew", talkId);
	}

	/**
	 * 获取闲聊某个主题下的详情
	 * 
	 * @param talkId
	 *            闲聊主题的Id
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getTalkReplyDataNew(int talkId,
			int pageIndex, int pageSize) {
		return PostData.post("Talk.GetTalkReplyDataNew",
				talkId, pageIndex, pageSize);
	}

	/**
	 * 获取打赏用户列表
	 */
	public static AppCall getRewardUsers(long talkId) {
		return PostData.post("Talk.GetRewardUsers", talkId);
	}

	/**
	 * 闲聊发布(@)
	 * 
	 * @param systemId
	 *            平台ID
	 * @param sortCode
	 *            闲聊标签码
	 * @param talkTitle
	 *            标题
	 * @param talkContent
	 *            闲聊正文
	 * @param longintro
	 *            长内容，格式为json
	 */
	public static AppCall launchTalkAt(int systemId,
			String sortCode, String talkTitle, String talkContent,
			String longintro) {
		// The remote name is spelled as written; it must match the server exactly.
		return PostData.post("Talk.LanuchTalkAt", systemId,
				sortCode, talkTitle, talkContent, longintro);
	}

	/**
	 * 回帖(回复@)
	 * 
	 * @param talkId
	 *            帖子ID
	 * @param targetUserCode
	 *            被转发者的标识码
	 * @param replyContent
	 *            回复内容
	 * @param refTargetUserNames
	 *            引用的用户名，以","分割
	 */
	public static AppCall replyTalkAt(long talkId,
			String targetUserCode, String replyContent,
			String refTargetUserNames) {
		return PostData.post("Talk.ReplyTalkAt", talkId,
				targetUserCode, replyContent, refTargetUserNames);
	}

	/**
	 * 帖子点赞
	 * 
	 * @param talkId
	 *            帖子ID
	 * @param userCode
	 *            用户名
	 */
	public static AppCall pointLikeTalkUnCheckLogin(
			long talkId, String userCode) {
		return PostData.post(
				"Talk.PointLikeTalkUnCheckLogin", talkId,
				userCode);
	}

	/**
	 * 举报主贴
	 * 
	 * @param talkId
	 *            帖子ID
	 * @param content
	 *            不发送到服务端
	 * @param userCode
	 *            用户名
	 */
	public static AppCall reportTalkUnCheckLogin(
			int talkId, String content, String userCode) {
		// content is not sent, matching its parameter description; only talkId and userCode reach
		// the server.
		return PostData.post(
				"Talk.ReportTalkUnCheckLogin", talkId,
				userCode);
	}

	/**
	 * 修改用户提示未读的回复数
	 * 
	 * @param replyId
	 *            回复Id
	 * @param userCode
	 *            用户名
	 */
	public static AppCall readReplyUnCheckLogin(
			long replyId, String userCode) {
		return PostData.post(
				"Talk.ReadReplyUnCheckLogin", replyId,
				userCode);
	}

	/**
	 * 主贴回复 整合@功能
	 */
	public static AppCall writeReplyMsgAt(long talkId,
			long pointer, String userCode, String content, int type) {
		// The remote name is spelled as written; it must match the server exactly.
		return PostData.post("Talk.WirteReplayMsgAt",
				talkId, pointer, userCode, content, type);
	}

	/**
	 * 获取闲聊版块
	 * 
	 * @param is 是否获取最新
	 */
	public static AppCall getTalkModule(String is) {
		return PostData.post("Talk.GetTalkModule", is);
	}

	/**
	 * 新版通知消息
	 * 
	 * @param category
	 *            分类的id 0-所有 1-回复和@ 讨论 2-评论 3-系统公告 4-专栏动态 5-修改手机号码 6-打赏 7-续打 8-推荐
	 * @param talkId
	 *            主题id
	 */
	public static AppCall getNoticesNew(int category,
			int talkId) {
		return PostData.post("Talk.GetNoticesNew", category,
				talkId);
	}

	/**
	 * 发送打赏
	 * 
	 * @param talkId
	 *            帖子ID
	 * @param amount
	 *            金额
	 * @param followTime
	 *            跟打次数
	 */
	public static AppCall reward(int talkId, double amount,
			int followTime, String payword) {
		// amount is a double and is serialised as a JSON number, for example 5.0.
		return PostData.post("Talk.Reward", talkId, amount,
				followTime, payword);
	}

	/**
	 * 获取打赏列表
	 * 
	 * @param pageIndex
	 *            页码
	 */
	public static AppCall getRewards(int pageIndex, String userCode) {
		return PostData.post("Talk.GetRewards", pageIndex,
				userCode);
	}

	/**
	 * 获取今日打赏总金额
	 * 
	 * @param talkId
	 *            帖子ID
	 */
	public static AppCall getTodayRewardSumMoney(int talkId) {
		return PostData.post("Talk.GetTodayRewardSumMoney",
				talkId);
	}

	/**
	 * 获取闲聊某个主题下的详情
	 * 
	 * @param talkId
	 *            闲聊主题的Id
	 */
	public static AppCall getTalkReplyDataNewById(int talkId) {
		// Same remote method as getTalkReplyDataNew but with only one argument.
		return PostData.post("Talk.GetTalkReplyDataNew", talkId);
	}

	/**
	 * 发起方案 - 闲聊发布
	 * 
	 * @param type
	 *            平台ID
	 * @param lotteryCode
	 *            彩种Code
	 * @param playCode
	 *            playCode标志码
	 */
	public static AppCall launchScheme(int type,
			String lotteryCode, int playCode) {
		return PostData.post("Talk.LaunchScheme", type,
				lotteryCode, playCode);
	}

	/**
	 * 我的打赏列表
	 * 
	 * @param category
	 *            分类的id 0-所有 5-跟打榜
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页条数
	 */
	public static AppCall getRewardList(int category,
			int pageIndex, int pageSize) {
		return PostData.post("Talk.GetRewardList", category,
				pageIndex, pageSize);
	}

	/**
	 * 我的获赏列表
	 * 
	 * @param category
	 *            分类的id 0-所有 5-跟打榜
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页条数
	 */
	public static AppCall getAwardeeList(int category,
			int pageIndex, int pageSize) {
		return PostData.post("Talk.GetAwardeeList", category,
				pageIndex, pageSize);
	}

	/**
	 * 关注的人的帖子
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页数量
	 */
	public static AppCall getMyAttentionTalkData(int pageIndex,
			int pageSize) {
		return PostData.post("Talk.GetMyAttentionTalkData",
				pageIndex, pageSize);
	}

	/**
	 * 查询我关注的人是否有新方案
	 * 
	 * @param talkTime
	 *            最后一次更新数据的时间
	 */
	public static AppCall getMyAttentionTalkCount(String talkTime) {
		return PostData.post("Talk.GetMyAttentionTalkCount",
				talkTime);
	}

	/**
	 * Category comes first, followed by paging, in the same order as the related list calls.
	 */
	public static AppCall getRewardAndAwardeeList(int category,
			int pageIndex, int pageSize) {
		return PostData.post("Talk.GetRewardAndAwardeeList",
				category, pageIndex, pageSize);
	}
}
