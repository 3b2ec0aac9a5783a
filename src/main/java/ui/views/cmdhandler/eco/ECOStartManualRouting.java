/*
 * Enters manual routing mode from the ECO toolbar after checking the selected net. If the mode is
 * already active, run asks to exit it, exits, and reruns itself later. Otherwise it calls validate
 * and either shows the first problem as a balloon tip on the toolbar button or hands off to the
 * inherited mode entry. canRun and canShow both return false here.
 */
package ui.views.cmdhandler.eco;

import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.AHElement;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.frmwork.PACommandNames;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.edit.fed.assignrouting.FedEnterAssignRoutingModeCmdHandler;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.eco.ECOToolbarView;

/**
 * Enable manual routing mode.
 */
public class ECOStartManualRouting extends FedEnterAssignRoutingModeCmdHandler {

  public ECOStartManualRouting( FloorplanTab floorplanTab ) {
    super( floorplanTab );
  }
  
  @Override 
  public boolean canRun() {
    return false;
  }

  @Override
  public boolean canShow() {
    return false;
  }

  @Override
  public void run() {
    FedEditor fed = m_fpTab.getActiveDeviceView( true ).getFedEditor();
    if ( fed != null && fed.isAssignRoutingMode() ) {
      int ret = HOptionPane.showConfirmDialog( m_fpTab.getTopLevelFrame(),
          "Exit manual routing mode before entering again.", "Manual Routing", JOptionPane.OK_CANCEL_OPTION );
      // Cancel leaves the current mode active and does nothing more.
      if ( ret == JOptionPane.OK_OPTION ) {
        fed.exitAssignedRoutingMode();
        // The rerun is deferred with invokeLater; on that rerun, if the mode is now off, run goes
        // on to validation.
        SwingUtilities.invokeLater( () -> run() );
      }
    }
    else {
      String error = validate();
      if ( error != null ) {
        ECOToolbarView view = (ECOToolbarView)m_fpTab.getView( PAViews.ECO_NAVIGATOR );
        AbstractButton button = view != null ? view.getButton( PACommandNames.ECO_ENTER_ASSIGN_ROUTING_MODE ) : null;
        // If the navigator view is absent, the tip gets a null anchor button.
        HBalloonTip.showDefaultBalloonTip( button, error );
      }
      else {
        super.run();
      }
    }
  }

  /**
   * @return null if no errors, otherwise return the error
   */
  private String validate() {
    if ( !super.canShow() ) {
      // A null result here yields the select-a-single-net message.
      Net net = getSelection().findUniqueObject( Net.class );
      if ( net == null ) {
        return "Select a single net to start manual routing";
      }
      else {
        Netlist netlist = m_fpTab.getNetlist();
        // The driver count must be exactly one; zero drivers and two or more drivers each get
        // their own message.
        Collection<AHElement> drivers = net.getDriver( netlist );
        if ( drivers.isEmpty() ) {
          return net.getHierName( netlist ) + " has no driver";
        }
        else if ( drivers.size() > 1 ) {
          return net.getHierName( netlist ) + " has more than one driver";
        }
        else {
          AHElement driver = drivers.iterator().next();
          Floorplan fp = m_fpTab.getFloorplan();
          ConstraintsHandler ch = fp.getConstraintsHandler();
          // An InstTerm driver is checked through its instance. A null instance counts as not
          // placed, a non-primitive cell needs each of its primitives placed, and a primitive cell
          // must itself be placed. Terminal drivers are checked directly, and any other driver
          // kind skips the placement check.
          if ( driver instanceof InstTerm ) {
            Instance cell = ((InstTerm)driver).getInstance();
            if ( cell == null ) {
              return "The driver is not placed";
            }
            else if ( !cell.isPrimitive() ) {
              for ( Instance prim : cell.getPrimitives() ) {
                if ( !ch.isPlaced( prim ) ) {
                  return prim.getHierName( netlist ) + " is not placed";
                }
              }
            }
            else if ( !ch.isPlaced( cell ) ) {
              return cell.getHierName( netlist ) + " is not placed";
            }
          }
          else if ( driver instanceof Terminal ) {
            if ( !ch.isPlaced( (Terminal)driver ) ) {
              return ((Terminal)driver).getHierName( netlist ) + " is not placed";
            }
          }
          Collection<InstTerm> loads = net.getDriven( netlist );
          if ( loads.isEmpty() ) {
            return net.getHierName( netlist ) + " has no loads";
          }
          else {
            // Loads follow the same placement rules. For a non-primitive load cell, each placed
            // primitive also requires the route API to offer at least one candidate branch start
            // for this net and load.
            for ( InstTerm load : loads ) {
              Instance cell = load.getInstance();
              if ( cell == null ) {
                return load.getHierName( netlist ) + " is not placed";
              }
              else if ( !cell.isPrimitive() ) {
                for ( Instance prim : cell.getPrimitives() ) {
                  if ( !ch.isPlaced( prim ) ) {
                    return prim.getHierName( netlist ) + " is not placed";
                  }
                  else if ( fp.getRouteApi().getCandidateBranchStarts( net, load ).isEmpty() ) {
                    return "Manual routing could not be started. Please run Place Design and try again.";
                  }
                }
              }
              else if ( !ch.isPlaced( cell ) ) {
                return cell.getHierName( netlist ) + " is not placed";
              }
            }
          }
          // This line is reached once every check passes, and it still returns a message, so with
          // the inherited canShow false validate always yields some error string.
          return net.getHierName( netlist ) + " can not be manually routed";
        }
      }
    }
    return null;
  }

}
