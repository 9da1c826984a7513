/*
 * Lets the user choose which news columns are selected: selected names sit in the sortable grid
 * gl1 and the rest sit in the grids inside LotteryChannels. On start, a background task reads both
 * lists from NewsColumnBeanDao under a loading dialog, then populateViews fills the grids and
 * wires taps that move names between them. Saving runs from the save button or from the exit
 * dialog's positive button. It writes the grids' current contents back through the DAO on a worker
 * thread, opens ExpertsRecommendActivity and finishes. Both the back key and the return button go
 * through the exit dialog.
 */
package britenex.ydniu.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.db.dao.NewsColumnBeanDao;
import britenex.ydniu.entity.NewsColumnBean;
import britenex.ydniu.news.view.GradSortGridlayout;
import britenex.ydniu.news.view.LotteryChannels;
import britenex.ydniu.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class EditNewsColumnActivity extends BaseActivity {

    @BindView(R.id.dglt_gl_show01)
    GradSortGridlayout gl1;
    @BindView(R.id.lottery_channels)
    LotteryChannels lotteryChannels;
    private NewsColumnBeanDao columnDao;
    /**
     * Written by GetDataFromDb on a worker thread and read by populateViews only after that task
     * completes. They only seed the grids; later taps change the views, not these lists.
     */
    private List<NewsColumnBean> myColumns;
    private List<NewsColumnBean> otherColumns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news_colums);
        ButterKnife.bind(this);
        // Must exist before loadData, because GetDataFromDb uses it as soon as it starts.
        columnDao = new NewsColumnBeanDao(this);
        loadData();
    }

    @OnClick({R.id.top_pay_return, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                adjustStatusBarPadding();
                break;
            case R.id.top_pay_return:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Performs the save despite its name. The loading dialog is made non-cancelable so the user
     * cannot leave while SaveToDb runs. SaveToDb.onPostExecute dismisses it.
     */
    public void adjustStatusBarPadding() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new SaveToDb().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * The negative button closes the screen without saving. The positive button saves through
     * adjustStatusBarPadding, which finishes the activity once the write is done.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否保存修改");
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adjustStatusBarPadding();
            }
        });
        builder.show();
    }

    private class SaveToDb extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The DAO receives the grid views themselves rather than myColumns or otherColumns.
            // gl1 is flagged true and every LotteryChannels grid false, so what gets saved is the
            // layout after the user's moves.
            columnDao.updateSelection(gl1,true);
            columnDao.updateSelection(lotteryChannels.sportsGrid, false);
            columnDao.updateSelection(lotteryChannels.digitalGrid, false);
            columnDao.updateSelection(lotteryChannels.kuai3Grid, false);
            columnDao.updateSelection(lotteryChannels.kl11x5Grid, false);
            columnDao.updateSelection(lotteryChannels.kl12x5Grid, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            ToastyUtil.showPlainToastOnUi(EditNewsColumnActivity.this,"");
            // This Intent carries no extras, so ExpertsRecommendActivity.loadColumns takes its
            // branch that reads the selected columns directly.
            startActivity(new Intent(EditNewsColumnActivity.this,ExpertsRecommendActivity.class));
            finish();
        }
    }

    private void loadData(){
        showLoading();
        loadColumnsFromDb();
    }

    private void loadColumnsFromDb(){
        new GetDataFromDb().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Requires myColumns and otherColumns to be filled already, which is why only
     * GetDataFromDb.onPostExecute calls it.
     */
    private void populateViews(){

        List<String> myColumnStrs = new ArrayList<>();
        for(int i=0; i< myColumns.size(); i++){
            myColumnStrs.add(myColumns.get(i).getName());
        }
        //gridsort
        gl1.setAllowDraw(true);
        gl1.setItemData(myColumnStrs);

        List<String> otherColumnStrs = new ArrayList<>();
        for(int i = 0; i< otherColumns.size(); i++){
            otherColumnStrs.add(otherColumns.get(i).getName());
        }


        lotteryChannels.setItemData(otherColumnStrs);

        gl1.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView textView, String item) {
                /**
                 * 1.去除我的频道view
                 * 2.获得点击
                 *
                 */

                if(gl1.getChildCount()==1){
                    // With one child left, a tap only shows a toast. This keeps gl1 from ever
                    // becoming empty.
                    ToastyUtil.showPlainToastOnUi(EditNewsColumnActivity.this, "总要剩一个哦");
                }else {
                    // Moves the tapped name from the selected grid into LotteryChannels.
                    gl1.removeView(textView);
                    lotteryChannels.addItem(item, true);
                }
            }
        });

        lotteryChannels.setOnItemTextViewClickListener(new LotteryChannels.onItemTextViewClickListener() {
            @Override
            public void onItemClick(TextView textView, String item) {
                // At eight selected names the tap swaps instead of adding. For example, if gl1
                // holds eight names and X is tapped in LotteryChannels, X leaves LotteryChannels,
                // gl1's last child moves back there, and X is appended to gl1, so gl1 stays at
                // eight.
                if(gl1.getChildCount()==8){
                    lotteryChannels.removeItem(textView);
                    TextView userChannelTextView = (TextView) gl1.getChildAt(gl1.getChildCount() - 1);
                    gl1.removeView(userChannelTextView);
                    gl1.addItem(item,false);
                    lotteryChannels.addItem(userChannelTextView.getText().toString(),true);
                }else {
                    // Below eight, the tapped name simply moves from LotteryChannels to the end of
                    // gl1.
                    gl1.addItem(item,false);
                    lotteryChannels.removeItem(textView);
                }
            }
        });

    }

    /**
     * Stores the dialog in the shared loadingDialog field so that GetDataFromDb.onPostExecute can
     * dismiss it. Unlike the save dialog, it is not set non-cancelable.
     */
    private void showLoading(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("");
        loadingDialog.show();
    }

    private class GetDataFromDb extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... voids) {
            // Both reads run off the main thread. AsyncTask makes their results visible to
            // onPostExecute on the UI thread.
            myColumns = columnDao.getSelected();
            otherColumns = columnDao.getUnselected();
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // doInBackground only ever returns success, so populateViews runs whenever the task
            // completes normally. The dialog is dismissed either way.
            if(("success").equals(s)){
                populateViews();
            }
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key by returning true, so the exit dialog decides whether to save
        // instead of the screen closing at once.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
