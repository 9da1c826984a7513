/*
 * Declares a class with no fields or methods; it carries no data.
 */
package britenex.ydniu.score.bean;

public class LotteryPianBean {

}
