/*
 * Handles the Delete edit command for a project tab. It decides from the current selection whether
 * the command is enabled, and when run it sorts the selected objects into separate deletion
 * routes. canRun asks getFirstDeletableType for one type that can ever be deleted, then checks
 * every selected object of that type for one that can be deleted now; the two debug helpers decide
 * whether instances or nets qualify outside ECO mode. run walks the whole selection once, filling
 * per-route collections and message text, then applies the project-state guards, deletes partition
 * pins directly, and finally hands one route to a confirmation or removal dialog. All state is
 * read through the selection, floorplan tab and project fields inherited from
 * ProjectCommandHandler.
 */
package ui.views.cmdhandler.edit;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBusInstTerm;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPRepository;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.experiment.ExpRun;
import ui.data.hd.PartitionPinMgr;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.netlist.InstTerm;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionDef;
import ui.data.rpm.RPM;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.dlg.ConfirmDelete;
import ui.dlg.common.BaseDialog;
import ui.dlg.configuration.RemovePartitionDefDialog;
import ui.dlg.configuration.RemoveReconfigModuleDialog;
import ui.dlg.core.RemoveIPRepositoriesDialog;
import ui.dlg.design.source.RemoveSourcesDialog;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.frmwork.cmd.RDICommands;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.eco.ECOToolbarView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.DesignTask;

/**
 * Declares no fields of its own; each call rereads the selection through the inherited m_projTab,
 * m_fpTab and m_project, so results always reflect the selection at the time of the call.
 */
public class EditDelete extends ProjectCommandHandler
{
   public EditDelete(ProjectTab projectTab)
   {
      super(projectTab);
   }

   /**
    * Gets the first selectable that we can delete, returns NONE if there isn't one.
    */
   private SelectableType getFirstDeletableType()
   {
      // Scans the selection in iteration order and returns the type of the first object that
      // passes its per-type test; canRun then examines only selected objects of that type. Objects
      // failing their test are skipped, so a selection of a connected port followed by a pblock
      // yields PBLOCK.
      Iterator<Selectable> it = m_projTab.getSelection().iterator();
      while (it.hasNext())
      {
         Selectable s = it.next();
         if (s.getObjectType() instanceof RDISelectableType)
         {
            RDISelectableType type = (RDISelectableType) s.getObjectType();
            // Types in this first group qualify unconditionally here; canRun applies their finer
            // checks, such as the root pblock, current runs and active file sets.
            switch (type)
            {
               case CORE_IP_REPOSITORY:
               case CORE:
               case PBLOCK:
               case RPM:
               case PORT_INTERFACE:
               case EXP_RUN:
               case SRC_FILE:
               case FILE_SET:
               case DEBUG_CORE:
               case DEBUG_PORT:
               case DEBUG_PROBE:
               case DEBUG_PROBE_SET:
               case HW_SIO_LINK:
               case HW_SIO_LINK_GROUP:
               case HW_SIO_SCAN:
               case HW_SIO_SWEEP:
               case HW_TARGET:
               case HW_TARGET_XVC:
               case HW_CONFIG_MEMORY:
               {
                  return type;
               }
               case RPM_GROUP:
               {
                  // An RPM group is reported as RPM, so canRun looks up plain RPMs and then
                  // appends the selected groups itself.
                  return RDISelectableType.RPM;
               }
               case PORT:
               {
                  // A port qualifies either as a partition pin that the pin manager allows
                  // deleting, or as an unconnected, non-bus-bit port whose package pin is not
                  // read-only.
                  Signal port = (Signal) s;
                  if (m_fpTab.getFloorplan().getPartitionPinMgr().isPartitionPin(port)
                        && m_fpTab.getFloorplan().getPartitionPinMgr().canDeleteSignals(Arrays.asList(port)))
                     return type;
                  if (!port.isConnected() && !port.isBusBit() && !PackagePin.isReadOnly(getFloorplan(), port))
                     return type;
                  break;
               }
               case INST_TERM:
               {
                  // An inst term qualifies as a deletable partition pin, or, in ECO mode, as any
                  // term that is not a bus bit.
                  InstTerm instTerm = (InstTerm) s;
                  PartitionPinMgr ppm = m_fpTab.getFloorplan().getPartitionPinMgr();
                  if ((instTerm.isPartitionPinForGUI(ppm) && ppm.canDeleteInstTerms(Arrays.asList(instTerm)))
                        || (m_fpTab.isEcoMode() && !instTerm.isBusBit()))
                     return type;
                  break;
               }
               case BUS_PIN:
               {
                  AHBusInstTerm pinBus = (AHBusInstTerm) s;
                  // A bus pin qualifies only while it is not connected to a net.
                  if (!pinBus.isConnectedToNet())
                     return type;
                  break;
               }
               case PORT_BUS:
               {
                  SignalBus bus = (SignalBus) s;
                  // A port bus needs to be unconnected and not read-only at the package-pin level.
                  if (!bus.isConnected() && !PackagePin.isReadOnly(getFloorplan(), bus))
                     return type;
                  break;
               }
               case PORTS:
               {
                  if (!PackagePin.isReadOnly(getFloorplan(), s))
                     return type;
                  return type;
               }
               case INSTANCE:
               case NET:
               case BUS_NET:
               {
                  // Instances, nets and bus nets always qualify here; canRun then requires ECO
                  // mode or a selected debug core or debug channel.
                  return type;
               }
               case PARTITION_DEF:
               case RECONFIG_MODULE:
               {
                  return type;
               }
               default:
               break;
            }
         }
         // An object whose type matched neither enum case above reaches this test; because these
         // are distinct enum types, at most one of the two blocks can apply to a given object.
         if (s.getObjectType() instanceof PASelectableType)
         {
            switch ((PASelectableType) s.getObjectType())
            {
               case RSB_HIERBLOCK:
               case RSB_BLOCK:
               case RSB_EXTERNAL_INTERFACE:
               case RSB_EXTERNAL_PORT:
               case RSB_COMMENT_BLOCK:
               case RSB_INTERFACE_CONN:
               case RSB_NET:
                  return (PASelectableType) s.getObjectType();
               case RSB_BLOCK_INTERFACE:
               {
                  // Block interfaces and block ports count only when their parent is a
                  // hierarchical block.
                  RSBBlockInterface interf = (RSBBlockInterface) s;
                  if (interf.getParent() instanceof RSBHierarchicalBlock)
                     return (PASelectableType) s.getObjectType();
                  break;
               }
               case RSB_BLOCK_PORT:
               {
                  RSBBlockPort port = (RSBBlockPort) s;
                  if (port.getParent() instanceof RSBHierarchicalBlock)
                     return (PASelectableType) s.getObjectType();
                  break;
               }
               default:
               break;
            }
         }
      }
      // NONE means no selected object passed; canRun treats this as disabled except in ECO mode.
      return RDISelectableType.NONE;
   }

