import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The settings the menus choose and the game reads, the frame count, and drawing helpers.
 */
public final class Util {
	//------------------------------------游戏设置----------------------------------------
	/**每个玩家的人物，图片为/p<id>.png*/
	static int[] playerIds = new int[]{0, 1};
	/**场景0..2*/
	static int sceneIndex;
	static boolean singlePlayer;
	//------------------------------------帧计数----------------------------------------
	static int frameCount;
	private static final Random random = new Random();

	private Util() {
	}

	static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot load " + path);
		}
	}

	/**
	 * A random int from min to max, both included.
	 */
	static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * The text in colour with a one-pixel outline in outlineColour.
	 */
	static void drawText(Graphics g, String text, int x, int y, int anchor, int colour,
			int outlineColour) {
		g.setColor(outlineColour);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(colour);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Draws value with the digits strip digitsImage (0-9 side by side, each digitWidth wide),
	 * one digit through the clip at a time. With length 0 the number starts at x; otherwise it is
	 * padded with zeros to length digits that end at x. The clip is left on the last digit.
	 */
	static void drawNumber(Graphics g, Image digitsImage, int x, int y, int digitWidth,
			int digitHeight, int value, int length) {
		String digits = String.valueOf(value);
		if (length > 0) {
			while (digits.length() < length)
				digits = "0" + digits;
			x -= digits.length() * digitWidth;
		}
		for (int i = 0; i < digits.length(); i++) {
			int left = x + i * digitWidth;
			g.setClip(left, y, digitWidth, digitHeight);
			g.drawImage(digitsImage, left - (digits.charAt(i) - '0') * digitWidth, y, 20);
		}
	}
}
