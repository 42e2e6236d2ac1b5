package com.galdeto.entity.order;

import java.io.Serializable;

/**
 * Trade details of a payment; the app reads none of its fields.
 */
public class ResultTradeInfo implements Serializable {
}
