package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 用户
 */
public class User {

	/**
	 * 查询充值记录
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页记录数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param status
	 *            状态 (1：申请中 2：处理中 3：成功 4：失败)
	 * @param userCode
	 *            用户编码
	 */
	public static AppCall getPayList(int pageIndex, int pageSize,
			String startTime, String endTime, int status, String userCode) {
		// status uses 1 to 4 as documented above; times are passed as strings without checks.
		return PostData.post("User.GetPayList",
				pageIndex, pageSize, startTime, endTime, status, userCode);
	}

	/**
	 * 提现记录查询
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页记录数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public static AppCall getDistillList(int pageIndex, int pageSize,
			String startTime, String endTime) {
		return PostData.post("User.GetDistillList",
				pageIndex, pageSize, startTime, endTime);
	}

	/**
	 * 认证邮箱
	 * 
	 * @param email
	 *            邮箱短地址
	 */
	public static AppCall getEmailCheckUrl(String email) {
		return PostData.post("User.GetEmailCheckUrl", email);
	}

	/**
	 * 绑定手机-获取短信验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param type:2 绑定手机
	 */
	public static AppCall getMobileCode(String mobile, String checkCode,
			int type) {
		return PostData.post("User.GetMobileCode", mobile, checkCode, type);
	}

	/**
	 * 绑定手机
	 * 
	 * @param code
	 *            验证码
	 */
	public static AppCall bindMobile(String code) {
		return PostData.post("User.BindMobile", code);
	}

	/**
	 * 绑定身份证
	 * 
	 * @param cName
	 *            真实姓名
	 * @param cardId
	 *            身份证号码
	 */
	public static AppCall editIdentity(String cName, String cardId) {
		return PostData.post("User.EditIdentity", cName, cardId);
	}

	/**
	 * 联动优势支付url
	 * 
	 * @param orderId
	 *            商户订单号
	 * @param txnAmt
	 *            交易金额 格式为：12.00元
	 * @param userCode
	 *            用户名
	 */
	public static AppCall getUmpRequestUrl(String orderId, String txnAmt,
			String userCode) {
		// Uses an OnlinePay prefix rather than User; the amount is a preformatted string.
		return PostData.post("OnlinePay.Ump.GetRequestUrl",
				orderId, txnAmt, userCode);
	}

	/**
	 * 忘记密码重置
	 * 
	 * @param userCode
	 *            用户名
	 * @param mode
	 *            重置方式 1：根据邮箱 2：根据手机
	 * @param nPassword
	 *            新密码
	 * @param checkCode
	 *            验证码
	 */
	public static AppCall resetLoginPass(String userCode, int mode,
			String nPassword, String checkCode) {
		return PostData
				.post("User.ResetLoginPass", userCode, mode, nPassword, checkCode);
	}

	/**
	 * 修改登录密码
	 * 
	 * @param userCode
	 *            用户名
	 * @param oPassword
	 *            旧密码
	 * @param nPassword
	 *            新密码
	 */
	public static AppCall updateLoginPass(String userCode,
			String oPassword, String nPassword) {
		return PostData.post("User.UpdateLoginPass",
				userCode, oPassword, nPassword);
	}

	public static AppCall getMessageList(int pageIndex, int pageSize,
			boolean unRead, boolean today) {
		// The booleans are serialised as JSON true and false.
		return PostData.post("User.GetMessageList", pageIndex,
				pageSize, unRead, today);
	}

	/**
	 * 获取指定站内信
	 * 
	 * @param id
	 *            站内信ID
	 */
	public static AppCall getMessageById(int id) {
		return PostData.post("User.GetMessageById", id);
	}

