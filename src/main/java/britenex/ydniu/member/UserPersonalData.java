/*
 * Shows the signed-in user's avatar, name and nick name, and lets the user set a nick name and
 * replace the avatar. A nick-name edit goes from a dialog through a GqlQueryAsy mutation and a
 * parse of its JSON reply, then the view is refreshed. An avatar change runs as a chain of
 * activity results: a camera capture (code 1) or an album pick (case 2) goes to cropImage, whose
 * crop result (code 3) is decoded, cached, Base64 encoded and uploaded. The fields cameraUri,
 * cropUri, imageBase64 and photoDrawable carry state from one step of that chain to the next.
 */
package britenex.ydniu.member;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.SystemProgramUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Mutation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.Base64Util;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UserPersonalData extends BaseActivity {
    public static final String TAG = "UserPersonalData";

    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.user_photo_image)
    ImageView userPhotoImage;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.ll_bindNickName)
    LinearLayout llBindNickName;
    /**
     * On Q and later, takePhoto and cropImage both build their file in the public Pictures folder
     * with this one name, so the camera output and the crop output point at the same file.
     */
    private static final String FACE_IMAGE_FILE_NAME = "faceImage.jpg";
    private String newNickName = "";

    //判断是否支持保存到相册,有Environment.MEDIA_MOUNTED说明有sdcard
    public static boolean adjustStatusBarPadding() {
        // Returns true only when the external storage state equals MEDIA_MOUNTED; takePhoto uses
        // it to decide whether to give the camera an output file.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_data);
        // Binding must follow setContentView so the views exist; ButterKnife.bind finds
        // UserPersonalData_ViewBinding to fill the @BindView fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume picks up a nick name or avatar changed while another activity
        // was in front.
        updateUserInfo();
    }

    private void updateUserInfo() {
        String result;
        topBackText.setText("");
        // The preference keyed by the user's Code holds the path of the avatar copy written by
        // saveBitmapToCache; if that file does not exist, the server URL built from FaceImageCode
        // is used instead.
        result = ImageLoadUtils.getPreference(getApplicationContext(), UserInfoHelper.getInstance().getUserInfo().Code);
        String resultCode = ImageLoadUtils.getUserAvatarUrl(UserInfoHelper.getInstance().getUserInfo().FaceImageCode);
        if (!FilesUtils.fileExists(result)) {
            result = resultCode;
        }
        ImageLoadUtils.loadCircleImage(UserPersonalData.this, userPhotoImage, result, R.mipmap.user_un_login);
        tvUserName.setText(UserInfoHelper.getInstance().getUserInfo().Name);
        // The same check that picks the prompt text here also decides in onClick whether the
        // nick-name dialog may open.
        if (isNickNameEmpty()) {
            tvNickName.setText("给自己起个昵称吧");
            tvNickName.setTextColor(getResources().getColor(R.color.color_e16));
        } else {
            tvNickName.setText(SoftApplication.currentAccount.getNick_name());
            tvNickName.setTextColor(Color.parseColor(""));
        }
    }

    /**
     * Tests the current account's nick name with TextUtils.isEmpty and a prefix check; its result
     * chooses both what updateUserInfo shows and whether a nick-name change is allowed.
     */
    private boolean isNickNameEmpty() {
        return (TextUtils.isEmpty(SoftApplication.currentAccount.getNick_name()) || SoftApplication.currentAccount.getNick_name().startsWith(""));
    }

    @OnClick({R.id.top_ll_back, R.id.ll_bindNickName, R.id.ll_photo_image})
    public void onClick(View v) {
        // One handler serves the three ids wired in the binding class, so each case is chosen by
        // the clicked view's id.
        switch (v.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.ll_photo_image:     //修改头像
                withNormalFontScale(this);
                break;
            case R.id.ll_bindNickName:
                // The dialog opens only while isNickNameEmpty holds; otherwise a toast says the
                // nick name was already changed and cannot be changed again.
                if (isNickNameEmpty()) {
                    DialogUtils.showNickNameDialog(UserPersonalData.this, (content) -> {
                        submitNickName(content);
                    });
                } else {
                    ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "您已修改过呢称，不能重复修改");
                }
                break;
        }
    }

    private void submitNickName(String content) {
        // Sends the account's user name and the entered text; the callback gets the raw reply
        // string, which is handled together with the text that was sent.
        new GqlQueryAsy(UserPersonalData.this, Mutation.editNickName2(SoftApplication.currentAccount.getUser_name(), content), (str) -> {
            handleNickNameResult(content, str);
        });
    }

    private void handleNickNameResult(String content, String str) {
        try {
            String error;
            // Expects data.editNickName.Error in the reply; a missing node makes this throw, and
            // the catch below only prints the trace.
            JSONObject itSoft = JSON.parseObject(str).getJSONObject("data").getJSONObject("editNickName");
            error = itSoft.getString("Error");
            // An empty Error means success, so the local account gets the new name and later
            // isNickNameEmpty checks see it.
            if (TextUtils.isEmpty(error)) {
                ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "昵称修改成功");
                SoftApplication.currentAccount.setNick_name(content);
            } else {
                ToastyUtil.showPlainToastOnUi(UserPersonalData.this, itSoft.getString("Error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success, a server error or a parse failure, so the labels always match the
        // account state.
        updateUserInfo();
    }

    /**
     * Builds the avatar source dialog with camera, album and cancel choices, sized to the screen
     * and placed at the bottom.
     */
    public void withNormalFontScale(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_modify_image);

        TextView textPhoto = (TextView) dialog.findViewById(R.id.text_photo);
        TextView textAlbums = (TextView) dialog.findViewById(R.id.text_albums);
        TextView textCencel = (TextView) dialog.findViewById(R.id.text_cancel);

        //拍照
        textPhoto.setOnClickListener((v) -> {
            takePhoto(dialog, v);
        });

        //从相册选择
        textAlbums.setOnClickListener((v) -> {
            pickFromAlbum(dialog, v);
        });

        textCencel.setOnClickListener((v) -> {
            dismissDialog(dialog, v);
        });

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        DisplayMetrics display = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(display);
        // 对话框宽度为屏幕宽度的 90%
        int width = (int) (display.widthPixels * 0.9);
        // The dialog is shown only when it has a window, since its width and gravity are set on
        // that window first.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
        }
    }

    /**
     * Set by cropImage; onActivityResult code 3 decodes the crop from it, and onUploadResult
     * deletes its file after a successful upload.
     */
    private Uri cropUri;
    /**
     * Set in uploadAvatar and sent as the editFace mutation's argument.
     */
    private String imageBase64;

    /**
     * Kept from uploadAvatar so onUploadResult can show the new avatar once the server accepts it.
     */
    Drawable photoDrawable;
    //拍照
    private void takePhoto(Dialog dialog, View v) {
        // Needs camera and storage permissions; once granted, the capture is started with request
        // code 1, which onActivityResult treats as a camera result.
        MPermissionUtils.requestPermissions3(UserPersonalData.this, 1, new String[]{Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The camera gets an output file only when storage is mounted.
                if (adjustStatusBarPadding()) {
                    File imageFile;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FACE_IMAGE_FILE_NAME);
                    } else {
                        // Below Q a millisecond timestamp in front of the fixed name gives each
                        // capture its own file in the app's external files directory.
                        imageFile = new File(getExternalFilesDir("").getAbsolutePath() + "/" + (System.currentTimeMillis()) + FACE_IMAGE_FILE_NAME); //将要保存图片的sdcard卡的真实地址
                    }
                    //获取相机指定存储地址的uri
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getApplicationInfo().packageName + ".FileProvider";
                        cameraUri = FileProvider.getUriForFile(getApplicationContext(), authority, imageFile);
                    } else {
                        cameraUri = Uri.fromFile(imageFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }
                // The capture starts even when no output file was set.
                startActivityForResult(intent, 1);

                // The dialog is dismissed only after permission is granted; a denial leaves it
                // open behind the permission dialog.
                dialog.dismiss();
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDialog(UserPersonalData.this);
            }
        });

    }

    /**
     * 从相册选取图片
     */
    private void pickFromAlbum(Dialog dialog, View v) {
        // Unlike takePhoto, the dialog closes before permission is asked, whatever the answer.
        dialog.dismiss();
        MPermissionUtils.requestPermissions3(UserPersonalData.this, 1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        SystemProgramUtils.openAlbum(UserPersonalData.this);
                    }

                    @Override
                    public void onDenied() {
                        MPermissionUtils.showPermissionDialog(UserPersonalData.this);
                    }
                });
    }


    /**
     * Set by takePhoto; onActivityResult code 1 hands it to cropImage as the captured image.
     */
    Uri cameraUri = null;

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled or failed result returns here without reaching
        // super.onActivityResult.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 1:
                cropImage(cameraUri);
                break;
            case 2:
                // 从相册选择图片
                try {
                    // An album result with no data or no URI stops here, which also skips
                    // super.onActivityResult.
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // Reads the crop activity's output file through cropUri; a failure to open or
                    // decode is shown in a toast and logged with numeric prefixes.
                    Bitmap picBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                    try {
                        uploadAvatar(picBitmap);
                    } catch (Exception e) {
                        LogUtils.logMessage(TAG, e.getMessage());
                    }
                } catch (Exception e) {
                    ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "363" + e.getMessage());
                    LogUtils.logMessage(TAG, "301" + e.getMessage());
                }
                break;
        }
        // Reached only by results that did not return early above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Does nothing for a null bitmap; otherwise caches a copy, encodes the image, shows the
     * loading dialog and sends the upload.
     */
    public void uploadAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Writing the local copy also records its path for updateUserInfo, so the new
                // avatar can show from this device before the server has updated it.
                saveBitmapToCache(bitmap);
                photoDrawable = new BitmapDrawable(getResources(), bitmap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Encodes the uncompressed crop at JPEG quality 100, not the smaller copy
                    // written to the cache.
                    imageBase64 = bitmapToBase64(bitmap);
                } else {
                    imageBase64 = bitmapToBase64(bitmap);
                }
                LogUtils.logMessage(TAG, "上传字符串自读长度" + imageBase64.length());
                loadingDialog.setMessage("");
                // The loading dialog stays up until onUploadResult dismisses it.
                loadingDialog.show();
            } catch (Exception e) {
                LogUtils.logMessage(TAG, e.getMessage());
            }


            // Sends imageBase64 through the editFace mutation; the reply string is handled by
            // onUploadResult.
            new GqlQueryAsy(this, Mutation.editFace(imageBase64), (str) -> {
                onUploadResult(str);
            });
        }
    }

    private void onUploadResult(String str) {
        String error;
        // Dismissing first clears the loading dialog on every branch below.
        loadingDialog.dismiss();    //取消等待动画
        //解析接口返回的信息
        if (!britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) str)) {
            //獲取主體內容
            JSONObject soft = JSON.parseObject(str).getJSONObject("data");
            // A reply without data or editImgFace yields a generic error message instead of
            // throwing.
            JSONObject itSoft = soft == null ? null : soft.getJSONObject("editImgFace");
            //獲取錯誤信息
            error = itSoft == null ? "出现错误，请稍后再试 ！" : itSoft.getString("Error");
            // 获取失败
            if (!TextUtils.isEmpty(error)) {
                ToastyUtil.showPlainToastOnUi(UserPersonalData.this, error);
            } else {
                // 替换用户头像
                Glide.with(this).load(photoDrawable).into(userPhotoImage);
                try {
                    // 用完就删
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                        new File(cropUri.getPath()).delete();
                    }
                } catch (Exception e) {
                    LogUtils.logMessage(TAG, e.getMessage());
                }

                // The audit label tells the user the new avatar is waiting for review.
                auditFlag.setVisibility(View.VISIBLE);
                ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "头像已上传,待审核");
            }
        } else {
            ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "");
        }
    }

    /**
     * Reads the whole file and encodes it with Android Base64.DEFAULT, which breaks the output
     * into lines of 76 characters.
     */
    private String encodeFileToBase64(String realPath) {
        byte[] fileBuf = readFileBytes(realPath);
        return new String(Base64.encode(fileBuf, Base64.DEFAULT));
    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bitmapBytes = baos.toByteArray();
        return Base64Util.encode(bitmapBytes);
    }

    public byte[] readFileBytes(String filePath) {
        // The buffer is only a 1024-byte chunk for each read, not a limit on file size.
        byte[] fileBuf = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length = -1;

            // read returns -1 at end of file; writing only length bytes keeps stale bytes of a
            // short last chunk out of the result.
            while (-1 != (length = fis.read(fileBuf))) {
                bos.write(fileBuf, 0, length);
            }
            bos.close();
            fis.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure returns null instead of partial data.
            return null;
        }
    }

    /**
     * Writes a compressed copy of the bitmap to the cache directory and returns that file, or null
     * on a null bitmap or an IO error.
     */
    private File saveBitmapToCache(Bitmap localBitmap) {
        if (localBitmap == null) {
            ToastyUtil.showPlainToastOnUi(UserPersonalData.this, "出现错误，请稍后再试 ！");
            return null;
        }
        File filePic = null;
        FileOutputStream fos = null;
        try {
            Bitmap newBitmap = compressBitmap(localBitmap);
            // The name joins the user's Code, the current milliseconds and a fixed suffix, so
            // every save makes a new file; the path is stored before writing, and if the write
            // then fails, updateUserInfo finds no file and falls back to the server URL.
            String directoryPath = getApplicationContext().getCacheDir() + File.separator + UserInfoHelper.getInstance().getUserInfo().Code + System.currentTimeMillis() + "localHeaderImage.jpg";
            ImageLoadUtils.savePreference(getApplicationContext(), UserInfoHelper.getInstance().getUserInfo().Code, directoryPath);
            filePic = new File(directoryPath);
            fos = new FileOutputStream(filePic);
            // The compressed bitmap is encoded again at quality 100, so the written file is a new
            // JPEG encoding.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally runs after success and after an IO error alike.
            FilesUtils.closeQuietly(fos);
        }
        return filePic;
    }

    /**
     * 保证图片的质量且控制 bitmap 的大小不大于 100k
     *
     * @param bitmap-原图
     * @return 新图 bitmap
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            options -= 10;  //每次都减少 10  直到图片在 100k 以内
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * Shown by onUploadResult after the server accepts an avatar.
     */
    @BindView(R.id.audit_flag)
    TextView auditFlag;

    /**
     * Starts the system crop activity on the given image with request code 3, writing a 300 by 300
     * JPEG to cropUri.
     */
    private void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File cropImageFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cropImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FACE_IMAGE_FILE_NAME);
            } else {
                cropImageFile = new File(getExternalFilesDir("").getAbsolutePath() + "/" + FACE_IMAGE_FILE_NAME); //将要保存图片的sdcard卡的真实地址
            }
            // 及支持读写
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = getApplicationInfo().packageName + ".FileProvider";
                cropUri = FileProvider.getUriForFile(UserPersonalData.this, authority, cropImageFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cropUri = Uri.fromFile(cropImageFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setDataAndType(uri, "image/*");
            // These extras ask the crop activity for a 1:1 crop scaled to 300 by 300; return-data
            // false means the result goes to EXTRA_OUTPUT instead of into the result intent.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            //授权访问uri临时文件权限
            List<ResolveInfo> resInfoList = UserPersonalData.this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The crop starts only if some activity resolves the intent; otherwise no code 3
            // result ever arrives.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
