package britenex.ydniu.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 调用系统程序 (相册)
 */
public class SystemProgramUtils {

    /** Request code of the album pick; the picked image comes back in onActivityResult. */
    public static final int REQUEST_CODE_ALBUM = 2;

    /**
     * 打开相册选择一张图片
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data URI the constructor set, so the picker is chosen by the image
        // type alone.
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }
}
