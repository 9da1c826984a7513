/*
 * Callback interface handing a list of RechargePay entries through done.
 */
package britenex.ydniu.async.interf;

import britenex.ydniu.entity.RechargePay;

import java.util.List;

public interface GetChannelsListener {
    void done(List<RechargePay> list);
}
