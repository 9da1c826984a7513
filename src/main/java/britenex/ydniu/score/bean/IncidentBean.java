/*
 * Holds one match event, with score, position and time fields and integer constants for the goal,
 * yellow-card and red-card types. toString prints the scores only for goals and prints second for
 * every other type. A null type throws when it is unboxed for that comparison.
 */
package britenex.ydniu.score.bean;

public class IncidentBean {
    public static final int GOAL_TYPE = 1;
    public static final int YELLOW_TYPE = 3;
    public static final int RED_TYPE = 4;
    public Integer away_score;
    public Integer home_score;
    public Integer type;
    private int matchId;
    public Integer position;
    public Integer second;
    public Integer time;

    @Override
    public String toString() {
        if (type == GOAL_TYPE) {
            return "IncidentBean{" +
                    "type=" + type +
                    ", position=" + position +
                    ", home_score=" + home_score +
                    ", away_score=" + away_score +
                    '}';
        } else {
            return "IncidentBean{" +
                    "type=" + type +
                    ", position=" + position +
                    ", second=" + second +
                    '}';
        }
    }
}
