package britenex.ydniu.start;

import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the X5 kernel's download check, which every other needDownload form and
 * the X5 start call. The real one hands the check to the kernel's process-wide thread, which
 * outlives a test; when Robolectric resets the shared preferences' queued writes under it, that
 * thread waits forever while it holds the lock the next test's X5 start needs. There is no
 * kernel to download here: the check answers that none is needed.
 */
@Implements(TbsDownloader.class)
public class ShadowTbsDownloader {

    /**
     * Only the five-argument form is replaced; per the class comment, the other forms and the X5
     * start reach it.
     */
    @Implementation
    protected static boolean needDownload(Context context, boolean flag1, boolean flag2, boolean flag3,
            TbsDownloader.TbsDownloaderCallback callback) {
        // Returns at once without calling back, so no work reaches the kernel's thread.
        return false;
    }
}
