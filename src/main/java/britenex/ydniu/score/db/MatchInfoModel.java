/*
 * A DBFlow model row keyed by match id that stores the start time value, `startTime` and status;
 * `MatchInfoModel_Table` reads and writes it.
 */
package britenex.ydniu.score.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MatchInfoModel extends BaseModel {

    public int id; //赛事id
    public long long_match_time; // 开赛时间
    public int startTime;
    public int status;
}
