/*
 * Lets the user write and publish a post with text, picked images, @-mentioned users and a chosen
 * module. onCreate binds the views and adapters, reads the intent extras, then fills the module
 * grid. That order matters: handleIntent needs contentEdit and photoAdapter to exist, and
 * initModules needs the moduleType that handleIntent sets. The publish tap runs a chain of checks,
 * Base64-encodes each picked image into imageIds, and calls publishTalk, which saves a local
 * TalkInfo row and sends Mutation.launchTalkAt through GqlQueryAsy. handleSubmitResponse turns the
 * reply into a result code, and PublicHandle passes that code to showPublishResult for the toast
 * and, on success, closing the screen.
 */
package britenex.ydniu.talk.publish;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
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
import britenex.ydniu.talk.Talk_atUser;
import britenex.ydniu.talk.view.FaceRelativeLayout;
import britenex.ydniu.widget.GifSizeFilter;
import britenex.ydniu.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.App;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishedActivityRefrom extends BaseActivity {
    public static final String TAG = PublishedActivityRefrom.class.getSimpleName();
    private FaceRelativeLayout faceLayout;
    private EditText contentEdit;
    /**
     * Default toast text for result code 1; handleSubmitResponse overwrites it with the server's
     * "error" string before posting that code.
     */
    private String errorMessage = "发表出现错误！";
    /**
     * imageIds holds the comma-joined Base64 image data sent to the server; picIds holds the
     * comma-joined uri strings stored in the local TalkInfo row.
     */
    private StringBuffer picIds, imageIds;
    private TalkModuleDao talkModuleDao;
    /**
     * Module id taken from the module whose tag is "1" when publish is tapped; 0 means none is
     * chosen yet. It is not reset between taps.
     */
    int selectedModuleId = 0;
    /**
     * Uri strings of the attached images, shared with photoAdapter, so every change here must be
     * followed by notifyDataSetChanged.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private PublishModuleAdapter moduleAdapter;
    /**
     * Delivers the result codes posted by handleSubmitResponse to showPublishResult.
     */
    PublicHandle handler = new PublicHandle(this);
    private List<TalkModule> modules = new ArrayList<>();
    /**
     * Request code passed to the picker in openMatisse and matched in onActivityResult.
     */
    static int imageRequestCode = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_selectimg_reform);
        Common.setLightStatusBar(this, true);
        talkModuleDao = new TalkModuleDao(this);
        // adjustStatusBarPadding must run before handleIntent, which writes into contentEdit and
        // photoAdapter; handleIntent must run before initModules, which reads moduleType.
        tipLayout = findViewById(R.id.layout_talk_tip);
        adjustStatusBarPadding();
        handleIntent();
        initModules();
    }

    /**
     * Builds seven fixed modules with hard-coded ids and names, then picks a subset and order from
     * moduleType. moduleType 0, the field default when the intent has no extras, gives all seven.
     * Type 1 gives three modules and type 2 gives three others. Any other value, such as the -1
     * that handleIntent stores when extras lack the key, adds nothing, leaves the grid empty and
     * skips the module check at publish time.
     */
    private void initModules() {
        TalkModule talkModule1 = new TalkModule();
        talkModule1.setId(109);
        talkModule1.setName("快乐8");
        TalkModule talkModule2 = new TalkModule();
        talkModule2.setId(5);
        talkModule2.setName("双色球");
        TalkModule talkModule3 = new TalkModule();
        talkModule3.setId(6);
        talkModule3.setName("大乐透");
        TalkModule talkModule4 = new TalkModule();
        talkModule4.setId(9);
        talkModule4.setName("福彩3D");
        TalkModule talkModule5 = new TalkModule();
        talkModule5.setId(13);
        talkModule5.setName("排列3");
        TalkModule talkModule6 = new TalkModule();
        talkModule6.setId(4);
        talkModule6.setName("排列5");
        TalkModule talkModule7 = new TalkModule();
        talkModule7.setId(105);
        talkModule7.setName("足球");

        if (moduleType == 0) {
            modules.add(talkModule1);
            modules.add(talkModule2);
            modules.add(talkModule4);
            modules.add(talkModule3);
            modules.add(talkModule5);
            modules.add(talkModule6);
            modules.add(talkModule7);
        } else if (moduleType == 1) {
            modules.add(talkModule2);
            modules.add(talkModule1);
            modules.add(talkModule4);
        } else if (moduleType == 2) {
            modules.add(talkModule3);
            modules.add(talkModule5);
            modules.add(talkModule6);
        }

        // The adapter is only updated when the list has entries, so an empty list leaves the grid
        // in its initial state.
        if (modules.size() > 0) {
            moduleAdapter.setModules(modules);
        }
    }

    // 请求权限
    private void requestCameraPermission() {
        try {
            MPermissionUtils.requestPermissions3(this, 1,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent intentToPickPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentToPickPic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            openMatisse();
                        }

                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDialog(PublishedActivityRefrom.this);
                        }
                    });

        } catch (Exception e) {
            LogUtils.logMessage(TAG, "235" + e.getMessage());
        }
    }

    /**
     * Opens the image picker for images only: up to three selections per pick, a camera tile, and
     * a capture strategy whose FileProvider authority is the package name plus ".FileProvider".
     * The filter gets 320, 320 and 5 * 1024 * 1024 = 5,242,880. The result comes back to
     * onActivityResult under imageRequestCode.
     */
    private void openMatisse() {
        String authorities = getApplicationInfo().packageName + ".FileProvider";
        Matisse.from(this)
                .choose(MimeType.ofImage())//允许选择的类型
                .countable(true)//是否显示选中的图片数量（false:选中的勾）
                .maxSelectable(3)//最大选择照片数量
                .capture(true)//是否显示相机
                .captureStrategy(new CaptureStrategy(true, authorities))
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片列表项的期望尺寸
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置屏幕方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new Glide4Engine())//图片框架
                .forResult(imageRequestCode);
    }


    /**
     * Despite its name, binds the views, sets up both adapters and wires every click and focus
     * listener. It must run before anything reads contentEdit, moduleAdapter or photoAdapter.
     */
    public void adjustStatusBarPadding() {
        RecyclerView photoRecycler = findViewById(R.id.noScrollGridView);
        //-- 返回
        View top_talk_return = findViewById(R.id.top_talk_return);
        //-- 输入内容框
        contentEdit = findViewById(R.id.talk_edit);
        RecyclerView talk_module_recycle = findViewById(R.id.talk_module_recycle);
        // The module grid has four columns and the photo grid below has three.
        talk_module_recycle.setLayoutManager(new GridLayoutManager(this, 4));
        moduleAdapter = new PublishModuleAdapter(this);
        talk_module_recycle.setAdapter(moduleAdapter);
        //-- 发送
        TextView top_talk_publish = findViewById(R.id.top_talk_publish);
        //-- 表情布局
        faceLayout = findViewById(R.id.FaceRelativeLayout2);
        //--添加图片布局
        LinearLayout btn_select_img = findViewById(R.id.btn_select_img);
        LinearLayout btn_select_camera = findViewById(R.id.btn_select_camera);
        LinearLayout btn_at = findViewById(R.id.btn_at);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Callback from a photo tile. View type 1 marks the add tile, which starts the
        // permission-then-picker flow. On an image tile, type 1 removes that image and refreshes
        // the grid; any other type opens the image pager at that position with request code 100.
        photoAdapter = new PhotoAdapter(this, photoPaths, (position, type) -> {
            if (photoAdapter.getItemViewType(position) == 1) {
                requestCameraPermission();
            } else {
                if (type == 1) {
                    photoPaths.remove(position);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    UtilInstance.getInstance().openImagePager(this, position, photoPaths, 100);
                }
            }

        });

        photoRecycler.setAdapter(photoAdapter);
        Onclick onClick = new Onclick();
        contentEdit.setOnClickListener(onClick);
        //-- 选择图片
        btn_select_img.setOnClickListener(onClick);
        // The camera button gets its own listener, which replaces the shared Onclick, so both
        // paths end in requestCameraPermission.
        btn_select_camera.setOnClickListener(v -> {
            requestCameraPermission();
        });
        //-- @
        btn_at.setOnClickListener(onClick);
        //-- 返回
        top_talk_return.setOnClickListener(onClick);
        //-- 发送
        top_talk_publish.setOnClickListener(onClick);
        // On focus, the emoji panel is attached to the edit box and its picker is hidden, so the
        // keyboard and the picker do not show together.
        contentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                faceLayout.setWidge(contentEdit);
                // 隐藏表情选择框
                faceLayout.hideFaceChoose();
            }
        });
    }

    /**
     * Shared click handler. The publish branch runs its checks in order and stops at the first one
     * that fails: network, login, length, module choice, identity, then image reading.
     */
    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //-- 选择图片
                case R.id.btn_select_camera:
                case R.id.btn_select_img: {
                    requestCameraPermission();
                }
                break;
                //-- 跳转@
                case R.id.btn_at:
                    // @-mentions need a logged-in user; otherwise the login flow starts with no
                    // callback.
                    if (UserInfo.isLogin()) {
                        Intent at_intent = new Intent(PublishedActivityRefrom.this, Talk_atUser.class);
                        at_intent.putExtra("Type", 1);
                        startActivity(at_intent);
                    } else {
                        UMengOneLogin.getInstance().startLoginIntent(PublishedActivityRefrom.this, (OnGetDataListener) null);
                    }
                    break;
                case R.id.talk_edit:
                    faceLayout.setEditClick();
                    break;
                //-- 返回
                case R.id.top_talk_return:
                    finish();
                    break;
                //-- 发送
                case R.id.top_talk_publish:
                    // Without a network connection, nothing else is checked and no dialog is
                    // shown.
                    if (!SoftApplication.isNetworkConnected()) {
                        Toast.makeText(PublishedActivityRefrom.this, "请检查网络!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!UserInfo.isLogin()) {
                        // When not logged in, the tap only starts login; the user must tap publish
                        // again afterwards.
                        UMengOneLogin.getInstance().startLoginIntent(PublishedActivityRefrom.this, o -> LogUtils.logMessage(TAG, "他登录的情况为" + UserInfoHelper.getInstance().getUserInfo().Code));
                    } else {
                        // 判断字数
                        if (contentEdit.getText().length() < 1) {
                            Toast.makeText(PublishedActivityRefrom.this, "不能为空", Toast.LENGTH_SHORT).show();
                        } else if (contentEdit.getText().length() > 20000) {
                            Toast.makeText(PublishedActivityRefrom.this, "字数不要超过20000", Toast.LENGTH_SHORT).show();
                        } else {
                            if (modules.size() > 0) {
                                // If several modules carry tag "1", the last one in list order
                                // wins.
                                for (TalkModule talkModule : modules) {
                                    if ("1".equals(talkModule.getTag())) {
                                        selectedModuleId = talkModule.getId();
                                    }
                                }
                            }
                            // The module choice is required only when a module grid was built;
                            // with an empty list, publishTalk falls back to moduleId from the
                            // intent.
                            if (modules.size() > 0 && selectedModuleId == 0) {
                                ToastyUtil.showPlainToastOnUi(PublishedActivityRefrom.this, "请选择发布模块!");
                                return;
                            }

                            // An empty IdCard on the current user blocks publishing. The dialog's
                            // confirm button opens BindStatus, and cancel does nothing.
                            if (TextUtils.isEmpty(UserInfoHelper.getInstance().getUserInfo().IdCard)) {
                                DialogUtils.showTipsDialog(PublishedActivityRefrom.this,
                                        "发帖必须先实名认证!",
                                        "我知道了", "去实名",
                                        new DialogUtils.DialogTextClick() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(PublishedActivityRefrom.this, BindStatus.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            } else {

                                // The dialog stays up until handleSubmitResponse dismisses it, or
                                // until an image fails to read below.
                                progressDialog = new ProgressDialog(PublishedActivityRefrom.this);
                                progressDialog.setMessage("正在提交...");
                                progressDialog.show();
                                // 图片上传
                                if (photoPaths.size() > 0) {
                                    try {
                                        // A new buffer per tap, so retries do not carry data over.
                                        // A comma goes between entries but not after the last: two
                                        // images give "A,B", where A and B are their Base64 texts.
                                        imageIds = new StringBuffer();
                                        for (int i = 0; i < photoPaths.size(); i++) {
                                            String ImagePath = photoPaths.get(i);
                                            LogUtils.logMessage(TAG + "test", "" + photoPaths.get(i));
                                            //-- 多图片以,分割
                                            if (i == photoPaths.size() - 1) {
                                                // An empty encoding means readImageBase64 caught a
                                                // failure. Publishing stops, the dialog is
                                                // dismissed, and nothing is sent.
                                                if ((readImageBase64(ImagePath, PublishedActivityRefrom.this)).length() == 0) {
                                                    ToastyUtil.showPlainToastOnUi(PublishedActivityRefrom.this, "图片读取失败!");
                                                    progressDialog.dismiss();
                                                    return;
                                                } else {
                                                    imageIds.append(readImageBase64(ImagePath, PublishedActivityRefrom.this));
                                                }
                                            } else {
                                                if ((readImageBase64(ImagePath, PublishedActivityRefrom.this)).length() == 0) {
                                                    ToastyUtil.showPlainToastOnUi(PublishedActivityRefrom.this, "图片读取失败!");
                                                    progressDialog.dismiss();
                                                    return;
                                                } else {
                                                    imageIds.append(readImageBase64(ImagePath, PublishedActivityRefrom.this));
                                                    imageIds.append(",");
                                                }
                                            }
                                        }
                                        // 图片读取完成后发表
                                        publishTalk(0);
                                    } catch (Exception e) {
                                        LogUtils.logMessage(TAG, "430" + " Exception" + e.getMessage());
                                    }
                                } else if (!(contentEdit.getText().toString()).isEmpty()) {
                                    publishTalk(1);
                                }
                            }

                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The fields below are also filled by handleIntent; moduleId stays 0 unless the intent carries
     * a non-zero "mId".
     */
    private ProgressDialog progressDialog;
    private LinearLayout tipLayout;
    private int moduleId;
    private String modelName;
    private int moduleType;
    private int atMode;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    // 处理页面间传递的数据 / 图片库进入的图片数据
    public void handleIntent() {
        Intent intent = getIntent();
        // 版块模块
        if (intent.getExtras() != null) {
            int typeKey = intent.getExtras().getInt(AppStr.typeKey);
            if (typeKey != 0) {
                atMode = intent.getExtras().getInt(AppStr.typeKey);
                StringBuilder names = new StringBuilder();
                for (attention_class forecast : Talk_atUser.attentionUsers) {
                    if (forecast.isSelect()) {
                        names.append("@").append(forecast.getName());
                    }
                }
                StringBuffer stringBuffer = new StringBuffer();
                if (contentEdit.getText() != null) {
                    stringBuffer.append(contentEdit.getText());
                }

                stringBuffer.append(names.toString());
                contentEdit.setText(stringBuffer.toString());
                // 设置EditText文本光标在最后
                CharSequence text = contentEdit.getText();
                Spanned spanText = (Spanned) text;
                // Cursor at the end so typing continues after the appended names.
                Selection.setSelection(contentEdit.getText(), spanText.length());
            }
            // A missing key gives -1, which makes initModules add no modules; with no extras at
            // all, moduleType keeps its default of 0.
            moduleType = intent.getExtras().getInt(AppStr.idKey, -1);
        }
        if (intent.getBooleanExtra("other_in", false)) {
            photoPaths.add(intent.getExtras().getString("filepath"));
            photoAdapter.notifyDataSetChanged();
        }
        if (intent.getIntExtra("mId", 0) != 0) {
            moduleId = intent.getIntExtra("mId", 0);
        }
        modelName = intent.getStringExtra(AppStr.modelNameKey);
        LogUtils.logMessage(TAG, "modelName  " + modelName + "   mId  " + moduleId);
    }

    /**
     * Runs on the handler's thread with a code from handleSubmitResponse: 0 success, 1 server
     * error text, 2 empty result, -1 parse or network failure.
     */
    public void showPublishResult(int result) {
        switch (result) {
            case 0:
                Toast.makeText(PublishedActivityRefrom.this, "发表成功", Toast.LENGTH_SHORT).show();

                // 关闭当前页面
                try {
                    finish();
                    // Hides the keyboard using contentEdit's window token, then clears the cached
                    // compressed images.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //隐藏软键盘
                    }
                    System.gc();
                    FileUtils.clearCache();
                    // Stores a true flag keyed by publishTalkKeyPrefix plus moduleId from the
                    // intent; for example, mId 7 gives the prefix followed by "7".
                    PreferencesUtil.putBoolean(PublishedActivityRefrom.this, AppStr.publishTalkKeyPrefix + moduleId, true);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -1:
                Toast.makeText(PublishedActivityRefrom.this, "网络连接异常,请检查您的网络!", Toast.LENGTH_SHORT).show(); // 网络异常
                break;
            case 1:
                Toast.makeText(PublishedActivityRefrom.this, errorMessage, Toast.LENGTH_SHORT).show(); // 服务端返回的错误信息
                break;
            case 2:
                Toast.makeText(PublishedActivityRefrom.this, "发表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;

        }
    }

    // 发表
    private void publishTalk(int photosType) {
        String content = contentEdit.getText().toString().replaceAll("\n", "<br>");
        try {
            StringBuilder ids = new StringBuilder();
            String picIdsStr = "";
            if (photosType == 0) {
                picIdsStr = imageIds.toString();
            }
            // Mention ids are added only when handleIntent set atMode to 1; each selected id is
            // followed by a comma, so ids 12 and 34 give "12,34,".
            if (atMode == 1) {
                for (attention_class forecast : Talk_atUser.attentionUsers) {
                    if (forecast.isSelect()) {
                        ids.append(forecast.getId()).append(",");
                    }
                }
            }
            // A module picked in the grid overrides moduleId from the intent; with no grid, or
            // nothing picked, the intent's value is used.
            int moduleTemp = moduleId;
            if (modules.size() > 0 && selectedModuleId > 0) {
                moduleTemp = selectedModuleId;
            }
            // The local save has its own try, so a database failure is logged and the server
            // request below is still sent.
            try {
                TalkInfoDao talkInfoDao = new TalkInfoDao(this);
                TalkInfo talkInfo = new TalkInfo();
                // The local row id is the UTC time of day packed as hhmmss: at 13:05:09 it is
                // 13*10000 + 5*100 + 9 = 130509. Two posts in the same second get the same id.
                long currentSecond = System.currentTimeMillis() / 1000;
                long seconds = currentSecond % 60;
                long minutes = (currentSecond / 60) % 60;
                long hours = (currentSecond / 3600) % 24;
                LogUtils.logMessage(TAG + "test", UserInfoHelper.getInstance().getUserInfo().FaceImageCode);
                talkInfo.setId((hours * 10000) + (minutes * 100) + (seconds));
                talkInfo.setMID(moduleTemp);
                App.launchCount = moduleTemp;
                picIds = new StringBuffer();
                // Unlike imageIds, the local row stores the uri strings, comma-joined with no
                // trailing comma.
                for (int i = 0; i < photoPaths.size(); i++) {
                    if (i == 0) {
                        picIds.append(photoPaths.get(i));
                    } else {
                        picIds.append(",");
                        picIds.append(photoPaths.get(i));
                    }
                }
                talkInfo.setPicId(picIds.toString());
                talkInfo.setContent(content);
                talkInfo.setNickName(UserInfoHelper.getInstance().getUserInfo().getName());
                talkInfo.setFaceImageCode(UserInfoHelper.getInstance().getUserInfo().FaceImageCode);
                talkInfo.setDateTime(TimeUtils.getNowDateTime());
                talkInfo.setLastReplyDateTime(TimeUtils.getNowDateTime());
                talkInfo.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());
                talkInfoDao.saveOrUpdate(talkInfo);
                List<TalkInfo> list = talkInfoDao.selectByCurrentUser();
                LogUtils.logMessage(TAG, "  " + list.size());
            } catch (Exception e) {
                LogUtils.logMessage(TAG + "test", "613" + e.getMessage());
            }
            // Success (code 0) is posted only after the server response arrives. Server errors are
            // shown through codes 1, 2 or -1.
            //请求发布
            new GqlQueryAsy(this, Mutation.launchTalkAt(moduleTemp, content, ids.toString(), picIdsStr), this::handleSubmitResponse);

        } catch (Exception e) {
            LogUtils.logMessage(TAG, e.getMessage());
            HashMap<String, String> map = new HashMap<>();
            map.put("error", "Row:559当前异常:" + e.getMessage() + (UserInfo.isLogin() ? "-用户手机号:" + UserInfoHelper.getInstance().getUserInfo().getMobile() + "-用户名：" + UserInfoHelper.getInstance().getUserInfo().NickName : "-用户未登录") + "当前应用version:" + SoftApplication.versionName);
            MobclickAgent.onEvent(PublishedActivityRefrom.this, "talk_publish", map);
        }
    }


    /**
     * Response shape: data.talk_launch_talk_at. A non-empty "error" is shown as the message. An
     * empty "Result" gives the generic failure. Anything else is reported as success.
     */
    private void handleSubmitResponse(String response) {
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject talk_launch_talk_at = jsonObject.getJSONObject("data").getJSONObject("talk_launch_talk_at");
            // A present, non-empty "error" wins over "Result", and its text replaces errorMessage
            // before code 1 is posted.
            if (talk_launch_talk_at.containsKey("error") && !TextUtils.isEmpty(talk_launch_talk_at.getString("error"))) {
                errorMessage = talk_launch_talk_at.getString("error");
                handler.sendEmptyMessage(1);

            } else {
                if (TextUtils.isEmpty(talk_launch_talk_at.getString("Result"))) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

        } catch (Exception e) {
            LogUtils.logMessage(TAG, e.getMessage());
            HashMap<String, String> map = new HashMap<>();
            map.put("error", "Row:549当前异常:" + e.getMessage() + (UserInfo.isLogin() ? "-用户手机号:" + UserInfoHelper.getInstance().getUserInfo().getMobile() + "-用户名：" + UserInfoHelper.getInstance().getUserInfo().NickName : "-用户未登录") + "当前应用version:" + SoftApplication.versionName);
            MobclickAgent.onEvent(PublishedActivityRefrom.this, "talk_publish", map);
            handler.sendEmptyMessage(-1);
        }

    }

    /**
     * The handler is a static class that keeps only a weak reference to the activity. A message
     * that arrives after the activity has been collected is dropped.
     */
    private static class PublicHandle extends Handler {
        WeakReference<PublishedActivityRefrom> mWeakReference;

        PublicHandle(PublishedActivityRefrom activity) {
            mWeakReference = new WeakReference<PublishedActivityRefrom>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference can be empty if the activity was collected before the message arrived.
            PublishedActivityRefrom activity = mWeakReference.get();
            if (activity != null) {
                //执行业务逻辑
                activity.showPublishResult(msg.what);
            }
        }
    }

    /**
     * Returns the Base64 text of the image bytes, or "" if reading or encoding throws. Callers
     * treat an empty result as a read failure.
     */
    private String readImageBase64(String file, Context context) {
        byte[] bytes;
        String encode = "";
        try {
            bytes = readImageBytes(file, context);
            encode = Base64Helper.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static File getFileFromUri(Context context, Uri uri) {
        String path = null;
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
                cursor.close();
                if (path != null) {
                    return new File(path);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            path = uri.toString().replace("file://", "");
            return new File(path);
        }
        return null;
    }

    /**
     * Same path as the older-SDK branch of readImageBytes: it resolves the file, compresses it,
     * registers the copy for later cache clearing, then copies it into memory in 1024-byte chunks.
     * It returns null on any exception.
     */
    public byte[] compressToBytes(String url) {
        byte[] b = new byte[1024];
        try {
            File file = getFileFromUri(this, Uri.parse(url));
            File compressedImage = CompressHelper.getDefault(this).compressToFile(file);
            FileUtils.addCache(compressedImage);
            FileInputStream inputStream = new FileInputStream(compressedImage);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len;
            while (-1 != (len = inputStream.read(b))) {
                outputStream.write(b, 0, len);
            }
            outputStream.close();
            inputStream.close();
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 通过uri读取图片，压缩后转换成2进制
     */
    public byte[] readImageBytes(String uri, Context context) {
        byte[] b = new byte[1024];
        try {
            if (Build.VERSION.SDK_INT > 28) {
                return FilesUtils.uriToJpegBytes(context, Uri.parse(uri));
            } else {
                File file = getFileFromUri(this, Uri.parse(uri));
                File compressedImage = CompressHelper.getDefault(this).compressToFile(file);
                FileUtils.addCache(compressedImage);
                FileInputStream inputStream = new FileInputStream(compressedImage);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int len;
                // read returns -1 at end of file; each chunk writes only the len bytes that were
                // actually read.
                while (-1 != (len = inputStream.read(b))) {
                    outputStream.write(b, 0, len);
                }
                outputStream.close();
                inputStream.close();
                return outputStream.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; cancelling leaves the list unchanged.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            // Each pick can return up to three uris, and they are appended after any images
            // already in the list.
            for (Uri uri : uris) {
                photoPaths.add(uri.toString());
            }
            photoAdapter.notifyDataSetChanged();
        }
    }
}
