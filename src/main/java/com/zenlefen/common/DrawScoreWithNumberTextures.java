/*
 * Draws a non-negative integer using one texture region per digit, left to right from (bx, y).
 */
package com.zenlefen.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawScoreWithNumberTextures {
	public static void draw(int score, TextureRegion[] number_trs,SpriteBatch batch, float bx, float y) {
		draw(score, number_trs, batch, (int)bx, (int)y);
	}
	
	public static void draw(int score, TextureRegion[] number_trs, SpriteBatch batch, int bx, int y) {
		// Counts the digits: 305 gives w = 3, while zero or a negative score leaves w at 0.
		int w = 0; // number of digits of the score
		int t = score;
		while (t > 0) {
			t /= 10;
			w++;
		}

		int s = score;
		for (int i = 0; i < w; i++) {
			// Takes the leading digit and strips it off: 305 gives 3, then 0, then 5. number_trs
			// must hold regions for the digits 0 to 9.
			int n = s / pow(10, w - i - 1);
			s -= n * pow(10, w - i - 1);
			batch.draw(number_trs[n],bx,y);
			bx+=number_trs[n].getRegionWidth();
		}
		// w is 0 for any score below 1, so a single 0 is drawn.
		if (w == 0) {
	 		//Draw 0.
			batch.draw(number_trs[0],bx,y);
		}
	}
	
	public static int pow(int b, int p) {
		return pow(b, p, 1);
	}

	private static int pow(int b, int p, int acc) {
		// Integer power by accumulation: pow(10, 2) multiplies acc 1 by 10 twice to give 100. p
		// must not be negative.
		return (p!=0) ? pow(b, p - 1, acc * b) : acc;
	}
}
