/*
 * Holds one expert's prediction record for a lottery issue: identifiers, the predicted and actual
 * values, and win statistics over the latest 10, 20 and n results. It is a plain Serializable bean
 * with a getter and setter for every field and no logic, so nothing checks one value against
 * another or derives one from another. Accessor names keep the snake_case field names, such as
 * getOpen_number, which gives bean property names such as open_number. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or removing members makes earlier
 * serialized instances fail to load.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class DpExpert implements Serializable {
    public String getOpen_number() {
        return open_number;
    }

    public void setOpen_number(String open_number) {
        this.open_number = open_number;
    }

    public String getPrediction_type_code() {
        return prediction_type_code;
    }

    public void setPrediction_type_code(String prediction_type_code) {
        this.prediction_type_code = prediction_type_code;
    }

    public String getPrediction_type() {
        return prediction_type;
    }

    public void setPrediction_type(String prediction_type) {
        this.prediction_type = prediction_type;
    }

    /**
     * open_number, prediction_type_code and prediction_type are plain strings, and nothing here
     * checks their format.
     */
    private String open_number;
    private String prediction_type_code;
    private String prediction_type;
    /**
     * Ids are ints, so they can hold values only up to 2147483647.
     */
    private int id;
    private int user_id;
    private int issue_id;
    private String issue_name;
    private String issue_value;
    /**
     * prediction_value and prediction_result have text counterparts, prediction_value_text and
     * prediction_result_text, further down; each is set on its own and none is computed from
     * another.
     */
    private String prediction_value;
    private String prediction_result;
    private int max_win_count;
    /**
     * win_rate and top_n_win_rate are floats while top_10_win_rate and top_20_win_rate are ints,
     * so copying a float rate into an int field needs a cast that drops the fraction, e.g. 66.7f
     * becomes 66.
     */
    private float win_rate;
    /**
     * Kept as a String, so no date parsing happens here and sorting by it compares text.
     */
    private String created_at;
    private int current_win_count;
    private int top_10_win_rate;
    private int top_10_win_count;

    /**
     * The top_10, top_20 and top_n groups each have a win count, a win rate and a result string,
     * kept as separate fields with no method linking them.
     */
    public int getTop_10_win_count() {
        return top_10_win_count;
    }

    public void setTop_10_win_count(int top_10_win_count) {
        this.top_10_win_count = top_10_win_count;
    }

    public int getTop_20_win_count() {
        return top_20_win_count;
    }

    public void setTop_20_win_count(int top_20_win_count) {
        this.top_20_win_count = top_20_win_count;
    }

    public int getTop_n_win_count() {
        return top_n_win_count;
    }

    public void setTop_n_win_count(int top_n_win_count) {
        this.top_n_win_count = top_n_win_count;
    }

    private int top_20_win_count;
    private int top_n_win_count;
    private int top_20_win_rate;
    /**
     * type1 to type3 are free strings that no logic in this class interprets.
     */
    private String type1;
    private String type2;
    private String type3;
    private String prediction_value_text;
    /**
     * Ties the record to a lottery by number only; unlike ExpertKill, no lottery name or code is
     * stored alongside it.
     */
    private int lottery_id;
    private String prediction_result_text;
    private String top_10_result;
    private String top_20_result;
    private float top_n_win_rate;
    private String top_n_result;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(int issue_id) {
        this.issue_id = issue_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getIssue_value() {
        return issue_value;
    }

    public void setIssue_value(String issue_value) {
        this.issue_value = issue_value;
    }

    public String getPrediction_value() {
        return prediction_value;
    }

    public void setPrediction_value(String prediction_value) {
        this.prediction_value = prediction_value;
    }

    public String getPrediction_result() {
        return prediction_result;
    }

    public void setPrediction_result(String prediction_result) {
        this.prediction_result = prediction_result;
    }

    public int getMax_win_count() {
        return max_win_count;
    }

    public void setMax_win_count(int max_win_count) {
        this.max_win_count = max_win_count;
    }

    public float getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(float win_rate) {
        this.win_rate = win_rate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCurrent_win_count() {
        return current_win_count;
    }

    public void setCurrent_win_count(int current_win_count) {
        this.current_win_count = current_win_count;
    }

    public int getTop_10_win_rate() {
        return top_10_win_rate;
    }

    public void setTop_10_win_rate(int top_10_win_rate) {
        this.top_10_win_rate = top_10_win_rate;
    }

    public int getTop_20_win_rate() {
        return top_20_win_rate;
    }

    public void setTop_20_win_rate(int top_20_win_rate) {
        this.top_20_win_rate = top_20_win_rate;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getPrediction_value_text() {
        return prediction_value_text;
    }

    public void setPrediction_value_text(String prediction_value_text) {
        this.prediction_value_text = prediction_value_text;
    }

    public int getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(int lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getPrediction_result_text() {
        return prediction_result_text;
    }

    public void setPrediction_result_text(String prediction_result_text) {
        this.prediction_result_text = prediction_result_text;
    }

    public String getTop_10_result() {
        return top_10_result;
    }

    public void setTop_10_result(String top_10_result) {
        this.top_10_result = top_10_result;
    }

    public String getTop_20_result() {
        return top_20_result;
    }

    public void setTop_20_result(String top_20_result) {
        this.top_20_result = top_20_result;
    }

    public float getTop_n_win_rate() {
        return top_n_win_rate;
    }

    public void setTop_n_win_rate(float top_n_win_rate) {
        this.top_n_win_rate = top_n_win_rate;
    }

    public String getTop_n_result() {
        return top_n_result;
    }

    public void setTop_n_result(String top_n_result) {
        this.top_n_result = top_n_result;
    }
}
