/*
 * Adds pinch zoom, drag and double-tap zoom to an ImageView by driving its image matrix. Three
 * matrices work together: baseMatrix fits the drawable centered in the view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is base followed by supp. Gesture callbacks change only
 * suppMatrix and then call checkAndDisplayMatrix, which pulls the picture back into the view
 * before applying the matrix. update must run again whenever the drawable or the view size
 * changes; layout changes trigger it by themselves.
 */
package britenex.ydniu.talk.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给一个 ImageView 加上缩放查看: 双指缩放, 拖动, 双击在 最小/中/最大 三档之间切换 (DefaultOnDoubleTapListener),
 * 单击报给 OnPhotoTapListener (点在图片上, 给出图片内的相对位置) 或 OnViewTapListener。
 * 图片先按 FIT_CENTER 放进视图, 缩放倍数都相对这个基准。
 */
public class PhotoViewAttach implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MAX_SCALE = 3.0f;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale to read matrix entries without allocating.
     */
    private final float[] values = new float[9];

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttach(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, so negating them moves the picture
                // with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Zooming in is allowed only below maxScale and zooming out only above minScale;
                // the factor itself is not clamped, so one step can land a little past either
                // limit.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        // Runs once at construction, when the view may not be measured yet; in that case
        // baseMatrix stays identity until a later update.
        update();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** 重新按视图大小放好图片并回到最小倍数 (换图后调用) */
    public void update() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        // Size without padding; if the view is not laid out or the drawable has no known size,
        // baseMatrix stays identity.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // E.g. a 2000 by 1000 drawable in a 1000 by 1000 area is scaled by 0.5 and shifted
            // down 250 px to be centered.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Resetting suppMatrix drops any zoom and pan, so the picture returns to scale 1.
        suppMatrix.reset();
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** 图片此刻在视图中的位置; 没有图片时为 null */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The returned RectF is one shared instance that the next call overwrites, so callers must
        // copy it to keep it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Length of the first column of suppMatrix, which gives its scale even if it held a
        // rotation; it is relative to the fitted size, so 1 means fitted.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    /** 以 (focalX, focalY) 为中心缩放到 scale 倍; 超出 最小..最大 的倍数不处理 */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            return;
        }
        float current = getScale();
        if (current <= 0) {
            return;
        }
        // E.g. current 1.0 and target 1.75 gives a factor of 1.75; current 3.0 and target 1.0
        // gives about 0.333, applied about the focal point.
        float factor = scale / current;
        suppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** 让图片不离开视图: 小于视图时居中, 大于视图时边缘不露空 */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Vertically, a picture no taller than the view is centered, e.g. view 1000 and
            // picture 600 with top 100 gives dy = 100; a taller one is only nudged so no gap shows
            // at top or bottom.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed, so it reaches other handlers.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (v.getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大后拖动图片时, 不让外层的 ViewPager 翻页
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
        }
        // Both detectors receive every event, and the event is always consumed.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only real bound changes refit, because update also discards the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
