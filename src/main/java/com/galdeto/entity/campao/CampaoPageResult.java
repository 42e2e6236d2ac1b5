/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galdeto.entity.campao;

public class CampaoPageResult {
}
