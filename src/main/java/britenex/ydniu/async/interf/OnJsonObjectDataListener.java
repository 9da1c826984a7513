/*
 * Callback interface delivering an org.json JSONObject through onGetData.
 */
package britenex.ydniu.async.interf;

import org.json.JSONObject;

public interface OnJsonObjectDataListener {
    void onGetData(JSONObject obj);
}
