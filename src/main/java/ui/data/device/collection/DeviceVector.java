package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.model.DeviceInfo;
import ui.data.device.part;

/**
 * Java handle over a C++ DeviceInfo vector, either owned when created here or wrapped with a
 * caller-chosen ownership flag. contains scans it linearly through createIter.
 */
public class DeviceVector extends Wrapper
{
    public DeviceVector(long cPtr, boolean memOwn)
    {
        super(cPtr, memOwn);
    }

    /**
     * Drains the given iterator, pushing each DeviceInfo it yields into a newly created owned
     * vector, so the iterator is exhausted afterwards.
     */
    public DeviceVector(DeviceIter it)
    {
        this();

        while (it.hasNext()) pushBack(it.next());
    }

    @Override
    public void deleteCObject()
    {
        part.delete_DeviceVector(m_cPtr);
    }

    public DeviceVector()
    {
        this(part.new_DeviceVector(), true);
    }

    public DeviceIter createIter()
    {
        return new DeviceIter(part.DeviceVector_createIter(m_cPtr), this);
    }

    public void pushBack(DeviceInfo device)
    {
        part.DeviceVector_push_back(m_cPtr, device.getCPtr());
    }

    public int size()
    {
        return part.DeviceVector_size(m_cPtr);
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public boolean contains(DeviceInfo part, boolean speedAgnostic)
    {
        DeviceIter it = createIter();
        while (it.hasNext())
        {
            DeviceInfo other = it.next();
            // With speedAgnostic false, entries are matched by DeviceInfo.equals. Otherwise they
            // are matched by equal getSpeedAgnosticName strings, returning at the first match.
            if (!speedAgnostic)
            {
                if (other.equals(part)) return true;
            }
            else
            {
                if (other.getSpeedAgnosticName().equals(part.getSpeedAgnosticName())) return true;
            }
        }
        return false;
    }
}
