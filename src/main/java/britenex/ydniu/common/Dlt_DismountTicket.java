/*
 * Computes the bet count for a 5-red/2-blue pick as the product of two binomial coefficients. It
 * covers a plain pick and a pick with a number of fixed red balls.
 */
package britenex.ydniu.common;

/**
 * 大乐透拆票
 */

public class Dlt_DismountTicket {

	public Dlt_DismountTicket() {
		super();
	}

	/**
	 * 根据选取红蓝球计算注数
	 * 前区：红球（最少5个）
	 * 后区：蓝球（最少2个）
	 * @param redNum 红球位数
	 * @param blueNum 蓝球位数
	 * @param type  0代表普通玩法，大于0时为红球胆码个数
	 * @return
	 */
	public long countCombinations(int redNum, int blueNum, int type) {
		long res = 0;// 返回结果
	    long res1 = 1;// 总注数（红球）
	    long res2 = 1;// 总注数（蓝球）
	    
	    // Plain pick: C(redNum,5)*C(blueNum,2). Dividing the five-term product by 2, 3, 4 and 5 in
	    // turn stays exact. Example: 6 red and 3 blue give 720/120 = 6, times 3 = 18.
	    if(type == 0 && redNum >= 5 && blueNum >= 2){
	        /* 根据数字的特点化成最小乘法 */
	        if(redNum >= 5) {
	            for(int i = redNum; i > redNum - 5; i--){
	                res1 = res1 * i;
	            }
	            for(int i = 2; i <= 5; i++) {
	                res1 = res1/i;
	            }
	        }

	        // The product of 3..blueNum divided by 2..blueNum-2 equals C(blueNum,2); exactly 2
	        // blue balls leave res2 at 1.
	        if(blueNum > 2) {
	            for(int i = 3; i <= blueNum; i++){
	                res2 = res2 * i;
	            }
	            for(int i = 2; i <= blueNum - 2; i++) {
	                res2 = res2/i;
	            }
	        }
	    } else {
	        // A type of 0 that fails the plain-pick minimums also reaches this branch and returns
	        // 0.
	        if(type <= 0 || redNum + type < 5 || blueNum < 2){
	            return 0;
	        }
	        // 胆拖：从拖码中选出 5 - 胆码个数 个红球
	        long numerator = 1;
	        // The red factor is C(redNum, 5 - type): with type 2 and redNum 4, it is 24/6 = 4.
	        for(int i = 0; i < 5 - type; i++){
	            numerator = numerator * (redNum - i);
	        }
	        long denominator = 1;
	        for(int i = 1; i < 6 - type; i++){
	            denominator = denominator * i;
	        }
	        for(int i = 3; i <= blueNum; i++){
	            res2 = res2 * i;
	        }
	        for(int i = 2; i <= blueNum - 2; i++) {
	            res2 = Math.round(res2 / i);
	        }
	        res1 = numerator / denominator;
	    }
	    res = res1 * res2;
		return res;
	}

}
