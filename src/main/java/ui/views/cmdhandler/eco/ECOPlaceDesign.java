/*
 * Opens a placement options dialog. Pressing OK starts a non-cancelable, indeterminate progress
 * task that passes the typed options to ECOCommands.placeDesign for the tab's floorplan. When the
 * task ends, the tab's route storage is refreshed on the Swing event thread.
 */
package ui.views.cmdhandler.eco;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.dlg.common.ProgressDialog;
import ui.dlg.eco.PlaceDesignDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class ECOPlaceDesign extends FloorplanCommandHandler {
  
  public ECOPlaceDesign( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE
  
  @Override
  protected boolean canRun() {
    return true;
  }
  
  @Override
  public String getHandlerName() {
    return "ECOPlaceDesign";
  }

  @Override
  protected void run() {
    Component parent = m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    // The dialog is subclassed in place so that onOK can start the task; super.onOK runs first to
    // keep the dialog's own OK handling.
    PlaceDesignDialog dlg = new PlaceDesignDialog( parent, "Place Design" ) {

      @Override
      public void onOK() {
        super.onOK();
        LongTask task = new LongTask() {

          @Override
          public String getTaskTitle() {
            return "Place Design";
          }

          @Override
          public String getTaskInitialMessage() {
            return getTaskTitle();
          }

          @Override
          public boolean canCancelTask() {
            return false;
          }

          @Override
          public void runTask() throws CommandFailedException {
            // The options are read from the dialog's field when the task runs and are passed on as
            // the raw field text.
            ECOCommands.placeDesign( m_fpTab.getFloorplan(), getOptionsField().getText() );
          }
          
          @Override
          public void endTask( int state ) {
            // Refreshes route storage for every end state, deferred to the event thread.
            SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage( m_fpTab ));
          }
          
          @Override
          public boolean isIndeterminate() {
            return true;
          }
  
          @Override
          public boolean showProgressBarImmediately() {
            return true;
          }
        };
        // Because showProgressBarImmediately is true, the progress bar appears as soon as the task
        // starts.
        ProgressDialog pd = new ProgressDialog( task );
        pd.startLongTask();
      }
    };
    dlg.showDialog();
  }
}
