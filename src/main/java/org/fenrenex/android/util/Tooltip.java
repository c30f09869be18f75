package org.fenrenex.android.util;

/**
 * A tip shown over a sprite; the sprites of this build have none.
 */
public class Tooltip {
}
