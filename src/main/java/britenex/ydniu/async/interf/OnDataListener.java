/*
 * Callback interface delivering a single String through onDataReceived.
 */
package britenex.ydniu.async.interf;

public interface OnDataListener {
    void onDataReceived(String data);
}
