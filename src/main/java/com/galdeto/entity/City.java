package com.galdeto.entity;

import java.io.Serializable;

/**
 * A picked city. The city screens hold one but read none of its fields.
 */
public class City implements Serializable {
}
