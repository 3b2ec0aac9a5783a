/*
 * Base for ECO long tasks that collect messages while they run and refresh route storage
 * afterwards on the Swing event thread. runTask registers a message listener limited to warnings,
 * critical warnings and errors. showMessages opens a message dialog only if that listener recorded
 * one of those severities.
 */
package ui.views.cmdhandler.eco;

import javax.swing.SwingUtilities;

import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

abstract public class ECOLongTask extends MsgLongTask {
  private FloorplanTab m_fpTab;

  public ECOLongTask( FloorplanTab fpTab ) {
    super( fpTab );
    m_fpTab = fpTab;
  }

  @Override
  public void runTask() throws CommandFailedException {
    addMsgListener( false );
    // The three severity masks are ORed into one byte and handed to the listener as its accepted
    // message types.
    byte msgTypes = (byte)(MsgType.warning.mask() | MsgType.critical_warning.mask() | MsgType.error.mask());
    m_msgListener.setMsgTypes( msgTypes );
  }
  
  @Override
  public void endTask( int state ) {
    // invokeLater runs the refresh on the event thread whatever thread calls endTask; the end
    // state is ignored.
    SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage( m_fpTab ));
  }

  @Override
  public void showMessages( PlanAheadTab tab, String errorStr ) {
    // No dialog is shown without a tab or without a listener.
    if ( tab != null && m_msgListener != null ) {
      if ( m_msgListener.hasWarningMessages() || m_msgListener.hasCriticalWarningMessages()
          || m_msgListener.hasErrorMessages() ) {

        AnyCmdMsgDialog dialog = new AnyCmdMsgDialog( tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener,
          errorStr );

        dialog.showDialog();
      }
    }
  }

}
