/*
 * A tree node captioned with a message group type's name, keeping that type for later lookups.
 */
package ui.views.message.msg;

import ui.frmwork.message.MsgGroupType;

public class GroupNode extends BaseNode
{
  public GroupNode(MsgGroupType type)
  {
    super(type.getName());
    m_type = type;
  }

  private MsgGroupType m_type;

  public MsgGroupType getType()
  {
    return m_type;
  }
}
