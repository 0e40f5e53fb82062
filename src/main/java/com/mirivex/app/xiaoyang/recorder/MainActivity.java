/*
 * Declares an empty Activity subclass with no lifecycle overrides or layout.
 */
package com.mirivex.app.xiaoyang.recorder;

import android.app.Activity;

public class MainActivity extends Activity {
}
