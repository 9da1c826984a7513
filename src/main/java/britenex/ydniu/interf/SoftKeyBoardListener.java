/*
 * Detects the soft keyboard opening or closing by adding a global layout listener to the
 * activity's decor view and comparing the visible window frame with screen height minus status bar
 * height. Callers use the static attach, which builds the detector and then sets the callback; the
 * layout listener reads that callback field on each layout pass. Only changes in open state are
 * reported, through onKeyboardStateChanged; this class itself calls no other callback method.
 */
package britenex.ydniu.interf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.common.Utils;

//监听键盘状态
public class SoftKeyBoardListener {
    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardStateChanged(boolean isOpen,int keyboardHeight);
        void onKeyboardHidden(int heightFromBottom);
    }
    private View decorView;
    private int windowHeight;
    private OnSoftKeyBoardChangeListener listener;
    private boolean keyboardVisible = false;
    public SoftKeyBoardListener(AppCompatActivity activity) {
        //获取的Activity的根视图
        decorView = activity.getWindow().getDecorView();
        //当布局状态发变化调用
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前窗口的可见区域
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                //获取当前窗口可见区域的高度
                int heightForVisibleRect = rect.height();
                // The first layout pass only stores the visible height in the field and returns,
                // so nothing is reported until a later layout.
                if (windowHeight==0){
                    windowHeight=heightForVisibleRect;
                    return;
                }
                //当前界面可见变化的高度
                int visibleHeightChanged = rect.bottom-rect.top;
                //当前手机界面的高度
                int windowHeight = Utils.getScreenSize(activity).y-Utils.getStatusBarHeight(activity);
                // Example: screen 2000 and status bar 80 give 1920; a visible frame of 1100 gives
                // a ratio of about 0.57, so the keyboard counts as open, and heightFromBottom is
                // 820.
                int heightFromBottom = windowHeight-visibleHeightChanged;//键盘处于高处的时候，布局可以显示的在底部的高度
                // 比例小于0.8认为是键盘弹出
                boolean isOpen = ((double) visibleHeightChanged / windowHeight) < 0.8;
               // Only transitions are reported, so repeated layouts in the same state stay silent.
               if (isOpen!=keyboardVisible){
                   listener.onKeyboardStateChanged(isOpen,heightFromBottom);
               }
               keyboardVisible=isOpen;
            }
        };
        //设置监听
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
    public static void attach(AppCompatActivity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }
}
