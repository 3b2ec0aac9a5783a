/*
 * A tree node for a tool command, keeping a command category and a group object name, which it
 * returns as its group name.
 */
package ui.views.message.msg;

public class CmdNode extends BaseNode
{
  public CmdNode(String toolName, CmdNodeType type, String groupObjName)
  {
    super(toolName);
    m_type = type;
    m_groupObjName = groupObjName; 
  }

  public enum CmdNodeType
  {
    TCL, IP, OTHER
  }

  private CmdNodeType m_type;
  private String m_groupObjName;

  public CmdNodeType getType()
  {
    return m_type;
  }

  @Override
  public String getGroupName()
  {
    return m_groupObjName;
  }

}
