/*
 * Opens the source location behind the active selection: a netlist element's RTL line, a
 * repository block's reference file, a design-graph node's instantiation site or a timing
 * constraint's source. canShow screens the selection by the instantiation-mode flag and by design
 * state, then defers to canRun, which checks that a file and line can be found. run resolves the
 * selection again in the same way and hands the result to the workspace, either directly or
 * through openSrcFile. run does no emptiness or null tests of its own on these lookups, so it
 * depends on canRun having passed for the same selection.
 */
package ui.views.cmdhandler;

import java.io.File;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.ModuleType;
import ui.data.design.SrcFile;
import ui.data.linefile.RTLLineInfo;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.timing.constr.BaseConstrI;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.constr.xdc.viewing.XdcEditorViewerPanel;
import ui.views.fileset.OpenFileAction;
import ui.views.systembuilder.SystemTab;

public class ShowSource extends ProjectCommandHandler {
   /**
    * Set once at construction; in canShow, when true, only Instance and DesignGraphNode selections
    * pass, and when false, Instance is refused while other netlist objects pass.
    */
   private boolean m_isGotoInstantiationMode;

   public ShowSource(ProjectTab tab, boolean isGotoInstantiationMode) {
      super(tab);
      m_isGotoInstantiationMode = isGotoInstantiationMode;
   }

   @Override
   protected boolean canRun() {
      // Design-graph nodes and repository blocks are checked before the netlist test, because
      // neither needs a loaded netlist; a node also needs a line of 0 or more.
      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      if (obj == null) {
         return false;
      } else if (obj instanceof DesignGraphNode) {
         DesignGraphNode node = (DesignGraphNode)obj;
         return node.getInstantiationFile() != null &&
            node.getInstantiationLine() >= 0;
      } else if (obj instanceof RSBReposBlock) {
         RSBReposBlock blk = (RSBReposBlock)obj;
         // An RTL block with a non-empty reference path is accepted here; any other block falls
         // through to the netlist checks below.
         if ((blk.getModuleType().equals(ModuleType.RTL)) &&
             blk.getReferenceFilePath().length() > 0) {
            return true;
         }
      }

      // All remaining branches need the tab's current netlist, even the Instance/Net branch, which
      // then looks up the element's own netlist from the project.
      if (m_projTab.getNetlist() == null) { // too early
         return false;
      } else if (obj instanceof Instance || obj instanceof Net) {
         AHElement elem = (AHElement)obj;
         Netlist nl = m_projTab.getProject().getNetlist(elem);
         return nl != null && RTLLineInfo.getSrcLineInfo(m_project, nl, elem) != null;
      } else if (obj instanceof AHBus) {
         AHBus bus = (AHBus)obj;
         // Only the first bit of the bus is tested; a bus with no bits drops out of the chain and
         // ends in false.
         AHNetIter it = bus.createNetBitIter();
         if (it.hasNext()) {
            AHNet net = it.next();
            Netlist nl = m_projTab.getProject().getNetlist(net);
            return nl != null && RTLLineInfo.getSrcLineInfo(m_project, nl, net) != null;
         }
      } else if (obj instanceof Signal) {
         // look in current netlist if IO port
         Signal sig = (Signal)obj;
         Terminal port = sig.getTerminal();
         Netlist nl = m_projTab.getNetlist();
         // The port is matched by name in the top view of the tab's current netlist, not taken
         // from the Signal itself; a name not found there gives null and false.
         Terminal elem = (Terminal)nl.findTerminal(port.getName(), nl.getTopView());
         return elem != null && RTLLineInfo.getSrcLineInfo(m_project, nl, elem) != null;
      } else if (obj instanceof SignalBus) {
         // look in current netlist if IO port
         SignalBus sigBus = (SignalBus)obj;
         Netlist nl = m_projTab.getNetlist();
         AHBusTerminal bt = nl.findBusTerminal(sigBus.getName(), nl.getTopView());
         // The bitCount test guards the next() call that fetches the first bit, whose line info
         // decides the result.
         return bt != null &&
             bt.bitCount() > 0 &&
             RTLLineInfo.getSrcLineInfo(m_project, nl, bt.createTerminalBitIter().next()) != null;

      } else if (obj instanceof Terminal) {
         // look in current netlist if IO port
         Terminal t = (Terminal)obj;
         Netlist nl = m_projTab.getNetlist();
         Terminal elem = (Terminal)nl.findTerminal(t.getName(), nl.getTopView());
         return elem != null && RTLLineInfo.getSrcLineInfo(m_project, nl, elem) != null;

      } else if (obj instanceof AHBusTerminal) {
         // look in current netlist if IO port
         AHBusTerminal ahbt = (AHBusTerminal)obj;
         Netlist nl = m_projTab.getNetlist();
         AHBusTerminal bt = nl.findBusTerminal(ahbt.getName(), nl.getTopView());
         return bt != null &&
             bt.bitCount() > 0 &&
             RTLLineInfo.getSrcLineInfo(m_project, nl, bt.createTerminalBitIter().next()) != null;

      }
      else if (obj instanceof BaseConstrI) {
         BaseConstrI constr = (BaseConstrI)obj;
         // A constraint needs source info with a valid file name and a line number of at least 1.
         return constr.getSrcInfo() != null &&
            Strings.isValid(constr.getSrcInfo().getFileName()) &&
            constr.getSrcInfo().getLineNo() > 0;
      } return false;
   }

