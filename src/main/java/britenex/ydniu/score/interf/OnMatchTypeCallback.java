/*
 * Callback that receives the loaded list of match types or an error message.
 */
package britenex.ydniu.score.interf;

import britenex.ydniu.score.bean.MatchBeanModel;

import java.util.List;

public interface OnMatchTypeCallback
{
	void onMatchTypesLoaded(List<MatchBeanModel> matchTypes);
	void onError(String msg);
}
