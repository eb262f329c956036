/*
 * Stand-in for the Lime engine's handle on a Haxe object: the plain one prints each call, as no
 * Haxe code runs here.
 */
package org.haxe.lime;

import java.util.Arrays;

public class HaxeObject {
    public Object call(String function, Object[] args) {
        // Prints and returns null; Lime's HaxeObject instead calls the named function of the Haxe
        // object and returns its result.
        System.out.println("Haxe <- " + function + Arrays.toString(args));
        return null;
    }
}
