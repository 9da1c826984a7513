/*
 * A plain holder for one competition, with no behaviour. It stores its ids, date range strings,
 * area, hot and sort ordering, status, and the yiqiu-prefixed naming, mode, round and season
 * fields. Unset int fields read as 0.
 */
package britenex.ydniu.score.db;

/**
 * 联赛杯赛
 */
public class CompetitionBeanModel {
    public int id;
    public String end_date;
    public String start_date;
    public String first_letter;
    public int is_league;
    public int level;
    public int area_id;
    public int yiqiu_id;
    public int leisu_competition_id;
    public String area_name;
    public int is_hot;
    public int hot_order;
    public int sort_id;
    public int status;

    public String yiqiu_competition_mode;
    public String yiqiu_competition_round;
    public String yiqiu_competition_season;
    public String yiqiu_name;
    public String yiqiu_short_name;
    public String yiqiu_logo;
    public String yiqiu_en_name;
    public String rank_memo;


}