   /**
    * Returns true as soon as any selected debug port is seen; otherwise it returns false only when
    * the selection holds a debug channel, and true for an empty selection. canRun negates the
    * result, so nets qualify outside ECO mode only when a channel is selected with no debug port.
    */
   private boolean hasNoDebugChannel()
   {
      Collection<Selectable> selectables = m_projTab.getSelection().getAllSelectedObjects();

      boolean bHasDebugChannel = false;
      for (Selectable s : selectables)
      {
         if (s.getObjectType() instanceof RDISelectableType)
         {
            RDISelectableType rdiType = (RDISelectableType) s.getObjectType();
            if (rdiType == RDISelectableType.DEBUG_CHANNEL)
               bHasDebugChannel = true;
            else if (rdiType == RDISelectableType.DEBUG_PORT)
               return true;
         }
      }

      return !bHasDebugChannel;
   }

   /**
    * Returns false once any selected object is a debug core; canRun negates it, so instances are
    * deletable outside ECO mode only alongside a selected debug core.
    */
   private boolean hasNoDebugCore()
   {
      Collection<Selectable> selectables = m_projTab.getSelection().getAllSelectedObjects();
      for (Selectable s : selectables)
      {
         if (s.getObjectType() instanceof RDISelectableType)
         {
            RDISelectableType rdiType = (RDISelectableType) s.getObjectType();
            if (rdiType == RDISelectableType.DEBUG_CORE)
               return false;
         }
      }

      return true;
   }

