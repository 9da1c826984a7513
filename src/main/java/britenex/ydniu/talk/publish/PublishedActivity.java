/*
 * Runs a compose screen for posting text, images chosen up to three per pick, and @mentions to a
 * module, then sends the post to the server as a GraphQL mutation. onCreate binds the views and
 * adapters, reads the intent extras, and then loads the module list from the local database.
 * onNewIntent rereads the extras, so mentions chosen on another screen are appended to the text.
 * Tapping publish runs a chain of checks, base64-encodes each chosen image into one comma-joined
 * string, stores a local TalkInfo copy and fires the request. handleResponse turns the reply into
 * a message code that PublicHandle passes to handlePublishResult, which shows a toast or, on
 * success, closes this screen and opens TalkPage.
 */
package britenex.ydniu.talk.publish;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.PhotoAdapter;
import britenex.ydniu.adapter.PublishModuleAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.db.dao.TalkModuleDao;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.member.BindStatus;
import britenex.ydniu.rsa.Base64Helper;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.Talk_atUser;
import britenex.ydniu.talk.view.FaceRelativeLayout;
import britenex.ydniu.widget.GifSizeFilter;
import britenex.ydniu.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the draft in fields: selectedPaths feeds the photo grid, talkModules the module strip, and
 * pictureUrls the encoded images built just before publish(0).
 */
public class PublishedActivity extends BaseActivity {
    public static final String logTag = "PublishedActivity"; // 日志

    /**
     * A new dialog is created on each publish tap and dismissed in handleResponse, which is only
     * reached after the dialog has been assigned on that path.
     */
    private ProgressDialog progressDialog;

    private FaceRelativeLayout faceLayout;//滑动表情布局
    private PhotoAdapter photoAdapter;
    private PublishModuleAdapter moduleAdapter;
    private TalkInfoDao talkInfoDao;
    private TalkModuleDao moduleDao;
    private String lotName;
    /**
     * Set from the "mId" extra and 0 without it. It keys the module query and the published-flag
     * preference, and it is the fallback id a post is sent to.
     */
    private int moduleId;
    /**
     * Starts empty. loadModules replaces it with the modules parsed from the first database row's
     * tag, or leaves it empty. A non-empty list makes choosing a module mandatory before
     * publishing.
     */
    private List<TalkModule> talkModules;

    /**
     * Holds the comma-joined base64 strings of the selected images in selection order. It is
     * rebuilt from scratch on each publish tap and read only by publish(0).
     */
    private StringBuffer pictureUrls;//照片base64代码
    private LinearLayout tipLayout;
    private EditText contentEdit;//内容信息
    /**
     * Toast text for result code 1. handleResponse overwrites it with the server's error string,
     * and that text stays for later failures.
     */
    private String errorMessage = "发表出现错误！";
    /**
     * Matisse results come back under this code, and onActivityResult ignores any other code.
     */
    static int imageRequestCode = 23;//图片选择请求码

    /**
     * Read from the AT_TYPE extra. Only the value 1 makes publish send the ids of the selected
     * mentioned users.
     */
    private int atType;//@类型
    /**
     * Set on a publish tap from the module whose tag is "1". When several modules carry that tag,
     * the last one in list order wins. Zero means none is chosen.
     */
    int selectedModuleId = 0; // 选中的module id
    /**
     * Image URIs as strings, in the order added. The list is handed to PhotoAdapter, and every
     * change here is followed by notifyDataSetChanged.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Created with the activity, so results posted from handleResponse are handled through the
     * handler's looper instead of being called directly.
     */
    PublicHandle handler = new PublicHandle(this);

    /**
     * Gives talkModules a non-null list, so loadModules can clear it on first use.
     */
    public PublishedActivity() {
        this.talkModules = new ArrayList<>();
    }

