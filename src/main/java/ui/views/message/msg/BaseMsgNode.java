/*
 * Message node whose most severe type is its own type, instead of the roll-up over children that
 * BaseNode computes; subclasses supply that type.
 */
package ui.views.message.msg;

/**
 * represent a message node in the message view
 *
 */
public abstract class BaseMsgNode extends BaseNode {
  protected boolean m_canXProbe = false;
  protected String m_parsedMsg;

  public BaseMsgNode(String name) {
    super(name);
  }

  public boolean canXProbe() {
    return m_canXProbe;
  }

  @Override
  public MsgType getMostSevereMsgType() {
    return getMsgType();
  }
  
  public abstract MsgType getMsgType();
}
