// Stand-in for Google Play services app indexing (com.google.android.gms), which no registry serves: only what this app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * App indexing. Play services are not present here, so nothing is recorded.
 */
public final class AppIndex {

    public static final Api API = new Api();

    /**
     * Both methods do nothing here; Play services reports each action.
     */
    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
        }
    };

    private AppIndex() {
    }
}
