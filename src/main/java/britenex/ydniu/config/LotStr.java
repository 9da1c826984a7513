/*
 * Holds the constants shared by the lottery screens: request, result and event codes, play-mode
 * numbers, keys for values passed between screens, and tables of labels and codes. Many tables are
 * arrays of equal length whose entries line up by index, such as a province name list with its
 * code list, or a list of selection groups with the list of labels naming each group. Fields
 * declared final are compile-time constants; the arrays and plain strings are static fields built
 * once when the class loads.
 */
package britenex.ydniu.config;

public class LotStr {
	
  public  static final String typeKey    ="type";
	
	/**
	 * Request codes sit in 7201–7206 and result codes in 7301–7305, so no request code equals a
	 * result code.
	 */
	public static final int   requestCode7201= 7201;
	public static final int   requestCode7202= 7202;
	public static final int   requestCode7203= 7203;
	public static final int   requestCode7204= 7204;
	public static final int   requestCode7206= 7206;
  public  static final int requestCode7205=7205;
	
	public static final int   resultCode7301= 7301;
	public static final int   resultCode7302= 7302;
	public static final int   resultCode7303= 7303;
	public static final int   resultCode7304= 7304;
	public static final int   resultCode7305= 7305;
	
	
	/**
	 * Event codes use their own range, 4501–4505, apart from both request and result codes.
	 */
	public static final int   eventCode4501= 4501;
	public static final int   eventCode4502= 4502;
	public static final int   eventCode4503= 4503;
	public static final int   eventCode4504= 4504;
	public static final int   eventCode4505= 4505;
	
	public  static   final   int  playMode1 = 1;
	public  static   final   int  playMode2 =2;
	public  static   final   int  playMode3 = 3;
	public  static   final   int  playMode4 = 4;
	public  static   final   int  playMode5 = 5;
	public  static   final   int  playMode6 = 6;
	public  static   final   int  playMode7 = 7;
	public  static   final   int  playMode8 = 8;
	public  static   final   int  playMode9 = 9;
	public  static   final   int  playMode10 = 10;
	public  static   final   int  playMode11 = 11;
	public  static   final   int  playMode12 = 12;
	public  static   final   int  playMode13 = 13;
	public  static   final   int  playMode15 = 15;
	public  static   final   int  playMode16 = 16;	
	public  static   final   int  playMode17 = 17;
	public  static   final   int  playMode18 = 18;
	public  static   final   int  playMode19 = 19;
	public  static   final   int  playMode20 = 20;
	public  static   final   int  playMode21 = 21;

	/**
	 * Fifteen names matching, position for position, the fifteen entries of k3Codes: index 0 江苏快3
	 * with k3js, index 14 江西快三 with k3jx.
	 */
	public  static   String [] k3ProvinceNames = new  String []{"江苏快3", "吉林快3", "安徽快3", "广西快3", "湖北快3", "福建快3", "河北快3","上海快3", "青海快3", "贵州快3", "内蒙快3", "甘肃快3", "北京快3","河南快3", "江西快三"};
	public  static   String [] k3Codes = new String []{"k3js", "k3jl", "k3ah", "k3gx", "k3hb", "k3fj", "k3heb", "k3sh", "k3qh", "k3gz", "k3nmg", "k3gs", "k3bj", "k3hn", "k3jx"};
	/**
	 * Twenty-five names in the same order as the twenty-five eleven5Codes; index 13 陕西11选5 pairs
	 * with syx5shanx, distinct from index 11 山西11选5 with syx5sx.
	 */
	public  static   String [] eleven5ProvinceNames = new  String []{"山东11选5" , "浙江11选5" , "广东11选5" , "上海11选5" , "江西11选5" , "江苏11选5" ," 福建11选5" , "安徽11选5", "湖北11选5" , "贵州11选5" ,"吉林11选5" ,"山西11选5" ,"辽宁11选5" ,"陕西11选5" , "河南11选5" , "广西11选5" , "甘肃11选5" , "天津11选5" ,"新疆11选5" , "河北11选5" , "北京11选5" , "云南11选5" ,"内蒙11选5", "黑龙江11选5" ,"西藏11选5"};
	public  static   String [] eleven5Codes= new String []{"syx5sd" , "syx5zj" , "syx5gd" , "syx5sh" , "syx5jx" , "syx5js" , "syx5fj" , "syx5ah", "syx5hub" , "syx5gz" ,"syx5jl" ,"syx5sx" ,"syx5ln" ,"syx5shanx" , "syx5hn" , "syx5gx" , "syx5gs" , "syx5tj" ,"syx5xj" , "syx5heb" , "syx5bj" , "syx5yn" ,"syx5nmg", "syx5hlj" ,"syx5xz"}; 
	/**
	 * Three names aligned with the three kl12Codes.
	 */
	public  static   String [] kl12Names=new  String []{"辽宁快乐12", "浙江快乐彩" , "四川快乐12"};
	public  static   String [] kl12Codes = new String []{"kl12ln", "kl12zj" , "kl12sc"};
	
