import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image of frames side by side, drawn one frame at a time centred on a point.
 */
public class Sprite {
	Image image;
	int frameCount;
	int frameWidth;
	int frameHeight;
	//------------------------------------当前帧----------------------------------------
	int frame;
	/**animate调用计数*/
	int ticks;

	Sprite(String path, int frameWidth, int frameHeight) {
		this(path, 1, frameWidth, frameHeight);
	}

	Sprite(String path, int frameCount, int frameWidth, int frameHeight) {
		image = Util.loadImage(path);
		this.frameCount = frameCount;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	/**
	 * Draws the current frame centred on (x, y) through a clip of one frame, then puts the
	 * caller's clip back.
	 */
	void draw(Graphics g, int x, int y) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int left = x - frameWidth / 2;
		int top = y - frameHeight / 2;
		g.clipRect(left, top, frameWidth, frameHeight);
		g.drawImage(image, left - frame * frameWidth, top, 20);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Draws the current frame and moves to the next one every ticksPerFrame calls, round and
	 * round.
	 */
	void animate(Graphics g, int x, int y, int ticksPerFrame) {
		draw(g, x, y);
		if (++ticks >= ticksPerFrame) {
			ticks = 0;
			frame = (frame + 1) % frameCount;
		}
	}
}
