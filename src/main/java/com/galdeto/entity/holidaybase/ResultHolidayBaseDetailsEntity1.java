/*
 * Detail record with code, name, address, two link fields, a list of sub URLs, containDjb and
 * djbGuidePic, all read-only.
 */
package com.galdeto.entity.holidaybase;

import java.util.List;

public class ResultHolidayBaseDetailsEntity1 {
    private String code;
    private String name;
    private String addrDetail;
    private String infoHref;
    private String strategyHref;
    /**
     * subUrls may be null or empty, so check before indexing; get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<String> subUrls;
    /**
     * containDjb is text, not a boolean; compare it with equals and treat null as absent.
     */
    private String containDjb;
    private String djbGuidePic;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getInfoHref() {
        return infoHref;
    }

    public String getStrategyHref() {
        return strategyHref;
    }

    public List<String> getSubUrls() {
        return subUrls;
    }

    public String getContainDjb() {
        return containDjb;
    }

    public String getDjbGuidePic() {
        return djbGuidePic;
    }
}
