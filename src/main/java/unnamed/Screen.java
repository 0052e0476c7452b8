package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas. While it paints, graphics is its Graphics, and width and height its size.
 */
public final class Screen extends Canvas {
    public static Graphics graphics = null;

    public static int width = 0;

    public static int height = 0;

    protected void paint(Graphics g) {
        graphics = g;
        width = getWidth();
        height = getHeight();
    }
}
