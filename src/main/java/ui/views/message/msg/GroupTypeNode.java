/*
 * A tree node that holds a message group type and a name; the two-argument constructor passes
 * false for the flag.
 */
package ui.views.message.msg;

import ui.frmwork.message.MsgGroupType;

public class GroupTypeNode extends BaseNode
{
  public GroupTypeNode(String name,MsgGroupType type)
  {
    this(name,type,false);
  }
  public GroupTypeNode(String name,MsgGroupType type, boolean isBD)
  {
    super(name);
    m_type = type;
    m_isBD = isBD;
  }

  boolean m_isBD = false;
  
  @Override
  public String getCaption()
  {
    // Uses the stored name when the parent is a GroupNode or GroupTypeNode, or when the flag is
    // set; otherwise uses the group type's name.
    return (this.getParent() instanceof GroupNode) || (this.getParent() instanceof GroupTypeNode) || m_isBD ? super.getName() : m_type.getName();
  }

  private MsgGroupType m_type;

  public MsgGroupType getType()
  {
    return m_type;
  }
}
