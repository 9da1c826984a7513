/*
 * Hosts the community share screen with two tabs that swap a red-packet fragment and a plain-post
 * fragment into one container. The board id, channel id and title come from intent extras, and the
 * fragments can read the board and channel back through getPlayMode and adjustStatusBarPadding.
 * captureImage starts the system camera writing into a file under the cache directory.
 */
package britenex.ydniu.talk.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.talk.fragment.ShareByNormal;
import britenex.ydniu.talk.fragment.ShareByRedPacket;

import com.britenex.common.AppStr;

import java.io.File;

/**
 * 分享到社区: 两个标签, "红包分享" (ShareByRedPacket, 发一个带红包的帖子) 和 "普通分享"
 * (ShareByNormal, 发一条文字帖)。打开时带 AppStr.LOT_ID (发到的板块) 与 AppStr.LOT_NAME (板块名, 作标题)。
 */
public class RedPacketByShare extends BaseActivity {
    /** 打开哪个标签: 0 红包分享, 1 普通分享 */
    public static final String EXTRA_TAB = "tab";
    /** 发帖渠道 (红包的发起方 / 普通帖的 playCode), 没有时为 0 */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final int REQUEST_CAPTURE = 1201;

    private int lotId;
    private int channelId;
    private TextView redPacketTab;
    private TextView normalTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_by_share);
        lotId = getIntent().getIntExtra(AppStr.LOT_ID, 0);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, 0);
        String lotName = getIntent().getStringExtra(AppStr.LOT_NAME);
        // Falls back to the send_red_packet string when no board name is given or it is empty.
        setTitleName(lotName == null || lotName.isEmpty() ? getString(R.string.send_red_packet) : lotName);
        redPacketTab = findViewById(R.id.tab_share_red_packet);
        normalTab = findViewById(R.id.tab_share_normal);
        redPacketTab.setOnClickListener(v -> showTab(0));
        normalTab.setOnClickListener(v -> showTab(1));
        // On recreation the fragment manager restores the shown fragment itself, so only a fresh
        // start picks the initial tab.
        if (savedInstanceState == null) {
            showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        }
    }

    private void showTab(int tab) {
        // Any value other than 1 shows the red-packet tab, and each click makes a new fragment
        // that replaces the one shown.
        Fragment fragment = tab == 1 ? new ShareByNormal() : new ShareByRedPacket();
        getSupportFragmentManager().beginTransaction().replace(R.id.red_packet_container, fragment).commit();
        int selected = ContextCompat.getColor(this, R.color.color_ff6661);
        int normal = ContextCompat.getColor(this, R.color.color_33);
        redPacketTab.setTextColor(tab == 1 ? normal : selected);
        normalTab.setTextColor(tab == 1 ? selected : normal);
    }

    /** 发到的板块 (彩种) */
    public int getPlayMode() {
        return lotId;
    }

    /** 发帖渠道 id (打开时给的 channelId, 没有时为 0) */
    public int adjustStatusBarPadding() {
        return channelId;
    }

    /** 拍一张照片 (系统相机), 存在缓存目录 */
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns silently when no app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        File dir = new File(getCacheDir(), "capture");
        dir.mkdirs();
        // Named by the current time in milliseconds so each capture gets a new file.
        File captureFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app save into the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }
}
