/*
 * Wraps native auto-placement parameters created around a TaskStatus, whose status can be read
 * back.
 */
package ui.data.place;

import ui.data.common.TaskStatus;
import ui.data.common.Wrapper;

public class AutoTermPlaceParams extends Wrapper
{
    public AutoTermPlaceParams(TaskStatus status)
    {
        super(termplacei.new_AutoTermPlaceParams(status.getCPtr()), true);
    }
    
    @Override
    public void deleteCObject()
    {
        termplacei.delete_AutoTermPlaceParams(m_cPtr);
    }
    
    public TaskStatus getTaskStatus()
    {
        // The returned wrapper is built with false, where this class's own constructor passes
        // true.
        return new TaskStatus(termplacei.AutoTermPlaceParams_getGuiStatus(m_cPtr), false);
    }
}
