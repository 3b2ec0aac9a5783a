/*
 * Owned Java handle over a C++ set of DeviceInfo. iterator returns null when the native iterator
 * pointer is 0, and list handles that case by returning an empty list. removeIf walks the set and
 * erases each entry the predicate accepts.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import ui.data.common.Wrapper;
import ui.data.device.model.DeviceInfo;
import ui.data.device.part;

public class DeviceSet extends Wrapper implements Iterable<DeviceInfo>
{
    public DeviceSet()
    {
        super(part.new_DeviceSet(), true);
    }

    @Override
    public DeviceIter iterator()
    {
        long ptr = part.DeviceSet_createIter(getCPtr());
        return ptr != 0 ? new DeviceIter(ptr, this) : null;
    }

    public int size()
    {
        return part.DeviceSet_size(getCPtr());
    }

    public List<DeviceInfo> list()
    {
        List<DeviceInfo> list = new ArrayList<>();
        DeviceIter itr = iterator();
        if (itr != null)
        {
            while (itr.hasNext()) list.add(itr.next());
        }
        return list;
    }

    public void erase(DeviceInfo device)
    {
        // A null device is sent to the native erase as pointer 0.
        part.DeviceSet_erase(getCPtr(), (device != null ? device.getCPtr() : 0));
    }

    /**
     * The predicate parameter is named part, which shadows the part native class inside this
     * method, so native erasing is reached through erase. The method returns true if at least one
     * entry matched.
     */
    public boolean removeIf(Predicate<? super DeviceInfo> part)
    {
        Objects.requireNonNull(part);
        boolean match = false;
        DeviceIter itr = iterator();
        while (itr.hasNext())
        {
            DeviceInfo d = itr.next();
            if (part.test(d))
            {
                erase(d);
                match = true;
            }
        }
        return match;
    }

    @Override
    public void deleteCObject()
    {
        part.delete_DeviceSet(getCPtr());
    }
}
