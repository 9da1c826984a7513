/*
 * Publishes a plain text post from inside RedPacketByShare. onCreate reads lotId and a second int
 * from the host activity. onCreateView binds the views, hides the red packet, @, image and camera
 * entries, and ties the edit box to faceLayout. Tapping commit rejects empty text, shows a loading
 * dialog and runs LaunchScheme in the background, which posts lotId, content and channelId and
 * turns the reply into a result code. handleResult then shows the server error or opens TalkPage
 * with a refresh flag.
 */
package britenex.ydniu.talk.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Talk;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.publish.RedPacketByShare;
import britenex.ydniu.talk.view.FaceRelativeLayout;
import britenex.ydniu.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

public class ShareByNormal extends Fragment {
    @BindView(R.id.talk_edit)
    EditText edit_talk;

    @BindView(R.id.FaceRelativeLayout2)
    FaceRelativeLayout faceLayout;

    @BindView(R.id.btn_select_img)
    LinearLayout layoutImg;

    @BindView(R.id.btn_at)
    LinearLayout layoutAt;

    @BindView(R.id.btn_select_camera)
    LinearLayout layout_camera;

    @BindView(R.id.text_send_red_package)
    TextView textPack;

    private LoadingDialog loadingDialog;
    private String content;
    private int lotId;
    private int channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host, so this fragment works only inside RedPacketByShare; channelId takes
        // whatever int adjustStatusBarPadding returns.
        lotId = ((RedPacketByShare) getActivity()).getPlayMode();
        channelId = ((RedPacketByShare) getActivity()).adjustStatusBarPadding();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container, which is not used.
        View view = View.inflate(getActivity(), R.layout.fragment_share_by_normal, null);
        ButterKnife.bind(this, view);
        //隐藏红包、@、图片和拍照入口
        textPack.setVisibility(View.GONE);
        layoutAt.setVisibility(View.GONE);
        layout_camera.setVisibility(View.GONE);
        layoutImg.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText("正在提交...");
        // Gaining focus hands this box to faceLayout and hides its face chooser.
        edit_talk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    faceLayout.setWidge(edit_talk);
                    faceLayout.hideFaceChoose();
                }
            }
        });

        return view;
    }

    @OnClick({R.id.red_packet_commit, R.id.talk_edit, R.id.btn_select_camera,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_camera:
                RedPacketByShare parent_activity = (RedPacketByShare) getActivity();
                parent_activity.captureImage();
                break;
            case R.id.red_packet_commit:
                // Kept in a field because LaunchScheme reads it from its background thread.
                content = edit_talk.getText().toString();
                // Only empty text is rejected; a string of spaces has length 1 or more and is
                // sent.
                if (content.length() < 1) {
                    ToastyUtil.showPlainToastOnUi(getActivity(),"发表内容不能为空!");
                    return;
                }
                // Replaces the dialog made in onCreateView; handleResult dismisses whichever one
                // the field holds when the reply arrives.
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setLoadingText("正在提交...");
                loadingDialog.showLoading();
                // Each submit builds a new cached thread pool; the String array is passed through,
                // but sendRequest does not read it.
                new LaunchScheme().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
                break;
            case R.id.talk_edit:
                faceLayout.setEditClick();
                break;
        }
    }

    /**
     * doInBackground calls sendRequest off the UI thread, and onPostExecute hands its Integer to
     * handleResult on the UI thread; errorMessage carries the server text between the two.
     */
    private class LaunchScheme extends AsyncTask {
        String errorMessage = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return sendRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((Integer) o);
        }

        /**
         * Maps the reply to a code: 10000 when Error is empty, 10001 with Error saved for display,
         * 10002 for a null reply, 10003 when the call throws.
         */
        protected Integer sendRequest(String... params) {
            try {
                AppCall result = Talk.launchScheme(lotId, content, channelId);
                if (result != null) {
                    if ("".equals(result.Error)) {
                        return 10000;
                    } else {
                        errorMessage = result.Error;
                        return 10001;
                    }
                }
                return 10002;
            } catch (Exception e) {
                e.printStackTrace();
                return 10003;
            }
        }

        protected void handleResult(Integer resultIndex) {
            super.onPostExecute(resultIndex);
            if(loadingDialog !=null) {
                loadingDialog.dismissLoading();
            }
            // Only 10001 and 10000 give feedback; 10002 and 10003 just close the dialog.
            if (10001 == resultIndex) {
                ToastyUtil.showPlainToastOnUi(getActivity(),errorMessage);
            } else if (10000 == resultIndex) {
                Intent intent= new Intent(getActivity(), TalkPage.class);
                // lotId 1 and 2 get fixed display names, and any other id gets an empty one.
                intent.putExtra(AppStr.lotNameKey,lotId==1?"足球彩迷":lotId==2?"NBA篮球":"");
                intent.putExtra(AppStr.lotIdKey,lotId);
                intent.putExtra("isNeedRefresh",true);
                startActivity(intent);
            }

        }
    }
}
