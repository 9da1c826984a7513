/*
 * Callback interface delivering a list of LiveScoreInfo through onMatchLiveData.
 */
package britenex.ydniu.async.interf;

import britenex.ydniu.entity.LiveScoreInfo;

import java.util.List;

public interface OnMatchLiveListener {
    void onMatchLiveData(List<LiveScoreInfo> mlive);
}
