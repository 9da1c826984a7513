/*
 * Shows a title-less activity that offers three ways to share a file whose path arrives in the
 * launching intent. onCreate reads the extras, binds the three button rows and then attaches
 * listeners, in that order, because the listeners read the fields the earlier steps fill. One row
 * forwards the path, id and text to PublishedActivity. The other two send the file as an image
 * through ACTION_SEND to a fixed component of an installed package. Every click path ends by
 * finishing this activity.
 */
package britenex.ydniu.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import britenex.ydniu.R;
import britenex.ydniu.talk.publish.PublishedActivity;

import com.britenex.common.AppStr;

import java.io.File;

public class ShareDialog extends AppCompatActivity {
    private String filePath;
    /**
     * Static, so the mId that the shuoshuo listener forwards is whatever value the most recently
     * created instance read, and it defaults to 0 when the extra is absent.
     */
    private static int lotId;
    String extraText = "";
    private LinearLayout shuoshuoButton;
    PackageInfo packageInfo;
    private LinearLayout qqButton;
    private LinearLayout weixinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_layout);
        loadIntentExtras();
        bindViews();
        setClickListeners();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        this.filePath = intent.getStringExtra("filepath");
        lotId = intent.getIntExtra("str_LotId", 0);
        // Overwrites the "" initializer and becomes null when the extra is missing.
        this.extraText = intent.getStringExtra(AppStr.modelNameKey);
    }

    private void bindViews() {
        this.shuoshuoButton = (LinearLayout) findViewById(R.id.share_toshuoshuo);
        this.weixinButton = (LinearLayout) findViewById(R.id.share_toweixinhaoyou);
        this.qqButton = (LinearLayout) findViewById(R.id.share_toqq);
    }

    private void setClickListeners() {
        this.shuoshuoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ShareDialog.this, PublishedActivity.class);
                intent.putExtra("mId", ShareDialog.lotId);
                intent.putExtra("filepath", ShareDialog.this.filePath);
                intent.putExtra("other_in", true);
                intent.putExtra(AppStr.modelNameKey, ShareDialog.this.extraText);
                ShareDialog.this.startActivity(intent);
                // Finishing here means Back from PublishedActivity does not return to this dialog.
                ShareDialog.this.finish();
            }
        });
        this.weixinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, so this lookup acts as an install check that sends control to the
                    // catch and its toast.
                    ShareDialog.this.packageInfo = ShareDialog.this.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    Intent intent = new Intent();
                    // A null filePath makes the File constructor throw NullPointerException, which
                    // the same catch reports with the same toast.
                    File fileIn = new File(ShareDialog.this.filePath);
                    // When the path is missing or is a directory, nothing is sent and no toast
                    // appears; the activity still finishes below.
                    if (fileIn.exists() && fileIn.isFile()) {
                        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // setFlags replaces any earlier flags. The grant flag lets the receiving
                        // app read the content URI built below, and NEW_TASK starts it in its own
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT < 24) {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileIn));
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareDialog.this.getApplicationContext(),
                                    ShareDialog.this.getApplicationInfo().packageName + ".provider", fileIn));
                        }
                        ShareDialog.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    ShareDialog.this.packageInfo = null;
                    Toast.makeText(ShareDialog.this, "分享失败，请检查是否安装微信客户端", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Runs whether the share started, failed, or was skipped because of a missing
                // file.
                ShareDialog.this.finish();
            }
        });
        this.qqButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    ShareDialog.this.packageInfo = ShareDialog.this.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                    Intent intent = new Intent();
                    File fileIn = new File(ShareDialog.this.filePath);
                    if (fileIn.exists() && fileIn.isFile()) {
                        // Targets an explicit component and also pins the package.
                        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                        intent.setPackage("com.tencent.mobileqq");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT, "我的方案");
                        // Chooses the URI kind by API level in the same way as the other
                        // image-share button.
                        if (Build.VERSION.SDK_INT < 24) {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileIn));
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareDialog.this.getApplicationContext(),
                                    ShareDialog.this.getApplicationInfo().packageName + ".provider", fileIn));
                        }
                        ShareDialog.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    ShareDialog.this.packageInfo = null;
                    Toast.makeText(ShareDialog.this, "分享失败，请检查是否安装qq客户端", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                ShareDialog.this.finish();
            }
        });
    }
}
