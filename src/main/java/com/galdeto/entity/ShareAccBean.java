/*
 * Holds a shared account's base name and four point values as strings. An instance is built
 * through a single five-argument constructor and changed afterwards through setters. Because a
 * constructor is declared, Java provides no no-argument one, so every instance must receive all
 * five values, though any may be null.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ShareAccBean implements Serializable {
	/**
	 * Arguments map in order to baseName, interestsPoint, lvjuPoint, point and initPoint. All are
	 * Strings, so a swapped pair compiles unnoticed.
	 */
	public ShareAccBean(String baseName, String interestsPoint,
						String lvjuPoint, String point, String initPoint) {
		super();
		this.baseName = baseName;
		this.interestsPoint = interestsPoint;
		this.lvjuPoint = lvjuPoint;
		this.point = point;
		this.initPoint = initPoint;
	}

	private String baseName;
	/**
	 * Point values are text, so parse them before comparing or adding.
	 */
	private String interestsPoint;// 兴趣点
	private String lvjuPoint;// 旅居点
	private String point;// 妙计点
	private String initPoint;// 起始点

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public String getInterestsPoint() {
		return interestsPoint;
	}

	public void setInterestsPoint(String interestsPoint) {
		this.interestsPoint = interestsPoint;
	}

	public String getLvjuPoint() {
		return lvjuPoint;
	}

	public void setLvjuPoint(String lvjuPoint) {
		this.lvjuPoint = lvjuPoint;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getInitPoint() {
		return initPoint;
	}

	public void setInitPoint(String initPoint) {
		this.initPoint = initPoint;
	}

	@Override
	public String toString() {
		return "ShareAccBean{" +
				"baseName='" + baseName + '\'' +
				", interestsPoint='" + interestsPoint + '\'' +
				", lvjuPoint='" + lvjuPoint + '\'' +
				", point='" + point + '\'' +
				", initPoint='" + initPoint + '\'' +
				'}';
	}
}
