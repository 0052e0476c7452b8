package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The music player: plays one of GameData.bgmFiles at a time, looping.
 */
public final class Sound {
    public Player player = null;

    /**
     * The id of the track that plays, or -1 while none does.
     */
    public byte track = -1;

    public final void playMusic(byte id) {
        stop();

        // An id past bgmFiles, as updateBgm asks for while the sound option is off, plays nothing.
        if (id >= GameData.bgmFiles.length) {
            return;
        }

        try {
            player = Manager.createPlayer(Sound.class.getResourceAsStream("/" + GameData.bgmFiles[id]), "audio/midi");
            player.setLoopCount(-1);
            player.start();
            track = id;
        } catch (Exception e) {
            ResourceLoader.logError("cannot play " + GameData.bgmFiles[id] + ": " + e);
        }
    }

    public final void stop() {
        if (player != null) {
            player.close();
            player = null;
        }

        track = -1;
    }
}
