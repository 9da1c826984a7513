/*
 * Lazy singleton: getInstance creates the single instance on its first call and returns it
 * afterwards; it also declares an int-result callback.
 */
package britenex.ydniu.share;

public class ShareUtil {
    private static ShareUtil instance = null;

    public interface ShareResult {
        void onResult(int i);
    }

    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }
}
