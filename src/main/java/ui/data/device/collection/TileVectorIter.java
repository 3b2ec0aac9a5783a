/*
 * Steps through a native sequence of tile vectors and wraps each handle it yields as a TileVector.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;

public class TileVectorIter extends Wrapper {

    public TileVectorIter(long vim)     { super(vim, true); }

    @Override
    public void deleteCObject()         { devmodeli.delete_TileVectorIter(m_cPtr); }

    public boolean hasNext() {
        return devmodeli.TileVectorIter_hasNext(m_cPtr);
    }

    public TileVector next() {
        long vec = devmodeli.TileVectorIter_next(m_cPtr);
        // Uses the single-argument TileVector constructor, which does not mark the vector as
        // owned.
        return new TileVector(vec);
    }


} /* End class TileVectorIter */
