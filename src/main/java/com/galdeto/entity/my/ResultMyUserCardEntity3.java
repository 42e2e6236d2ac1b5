/*
 * Empty public class: declares no fields, constructors or methods.
 */
package com.galdeto.entity.my;

public class ResultMyUserCardEntity3 {
}
