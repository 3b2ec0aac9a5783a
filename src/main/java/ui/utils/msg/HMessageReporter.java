/*
 * Queues messages and shows them as one batch in an error dialog. addMessage builds each message,
 * drops it if any filter hides it, and appends it to the queue under a lock. In immediate mode
 * each add also triggers showMessages, which empties the queue and opens the dialog on the Swing
 * event thread. Code that installs a shared reporter with setInstance makes getInstance return
 * that reporter.
 */
package ui.utils.msg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import ui.dlg.HErrorMsgDialog;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgType;

public class HMessageReporter
{
  /**
   * Every read and write is synchronized on the list itself, because adding and draining may
   * happen on different threads.
   */
  private List<HMessage>        m_msgs = new ArrayList<>();
  private List<IHMessageFilter> m_filters = new ArrayList<>();
  private final boolean         m_showImmediately;
  private String                m_errorMsg = null;

  public HMessageReporter(boolean showImmediately)
  {
    super();

    m_showImmediately = showImmediately;
  }

  /**
   * This reporter always shows messages as they arrive, and puts errorMsg into each dialog it
   * opens when that string is valid.
   */
  public HMessageReporter(String errorMsg)
  {
    super();

    m_errorMsg = errorMsg;
    m_showImmediately = true;
  }

  public void addMessage(File file, String title, String msgText, MsgType type)
  {
    addMessage(file, title, msgText, type, null);
  }

  public void addMessage(File file, String title, String msgText, MsgType type, String id)
  {
    HMessage e = new HMessage(file, title, msgText, type, id);
    if (_allowMessage(e)) {
      synchronized (m_msgs) {
        m_msgs.add(e);
      }
    }

    // This also runs when a filter rejected the message, and showMessages then returns early
    // because nothing new is queued.
    if (m_showImmediately) {
      showMessages();
    }
  }

  public void addMessage(String file, String title, String msgText, MsgType type)
  {
    if (!Strings.isValid(file)) {
      return;
    }

    addMessage(new File(file), title, msgText, type);
  }

  public void addFilters(IHMessageFilter... filters)
  {
    if (filters != null) {
      m_filters.addAll(Arrays.asList(filters));
    }
  }

  public void showMessages()
  {
    final List<HMessage> msgs;
    synchronized (m_msgs) {
      if (m_msgs.isEmpty()) {
        return;
      }
      msgs = new ArrayList<>(m_msgs);
      // Taken messages are removed here, so each one is shown once and later ones stay queued.
      m_msgs.clear();
    }

    final CmdMsgListener msgListener = new CmdMsgListener(false);
    for (HMessage msg : msgs) {
      msgListener.addMessage(msg.getText(), msg.getType());
    }

    Runnable runnable = new Runnable()
    {
      public void run()
      {
        // The title is shared only when all messages agree: titles A and A give A, while A and B
        // give the generic title.
        String title = msgs.get(0).getTitle();
        for (HMessage e : msgs) {
          if (!Objects.equals(title, e.getTitle())) {
            title = "Problems Occurred";
            break;
          }
        }

        HErrorMsgDialog d = new HErrorMsgDialog(HSystem.getFirstTopLevelWindow(), title, msgListener);
        if (Strings.isValid(m_errorMsg)) {
          d.setErrorString(m_errorMsg);
        }
        d.showDialog();
      }
    };

    // The dialog is built inline when already on the event dispatch thread, and is queued there
    // otherwise.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    } else {
      SwingUtilities.invokeLater(runnable);
    }
  }

  /**
   * A message passes only if no filter hides it, so with no filters every message passes.
   */
  private boolean _allowMessage(HMessage msg)
  {
    for (IHMessageFilter filter : m_filters) {
      if (filter.hideMessage(msg)) {
        return false;
      }
    }

    return true;
  }

  private static HMessageReporter ms_instance;

  /**
   * Until setInstance is called, each call returns a new immediate-mode reporter that is not
   * stored.
   */
  public static HMessageReporter getInstance()
  {
    if (ms_instance != null) {
      return ms_instance;
    }

    return new HMessageReporter(true);
  }

  public static void setInstance(HMessageReporter reporter)
  {
    ms_instance = reporter;
  }
}
