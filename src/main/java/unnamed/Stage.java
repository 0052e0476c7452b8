package unnamed;

public final class Stage {
    /**
     * The index, 0 to 28, of the map being played (GameData.mapNames).
     */
    public static int currentStage = 0;
}
