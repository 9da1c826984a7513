/*
 * Holds two public string constants, "notitle" and "isRefresh".
 */
package britenex.ydniu.html;

public class H5Commond {
    public static final String NO_TITLE = "notitle";
    public static final String IS_REFRESH = "isRefresh";
}
