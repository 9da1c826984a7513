/*
 * Static lottery configuration: a JSON text with one object per short lottery key, each holding
 * chart_lot_id, lot_id and lot_name, plus a shared selection id and a set of integer code
 * constants. Nothing here parses the JSON, so callers must run it through a JSON parser
 * themselves. The trailing newline and the spaces in the last four entries are plain JSON
 * whitespace. LOTTERY_INFO_JSON and selectedId are public, static and not final, so any code can
 * overwrite them. selectedId starts at 8, the same value as CODE_8.
 */
package britenex.ydniu.config;

/**
 * All members are static, so the class serves as a holder and is never instantiated for its data.
 * The two ids in an entry can differ, for example k3ah has chart_lot_id 88 but lot_id 85, so
 * callers must read the field they need. Neither id is unique across keys: syx5gx and syx5hn both
 * have lot_id 106, so a reverse lookup by id can match more than one key.
 */
public class LotteryID {
    //各彩种的 chart_lot_id、lot_id 与名称
    public static String LOTTERY_INFO_JSON = "{\"k3ah\":{\"chart_lot_id\":88,\"lot_id\":85,\"lot_name\":\"安徽\"},\"k3bj\":{\"chart_lot_id\":126,\"lot_id\":125,\"lot_name\":\"北京\"},\"k3fj\":{\"chart_lot_id\":92,\"lot_id\":120,\"lot_name\":\"福建\"},\"k3gs\":{\"chart_lot_id\":119,\"lot_id\":129,\"lot_name\":\"甘肃\"},\"k3gx\":{\"chart_lot_id\":91,\"lot_id\":89,\"lot_name\":\"广西\"},\"k3gz\":{\"chart_lot_id\":114,\"lot_id\":118,\"lot_name\":\"贵州\"},\"k3hb\":{\"chart_lot_id\":93,\"lot_id\":90,\"lot_name\":\"湖北\"},\"k3heb\":{\"chart_lot_id\":94,\"lot_id\":121,\"lot_name\":\"河北\"},\"k3hn\":{\"chart_lot_id\":120,\"lot_id\":124,\"lot_name\":\"河南\"},\"k3jl\":{\"chart_lot_id\":84,\"lot_id\":84,\"lot_name\":\"吉林\"},\"k3js\":{\"chart_lot_id\":85,\"lot_id\":86,\"lot_name\":\"江苏\"},\"k3jx\":{\"chart_lot_id\":113,\"lot_id\":83,\"lot_name\":\"江西\"},\"k3nmg\":{\"chart_lot_id\":90,\"lot_id\":122,\"lot_name\":\"内蒙古\"},\"k3qh\":{\"chart_lot_id\":113,\"lot_id\":123,\"lot_name\":\"青海\"},\"k3sh\":{\"chart_lot_id\":97,\"lot_id\":119,\"lot_name\":\"上海\"},\"kl12ln\":{\"chart_lot_id\":116,\"lot_id\":127,\"lot_name\":\"辽宁\"},\"kl12sc\":{\"chart_lot_id\":117,\"lot_id\":128,\"lot_name\":\"四川\"},\"kl12zj\":{\"chart_lot_id\":118,\"lot_id\":88,\"lot_name\":\"浙江快乐彩\"},\"qxc\":{\"chart_lot_id\":3,\"lot_id\":3,\"lot_name\":\"7星彩\"},\"ssccq\":{\"chart_lot_id\":126,\"lot_id\":126,\"lot_name\":\"重庆时时彩\"},\"ssq\":{\"chart_lot_id\":5,\"lot_id\":5,\"lot_name\":\"双色球\"},\"syx5ah\":{\"chart_lot_id\":86,\"lot_id\":96,\"lot_name\":\"安徽\"},\"syx5fj\":{\"chart_lot_id\":104,\"lot_id\":104,\"lot_name\":\"福建\"},\"syx5gd\":{\"chart_lot_id\":78,\"lot_id\":78,\"lot_name\":\"广东\"},\"syx5gs\":{\"chart_lot_id\":108,\"lot_id\":109,\"lot_name\":\"甘肃\"},\"syx5gx\":{\"chart_lot_id\":107,\"lot_id\":106,\"lot_name\":\"广西\"},\"syx5gz\":{\"chart_lot_id\":98,\"lot_id\":97,\"lot_name\":\"贵州\"},\"syx5heb\":{\"chart_lot_id\":109,\"lot_id\":116,\"lot_name\":\"河北\"},\"syx5hlj\":{\"chart_lot_id\":102,\"lot_id\":102,\"lot_name\":\"黑龙江\"},\"syx5hn\":{\"chart_lot_id\":105,\"lot_id\":106,\"lot_name\":\"河南\"},\"syx5hub\":{\"chart_lot_id\":96,\"lot_id\":98,\"lot_name\":\"湖北\"},\"syx5jl\":{\"chart_lot_id\":99,\"lot_id\":99,\"lot_name\":\"吉林\"},\"syx5js\":{\"chart_lot_id\":89,\"lot_id\":89,\"lot_name\":\"江苏\"},\"syx5jx\":{\"chart_lot_id\":70,\"lot_id\":70,\"lot_name\":\"江西\"},\"syx5ln\":{\"chart_lot_id\":100,\"lot_id\":100,\"lot_name\":\"吉林\"},\"syx5nmg\":{\"chart_lot_id\":130,\"lot_id\":105,\"lot_name\":\"内蒙古\"},\"syx5qh\":{\"chart_lot_id\":139,\"lot_id\":113,\"lot_name\":\"青海\"},\"syx5sc\":{\"chart_lot_id\":103,\"lot_id\":103,\"lot_name\":\"四川\"},\"syx5sd\":{\"chart_lot_id\":62,\"lot_id\":62,\"lot_name\":\"山东\"},\"syx5sh\":{\"chart_lot_id\":95,\"lot_id\":87,\"lot_name\":\"上海\"},\"syx5sx\":{\"chart_lot_id\":101,\"lot_id\":101,\"lot_name\":\"山西\"},\"syx5tj\":{\"chart_lot_id\":107,\"lot_id\":108,\"lot_name\":\"天津\"},\"syx5xj\":{\"chart_lot_id\":112,\"lot_id\":110,\"lot_name\":\"新疆\"},\"syx5yn\":{\"chart_lot_id\":129,\"lot_id\":94,\"lot_name\":\"云南\"},\"syx5zj\":{\"chart_lot_id\":110,\"lot_id\":111,\"lot_name\":\"浙江\"} " +
            ",\"syx5shanx\": {\"chart_lot_id\": 111," +
            "\"lot_id\": 114," +
            "\"lot_name\": \"陕西\"" +
            "}," +
            "\"syx5bj\": {" +
            "\"chart_lot_id\": 127," +
            "\"lot_id\": 127," +
            "\"lot_name\": \"北京\"" +
            "}," +
            "\"syx5nx\": {" +
            "\"chart_lot_id\": 144," +
            "\"lot_id\": 144," +
            "\"lot_name\": \"宁夏\"" +
            "}," +
            "\"syx5xz\": {" +
            "\"chart_lot_id\": 145," +
            "\"lot_id\": 145," +
            "\"lot_name\": \"西藏\"" +
            "}" +
            "}\n";


