// Stand-in for Matisse (com.zhihu.matisse): the settings of the pick in progress (one at a
// time, as in the library).
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.net.Uri;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Context context;
    public Set<MimeType> mimeTypeSet;
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public List<Filter> filters = new ArrayList<>();
    public int gridExpectedSize;
    public int orientation;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    /** Where the camera was asked to write its shot, when the pick offered the camera. */
    public Uri captureUri;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Starts a new pick with the library's defaults. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.context = null;
        INSTANCE.mimeTypeSet = null;
        INSTANCE.themeId = 0;
        INSTANCE.countable = false;
        INSTANCE.maxSelectable = 1;
        INSTANCE.capture = false;
        INSTANCE.captureStrategy = null;
        INSTANCE.filters = new ArrayList<>();
        INSTANCE.gridExpectedSize = 0;
        INSTANCE.orientation = -1;
        INSTANCE.thumbnailScale = 0.5f;
        INSTANCE.imageEngine = null;
        INSTANCE.captureUri = null;
        return INSTANCE;
    }
}
