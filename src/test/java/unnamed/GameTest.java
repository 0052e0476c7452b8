/*
 * JUnit tests that boot the game MIDlet in a headless emulator and check what it draws, which
 * music it plays and what it loads, through the static fields its classes share. The @Before step
 * resets the statics, starts the emulator and keeps the MIDlet and its screen; run posts each
 * action to the event thread, waits for it and flushes repaints. paint renders into an offscreen
 * image so that pixel reads the colours back, and filled turns a slot array into the indices it
 * has filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts the game as the emulator does, on the title, and acts on the phone's event
 * thread, as keys and commands do.
 */
public class GameTest {
    Game game;

    Screen screen;

    @Before
    public void start() {
        // These statics outlive a test in the same JVM, and the music test leaves both changed.
        Settings.soundOption = 0;
        Game.bgmBlocked = false;
        // The system class loader lets the cast below work, since the game's classes are the ones
        // this test loads.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "unnamed.Game"});
        game = (Game) MIDletBridge.getCurrentMIDlet();
        screen = game.screen;
    }

    void run(Runnable action) throws Exception {
        FutureTask<Object> task = new FutureTask<Object>(action, null);
        Display.getDisplay(game).callSerially(task);
        // get waits for the event thread and rethrows a failure from the action, so the test fails
        // with it.
        task.get();
        // enterMap asks for a repaint, which this flushes before the caller asserts.
        screen.serviceRepaints();
    }

    Image paint() throws Exception {
        Image canvas = Image.createImage(screen.getWidth(), screen.getHeight());
        run(() -> screen.paint(canvas.getGraphics()));

        return canvas;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);

