package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TileSetTest {
    @Test
    public void getTileSetPairsTheMapsTableAndIsNullOutsideTheMaps() {
        // Table 0 holds i / 2 at every even i up to 180; table 28 ends with 1401 at index 116.
        assertEquals(91, SpriteAssets.getTileSet(0).length);
        assertArrayEquals(new short[]{45, 0}, SpriteAssets.getTileSet(0)[45]);
        assertEquals(59, SpriteAssets.getTileSet(28).length);
        assertArrayEquals(new short[]{1401, 0}, SpriteAssets.getTileSet(28)[58]);
        assertNull(SpriteAssets.getTileSet(-1));
        assertNull(SpriteAssets.getTileSet(29));
    }
}
