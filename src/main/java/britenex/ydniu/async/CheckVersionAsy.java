/*
 * Requests app update details for a version name through a GraphQL query built with the "stable"
 * argument and sent by HttpResultCacheHelper. The parsed SystemCheckVersion is handed to a refresh
 * listener. The request starts from the constructor, and the isCache flag is ignored, so cached
 * and fresh results are handled alike.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.entity.SystemCheckVersion;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnGetDataRefreshListener;

import com.alibaba.fastjson.JSON;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;

import org.json.JSONObject;

public class CheckVersionAsy {
    OnGetDataRefreshListener listener;
    public Context context;
    public int resultCode;
    public CheckVersionAsy(Context context, OnGetDataRefreshListener onGetDataListener, String version) {
        this.listener = onGetDataListener;
        this.context = context;
        checkVersion(version);
    }

    private void checkVersion(String versionName) {
        String queryStr = GqlRequest.getUpdateAppVersionQuery("stable", versionName);
        HttpResultCacheHelper.getInstance().createHttpsAsync(context,queryStr).
                request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isCache,String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    // The listener is called with code 0, and true is returned, only when the data
                    // object contains update_app_version. A missing key, invalid JSON or a missing
                    // data object returns false without calling the listener.
                    if (object.getJSONObject("data").has("update_app_version")) {
                        SystemCheckVersion checkVersion = JSON.parseObject(object.getJSONObject("data").getString("update_app_version"), SystemCheckVersion.class);
                        listener.onRefresh_Atlantis(checkVersion,0);
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

}
