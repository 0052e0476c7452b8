package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas. While it paints, graphics is its Graphics, and width and height its size.
 * It shows the title, or the map being played with its actors and UI frame.
 */
public final class Screen extends Canvas {
    public static Graphics graphics = null;

    public static int width = 0;

    public static int height = 0;

    final Game game;

    Screen(Game game) {
        this.game = game;
    }

    protected void paint(Graphics g) {
        graphics = g;
        width = getWidth();
        height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);

        if (Game.regions[2][0] == 0) {
            for (int i = 0; i < SpriteAssets.images.length; ++i) {
                g.drawImage(SpriteAssets.images[i], width / 2, (i * height) / 4, Graphics.TOP | Graphics.HCENTER);
            }

            return;
        }

        g.setColor(0xffffff);
        g.drawString(GameData.mapNames[Stage.currentStage], width / 2, 0, Graphics.TOP | Graphics.HCENTER);

        // Actors in rows of six.
        for (int i = 0; i < SpriteAssets.actorFrames.length; ++i) {
            if (SpriteAssets.getActorFrames(i) != null) {
                SpriteAssets.drawActor((((i % 6) + 1) * width) / 7, (((i / 6) + 1) * height) / 7, i, 0, 0);
            }
        }

        SpriteAssets.drawFrameRaw(SpriteAssets.uiFrames[0], SpriteAssets.uiClips, width / 2, height - 16, 0, 0);
    }

    /**
     * On the title the fire key or 5 enters map 0. On a map, keys 1 to 9 follow that map's links
     * 0 to 8, and a key with no link does nothing.
     */
    protected void keyPressed(int keyCode) {
        if (Game.regions[2][0] == 0) {
            if ((keyCode == KEY_NUM5) || (getGameAction(keyCode) == FIRE)) {
                game.enterMap(0);
            }
        } else if ((keyCode >= KEY_NUM1) && (keyCode <= KEY_NUM9)) {
            short[][] links = GameData.mapLinks[Stage.currentStage];

            if ((keyCode - KEY_NUM1) < links.length) {
                game.enterMap(links[keyCode - KEY_NUM1][0]);
            }
        }
    }
}
