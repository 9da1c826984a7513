/*
 * Screen for writing an answer to a question, with images picked or captured one at a time and
 * shown inline. onCreate looks up views first, then sets listeners, then reads intent extras, so
 * readIntent can fill the title and any draft text into views that already exist. Picked image
 * URIs collect in imagePaths. On commit, each image is compressed, read to bytes and
 * Base64-encoded into one comma-separated string. That string goes back to the caller as a result,
 * or to the answer list screen, and with no draft it is also sent in an answer mutation; the
 * screen then closes.
 */
package britenex.ydniu.question;

import android.Manifest;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.rsa.Base64Helper;
import britenex.ydniu.widget.GifSizeFilter;
import britenex.ydniu.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 回答问题界面
 */
public class AnswerQuestionActivity extends BaseActivity
{

    /**点击事件*/
    private LinearLayout returnLayout;
    private LinearLayout commitLayout;
    private LinearLayout addImageLayout;

    /**intent数据*/
    private String questionId;
    private String questionTitle;
    /**
     * A non-empty draft puts commit on the supplement path, which returns the text and images to
     * the caller with result code 2 and sends no request.
     */
    private String draftContent;
    /**
     * Read as a decimal string; "3" routes commit to the answer list screen, and an empty value
     * makes commit return result code 1.
     */
    String type;

    /**视图信息*/
    private TextView titleView;
    private EditText contentEdit;
    private String answerContent;

    boolean isSupplement = false;

