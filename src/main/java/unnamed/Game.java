package unnamed;

public final class Game {
    /**
     * regions[2][0] is the music region: 0 on the title, nonzero on a map.
     */
    public static int[][] regions = new int[3][1];

    /**
     * While true, updateBgm keeps the music as it is.
     */
    public static boolean bgmBlocked = false;

    public static Sound sound = new Sound();
}
