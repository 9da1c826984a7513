/*
 * One statistic row: a name plus home and away values, read from the capitalised keys Home, Name
 * and Away.
 */
package britenex.ydniu.score.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class StatBean {

    @JSONField(name = "Home") public String home;
    @JSONField(name = "Name") public String name;
    @JSONField(name = "Away") public String away;
}
