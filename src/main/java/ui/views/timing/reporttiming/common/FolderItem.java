/*
 * A folder node for timing items that can carry a slack; it counts as failing only when that slack
 * is set and negative, and it answers property id 1 with its name and 5 with its slack.
 */
package ui.views.timing.reporttiming.common;

import ui.data.SelectableType;
import ui.data.common.HFolder;
import ui.data.timing.TimingItem;

public class FolderItem extends HFolder implements TimingItem
{
    /**
     * Null means no slack is set: isFailing is then false and property 5 yields null.
     */
    private Float m_slack;

    public FolderItem(SelectableType objType)
    {
        super(objType);
    }

    public FolderItem(SelectableType objType, String name)
    {
        super(objType, name);
    }

    public boolean isBasicType()
    {
        return false;
    }

    /**
     * A folder has no index: this returns -1 and setIndex ignores its argument.
     */
    public int getIndex()
    {
        return -1;
    }

    public void setIndex(int idx)
    {
    }
    
    public boolean isFailing()
    {
        return m_slack != null && m_slack < 0;
    }

    public void setSlack(Float slack)
    {
        m_slack = slack;
    }

    public Float getSlack()
    {
        return m_slack;
    }
    public Object getPropertyValue(int propertyId, boolean withDetails)
    {
        Object value = null;
        // These ids match the table column ids in TimingItemTableColumnInfoMgr, where 1 is Name
        // and 5 is Slack; any other id returns null.
        switch( propertyId )
        {
            case 1:
                value = getName();
                break;
            case 5:
                value = m_slack;
                break;
        }
        return value;
    }

    public Object getPropertyValue(int propertyId)
    {
        // withDetails does not change the result in this class.
        return getPropertyValue(propertyId, false);
    }
}
