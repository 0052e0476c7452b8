package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reads the game's resources from the jar. In a data file every array is its length as a short,
 * then its elements.
 */
public final class ResourceLoader {
    public static final short[] loadArray(short[] array, String name) {
        return (short[]) load(array, name, 1);
    }

    public static final short[][] loadTable(short[][] table, String name) {
        return (short[][]) load(table, name, 2);
    }

    public static final short[][][][] loadFrames(short[][][][] frames, String name) {
        return (short[][][][]) load(frames, name, 4);
    }

    /**
     * Returns the array of the given depth that the resource holds, or the current value when the
     * resource cannot be read.
     */
    static Object load(Object current, String name, int depth) {
        InputStream stream = ResourceLoader.class.getResourceAsStream(name);

        if (stream == null) {
            logError("no resource " + name);

            return current;
        }

        try {
            DataInputStream in = new DataInputStream(stream);
            Object array = read(in, depth);
            in.close();

            return array;
        } catch (IOException e) {
            logError("cannot read " + name + ": " + e);

            return current;
        }
    }

    static Object read(DataInputStream in, int depth) throws IOException {
        int length = in.readShort();

        if (depth == 1) {
            short[] array = new short[length];

            for (int i = 0; i < length; ++i) {
                array[i] = in.readShort();
            }

            return array;
        }

        Object[] array = (depth == 2) ? new short[length][] : (depth == 3) ? new short[length][][] : new short[length][][][];

        for (int i = 0; i < length; ++i) {
            array[i] = read(in, depth - 1);
        }

        return array;
    }

    public static final Image loadImageByName(String name) {
        try {
            return Image.createImage("/img/" + name + ".png");
        } catch (IOException e) {
            logError("cannot load image " + name + ": " + e);

            return null;
        }
    }

    public static final Image loadStageImage(int slot) {
        return loadImageByName("STAGE" + slot);
    }

    public static final void logError(String message) {
        System.out.println(message);
    }

    /**
     * Draws that region of the image with its top-left corner at (x, y). The transform is a MIDP
     * Sprite transform, 0 to 7.
     */
    public static final void drawRegion(Graphics graphics, Image image, int x, int y, int srcX, int srcY, int width, int height, int transform) {
        graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
