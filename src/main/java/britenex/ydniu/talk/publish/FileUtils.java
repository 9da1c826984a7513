package britenex.ydniu.talk.publish;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The publish screens' temporary files: the compressed copies of the picked images, kept until the
 * post is sent; clearCache() deletes the ones made so far.
 */
public class FileUtils {
    /**
     * Shared by all screens and guarded by the class lock. Files whose delete fails are still
     * dropped from the list.
     */
    private static final List<File> CACHE = new ArrayList<>();

    public static synchronized void addCache(File file) {
        if (file != null) {
            CACHE.add(file);
        }
    }

    public static synchronized void clearCache() {
        for (File file : CACHE) {
            if (file.exists()) {
                file.delete();
            }
        }
        CACHE.clear();
    }
}
