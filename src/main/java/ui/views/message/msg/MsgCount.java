/*
 * Holds fixed per-severity message totals and looks them up by message type.
 */
package ui.views.message.msg;

public class MsgCount
{
  private int m_error;
  private int m_criticalWarning;
  private int m_warning;
  private int m_info;
  private int m_status;
  private int m_advisory;

  /**
   * The parameter order places advisory before info, unlike the field order.
   */
  public MsgCount(int error, int criticalWarning, int warning, int advisory, int info, int status)
  {
    m_error = error;
    m_criticalWarning = criticalWarning;
    m_warning = warning;
    m_advisory = advisory;
    m_info = info;
    m_status = status;
  }

  /**
   * all returns the sum of the six counts; any type not matched here returns 0.
   */
  public int getCount(MsgType type)
  {
    if (type == MsgType.error)
    {
      return m_error;
    }
    else if (type == MsgType.critical_warning)
    {
      return m_criticalWarning;
    }
    else if (type == MsgType.warning)
    {
      return m_warning;
    }
    else if (type == MsgType.advisory)
    {
      return m_advisory;
    }
    else if (type == MsgType.info)
    {
      return m_info;
    }
    else if (type == MsgType.status)
    {
      return m_status;
    }
    else if (type == MsgType.all)
    {
      return m_error + m_criticalWarning + m_warning + m_advisory + m_info + m_status;
    }
    return 0;
  }

  @Override
  public String toString()
  {
    return "error = " + m_error + " critical warning = " + m_criticalWarning + " warning = " + m_warning + " advisory = " + m_advisory
        + " info = " + m_info + " status = " + m_status;
  }

}
