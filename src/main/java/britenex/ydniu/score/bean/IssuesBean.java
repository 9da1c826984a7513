/*
 * Holds one issue record; fastjson's JSONField names map capitalized JSON keys such as OpenNumber
 * and Id onto these fields.
 */
package britenex.ydniu.score.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IssuesBean {
    @JSONField(name = "OpenNumber")
    public String openNumber;
    @JSONField(name = "Id")
    public int id;
    @JSONField(name = "Name")
    public String name;
    @JSONField(name = "StartTime")
    public String startTime;
    @JSONField(name = "EndTime")
    public String endTime;
}
