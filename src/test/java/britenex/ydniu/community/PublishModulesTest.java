/*
 * Checks which module ids the publish page offers for each home tab. For each idKey it opens
 * PublishedActivityRefrom, reads the page's private modules list by reflection and compares the
 * ids in order.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.talk.publish.PublishedActivityRefrom;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the module chips the publish page offers for each home tab (idKey). */
@RunWith(RobolectricTestRunner.class)
public class PublishModulesTest extends CommunityTestBase {

    /**
     * Reads the modules field right after setup(), so the list must already be filled by the end
     * of setup. Ids keep the list's order.
     */
    static List<Integer> modules(int idKey) throws Exception {
        Intent intent = new Intent(context(), PublishedActivityRefrom.class);
        intent.putExtra(AppStr.idKey, idKey);
        PublishedActivityRefrom page = Robolectric.buildActivity(PublishedActivityRefrom.class, intent).setup().get();
        List<TalkModule> modules = field(page, "modules");
        List<Integer> ids = new ArrayList<>();
        for (TalkModule m : modules) ids.add(m.getId());
        return ids;
    }

    @Test
    public void eachTabOffersItsModules() throws Exception {
        login();
        // The lists are compared in order, so these checks cover both which modules each tab shows
        // and their order. Tab 3 offers none.
        assertEquals(List.of(109, 5, 9, 6, 13, 4, 105), modules(0));
        assertEquals(List.of(5, 109, 9), modules(1));
        assertEquals(List.of(6, 13, 4), modules(2));
        assertEquals(List.of(), modules(3));
    }
}
