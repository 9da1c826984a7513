package britenex.ydniu.entity;

import java.util.HashMap;
import java.util.List;

/**
 * 一场比赛的 sp 值; matchBetSp 每项以玩法 Id (如 "7201") 为键, 值为该玩法各选项的 sp
 */
public class MatchSp {
    public int id;
    /**
     * Each map links a play id to that play's option sp values.
     */
    public List<HashMap<String, String[]>> matchBetSp;
}
