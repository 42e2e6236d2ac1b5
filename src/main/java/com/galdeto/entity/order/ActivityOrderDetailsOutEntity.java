/*
 * Wraps a single ActivityOrderDetailsEntity under the order field; toString nests that entity's
 * own text inside its output.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ActivityOrderDetailsOutEntity implements Serializable{

	private ActivityOrderDetailsEntity order;

	public ActivityOrderDetailsEntity getOrder() {
		return order;
	}

	public void setOrder(ActivityOrderDetailsEntity order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "ActivityOrderDetailsOutEntity{" +
				"order=" + order +
				'}';
	}
}
