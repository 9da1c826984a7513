package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

/**
 * 系统服务
 */
public class SystemServer {
	/**
	 * 获取所有银行名称 可用于银行账号 设置提现
	 */
	public static AppCall getBankName() {
		// Calls without arguments share one signature for every call, so a pooled response may be
		// returned repeatedly.
		return PostData.post("System.GetBankName");
	}

	/**
	 * 获取所有省份名称
	 */
	public static AppCall getProvinceName() {
		return PostData.post("System.GetProvinceName");
	}

	/**
	 * 获取一个省下所有市
	 * 
	 * @param provinceName
	 *            省名称
	 */
	public static AppCall getCityName(String provinceName) {
		// A null province is still sent and signed as JSON null.
		return PostData.post("System.GetCityName", provinceName);
	}

	/**
	 * 获取支行集合
	 * 
	 * @param bankName
	 *            银行名称
	 * @param provinceName
	 *            省名称
	 * @param cityName
	 *            市名称
	 */
	public static AppCall getBranchName(String bankName,
			String provinceName, String cityName) {
		return PostData.post("System.GetBranchName",
				bankName, provinceName, cityName);
	}

	/**
	 * 发送app报错
	 * 
	 * @param title
	 *            标题 例 如:闲聊模块 查看闲聊评论列表出错
	 * @param ex
	 *            报错异常
	 */
	public static AppCall sendAppException(String title,
			String ex) {
		// Reporting goes through the same post path, so a failure returns null and the report is
		// dropped.
		return PostData.post("System.SendAppException",
				title, ex);
	}

	/**
	 * 获取客服电话
	 */
	public static AppCall getCustomServicePhone() {
		return PostData.post("System.CustomServicePhone");
	}

	/**
	 * 获取充值渠道新版本
	 */
	public static AppCall getRechargeChannelsV2(int type) {
		// The remote name is spelled as written here and must match the server, so do not correct
		// the spelling.
		return PostData.post("System.RechagreChannelsV2", type);
	}

	/**
	 * 取得服务器列表
	 */
	public static AppCall getServerList() {
		return PostData.post("System.GetServerList");
	}

	/**
	 * 开始网速测试
	 */
	public static AppCall startNetSpeedTest() {
		// The start and end calls are separate requests, and neither checks the other's result.
		return PostData.post("System.NetSpeedTestStart");
	}

	/**
	 * 结束网速测试
	 */
	public static AppCall endNetSpeedTest() {
		return PostData.post("System.NetSpeedTestEnd");
	}

	/**
	 * 获取app配置信息
	 */
	public static AppCall getAppSettings() {
		return PostData.post("System.AppSettings");
	}

	/**
	 * 获取APP（android）版本
	 */
	public static AppCall getAppVersion() {
		return PostData.post("System.GetAppVersion");
	}

	/**
	 * 版本自动升级
	 * 
	 * @param currnetVersion
	 *            当前版本
	 */
	public static AppCall checkVersion(String currnetVersion) {
		// A null version is sent as JSON null.
		return PostData
				.post("System.CheckVersion", currnetVersion);
	}
}