	public  static   String pairSameMulti ="二同号复选";
	public  static   String pairDifferent ="二不同";
	public  static   String threeSameSingle ="三同号单选";
	public  static   String sumValue ="和值";
	public  static   String pairSameSingle ="二同号单选";
	public  static   String threeDifferent ="三不同";

	public  static    String    lotteryIdKey  ="LotteryID";
	public  static   String playNameKey= "PlayName";
	public  static   String chartCodeKey ="ChartCode";
	public  static   String chartNameKey="ChartName";
	
	/**
	 * Each token is a two-digit double, '#', and a third digit; entry i holds the tokens whose
	 * three digits sum to i + 4, so entry 0 is 11#2 (sum 4) and entry 13 is 66#5 (sum 17).
	 */
	public  static  String [] chartSelectionsA =  {"11#2","11#3,22#1","11#4","11#5,33#1,22#3","11#6,22#4,33#2","44#1,22#5","22#6,44#2,33#4","55#1,33#5,44#3","55#2,33#6","66#1,55#3,44#5","66#2,44#6,55#4","66#3","66#4,55#6","66#5"};
	/**
	 * Entry i holds the tokens whose double digit and third digit differ by i + 1: 11#2 and 22#1
	 * in entry 0, 11#6 and 66#1 in entry 4.
	 */
	public  static  String [] chartSelectionsB = new String[]{"11#2,22#1,22#3,33#2,33#4,44#3,44#5,55#4,55#6,66#5","11#3,33#1,22#4,44#2,33#5,55#3,44#6,66#4","11#4,44#1,22#5,55#2,33#6,66#3","11#5,55#1,22#6,66#2","11#6,66#1"};
	/**
	 * Eight entries lining up with pairOddEvenTypes: entry 0 joins an odd double with an even
	 * digit (二奇一偶), entry 4 a double of 4–6 with a digit of 1–3 (二大一小).
	 */
	public  static  String [] chartSelectionsC =  new String[]{"11#2,11#4,11#6,33#2,33#4,33#6,55#2,55#4,55#6","22#1,22#3,22#5,44#1,44#3,44#5,66#1,66#3,66#5","11#3,33#1,33#5,55#3,11#5,55#1","22#4,44#2,44#6,66#4,22#6,66#2","44#1,44#2,44#3,55#1,55#2,55#3,66#1,66#2,66#3","11#4,11#5,11#6,22#4,22#5,22#6,33#4,33#5,33#6","44#5,55#4,44#6,66#4,55#6,66#5","11#2,22#1,11#3,33#1,22#3,33#2"};
	/**
	 * Each '|'-separated triple of distinct digits 1–6 in entry i sums to i + 6; entry 2 holds
	 * 1,2,5 and 1,3,4, both summing to 8.
	 */
	public  static  String [] sumGroupSets = new String[]{"1,2,3","1,2,4","1,2,5|1,3,4","1,2,6|1,3,5|2,3,4","1,3,6|1,4,5|2,3,5" , "1,4,6|2,3,6|2,4,5","1,5,6|2,4,6|3,4,5" ,"2,5,6|3,4,6","3,5,6","4,5,6"};
	/**
	 * Entry i holds the triples whose largest minus smallest digit is i + 2, from span 2 (1,2,3)
	 * to span 5 (1,2,6).
	 */
	public  static  String [] spanGroupSets  =new String[] {"1,2,3|2,3,4|3,4,5|4,5,6","1,2,4|1,3,4|2,3,5|2,4,5|3,4,6|3,5,6","1,2,5|1,3,5|1,4,5|2,3,6|2,4,6|2,5,6","1,2,6|1,3,6|1,4,6|1,5,6"};
	/**
	 * Eight entries lining up with dualOddEvenTypes: entry 0 triples have two odd digits and one
	 * even, entry 4 two digits of 4–6 and one of 1–3, entry 7 only 1,2,3.
	 */
	public  static  String [] shapeGroupSets  =new String[] {"1,2,3|1,3,4|1,3,6|2,3,5|3,4,5|3,5,6|1,2,5|1,4,5|1,5,6","1,2,4|2,3,4|2,4,5|1,4,6|3,4,6|4,5,6|1,2,6|2,3,6|2,5,6","1,3,5","2,4,6","1,4,5|2,4,5|3,4,5|1,5,6|2,5,6|3,5,6|1,4,6|2,4,6|3,4,6","1,3,4|1,3,5|1,3,6|2,3,4|2,3,5|2,3,6|1,2,4|1,2,5|1,2,6","4,5,6","1,2,3"} ;
	public  static  String [] dualOddEvenTypes = {"两奇一偶","两偶一奇","全奇","全偶","两大一小","两小一大","全大","全小"};
	public  static  String [] pairOddEvenTypes = {"二奇一偶","二偶一奇","全奇","全偶","二大一小","二小一大","全大","全小"};

