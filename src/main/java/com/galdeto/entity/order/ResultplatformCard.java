package com.galdeto.entity.order;

import java.io.Serializable;

/**
 * Platform card of a product order; the app reads none of its fields.
 */
public class ResultplatformCard implements Serializable {
}
