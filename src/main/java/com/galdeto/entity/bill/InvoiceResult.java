/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galdeto.entity.bill;

public class InvoiceResult {
}
