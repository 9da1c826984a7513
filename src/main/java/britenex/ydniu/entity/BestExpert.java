/*
 * Plain holder for an expert entry tied to one lottery and issue: the expert's code and name, the
 * lottery's code, numeric id and name, a body text, the issue name and a coin value. Each getter
 * returns its field and each setter overwrites it without checks.
 */
package britenex.ydniu.entity;

public class BestExpert {

    private String expert_code;
    private String lottery_code;
    /**
     * The lottery is identified both by a string code and by this int id, and nothing here keeps
     * the two consistent.
     */
    private int lottery_id;
    private String lottery_name;
    private String body;
    private String issue_name;
    /**
     * coin is held as a String, so callers must parse it before any arithmetic.
     */
    private String coin;
    private String expert_name;

    public String getExpert_code() {
        return expert_code;
    }

    public void setExpert_code(String expert_code) {
        this.expert_code = expert_code;
    }

    public String getLottery_code() {
        return lottery_code;
    }

    public void setLottery_code(String lottery_code) {
        this.lottery_code = lottery_code;
    }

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }
}
