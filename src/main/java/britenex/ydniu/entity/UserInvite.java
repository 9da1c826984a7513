/*
 * Holds one invite entry: a user's nick name, logo image address, user id, creation time text,
 * answer count and an invite flag, with accessors that store and return values unchanged.
 */
package britenex.ydniu.entity;

public class UserInvite {

    private String user_nick_name;
    /**
     * created_at is raw text, and no date parsing or format check happens here.
     */
    private String created_at;
    private String user_logo_image_url;
    private int answer_num;
    private int user_id;
    /**
     * The accessors isInviteOrNot and setInviteOrNot form the bean property inviteOrNot, and the
     * flag reads false until it is set.
     */
    private boolean isInviteOrNot;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_logo_image_url() {
        return user_logo_image_url;
    }

    public void setUser_logo_image_url(String user_logo_image_url) {
        this.user_logo_image_url = user_logo_image_url;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public boolean isInviteOrNot() {
        return isInviteOrNot;
    }

    public void setInviteOrNot(boolean inviteOrNot) {
        isInviteOrNot = inviteOrNot;
    }
}
