package com.journeyapps.barcodescanner.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Size;

/**
 * The ticket scanner's camera preview: a plain CameraPreview that also tells the size of its
 * container (the area the preview fills), or null before it has been laid out.
 */
public class CustomCameraPreview extends CameraPreview {

    public CustomCameraPreview(Context context) {
        super(context);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Size getContainerSize() {
        // Before layout, the width and height are 0, so callers get null and must wait for layout.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        return new Size(getWidth(), getHeight());
    }
}
