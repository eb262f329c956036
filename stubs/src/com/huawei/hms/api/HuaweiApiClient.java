/*
 * Stand-in for Huawei's HMS client. No HMS service is reached: connect succeeds on the main
 * looper and reports onConnected.
 */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<Api> apis;
    private final ConnectionCallbacks callbacks;
    private boolean connecting;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        apis = builder.apis;
        callbacks = builder.callbacks;
    }

    /** Connects once; a call while connecting or connected does nothing. */
    public void connect(Activity activity) {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected();
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped, so it is never called; the real client calls it when a
         * connection fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
