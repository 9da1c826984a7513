/*
 * Wraps a RecyclerView that accepts only a CardStackLayoutManager, adds a snap helper, and keeps
 * the manager's top position in bounds when adapter data changes.
 */
package britenex.ydniu.view.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.view.cardstackview.internal.CardStackSnapHelper;

/**
 * 一叠可以左右划走的卡片, 由 CardStackLayoutManager 排列
 */
public class CardStackView extends RecyclerView {

    /**
     * Observer registered on the current adapter so that data changes can correct the top position
     * the manager keeps.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager != null) {
                manager.setTopPosition(0);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager == null) {
                return;
            }
            int topPosition = manager.getTopPosition();
            int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
            if (count == 0) {
                manager.setTopPosition(0);
            } else if (positionStart < topPosition) {
                // A removal before the top card sets the top to min(positionStart, count-1). For
                // example, top 5, two items removed from 2, and 8 left gives min(2, 7) = 2.
                int diff = topPosition - positionStart;
                manager.setTopPosition(Math.min(topPosition - diff, count - 1));
            }
        }
    };

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        new CardStackSnapHelper().attachToRecyclerView(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager manager) {
        // Any other manager, or null, throws, because the observer and touch handling need this
        // type.
        if (manager instanceof CardStackLayoutManager) {
            super.setLayoutManager(manager);
        } else {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Creates a default manager when none is set, then moves the observer from the old adapter
        // to the new one so only one adapter ever notifies it.
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // The touch-down point is recorded before RecyclerView handles the gesture, so the drag's
        // tilt sign is known from the start.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager != null) {
                manager.updateProportion(event.getX(), event.getY());
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private CardStackLayoutManager getCardStackLayoutManager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }
}
