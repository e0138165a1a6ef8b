/*
 * Game-wide constants: the 800 by 480 virtual screen, a maximum frame delta and a stretch flag.
 */
package com.zenlefen.common;

public class Configuration {
	public final static int width = 800;
	public final static int height = 480;
	public final static float max_delta = 0.03333f;
	public final static boolean isStretch = true;
}
