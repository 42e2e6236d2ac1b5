/*
 * Holds a private name field exposed only through a getter.
 */
package com.galdeto.entity;

public class StarEnetity {
	private String name;

	public StarEnetity() {
		super();
	}

	public String getName() {
		return name;
	}

}
