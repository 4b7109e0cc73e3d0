package com.gd.platform.activity;

import android.app.Activity;

/**
 * Stand-in for the platform SDK's server list screen (not the real SDK): this game keeps its own
 * server list, so the SDK's is not rebuilt.
 */
public class GdServerActivity extends Activity {
}
