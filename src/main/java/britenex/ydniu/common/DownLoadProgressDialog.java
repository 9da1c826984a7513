/*
 * Shows download progress in a dialog. Callers set the total size in bytes, then push downloaded
 * byte counts. Each push posts a message, and the handler redraws the bar, the size text and the
 * percentage from the stored values. Both sizes are stored already divided into kilobytes or
 * megabytes, with the unit chosen from the total. The cancel row only forwards to the TextClick
 * callback.
 */
package britenex.ydniu.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.ydniu.R;

import java.text.DecimalFormat;

/**
 * 下载进度对话框
 */

@SuppressLint("HandlerLeak")
public class DownLoadProgressDialog extends Dialog {
    public final static int MB_UNIT = 1024 * 1024;

    public final static int KB_UNIT = 1024;

    //进度条
    private ProgressBar progressBar;

    //下载进度数字
	private TextView sizeText;

    //下载进度百分比
    private TextView percentText;

    //总大小 单位：KB或MB
    private double totalSize;

    //已下载大小 单位：KB或MB
    private double downloadedSize;

    //默认进度单位为KB
    private int unit = KB_UNIT;

    private Context context;

    /**
     * Created in onCreate, so refreshProgress, and with it setDownloadedSize, works only after the
     * dialog has been created.
     */
    private Handler handler;

    /**
     * Prints at most two decimals and no trailing zeros: 5.0 prints as "5".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("###.##");

    private int percent = 0;

    public DownLoadProgressDialog(Context context, TextClick textClick) {
        super(context, R.style.Dialog);
        this.context = context;
        clickListener = textClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both sizes share one unit, so the ratio has no unit: 2.5 of 5.0 MB gives 0.5,
                // bar 50, "2.5M/5M" and "50%".
                double value = downloadedSize / totalSize;
                progressBar.setProgress((int) (value * 100));
                sizeText.setText(decimalFormat.format(downloadedSize) + (unit == KB_UNIT ? "k" : "M") + "/" + decimalFormat.format(totalSize)
                        + (unit == KB_UNIT ? "k" : "M"));
                percent = (int) (value * 100);
                percentText.setText(percent + "%");
            }

        };

        View view = View.inflate(context, R.layout.download_progress_dialog_layout, null);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        sizeText = (TextView) view.findViewById(R.id.download_progress_num);
        percentText = (TextView) view.findViewById(R.id.download_progress_percent);
        LinearLayout text_cancel = (LinearLayout) view.findViewById(R.id.text_cancel);
        // Queues a first redraw; the handler processes it after onCreate returns, once the views
        // below are set.
        refreshProgress();
        setContentView(view);
        DialogUtils.setDialogWidth(context, 0.9, this);

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is left to the callback; the dialog does not dismiss itself here.
                clickListener.close();
            }
        });
    }

    private void refreshProgress() {
        handler.sendEmptyMessage(0);
    }

    public interface TextClick{
        void close();
    }

    private TextClick clickListener;

    public double getTotalSize() {
        return totalSize;
    }

    public double getDownloadedSize() {
        return downloadedSize;
    }

    public void setTotalSize(double totalSize) {
        // The unit depends only on the total: above 1,048,576 bytes it is megabytes, otherwise
        // kilobytes. For example, 5,242,880 bytes stores 5.0.
        if (totalSize > MB_UNIT) {
            unit = MB_UNIT;
        } else {
            unit = KB_UNIT;
        }
        this.totalSize = totalSize / unit;
    }

    public void setDownloadedSize(double downloadedSize) {
        // Divides by the unit from the last setTotalSize, so the total must be set first for both
        // values to share a unit.
        this.downloadedSize = downloadedSize / unit;
        refreshProgress();
    }
}
