/*
 * Bottom sheet with a wheel picker over a list of strings that reports the chosen index to an
 * OnSelectListener. The wheel listener keeps selectedIndex in step with scrolling. The confirm
 * view passes that index to the listener and dismisses, while cancel and the background view only
 * dismiss. The setters return the dialog so calls can be chained.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import britenex.ydniu.R;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class IssusSelectDialog extends Dialog implements View.OnClickListener{
	private WheelView<String> wheelView;
	private WheelView.WheelViewStyle wheelStyle;
	private List<String> items;
	private OnSelectListener selectListener;

	/**
	 * Starts at 0; if the user confirms without scrolling, this initial or preset value is what
	 * the listener receives.
	 */
	private int selectedIndex = 0;

	public IssusSelectDialog(Context context, List<String> list) {
		super(context, R.style.Dialog);
		this.items = list;
	}
	public IssusSelectDialog setOnSelectListener(OnSelectListener listener) {
		this.selectListener = listener;
		return this;
	}
	/**
	 * Read in onCreate to position the wheel, so call it before the first show; a later call
	 * changes only the index reported on confirm, not the wheel's position.
	 */
	public IssusSelectDialog setSelectedIndex(int selectIndex) {
		this.selectedIndex = selectIndex;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_issues_select, null);
		setContentView(rootView);
		rootView.findViewById(R.id.cancel_tv).setOnClickListener(this::onClick);
		rootView.findViewById(R.id.bg_view).setOnClickListener(this::onClick);
		rootView.findViewById(R.id.sure_tv).setOnClickListener(this::onClick);
		wheelView = rootView.findViewById(R.id.number_picker);
		wheelStyle = new WheelView.WheelViewStyle();
		int selectColor = getContext().getResources().getColor(R.color.color_fff5f5);
		int normalColor = getContext().getResources().getColor(R.color.transparent);
		int holdColor = getContext().getResources().getColor(R.color.color333333);
		int selectedTextColor = getContext().getResources().getColor(R.color.color_ff2f4c);
		// Wheel style: text sizes and colours
		wheelStyle.selectedTextSize = 16;
		wheelStyle.textSize = 16;
		wheelStyle.holoBorderColor = selectColor;
		wheelStyle.backgroundColor = normalColor;
		wheelStyle.textColor = holdColor;
		wheelStyle.selectedTextColor = selectedTextColor;

        // Adapter, skin, data, wheel size and style are all set before setSelection moves the
        // wheel to selectedIndex.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext()));
		wheelView.setSkin(WheelView.Skin.Common);
		wheelView.setWheelData(items);
		wheelView.setWheelSize(3);
		wheelView.setStyle(wheelStyle);
		wheelView.setSelection(selectedIndex);
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
			@Override
            public void onItemSelected(int position, String o) {
                onPositionSelected(position, o);
            }

            public void onPositionSelected(int position, String item) {
				// Only the position is stored; the item text is not used.
				selectedIndex = position;
			}
		});

		this.setCancelable(true);
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Called on confirm with this dialog and the selected index.
	 */
	public interface OnSelectListener {
		void onSelectListener(Dialog dialog, int index);
	}

	@Override
	public void onClick(View view) {
		final int viewId = view.getId();
		if(viewId == R.id.bg_view) {
			dismiss();
		}  else if (viewId == R.id.cancel_tv) {
			dismiss();
		} else if(viewId == R.id.sure_tv) {
			// With no listener set, the confirm view still closes the dialog.
			if(selectListener != null ) {
				selectListener.onSelectListener(this, selectedIndex);
			}
			dismiss();
		}
	}
}
