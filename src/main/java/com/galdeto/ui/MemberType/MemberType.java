/*
 * Gson model for the member identity reply: a code and a message, plus Data holding the identities
 * the user has (identity) and lacks (identityNot). IdentityNot adds no fields, so both lists parse
 * the same JSON shape.
 */
package com.galdeto.ui.MemberType;

import java.util.List;

public class MemberType {
    @SuppressWarnings("unused")
	public String code;
    @SuppressWarnings("unused")
	public String message;
    public Data data;

    @SuppressWarnings("unused")
	public class Data {
        public List<Identity> identity;

        public class Identity {
            public String title;
            @SuppressWarnings("unused")
			public String imgUrl;
            @SuppressWarnings("unused")
			public String code;
            @SuppressWarnings("unused")
			public String name;
            @SuppressWarnings("unused")
			public String linkHref;
            public String imgNotUrl;
        }

        public List<IdentityNot> identityNot;

        public class IdentityNot extends Identity {
        }
    }

}
