package britenex.ydniu.bean;

import java.util.List;
import java.util.Objects;

public class ExpertsHomePredictionBean {


    /**
     * attention_time : 0 玩法类别
     * beidan_issue_name : 001 北单期号
     * beidan_number : 4 北单场次编号
     * created_at : 2023-01-12 18:00:00
     * current_hit : [1,1,3]
     * current_hit_rate : 50
     * current_win_count : 0
     * expert_face_image : xxx
     * expert_nick_name :理财专家
     * expert_safe_code : Jd5voll2
     * expert_tag : ["理财","上下盘专家","比分专家"]
     * hot_count : 2
     * is_beidan : 1
     * is_jingcai : 1
     * match_time : 2022-02-20 16:30:00
     * prediction_value_text : 胜
     * sporttery_issue_name : 001 竞彩期号
     * sporttery_number : 2 竞彩场次编号
     * top_10_result : 命中
     * top_10_win_count : 0
     * top_10_win_rate : 50
     * top_20_result : 未命中
     * top_20_win_rate : 50
     * type2 : football
     * type3 : spf
     * user_id : 136236
     * yiqiu_competition_logo : xxx
     * yiqiu_competition_short_name : 德甲
     * yiqiu_id : 13162361
     */

    public String attention_time;
    public String beidan_issue_name;
    /**
     * Integer here while sporttery_number is a String, although both are match numbers.
     */
    public Integer beidan_number;
    public String created_at;
    /**
     * The sample carries a list of three numbers.
     */
    public List<Integer> current_hit;
    public Integer current_hit_rate;
    public Integer current_win_count;
    public String expert_face_image;
    public String expert_nick_name;
    public String expert_safe_code;
    public List<String> expert_tag;
    public Integer hot_count;
    public Integer is_beidan;
    public Integer is_jingcai;
    public String match_time;
    public String prediction_value_text;
    public String sporttery_issue_name;
    public String sporttery_number;
    public String top_10_result;
    public Integer top_10_win_count;
    public Integer top_10_win_rate;
    public String top_20_result;
    public Integer top_20_win_rate;
    public String type2; // football:足球 basketball:篮球
    public String type3; // 	spf:胜平负 dxp:大小盘 yszdf:让球胜平负 rfsf:让分胜负
    public String price;

    public String prediction_type; // 0 竞彩 1 北单

    public Integer user_id;
    public String yiqiu_competition_logo;
    public String yiqiu_competition_short_name;
    public Integer yiqiu_id;
    public Integer tj_num;

    /**
     * A null field counts as false, so unboxing never throws.
     */
    public boolean isBeidan(){
        return is_beidan != null && is_beidan == 1;
    }
    /**
     * Same null handling as isBeidan.
     */
    public boolean isJinCai(){
        return is_jingcai != null && is_jingcai == 1;
    }

    /**
     * Identity is expert_safe_code alone, so two predictions by one expert are equal and collapse
     * in sets or maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ExpertsHomePredictionBean that = (ExpertsHomePredictionBean) obj;
        return Objects.equals(expert_safe_code, that.expert_safe_code);
    }

    /**
     * Built from the same single field as equals, keeping hash-based collections consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(expert_safe_code);
    }
}
