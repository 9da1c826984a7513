package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 充值支付
 */
public class Pay {

	/**
	 * 易宝支付，返回支付页地址
	 *
	 * @param amount 金额(元)
	 * @param ip     客户端IP
	 */
	public static AppCall requestYeePay(String amount, String ip) {
		// The amount goes as a yuan string, unlike the fen integers of the SYB and JHB orders.
		return PostData.post("Pay.RequestYeePay", amount, ip);
	}

	/**
	 * 微信支付，返回支付地址
	 *
	 * @param amount 金额(元)
	 * @param ip     客户端IP
	 * @param extra  应用信息(已URL编码)
	 */
	public static AppCall requestWeChatPay(String amount, String ip, String extra) {
		return PostData.post("Pay.RequestWeChatPay", amount, ip, extra);
	}

	/**
	 * 微信H5支付，返回 {type, value}
	 *
	 * @param amount     金额(元)
	 * @param deviceInfo 设备信息(已URL编码)
	 */
	public static AppCall requestWeiXinWap(String amount, String deviceInfo) {
		return PostData.post("Pay.RequestWeiXinWap", amount, deviceInfo);
	}

	/**
	 * 网页充值地址
	 *
	 * @param payAccount 充值账户
	 * @param payChannel 充值渠道
	 * @param returnUrl  返回地址
	 */
	public static AppCall getH5RechargeUrl(String payAccount, String payChannel, String returnUrl) {
		return PostData.post("Pay.GetH5RechargeUrl", payAccount, payChannel, returnUrl);
	}

	/**
	 * SYB订单，返回支付地址
	 *
	 * @param amount  金额(分)
	 * @param payType 支付方式
	 */
	public static AppCall getSybOrder(int amount, int payType) {
		// Amount in fen, as an integer: 10 yuan is 1000.
		return PostData.post("Pay.GetSybOrder", amount, payType);
	}

	/**
	 * JHB订单
	 *
	 * @param amount 金额(分)
	 */
	public static AppCall getJhbOrder(int amount) {
		// Amount in fen: 10 yuan is 1000.
		return PostData.post("Pay.GetJhbOrder", amount);
	}

	/**
	 * 联动优势支付，返回支付页地址
	 *
	 * @param amount 金额(元)
	 */
	public static AppCall requestUmpPay(String amount) {
		// The server method is Pay.UmpPay, not Pay.RequestUmpPay.
		return PostData.post("Pay.UmpPay", amount);
	}

	/**
	 * 手机充值卡
	 *
	 * @param amount  面额(元)
	 * @param cardNo  卡号
	 * @param cardPwd 卡密
	 */
	public static AppCall phoneCard(String amount, String cardNo, String cardPwd) {
		return PostData.post("Pay.PhoneCard", amount, cardNo, cardPwd);
	}

	/**
	 * 兑换码充值
	 *
	 * @param code 兑换码
	 */
	public static AppCall redeemCode(String code) {
		return PostData.post("Pay.RedeemCode", code);
	}
}