   @Override
   public boolean canRun()
   {
      // Enablement is decided in two passes: one type is chosen, then only selected objects of
      // that type are examined, and the first one passing its current-state check enables the
      // command.
      SelectionMgr selection = m_projTab.getSelection();

      SelectableType type = getFirstDeletableType();

      //PConst always support this command even if no selection
      if (m_fpTab != null && m_fpTab.isEcoMode() && (type == RDISelectableType.NONE))
         return true;

      // Do we have a single type with anything selected?
      if (type == RDISelectableType.NONE)
         return false;

      // RPM groups are appended because getFirstDeletableType folds them into RPM. Example: a
      // selection holding only one RPM group yields RPM, finds no plain RPMs, then finds the group
      // here, whose case returns true.
      Collection<Selectable> selectables = selection.findObjects(type);
      if (type == RDISelectableType.RPM)
         selectables.addAll(selection.findObjects(RDISelectableType.RPM_GROUP));

      for (Selectable s : selectables)
      {
         if (s.getObjectType() instanceof RDISelectableType)
         {
            RDISelectableType rdiType = (RDISelectableType) s.getObjectType();
            switch (rdiType)
            {
               case CORE_IP_REPOSITORY:
               case CORE:
               case RPM:
               case PORT_INTERFACE:
               case RPM_GROUP:
               {
                  return true;
               }
               case PBLOCK:
               {
                  // The root pblock alone never enables the command, and there must be a floorplan
                  // to compare against; any other selected pblock does.
                  Pblock pb = (Pblock) s;
                  if (getFloorplan() != null && pb != getFloorplan().getRootPblock())
                     return true;
                  break;
               }
               case EXP_RUN:
               {
                  ExpRun run = (ExpRun) s;
                  // The current synthesis run, the current implementation run and block runs are
                  // excluded; one other selected run is enough.
                  if (!m_project.isCurrentSynthRun(run) && !m_project.isCurrentImplRun(run) && !run.isBlockRun())
                     return true;
                  break;
               }
               case SRC_FILE:
               {
                  SrcFile srcFile = (SrcFile) s;
                  // A source file must be available, belong to a file set and report that it can
                  // be removed from the project.
                  if (srcFile.isAvailable() && srcFile.getFileSet() != null && srcFile.canBeRemovedFromProject())
                     return true;
                  break;
               }
               case FILE_SET:
               {
                  FileSet fileSet = (FileSet) s;
                  // The active set of the matching kind cannot be deleted
                  FileSet activeFileSet = null;
                  // The design set is compared with the file manager's current source set,
                  // constraint and simulation sets with their active sets, and any other set kind
                  // is deletable outright. Example: a non-active simulation set enables the
                  // command, while the active one falls through to the next object.
                  if (fileSet.getType() == FileSetType.getDesignSetType())
                  {
                     activeFileSet = m_project.getFileMgr().getCurrSrcSet();
                  }
                  else if (fileSet.getType().isConstraintSetType())
                     activeFileSet = m_project.getActiveCnsSet();
                  else if (fileSet.getType().isSimulationSetType())
                     activeFileSet = m_project.getActiveSimSet();
                  else
                     return true;

                  if (!fileSet.equals(activeFileSet))
                     return true;

                  break;
               }
               case DEBUG_CORE:
               case DEBUG_PORT:
               case HW_SIO_LINK:
               case HW_SIO_LINK_GROUP:
               case HW_SIO_SCAN:
               case HW_SIO_SWEEP:
               case HW_CONFIG_MEMORY:
               {
                  // An object that is an HFolder returns false at once, without any later selected
                  // objects being examined; the first non-folder of these types returns true.
                  return !(s instanceof HFolder);
               }
               case DEBUG_PROBE:
               {
                  DebugProbe probe = (DebugProbe) s;
                  // User-sourced probes are always deletable; other probes only when the design is
                  // not in program-debug mode.
                  return probe.getSource().equals(DebugProbe.ProbeSource.USER) || !m_projTab.getDesign().isProgramDebug();
               }
               case DEBUG_PROBE_SET:
               {
                  return !m_projTab.getDesign().isProgramDebug();
               }
               case HW_TARGET:
               case HW_TARGET_XVC:
               {
                  // Only virtual hardware targets can be deleted.
                  return ((HardwareTarget) s).isVirtualTarget();
               }
               case PORT:
               {
                  // Partition-pin ports defer to the pin manager; any other port returns true
                  // without rechecking connection, bus-bit or read-only state.
                  if (m_fpTab.getFloorplan().getPartitionPinMgr().isPartitionPin((Signal) s))
                  {
                     return m_fpTab.getFloorplan().getPartitionPinMgr().canDeleteSignals(Arrays.asList((Signal) s));
                  }
                  return true;
               }
               case INST_TERM:
               {
                  InstTerm instTerm = (InstTerm) s;
                  PartitionPinMgr ppm = m_fpTab.getFloorplan().getPartitionPinMgr();
                  // Unlike getFirstDeletableType, ECO mode here allows any inst term without the
                  // bus-bit test.
                  return (instTerm.isPartitionPinForGUI(ppm) && ppm.canDeleteInstTerms(Arrays.asList(instTerm)))
                        || m_fpTab.isEcoMode();
               }
               case BUS_PIN:
               {
                  return m_fpTab.isEcoMode();
               }
               case PORT_BUS:
               {
                  SignalBus bus = (SignalBus) s;
                  // An unconnected bus enables the command unless the signal tree reports it
                  // through isMiscreantDiffPair.
                  if (!bus.isConnected() && !m_projTab.getNetlist().getSignalTree().isMiscreantDiffPair(bus))
                     return true;
                  break;
               }
               case PORTS:
               {
                  // Port collections are deletable only before the design is synthesized or
                  // implemented.
                  return (!m_fpTab.getDesign().isSynthesized() && !m_fpTab.getDesign().isImplemented());
               }
               case INSTANCE:
               {
                  return m_fpTab.isEcoMode() || !hasNoDebugCore();
               }
               case NET:
               case BUS_NET:
               {
                  return m_fpTab.isEcoMode() || !hasNoDebugChannel();
               }
               case PARTITION_DEF:
               case RECONFIG_MODULE:
               {
                  return true;
               }
               default:
               break;
            }
         }

         // Same system-builder checks as getFirstDeletableType, with instanceof guards before each
         // cast.
         if (s.getObjectType() instanceof PASelectableType)
         {
            switch ((PASelectableType) s.getObjectType())
            {
               case RSB_HIERBLOCK:
               case RSB_BLOCK:
               case RSB_EXTERNAL_INTERFACE:
               case RSB_EXTERNAL_PORT:
               case RSB_COMMENT_BLOCK:
               case RSB_INTERFACE_CONN:
               case RSB_NET:
                  return true;
               case RSB_BLOCK_INTERFACE:
               {
                  if ((s instanceof RSBBlockInterface) && ((RSBBlockInterface) s).getParent() instanceof RSBHierarchicalBlock)
                     return true;
                  break;
               }
               case RSB_BLOCK_PORT:
               {
                  if ((s instanceof RSBBlockPort) && ((RSBBlockPort) s).getParent() instanceof RSBHierarchicalBlock)
                     return true;
                  break;
               }
               default:
               break;
            }
         }
      }
      // No selected object of the chosen type passed its check.
      return false;
   }

