package com.gd.platform.activity;

import android.app.Activity;

/**
 * Stand-in for the platform SDK's refund payment screen (not the real SDK; billing is not rebuilt).
 */
public class GdReplenishmentActivity extends Activity {
}
