/*
 * Holds one shop name in a serializable object. Build it empty and fill it with setName, or pass
 * the name to the constructor; toString prints it in brackets.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class CityShop implements Serializable{

	/**
	 * 当前区下商铺信息
	 */
	private static final long serialVersionUID = 4629667148451126654L;
	private String name;

	public CityShop() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CityShop(String name) {
		super();
		this.name = name;
	}

	@Override
	public String toString() {
		return "CityShop [name=" + name + "]";
	}
	
	
}
