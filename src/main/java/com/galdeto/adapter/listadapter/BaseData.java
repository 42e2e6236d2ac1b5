/*
 * Empty base type with no fields or methods.
 */
package com.galdeto.adapter.listadapter;

public class BaseData {
}
