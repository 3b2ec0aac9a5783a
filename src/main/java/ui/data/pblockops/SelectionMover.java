/*
 * Wraps a native selection mover so Java code can register pre-selected rectangles and ask whether
 * a rectangle needs selecting, forwarding the held pointer to the pblockopsi natives.
 */
package ui.data.pblockops;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.Pblock;

public class SelectionMover extends Wrapper{
    /**
     * Adopts an existing native pointer, passing false where the floorplan constructor passes
     * true.
     */
    public SelectionMover(long cPtr) {
        super(cPtr, false);
    }

    public SelectionMover(Floorplan floorplan, Pblock pblock) {
        // A null pblock is sent as pointer 0, while floorplan must be non-null because its pointer
        // is read directly.
        super(pblockopsi.new_SelectionMover(floorplan.getCPtr(),
                pblock == null ? 0 : pblock.getCPtr()), true);
    }

    /**
     * Frees the native mover when this wrapper owns it.
     */
    @Override
    public void deleteCObject() {
        pblockopsi.delete_SelectionMover(m_cPtr);
    }

    public void addPreSelectedRectangle(ShortIntRectangle rectangle) {
        pblockopsi.SelectionMover_addPreSelectedRectangle(m_cPtr, rectangle.getCPtr());
    }

    public boolean needsSelection(ShortIntRectangle rectangle) {
        return pblockopsi.SelectionMover_needsSelection(m_cPtr, rectangle.getCPtr());
    }
}
