/*
 * Empty, package-private Serializable class, visible only inside com.galdeto.entity.my.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

class ResultMyTravelerEntity1 implements Serializable{
}
