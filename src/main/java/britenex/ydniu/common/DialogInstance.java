/*
 * Shows a popup that lets the user pick one option from the children of a layout container, and
 * reports a changed pick and any dismissal through two optional listeners. A single shared
 * instance is created on first request. Two private helpers size a dialog window as fractions of
 * the screen's pixel dimensions, reading the screen metrics through the context cast to
 * AppCompatActivity.
 */
package britenex.ydniu.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.interf.OnDialogDismissListener;
import britenex.ydniu.interf.OnPositionListener;

/**
 * Dialog 的实例化
 *
 */
public class DialogInstance {
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static DialogInstance instance;

	private DialogInstance() {
	}

	public static DialogInstance getInstance() {
		if (instance == null) {
			instance = new DialogInstance();
		}
		return instance;
	}

	/**
	 * 设置Dialog 的宽度
	 * 
	 * @param context
	 * @param dialogWidth
	 *            弹窗宽度在屏幕宽度上的百分比
	 */
	private void setDialogWidth(Context context, double dialogWidth,
			Dialog dialog) {
		Window window = dialog.getWindow();
		// The context must be an AppCompatActivity, or the cast on the next line throws
		// ClassCastException.
		DisplayMetrics metrics = new DisplayMetrics();
		((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// The fraction times the screen width, truncated: 0.8 on a 1080-pixel-wide screen gives
		// 864.
		int targetWidth = (int) (screenWidth * dialogWidth);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = targetWidth;
		window.setAttributes(lp);
	}

	/**
	 * 设置Dialog 的宽度 高度
	 * 
	 * @param context
	 * @param dialogWidth
	 *            弹窗宽度在屏幕宽度上的百分比
	 * @param dialogHeight
	 */
	private void setDialogSize(Context context, double dialogWidth,
			double dialogHeight, Dialog dialog) {
		Window window = dialog.getWindow();
		DisplayMetrics metrics = new DisplayMetrics();
		((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Both dimensions are scaled independently: 0.9 and 0.5 on a 1080x1920 screen give
		// 972x960.
		int targetWidth = (int) (screenWidth * dialogWidth);
		int targetHeight = (int) (screenHeight * dialogHeight);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = targetWidth;
		lp.height = targetHeight;
		window.setAttributes(lp);
	}
	/**
	 * 显示方案选择弹窗
	 * @param context  
	 * @param currPostion
	 * @param listener
	 */
	public void showPositionDialog(final Context context, final int currPostion, final OnPositionListener listener,final OnDialogDismissListener dialogDismissListener){
		View layout = View.inflate(context, R.layout.chart_play_setting, null);
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.ll_container);
		// Each child of ll_container is one option. Its index in the container is its position
		// number and is stored as the tag, so the shared click code can read it back.
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
		    View view = linearLayout.getChildAt(i);
		    // Only the child whose index equals currPostion starts highlighted; an out-of-range
		    // currPostion highlights none.
		    view.setSelected(i == currPostion);
		    view.setTag(i);
		    view.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                int position = (int) v.getTag();
		                // Tapping the option that is already current closes the dialog without
		                // calling the listener.
		                if(position != currPostion){
		                    if(listener != null){
		                        listener.onPositionListener(position);
		                    }
		                }
		                // Every tap closes the popup, which in turn fires the dismiss listener set
		                // below.
		                dialog.dismiss();
		            }
		    });
		}
        dialog.setContentView(layout);
        // Runs on every dismissal, whether it comes from an option tap or from the dialog being
        // closed any other way.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dialogDismissListener != null){
                    dialogDismissListener.onDismiss();
                }
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.Dialog_Anim_Style);
        dialog.show();
	}
}
