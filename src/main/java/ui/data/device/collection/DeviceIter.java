/*
 * Iterates DeviceInfo entries through part native calls, guarded by whichever Wrapper is passed as
 * owner. Each next pointer is wrapped in a new DeviceInfo, and remove does nothing.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.device.model.DeviceInfo;
import ui.data.device.part;

public class DeviceIter extends GuardedWrapper implements Iterator<DeviceInfo>
{
    public DeviceIter(long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext()
    {
        return part.DeviceIter_hasNext(m_cPtr);
    }

    @Override
    public DeviceInfo next()
    {
        return new DeviceInfo(part.DeviceIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject()
    {
        part.delete_DeviceIter(m_cPtr);
    }

    @Override
    public void remove()
    {
    }
}
