package com.galdeto.entity.my;

import java.io.Serializable;

/**
 * An item of MySpreadList; the app reads none of its fields.
 */
public class ResultMySpreadList1 implements Serializable {
}