   @Override
   public void run()
   {
      // In ECO mode with nothing selected, a hint is shown instead of deleting anything.
      if (m_projTab.isEcoMode() && getSelectables().isEmpty())
      {
         AbstractButton button = null;
         // The pointer location is converted from screen to frame coordinates so the button under
         // the mouse can be found and used as the balloon anchor.
         Point p = MouseInfo.getPointerInfo().getLocation();
         if (p != null)
         {
            Point pt = new Point(p);
            SwingUtilities.convertPointFromScreen(pt, m_fpTab.getTopLevelFrame());

            Component c = SwingUtilities.getDeepestComponentAt(m_fpTab.getTopLevelFrame(), pt.x, pt.y);
            if ((c != null) && (c instanceof AbstractButton))
            {
               button = (AbstractButton) c;
            }
         }

         // Falls back to the ECO navigator's Delete button; if that view is absent the balloon is
         // given a null anchor.
         if (button == null)
         {
            ECOToolbarView view = (ECOToolbarView) (m_fpTab.getView(PAViews.ECO_NAVIGATOR));
            button = (view != null) ? view.getButton(RDICommands.DELETE) : null;
         }

         HBalloonTip.showDefaultBalloonTip(button, "Select objects to delete");

         return;
      }

      // Each collection is a separate route: deletable goes through ConfirmDelete; runs, srcs,
      // ipRepos and pDefAndRMs each have their own dialog; partition pins are deleted directly.
      // Only one dialog route is taken, checked in the order deletable, runs, srcs, ipRepos,
      // partition definitions.
      ArrayList<Selectable> deletable = new ArrayList<>();
      Collection<Selectable> pblocks = new ArrayList<>();
      Collection<Selectable> srcs = new ArrayList<>();
      Collection<Selectable> pDefAndRMs = new ArrayList<>();
      Collection<Selectable> runs = new ArrayList<>();
      Collection<Selectable> flavors = new ArrayList<>();
      Collection<Selectable> ipRepos = new ArrayList<>();
      Collection<Selectable> debugCores = new ArrayList<>();
      ArrayList<Signal> partitionPins = new ArrayList<>();
      ArrayList<InstTerm> partitionPinInstTerms = new ArrayList<>();
      // removeRootPblock is set by any selected pblock and later strips the root pblock from
      // deletable; rpmAdd pulls in selected RPM groups; pblockHasChildren forces the confirmation
      // dialog.
      boolean removeRootPblock = false;
      boolean rpmAdd = false;
      boolean pblockHasChildren = false;
      String message;

      SelectionMgr selection = m_projTab.getSelection();
      Collection<Selectable> col = selection.getAllSelectedObjects();

      // Sampled once before the loop; when true, the per-object messages gathered below are never
      // shown.
      boolean containsPblock = selection.containsType(RDISelectableType.PBLOCK);
      // These flags defer the project-state guards until after the loop, so each guard runs at
      // most once however many objects request it.
      boolean checkReadOnly = false;
      boolean checkRSBReadOnly = false;
      boolean checkStaleDesign = false;

      // Distinct types among the collected objects; more than one forces the confirmation dialog.
      HashSet<SelectableType> types = new HashSet<SelectableType>();
      StringVector messages = new StringVector();

      // Cleared by any object whose deletion cannot be undone; once false, ConfirmDelete always
      // shows its dialog.
      boolean undoable = true;

      for (Selectable obj : col)
      {
         if (obj.getObjectType() instanceof RDISelectableType)
         {
            RDISelectableType type = (RDISelectableType) obj.getObjectType();
            switch (type)
            {
               case CORE_IP_REPOSITORY:
               {
                  IPRepository repo = (IPRepository) obj;
                  // Repositories with the one scope tested here are skipped silently; the others
                  // go to the repository removal dialog and mark the deletion as not undoable.
                  if (repo.getScope() != IPRepository.REPO_XILINX)
                  {
                     undoable = false;
                     ipRepos.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case CORE:
               {
                  // IP is removed right here rather than through a later route. This happens only
                  // when the active selection is an IP wrapper taken from the core view's IP tree
                  // table, and the object is not a repository backbone unless advanced IP GUI mode
                  // is on. Response 0 is the Yes option of the YES_NO dialog, so each confirmed IP
                  // is deleted at once, with one prompt per IP.
                  if (m_projTab.getWorkspace().getCoreView() != null)
                  {
                     if ((selection.getActiveSelectedObject() instanceof IPDataWrapper) && (selection.getSource() == m_projTab.getWorkspace().getCoreView().getIPTreePanel().getTreeTable()))
                     {
                        if (obj instanceof IPDataWrapper)
                        {
                           if (ParamMgr.isIpsGuiAdvanced() || !((IPDataWrapper) obj).isRepositoryBackbone())
                           {
                              IPDataWrapper selectedObject = (IPDataWrapper) obj;
                              message = "Removing the IP will delete all its files from disk. To disable the IP instead, use the Disable IP menu. \nOK to continue with deletion?";
                              int response = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), message, "Remove IP", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                              if (response == 0)
                              {
                                 DesignCommands.deleteIPFromRepo(m_projTab.getProject(), selectedObject.getVLNV().getKey(), selectedObject.getRepoPath());
                              }
                           }
                        }
                     }
                  }
                  break;
               }
               case PBLOCK:
               {
                  checkStaleDesign = true;
                  deletable.add(obj);
                  pblocks.add(obj);
                  removeRootPblock = true;
                  types.add(type);
                  // Only pblocks with children set the flag that forces confirmation; a childless
                  // pblock alone can be deleted without a dialog.
                  Pblock phy = (Pblock) obj;
                  if (phy.hasChildren())
                     pblockHasChildren = true;
                  break;
               }
               case RPM:
               {
                  // canDeleteRPM may append a reason to messages, which ends the command after
                  // this iteration unless a pblock is selected.
                  if ((getFloorplan().getRPMMgr() != null) && getFloorplan().getRPMMgr().canDeleteRPM((RPM) obj, messages))
                  {
                     checkStaleDesign = true;
                     undoable = false;
                     deletable.add(obj);
                     types.add(type);
                     rpmAdd = true;
                  }
                  break;
               }
               case PORT_INTERFACE:
               {
                  checkStaleDesign = true;
                  deletable.add(obj);
                  types.add(type);
                  break;
               }
               case EXP_RUN:
               {
                  runs.add(obj);
                  types.add(type);
                  break;
               }
               case SRC_FILE:
               {
                  // undoable is cleared even when the file is then skipped.
                  undoable = false;
                  SrcFile srcFile = (SrcFile) obj;
                  if (srcFile.getFileSet() != null && srcFile.canBeRemovedFromProject())
                  {
                     srcs.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case FILE_SET:
               {
                  undoable = false;
                  FileSet currSrcSet = m_project.getFileMgr().getCurrSrcSet();
                  FileSet currConstrSet = m_project.getActiveCnsSet();
                  FileSet fileset = (FileSet) obj;
                  // A reconfigurable set is never collected; its explanatory message is added only
                  // if no message is pending, and that message ends the command after this
                  // iteration. The current source set and the active constraint set are skipped
                  // silently.
                  if (fileset.getType().isReconfigSetType() && messages.isEmpty())
                  {
                     messages.pushBack("'" + fileset.getName() + "' source set should be removed by deleting " + " the reconfigurable module from " +
                           DesignTask.NETLIST_PLANNING.getDesignName() + ".");
                  }
                  else if ((currConstrSet.equals(obj)) || (currSrcSet.equals(obj)))
                  {
                     break;
                  }
                  else
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case DEBUG_CORE:
               {
                  checkStaleDesign = true;
                  checkReadOnly = true;

                  // In a read-only project the checks are skipped, and the checkReadOnly guard
                  // after the loop then applies.
                  if (!m_projTab.getProject().isReadOnly())
                  {
                     if (m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist()).isDebuggableDesign(messages))
                     {
                        DebugCore core = (DebugCore) obj;
                        StringVector reason = new StringVector();
                        // A core that cannot be deleted adds a message built from the first
                        // reason, in the form "Debug Core '<hier name>' cannot be deleted as it is
                        // <reason>."
                        if (core.canDeleteGetReason(reason))
                        {
                           undoable = false;
                           debugCores.add(obj);
                           deletable.add(obj);
                           types.add(type);
                        }
                        else
                        {
                           messages.pushBack("Debug Core '" + m_projTab.getNetlist().getHierName(core.getInstance()) + "' cannot be deleted as it is " + reason.front() + ".");
                        }
                     }
                  }
                  break;
               }
               case DEBUG_PORT:
               {
                  checkStaleDesign = true;
                  checkReadOnly = true;
                  if (!m_projTab.getProject().isReadOnly())
                  {
                     if (m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist()).isDebuggableDesign(messages))
                     {
                        DebugPort debugPort = (DebugPort) obj;
                        // A default message is added only when canRemoveDebugPorts and
                        // isDebuggableDesign left no message of their own.
                        if (m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist()).canRemoveDebugPorts(debugPort, messages) && debugPort.canDelete())
                        {
                           undoable = false;
                           deletable.add(obj);
                           types.add(type);
                        }
                        else if (0 == messages.size())
                        {
                           message = "Debug Core '" + debugPort.getHierName(m_projTab.getDesign().getNetlist()) + " is from HDL and its ports cannot be deleted.";
                           messages.pushBack(message);
                        }
                     }
                  }
                  break;
               }
               case DEBUG_PROBE:
               case DEBUG_PROBE_SET:
               case HW_SIO_LINK_GROUP:
               case HW_CONFIG_MEMORY:
               {
                  // These types are collected without further checks, but they still request the
                  // read-only guard.
                  checkReadOnly = true;
                  deletable.add(obj);
                  types.add(type);
                  break;
               }
               case HW_SIO_LINK:
               {
                  // Objects of this type that are not HardwareSioLink instances are ignored.
                  if (obj instanceof HardwareSioLink)
                  {
                     HardwareSioLink link = (HardwareSioLink) obj;
                     // Links that cannot be edited add a message, which ends the command after
                     // this iteration unless a pblock is selected.
                     if (HardwareSioManager.canEditDeleteLink(link))
                     {
                        checkReadOnly = true;
                        deletable.add(obj);
                        types.add(type);
                     }
                     else
                     {
                        messages.pushBack("Link '" + link.getName() + "' cannot be deleted as a related scan is in progress.");
                     }
                  }
                  break;
               }
               case HW_SIO_SCAN:
               {
                  if (obj instanceof HardwareSioScan)
                  {
                     HardwareSioScan scan = (HardwareSioScan) obj;
                     // Running scans are refused with a message; idle ones are collected.
                     if (!scan.isRunning())
                     {
                        checkReadOnly = true;
                        deletable.add(obj);
                        types.add(type);
                     }
                     else
                     {
                        messages.pushBack("Scan '" + scan.getName() + "' cannot be deleted as it is currently in progress.");
                     }
                  }
                  break;
               }
               case HW_SIO_SWEEP:
               {
                  HardwareSioSweep sweep = (HardwareSioSweep) obj;
                  if (!sweep.isRunning())
                  {
                     checkReadOnly = true;
                     deletable.add(obj);
                     types.add(type);
                  }
                  else
                  {
                     messages.pushBack("Sweep '" + sweep.getName() + "' cannot be deleted as it is currently in progress.");
                  }
                  break;
               }
               case HW_TARGET:
               case HW_TARGET_XVC:
               {
                  HardwareTarget target = (HardwareTarget) obj;
                  // Non-virtual targets are skipped without any message.
                  if (target.isVirtualTarget())
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case RPM_GROUP:
               {
                  // Groups are not collected here; only the messages from canDeleteRPM matter.
                  // Groups join deletable after the loop when an RPM was accepted.
                  if (getFloorplan().getRPMMgr() != null)
                  {
                     getFloorplan().getRPMMgr().canDeleteRPM((RPM) obj, messages);
                  }
                  break;
               }
               case PORT:
               case INST_TERM:
               {
                  // Ports and inst terms share this case. Partition-pin ports go to partitionPins,
                  // and other unconnected non-bus-bit ports go to deletable; ports always leave
                  // the case before the ECO branch. Inst terms not selected by rules are first
                  // checked as partition pins, and the remaining ones reach the ECO branch.
                  if (type == RDISelectableType.PORT)
                     checkStaleDesign = true;

                  if (type == RDISelectableType.PORT)
                  {
                     // partition pin signals are deleted after the project-state guards
                     Signal port = (Signal) obj;
                     if (getFloorplan().getPartitionPinMgr().isPartitionPin(port))
                     {
                        if (getFloorplan().getPartitionPinMgr().canDeleteSignals(Arrays.asList(port)))
                        {
                           checkReadOnly = true;
                           partitionPins.add(port);
                        }
                        break;
                     }
                     else if (!port.isConnected() && !port.isBusBit())
                     {
                        // The contains check keeps a port from being listed twice.
                        if (!deletable.contains(port))
                           deletable.add(obj);
                        types.add(type);
                     }
                     break;
                  }
                  else if (!selection.isSelectedByRules(obj))
                  {
                     // partition pin inst terms are deleted after the project-state guards
                     InstTerm instTerm = (InstTerm) obj;
                     if (instTerm.isPartitionPinForGUI(m_fpTab.getFloorplan().getPartitionPinMgr()))
                     {
                        if (m_fpTab.getFloorplan().getPartitionPinMgr().canDeleteInstTerms(Arrays.asList(instTerm)))
                        {
                           checkReadOnly = true;
                           partitionPinInstTerms.add(instTerm);
                        }
                        break;
                     }
                  }

                  if (m_fpTab.isEcoMode())
                  {
                     // Objects for which isSelectedByRules is true are never collected in ECO
                     // mode.
                     if (!selection.isSelectedByRules(obj))
                     {
                        deletable.add(obj);
                        types.add(type);
                     }
                  }

                  break;
               }
               case BUS_PIN:
               {
                  if (m_fpTab.isEcoMode())
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case PORT_BUS:
               {
                  SignalBus bus = (SignalBus) obj;
                  if (!bus.isConnected())
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case INSTANCE:
               case NET:
               case BUS_NET:
               {
                  // As in the ECO branch, objects for which isSelectedByRules is true are not
                  // collected.
                  if (!selection.isSelectedByRules(obj))
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
                  break;
               }
               case PARTITION_DEF:
               case RECONFIG_MODULE:
               {
                  // Partition definitions and reconfig modules are not added to types; they only
                  // feed the last dialog route.
                  pDefAndRMs.add(obj);
                  break;
               }
               case XDC_COMMAND:
               {
                  checkStaleDesign = true;
                  undoable = false;
                  SdcConstrI constr = (SdcConstrI) obj;
                  // Constraints that cannot be deleted are dropped without a message, but they
                  // still clear undoable and request the stale-design guard.
                  if (constr.canDelete())
                  {
                     deletable.add(obj);
                     types.add(type);
                  }
               }
               default:
               break;
            }
         }
         else
         {
            // Any type that is not an RDISelectableType is cast to PASelectableType, so every
            // selected object is expected to carry one of the two enums.
            switch ((PASelectableType) obj.getObjectType())
            {
               case RSB_NET_BUNDLE:
               case RSB_PIN_BUNDLE:
               case RSB_HIERBLOCK:
               case RSB_BLOCK:
               case RSB_EXTERNAL_INTERFACE:
               case RSB_EXTERNAL_PORT:
               case RSB_COMMENT_BLOCK:
               case RSB_INTERFACE_CONN:
               case RSB_NET:
               case RSB_BLOCK_INTERFACE:
               case RSB_BLOCK_PORT:
               {
                  checkReadOnly = true;
                  RSBBlock parent;

                  // Each kind resolves to the block that contains it. For most kinds that is
                  // getParent().getParent(), while net bundles, pin bundles, block interfaces and
                  // block ports take a more direct path.
                  if (obj.getObjectType().equals(PASelectableType.RSB_NET_BUNDLE))
                     parent = ((RSBNetBundle) obj).getDesign().getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_PIN_BUNDLE))
                     parent = ((RSBPinBundle) obj).getBlock();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_BLOCK_INTERFACE))
                     parent = ((RSBBlockInterface) obj).getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_BLOCK_PORT))
                     parent = ((RSBBlockPort) obj).getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_EXTERNAL_INTERFACE))
                     parent = ((RSBExternalInterface) obj).getParent().getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_EXTERNAL_PORT))
                     parent = ((RSBExternalPort) obj).getParent().getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_INTERFACE_CONN))
                     parent = ((RSBInterfaceConnection) obj).getParent().getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_NET))
                     parent = ((RSBNet) obj).getParent().getParent();
                  else if (obj.getObjectType().equals(PASelectableType.RSB_COMMENT_BLOCK))
                     parent = ((RSBCommentBlock) obj).getParent().getParent();
                  else
                     parent = ((RSBBlock) obj).getParent().getParent();

                  // Walks up the block hierarchy until it reaches the system root; if any ancestor
                  // is itself selected, this object is skipped, so only the outermost selected
                  // object is collected. Example: selecting a block and a net inside it collects
                  // only the block.
                  boolean isInside = false;
                  while (parent != null && !parent.equals(m_projTab.getDesign().getSystem().getRootBlock()))
                  {
                     if (col.contains(parent))
                     {
                        isInside = true;
                        break;
                     }
                     parent = parent.getParent().getParent();
                  }

                  if (isInside)
                     break;

                  // canDelete may add a reason to messages, which ends the command after this
                  // iteration unless a pblock is selected.
                  if (!m_projTab.getDesign().getSystem().canDelete(obj, messages))
                     break;

                  // Set only for objects that passed the ancestor and canDelete checks; it later
                  // makes run treat the tab as a SystemTab.
                  checkRSBReadOnly = true;
                  if (!selection.isSelectedByRules(obj))
                  {
                     types.add(obj.getObjectType());
                     deletable.add(obj);
                  }
                  break;
               }
               default:
               break;
            }
         }

         // This check runs inside the loop, so the first message stops the whole command before
         // anything further is collected. A selection that includes a pblock ignores all messages.
         if (!containsPblock && messages.size() > 0)
         {
            // Messages are concatenated with no separator between them.
            StringIter iter = messages.createIter();
            StringBuilder sb = new StringBuilder();
            while (iter.hasNext())
               sb.append(iter.next());

            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), sb.toString(), "Delete", JOptionPane.WARNING_MESSAGE);
            return;
         }
      }

      // Currently just pblock deletion cases
      // don't let the root pblock be deleted
      if (removeRootPblock)
      {
         // The root pblock is never deleted, even when it is selected explicitly.
         if (m_projTab.isFloorplan())
            deletable.remove(m_projTab.getFloorplan().getRootPblock());
      }

      // A true result from the background progress check returns before any guard or deletion, and
      // everything collected is discarded.
      if (m_projTab.checkBackgroundProgressBar())
         return;

      // Each guard aborts the command when it returns false; the guards run in this order and only
      // when a collected object requested them.
      if (checkStaleDesign && !m_projTab.checkStaleDesign())
         return;

      if (checkReadOnly && !m_projTab.checkReadOnlyProject())
         return;

      // Only system-builder objects set this flag, so the tab is cast to SystemTab here.
      if (checkRSBReadOnly && !((SystemTab) m_projTab).checkReadOnly())
         return;

      // Partition pins are deleted directly, without ConfirmDelete, and before any dialog route is
      // chosen; they are deleted even if nothing else is.
      if (!partitionPins.isEmpty())
         PconstSwigCommands.deleteParitionPinSignals(getFloorplan().getDesign(), partitionPins);

      if (!partitionPinInstTerms.isEmpty())
         PconstSwigCommands.deleteParitionPinInstTerms(m_fpTab.getFloorplan().getDesign(), partitionPinInstTerms);

      // if any were Rpm add all too
      if (rpmAdd)
         deletable.addAll(selection.findObjects(RDISelectableType.RPM_GROUP));

      if (debugCores.size() > 0)
      {
         for (Object obj : debugCores.toArray())
         {
            if (obj instanceof DebugCore)
            {
               DebugCore core = (DebugCore) obj;
               // A debug core's instance is removed from deletable, so selecting both a core and
               // its instance deletes only through the core.
               deletable.remove(core.getInstance());
            }
         }
      }

      // Any selected pblock replaces the whole deletable list with the pblocks alone, dropping
      // other collected objects along with the RPM and debug-core adjustments above. The root
      // pblock is removed again because re-adding from pblocks restored it.
      if (pblocks.size() > 0)
      {
         deletable.clear();
         deletable.addAll(pblocks);
         if (removeRootPblock)
         {
            if (m_projTab.isFloorplan())
               deletable.remove(m_projTab.getFloorplan().getRootPblock());
         }
      }

      if (deletable.size() > 0)
      {
         ConfirmDelete cd = new ConfirmDelete(m_projTab, deletable);

         // Confirm when something is not undoable, several types are deleted or a pblock has children.
         if (undoable || flavors.size() > 0)
         {
            // Example: in ECO mode, deleting two unconnected ports leaves undoable true and types
            // at one, so onOK is called without the dialog; adding a net to the selection makes
            // two types and shows the dialog.
            if ((types.size() > 1) || pblockHasChildren)
               cd.showDialog();
            else
               cd.onOK();
         }
         else
            cd.showDialog();
      }
      else if (runs.size() > 0)
      {
         // Later routes are reached only when deletable is empty, and each first runs the
         // read-only guard again.
         if (m_projTab.checkReadOnlyProject())
         {
            DeleteRunsDialog dlg = new DeleteRunsDialog(m_projTab, DeleteRunsDialog.Action.DELETE, runs);
            dlg.showDialog();
         }
      }
      else if (srcs.size() > 0)
      {
         if (m_projTab.checkReadOnlyProject())
         {
            RemoveSourcesDialog dlg = new RemoveSourcesDialog(m_projTab, srcs);
            dlg.showDialog();
         }
      }
      else if (ipRepos.size() > 0)
      {
         if (m_projTab.checkReadOnlyProject())
         {
            RemoveIPRepositoriesDialog dlg = new RemoveIPRepositoriesDialog(m_projTab, ipRepos);
            dlg.showDialog();
         }
      }
      else if (pDefAndRMs.size() > 0)
      {
         // One dialog is shown per selected partition definition or reconfig module, and no dialog
         // receives the selected object itself.
         BaseDialog dlg;
         for (Selectable sel : pDefAndRMs)
         {
            if (sel instanceof PartitionDef)
            {
               // A managed partition definition stops the loop with a warning; dialogs already
               // shown for earlier items are not undone.
               if (((PartitionDef) sel).IsManagedPdef())
               {
                  String txt = "Partition Def " + sel.getName() + " can not be deleted as it is created by Block Design Container. Please delete corresponding Block Design Container to delete this partition def.";
                  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), txt, "Delete", JOptionPane.WARNING_MESSAGE);
                  return;
               }
               dlg = new RemovePartitionDefDialog(m_projTab);
            }
            else
            {
               // A reconfig module with no partition definition passes this check and gets its
               // dialog.
               if ((((PReconfigModule) sel).getPartitionDef() != null) && ((PReconfigModule) sel).getPartitionDef().IsManagedPdef())
               {

                  String txt = "Reconfig module " + sel.getName() + " can not be deleted as it is created by Block Design Container. Please delete corresponding Block Design Container to delete this reconfig module.";
                  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), txt, "Delete", JOptionPane.WARNING_MESSAGE);
                  return;
               }
               dlg = new RemoveReconfigModuleDialog(m_projTab, true);
            }
            dlg.showDialog();
         }
      }
   }

   @Override
   public String getHandlerName()
   {
      return "EditDelete";
   }
}
