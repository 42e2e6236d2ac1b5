package com.galdeto.entity.order;

import java.io.Serializable;

/**
 * A product line of an activity order; the app reads none of its fields.
 */
public class PrdInFos implements Serializable {
}
