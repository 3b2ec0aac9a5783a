/*
 * Owns a C++ ConfigMode iterator accessed through pkg and plugs into IterWrapper, which makes it
 * usable in for-each loops. Each next pointer is wrapped in a new ConfigMode.
 */
package ui.data.device.collection;

import ui.data.common.IterWrapper;
import ui.data.device.config.ConfigMode;
import ui.data.device.pkg;

public class ConfigModeIter extends IterWrapper <ConfigMode>
{

    public ConfigModeIter(long cPtr)
    {
       super(cPtr, true);
    }

    @Override
    public void deleteCObject()
    {
        pkg.delete_ConfigModeIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return pkg.ConfigModeIter_hasNext(m_cPtr);
    }

    @Override
    public ConfigMode next()
    {
        var cPtr = pkg.ConfigModeIter_next(m_cPtr);
        return new ConfigMode(cPtr);
    }
}
