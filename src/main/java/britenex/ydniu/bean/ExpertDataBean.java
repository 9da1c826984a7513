package britenex.ydniu.bean;

import java.util.List;

public class ExpertDataBean {


    /**
     * key : RhPhs4qt
     * img_url :
     * nick_name : 专家讲堂
     * hit : 25&朝算数
     * play : []
     * looks : 225
     * label_rate : 命中率:0%
     * type : -1
     * issue_name :
     */

    public String key;
    public String img_url;
    public String nick_name;
    public String hit;
    public String looks;
    public String label_rate;
    /**
     * href does not appear in the sample JSON.
     */
    public String href;
    public String type;
    public String issue_name;
    /**
     * An empty list in the sample.
     */
    public List<String> play;

}
