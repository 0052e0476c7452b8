package unnamed;

public final class Settings {
    /**
     * 0 plays the music; any other value asks updateBgm for the silent tracks 3 and 4.
     */
    public static int soundOption = 0;
}
