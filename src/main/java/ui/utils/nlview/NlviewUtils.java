/*
 * Turns selection changes in netlist and block views into Tcl commands and logs them through the
 * robot utilities. Each entry point builds a command text, wraps it with
 * HRobotUtils.generateRunTclCommand for the given parent component, and hands it to
 * processSTRModified. That method stores the result as the last generated command and logs it only
 * when it is a valid string. The stored command is a single static field shared by every caller,
 * which others can read or overwrite.
 */
package ui.utils.nlview;

import de.concept.nlview.NlviewArgList;

import java.util.List;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.nlview.helper.iNlviewNetlistComponent;
import ui.utils.nlview.helper.iNlviewRsbComponent;
import ui.utils.nlview.helper.iNlviewTclComponent;
import ui.views.floorplan.NetSegment;
import ui.views.schematic.SchematicView;

public class NlviewUtils
{
  /**
   * Holds the latest outcome, including null when the last selection produced no command.
   */
  private static String ms_lastGeneratedStrCommand;

  public static String getLastGeneratedStrCommand()
  {
    return ms_lastGeneratedStrCommand;
  }

  public static void setLastGeneratedStrCommand(String cmd)
  {
    ms_lastGeneratedStrCommand = cmd;
  }

  private static void processSTRModified(String cmd)
  {
    // The command is stored before the validity check, so a selection that yields null clears the
    // previous command instead of leaving it in place.
    ms_lastGeneratedStrCommand = cmd;

    if (!Strings.isValid(ms_lastGeneratedStrCommand)) {
      return;
    }

    HSTRUtils.log(HRobotUtils.construct(cmd, null));
  }

  /**
   ** Records an unselect_objects command.
   **
   ** @param parent parent component, used to generate the Tcl command
   */
  public static void processUnselectObjects(JComponent parent)
  {
    String cmd = "unselect_objects";
    // Unselect needs no object name, so this path always reaches processSTRModified with a wrapped
    // command.
    String robotCmd = HRobotUtils.generateRunTclCommand(parent, cmd);
    processSTRModified(robotCmd);
  }

  public static void processSelectObjects(JComponent parent, List<Selectable> arr)
  {
    // For an empty list, or a first object of an unsupported type, the generated command is null
    // and nothing is logged.
    processSTRModified(generateSelectObjectsSTRCommand(parent, arr));
  }

  public static void processSelectObjects(JComponent parent, AHNetlist  ahNetlist, List<Selectable> arr)
  {
    processSTRModified(generateSelectObjectsSTRCommand(parent, ahNetlist, arr));
  }

  private static String generateSelectObjectsSTRCommand(JComponent parent, List<Selectable> arr)
  {
    return generateSelectObjectsSTRCommand(parent, null, arr);
  }

  /**
   * Only the first selected object counts. It must match one of the listed types and supply a
   * valid name, or null is returned. For example, if getTclCommand gives C and the name is N, the
   * text select_objects [C N] is then wrapped for the parent.
   */
  private static String generateSelectObjectsSTRCommand(JComponent parent, AHNetlist  ahNetlist, List<Selectable> arr)
  {
    String cmd = null;

    if (!HCollectionUtils.isValid(arr)) {
      return cmd;
    }

    // We only try to extract the selected element on the first element
    Selectable sel = arr.get(0);

    // The branches are tried in order and only the first match applies, so the bus forms of
    // instance terminals and terminals are tested before the plain forms.
    iNlviewTclComponent tclComp=null;
    if (sel instanceof AHInstance)  {
      tclComp = (AHInstance) sel;
    } else if (sel instanceof AHBus) {
      tclComp = (AHBus) sel;
    } else if (sel instanceof AHNet) {
      tclComp = (AHNet) sel;
    } else if (sel instanceof NetSegment ||
               sel instanceof Path ||
               sel instanceof SchematicView.BusPath ||
               sel instanceof SchematicView.PinPath ||
               sel instanceof ClockNetwork) {
      // these selections produce no command
    } else if (sel instanceof AHBusInstTerm)  {
      tclComp = (AHBusInstTerm) sel;
    } else if (sel instanceof AHInstTerm)  {
      tclComp = (AHInstTerm) sel;
    } else if (sel instanceof AHBusTerminal)  {
      tclComp = (AHBusTerminal) sel;
    } else if (sel instanceof AHTerminal)  {
      tclComp = (AHTerminal) sel;
    } else if (sel instanceof Signal ) {
      tclComp = (Signal) sel;
    } else if (sel instanceof SignalBus ) {
      tclComp = (SignalBus) sel;
    } else if (sel instanceof RSBBlock) {
      tclComp = (RSBBlock) sel;
    } else if (sel instanceof RSBNet) {
      tclComp = (RSBNet) sel;
    } else if (sel instanceof RSBBlockInterface) {
      tclComp = (RSBBlockInterface) sel;
    } else  if (sel instanceof RSBBlockPort) {
      tclComp = (RSBBlockPort) sel;
    } else  if (sel instanceof RSBPinBundle ||
                sel instanceof RSBNetBundle ||
                sel instanceof RSBCommentBlock) {
      // these selections produce no command
    } else if (sel instanceof RSBExternalInterface)  {
      tclComp = (RSBExternalInterface) sel;
    } else  if (sel instanceof RSBExternalPort) {
      tclComp = (RSBExternalPort) sel;
    } else  if (sel instanceof RSBInterfaceConnection) {
      tclComp = (RSBInterfaceConnection) sel;
    }

    // A component that implements neither naming interface leaves name null, so it yields no
    // command.
    if (tclComp != null) {
      String name=null;
      if (tclComp instanceof iNlviewNetlistComponent) {
        // ahNetlist is null when the overload without a netlist was used; the component decides
        // how to name itself in that case.
        name = ((iNlviewNetlistComponent) tclComp).getTclObjectName(ahNetlist);
      } else if (tclComp instanceof iNlviewRsbComponent) {
        name = ((iNlviewRsbComponent)tclComp).getTclObjectName();
      }
      if (Strings.isValid(name)) {
        cmd = "select_objects ["+tclComp.getTclCommand()+" "+name+"]";
        cmd = HRobotUtils.generateRunTclCommand(parent, cmd);
      }
    }

    return cmd;
  }

  /**
   * Returns false for both a null list and an empty list, so callers can test both cases with one
   * call.
   */
  public static boolean isValid(NlviewArgList argList) {
    return argList != null && argList.length() > 0;
  }
}
