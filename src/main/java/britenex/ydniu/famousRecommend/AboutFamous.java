/*
 * Shows the gameplay introduction screen. onCreate inflates the layout, binds its views and sets
 * the title text, and a click on the back row closes the activity.
 */
package britenex.ydniu.famousRecommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 玩法介绍
 */
public class AboutFamous extends BaseActivity {
    @BindView(R.id.top_back_text)
    TextView topBackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_famous);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        topBackText.setText("玩法介绍");
    }

    @OnClick(R.id.top_ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_ll_back) {
            finish();
        }
    }
}
