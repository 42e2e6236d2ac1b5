// Stand-in for Google Play services app indexing (com.google.android.gms), which no registry serves: only what this app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Records when the user starts and ends viewing a page.
 */
public interface AppIndexApi {

    /**
     * Returns void, unlike Play services' PendingResult.
     */
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
