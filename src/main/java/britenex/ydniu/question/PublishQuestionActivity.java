/*
 * Lets the user write a question with a title and body, attach pictures picked one at a time
 * through Matisse (camera capture allowed), and publish it with a GraphQL mutation. Each picked
 * URI is appended to imagePaths, and the newest picture is shown inline in the body as an
 * ImageSpan over a placeholder tag. On submit, every stored URI is resolved to a file, compressed
 * with CompressHelper, read into bytes and Base64-encoded. The results are joined with commas into
 * imageIds and sent with the title and body. The add-image click runs a permission request, then
 * the picker, then onActivityResult and insertImageSpan; the commit click runs submitQuestion and
 * then onPublishResponse.
 */
package britenex.ydniu.question;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.rsa.Base64Helper;
import britenex.ydniu.widget.GifSizeFilter;
import britenex.ydniu.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.ToastyUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PublishQuestionActivity extends BaseActivity {


    private static final String PUBLISH_ACTION = "android.question.publishQuestion";

    EditText titleEdit;
    EditText contentEdit;
    LinearLayout returnLayout;
    LinearLayout commitLayout;
    LinearLayout addImageLayout;
    /**
     * Holds URI strings in pick order. Nothing here removes entries, so every picture picked
     * during this screen's life is encoded and uploaded on submit.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    Boolean submitting = false;
    /**
     * Reused across submits; submitQuestion empties it first so a repeated tap does not append to
     * the previous attempt.
     */
    StringBuffer imageIds = new StringBuffer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        adjustStatusBarPadding();
        initListeners();
    }


    /**
     * Only binds the layout's views to fields.
     */
    private void adjustStatusBarPadding() {
        returnLayout = (LinearLayout) findViewById(R.id.linearLayout_question_return);
        commitLayout = (LinearLayout) findViewById(R.id.linearLayout_question_commit);
        titleEdit = (EditText) findViewById(R.id.editText_question_title);
        addImageLayout = (LinearLayout) findViewById(R.id.linearLayout_question_add_img);
        contentEdit = (EditText) findViewById(R.id.editText_question_content);
    }

    private void initListeners() {
        returnLayout.setOnClickListener(this::onReturnClick);
        commitLayout.setOnClickListener(this::onCommitClick);
        addImageLayout.setOnClickListener(this::onAddImageClick);
    }

    private void onReturnClick(View view){
        finish();
    }

    private void onCommitClick(View view) {
        String content = contentEdit.getText().toString();
        this.submitQuestion();
    }

    private void onAddImageClick(View view) {
        // Camera and storage permissions are requested under request code 1. The picker opens only
        // when they are granted; a denial shows the library's permission dialog instead.
        MPermissionUtils.requestPermissions3(this, 1, new String[]{"android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openImagePicker();
                    }

                    @Override
                    public void onDenied() {
                        MPermissionUtils.showPermissionDialog(PublishQuestionActivity.this);
                    }
                });
    }
    /**
     * Decodes the file behind the URI and copies the bitmap through an identity matrix. It then
     * wraps the copy in an ImageSpan laid over a text placeholder, so the EditText shows the
     * picture while its text holds a tag.
     */
    public void insertImageSpan(String path){
        try {
            Bitmap bitmap=BitmapFactory.decodeFile(getFilePath(this, Uri.parse(path)));
            Matrix matrix=new Matrix();
            Bitmap b2= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.
                    getHeight(),matrix,true);
            ImageSpan imgSpan=new ImageSpan(this,b2);
            SpannableString string = new SpannableString("<img src='图片'/>");
            // The span runs from 0 to 15, which is the full length of the 15-character
            // placeholder, so the whole tag is drawn as the image.
            string.setSpan(imgSpan, 0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = contentEdit.getSelectionStart();
            Editable editable=contentEdit.getEditableText();
            // With no selection (-1) or the cursor at the end, the placeholder is appended.
            // Otherwise it goes in at the cursor: a cursor at 4 in "abcdefg" places it after "d".
            if(index<0||index>=editable.length()) {
                editable.append(string);
            }else{
                editable.insert(index,string);
            }

        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
    private void submitQuestion() {
        String content = contentEdit.getText().toString();
        imageIds.setLength(0);
        // Builds a comma-separated list with no trailing comma: three pictures give "A,B,C",
        // because only the last index skips the comma.
        if(imagePaths.size() > 0) {
            try {
                for (int i = 0; i < imagePaths.size(); i++) {
                    String imagePath = imagePaths.get(i);
                    if(i == imagePaths.size() -1){
                        // Each picture is encoded once for this check and again for appending, so
                        // it is compressed and read twice. An empty result stops the whole submit
                        // with a toast before any request is sent.
                        if(encodeImageToBase64(imagePath).length() == 0){
                            ToastyUtil.showPlainToastOnUi(this,"图片读取失败!");
                            return;
                        }
                        imageIds.append(encodeImageToBase64(imagePath));
                    }else{
                        if(encodeImageToBase64(imagePath).length() == 0){
                            ToastyUtil.showPlainToastOnUi(this,"图片读取失败!");
                            return;
                        }
                        imageIds.append(encodeImageToBase64(imagePath));
                        imageIds.append(",");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no pictures, imageIds is an empty string; the third argument is always sent empty.
        new GqlQueryAsy(this, Mutation.publishDiscussQuestion(titleEdit.getText().toString(), content, "", imageIds.toString()), (result) -> {
            onPublishResponse(result);
        });
    }

    /**
     * Reads data.discuss_publish_question. A non-empty "error" is shown as a toast and the screen
     * stays open. Otherwise a success toast is shown, the base class's loadingDialog is dismissed
     * and the screen closes. Any parse failure dismisses the dialog and shows a failure toast.
     */
    private void onPublishResponse(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject resultObject = dataObject.getJSONObject("discuss_publish_question");
            if(resultObject.containsKey("error") && resultObject.getString("error").length() > 0){
                ToastyUtil.showPlainToastOnUi(this, resultObject.getString("error"));
                return;
            }
            ToastyUtil.showPlainToastOnUi(this, "发表成功");
            loadingDialog.dismiss();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            ToastyUtil.showPlainToastOnUi(this, "发表失败");
        }
    }
    /**
     * Returns an empty string when encoding throws, which submitQuestion treats as a failed image
     * read.
     */
    private String encodeImageToBase64(String filePath){
        try {
           return  Base64Helper.encode(readCompressedBytes(filePath));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Resolves the URI to a file, compresses it, and reads the compressed file in 1024-byte chunks
     * into memory. Returns null if any step throws.
     */
    public byte[] readCompressedBytes(String filepath){
        byte []data = new byte[1024];
        try {
            File imageFile = uriToFile(this, Uri.parse(filepath));
            File compressedImageFile = CompressHelper.getDefault(this).compressToFile(imageFile);
            FileInputStream fos=new FileInputStream(compressedImageFile);
            ByteArrayOutputStream out=new ByteArrayOutputStream();

            while(true){
                // read returns the number of bytes filled or -1 at end of stream. Only that count
                // is copied, so a final partial chunk carries no stale bytes.
                int count=fos.read(data);//data为byte[]
                if (-1==count){
                    break;
                }
                out.write(data,0, count);
            }
            out.close();
            fos.close();
            return out.toByteArray();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static File uriToFile(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String fileName = cursor.getString(index);  //获取路径
                cursor.close();  //关闭游标
                if (fileName != null) {
                    return new File(fileName);  //返回文件路径
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return new File(uri.toString().replace("file://", ""));  //文件管理器的方法
        }
        return null;
    }
    /**
     * Uses the same resolution rules as uriToFile but returns the path string, which
     * BitmapFactory.decodeFile needs.
     */
    public static String  getFilePath(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String fileName = cursor.getString(index);  //获取路径
                cursor.close();  //关闭游标
                if (fileName != null) {
                    return fileName;  //返回文件路径
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return uri.toString().replace("file://", "");  //文件管理器的方法
        }
        return null;
    }
    private void openImagePicker() {
        // The capture strategy needs a FileProvider authority, formed here as the package name
        // plus ".FileProvider".
        String authority = getApplicationInfo().packageName + ".FileProvider";
        // Images only, at most one per pick, with camera capture and a GIF size filter. Request
        // code 23 is the one onActivityResult matches.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,authority))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned URI is stored, but only the newest is inserted as a span; with
        // maxSelectable(1) a pick returns a single URI.
        if(requestCode == 23 && resultCode == RESULT_OK){
            List<Uri> uris = Matisse.obtainResult(data);
            for (Uri uri : uris) {
                imagePaths.add(uri.toString());
            }
            if(imagePaths.size() > 0)
                insertImageSpan(imagePaths.get(imagePaths.size() - 1));
        }
    }
}
