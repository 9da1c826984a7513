/*
 * Plain holder of public string fields and a list of tag strings, with no behavior.
 */
package britenex.ydniu.score.bean;

import java.util.List;

public class ExpertSearchBean {
    public String face_image;
    public String nick_name;
    public String safe_code;
    public String user_desc;
    public List<String> tag;
    public String page;
}
