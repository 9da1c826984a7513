/*
 * Holds one expert's profile and streak figures for an issue: nickname, face image, a safe_code
 * string, type strings and win counts. It is a plain bean with a getter and setter per field and
 * no logic. It does not implement Serializable, so it can't be stored in an Android Bundle as a
 * Serializable the way DpExpert can.
 */
package britenex.ydniu.entity;

public class ExpertsData {

    /**
     * id and issue_id are independent ints, and the class places no rule on their values or on
     * uniqueness.
     */
    private int id;
    private int issue_id;
    private String nick_name;
    private String face_image;
    /**
     * A plain String that this class neither formats nor checks.
     */
    private String safe_code;
    /**
     * Five win counts (current, top 10, top 20, top n and max) are all ints defaulting to 0, and
     * no method keeps, for example, max_win_count at or above current_win_count.
     */
    private int current_win_count;
    private int top_10_win_count;
    private int top_20_win_count;
    private int top_n_win_count;
    private String type1;
    private String type2;
    private String type3;
    private int max_win_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(int issue_id) {
        this.issue_id = issue_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    public String getSafe_code() {
        return safe_code;
    }

    public void setSafe_code(String safe_code) {
        this.safe_code = safe_code;
    }

    public int getMax_win_count() {
        return max_win_count;
    }

    public void setMax_win_count(int max_win_count) {
        this.max_win_count = max_win_count;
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

}
