// Stand-in for Google Play services app indexing (com.google.android.gms), which no registry serves: only what this app calls.
package com.google.android.gms.common.api;

/**
 * A service a GoogleApiClient can be built with.
 */
public final class Api {

    /**
     * Holds no service here, unlike Play services.
     */
    public Api() {
    }
}