    /**
     * URI strings of all picked images in pick order; each commit encodes every entry, not only
     * the latest one.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Reset at the start of each commit so a second commit does not repeat earlier encodings.
     */
    StringBuffer imageUrls = new StringBuffer();//图片Base64拼接

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        // 初始化布局
        adjustStatusBarPadding();
        // 设置监听
        initListeners();
        // 读取上一个Intent传来的数据
        readIntent();
    }





    /**
     * Only looks up views; must run before initListeners and readIntent, which dereference these
     * fields.
     */
    private void adjustStatusBarPadding()
    {
        returnLayout = (LinearLayout)this.findViewById(R.id.linearLayout_answer_return);
        commitLayout = (LinearLayout)this.findViewById(R.id.linearLayout_answer_commit);
        titleView = (TextView)this.findViewById(R.id.textView_answer_question_title);
        addImageLayout = (LinearLayout)this.findViewById(R.id.linearLayout_answer_add_img);
        contentEdit = (EditText)this.findViewById(R.id.editText_answer_content);
    }

    private void initListeners()
    {
        returnLayout.setOnClickListener(view -> {
            loadingDialog.dismiss();
            finish();

        });
        commitLayout.setOnClickListener(view ->{
            // Five or fewer characters are ignored with no message. An inserted image placeholder
            // is 15 characters, so an answer holding one image already passes.
            if(contentEdit.getText().length()>5){
                loadingDialog.show();
                submitAnswer();
            }
        });
        addImageLayout.setOnClickListener(view -> {
            // Asks for camera and storage permissions under request code 1; the picker opens only
            // from the granted callback.
            MPermissionUtils.requestPermissions3(AnswerQuestionActivity.this, 1,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            openImagePicker();
                        }

                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDialog(AnswerQuestionActivity.this);
                        }
                    });
        });
    }

    private void readIntent()
    {
        // Without extras the title stays blank and questionId stays null, which is then sent as-is
        // on commit.
        if(this.getIntent().getExtras() != null)
        {
            questionTitle = this.getIntent().getStringExtra(AppStr.titleKey);
            titleView.setText(questionTitle);
            questionId = this.getIntent().getStringExtra(AppStr.uuidKey);
            draftContent = this.getIntent().getStringExtra(AppStr.writeAnswerKey);
            type = this.getIntent().getStringExtra(AppStr.typeKey);
            // Restores the draft with the cursor at its end so typing continues after it.
            if(!TextUtils.isEmptyOrNull(draftContent)){
                contentEdit.setText(draftContent, TextView.BufferType.EDITABLE);
                contentEdit.setSelection(draftContent.length());
            }
        }
    }

    /**
     * Resolves the URI to a file path, decodes it and inserts it as an image span at the cursor. A
     * URI that is neither content nor file yields a null path, the decode fails, and the exception
     * is caught, so nothing is inserted.
     */
    public void insertImageSpan(String image) {
        try {

            String draftPath  = this.getPathFromUri(this, Uri.parse(image));

            Bitmap bitmap = BitmapFactory.decodeFile(draftPath);
            // An identity matrix over the full bounds yields a bitmap of the same size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    new Matrix(), true);

            ImageSpan imgSpan = new ImageSpan(this, bitmap);

            // The placeholder text is 15 characters long, so the span over 0 to 15 covers it
            // exactly. The text stays in the field and is submitted with the answer.
            SpannableString spanString = new SpannableString("<img src='图片'/>");
            spanString.setSpan(imgSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = contentEdit.getSelectionStart(); //获取光标所在位置
            Editable edit_text = contentEdit.getEditableText();
            // No cursor, or a cursor at or past the end, appends; otherwise the span goes in at
            // the cursor.
            if (index < 0 || index >= edit_text.length()) {
                edit_text.append(spanString);
            } else {
                edit_text.insert(index, spanString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交回答
     */
    private void submitAnswer()
    {
        // Collects text and encoded images, then takes one of three paths: supplement result,
        // answer-list screen plus request, or result plus request. The screen finishes in every
        // case.
        answerContent = contentEdit.getText().toString();
        imageUrls.setLength(0);

        if(imagePaths.size()>0){
            try {
                for(int i=0;i<imagePaths.size();i++){
                    String imagePath = imagePaths.get(i);
                    // Only the last image gets no trailing comma, so three images give "A,B,C".
                    if (i == imagePaths.size()-1){
                        // One image that encodes to an empty string aborts the whole commit with a
                        // toast, and nothing is returned or sent.
                        if (encodeImage(imagePath).length()==0){
                            ToastyUtil.showPlainToastOnUi(this,"图片读取失败!");
                            loadingDialog.dismiss();
                            return;
                        }
                        imageUrls.append(encodeImage(imagePath));
                    }else {
                        if (encodeImage(imagePath).length()==0){
                            ToastyUtil.showPlainToastOnUi(this,"图片读取失败!");
                            loadingDialog.dismiss();
                            return;
                        }
                        imageUrls.append(encodeImage(imagePath));
                        imageUrls.append(",");
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Supplement path: result code 2 carries the id, text and images back to the caller.
        if(!TextUtils.isEmptyOrNull(draftContent))
        {
            ToastyUtil.showPlainToastOnUi(this,"补充回答"+imageUrls.toString());
            Intent intent = new Intent();
            intent.putExtra(AppStr.uuidKey, questionId);
            intent.putExtra(AppStr.writeAnswerKey,answerContent);
            intent.putExtra(AppStr.imageKey,imageUrls.toString());
            this.setResult(2,intent);
            ToastyUtil.showPlainToastOnUi(this,"补充回答接口未启动,暂时不上传数据,本地显示目前ok");
        }
        else
        {
            // With type "3" the answer list screen is started with the same data so it can cache
            // the answer locally before the server has it.
            if(!TextUtils.isEmptyOrNull(type)) {     // type为3时跳转到我的回答列表
                if(Integer.valueOf(type) == 3){

                    Intent intent = new Intent(this, MyAnswerList.class);
                    intent.putExtra(AppStr.titleKey,questionTitle);
                    intent.putExtra(AppStr.uuidKey, questionId);
                    intent.putExtra(AppStr.writeAnswerKey,answerContent);
                    intent.putExtra(AppStr.imageKey,imageUrls.toString());
                    this.startActivity(intent);
                }
            }else {
                // No type given: result code 1 carries the data back to the caller instead.
                Intent intent = new Intent();
                intent.putExtra(AppStr.uuidKey, questionId);
                intent.putExtra(AppStr.writeAnswerKey,answerContent);
                intent.putExtra(AppStr.imageKey,imageUrls.toString());
                this.setResult(1,intent);
            }
            ToastyUtil.showPlainToastOnUi(this,imageUrls.toString());
            // Sent on both non-draft paths; the reply is handled by onSubmitResult.
            new GqlQueryAsy(this, Mutation.answerDiscussQuestion(questionId,answerContent, imageUrls.toString()), s -> onSubmitResult(s));
        }
        this.finish();
        loadingDialog.dismiss();
        finish();

    }

    /**
     * Reads data.discuss_answer_question from the reply. A non-empty error string is shown as a
     * toast; otherwise a success toast is shown. Missing keys raise an exception that is caught
     * and printed.
     */
    private void onSubmitResult(String result)
    {
        try
        {
            JSONObject json = JSON.parseObject(result);
            json = json.getJSONObject("data");
            json = json.getJSONObject("discuss_answer_question");
            if(json.containsKey("error") && json.getString("error").length() > 0)
            {
                ToastyUtil.showPlainToastOnUi(this, json.getString("error"));
            }
            else
            {
                ToastyUtil.showPlainToastOnUi(this,"发表成功!");
                this.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty string when reading or encoding throws, which submitAnswer treats as a
     * failed image.
     */
    private String encodeImage(String image) {
        try {
            byte[] data_condition = readImageBytes(image);
            String encode_image = Base64Helper.encode(data_condition);//base64编码后的数据字符串
            return encode_image;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Resolves the URI to a file and compresses it. It then copies the compressed file into memory
     * in 1024-byte chunks. Any failure prints the error and returns null.
     */
    public byte[] readImageBytes(String pathName ) {
        byte[] buffer = new byte[1024];
        try {
            File file = getFileFromUri(this, Uri.parse(pathName));
            //开始压缩图片
            File realFile = CompressHelper.getDefault(this).compressToFile(file);
            FileInputStream fis = new FileInputStream(realFile);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int len = 0;
            while(-1 != (len = fis.read(buffer))) {
                stream.write(buffer, 0, len);
            }
            stream.close();
            fis.close();
            return stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据Uri获取文件
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                if (filePath != null) {
                    return new File(filePath);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return new File(uri.toString().replace("file://",""));
        }
        return null;
    }



    /**
     * Same lookup as getFileFromUri but returns the path string.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                if (filePath != null) {
                    return filePath;
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return uri.toString().replace("file://","");
        }
        return null;
    }

    private void openImagePicker() {
        // Camera captures are shared through a file provider whose authority is the package name
        // plus ".FileProvider".
        String authority = this.getApplicationInfo().packageName+".FileProvider";
        // Request code 23 must match the check in onActivityResult. Only one image can be picked
        // per launch, and capture from the camera is allowed.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,authority))
                .addFilter(new GifSizeFilter(320,320,5*1024*1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(23);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker launched with code 23 and completed are handled.
        if(requestCode == 23&&resultCode==RESULT_OK){
            List<Uri> uris = Matisse.obtainResult(data);
            for(Uri uri : uris){
                imagePaths.add(uri.toString());
            }

            if(imagePaths.size()>0){
                // Only the newest entry is drawn into the text. Earlier images are already shown
                // from their own picks.
                insertImageSpan(imagePaths.get(imagePaths.size()-1));
            }
        }
    }

}