   @Override
   public boolean canShow() {
      // Design-graph nodes and repository blocks are decided before the design checks below, so
      // those checks never hide them.
      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      if (obj instanceof DesignGraphNode) {
         return m_isGotoInstantiationMode && canRun();
      } else if (obj instanceof RSBReposBlock) {
         RSBReposBlock blk = (RSBReposBlock)obj;
         // This branch does not call canRun: a reference block of type UNKNOWN is shown here,
         // although canRun accepts only RTL blocks with a non-empty path.
         return (blk.isReferenceBlk()) &&
          ( (blk.getModuleType().equals(ModuleType.RTL)) ||
                (blk.getModuleType().equals(ModuleType.UNKNOWN)) );
      }

      // For a real design that lacks source line annotations, or for a checkpoint design, every
      // remaining selection type is hidden; a dummy design passes unless it is a checkpoint.
      if (m_projTab.getDesign() != null) {
         if (!m_projTab.getDesign().isDummy() &&
             !m_projTab.getDesign().hasSrcLineAnnotations()) {
            return false;
         } else if (m_projTab.getDesign().isCheckpoint()) {
            return false;
         }
      }

      // Constraints ignore the instantiation mode; the two branches after this one make Instance
      // and every other type mutually exclusive by mode.
      if (obj instanceof BaseConstrI) {
         return canRun();
      } else if (obj instanceof Instance && !m_isGotoInstantiationMode ) {
         // Instances are only handled in instantiation mode
         return false;
      } else if (!(obj instanceof Instance) && m_isGotoInstantiationMode) {
         // Instantiation mode handles only instances
         return false;
      }

      return canRun();
   }