    /**
     * The order here matters. adjustStatusBarPadding creates contentEdit, photoAdapter and
     * moduleAdapter, which handleIntent and loadModules use. handleIntent sets moduleId before
     * loadModules queries with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, so the layout shrinks instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_selectimg);
        Common.setLightStatusBar(this, true);
        this.moduleDao = new TalkModuleDao(this);
        this.talkInfoDao = new TalkInfoDao(this);
        tipLayout = (LinearLayout) this.findViewById(R.id.layout_talk_tip);
        this.adjustStatusBarPadding();
        handleIntent();
        this.loadModules();
    }

    /**
     * 从数据库中查询模块数据列表
     */
    private void loadModules() {
        this.talkModules.clear();
        // The DAO result replaces the list. Only the first row's tag is used, and it is read as a
        // JSON array of objects with Id, Img and Name.
        this.talkModules = this.moduleDao.queryById(moduleId);
        if (this.talkModules.size() > 0) {
            try {
                // An empty tag or the literal "null" means there are no modules. The list is
                // cleared, so publishing skips module selection.
                if (TextUtils.isEmpty(this.talkModules.get(0).getTag())
                        || "null".equals(this.talkModules.get(0).getTag())) {
                    this.talkModules.clear();
                    return;
                }
                // For example, the tag [{"Id":7,"Img":"a.png","Name":"x"}] gives one TalkModule
                // with id 7. A missing Id becomes 0 through getIntValue.
                JSONArray jarr = JSON.parseArray(this.talkModules.get(0).getTag());
                this.talkModules.clear();
                for (int i = 0; i < jarr.size(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    TalkModule module = new TalkModule();
                    module.setId(obj.getIntValue("Id"));
                    module.setBgUrl(obj.getString("Img"));
                    module.setName(obj.getString("Name"));
                    this.talkModules.add(module);
                }
                this.moduleAdapter.setModules(this.talkModules);
            } catch (Exception ex) {
                // If parsing fails, talkModules keeps whatever it held at that point: either the
                // raw database rows or a partly built list. The adapter is not updated in that
                // case.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks for camera and both storage permissions before opening the picker, which can also take
     * photos. The picker opens only in onGranted.
     */
    private void requestCameraPermission() {
        try {
            /***
             * 适应6.0以上动态
             */
            MPermissionUtils.requestPermissions3(this,
                    1,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pickImages();
                        }

                        @Override
                        public void onDenied() {
                            // If the user refuses, a permission dialog is shown and nothing is
                            // added.
                            MPermissionUtils.showPermissionDialog(PublishedActivity.this);
                        }
                    });
        } catch (Exception ex) {
            // Failures while requesting are only logged, so the tap does nothing visible.
            LogUtils.logMessage(logTag, ex.getMessage());
        }
    }

    private void pickImages() {
        // The capture strategy's FileProvider authority is the package name plus ".FileProvider".
        // It has to match the provider the app declares, or camera capture cannot share its file.
        String authority = getApplicationInfo().packageName + ".FileProvider";
        // The limit of 3 applies to each pick. onActivityResult appends, so the grid can collect
        // more across several picks.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, authority))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(imageRequestCode);
    }

    /**
     * 初始化控件
     */
    public void adjustStatusBarPadding() {
        // Despite its name, this binds all views, builds both adapters and wires every listener.
        // It must run before handleIntent and loadModules.
        RecyclerView gridView = (RecyclerView) findViewById(R.id.noScrollGridView);
        LinearLayout imgReturn = (LinearLayout) findViewById(R.id.top_talk_return);
        contentEdit = (EditText) findViewById(R.id.talk_edit);
        LinearLayout selectImgBtn = findViewById(R.id.btn_select_img);
        LinearLayout cameraBtn = findViewById(R.id.btn_select_camera);
        LinearLayout atBtn = findViewById(R.id.btn_at);

        RecyclerView moduleRecycleView = (RecyclerView) findViewById(R.id.talk_module_recycle);
        // Modules scroll in a single horizontal row.
        LinearLayoutManager moduleLinearLayoutManager = new LinearLayoutManager(PublishedActivity.this);
        moduleLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moduleRecycleView.setLayoutManager(moduleLinearLayoutManager);
        this.moduleAdapter = new PublishModuleAdapter(this);
        moduleRecycleView.setAdapter(this.moduleAdapter);
        TextView redPackLayout = findViewById(R.id.text_send_red_package);
        LinearLayout talk_publish = findViewById(R.id.top_talk_publish);
        faceLayout = findViewById(R.id.FaceRelativeLayout2);
        // Selected photos are shown in a 3-column grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3);

        gridView.setLayoutManager(manager);
        // Photo taps go to onPhotoItemClick with the adapter position and a type code from the
        // adapter.
        photoAdapter = new PhotoAdapter(this, selectedPaths, (position, type) -> onPhotoItemClick(position, type));
        gridView.setAdapter(photoAdapter);

        // Most buttons share Onclick, which dispatches on view id. The camera button uses its own
        // lambda, but both paths end in requestCameraPermission.
        contentEdit.setOnClickListener(new Onclick());
        selectImgBtn.setOnClickListener(new Onclick());
        cameraBtn.setOnClickListener(v -> onCameraClick(v));
        atBtn.setOnClickListener(new Onclick());
        redPackLayout.setOnClickListener(new Onclick());
        imgReturn.setOnClickListener(new Onclick());
        talk_publish.setOnClickListener(new Onclick());
        // When the text box gains focus, the emoji panel is rebound to it.
        contentEdit.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChange(v, hasFocus));
    }

    /**
     * When the adapter reports view type 1 for the position, the tap goes to the permission
     * request and picker instead of acting on a photo. For other cells, type 1 deletes the photo.
     * Any other type opens a pager over all paths, starting at that position, with request code
     * 100.
     */
    private void onPhotoItemClick(int position, int type) {
        if (photoAdapter.getItemViewType(position) == 1) {
            requestCameraPermission();
        } else {
            if (type == 1) {
                // Removing by position shifts later photos down by one. The full refresh keeps the
                // grid positions in step with the list.
                selectedPaths.remove(position);
                photoAdapter.notifyDataSetChanged();
            } else {
                UtilInstance.getInstance().openImagePager(this, position, selectedPaths, 100);
            }
        }
    }

    private void onCameraClick(View v) {
        requestCameraPermission();
    }

    private void onEditFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Points the emoji panel at this text box and hides the emoji chooser whenever the box
            // gains focus.
            faceLayout.setWidge(contentEdit);
            faceLayout.hideFaceChoose();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntent reads getIntent(). Without it, the old
        // extras would be processed again.
        setIntent(intent);
        handleIntent();
    }

