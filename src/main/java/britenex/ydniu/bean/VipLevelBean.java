/*
 * Holds a user's membership expiry strings, one per membership kind, plus a user_type code. From
 * them it works out whether the user is currently a member and when the latest membership ends.
 * Both static helpers parse each of the seventeen end-time strings with
 * TimeUtils.parseDateTimeMillisSafe and compare the results as epoch milliseconds; user_type takes
 * no part. Values that are not dates, such as the sample's non-date text, depend entirely on what
 * that parser returns for unparseable input.
 */
package britenex.ydniu.bean;

import com.britenex.common.utils.TimeUtils;

public class VipLevelBean {

    /**
     * v1_end_time : 不是会员
     * v2_end_time : 不是会员
     * zq_end_time : 2021-07-16 00:00:00
     * zq_hdyc_end_time : 不是会员
     * zq_hwyc_end_time : 不是会员
     * zq_lstz_end_time : 不是会员
     * zq_ssyc_end_time : 不是会员
     * vip1_ssq_end_time : 不是会员
     * vip1_dlt_end_time : 不是会员
     * vip1_kl8_end_time : 不是会员
     * vip1_pl3_end_time : 不是会员
     * vip1_pl5_end_time : 不是会员
     * vip1_qlc_end_time : 不是会员
     * vip1_qxc_end_time : 不是会员
     * vip1_sd_end_time : 不是会员
     * user_type : 2
     * vkl8_end_time : 不是会员
     * video_end_time : 不是会员
     */
    public String v1_end_time;
    public String v2_end_time;
    public String zq_end_time;
    public String zq_hdyc_end_time;
    public String zq_hwyc_end_time;
    public String zq_lstz_end_time;
    public String zq_ssyc_end_time;
    public String vip1_ssq_end_time;
    public String vip1_dlt_end_time;
    public String vip1_kl8_end_time;
    public String vip1_pl3_end_time;
    public String vip1_pl5_end_time;
    public String vip1_qlc_end_time;
    public String vip1_qxc_end_time;
    public String vip1_sd_end_time;
    /**
     * The only field neither helper reads; membership here comes from the end times alone.
     */
    public Integer user_type;
    public String vkl8_end_time;
    public String video_end_time;

    /**
     * 存在超过大于到目前时间的会员  那么这个用户就是vip
     * @param bean 会员bean
     * @return  <= 现在 返回非会员
     */
    public static boolean isVip(VipLevelBean bean){
        // Read once, so every field is compared against the same instant, and the bean must be
        // non-null. The first end time strictly after now returns true, while an end time equal to
        // now counts as expired. For example, with now at 1,000 and parsed values 500 and 2,000,
        // the second value makes the result true.
        long millis = System.currentTimeMillis();
        if(TimeUtils.parseDateTimeMillisSafe(bean.v1_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.v2_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_hdyc_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_hwyc_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_lstz_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_ssyc_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_ssq_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_dlt_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_kl8_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl3_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl5_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_qlc_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_qxc_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_sd_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.video_end_time) > millis){
            return true;
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vkl8_end_time) > millis){
            return true;
        }
        // Reached only when none of the seventeen parsed values is later than now.
        return false;
    }

    /**
     * Returns the largest parsed value across all seventeen end-time fields, starting from
     * v1_end_time, so the result can lie in the past. At a single instant, isVip(bean) is true
     * exactly when this result is later than now, because the maximum exceeds now only if some
     * field does. For example, parsed values 500, 2,000 and 1,200 give 2,000. Requires a non-null
     * bean.
     */
    public static long vipEndTime(VipLevelBean bean){
        long endTime = TimeUtils.parseDateTimeMillisSafe(bean.v1_end_time);
        // The strict > keeps the current value when a later field ties with it, which gives the
        // same number either way.
        if(TimeUtils.parseDateTimeMillisSafe(bean.v2_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.v2_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.zq_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_hdyc_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.zq_hdyc_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_hwyc_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.zq_hwyc_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_lstz_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.zq_lstz_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.zq_ssyc_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.zq_ssyc_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_ssq_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_ssq_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_dlt_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_dlt_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_kl8_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_kl8_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl3_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl3_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl5_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_pl5_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_qlc_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_qlc_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_qxc_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_qxc_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vip1_sd_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vip1_sd_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.video_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.video_end_time);
        }
        if(TimeUtils.parseDateTimeMillisSafe(bean.vkl8_end_time) > endTime){
            endTime = TimeUtils.parseDateTimeMillisSafe(bean.vkl8_end_time);
        }

        // If every field parses to the same value, the value taken from v1_end_time is returned
        // unchanged.
        return endTime;
    }
}
