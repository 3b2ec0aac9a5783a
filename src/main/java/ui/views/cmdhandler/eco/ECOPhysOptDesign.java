/*
 * Opens an options dialog for physical design optimization. Pressing OK starts a non-cancelable,
 * indeterminate progress task that passes the typed options to ECOCommands.physOptDesign for the
 * tab's floorplan. When the task ends, the tab's route storage is refreshed on the Swing event
 * thread. The dialog is the same class used for logical optimization, with its options help
 * resource and info text replaced.
 */
package ui.views.cmdhandler.eco;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.dlg.common.ProgressDialog;
import ui.dlg.eco.OptDesignDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class ECOPhysOptDesign extends FloorplanCommandHandler {
  
  public ECOPhysOptDesign( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE
  
  @Override
  protected boolean canRun() {
    return true;
  }
  
  @Override
  public String getHandlerName() {
    return "ECOPhysOptDesign";
  }

  @Override
  protected void run() {
    Component parent = m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    OptDesignDialog dlg = new OptDesignDialog( parent, "Optimize Physical Design" ) {

      @Override
      protected HResource getOptionsResource() {
        // Supplies the physical-optimization help resource for the options field in place of the
        // dialog's default.
        HResource hres = PAResourceEtoH.ECOPhysOptDesign_SPECIFY_COMMAND_LINE_OPTIONS_FOR_PHYS_OPT_DESIGN;
        return hres;
      }
      
      @Override
      protected String getInfoText() {
        // Info text shown in the dialog, describing the command as working on the placed netlist.
        return "Optimize the placed netlist with specified options.";
      }

      @Override
      public void onOK() {
        // super.onOK runs before the task is built so the dialog's own OK handling is kept.
        super.onOK();
        LongTask task = new LongTask() {

          @Override
          public String getTaskTitle() {
            return "Optimize Physical Design";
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
            ECOCommands.physOptDesign( m_fpTab.getFloorplan(), getOptionsField().getText() );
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
