/*
 * Banner placements a game can name; BOTTOM is the only one.
 */
package com.myapp.sdkproxy;

/**
 * Where the game asks for a banner. Ads places the banner from its config, not from this value.
 */
public enum AdPosition {
    BOTTOM
}
