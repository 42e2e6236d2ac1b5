package com.galdeto.entity.home;

import java.io.Serializable;

/**
 * An entry of the home page "wdjList"; the app reads none of its fields.
 */
public class WdjListEntitiy implements Serializable {
}
