/*
 * A tree node that groups messages and sums message counts across its children.
 */
package ui.views.message.msg;

public class MsgGroupNode extends BaseMsgNode
{
  protected MsgGroupNode(String name)
  {
    super(name);
  }

  @Override
  public int getMessageCount(MsgType msgType)
  {
    int count = 0;
    for (BaseMsgNode node : this.<BaseMsgNode>getChildren())
    {
      // Group, message and limit children are counted for the given type, recursively. Any other
      // child adds its child count whatever the type.
      count += ((node instanceof MsgGroupNode) || (node instanceof MsgNode) || (node instanceof MsgLimitNode)) ? node
          .getMessageCount(msgType) : node.getChildCount();
    }
    return count;
  }

  @Override
  public MsgType getMsgType()
  {
    // Picks the most severe type that has a nonzero count, in the order error, critical warning,
    // warning, advisory, info, and falls back to status.
    return (getMessageCount(MsgType.error) > 0) ? MsgType.error : (getMessageCount(MsgType.critical_warning) > 0) ? MsgType.critical_warning : (getMessageCount(MsgType.warning) > 0) ? MsgType.warning : (getMessageCount(MsgType.advisory) > 0) ? MsgType.advisory
        : (getMessageCount(MsgType.info) > 0) ? MsgType.info : MsgType.status;
  }

}
