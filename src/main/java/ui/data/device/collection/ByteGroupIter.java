/*
 * Iterates ByteGroup objects through pkg native calls, reading the pointer via getCPtr and
 * wrapping each next result in a new ByteGroup. The wrapper it depends on is passed to the guarded
 * superclass.
 */
package ui.data.device.collection;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.ByteGroup;

public class ByteGroupIter extends GuardedIterWrapper<ByteGroup>
{
    public ByteGroupIter(long cPtr, Wrapper coDependantWrapper)
    {
        super(cPtr, coDependantWrapper);
    }

    @Override
    public boolean hasNext()
    {
        return pkg.GroupIter_hasNext(getCPtr());
    }

    @Override
    public ByteGroup next()
    {
        return new ByteGroup(pkg.GroupIter_next(getCPtr()));
    }

    @Override
    public void deleteCObject()
    {
        pkg.delete_GroupIter(getCPtr());
    }
}
