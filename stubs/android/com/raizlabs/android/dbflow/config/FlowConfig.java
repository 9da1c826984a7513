// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: the settings FlowManager.init starts from.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    private final Context context;

    FlowConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            // DBFlow keeps getApplicationContext() even when it is null; this falls back to
            // context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