    /**
     * 处理传递过来的数据
     */
    public void handleIntent() {
        Intent intent = getIntent();
        // A nonzero AT_TYPE means mentions were chosen. Each selected user in
        // Talk_atUser.attentionUsers is appended as "@name" to the current text, and the cursor
        // moves to the end. For example, "hi" with A and B selected becomes "hi@A@B".
        if (intent.getExtras() != null && intent.getExtras().getInt(AppStr.AT_TYPE) != 0) {
            atType = intent.getExtras().getInt(AppStr.AT_TYPE);
            StringBuilder sb = new StringBuilder();
            for (attention_class att : Talk_atUser.attentionUsers) {
                if (att.isSelect()) {
                    sb.append("@");
                    sb.append(att.getName());
                }
            }
            String content = this.contentEdit.getText() + sb.toString();
            this.contentEdit.setText(content);
            this.contentEdit.setSelection(this.contentEdit.getText().length());
        }

        // The "other_in" flag adds a single image path, taken from the "filepath" extra, to the
        // grid.
        boolean isfromOtherIn = intent.getBooleanExtra("other_in", false);
        if (isfromOtherIn) {
            selectedPaths.add(intent.getExtras().getString("filepath"));
            photoAdapter.notifyDataSetChanged();
        }

        // moduleId changes only for a nonzero "mId", so a later intent without it keeps the
        // earlier module.
        if (intent.getIntExtra("mId", 0) != 0) {
            this.moduleId = intent.getIntExtra("mId", 0);
        }

        // lotName is overwritten every time and becomes null when the extra is absent.
        this.lotName = intent.getStringExtra(AppStr.LOT_NAME);
    }

