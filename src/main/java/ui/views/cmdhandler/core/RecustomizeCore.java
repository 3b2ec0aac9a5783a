/*
 * Reopens customization for one selected IP. In RTL mode, canRun decides from the first selected
 * source file that has an IP instance, or from the first IPDataWrapper, whichever comes first. run
 * takes the first selected available IP source file, or a design-graph node backed by one. It then
 * either hands the instance to CustomizeIPInst or, for IP inside a block design, warns the user to
 * customize it there instead.
 */
package ui.views.cmdhandler.core;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.coregen.ProjectOptions;
import ui.data.coregen.VersionedIdentifier;
import ui.data.design.BlockContainer;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraphNode;
import ui.data.design.SrcFile;
import ui.dlg.core.CustomizeIPInst;
import ui.frmwork.PACommandNames;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.systembuilder.SystemTab;
import ui.views.task.DesignTask;

// Recustomizes the selected IP

public class RecustomizeCore extends CoreGenCommandHandler{
  public RecustomizeCore( ProjectTab projTab ) {
    super( projTab );
  }

  @Override
  public boolean canRun() {
    boolean canrun = false;
    if (m_project.isRTLMode()) {
      // projectPart is used only for IPDataWrapper selections.
      IPPart projectPart = new IPPart(m_project.getPart());
      SelectionMgr sel = m_projTab.getSelection();
      Collection<Selectable> objs = sel.getAllSelectedObjects();
      ProjectOptions currentOptions = m_project.getIPMgr().getCurrentProjectOptions();
      for (Selectable obj : objs) {
        // Source files without an IP instance are skipped, and the first one that has an instance
        // decides.
        if (obj instanceof SrcFile) {
          IPInst ipInst = m_project.getIPMgr().findIPInst((SrcFile)obj);
          if (ipInst != null){
            // An instance without IP data enables the command immediately.
            if (ipInst.getIPData() == null) {
              return canrun = true;
            }
            canrun = ipInst.canRunCustomizer(currentOptions);
            // The mig_ddrx_phy IP is excluded even when its customizer can run.
            canrun &= !isMIGPHYIP(ipInst.getVersionedIdentifier());
            break;
          }
        }else if (obj instanceof IPDataWrapper) {
          IPDataWrapper ipData = (IPDataWrapper) obj;
          canrun = ipData.supportsCustomize(projectPart, false) && ipData.hasIPGUI();
          break;
        }
      }
    }

    return canrun;
  }

  @Override
  public void run() {
    if (!m_projTab.checkReadOnlyProject())
      return;

    SelectionMgr sel = m_projTab.getSelection();
    Collection<Selectable> objs = sel.getAllSelectedObjects();
    for (Selectable obj : objs) {
      // Objects that are neither available IP source files nor nodes backed by one are skipped.
      SrcFile srcFile = getSrcFile(obj);
      if (srcFile == null)
        continue;
      IPMgr mgr = m_project.getIPMgr();
      IPInst ipInst = mgr.findIPInst(srcFile);
      IPDataWrapper ip = mgr.getIPDataForIP(srcFile);
      if (ipInst != null) {
        if (ip != null) {
          // If the IP data supports neither customization kind, the command ends without a
          // message.
          if (!ip.supportsRdiXSpiceCustomization() && !ip.supportsRdiScriptCustomization())
            return;

          String blkDesign = "";
          String bdFile = "";
          if (ipInst.isBlockDiagramScoped()) {
            CompositeExt compExt = ipInst.getSrcFile().getParentCompositeFile();
            if (compExt != null) {
              SrcFile file = compExt.getParentSrcFile();
              if (file != null) {
                bdFile = file.getName();
                // For a copied block design, the ".bd" suffix is stripped to look up its variant
                // source (for example "sys.bd" becomes "sys"), so the message can name the
                // original file.
                if (compExt.isCopiedBDFile()) {
                  bdFile = Strings.removeEnd(bdFile, ".bd");
                  BlockContainer bc = compExt.getAssociatedBlockContainer();
                  if (bc != null) {
                    CompositeExt origBDComp = bc.getVariantSource(bdFile);
                    if (origBDComp != null) {
                      bdFile = origBDComp.getParentSrcFile().getName();
                    }
                  }
                }

                // If the block design is open in an IP integrator tab, the design name from the
                // last matching tab is used. Each tab there is cast to SystemTab.
                for (ProjectTab tab : m_projTab.getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR).getProjectTabs()) {
                  if (file.equals(((SystemTab)tab).getBDSrcFile())) {
                    blkDesign = tab.getDesign().getName();
                  }
                }
              }
            }
            String msg = "'" + srcFile.getName() + "' IP is part of a block design. ";
            // The open design's name is preferred over the file name. With neither, the message
            // has only its first sentence.
            if (blkDesign.length() > 0) {
              msg += "Please use the block design '" + blkDesign + "' to customize the IP.";
            } else if (bdFile.length() > 0) {
              msg += "Please open the block design '" + bdFile + "' and customize the IP.";
            }
            String title = PACommandNames.RECUSTOMIZE_CORE.getCaption(true);
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, HOptionPane.WARNING_MESSAGE);

            return;
          }
          CustomizeIPInst customizeIPInst = new CustomizeIPInst(m_projTab);
          customizeIPInst.recustomizeIPInst(ipInst, null);
          return;
        } else {
          CustomizeIPInst customizeIPInst = new CustomizeIPInst(m_projTab);
          customizeIPInst.recustomizeIPInst(ipInst, null);
          return;
        }
      }
      // Only the first selected IP source file is considered
      return;
    }
  }

  /**
   * Returns null unless the object is an available IP source file or a DesignGraphNode whose
   * source file is one.
   */
  private SrcFile getSrcFile( Selectable obj ) {
    SrcFile src = null;
    if( obj != null && obj instanceof SrcFile && ((SrcFile)obj).getType().isIpType() && ((SrcFile)obj).isAvailable() ){
      src = (SrcFile)obj;
    }else if( obj != null && obj instanceof DesignGraphNode && 
      ((DesignGraphNode)obj).getSrcFile() != null && ((DesignGraphNode)obj).getSrcFile().getType().isIpType() &&
      ((DesignGraphNode)obj).getSrcFile().isAvailable()
    ){
      src = ((DesignGraphNode)obj).getSrcFile();
    }
    return src;
  }

  @Override
  public String getHandlerName() {
    return "RecustomizeCore";
  }
  
  private boolean isMIGPHYIP(VersionedIdentifier identifier){
    // Compares vendor:library:name only, so every version of the IP matches.
    String verIdentifier = identifier.getVendor()+":"+identifier.getLibrary()+":"+identifier.getName();
    if(verIdentifier.compareTo("xilinx.com:ip:mig_ddrx_phy") == 0) return true;
    else return false;
  }
}
