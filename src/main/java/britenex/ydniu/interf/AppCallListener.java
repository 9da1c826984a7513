/*
 * Callback contract: implementers receive one AppCall object through resultData.
 */
package britenex.ydniu.interf;

import britenex.ydniu.entity.AppCall;

/**
 *  参数说明：Dialog选择回调接口
 */
public interface AppCallListener {
    void resultData(AppCall appCall);
}