        return rgb[0];
    }

    /**
     * For {a, null, b} this gives "0 2 ", and an empty or all-null array gives "".
     */
    static String filled(Object[] slots) {
        String filled = "";

        for (int i = 0; i < slots.length; ++i) {
            if (slots[i] != null) {
                filled += i + " ";
            }
        }

        return filled;
    }

    @Test
    public void titleDrawsItsFourImages() throws Exception {
        Image canvas = paint();

        assertEquals(4, SpriteAssets.images.length);

        for (int i = 0; i < 4; ++i) {
            // Image i is drawn top-centred at (width / 2, i * height / 4), so one row below that
            // point lies inside it.
            assertEquals(pixel(SpriteAssets.images[i], 0, 0), pixel(canvas, Screen.width / 2, ((i * Screen.height) / 4) + 1));
        }
    }

    @Test
    public void musicFollowsTheRegionTheSoundOptionAndTheBlock() throws Exception {
        // startApp sets region 0, so updateBgm plays track 0 on the title.
        assertEquals(0, Game.sound.track);
        assertEquals(Player.STARTED, Game.sound.player.getState());

        // Option 1 asks for tracks past bgmFiles, so playMusic only stops the player.
        run(() -> game.commandAction(game.soundCommand, screen));
        assertEquals(-1, Game.sound.track);
        assertNull(Game.sound.player);

        run(() -> game.commandAction(game.soundCommand, screen));
        assertEquals(0, Game.sound.track);

        Game.bgmBlocked = true;
        // The toggle still flips soundOption to 1, so it is set back to 0 below.
        run(() -> game.commandAction(game.soundCommand, screen));
        assertEquals(0, Game.sound.track);

        Game.bgmBlocked = false;
        Settings.soundOption = 0;
        // On the title, 5 enters map 0, region 1, and so track 1.
        run(() -> screen.keyPressed(Canvas.KEY_NUM5));
        assertEquals(1, Game.sound.track);

        // From map to map the music goes on.
        Player player = Game.sound.player;
        run(() -> screen.keyPressed(Canvas.KEY_NUM1));
        assertSame(player, Game.sound.player);
    }

    @Test
    public void enteringAMapKeepsItsActorsAndLoadsItsImageSlots() throws Exception {
        run(() -> game.enterMap(0));
        // enterMap reloads the whole actor table each time, so map 9 drops actors 5 to 8 that map
        // 0 kept.
        assertEquals("0 1 2 3 4 5 6 7 8 10 11 13 14 15 16 18 19 20 ", filled(SpriteAssets.actorFrames));
        assertEquals("0 1 10 11 12 13 ", filled(SpriteAssets.images));

        run(() -> game.enterMap(9));
        assertEquals("0 1 2 3 4 13 14 15 16 18 19 20 22 27 ", filled(SpriteAssets.actorFrames));
        assertEquals("0 1 2 11 12 13 14 15 ", filled(SpriteAssets.images));
    }

    @Test
    public void mapKeysFollowTheMapsLinks() throws Exception {
        // The device's FIRE key takes the getGameAction branch rather than the KEY_NUM5 one.
        run(() -> screen.keyPressed(screen.getKeyCode(Canvas.FIRE)));
        assertEquals(0, Stage.currentStage);
        assertEquals(1, Game.regions[2][0]);

        // Map 0 has one link only.
        run(() -> screen.keyPressed(Canvas.KEY_NUM2));
        assertEquals(0, Stage.currentStage);

        // Key 1 follows link 0 of map 0, and key 3 then follows link 2 of map 1; the region is map
        // + 1, here 4.
        run(() -> screen.keyPressed(Canvas.KEY_NUM1));
        assertEquals(1, Stage.currentStage);

        run(() -> screen.keyPressed(Canvas.KEY_NUM3));
        assertEquals(3, Stage.currentStage);
        assertEquals(4, Game.regions[2][0]);
    }

    @Test
    public void drawActorDrawsEachPartCentredOnItsOffset() throws Exception {
        run(() -> game.enterMap(9));
        Image canvas = Image.createImage(screen.getWidth(), screen.getHeight());
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;

        run(() -> {
            // Painting first sets Screen.graphics, width and height, which drawActor draws
            // through.
            screen.paint(canvas.getGraphics());
            Screen.graphics.setColor(0);
            Screen.graphics.fillRect(0, 0, Screen.width, Screen.height);
            // Actor 22: slot 14 centred on (50, 60), slot 15 on (66, 60), each 16 by 16.
            SpriteAssets.drawActor(50, 60, 22, 0, 0);
            // Frame 1 is one actor 22 lacks, so the test expects a log line and nothing drawn.
            System.setOut(new PrintStream(log));
            SpriteAssets.drawActor(100, 100, 22, 0, 1);
            System.setOut(out);
        });

        // Slot 14 spans 50 - 8 = 42 to 57 across and 52 to 67 down; slot 15 spans 58 to 73, so
        // (41, 52) and (74, 67) stay black.
        assertEquals(pixel(SpriteAssets.images[14], 0, 0), pixel(canvas, 42, 52));
        assertEquals(pixel(SpriteAssets.images[15], 0, 0), pixel(canvas, 73, 67));
        assertEquals(0xff000000, pixel(canvas, 41, 52));
        assertEquals(0xff000000, pixel(canvas, 74, 67));
        assertTrue(log.toString().contains("fameId overfload"));
        assertEquals(0xff000000, pixel(canvas, 100, 100));
    }

    @Test
    public void mapViewDrawsTheUiFrame() throws Exception {
        run(() -> game.enterMap(1));
        Image canvas = paint();

        // UI frame 0: ui clip 0 (slot 12) centred 8 left of (width / 2, height - 16), clip 1
        // (slot 13) 8 right.
        assertEquals(pixel(SpriteAssets.images[12], 0, 0), pixel(canvas, (Screen.width / 2) - 9, Screen.height - 16));
        assertEquals(pixel(SpriteAssets.images[13], 0, 0), pixel(canvas, (Screen.width / 2) + 9, Screen.height - 16));
    }

    @Test
    public void exitUnloadsAll() throws Exception {
        run(() -> game.enterMap(0));
        // destroyApp stops the music and, since images is still set, unloads every asset.
        run(() -> game.commandAction(game.exitCommand, screen));

        assertNull(SpriteAssets.images);
        assertNull(SpriteAssets.actorFrames);
        assertNull(SpriteAssets.mapClips);
        assertNull(SpriteAssets.menuClips);
        assertNull(Game.sound.player);
    }
}
