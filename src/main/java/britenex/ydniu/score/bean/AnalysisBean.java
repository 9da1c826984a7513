/*
 * Holds one paired home/away statistic for a match, tagged by an integer type that picks its label
 * and formatting. getAway and getHome return strings and add a percent sign only for type 25.
 * getTypeName maps the five known types to Chinese labels, and equality compares away, home and
 * type together.
 */
package britenex.ydniu.score.bean;

import java.util.Objects;

/**
 * 数据分析的实体类
 */
public class AnalysisBean {
    public static final int SHEMEN_COUNT = -1001; //射门次数
    public Integer away;
    public Integer home;
    //23:进攻次数
    //24:危险进攻
    //25:控球率
    //21 射正次数
    // -1001 射门次数
    public Integer type;

    public AnalysisBean() {

    }

    public AnalysisBean(Integer away, Integer home, Integer type) {
        this.away = away;
        this.home = home;
        this.type = type;
    }

    public String getAway() {
        // The comparison unboxes type, so a null type throws here. A null away prints as "null".
        // For example, away 60 with type 25 gives "60%", and with type 23 it gives "60".
        if (type == 25) {
            return away + "%";
        }
        return away + "";
    }

    public String getHome() {
        if (type == 25) {
            return home + "%";
        }
        return home + "";
    }

    public String getTypeName() {
        String typeName = "";
        // Switching on the Integer unboxes it, so a null type throws. Any type outside the five
        // cases returns an empty string.
        switch (type) {
            case 25:
                typeName = "控球率";
                break;
            case 23:
                typeName = "进攻次数";
                break;
            case 24:
                typeName = "危险进攻";
                break;
            case 21:
                typeName = "射正次数";
                break;
            case SHEMEN_COUNT:
                typeName = "射门次数";
                break;
        }
        return typeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnalysisBean that = (AnalysisBean) o;
        return Objects.equals(away, that.away) &&
                Objects.equals(home, that.home) &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {

        return Objects.hash(away, home, type);
    }

    @Override
    public String toString() {
        return "AnalysisBean{" +
                "away=" + away +
                ", home=" + home +
                ", type=" + type +
                '}';
    }
}
