/*
 * Builds an emoji picker in code: a button at the top end and, below it, a hidden panel holding a
 * ViewPager of emoji grids and a row of page dots. The pages are built lazily the first time the
 * panel opens, from the pages FaceConversionUtil holds. A grid tap goes to onFaceClick, which
 * inserts the emoji as an image span into the EditText given by setWidge or, for the delete cell,
 * removes text before the cursor.
 */
package britenex.ydniu.talk.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.common.FaceConversionUtil;
import britenex.ydniu.entity.ChatEmoji;
import britenex.ydniu.talk.adapter.FaceAdapter;
import britenex.ydniu.talk.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情输入: 一个表情按钮, 点开是分页的表情格 (每页 20 个加一个删除键, 来自 FaceConversionUtil.pages)。
 * 点表情把 "[token]" 以图片插入到 setWidge 给的输入框光标处; 删除键删掉光标前的一个表情或一个字。
 */
public class FaceRelativeLayout extends RelativeLayout {

    /**
     * Stays null until setWidge is called, and onFaceClick does nothing while it is null.
     */
    protected EditText widget;
    private ImageView faceButton;
    private LinearLayout faceChoose;
    private ViewPager facePager;
    private LinearLayout dots;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        faceButton = new ImageView(getContext());
        faceButton.setId(R.id.btn_face_community);
        faceButton.setImageResource(R.drawable.emoji_1);
        // Sizes are in dp converted by screen density, e.g. 32 dp is 96 px at density 3.
        int size = (int) (32 * density);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(faceButton, buttonParams);
        faceButton.setOnClickListener(v -> toggleFaceChoose());

        faceChoose = new LinearLayout(getContext());
        faceChoose.setId(R.id.ll_facechoose_community);
        faceChoose.setOrientation(LinearLayout.VERTICAL);
        faceChoose.setVisibility(View.GONE);
        facePager = new ViewPager(getContext());
        facePager.setId(R.id.vp_face_community);
        faceChoose.addView(facePager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        dots = new LinearLayout(getContext());
        dots.setGravity(Gravity.CENTER);
        faceChoose.addView(dots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (12 * density)));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel is placed below the button, which is why the button needs an id.
        panelParams.addRule(RelativeLayout.BELOW, faceButton.getId());
        addView(faceChoose, panelParams);
        facePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** 表情要插入的输入框 */
    public void setWidge(EditText editText) {
        this.widget = editText;
    }

    public boolean isFaceChooseShown() {
        return faceChoose.getVisibility() == View.VISIBLE;
    }

    /** 收起表情格 */
    public void hideFaceChoose() {
        faceChoose.setVisibility(View.GONE);
    }

    /** 点了输入框: 改用键盘输入, 收起表情格 */
    public void setEditClick() {
        hideFaceChoose();
    }

    private void toggleFaceChoose() {
        if (isFaceChooseShown()) {
            hideFaceChoose();
            return;
        }
        // Pages are built only once; later openings reuse the adapter.
        if (facePager.getAdapter() == null) {
            buildPages();
        }
        faceChoose.setVisibility(View.VISIBLE);
    }

    private void buildPages() {
        FaceConversionUtil util = FaceConversionUtil.getInstance();
        // Loads the emoji data only when nothing is loaded yet.
        if (util.pages.isEmpty()) {
            util.load(getContext());
        }
        List<View> views = new ArrayList<>();
        // Dots are cleared first so there is exactly one per page.
        dots.removeAllViews();
        for (List<ChatEmoji> page : util.pages) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(7);
            grid.setAdapter(new FaceAdapter(getContext(), page));
            // Looks up the tapped cell's ChatEmoji through the grid's adapter.
            grid.setOnItemClickListener((parent, view, position, id) -> onFaceClick((ChatEmoji) parent.getItemAtPosition(position)));
            views.add(grid);
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.face_del_icon);
            int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
            dots.addView(dot, new LinearLayout.LayoutParams(dotSize, dotSize));
        }
        facePager.setAdapter(new ViewPagerAdapter(views));
        // Highlights the first page's dot, since the pager starts there and onPageSelected is not
        // called for it.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The current page's dot is fully opaque and the others are at 30 percent.
            dots.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }

    /** 点了一个格子: 删除键删光标前的表情或字, 表情插入到光标处, 空格子不做事 */
    public void onFaceClick(ChatEmoji emoji) {
        EditText edit = getWidget();
        if (edit == null || emoji == null) {
            return;
        }
        // The delete cell is recognised by an id equal to the delete icon drawable.
        if (emoji.getId() == R.drawable.face_del_icon) {
            deleteBeforeCursor(edit);
            return;
        }
        // A cell with no character is an empty cell and is ignored.
        if (emoji.getCharacter() == null || emoji.getCharacter().length() == 0) {
            return;
        }
        SpannableString spannable = FaceConversionUtil.getInstance().getEmojiSpannable(getContext(), emoji.getId(), emoji.getCharacter());
        // With no cursor the selection start is -1, so the emoji goes in at the start.
        int start = Math.max(edit.getSelectionStart(), 0);
        edit.getText().insert(start, spannable);
    }

    private void deleteBeforeCursor(EditText edit) {
        Editable text = edit.getText();
        int end = edit.getSelectionStart();
        // A cursor at the start, or no cursor at all (-1), leaves nothing to delete.
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        // A "]" before the cursor is taken as the end of an emoji token, and deletion reaches back
        // to the nearest "[" before it; e.g. "hi[ab]" with the cursor at 6 deletes positions 2 to
        // 6, leaving "hi". Without any "[" only the one character goes.
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0) {
                start = open;
            }
        }
        text.delete(start, end);
    }

    protected EditText getWidget() {
        return widget;
    }
}
