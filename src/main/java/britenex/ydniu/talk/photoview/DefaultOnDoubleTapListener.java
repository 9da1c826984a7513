/*
 * Turns taps on an image into callbacks and zoom steps for the PhotoViewAttach it holds. A
 * confirmed single tap inside the displayed image reports where it landed as a fraction of the
 * image's size; a tap anywhere else, or one with no photo listener, goes to the view-tap listener
 * instead. A double tap cycles the scale from minimum to medium to maximum and back, centred on
 * the tap point.
 */
package britenex.ydniu.talk.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttach photoViewAttach;

    /**
     * @param photoViewAttach PhotoViewAttach to activate photo tap support
     */
    public DefaultOnDoubleTapListener(PhotoViewAttach photoViewAttach) {
        setAttacher(photoViewAttach);
    }

    /**
     * Allows to change PhotoViewAttach within range of single instance
     *
     * @param newPhotoViewAttach PhotoViewAttach to bind to
     */
    public void setAttacher(PhotoViewAttach newPhotoViewAttach) {
        this.photoViewAttach = newPhotoViewAttach;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without an attacher no tap is handled, so the event is left to other listeners.
        if (photoViewAttach == null)
            return false;

        ImageView imageView = photoViewAttach.getImageView();

        if (null != photoViewAttach.getOnPhotoTapListener()) {
            final RectF displayRect = photoViewAttach.getDisplayRect();

            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {
                    // Fractions run from 0 to 1 across the shown image. With left 100 and width
                    // 400, a tap at x 300 gives 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();
                    photoViewAttach.getOnPhotoTapListener().onPhotoTap(imageView,
                            xResult, yResult);
                    return true;
                }

            }
        }
        // Reached when there is no photo listener, no display rect, or a tap outside the image;
        // the method still returns false afterwards.
        if (photoViewAttach.getOnViewTapListener() != null) {
            photoViewAttach.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (photoViewAttach == null)
            return false;

        try {
            float scale = photoViewAttach.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // With medium 1.75 and maximum 3.0, a scale of 1.0 goes to 1.75, a scale of 2.0 goes
            // to 3.0, and a scale of 3.0 returns to the minimum.
            if (scale < photoViewAttach.getMediumScale()) {
                photoViewAttach.setScale(photoViewAttach.getMediumScale(), x, y, true);
            } else if (scale >= photoViewAttach.getMediumScale() && scale < photoViewAttach.getMaximumScale()) {
                photoViewAttach.setScale(photoViewAttach.getMaximumScale(), x, y, true);
            } else {
                photoViewAttach.setScale(photoViewAttach.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

}
