/*
 * Decides whether the current user may view a scheme, returning true on the first rule that
 * matches. The rules are secrecy level 0, an own scheme that is not a copy, OpenStatus 2,
 * PrintStatus -1, or secrecy level 1 once PrintEndTime has passed. Other secrecy levels, and any
 * exception, give false.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.SchemeDetails;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PermissionUtils {
    public static boolean canViewScheme(SchemeDetails d){

        try {

            if(d.SecrecyLevel == 0){
                return true;
            }

            //若该方案属于本人且不是复制的方案则可直接查看
            if( UserInfo.isLogin() && UserInfoHelper.getInstance().getUserInfo().Id == d.InitUserId && d.CopySourceSchemeId == 0){
                return true;
            }

            if(d.OpenStatus==2){
                return true;
            }

            if(d.PrintStatus == -1){
                return true;
            }

            if(d.SecrecyLevel == 1) {
                // PrintEndTime must match this pattern and is read in the device's default time
                // zone; a parse failure is caught below.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date d1 = formatter.parse(d.PrintEndTime);
                Date curDate_b = new Date(System.currentTimeMillis());
                long time_e = d1.getTime();
                long time_b = curDate_b.getTime();
                return time_b > time_e;
            }

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
