/*
 * Shows a dialog listing GridData items in a four-column grid through SimulationAdapter, with a
 * title, a cancel view and a warning line. The constructor copies the items into gridData, and
 * onCreate builds the views, so the title and item listener must be set before the first show to
 * take effect. show then sizes the window to the screen width minus 50 dp, centred.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.interf.ItemClickListener;
import britenex.ydniu.more.SimulationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimulationDialog extends Dialog {

    RecyclerView recyclerView;
    View cancelView;
    private String title = "模拟选号";
    private TextView titleView;
    private TextView warnInfoView;

    private SimulationAdapter adapter;
    private ItemClickListener itemClickListener;

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SimulationDialog(@NonNull Context context, List<GridData> items) {
        super(context, R.style.Dialog);
        this.context = context;
        // Copies the caller's elements into this dialog's own list, so later adds or removes on
        // the caller's list do not reach the grid.
        gridData.clear();
        gridData.addAll(items);
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.simulation_dialog_layout, null);
        setContentView(contentView);
        initViews();
        setCancelable(true);
    }

    /**
     * Its initializer runs before the constructor body, so the list exists when the constructor
     * fills it.
     */
    List<GridData> gridData = new ArrayList<>();

    private void initViews() {
        recyclerView = findViewById(R.id.simulation_recycle);
        cancelView = findViewById(R.id.cancel_tv);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(title);
        warnInfoView = findViewById(R.id.warn_info_tv);
        // The warning line is hidden only when the title contains the literal text checked here,
        // including a title set through setTitleText.
        warnInfoView.setVisibility(title.contains("选择走势图") ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int spanCount = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Every item takes one span, so each full row holds exactly four items.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The adapter captures the listener at this point; calling setItemClickListener afterwards
        // does not reach it.
        adapter =new SimulationAdapter(getContext(),itemClickListener);
        adapter.setItems(gridData);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Subtracting 50 dp and centring leaves a 25 dp margin on each side.
        attributes.width = ScreenUtils.getScreenWidth(getContext()) - (ScreenUtils.dpToPx(getContext(), 50));
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }
}
