/*
 * Iterates native tiles through devmodeli and wraps each result as a Tile, with true passed as the
 * second Wrapper argument.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;

public class TileIter extends Wrapper {

    public TileIter(long cPtr) {
        super(cPtr, true);
    }

    public void deleteCObject() {
        devmodeli.delete_TileIter(m_cPtr);
    }
    

    public Tile next() {
        // Wraps the returned pointer without checking for zero.
        return new Tile(devmodeli.TileIter_next(m_cPtr));
    }

    public boolean hasNext() {
        return devmodeli.TileIter_hasNext(m_cPtr);
    }
}