	public  static  String [] playTypeNames = new String[]{"前一","任选二","任选三","任选四","任选五","任选六","任选七","任选八","前三直选","前三组选","前二直选","前二组选","任选二胆拖","任选三胆拖","任选四胆拖","任选五胆拖","任选六胆拖","任选七胆拖","前二组选胆拖","前三组选胆拖"};
	public  static  String [] winDrawLoseOptions=new String[]{"胜","平","负"};
	public  static  String [] handicapWinDrawLose=new String[]{"让胜","让平","让负"};
	public  static  String [] winDrawLosePairs=new String[]{"胜胜","胜平","胜负","平胜","平平","平负","负胜","负平","负负"};
	/**
	 * Thirty-one labels: thirteen wins up to 5:2 plus 胜其他, five draws, thirteen losses;
	 * scoreOutcomes2 stops at 4:2 and has twenty-five.
	 */
	public  static  String [] scoreOutcomes=new String[]{"1:0","2:0","2:1","3:0","3:1","3:2","4:0","4:1","4:2","5:0","5:1","5:2","胜其他","0:0","1:1","2:2","3:3","平其他","0:1","0:2","1:2","0:3","1:3","2:3","0:4","1:4","2:4","0:5","1:5","2:5","负其他"};
	public  static  String [] goalCounts=new String[]{"0球","1球","2球","3球","4球","5球","6球","7+球"};

	public  static  String [] awayHomeWin=new String[]{"客胜","主胜"};
	public  static  String [] handicapAwayHome=new String[]{"让分客胜","让分主胜"};
	public  static  String [] bigSmall=new String[]{"大","小"};
	/**
	 * Alternates away and home within each band; scoreDiffBandsSplit holds the same twelve labels
	 * with all away bands first.
	 */
	public  static  String [] scoreDiffBands=new String[]{"客胜1-5分","主胜1-5分","客胜6-10分","主胜6-10分","客胜11-15分","主胜11-15分","客胜16-20分","主胜16-20分","客胜21-25分","主胜21-25分","客胜26分以上","主胜26分以上"};
	public  static  String [] scoreDiffBandsSplit=new String[]{"客胜1-5分","客胜6-10分","客胜11-15分","客胜16-20分","客胜21-25分","客胜26分以上","主胜1-5分","主胜6-10分","主胜11-15分","主胜16-20分","主胜21-25分","主胜26分以上"};

	// 进球数
	public  static  String [] goalCounts2=new String[]{"0球","1球","2球","3球","4球","5球","6球","7+球"};
	// 比分
	public  static  String [] scoreOutcomes2=new String[]{"1:0","2:0","2:1","3:0","3:1","3:2","4:0","4:1","4:2","胜其它","0:0","1:1","2:2","3:3","平其它","0:1","0:2","1:2","0:3","1:3","2:3","0:4","1:4","2:4","负其它"};
	// 半全场胜平负
	public  static  String [] winDrawLosePairs2=new String[]{"胜胜","胜平","胜负","平胜","平平","平负","负胜","负平","负负"};
	// 上下 + 单双
	public  static  String [] upDownSingleDouble=new String[]{"上+单","上+双","下+单","下+双"};
	// 上下单双
	public  static  String [] upDownSingleDoubleShort=new String[]{"上单","上双","下单","下双"};


