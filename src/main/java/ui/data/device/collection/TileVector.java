/*
 * Wraps a native tile vector reached through a handle and lets Java code fill it and read it back.
 * The constructors either adopt an existing handle or create a new native vector and hand
 * ownership to the wrapper, and the collection constructor also fills it. pushBack adds each
 * tile's handle. getAllTiles copies the contents into a Java list through a native iterator.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;

public
class TileVector  extends Wrapper
{
    /**
     * Adopts a handle made elsewhere; the false flag is the one WireInstanceVector passes as
     * cMemoryOwn.
     */
    public TileVector(long cPtr)    { super(cPtr, false); }
    public TileVector()             { super(devmodeli.new_TileVector(), true); }

    public TileVector(Collection<Tile> tiles) {
        this();

        for (Tile _tile : tiles)
            pushBack(_tile);
    }

    @Override
    public void deleteCObject()                     { devmodeli.delete_TileVector(m_cPtr); }

    public void clear()                             { devmodeli.TileVector_clear(m_cPtr); }
    public int size()                               { return devmodeli.TileVector_size(m_cPtr); }

    public boolean isEmpty() {
        return (size() == 0);
    }

    public TileIter createIter() {
        long tim = devmodeli.TileVector_createIter(m_cPtr);
        // A zero handle means no iterator could be made, so callers get null and must check.
        if (tim == 0) return null;

        return new TileIter(tim);
    }

    public void pushBack(Tile tile) {
        devmodeli.TileVector_push_back(m_cPtr, tile.getCPtr());
    }



    public ArrayList<Tile> getAllTiles() {
        final TileIter iter = createIter();
        // Turns a missing iterator into an empty list, so callers of getAllTiles never see null.
        if (iter == null) return new ArrayList<Tile>();

        final ArrayList<Tile> tilesA  = new ArrayList<Tile>(5);
        while (iter.hasNext()) {
            final Tile _tile =iter.next();
            // Null tiles from the iterator are dropped, so the list can be shorter than size().
            if (_tile == null) continue;

            tilesA.add(_tile);
        }// while()

        return tilesA;
    }
}
