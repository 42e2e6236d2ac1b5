/*
 * Envelope whose data is a list of ResultOrderAssessEntity1 items. Only that list is exposed.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResultOrderAssessEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultOrderAssessEntity1> data;

    public List<ResultOrderAssessEntity1> getData() {
        return data;
    }
}