    public void handlePublishResult(int msgType) {
        // The codes come from handleResponse through PublicHandle: 0 is success, 1 is a server
        // error text, 2 is an empty result, and -1 is an exception while reading the reply. Other
        // codes are ignored.
        switch (msgType) {
            case 0:
                Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
                try {
                    // finish only marks the activity to close, so the rest of this block still
                    // runs.
                    this.finish();
                    // Hides the keyboard tied to the text box if an input method is active.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
                    }
                    System.gc();
                    // Deletes the compressed image files that were registered with addCache while
                    // reading images.
                    FileUtils.clearCache();
                    // Stores true under TALK_PUBLISHED_KEY followed by moduleId. For example,
                    // moduleId 7 gives the key TALK_PUBLISHED_KEY + "7".
                    PreferencesUtil.putBoolean(this, AppStr.TALK_PUBLISHED_KEY + this.moduleId, true);
                    // Opens TalkPage with moduleId, not a module chosen on this screen, and with
                    // isNeedRefresh set. The lot name is added only when it is not null.
                    Intent i = new Intent(this, TalkPage.class);
                    if (lotName != null) {
                        i.putExtra(AppStr.lotNameKey, lotName);
                    }

                    i.putExtra(AppStr.lotIdKey, this.moduleId);
                    i.putExtra("isNeedRefresh", true);
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                // Shows the server text if handleResponse set one, otherwise the default message.
                Toast.makeText(this, this.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(this, "网络连接异常,请检查您的网络!", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "发表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    /**
     * 请求互联网发表帖子
     *
     * @param type 0:发表图片类型帖子,1:一般类型
     */
    private void publish(int type) {
        String contents = this.contentEdit.getText().toString();
        // Newlines are sent as "<br>", so "a\nb" becomes "a<br>b".
        contents = contents.replaceAll("\n", "<br>");
        try {
            StringBuilder useridstr = new StringBuilder();
            // Only type 0 sends the encoded images. Type 1 sends an empty string.
            String base64 = (type == 0) ? pictureUrls.toString() : "";
            // Mention ids are sent only when atType is 1. Each selected id is followed by a comma,
            // so ids 5 and 9 give "5,9,".
            if (this.atType == 1) {
                for (attention_class at : Talk_atUser.attentionUsers) {
                    if (at.isSelect()) {
                        useridstr.append(at.getId());
                        useridstr.append(",");
                    }
                }
            }
            // The post goes to moduleId unless modules were loaded and one of them was picked.
            int lId = this.moduleId;

            if (this.talkModules.size() > 0 && this.selectedModuleId > 0) {
                lId = this.selectedModuleId;
            }

            try {

                // A local copy is saved before the request is sent, so it exists whether or not
                // the server accepts the post.
                TalkInfo talkItem = new TalkInfo();
                talkItem.setMID(lId);
                talkItem.setContent(contents);
                talkItem.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());
                talkItem.setFaceImageCode(UserInfoHelper.getInstance().getUserInfo().getFaceImageCode());
                talkItem.setDateTime(FormatterUtils.currentDateTime());

                LogUtils.logMessage(logTag, "" + UserInfoHelper.getInstance().getUserInfo().getId());

                this.talkInfoDao.saveOrUpdate(talkItem);

            } catch (Exception e) {
                // A failure to build or save the local copy is only logged, under the log tag plus
                // the mention ids. The request is still sent.
                LogUtils.logMessage(PublishedActivity.logTag + useridstr, e.getMessage());
            }

            // The server reply is delivered to handleResponse as a string.
            new GqlQueryAsy(this,
                    Mutation.launchTalkAt(lId, contents, useridstr.toString(), base64),
                    result -> handleResponse(result));
        } catch (Exception ex) {
            // If building the request fails, nothing is sent and no result code is posted. The
            // error, the login state with the user's details when logged in, and the app version
            // are reported as a "talk_publish" analytics event.
            LogUtils.logMessage(logTag, ex.getMessage());
            HashMap<String, String> map = new HashMap<>();
            String value =
                    "Row:559当前异常:" +
                            ex.getMessage() +
                            ((UserInfo.isLogin())
                                    ? ("-用户手机号:" +
                                    UserInfoHelper.getInstance().getUserInfo().getMobile() +
                                    "-用户名：" +
                                    UserInfoHelper.getInstance().getUserInfo().NickName
                            )
                                    : "-用户未登录") +
                            "当前应用version:" +
                            SoftApplication.versionName;
            map.put("error", value);
            MobclickAgent.onEvent(this, "talk_publish", map);
        }
    }

    /**
     * 处理服务器返回的结果
     *
     * @param result 服务器返回的JSON字符串
     */
    private void handleResponse(String result) {
        try {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // read.
            this.progressDialog.dismiss();
            JSONObject json = JSON.parseObject(result);
            // The expected reply shape is {"data":{"talk_launch_talk_at":{...}}}. A missing node
            // throws, which ends in code -1.
            json = json.getJSONObject("data").getJSONObject("talk_launch_talk_at");
            // A non-empty "error" takes priority over "Result". For example,
            // {"error":"x","Result":"1"} gives code 1 with the message "x".
            if (json.containsKey("error") && !TextUtils.isEmpty(json.getString("error"))) {
                this.errorMessage = json.getString("error");
                this.handler.sendEmptyMessage(1);
            } else if (!TextUtils.isEmpty(json.getString("Result"))) {
                this.handler.sendEmptyMessage(0);
            } else
                this.handler.sendEmptyMessage(2);

        } catch (Exception ex) {
            // Any exception, including a null or malformed reply, is reported to analytics and
            // shown as a network error through code -1.
            LogUtils.logMessage(logTag, ex.getMessage());
            HashMap<String, String> map = new HashMap<>();
            String value =
                    "Row:549当前异常:" +
                            ex.getMessage() +
                            ((UserInfo.isLogin())
                                    ? ("-用户手机号:" +
                                    UserInfoHelper.getInstance().getUserInfo().getMobile() +
                                    "-用户名：" +
                                    UserInfoHelper.getInstance().getUserInfo().NickName
                            )
                                    : "-用户未登录") +
                            "当前应用version:" +
                            SoftApplication.versionName;
            map.put("error", value);
            MobclickAgent.onEvent(this, "talk_publish", map);
            this.handler.sendEmptyMessage(-1);
        }
    }

    private String readImageBase64(String filePath, Context context) {
        // Returns the base64 form of the image bytes, or an empty string if reading or encoding
        // throws. Callers treat an empty result as a failed read.
        try {
            byte[] imgData = readImageBytes(filePath, context);
            return Base64Helper.encode(imgData);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static File uriToFile(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                if (path != null) {
                    return new File(path);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo("file") == 0) {
            // Only the literal prefix is removed, and any percent-encoded characters in the URI
            // stay encoded.
            return new File(uri.toString().replace("file://", ""));
        }

        return null;
    }

    public byte[] readCompressedBytes(String filePath) {


        // Compresses the image at the URI string with CompressHelper, registers the output for
        // FileUtils.clearCache and returns all of its bytes. Any exception returns null.
        int len = 0;
        byte[] buffer = new byte[1024];

        try {
            File file = uriToFile(this, Uri.parse(filePath));

            File actualImage = CompressHelper.getDefault(this).compressToFile(file);
            FileUtils.addCache(actualImage);

            FileInputStream inStream = new FileInputStream(actualImage);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            // Copies in 1024-byte chunks until read returns -1.
            while (-1 != (len = inStream.read(buffer))) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();

            return outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public byte[] readImageBytes(String filePath, Context context) {
        // Works like readCompressedBytes on API 28 and below. Above 28, the URI is read straight
        // into JPEG bytes through FilesUtils, without CompressHelper or the cache list.
        int len = 0;
        byte[] buffer = new byte[1024];
        try {
            if (Build.VERSION.SDK_INT > 28) {
                return FilesUtils.uriToJpegBytes(context, Uri.parse(filePath));
            }
            // A URI that uriToFile cannot map gives a null file here, and the exception that
            // follows returns null.
            File file = uriToFile(this, Uri.parse(filePath));
            //压缩后的图片保存到本地
            File actualImage = CompressHelper.getDefault(this).compressToFile(file);
            // Registering the compressed copy lets a successful publish delete it through
            // FileUtils.clearCache.
            FileUtils.addCache(actualImage);

            FileInputStream inStream = new FileInputStream(actualImage);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            while (-1 != (len = inStream.read(buffer))) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();

            return outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Appends the picker's URIs as strings to selectedPaths and keeps earlier picks. Cancelled
        // picks and other request codes change nothing.
        if (requestCode == PublishedActivity.imageRequestCode && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (Uri uri : mSelected) {
                selectedPaths.add(uri.toString());
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    // region 以下是按钮点击的事件
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the id of every view wired to this listener.
            switch (v.getId()) {
                case R.id.talk_edit:
                    faceLayout.setEditClick();
                    break;
                case R.id.btn_at: // 朋友圈@
                    // Choosing mentions requires login. Otherwise the login flow starts with no
                    // callback.
                    if (UserInfo.isLogin()) {
                        Intent intent = new Intent(PublishedActivity.this, Talk_atUser.class);
                        intent.putExtra("Type", 1);
                        startActivity(intent);
                    } else {
                        UMengOneLogin.getInstance().startLoginIntent(PublishedActivity.this, (OnGetDataListener) null);
                    }
                    break;
                case R.id.text_send_red_package: // 发红包
                    // The red-packet screen receives the current lot name and moduleId.
                    Intent intent = new Intent(PublishedActivity.this, SendRedPacket.class);
                    intent.putExtra(AppStr.LOT_NAME, lotName);
                    intent.putExtra(AppStr.LOT_ID, moduleId);
                    startActivity(intent);
                    break;
                case R.id.top_talk_return:
                    finish();
                    break;
                // Both image buttons go through the permission request to reach the picker.
                case R.id.btn_select_camera:
                case R.id.btn_select_img:
                    requestCameraPermission();
                    break;
                case R.id.top_talk_publish:
                    // The checks run in order, and each failure returns with a message: network,
                    // login, a text length from 1 to 20000 characters, a module choice when
                    // modules exist, and finally a non-empty IdCard.
                    if (!SoftApplication.isNetworkConnected()) {
                        Toast.makeText(PublishedActivity.this, "请检查网络!", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (!UserInfo.isLogin()) {
                            UMengOneLogin.getInstance().startLoginIntent(PublishedActivity.this, (OnGetDataListener) null);
                            Toast.makeText(PublishedActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (PublishedActivity.this.contentEdit.getText().length() < 1) {
                            Toast.makeText(PublishedActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (PublishedActivity.this.contentEdit.getText().length() > 20000) {
                            Toast.makeText(PublishedActivity.this, "字数不要超过20000", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        // The module choice is read from the tags: any module tagged "1" becomes
                        // the selection, and the last one wins.
                        if (PublishedActivity.this.talkModules.size() > 0) {
                            for (TalkModule t : PublishedActivity.this.talkModules) {
                                if ("1".equals(t.getTag())) {
                                    PublishedActivity.this.selectedModuleId = t.getId();
                                }
                            }
                        }

                        if (PublishedActivity.this.talkModules.size() > 0
                                && PublishedActivity.this.selectedModuleId == 0) {
                            ToastyUtil.showPlainToastOnUi(PublishedActivity.this, "请选择发布模块!");
                            return;
                        }

                        // A user without an IdCard gets a dialog whose confirm button opens
                        // BindStatus, and the post is not sent.
                        if (TextUtils.isEmpty(UserInfoHelper.getInstance().getUserInfo().IdCard)) {
                            DialogUtils.showTipsDialog(PublishedActivity.this,
                                    "发帖必须先实名认证!",
                                    "我知道了",
                                    "去实名",
                                    new DialogUtils.DialogTextClick() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(PublishedActivity.this, BindStatus.class);
                                            startActivity(intent);
                                        }
                                    });
                            return;
                        }

                        progressDialog = new ProgressDialog(PublishedActivity.this);
                        // With images, each one is encoded and they are joined by commas with none
                        // after the last, so three images give "A,B,C". Any image that encodes to
                        // empty stops the publish with a toast, leaving pictureUrls partly built.
                        if (selectedPaths.size() > 0) {
                            try {
                                pictureUrls = new StringBuffer();
                                String imagePath = "";
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    imagePath = selectedPaths.get(i);

                                    if (i == selectedPaths.size() - 1) {
                                        // Each image is encoded once for the check and again for
                                        // the append, so it is read, and on older versions
                                        // compressed, twice.
                                        if (readImageBase64(imagePath, PublishedActivity.this).length() == 0) {
                                            ToastyUtil.showPlainToastOnUi(PublishedActivity.this, "图片读取失败!");
                                            return;
                                        }
                                        pictureUrls.append(readImageBase64(imagePath, PublishedActivity.this));
                                    } else {
                                        if (readImageBase64(imagePath, PublishedActivity.this).length() == 0) {
                                            ToastyUtil.showPlainToastOnUi(PublishedActivity.this, "图片读取失败!");
                                            return;
                                        }
                                        pictureUrls.append(readImageBase64(imagePath, PublishedActivity.this));
                                        pictureUrls.append(",");
                                    }
                                }
                                publish(0); // 发布图片
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // 发布一个朋友圈
                            if (!contentEdit.getText().toString().isEmpty()) {
                                // Text-only posts go as type 1. The earlier length check already
                                // ensures the text is not empty.
                                publish(1);
                            }
                        }
                    }
                    break;
            }
        }

    }

    // endregion

    // region 有关handle消息处理
    private static class PublicHandle extends Handler {

        /**
         * A weak reference, so a queued message does not keep a closed activity alive. Messages
         * that arrive after the activity is collected are dropped.
         */
        WeakReference<PublishedActivity> activityRef;

        PublicHandle(PublishedActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the result code that handleResponse posted.
            PublishedActivity activity = this.activityRef.get();
            if (activity != null)
                activity.handlePublishResult(msg.what);

        }
    }
// endregion


}
