/*
 * Maps numeric recharge channel codes to payment icon drawable ids, with several codes sharing one
 * icon.
 */
package britenex.ydniu.common;

import britenex.ydniu.R;

public class RechargeChannelUtils {


    /**
     * 获取充卡图标
     */
    public static int getRechargeIcon(int channel){
        switch (channel){
            case 12:
            case 24:
            case 26:
                return R.mipmap.icon_pay_alipay; // 阿里
            case 13:
            case 22:
            case 23:
                return R.mipmap.icon_pay_unionpay; // 银联
            case 28:
                return R.mipmap.icon_we_chat; // 微信
            case 32:
                return R.mipmap.icon_pay_coupon; // 优惠券
            case 31:
                return R.mipmap.icon_pay_phone_card; // 手机话费充值
            case 11:
            case 21:
                return R.mipmap.icon_pay_umppay; // 联动优势支付
            case 25:
                return R.mipmap.icon_pay_kxfpay;
            case 27:
                return R.mipmap.icon_pay_easy_pay;
        }
        // Any channel code not listed falls through to 0, which is not a drawable id, so callers
        // must check for it before use.
        return 0;

    }
}
