package com.galdeto.entity.order;

import java.io.Serializable;

/**
 * Payment details of a to-pay order; the app reads none of its fields.
 */
public class ResultToPayOrderInfor implements Serializable {
}
