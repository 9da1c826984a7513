/*
 * Builds fixed, in-memory option lists: lottery kinds as id and name pairs, and member or
 * promotion menu entries that carry a name, a drawable resource, a state and an id.
 * getLotteryKinds is the entry point for the lottery lists and picks one private builder by an
 * integer type code. Each builder creates a new ArrayList filled with new objects on every call,
 * so a caller may change its result without affecting later calls. The two MemberAction builders
 * are public and separate from the lottery builders. No state is shared between methods, so no
 * call order is required.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;
import britenex.ydniu.entity.LotteryKinds;
import britenex.ydniu.entity.MemberAction;

import java.util.ArrayList;
import java.util.List;

public class DataSetUtils {
    /**
     * Maps a type code to a list of kinds: case 0 gives every kind and case 1 gives the shorter
     * common set, while 45, 6 and 63 equal the ids that getAllLotteryKinds gives to 北京单场, 福彩3D and
     * 排列3. Cases 6 and 63 use the same builder, so both receive the same three entries. Any other
     * code, such as 2, matches no case and returns the empty list created on the next line.
     */
    static List<LotteryKinds> getLotteryKinds(int lotteryType) {
        // This empty list is returned only when no case matches, because every matching case
        // replaces it with its builder's own list.
        List<LotteryKinds> dataSet = new ArrayList<>();
        switch (lotteryType) {
            case 45: {
                dataSet = getFootballKinds();
                break;
            }
            case 0: {
                dataSet = getAllLotteryKinds();
                break;
            }
            case 6: {
                dataSet = getThreeDigitKinds();
                break;
            }
            case 8: {
                dataSet = getPickNumberKinds();
                break;
            }
            case 11: {
                dataSet = getElevenFiveKinds();
                break;
            }
            case 63: {
                dataSet = getThreeDigitKinds();
                break;
            }
            case 1:
                dataSet = getCommonLotteryKinds();
                break;
        }
        return dataSet;
    }

    /**
     * 获取北京单场玩法
     *
     * @return 玩法列表
     */
    private static List<LotteryKinds> getFootballKinds() {
        // Five entries whose ids run from 4501 to 4505, each starting with the 45 that selects
        // this builder in getLotteryKinds; all entries are built first and then added in id order.
        List<LotteryKinds> kindses = new ArrayList<>();
        LotteryKinds items0 = new LotteryKinds();
        items0.setLotteryId(4501);
        items0.setLotName("让球胜平负");
        LotteryKinds items1 = new LotteryKinds();
        items1.setLotteryId(4502);
        items1.setLotName("总进球");
        LotteryKinds items2 = new LotteryKinds();
        items2.setLotteryId(4503);
        items2.setLotName("上下单双");
        LotteryKinds items3 = new LotteryKinds();
        items3.setLotteryId(4504);
        items3.setLotName("比分");
        LotteryKinds items4 = new LotteryKinds();
        items4.setLotteryId(4505);
        items4.setLotName("半全场");
        kindses.add(items0);
        kindses.add(items1);
        kindses.add(items2);
        kindses.add(items3);
        kindses.add(items4);
        return kindses;
    }

    /**
     * Returns fourteen entries: a leading 全部彩种 item with id -1, then thirteen lottery kinds in a
     * fixed order. The id -1 differs from every real id here, so checking for it separates the
     * catch-all item from real entries. This list has 72, 73, 45, 74, 83 and 75, which
     * getCommonLotteryKinds lacks, and it lacks 90, which only that list has.
     */
    private static List<LotteryKinds> getAllLotteryKinds() {
        List<LotteryKinds> allItems = new ArrayList<>();
        // The catch-all item is added first, so it sits at index 0 and real kinds start at index
        // 1.
        LotteryKinds quanbu = new LotteryKinds();
        quanbu.setLotteryId(-1);
        quanbu.setLotName("全部彩种");
        allItems.add(quanbu);
        LotteryKinds items0 = new LotteryKinds();
        items0.setLotteryId(5);
        items0.setLotName("双色球");
        allItems.add(items0);

        LotteryKinds items1 = new LotteryKinds();
        items1.setLotteryId(39);
        items1.setLotName("大乐透");
        allItems.add(items1);

        LotteryKinds items2 = new LotteryKinds();
        items2.setLotteryId(6);
        items2.setLotName("福彩3D");
        allItems.add(items2);

        LotteryKinds items3 = new LotteryKinds();
        // Id 63 is also one of the codes getLotteryKinds switches on, and there it returns the
        // three entries from getThreeDigitKinds.
        items3.setLotteryId(63);
        items3.setLotName("排列3");
        allItems.add(items3);

        LotteryKinds items4 = new LotteryKinds();
        items4.setLotteryId(72);
        items4.setLotName("竞彩足球");
        allItems.add(items4);

        LotteryKinds items5 = new LotteryKinds();
        items5.setLotteryId(73);
        items5.setLotName("竞彩篮球");
        allItems.add(items5);

        LotteryKinds items6 = new LotteryKinds();
        items6.setLotteryId(62);
        items6.setLotName("11运夺金");
        allItems.add(items6);

        LotteryKinds items7 = new LotteryKinds();
        items7.setLotteryId(78);
        items7.setLotName("广东11选5");
        allItems.add(items7);

        LotteryKinds items8 = new LotteryKinds();
        items8.setLotteryId(110);
        items8.setLotName("欢乐11选5");
        allItems.add(items8);

        LotteryKinds items9 = new LotteryKinds();
        // This id is the code that getLotteryKinds matches in case 45, which returns the five 北京单场
        // play types from getFootballKinds.
        items9.setLotteryId(45);
        items9.setLotName("北京单场");
        allItems.add(items9);

        LotteryKinds items10 = new LotteryKinds();
        items10.setLotteryId(74);
        items10.setLotName("14场");
        allItems.add(items10);

        LotteryKinds items11 = new LotteryKinds();
        items11.setLotteryId(83);
        items11.setLotName("江西快三");
        allItems.add(items11);

        LotteryKinds items12 = new LotteryKinds();
        items12.setLotteryId(75);
        items12.setLotName("任9");
        allItems.add(items12);

        return allItems;
    }

    /**
     * Builds four account menu entries, each with state 0 and a drawable from R.drawable. The list
     * follows the add order, so the ids appear as 101, 105, 4, 102 rather than sorted; position
     * and id are independent, so reordering the add calls moves entries without changing their
     * ids.
     */
    public static List<MemberAction> getMemberActions(Context context) {
        List<MemberAction> memberActions = new ArrayList<>();
        MemberAction item0 = new MemberAction();
        item0.setName("我的订单");
        item0.setDrawableId(R.drawable.ic_wodedingdan);
        item0.setState(0);
        item0.setId(101);

        MemberAction item1 = new MemberAction();
        item1.setName("我的关注");
        item1.setId(105);
        item1.setDrawableId(R.drawable.ic_wodeguanzhu);
        item1.setState(0);

        MemberAction item2 = new MemberAction();
        item2.setName("安全中心");
        item2.setDrawableId(R.drawable.ic_anquanhzongxin);
        item2.setState(0);
        item2.setId(4);

        MemberAction item3 = new MemberAction();
        item3.setName("优惠券");
        item3.setDrawableId(R.drawable.ic_youhuiquan);
        item3.setState(0);
        item3.setId(102);

        // Items are added only after all four are configured, and the order of these add calls
        // alone fixes the list order.
        memberActions.add(item0);
        memberActions.add(item1);
        memberActions.add(item2);
        memberActions.add(item3);
        return memberActions;
    }

    /**
     * Builds four promotion entries in the same shape as getMemberActions, each with state 0,
     * whose ids run from 201 to 204 in both creation and list order.
     */
    public static List<MemberAction> getPromotionActions(Context context) {
        List<MemberAction> memberActions = new ArrayList<>();
        MemberAction item0 = new MemberAction();
        item0.setName("分享赚钱");
        item0.setDrawableId(R.drawable.ic_fenxiang);
        item0.setState(0);
        item0.setId(201);

        MemberAction item1 = new MemberAction();
        item1.setName("每日签到");
        item1.setId(202);
        item1.setDrawableId(R.drawable.ic_qiandao);
        item1.setState(0);

        MemberAction item2 = new MemberAction();
        item2.setName("推单有奖");
        item2.setDrawableId(R.drawable.ic_tuidan);
        item2.setState(0);
        item2.setId(203);

        MemberAction item3 = new MemberAction();
        item3.setName("我的选号");
        item3.setDrawableId(R.drawable.ic_xuanhao);
        item3.setState(0);
        item3.setId(204);

        memberActions.add(item0);
        memberActions.add(item1);
        memberActions.add(item2);
        memberActions.add(item3);
        return memberActions;
    }

    /**
     * Three entries with ids 1, 4 and 7; getLotteryKinds returns this for both type 6 and type 63,
     * and each call gets its own new list.
     */
    private static List<LotteryKinds> getThreeDigitKinds() {
        List<LotteryKinds> items = new ArrayList<>();
        LotteryKinds item0 = new LotteryKinds();
        item0.setLotName("直选");
        item0.setLotteryId(1);
        LotteryKinds item1 = new LotteryKinds();
        item1.setLotName("组三");
        item1.setLotteryId(4);
        LotteryKinds item2 = new LotteryKinds();
        item2.setLotName("组六");
        item2.setLotteryId(7);

        items.add(item0);
        items.add(item1);
        items.add(item2);
        return items;
    }

    /**
     * Twenty entries whose ids cover 1 through 21 except 14, in an order that does not follow the
     * ids: 前一 with id 15 comes first. The plain 任选 entries take odd ids (任选二 1 up to 任选八 13), and
     * each matching 胆拖 entry takes the next even id (任选二胆拖 2 up to 任选七胆拖 12); 任选八 has no 胆拖
     * partner here.
     */
    private static List<LotteryKinds> getElevenFiveKinds() {
        List<LotteryKinds> items = new ArrayList<>();
        LotteryKinds item0 = new LotteryKinds();
        item0.setLotName("前一");
        item0.setLotteryId(15);
        LotteryKinds item1 = new LotteryKinds();
        item1.setLotName("任选二");
        item1.setLotteryId(1);
        LotteryKinds item2 = new LotteryKinds();
        item2.setLotName("任选三");
        item2.setLotteryId(3);
        LotteryKinds item3 = new LotteryKinds();
        item3.setLotName("任选四");
        item3.setLotteryId(5);
        LotteryKinds item4 = new LotteryKinds();
        item4.setLotName("任选五");
        item4.setLotteryId(7);
        LotteryKinds item5 = new LotteryKinds();
        item5.setLotName("任选六");
        item5.setLotteryId(9);
        LotteryKinds item6 = new LotteryKinds();
        item6.setLotName("任选七");
        item6.setLotteryId(11);
        LotteryKinds item7 = new LotteryKinds();
        item7.setLotName("任选八");
        item7.setLotteryId(13);
        LotteryKinds item8 = new LotteryKinds();
        item8.setLotName("前三直选");
        item8.setLotteryId(19);
        LotteryKinds item9 = new LotteryKinds();
        item9.setLotName("前三组选");
        item9.setLotteryId(20);
        LotteryKinds item10 = new LotteryKinds();
        item10.setLotName("前二直选");
        item10.setLotteryId(16);
        LotteryKinds item11 = new LotteryKinds();
        item11.setLotName("前二组选");
        item11.setLotteryId(17);
        LotteryKinds item12 = new LotteryKinds();
        item12.setLotName("任选二胆拖");
        item12.setLotteryId(2);
        LotteryKinds item13 = new LotteryKinds();
        item13.setLotName("任选三胆拖");
        item13.setLotteryId(4);
        LotteryKinds item14 = new LotteryKinds();
        item14.setLotName("任选四胆拖");
        item14.setLotteryId(6);
        LotteryKinds item15 = new LotteryKinds();
        item15.setLotName("任选五胆拖");
        item15.setLotteryId(8);
        LotteryKinds item16 = new LotteryKinds();
        item16.setLotName("任选六胆拖");
        item16.setLotteryId(10);
        LotteryKinds item17 = new LotteryKinds();
        item17.setLotName("任选七胆拖");
        item17.setLotteryId(12);
        LotteryKinds item18 = new LotteryKinds();
        item18.setLotName("组选二胆拖");
        item18.setLotteryId(18);
        LotteryKinds item19 = new LotteryKinds();
        item19.setLotName("组选三胆拖");
        item19.setLotteryId(21);

        // List order equals this add order, item0 to item19, so an entry's position does not give
        // its id: index 1 is 任选二 with id 1, while index 12 is 任选二胆拖 with id 2.
        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);
        items.add(item12);
        items.add(item13);
        items.add(item14);
        items.add(item15);
        items.add(item16);
        items.add(item17);
        items.add(item18);
        items.add(item19);
        return items;
    }

    /**
     * 选号玩法
     *
     * @return 玩法列表
     */
    private static List<LotteryKinds> getPickNumberKinds() {
        // Ten entries, 选一 to 选十, whose ids step by 10 from 801 to 891, so id = 801 + 10 × index;
        // for example, index 3 (选四) gives 831.
        List<LotteryKinds> items = new ArrayList<>();
        LotteryKinds item0 = new LotteryKinds();
        item0.setLotteryId(801);
        item0.setLotName("选一");
        LotteryKinds item1 = new LotteryKinds();
        item1.setLotteryId(811);
        item1.setLotName("选二");

        LotteryKinds item2 = new LotteryKinds();
        item2.setLotteryId(821);
        item2.setLotName("选三");

        LotteryKinds item3 = new LotteryKinds();
        item3.setLotteryId(831);
        item3.setLotName("选四");

        LotteryKinds item4 = new LotteryKinds();
        item4.setLotteryId(841);
        item4.setLotName("选五");

        LotteryKinds item5 = new LotteryKinds();
        item5.setLotteryId(851);
        item5.setLotName("选六");

        LotteryKinds item6 = new LotteryKinds();
        item6.setLotteryId(861);
        item6.setLotName("选七");

        LotteryKinds item7 = new LotteryKinds();
        item7.setLotteryId(871);
        item7.setLotName("选八");

        LotteryKinds item8 = new LotteryKinds();
        item8.setLotteryId(881);
        item8.setLotName("选九");

        LotteryKinds item9 = new LotteryKinds();
        item9.setLotteryId(891);
        item9.setLotName("选十");

        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        return items;
    }

    /**
     * 常用彩种
     *
     * @return 彩种列表
     */
    private static List<LotteryKinds> getCommonLotteryKinds() {
        // Returns nine entries: the same leading 全部彩种 item with id -1, then eight kinds. It shares
        // 5, 39, 6, 63, 62, 78 and 110 with getAllLotteryKinds, in the same relative order, and
        // adds 湖北快三 with id 90, which that list does not contain.
        List<LotteryKinds> commonKinds = new ArrayList<>();
        LotteryKinds quanbu = new LotteryKinds();
        quanbu.setLotteryId(-1);
        quanbu.setLotName("全部彩种");
        commonKinds.add(quanbu);

        LotteryKinds items2 = new LotteryKinds();
        items2.setLotteryId(5);
        items2.setLotName("双色球");
        commonKinds.add(items2);

        LotteryKinds items3 = new LotteryKinds();
        items3.setLotteryId(39);
        items3.setLotName("大乐透");
        commonKinds.add(items3);

        LotteryKinds items4 = new LotteryKinds();
        items4.setLotteryId(6);
        items4.setLotName("福彩3D");
        commonKinds.add(items4);

        LotteryKinds items5 = new LotteryKinds();
        items5.setLotteryId(63);
        items5.setLotName("排列3");
        commonKinds.add(items5);

        LotteryKinds items6 = new LotteryKinds();
        items6.setLotteryId(62);
        items6.setLotName("11运夺金");
        commonKinds.add(items6);

        LotteryKinds items7 = new LotteryKinds();
        items7.setLotteryId(78);
        items7.setLotName("广东11选5");
        commonKinds.add(items7);

        LotteryKinds items8 = new LotteryKinds();
        items8.setLotteryId(110);
        items8.setLotName("欢乐11选5");
        commonKinds.add(items8);

        LotteryKinds items9 = new LotteryKinds();
        items9.setLotteryId(90);
        items9.setLotName("湖北快三");
        commonKinds.add(items9);

        return commonKinds;
    }
}
