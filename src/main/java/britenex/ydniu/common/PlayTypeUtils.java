/*
 * Builds a comma-separated string from option maps, where each map's "index" value is preceded by
 * a code chosen from its range.
 */
package britenex.ydniu.common;

import java.util.List;
import java.util.Map;

public class PlayTypeUtils {

    /**
     * 转换投注串
     * @param nums
     *            选项列表，每项含index
     * @return 以逗号分隔的投注串
     */
    public static String convertBetString(List<Map<String, Object>> nums) {
        int index;
        StringBuilder sb = new StringBuilder();
        for (Map map : nums) {
            String str = map.get("index").toString();
            index = Integer.parseInt(str);
            // The ranges are below 3, 3 to 5, 6 to 14, 15 to 22 and above 22. Code and index are
            // joined with no separator, so index 4 becomes "72014".
            if(index<3){
                sb.append(7206);

            }else if(index>2&&index<6){
                sb.append(7201);
            }else if(index>5&&index<=14){
                sb.append(7204);
            }else if(index>14&&index<=22){
                sb.append(7203);
            }else if(index>22){
                sb.append(7202);
            }
            sb.append(index);
            sb.append(",");

        }
        // Drops the trailing comma; an empty list gives "".
        return android.text.TextUtils.isEmpty(sb.toString()) ? "" : sb
                .toString().substring(0, sb.toString().length() - 1);
    }
}