	public  static  String titleKey="title";
	public  static  String pathKey ="path";
	public  static  String lotteryNameKey="LotteryName";

	/**
	 * Names the screens use for the keys above: the pick screens read LOTTERY_ID/LOTTERY_NAME under
	 * the keys their callers write, the charts CHART_PATH/CHART_TITLE, the local web page TITLE/URL.
	 */
	public  static  final String LOTTERY_ID = "LotteryID";
	/**
	 * Holds "PlayName", the same text as playNameKey, not the "LotteryName" of lotteryNameKey.
	 */
	public  static  final String LOTTERY_NAME = "PlayName";
	/**
	 * LOT_ID and LOT_NAME are aliases, so each of these names reads the same stored value as the
	 * constant it copies.
	 */
	public  static  final String LOT_ID = LOTTERY_ID;
	public  static  final String LOT_NAME = LOTTERY_NAME;
	/**
	 * Same strings as chartCodeKey and chartNameKey, just as TITLE and URL repeat titleKey and
	 * pathKey.
	 */
	public  static  final String CHART_PATH = "ChartCode";
	public  static  final String CHART_TITLE = "ChartName";
	public  static  final String TITLE = "title";
	public  static  final String URL = "path";
	public  static  final String WEB_TITLE = TITLE;
	public  static  final String WEB_URL = URL;
	
	/**
	 * playTypeIds, playCodes, playCodeIds and playDisplayNames each have twenty-three entries
	 * aligned by index; index 12 is zuq21, id 11, 前二组(三码), type 17.
	 */
	public  static  int[] playTypeIds = new int[]{1,3,5,7,9,11,13,15,16,17,19,20,17,17,17,17,17,17,20,20,20,20,20};
	public  static  String [] playCodes = new String[]{"r2","r3","r4","r5","r6","r7","r8","zxq1","zxq2","zuq2","zxq3","zuq3","zuq21","zuq22","zuq23","zuq24","zuq25","zuq26","zuq31","zuq32","zuq33","zuq34","zuq35"};
	/**
	 * Each value is a position in playTypeNames whose label fits the code: r2 → 1 → 任选二, zxq1 → 0
	 * → 前一, zxq2 → 10 → 前二直选, zuq31 → 9 → 前三组选.
	 */
	public  static  int[] playCodeIds = new int[]{1,2,3,4,5,6,7,0,10,11,8,9,11,11,11,11,11,11,9,9,9,9,9};
	public  static  String [] playDisplayNames = new String[]{"任二","任三","任四","任五","任六","任七","任八","直选前一","直选前二","组选前二","直选前三","组选前三","前二组(三码)","前二组(四码)","前二组(五码)","前二组(六码)","前二组(七码)","前二组(八码)","前三组(四码)","前三组(五码)","前三组(六码)","前三组(七码)","前三组(八码)"};
	/**
	 * betCodes, betCodeIds and betDisplayNames each have twenty entries aligned by index.
	 */
	public  static  String [] betCodes = new String[]{"t2dx","t2z2","t2z3","t2m2","t2m3","jbm3tdx","t3z2","bt3z2","bt3z3","t3z3","t3z4","t3z5","bt3m4","bt3m5","jbm3hz","bt3hz","t2hz","bt3dx","t2kd","t2xt"};
	/**
	 * The id follows the bracketed group in the label: 二同号 entries carry 2, 三同号 entries 6, 三不同
	 * entries 9, and the basic sum jbm3hz 1.
	 */
	public  static  int[] betCodeIds = new int[] {2,2,2,2,2,6,6,9,9,6,6,6,9,9,1,9,2,9,2,2};
	public  static  String [] betDisplayNames = new String[]{"单选(二同号)","二组(二同号)","三组(二同号)","二码(二同号)","三码(二同号)","三同号单选(基本)","二组(三同号)","二组(三不同)","三组(三不同)","三组(三同号)","四组(三同号)","五组(三同号)","四码(三不同)","五码(三不同)","和值(基本)","和值(三不同)","和值(二同号)","单选(三不同)","跨度(二同号)","形态(二同号)"};

}
