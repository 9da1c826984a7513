/*
 * Maps the state codes the server sends to Chinese display labels, one stateless switch per kind
 * of record. Most methods return "" for an unlisted code. getCancelReason returns "出票失败" for any
 * code it doesn't list, and getCategoryCode returns 0 for any lottery id it doesn't list. Each
 * method takes the raw int as received, so signed codes such as -1 must not be shifted or clamped
 * first.
 */
package britenex.ydniu.common;

/**
 * Display names of the state numbers that the server sends for schemes, draws, tickets,
 * recharges, withdrawals and matches. An unknown number gives "".
 */
public class LotteryState {

    /** 开奖状态: 0 未开奖, 1 开奖中, 2 已开奖 */
    public static String getDrawStatus(int openStatus) {
        switch (openStatus) {
            case 0:
                return "未开奖";
            case 1:
                return "开奖中";
            case 2:
                return "已开奖";
            default:
                return "";
        }
    }

    /** 出票状态: 0 未出票, 1 已出票, 2 出票中, -1 出票失败 */
    public static String getBookingStatus(int printStatus) {
        switch (printStatus) {
            case 0:
                return "未出票";
            case 1:
                return "已出票";
            case 2:
                return "出票中";
            // Failure is the negative code here, so a print status of -1 gives "出票失败", while 2
            // means printing is still in progress.
            case -1:
                return "出票失败";
            default:
                return "";
        }
    }

    /** 撤单状态: 0 未撤单, 1 个人撤单, 2 系统撤单, 3 出票失败撤单 */
    public static String getQuashStatusName(int quashStatus) {
        switch (quashStatus) {
            case 0:
                return "未撤单";
            case 1:
                return "个人撤单";
            case 2:
                return "系统撤单";
            case 3:
                return "出票失败撤单";
            default:
                return "";
        }
    }

    /** 出票失败时的说明 (按撤单状态) */
    public static String getCancelReason(int quashStatus) {
        // Unlike getQuashStatusName, code 0 and any unlisted code fall to the default and give
        // "出票失败" rather than "", and code 3 gets its own wording.
        switch (quashStatus) {
            case 1:
                return "个人撤单";
            case 2:
                return "系统撤单";
            case 3:
                return "出票失败,已撤单";
            default:
                return "出票失败";
        }
    }

    /** 充值状态: 0 未支付, 1 已支付, 2 支付失败 */
    public static String getStateText(int status) {
        switch (status) {
            case 0:
                return "未支付";
            case 1:
                return "已支付";
            case 2:
                return "支付失败";
            default:
                return "";
        }
    }

    /** 提现状态: 0 审核中, 1 已到账, 2 已拒绝 */
    public static String getWithdrawStatus(int result) {
        switch (result) {
            case 0:
                return "审核中";
            case 1:
                return "已到账";
            case 2:
                return "已拒绝";
            default:
                return "";
        }
    }

    /** 比赛状态: -1 未开赛, 0 进行中, 1 已完场, 2 推迟, 3 取消 */
    public static String getMatchStatus(int status) {
        switch (status) {
            // In this scale -1 is the starting state and 0 means in progress, so 0 here does not
            // mean "not started" as in the draw and print scales.
            case -1:
                return "未开赛";
            case 0:
                return "进行中";
            case 1:
                return "完场";
            case 2:
                return "推迟";
            case 3:
                return "取消";
            default:
                return "";
        }
    }

    /**
     * 彩种所属的方案大类 (复制方案时用): 1 数字彩, 2 竞彩足球, 3 竞彩篮球, 4 北单, 0 不可复制
     */
    public static int getCategoryCode(int lotteryId) {
        // Ids are grouped by fall-through: 73 falls to case 72 and returns 2, 45 returns 4, and an
        // id not listed, such as 1, returns 0, the 不可复制 category.
        switch (lotteryId) {
            case 5:
            case 6:
            case 39:
            case 63:
            case 64:
                return 1;
            case 72:
            case 73:
                return 2;
            case 74:
            case 75:
                return 3;
            case 45:
                return 4;
            default:
                return 0;
        }
    }
}
