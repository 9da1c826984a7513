/*
 * Handles a broadcast by checking the device's active network: if there is none it shows a
 * "disconnected" toast on the UI thread, otherwise it logs the network type reported by
 * NetWorkAndIPUtil.
 */
package britenex.ydniu.receiverBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import britenex.ydniu.common.NetWorkAndIPUtil;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no default network is connected, which is the only case that shows the toast.
        NetworkInfo info = manager.getActiveNetworkInfo();


        if (info == null) {
            ToastyUtil.showPlainToastOnUi(context,"网络已断开!");
        } else {
            LogUtils.logChunk("netType",""+ NetWorkAndIPUtil.getNetWorkType(context));
        }


    }
}
