/*
 * Holds the database name constant and its schema version number, currently 2.
 */
package britenex.ydniu.score.db;

public class ScoreDataBase {

    protected static final String NAME = "ScoreDataBase";
    public static final int VERSION = 2;
}
