/*
 * Java handle over a C++ ByteGroup vector whose ownership is set by the caller. It is Iterable, so
 * for-each loops over it run on a fresh ByteGroupIter each time.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.ByteGroup;

public class ByteGroupVector extends Wrapper implements Iterable<ByteGroup>
{
    public ByteGroupVector(long cPtr, boolean cMemoryOwn)
    {
        super(cPtr, cMemoryOwn);
    }

    @Override
    public Iterator<ByteGroup> iterator()
    {
        return createIter();
    }

    public ByteGroupIter createIter()
    {
        var p = pkg.HDARPinGroupVec_createIter(getCPtr());
        return new ByteGroupIter(p, this);
    }

    public List<ByteGroup> createList()
    {
        // The list is presized from size, and the iterator itself is used directly in a for-each
        // loop. Each call creates a new native iterator and copies every group in order.
        List<ByteGroup> l = new ArrayList<>(size());
        for (var grp : createIter())
        {
            l.add(grp);
        }
        return l;
    }

    public int size()
    {
        return pkg.HDARPinGroupVec_size(getCPtr());
    }


    @Override
    public void deleteCObject()
    {
        pkg.delete_HDARPinGroupVec(getCPtr());
    }
}
