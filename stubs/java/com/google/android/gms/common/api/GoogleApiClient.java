// Stand-in for Google Play services app indexing (com.google.android.gms), which no registry serves: only what this app calls.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * A connection to Google Play services. Play services are not present here, so connecting and
 * disconnecting reach nothing.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    /**
     * Empty here; Play services starts an asynchronous connection.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
