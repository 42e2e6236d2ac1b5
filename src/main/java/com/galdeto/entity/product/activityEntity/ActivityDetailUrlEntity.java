/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.galdeto.entity.product.activityEntity;

public class ActivityDetailUrlEntity {
}