    //最后一次选中的id
    public static int selectedId = 8;

    //彩种编号
    public static final int CODE_8=8;

    /**
     * Each constant's name repeats its own value. They are static final ints set from literals, so
     * the compiler inlines them into every class that uses them, and changing a value takes effect
     * only after those classes are recompiled.
     */
    public static final int CODE_101=101;
    public static final int CODE_102=102;

    public static final int CODE_5=5;

    public static final int CODE_109=109;
    public static final int CODE_9=9;

    public static final int CODE_103=103;
    public static final int CODE_6=6;

    public static final int CODE_13=13;
    public static final int CODE_4=4;

    public static final int CODE_105=105;
    public static final int CODE_70=70;

    public static final int CODE_111=111;
    public static final int CODE_110=110;

    public static final int CODE_87=87;

    public static final int CODE_62=62;

    public static final int CODE_78=78;
    public static final int CODE_90=90;

    /**
     * CODE_5B holds 5, the same value as CODE_5, so an equality test against either one matches
     * the same id. Using both as case labels in a single switch would not compile, because they
     * are duplicate constants.
     */
    public static final int CODE_5B=5;
    public static final int CODE_39=39;
    /**
     * CODE_13B repeats the value of CODE_13, so the two are interchangeable in any comparison.
     */
    public static final int CODE_13B=13;

    /**
     * CODE_6B repeats the value of CODE_6, so the two are interchangeable in any comparison.
     */
    public static final int CODE_6B=6;
    public static final int CODE_72=72;
    public static final int CODE_73=73;
    /**
     * This is the only four-digit code in the set; it is compared as a plain int like the rest.
     */
    public static final int CODE_7304=7304;
    public static final int CODE_74=74;
    public static final int CODE_75=75;

    public static final int CODE_15=15;

    public static final int CODE_2=2;

    public static final int CODE_45=45;
    public static final int CODE_93=93;
    public static final int CODE_3=3;

    public static final int CODE_63=63;

    public static final int CODE_64=64;

    public static final int CODE_84=84;

    public static final int CODE_88=88;

    public static final int CODE_91=91;

}
