/*
 * Carries a match id and its score list, with no behaviour.
 */
package britenex.ydniu.score.bean;

import java.util.List;

public class MatchLiveBeanData {
    public List<Integer> score;
    public int id;

}
