// Stand-in for Matisse (com.zhihu.matisse): the entry of a pick (from an activity) and the
// reader of its result. The result Intent is the system picker's: one item
// (getData), several (getClipData), or none when the camera took the shot; at most maxSelectable
// items are kept, and items a filter refuses are left out.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }

    /** The picked items' uris. */
    public static List<Uri> obtainResult(Intent data) {
        // Matisse reads the selection that its own picker screen stores in the result Intent under
        // its selection extra, and that screen enforces maxSelectable and the filters while the
        // user picks; this stub reads the system picker's data instead and applies both limits
        // here, after the pick.
        SelectionSpec spec = SelectionSpec.getInstance();
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        } else if (spec.captureUri != null) {
            picked.add(spec.captureUri);
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() >= spec.maxSelectable) {
                break;
            }
            if (accepted(spec, uri)) {
                result.add(uri);
            }
        }
        return result;
    }

    private static boolean accepted(SelectionSpec spec, Uri uri) {
        Context context = spec.context;
        if (context == null || spec.filters.isEmpty()) {
            return true;
        }
        Item item = itemOf(context.getContentResolver(), uri);
        for (Filter filter : spec.filters) {
            if (filter.filter(context, item) != null) {
                return false;
            }
        }
        return true;
    }

    private static Item itemOf(ContentResolver resolver, Uri uri) {
        long size = 0;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            size = 0;
        }
        return new Item(uri, resolver.getType(uri), size);
    }
}
