/*
 * Draws the nearest sticky row at or above the first visible row as a copy pinned to the top of
 * the list. The next sticky row pushes it up as it arrives. The adapter marks sticky rows through
 * StickHeaderInterface, and the copy is built, bound, measured and drawn over the list on each
 * frame.
 */
package britenex.ydniu.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表吸顶：最近一个吸顶行（isStickyHeader）画在列表顶部，下一个吸顶行到来时把它顶上去
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /** 由适配器实现：该位置的行是否吸顶 */
    public interface StickHeaderInterface {
        boolean isStickyHeader(int position);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The adapter must implement StickHeaderInterface; otherwise, or when the list is empty,
        // nothing is drawn.
        if (!(parent.getAdapter() instanceof StickHeaderInterface) || parent.getChildCount() == 0) {
            return;
        }
        StickHeaderInterface sticky = (StickHeaderInterface) parent.getAdapter();
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // 第一个可见行之前（含）最近的吸顶行
        int headerPosition = -1;
        // Scans backward from the first visible position, inclusive; if no sticky row exists at or
        // before it, no header is drawn.
        for (int p = firstPosition; p >= 0; p--) {
            if (sticky.isStickyHeader(p)) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        // A new holder is created and bound on every draw, and it is never attached to the
        // RecyclerView, so it exists only to be drawn here.
        RecyclerView.ViewHolder holder = parent.getAdapter().createViewHolder(parent, parent.getAdapter().getItemViewType(headerPosition));
        parent.getAdapter().bindViewHolder(holder, headerPosition);
        View header = holder.itemView;
        // Sized to the list's full width, with whatever height the row wants.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // 下一个吸顶行顶到头部时，头部随之上移
        int offset = 0;
        // Starts at child 1, because child 0 is the row the header already stands for.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition && sticky.isStickyHeader(position)) {
                // For example, with an 80px header and the next sticky row at top 50, the offset
                // is −30, so the header is drawn from −30 to 50, just above that row.
                if (child.getTop() < header.getMeasuredHeight()) {
                    offset = child.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
    }
}
