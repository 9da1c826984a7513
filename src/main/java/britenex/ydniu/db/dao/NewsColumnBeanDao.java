/*
 * Manages the list of news columns: which are selected, in what order, and which are parked as
 * unselected. The constructor seeds the table once, guarded by the keepNews preference flag, and
 * later calls only read or reorder. Selected columns hold positions from 1 upward and unselected
 * ones hold 99, so getSelected sorts by position and getUnselected filters on the flag.
 * updateOrder and updateSelection find each column by its name and write the new position and
 * selection back with update.
 */
package britenex.ydniu.db.dao;

import android.content.Context;
import android.widget.TextView;

import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.NewsColumnBean;
import britenex.ydniu.news.NewsUtils;
import britenex.ydniu.news.view.GradSortGridlayout;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class NewsColumnBeanDao {
    private Dao<NewsColumnBean, Integer> newsColumnBeanDao;
    private DatabaseHelper databaseHelper;
    public NewsColumnBeanDao(Context context){
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            newsColumnBeanDao = databaseHelper.getDao(NewsColumnBean.class);
            //如果没保存过就初始化，保存过就不需要初始化了
            if (!PreferencesUtil.getBoolean(context, "keepNews")) {
                //存初始化的新闻数据
                for (int i = 0; i < NewsUtils.sectionOneNames.length; i++) {
                    // Section-one columns start selected and numbered 1..n in array order.
                    // sectionOneIds[i] is paired with sectionOneNames[i], so the ids array must be
                    // at least as long as the names array.
                    NewsColumnBean columnBeanPro = new NewsColumnBean(NewsUtils.sectionOneNames[i], NewsUtils.sectionOneIds[i] + "", i + 1, true);
                    newsColumnBeanDao.create(columnBeanPro);
                }

                //存初始化的更多新闻数据
                for (int i = 0; i < NewsUtils.allTypeNames.length; i++) {
                    // Every other column starts unselected at 99, the position used throughout
                    // this class for columns outside the selected list.
                    NewsColumnBean columnBeanOther = new NewsColumnBean(NewsUtils.allTypeNames[i], NewsUtils.allTypeIds[i] + "", 99, false);
                    newsColumnBeanDao.create(columnBeanOther);
                }
                // Written only after both loops finish. If a create throws, the catch skips this
                // line and seeding runs again on the next construction.
                PreferencesUtil.putBoolean(context, "keepNews", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public NewsColumnBean getByLotteryId(int lotteryID) {
        try {
            // queryForFirst returns null when no column has this lottery_id. On error this also
            // returns null.
            return newsColumnBeanDao.queryBuilder().where().eq("lottery_id", lotteryID).queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<NewsColumnBean> getUnselected() {
        try {
            // There is no orderBy, so the rows come in whatever order the database returns.
            // Returns null on error.
            return newsColumnBeanDao.queryBuilder().where().eq("isSelected", false).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public List<NewsColumnBean> getSelected() {
        try {
            // Ascending by position, so position 1 comes first.
            return newsColumnBeanDao.queryBuilder().orderBy("position", true).where().eq("isSelected", true).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes room at the top for the column with lotteryID by moving each column in tempList down
     * one place. The last entry stays selected only while the list holds fewer than 8. Example:
     * eight selected columns at positions 1..8 become 2..8, the eighth goes to 99 unselected, and
     * the new column takes 1, leaving eight selected. With five columns they become 2..6 and all
     * stay selected.
     */
    public void updateOrder(int lotteryID, List<NewsColumnBean> tempList) {
        // A null or empty list returns before the new column is placed at position 1.
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            NewsColumnBean bean = tempList.get(i);
            if (i == tempList.size() - 1) {
                // A list of 8 or more pushes its last column out of the selection.
                boolean selected = tempList.size() < 8;
                bean.setIsSelected(selected);
                bean.setPosition(selected ? bean.getPosition()+1:99);
            }else {
                bean.setPosition(bean.getPosition() + 1);
            }
            try {
                // The stored row is found by name to get its _id, so update overwrites that row.
                // If no row has this name, columnBean is null, the exception is caught and this
                // bean is skipped.
                NewsColumnBean columnBean = newsColumnBeanDao.queryBuilder().where().eq("name", bean.getName()).queryForFirst();
                bean.set_id(columnBean.get_id());
                newsColumnBeanDao.update(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //最后添加第一栏
        try {
            // Runs after the shift, so the column lands in position 1, which the loop has just
            // vacated.
            NewsColumnBean columnBean = newsColumnBeanDao.queryBuilder().where().eq("lottery_id", lotteryID).queryForFirst();
            columnBean.setIsSelected(true);
            columnBean.setPosition(1);
            newsColumnBeanDao.update(columnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the grid's order: each child's text names a column. If selected is true, positions are 1 to n
     * in child order; if false, every column is parked at 99.
     */
    public void updateSelection(GradSortGridlayout isSelectedItem, boolean selected) {

        for (int i = 0; i < isSelectedItem.getChildCount(); i++) {
            // Every child must be a TextView, because the cast happens before the try.
            TextView itemText = (TextView) isSelectedItem.getChildAt(i);
            String title = itemText.getText().toString();
            try {
                // The column is matched by its visible text. A title with no stored row leaves
                // columnBean null, and the catch skips that child.
                NewsColumnBean columnBean = newsColumnBeanDao.queryBuilder().where().eq("name", title).queryForFirst();
                columnBean.setPosition(selected?i+1:99);
                columnBean.setIsSelected(selected);
                newsColumnBeanDao.update(columnBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NewsColumnBean findByLotteryId(int lotteryID) {
        try {
            // Runs the same query as getByLotteryId: the first column with this lottery_id, or
            // null.
            return newsColumnBeanDao.queryBuilder().where().eq("lottery_id", lotteryID).queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
