/*
 * Empty Activity subclass that inherits all of its behaviour from Activity.
 */
package com.galdeto.tool;

import android.app.Activity;

public class WBShareActivity extends Activity {
}