	/**
	 * 修改站内信状态
	 */
	public static AppCall updateMessageById(int id, int status) {
		return PostData.post("User.UpdateMessageById", id,
				status);
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 *            用户编号
	 * @param pass
	 *            密码
	 * @param verificationCode
	 *            图片验证码
	 */
	public static AppCall login(String userName, String pass,
			String verificationCode, String imei) {
		// The password is sent in the parameter list and is also covered by the signature.
		return PostData.post("User.Login", userName, pass,
				verificationCode, imei);
	}

	/**
	 * 意见反馈
	 * 
	 * @param systemId
	 *            平台Id
	 * @param title
	 *            建议标题
	 * @param text
	 *            建议内容
	 * @param conatactWay
	 *            联系方式
	 */
	public static AppCall suggestAdd(int systemId, String title,
			String text, String conatactWay) {
		return PostData.post("User.SuggestAdd", systemId,
				title, text, conatactWay);
	}

	/**
	 * 意见反馈 - 按日期查找我的意见反馈
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 * @param startTime
	 *            起始日期 yyyy-MM-dd
	 * @param endTime
	 *            结束日期 yyyy-MM-dd
	 */
	public static AppCall getMySuggest(int systemId, int pagerIndex,
			int pagerSize, String startTime, String endTime) {
		return PostData.post("User.GetMySuggest", systemId,
				pagerIndex, pagerSize, startTime, endTime);
	}

	/**
	 * 意见反馈 - 按FeedbackId查找我的意见反馈
	 * 
	 * @param feedbackId
	 *            意见反馈Id
	 */
	public static AppCall getSuggestById(int feedbackId) {
		return PostData.post("User.GetSuggestById", feedbackId);
	}

	/**
	 * 手动处理提现
	 * 
	 * @param cashID
	 *            提现Id
	 * @param status
	 *            状态 1:处理成功 2:处理失败
	 */
	public static AppCall distillHandle(int cashID, int status,
			String remark) {
		// status 1 means success and 2 means failure.
		return PostData.post("User.DistillHandle", cashID,
				status, remark);
	}

	/**
	 * 修改头像
	 * 
	 * @param url
	 *            图片地址
	 */
	public static AppCall editImgFace(String url) {
		return PostData.post("User.EditImgFace", url);
	}

	/**
	 * 修改用户头像地址不登录
	 * 
	 * @param url
	 *            用户头像地址
	 * @param userCode
	 *            用户名
	 */
	public static AppCall editImgFaceUnCheckLogin(
			String url, String userCode) {
		return PostData.post("User.EditImgFaceUnCheckLogin",
				url, userCode);
	}

	/**
	 * 用手机号码快速注册会员
	 * 
	 * @param mobile
	 *            手机号码
	 * @param CheckCode
	 *            验证码
	 * @param InviteUserCode
	 *            邀请用户编号
	 * @param Source
	 *            注册来源
	 * @param authToken
	 *            校验标识符
	 * @param refURL
	 *            推荐url
	 */
	public static AppCall mobileRegist(String mobile,
			String CheckCode, String InviteUserCode, String Source,
			int authToken, String refURL, String refDomain) {
		// authToken here is a caller-supplied int argument, separate from the App.authToken
		// prepended by PostData.
		return PostData.post("User.MobileRegist", mobile,
				CheckCode, InviteUserCode, Source, authToken, refURL,
				refDomain);
	}

	/**
	 * 查询账单明细
	 * 
	 * @param typeId
	 *            游戏类型
	 * @param pager
	 *            页码
	 * @param beginTime
	 *            查询开始时间
	 * @param endTime
	 *            查询结束时间
	 */
	public static AppCall getAccountDetails(int typeId, int pager,
			String beginTime, String endTime) {
		return PostData.post("User.GetAccountDetails", typeId,
				pager, beginTime, endTime);
	}

	/**
	 * 找回用户名
	 * 
	 * @param email
	 *            邮箱地址
	 * @param mobile
	 *            手机号
	 */
	public static AppCall findUName(String email, String mobile) {
		return PostData.post("User.FindUName", email, mobile);
	}

	/**
	 * 获取未读站内短信个数
	 */
	public static AppCall getUnreadSmsSiteCount() {
		// Uses the Sms namespace despite living in User.
		return PostData.post("Sms.GetUReadSmsSiteCount");
	}

	/**
	 * 用户推荐设置
	 */
	public static AppCall getRecommendSetting(int bInviteRecommend) {
		return PostData.post("User.RecommendSetting",
				bInviteRecommend);
	}

	/**
	 * 手机快速注册 2
	 * 
	 * @param mobile
	 *            手机号码
	 * @param CheckCode
	 *            验证码
	 * @param InviteUserCode
	 *            邀请用户编号
	 * @param Source
	 *            注册来源
	 * @param authToken
	 *            校验标识符
	 * @param refURL
	 *            推荐url
	 * @param refDomain
	 *            推荐域
	 * @param imei
	 *            设备号
	 */
	public static AppCall mobileRegist2(String mobile,
			String CheckCode, String passWord, String InviteUserCode, String Source,
			int authToken, String refURL, String refDomain, String imei) {
		// Differs from mobileRegist by adding a password after the check code and the imei at the
		// end.
		return PostData.post("User.MobileRegist2", mobile,
				CheckCode, passWord, InviteUserCode, Source, authToken, refURL,
				refDomain, imei);
	}

	/**
	 * 检查注册用户昵称是否被占用
	 * 
	 * @param nName
	 *            注册昵称
	 */
	public static AppCall checkNickName(String nName) {
		return PostData.post("User.CheckNickName", nName);
	}

	/**
	 * 修改昵称
	 * 
	 * @param nName
	 *            注册昵称
	 * @param userCode
	 *            用户名
	 */
	public static AppCall editNickName(String nName, String userCode) {
		return PostData.post("User.EditNickName", nName,
				userCode);
	}

	/**
	 * 修改昵称
	 * 
	 * @param nName
	 *            昵称
	 */
	public static AppCall modifyName(String nName) {
		return PostData.post("User.ModifyName", nName);
	}

	/**
	 * 获取登录用户详细
	 */
	public static AppCall getLoginedUserInfo() {
		return PostData.post("User.GetLoginedUserInfo");
	}

	/**
	 * 登出
	 */
	public static AppCall logout() {
		return PostData.post("User.Logout");
	}

	/**
	 * 获取跟单最高的用户列表
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 */
	public static AppCall getFollowHot(int pagerIndex, int pagerSize) {
		return PostData.post("User.GetFollowHot", pagerIndex,
				pagerSize);
	}

	/**
	 * 获取保底最高的用户列表
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 */
	public static AppCall getKeepHot(int pagerIndex, int pagerSize) {
		return PostData.post("User.GetKeepHot", pagerIndex,
				pagerSize);
	}

	/**
	 * 获取人气最高的用户列表
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 */
	public static AppCall getStarHot(int pagerIndex, int pagerSize) {
		return PostData.post("User.GetStarHot", pagerIndex,
				pagerSize);
	}

	/**
	 * 查询用户是否可以代购
	 * 
	 * @param authorCode
	 *            专家昵称
	 */
	public static AppCall getUserCobuy(String authorCode) {
		return PostData.post("User.GetUserCobuy", authorCode);
	}

	/**
	 * 跟单设置
	 * 
	 * @param authorCode
	 *            专家昵称
	 * @param minLotteryCount
	 *            最低倍投
	 * @param maxLotteryCount
	 *            最高倍投
	 * @param followCount
	 *            跟单量
	 * @param isKeepFollow
	 *            是否保底设置
	 * @param maxKeepMoney
	 *            最高保底金额
	 */
	public static AppCall followUpdate(String authorCode,
			int minLotteryCount, int maxLotteryCount, int followCount,
			int isKeepFollow, int maxKeepMoney) {
		return PostData.post("User.FollowUpdate", authorCode,
				minLotteryCount, maxLotteryCount, followCount, isKeepFollow,
				maxKeepMoney);
	}

	/**
	 * 查询我关注的人和被打赏的人
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 */
	public static AppCall getMyFollow(int pagerIndex, int pagerSize) {
		return PostData.post("User.GetMyFollow", pagerIndex,
				pagerSize);
	}

	/**
	 * 查询关注我和打赏的人
	 * 
	 * @param pagerIndex
	 *            当前页码
	 * @param pagerSize
	 *            每页大小
	 */
	public static AppCall getFollowMe(int pagerIndex, int pagerSize) {
		return PostData.post("User.GetFollowMe", pagerIndex,
				pagerSize);
	}

	/**
	 * 关注用户
	 */
	public static AppCall followUse(int type, boolean code) {
		// Sends a boolean named code as the second argument.
		return PostData.post("User.FollowUse", type, code);
	}

	/**
	 * 设置支付密码显示类型
	 * 
	 * @param userCode
	 *            用户名
	 * @param showType
	 *            显示类型
	 */
	public static AppCall updatePaywordShowType(
			String userCode, int showType) {
		return PostData.post(
				"User.UpdatePaywordShowType", userCode,
				showType);
	}

	/**
	 * 修改支付密码
	 * 
	 * @param userCode
	 *            用户名
	 * @param oPassword
	 *            旧密码
	 * @param nPassword
	 *            新密码
	 * @param validType
	 *            校验码方式- 0:短信验证 1:邮箱验证
	 */
	public static AppCall updatePayword(String userCode,
			String oPassword, String nPassword, int validType) {
		// validType 0 means SMS and 1 means email.
		return PostData
				.post("User.UpdatePayword", userCode,
						oPassword, nPassword, validType);
	}

	/**
	 * 打赏
	 * 
	 * @param byUserCode
	 *            被打赏用户名
	 * @param amount
	 *            打赏金额
	 * @param payword
	 *            用户支付密码
	 */
	public static AppCall reward(String byUserCode, double amount,
			String payword) {
		// Same name as Talk.reward but calls User.Reward with a user code instead of a talk id.
		return PostData.post("User.Reward", byUserCode,
				amount, payword);
	}

	/**
	 * 删除关注
	 * 
	 * @param code
	 *            用户名
	 */
	public static AppCall deleteFollow(String code) {
		return PostData.post("User.DeleteFollow", code);
	}

	/**
	 * 设置支付密码
	 * 
	 * @param validCodeType
	 *            校验码方式- 0:短信验证 1:邮箱验证
	 * @param newPayPassWord
	 *            新支付密码
	 * @param validCode
	 *            验证码
	 */
	public static AppCall setPayword(int validCodeType,
			String newPayPassWord, String validCode) {
		return PostData.post("User.SetPayword", validCodeType,
				newPayPassWord, validCode);
	}

	/**
	 * 发送修改支付密码短信
	 */
	public static AppCall resetPaywordSendMobileCode() {
		return PostData.post("User.ResetPaywordSendMobileCode");
	}

	/**
	 * 重置支付密码验证
	 * 
	 * @param key
	 *            随机码，由获取手机验证码接口获取
	 * @param authcode
	 *            验证码
	 */
	public static AppCall resetPaywordCheck(String key, String authcode) {
		return PostData.post("User.ResetPaywordCheck", key,
				authcode);
	}

	/**
	 * 重置登陆密码发送短信
	 * 
	 * @param userCode
	 *            用户名
	 */
	public static AppCall resetPasswordSendMobileCode(String userCode) {
		return PostData.post("User.ResetPasswordSendMobileCode",
				userCode);
	}

	/**
	 * 重置登陆密码验证
	 * 
	 * @param key
	 *            随机码，由获取手机验证码接口获取
	 * @param authcode
	 *            验证码
	 */
	public static AppCall resetPasswordCheck(String key, String authcode) {
		return PostData.post("User.ResetPasswordCheck", key,
				authcode);
	}

	/**
	 * 微信登录
	 * 
	 * @param partnerType
	 *            登录方式
	 * @param openId
	 *            授权ID
	 * @param openIdType
	 *            openId来源
	 * @param Source
	 *            用户来源
	 * @param Partner
	 *            合作者
	 * @param InviteUserCode
	 *            邀请人Code
	 */
	public static AppCall weiXinLogin(int partnerType, String openId,
			String openIdType, int Source, String Partner,
			String InviteUserCode) {
		// Passes true as the first element, so it becomes the method slot after the prepended
		// items, and the cache key also includes it.
		return PostData
				.post(true, "Partner.WeiXinLogin", partnerType,
						openId, openIdType, Source, Partner, InviteUserCode);
	}

	/**
	 * 手机验证码登陆
	 * 
	 * @param mobile
	 *            手机号码
	 * @param checkCode
	 *            验证码
	 */
	public static AppCall mobileCodeLogin(String mobile, String checkCode) {
		return PostData.post("User.MobileCodeLogin", mobile, checkCode);
	}

	/**
	 * 获取手机登录验证码
	 * 
	 * @param mobile
	 *            手机号码
	 */
	public static AppCall getLoginMobileCode(String mobile) {
		return PostData.post("User.GetLoginMobileCode", mobile);
	}

	/**
	 * 兑现红包
	 * 
	 * @param userCode
	 *            用户名
	 * @param code
	 *            红包代码
	 */
	public static AppCall useCouponByUserCode(String userCode, String code) {
		// The user code is sent explicitly rather than taken from the session.
		return PostData
				.post("User.UseCouponByUserCode", userCode, code);
	}

	/**
	 * 判断专家是否有资格入驻
	 */
	public static AppCall isExpertAdvice() {
		return PostData.post("User.IsExpertAdvice");
	}

}
