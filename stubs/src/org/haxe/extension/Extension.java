/*
 * Stand-in for the Lime engine's extension base: the host sets mainActivity and calls the
 * lifecycle methods of each extension it loads.
 */
package org.haxe.extension;

import android.app.Activity;
import android.os.Bundle;

public class Extension {
    public static Activity mainActivity;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }
}
