/*
 * Holds four public integer request-state codes, 10000 through 10003.
 */
package britenex.ydniu.common;

public class RequestStates {

    public static final int STATE_1 = 10000;
    public static final int STATE_2 = 10001;
    public static final int STATE_3 = 10002;
    public static final int STATE_4 = 10003;

}
