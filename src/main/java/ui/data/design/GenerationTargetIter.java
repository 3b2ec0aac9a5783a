/*
 * Steps through native generation targets, wrapping each returned pointer in a GenerationTarget
 * that does not own the native object, while this iterator frees its own native handle.
 */
package ui.data.design;

import ui.data.common.IterWrapper;

public class GenerationTargetIter extends IterWrapper<GenerationTarget> {
    public GenerationTargetIter(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    @Override
    public boolean hasNext() {
        return dai.GenerateTargetIter_hasNext(m_cPtr);
    }

    @Override
    public GenerationTarget next() {
        return new GenerationTarget(dai.GenerateTargetIter_next(m_cPtr), false);
    }

    @Override
    public void deleteCObject() {
        dai.delete_GenerateTargetIter(m_cPtr);
    }
}
