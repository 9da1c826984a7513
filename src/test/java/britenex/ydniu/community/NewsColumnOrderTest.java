/*
 * Checks NewsColumnBeanDao.updateOrder against a local table filled through the shared
 * DatabaseHelper. Each test seeds some selected columns plus one unselected column for lottery 72,
 * then puts 72 first. It then reads the selected and unselected lists back. The table is emptied
 * before and after each test because the helper lives for the whole process.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.db.dao.NewsColumnBeanDao;
import britenex.ydniu.entity.NewsColumnBean;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The news-column order kept in the local table when a lottery's column is put first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsColumnOrderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Seeds `selected` selected columns named 栏目1 to 栏目N, with lottery id 100+i at position i. It
     * then adds column 72 as unselected at position 99 and returns a fresh DAO over the same
     * table.
     */
    private NewsColumnBeanDao columns(int selected) throws Exception {
        Dao<NewsColumnBean, Integer> dao = DatabaseHelper.getInstance(ctx).getDao(NewsColumnBean.class);
        dao.deleteBuilder().delete(); // the helper is one per process; start from an empty table
        for (int i = 1; i <= selected; i++) {
            dao.create(new NewsColumnBean("栏目" + i, "" + (100 + i), i, true));
        }
        dao.create(new NewsColumnBean("竞彩足球", "72", 99, false));
        return new NewsColumnBeanDao(ctx);
    }

    @After
    public void emptyTheTable() throws Exception {
        // the helper outlives the test; later tests must not see these columns
        DatabaseHelper.getInstance(ctx).getDao(NewsColumnBean.class).deleteBuilder().delete();
    }

    @Test
    public void puttingAColumnFirstParksTheEighthAt99() throws Exception {
        NewsColumnBeanDao dao = columns(8);
        // updateOrder takes the lottery id to move first and the current selected list.
        dao.updateOrder(72, dao.getSelected());
        List<NewsColumnBean> selected = dao.getSelected();
        assertEquals(8, selected.size());
        assertEquals("竞彩足球", selected.get(0).getName());
        for (int i = 1; i < 8; i++) {
            assertEquals("栏目" + i, selected.get(i).getName());
            assertEquals(i + 1, selected.get(i).getPosition());
        }
        List<NewsColumnBean> others = dao.getUnselected();
        assertEquals(1, others.size());
        assertEquals("栏目8", others.get(0).getName());
        assertEquals(99, others.get(0).getPosition());
    }

    @Test
    public void aShortListKeepsAllItsColumns() throws Exception {
        // With only 3 selected columns, adding 72 gives four, and all of them stay: 72 first, then
        // 栏目1 to 栏目3, so 栏目3 sits at position 4 and nothing is left unselected.
        NewsColumnBeanDao dao = columns(3);
        dao.updateOrder(72, dao.getSelected());
        List<NewsColumnBean> selected = dao.getSelected();
        assertEquals(4, selected.size());
        assertEquals("竞彩足球", selected.get(0).getName());
        assertEquals("栏目3", selected.get(3).getName());
        assertEquals(4, selected.get(3).getPosition());
        assertTrue(dao.getUnselected().isEmpty());
        // Column 103 (栏目3) is still in the table after the reorder.
        assertFalse(dao.findByLotteryId(103) == null);
    }
}
