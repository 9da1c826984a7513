/*
 * Holds one expert prediction summary for a lottery issue: lottery and expert names and codes, a
 * face image reference, the predicted value and win counts. It is a plain bean with a getter and
 * setter per field and no logic, so values are kept exactly as set. Unlike DpExpert it is not
 * Serializable, so writing it with ObjectOutputStream throws NotSerializableException.
 */
package britenex.ydniu.entity;

public class ExpertKill {

    /**
     * A lottery gets an int id plus a string name and code, and an expert a name and a code;
     * nothing here checks that these agree.
     */
    private int lottery_id;
    private String lottery_name;
    private String expert_name;
    private String lottery_code;
    private String expert_code;
    private String type3;
    private String expert_face;
    private String issue_name;
    /**
     * current_win_count, top_10_win_count and top_20_win_count are ints that default to 0 when
     * never set, so a missing count reads the same as zero.
     */
    private int current_win_count;
    private int top_10_win_count;
    private String prediction_value;
    private int top_20_win_count;

    public int getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(int lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getLottery_code() {
        return lottery_code;
    }

    public void setLottery_code(String lottery_code) {
        this.lottery_code = lottery_code;
    }

    public String getExpert_code() {
        return expert_code;
    }

    public void setExpert_code(String expert_code) {
        this.expert_code = expert_code;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getExpert_face() {
        return expert_face;
    }

    public void setExpert_face(String expert_face) {
        this.expert_face = expert_face;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public int getCurrent_win_count() {
        return current_win_count;
    }

    public void setCurrent_win_count(int current_win_count) {
        this.current_win_count = current_win_count;
    }

    public int getTop_10_win_count() {
        return top_10_win_count;
    }

    public void setTop_10_win_count(int top_10_win_count) {
        this.top_10_win_count = top_10_win_count;
    }

    public String getPrediction_value() {
        return prediction_value;
    }

    public void setPrediction_value(String prediction_value) {
        this.prediction_value = prediction_value;
    }

    public int getTop_20_win_count() {
        return top_20_win_count;
    }

    public void setTop_20_win_count(int top_20_win_count) {
        this.top_20_win_count = top_20_win_count;
    }
}
