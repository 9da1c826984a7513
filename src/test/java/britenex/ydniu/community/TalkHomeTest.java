package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.fragment.talk.NewTalkModules;
import britenex.ydniu.member.MessageCenter;

import com.androidkun.xtablayout.XTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the community tab of the home page with its four feeds, and its message icon. */
@RunWith(RobolectricTestRunner.class)
public class TalkHomeTest extends CommunityTestBase {

    @Test
    public void homeShowsTheFourFeedsAndOpensTheMessages() {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        NewTalkModules home = new NewTalkModules();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleFor(500);
        XTabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("足彩乐园", tabs.getTabAt(3).getText().toString());
        home.getView().findViewById(R.id.msg).performClick();
        assertEquals(MessageCenter.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