   @Override
   protected void run() {
      // Each branch mirrors a canRun lookup, reducing the selection to one AHElement; the
      // unchecked next() calls on bus iterators rely on canRun having seen at least one bit.
      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      AHElement elem = null;
      if (obj instanceof Instance || obj instanceof Net) {
         elem = (AHElement)obj;
      }
      else if (obj  instanceof AHBus) {
         AHBus bus = (AHBus)obj;
         elem  = bus.createNetBitIter().next();
      } else if (obj instanceof Signal) {
          Signal sig = (Signal)obj;

          Terminal port = sig.getTerminal();
          elem = m_projTab.getNetlist().findTerminal(port.getName(), m_projTab.getNetlist().getTopView());

      } else if (obj instanceof SignalBus) {
          SignalBus sigBus = (SignalBus)obj;

          AHBusTerminal bt = m_projTab.getNetlist().findBusTerminal(sigBus.getName(), m_projTab.getNetlist().getTopView());
          elem = bt.createTerminalBitIter().next();

      } else if (obj instanceof Terminal) {
          Terminal t = (Terminal)obj;

          elem = m_projTab.getNetlist().findTerminal(t.getName(), m_projTab.getNetlist().getTopView());

      } else if (obj instanceof AHBusTerminal) {
          AHBusTerminal ahbt = (AHBusTerminal)obj;

          AHBusTerminal bt = m_projTab.getNetlist().findBusTerminal(ahbt.getName(), m_projTab.getNetlist().getTopView());
          elem = bt.createTerminalBitIter().next();
      }

      if (elem != null) {
         // The element's own netlist from the project is passed to the workspace, which may not be
         // the tab's current netlist.
         Netlist n = m_project.getNetlist(elem);
         m_projTab.getWorkspace().showSource(n, elem);
      }

      if (obj instanceof RSBReposBlock) {
         RSBReposBlock blk = (RSBReposBlock)obj;
         String file = blk.getReferenceFilePath();
         if (file.length() > 0) {
            // The block design file comes from casting the tab to SystemTab, so blocks are only
            // expected in a system tab; the node is looked up by RTL type, reference path and
            // module.
            DesignGraphNode node = DesignGraph.findNodeForReferenceFile(
                                                ((SystemTab)m_projTab).getBDSrcFile(),
                                                ModuleType.RTL.getID(), file,
                                                blk.getReferenceModule());
            // If no graph node is found, the line stays 0 and the file is looked up by path in the
            // project's file manager, but only if it exists on disk.
            long line = 0;
            SrcFile srcFile = null;
            if (node != null) {
                line = node.getElement().getSrcLine();
                srcFile = node.getElement().getSrcFile();
            }

            File f = new File(file);
            if ((srcFile == null) && f.exists()) {
                srcFile = m_projTab.getProject().getFileMgr().findSrcFile(f);
            }
            if (srcFile != null) {
                openSrcFile(srcFile, (int)line);
            }
         }
      }
      // For a node the instantiation file and line are used; the long line is cast to int for
      // openSrcFile.
      if (obj instanceof DesignGraphNode) {
      	DesignGraphNode node = (DesignGraphNode) obj;
      	SrcFile srcFile = node.getInstantiationFile();
      	openSrcFile(srcFile, (int)node.getInstantiationLine());
      }
      else if (obj instanceof BaseConstrI) {
         BaseConstrI constr = (BaseConstrI)obj;
         // The constraint's file is sought first directly and then as a composite file; if both
         // give null, the workspace is given the raw source info instead of a SrcFile.
         SrcFile srcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, constr);
         if (srcFile == null) {
            srcFile = XdcEditorViewerPanel.getCompositeFileForConstraint(m_projTab, constr);
         }
         if (srcFile != null) {
            openSrcFile(srcFile, constr.getSrcInfo().getLineNo());
         } else {
            m_projTab.getWorkspace().showSource(constr.getSrcInfo());
         }
      }
   }
   /**
    * A null file does nothing; a file that is unavailable, encrypted or unreadable produces a
    * message giving each of those states plus path existence and viewability, otherwise a code
    * view opens at the line.
    */
   private void openSrcFile(SrcFile srcFile, int lineNumber) {
       if (srcFile != null) {
           if (! srcFile.isAvailable() ||
                   srcFile.isEncrypted() ||
                   ! srcFile.getFile().canRead()) {
              OpenFileAction.displayCannotOpenMessage(m_projTab.getTopLevelFrame(),
                       srcFile.getFile().getName(),
                       srcFile.isAvailable(),
                       HFileUtils.pathExists(srcFile.getFile()),
                       srcFile.isEncrypted(),
                       srcFile.isViewableType(),
                       srcFile.getFile().canRead(),
                      srcFile.getFile().getParentFile());
          } else {
              m_projTab.getWorkspace().addCodeView(srcFile, lineNumber);
          }
       }
   }

   @Override
   public String getHandlerName() {
      return "ShowSource";
   }
}
