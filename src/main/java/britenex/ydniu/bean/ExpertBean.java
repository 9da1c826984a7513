package britenex.ydniu.bean;

public class ExpertBean {


    /**
     * lottery_id : 3
     * type3 : fc3d
     * lottery_code : fc3d
     * expert_code : n33WMDNl
     * expert_type : 2
     * attention_status : 0
     * expert_image : 剧透专家
     */

    public Integer lottery_id;
    /**
     * The sample gives the same value for type3 and lottery_code.
     */
    public String type3;
    public String lottery_code;
    public String expert_code;
    public String expert_type;
    /**
     * Integer rather than int, so a missing field stays null.
     */
    public Integer attention_status;
    public String expert_image;
    public String expert_name;
}
