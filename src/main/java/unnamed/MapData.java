package unnamed;

public final class MapData {
    /**
     * One tile set per map. Tile set m holds, for each even index i of LookupTables.TABLES[m], the
     * row {TABLES[m][i], TABLES[m][i + 1]}.
     */
    public static short[][][] tileSets = buildTileSets();

    static short[][][] buildTileSets() {
        short[][][] r = new short[LookupTables.TABLES.length][][];

        for (int m = 0; m < r.length; ++m) {
            short[] table = LookupTables.TABLES[m];
            r[m] = new short[table.length / 2][];

            for (int i = 0; i < r[m].length; ++i) {
                r[m][i] = new short[]{table[i * 2], table[(i * 2) + 1]};
            }
        }

        return r;
    }
}
