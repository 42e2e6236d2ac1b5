/*
 * Declares a public class whose body is empty.
 */
package com.galdeto.widget;

public class UltraCustomerHeader {
}
