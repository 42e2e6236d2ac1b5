// Stand-in for Google Play services app indexing (com.google.android.gms), which no registry serves: only what this app calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * The page an Action is about.
 */
public class Thing {

    private Thing() {
    }

    /**
     * Both setters drop their argument; Play services keeps it.
     */
    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
