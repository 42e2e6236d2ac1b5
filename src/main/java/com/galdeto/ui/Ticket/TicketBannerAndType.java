/*
 * Public-field response of ticket types and banners. The nested classes are non-static, so each
 * instance keeps a reference to its enclosing object.
 */
package com.galdeto.ui.Ticket;

import java.util.List;

public class TicketBannerAndType {
    public BannerAndType data;

    public class BannerAndType {
        public List<TicketTypeList> tcTicketTypeList;
        public List<InfoList> adInfoList;

        public class TicketTypeList {
            public String ticketType;
            public String ticketTypeName;
            public String iconUrl;
        }

        public class InfoList {
            public String picUrl;
            public String outHref;
        }
    }
}
