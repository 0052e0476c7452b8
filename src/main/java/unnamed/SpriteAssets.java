/*
 * Holds the game's sprite tables and image slots as shared static state, loads them in stages from
 * resource files, and draws animation frames from them. loadUiData and loadTitleImages fill the
 * menu and title data. loadMapData and loadStageImages fill the map data, choosing what to keep
 * from Stage.currentStage and its STAGE_SPAWNS row. drawActor and drawFrame look each frame part
 * up in the flat mapClips table and blit that region of images; drawFrameRaw does the same from a
 * caller-given clip table. unloadAll drops the map tables and images, and updateBgm picks music
 * from the current region.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAssets implements GameData {
    /**
     * Filled by loadUiData and reset to null by loadMapData, so a later loadUiData reads the file
     * again.
     */
    public static short[][] uiClips = null;

    public static short[][][][] uiFrames = null;

    public static short[][] menuClips = null;

    public static short[][] menuFrames = null;

    /**
     * The four title slots index images only after loadTitleImages has swapped in its four-element
     * array.
     */
    public static byte titleSlot0 = 0;

    public static byte titleSlot1 = 1;

    public static byte titleSlot2 = 2;

    public static byte titleSlot3 = 3;

    // Six shorts per clip: image slot, source x, source y, width, height, transform.
    public static short[] mapClips = null;

    /**
     * Indexed as actor, then animation, then frame, giving a flat list of parts of three shorts
     * each; loadMapData may set some actor entries to null.
     */
    public static short[][][][] actorFrames = null;

    /**
     * Nineteen entries cover slot indices 0 to 18; the loaders replace this array rather than
     * reuse it.
     */
    public static Image[] images = new Image[19];

    /**
     * Each stage slot value is both the index into images and the argument handed to
     * ResourceLoader.loadStageImage.
     */
    public static byte slotGround = 0;

    public static byte slotPlayer = 1;

    public static byte slotPet = 2;

    public static byte slotSpawn0 = 3;

    public static byte slotSpawn2 = 4;

    public static byte slotEnemyA = 5;

    public static byte slotEnemyB = 6;

    public static byte slotBoss = 7;

    public static byte slotBossExtra = 8;

    public static byte slotCastle = 9;

    public static byte slotEffect = 10;

    public static byte slotCursor = 11;

    public static byte slotFrame = 12;

    public static byte slotPanel = 13;

    public static byte slotSpawn1A = 14;

    public static byte slotSpawn1B = 15;

    public static byte slotMenuA = 16;

    public static byte slotMenuB = 17;

    public static byte slotMenuC = 18;

    /**
     * -1 means no music has been chosen since start; updateBgm treats it like region 0.
     */
    public static int lastRegion = -1;

    /**
     * Each table is read only while its field is null, so repeated calls cost nothing once all
     * four are loaded.
     */
    public static final void loadUiData() {
        if (uiClips == null) {
            uiClips = ResourceLoader.loadTable(uiClips, "/data/ui/ui_clips.dat");
        }

        if (uiFrames == null) {
            uiFrames = ResourceLoader.loadFrames(uiFrames, "/data/ui/ui_frames.dat");
        }

        if (menuClips == null) {
            menuClips = ResourceLoader.loadTable(menuClips, "/data/ui/menu_clips.dat");
        }

        if (menuFrames == null) {
            menuFrames = ResourceLoader.loadTable(menuFrames, "/data/ui/menu_frames.dat");
        }
    }

    /**
     * The array is replaced first, so all four null checks pass and all four titles load on each
     * call, while any earlier stage images are dropped.
     */
    public static final void loadTitleImages() {
        images = new Image[4];

        if (images[titleSlot0] == null) {
            images[titleSlot0] = ResourceLoader.loadImageByName("TITLE0");
        }

        if (images[titleSlot1] == null) {
            images[titleSlot1] = ResourceLoader.loadImageByName("TITLE1");
        }

        if (images[titleSlot2] == null) {
            images[titleSlot2] = ResourceLoader.loadImageByName("TITLE2");
        }

        if (images[titleSlot3] == null) {
            images[titleSlot3] = ResourceLoader.loadImageByName("TITLE3");
        }
    }

    /**
     * Reads Stage.currentStage, so the stage must be set before this runs; the UI clips and frames
     * are released first, before the larger map tables are read.
     */
    public static final void loadMapData() {
        uiClips = null;
        uiFrames = null;

        if (mapClips == null) {
            mapClips = ResourceLoader.loadArray(mapClips, "/data/map/all_clips.dat");
        }

        if (actorFrames == null) {
            actorFrames = ResourceLoader.loadFrames(actorFrames, "/data/map/actors_frames.dat");
        }

        // Drop the actor animations the current stage never uses.
        for (int i = 0; i < actorFrames.length; ++i) {
            // Actor 17 is dropped on every stage.
            if (i == 17) {
                actorFrames[i] = null;
            }

            // Six actors are kept only on stage 0; for example stage 6 drops actors 5, 6, 7, 8, 10
            // and 11 but keeps actor 9 through the next check.
            if ((Stage.currentStage != 0) && ((i == 5) || (i == 10) || (i == 8) || (i == 7) || (i == 6) || (i == 11))) {
                actorFrames[i] = null;
            }

            if ((Stage.currentStage != 6) && (i == 9)) {
                actorFrames[i] = null;
            }

            if ((Stage.currentStage != 9) && (i == 27)) {
                actorFrames[i] = null;
            }

            if ((Stage.currentStage != 28) && (i == 12)) {
                actorFrames[i] = null;
            }

            // Spawn columns 0 to 5 of STAGE_SPAWNS map to actors 21 to 26; a row such as {2, 0,
            // ...} keeps actor 21 and drops actor 22.
            if ((GameData.STAGE_SPAWNS[Stage.currentStage][0] <= 0) && (i == 21)) {
                actorFrames[i] = null;
            }

            if ((GameData.STAGE_SPAWNS[Stage.currentStage][1] <= 0) && (i == 22)) {
                actorFrames[i] = null;
            }

            if ((GameData.STAGE_SPAWNS[Stage.currentStage][2] <= 0) && (i == 23)) {
                actorFrames[i] = null;
            }

            if ((GameData.STAGE_SPAWNS[Stage.currentStage][3] <= 0) && (i == 24)) {
                actorFrames[i] = null;
            }

            if ((GameData.STAGE_SPAWNS[Stage.currentStage][4] <= 0) && (i == 25)) {
                actorFrames[i] = null;
            }

            if ((GameData.STAGE_SPAWNS[Stage.currentStage][5] <= 0) && (i == 26)) {
                actorFrames[i] = null;
            }
        }

        // Asks the VM to reclaim the tables and actor frames just released.
        System.gc();
    }

    /**
     * Builds a new 19-slot array, so images from an earlier stage or from the title are gone and
     * each slot below starts out null.
     */
    public static final void loadStageImages() {
        images = new Image[19];

        // Each stage loads its own sprite sheets; a stage number not listed here loads none of
        // them and gets only the shared slots below.
        switch (Stage.currentStage) {
            case 0:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);
                images[slotEffect] = ResourceLoader.loadStageImage(slotEffect);

                break;

            case 1:
            case 3:
            case 5:
            case 9:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotPet] = ResourceLoader.loadStageImage(slotPet);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);

                break;

            case 2:
            case 7:
            case 8:
                images[slotMenuB] = ResourceLoader.loadStageImage(slotMenuB);

                break;

            case 4:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);

                break;

            case 6:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);
                images[slotCastle] = ResourceLoader.loadStageImage(slotCastle);
                images[slotEffect] = ResourceLoader.loadStageImage(slotEffect);

                break;

            case 10:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotPet] = ResourceLoader.loadStageImage(slotPet);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);
                images[slotMenuC] = ResourceLoader.loadStageImage(slotMenuC);

                break;

            case 11:
            case 12:
            case 13:
            case 14:
            case 25:
            case 26:
            case 27:
                images[slotEnemyA] = ResourceLoader.loadStageImage(slotEnemyA);
                images[slotEnemyB] = ResourceLoader.loadStageImage(slotEnemyB);

                break;

            case 15:
            case 16:
                images[slotPlayer] = ResourceLoader.loadStageImage(slotPlayer);
                images[slotPet] = ResourceLoader.loadStageImage(slotPet);
                images[slotEnemyA] = ResourceLoader.loadStageImage(slotEnemyA);
                images[slotGround] = ResourceLoader.loadStageImage(slotGround);

                break;

            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                images[slotEnemyB] = ResourceLoader.loadStageImage(slotEnemyB);

                break;

            case 23:
            case 24:
                images[slotBoss] = ResourceLoader.loadStageImage(slotBoss);

                break;

            case 28:
                images[slotBoss] = ResourceLoader.loadStageImage(slotBoss);
                images[slotBossExtra] = ResourceLoader.loadStageImage(slotBossExtra);
                images[slotEffect] = ResourceLoader.loadStageImage(slotEffect);

                break;
        }

        // The switch never fills the cursor, spawn, panel or frame slots, so these checks pass on
        // every call and the cursor, panel and frame load for every stage.
        if (images[slotCursor] == null) {
            images[slotCursor] = ResourceLoader.loadStageImage(slotCursor);
        }

        if (images[slotSpawn0] == null) {
            // The column-0 spawn image is loaded only for stages with column-0 spawns, matching the
            // condition for keeping actor 21.
            if (GameData.STAGE_SPAWNS[Stage.currentStage][0] > 0) {
                images[slotSpawn0] = ResourceLoader.loadStageImage(slotSpawn0);
            }
        }

        if (images[slotSpawn1A] == null) {
            // Both column-1 spawn images are always loaded together.
            if (GameData.STAGE_SPAWNS[Stage.currentStage][1] > 0) {
                images[slotSpawn1A] = ResourceLoader.loadStageImage(slotSpawn1A);
                images[slotSpawn1B] = ResourceLoader.loadStageImage(slotSpawn1B);
            }
        }

        // Only spawn columns 0 to 2 have images here; columns 3 to 5 only decide whether their
        // actor frames survive in loadMapData.
        if (images[slotSpawn2] == null) {
            if (GameData.STAGE_SPAWNS[Stage.currentStage][2] > 0) {
                images[slotSpawn2] = ResourceLoader.loadStageImage(slotSpawn2);
            }
        }

        if (images[slotPanel] == null) {
            images[slotPanel] = ResourceLoader.loadStageImage(slotPanel);
        }

        if (images[slotFrame] == null) {
            images[slotFrame] = ResourceLoader.loadStageImage(slotFrame);
        }
    }

    /**
     * Returns early after unloadAll has set images to null. Music 1 or 4 (by soundOption) starts
     * only when moving from region 0 or from the unset state into a nonzero region; for example
     * lastRegion -1 then region 5 plays it and stores 5, and a later region 7 changes nothing,
     * since lastRegion is neither 0 nor -1. Region 0 requests music 0 or 3 on each call that
     * bgmBlocked does not stop.
     */
    public static final void updateBgm() {
        if (images == null) {
            return;
        }

        int region = Game.regions[2][0];

        if ((lastRegion == region) && (region != 0)) {
            return;
        }

        if (Game.bgmBlocked) {
            return;
        }

        if (region != 0) {
            if ((lastRegion == 0) || (lastRegion == -1)) {
                if (Settings.soundOption == 0) {
                    Game.sound.playMusic((byte) 1);
                } else {
                    Game.sound.playMusic((byte) 4);
                }

                lastRegion = region;
            }
        } else {
            if (Settings.soundOption == 0) {
                Game.sound.playMusic((byte) 0);
            } else {
                Game.sound.playMusic((byte) 3);
            }

            lastRegion = region;
        }
    }

    /**
     * Returns null both for an index out of range and for an actor that loadMapData dropped.
     */
    public static final short[][][] getActorFrames(int index) {
        return (index < 0) || (index >= actorFrames.length) ? null : actorFrames[index];
    }

    /**
     * Same range guard as getActorFrames, applied to MapData.tileSets.
     */
    public static final short[][] getTileSet(int index) {
        return (index < 0) || (index >= MapData.tileSets.length) ? null : MapData.tileSets[index];
    }

    /**
     * The UI clip and frame tables are left as they are; after this, images is null until one of
     * the image loaders runs again.
     */
    public static final void unloadAll() {
        menuClips = null;
        menuFrames = null;

        mapClips = null;

        actorFrames = null;

        for (int i = 0; i < images.length; ++i) {
            images[i] = null;
        }

        images = null;
    }

    /**
     * mapClips stores six shorts per clip, so clip 3, field 4 (height) reads index 3 * 6 + 4 = 22.
     */
    public static final short getClipField(int clip, int field) {
        return mapClips[(clip * 6) + field];
    }

    /**
     * Only the upper bound of actor is checked; null goes in as the clip table because drawFrame
     * reads mapClips.
     */
    public static final void drawActor(int x, int y, int actor, int animation, int frame) {
        if (actor >= actorFrames.length) {
            return;
        }

        drawFrame(actorFrames[actor], null, x, y, animation, frame);
    }

    /**
     * animation and frame are checked only against their upper bounds before the parts are read.
     */
    public static final void drawFrame(short[][][] frames, short[][] clipTable, int x, int y, int animation, int frame) {
        Graphics graphics = Screen.graphics;

        if (animation >= frames.length) {
            return;
        }

        short[][] parts = frames[animation];

        if (frame >= parts.length) {
            ResourceLoader.logError("fameId overfload");

            return;
        }

        short[] part = parts[frame];

        // Each part is three shorts: clip id, x offset, y offset.
        for (int p = 0; p < (part.length / 3); ++p) {
            short clip = part[p * 3];
            short imageIndex = getClipField(clip, 0);
            short srcX = getClipField(clip, 1);
            short srcY = getClipField(clip, 2);
            short width = getClipField(clip, 3);
            short height = getClipField(clip, 4);
            short offsetX = part[(p * 3) + 1];
            short offsetY = part[(p * 3) + 2];
            // Offsets place the clip's centre; with x 100, offsetX 4 and width 16, drawX is 104 -
            // 8 = 96, and an odd width rounds its half down.
            int drawX = (x + offsetX) - (width / 2);
            int drawY = (y + offsetY) - (height / 2);

            // A clip is skipped only when it lies wholly off screen; one touching an edge is still
            // drawn.
            if (((drawX + width) >= 0) && (drawX <= Screen.width) && ((drawY + height) >= 0) && (drawY <= Screen.height)) {
                Image image = images[imageIndex];

                // A stored transform of -1 is drawn with transform 0.
                if (getClipField(clip, 5) == -1) {
                    ResourceLoader.drawRegion(graphics, image, drawX, drawY, srcX, srcY, width, height, 0);
                } else {
                    ResourceLoader.drawRegion(graphics, image, drawX, drawY, srcX, srcY, width, height, getClipField(clip, 5));
                }
            }
        }
    }

    /**
     * Works like drawFrame, but clip fields come from the rows of clipTable, a frame past the end
     * returns without logging, and a row of five or fewer entries is drawn with transform 0.
     */
    public static final void drawFrameRaw(short[][][] frames, short[][] clipTable, int x, int y, int animation, int frame) {
        Graphics graphics = Screen.graphics;

        if (animation >= frames.length) {
            return;
        }

        short[][] parts = frames[animation];

        if (frame >= parts.length) {
            return;
        }

        short[] part = parts[frame];

        for (int p = 0; p < (part.length / 3); ++p) {
            short clip = part[p * 3];
            short imageIndex = clipTable[clip][0];
            short srcX = clipTable[clip][1];
            short srcY = clipTable[clip][2];
            short width = clipTable[clip][3];
            short height = clipTable[clip][4];
            short offsetX = part[(p * 3) + 1];
            short offsetY = part[(p * 3) + 2];
            int drawX = (x + offsetX) - (width / 2);
            int drawY = (y + offsetY) - (height / 2);

            if (((drawX + width) >= 0) && (drawX <= Screen.width) && ((drawY + height) >= 0) && (drawY <= Screen.height)) {
                Image image = images[imageIndex];

                if (clipTable[clip].length <= 5) {
                    ResourceLoader.drawRegion(graphics, image, drawX, drawY, srcX, srcY, width, height, 0);
                } else {
                    ResourceLoader.drawRegion(graphics, image, drawX, drawY, srcX, srcY, width, height, clipTable[clip][5]);
                }
            }
        }
    }
}
