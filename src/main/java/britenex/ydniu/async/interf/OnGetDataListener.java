/*
 * Callback delivering one untyped result; the payword tasks here pass Strings.
 */
package britenex.ydniu.async.interf;

public interface OnGetDataListener {
    void onGetData(Object data);
}
