package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: shows the title on the Screen, enters maps and ends the game.
 */
public final class Game extends MIDlet implements CommandListener {
    /**
     * regions[2][0] is the music region: 0 on the title, nonzero on a map.
     */
    public static int[][] regions = new int[3][1];

    /**
     * While true, updateBgm keeps the music as it is.
     */
    public static boolean bgmBlocked = false;

    public static Sound sound = new Sound();

    final Command soundCommand = new Command("声音", Command.SCREEN, 1);

    final Command exitCommand = new Command("退出", Command.EXIT, 2);

    Screen screen = null;

    protected void startApp() {
        // A resumed game keeps its screen.
        if (screen == null) {
            screen = new Screen(this);
            screen.addCommand(soundCommand);
            screen.addCommand(exitCommand);
            screen.setCommandListener(this);

            SpriteAssets.loadTitleImages();
            regions[2][0] = 0;
            SpriteAssets.updateBgm();
        }

        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        sound.stop();

        // The emulator calls destroyApp again after notifyDestroyed, when all is unloaded already.
        if (SpriteAssets.images != null) {
            SpriteAssets.unloadAll();
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            destroyApp(true);
            notifyDestroyed();
        } else {
            Settings.soundOption = 1 - Settings.soundOption;
            SpriteAssets.updateBgm();
        }
    }

    final void enterMap(int map) {
        screen.removeCommand(soundCommand);
        Stage.currentStage = map;

        // loadMapData loads the actors only while the field is null, and then drops those that
        // this map does not use, so each map starts from the whole table.
        SpriteAssets.actorFrames = null;
        SpriteAssets.loadMapData();
        SpriteAssets.loadUiData();
        SpriteAssets.loadStageImages();
        regions[2][0] = map + 1;
        SpriteAssets.updateBgm();
        screen.repaint();
    }
}
