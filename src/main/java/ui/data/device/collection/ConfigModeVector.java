/*
 * Java handle over a C++ ConfigMode vector. The empty and collection constructors create an owned
 * vector, and the collection constructor pushes each mode in order. The pointer constructor wraps
 * an existing vector without ownership.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.config.ConfigMode;
import ui.data.device.pkg;

public class ConfigModeVector extends CollectionWrapper<ConfigMode>
{

    public ConfigModeVector(Collection<ConfigMode> configModes)
    {
        this();
        for (var mode : configModes)
        {
            push_back(mode);
        }
    }

    public ConfigModeVector()
    {
        super(pkg.new_ConfigModeVector(), true);
    }

    public ConfigModeVector(long cPtr)
    {
        super(cPtr, false);
    }

    @Override
    public void deleteCObject()
    {
        pkg.delete_ConfigModeVector(m_cPtr);
    }

    public int size()
    {
        return pkg.ConfigModeVector_size(m_cPtr);
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public List<ConfigMode> getConfigModes()
    {
        // The result is presized to size, and the freshly created iterator is walked in a for-each
        // loop, so every call builds a new native iterator and copies all modes.
        ArrayList<ConfigMode> pins = new ArrayList<>(size());

        for (var m : createIter())
        {
            pins.add(m);
        }

        return pins;
    }

    @Override
    public ConfigModeIter createIter()
    {
        var cPtr = pkg.ConfigModeVector_createIter(m_cPtr);
        return new ConfigModeIter(cPtr);
    }

    public void push_back(ConfigMode mode)
    {
        pkg.ConfigModeVector_push_back(m_cPtr, mode.getCPtr());
    }

    public void clear()
    {
        pkg.ConfigModeVector_clear(m_cPtr);
    }
}
