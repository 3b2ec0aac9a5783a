/*
 * Customizes the project tab for Frank designs: it adds a select-area toggle command, builds a
 * workspace with themed split-pane dividers, shows the active selection in the status bar and
 * picks icons for Frank model objects. Most layout operations are handed to the report-holder view
 * that is currently active in the workspace. That view is looked up again on every call, and each
 * caller handles the case where none is active. Objects this tab has no icon rule for go to the
 * base tab's icon lookup.
 */
package ui.frank.view;

import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.MainWindow;
import ui.data.Selectable;
import ui.frank.mgr.FrankLayoutMgr;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.model.profilesummary.ProfileSumMemory;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.report.build.deviceMap.model.DeviceDDR;
import ui.frank.report.build.deviceMap.model.DeviceHBM;
import ui.frank.report.build.deviceMap.model.DeviceMapObject;
import ui.frank.report.build.deviceMap.model.DevicePLRAM;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.Project;
import ui.views.HInternalFrame;
import ui.views.LayoutStateMgr;
import ui.views.ProjectTab;
import ui.views.cmdhandler.toggle.ToggleSelectAreaMode;
import ui.views.texteditor.ICodeView;

/**
 * FrankTab - FRank Tab
 *
 */
public class FrankTab extends ProjectTab {

  /** Constructor */
  public FrankTab(MainWindow mw, Project p, Design f) {
    super(mw, p, f);
  }
  
  @Override
  protected void createCommandHandlers() {
    super.createCommandHandlers();
    
    // Registered after the base class handlers; the toggle is given this tab as its target.
    putCommand(PACommandNames.SELECT_AREA, new ToggleSelectAreaMode(this));
  }

  @Override
  public ArrayList<String> getLayoutNames() {
    // A new list is built on every call, holding exactly two names: the default layout and the
    // Frank all-views layout.
    ArrayList<String> arr = new ArrayList<>();
    arr.add(LayoutStateMgr.DEFAULT_LAYOUT);
    arr.add(FrankLayoutMgr.ALL_LAYOUT);
    return arr;
  }

  @Override
  protected FrankWorkspace createWorkspace() {
    // Anonymous subclass that fixes the workspace name and styles its divider from UIManager keys
    // ending in the same "MainWorkspace" suffix.
    return new FrankWorkspace(this) {
      protected String generateWorkspaceName() {
        return "MainWorkspace";
      }
      protected void customizeSplitPaneDivider(JideSplitPaneDivider divider) {
        // UIDefaults.getColor returns null and getInt returns 0 when a key is absent or of another
        // type, so a missing entry yields a null background and a zero divider size.
        Color color = UIManager.getDefaults().getColor("JideSplitPaneDivider.background.MainWorkspace");
        int size = UIManager.getDefaults().getInt("JideSplitPane.dividerSize.MainWorkspace");
        divider.setBackground(color);
        divider.setDividerSize(size);
      }
    };
  }

  public FrankWorkspace getWorkspace() {
    // The cast throws ClassCastException if m_workspace holds anything other than a
    // FrankWorkspace.
    return (FrankWorkspace) m_workspace;
  }

  public ArrayList<ICodeView> getAllCodeViews() {
    // The tab's own workspace views come first, then the views of the main window's Frank code
    // area when that area exists.
    ArrayList<ICodeView> codeViews = getWorkspace().getAllCodeViews();
    FrankWorkspace codeAreaWorkspace = getMainWindow().getFrankCodeArea();
    if (codeAreaWorkspace != null) {
      codeViews.addAll(codeAreaWorkspace.getAllCodeViews());
    }
    return codeViews;
  }

  protected void displaySelection() {
    // A single space is the message shown when there is no active selected object.
    String msg = " ";
    //Show the active selected Object in the StatusBar message
    Selectable object = getSelection().getActiveSelectedObject();
    if (object != null) {
      msg = object.getInfo(false);
    }

    getMainWindow().displayMessage(msg, false);
  }

  protected String getLayoutPrefName() {
    return "VASUMMARY";
  }

  @Override
  public String getViewLayoutName() {
    // The active report holder's layout name takes priority; the base tab's name is used only when
    // the active view is not a report holder.
    FrankReportHolderWorkspace holder = getActiveReportHolder();
    if (holder != null) {
      return holder.getViewLayoutName();
    }
    return super.getViewLayoutName();
  }

  private FrankReportHolderWorkspace getActiveReportHolder() {
    // Returns null both when there is no active view and when the active view is some other frame
    // type.
    HInternalFrame view = getWorkspace().getActiveView();
    return (view instanceof FrankReportHolderWorkspace) ? (FrankReportHolderWorkspace) view : null;
  }

  @Override
  public void setLayoutState(String viewLayout) {
    // The base tab's state is set first, then the same layout name is applied to the active report
    // holder, if any.
    super.setLayoutState(viewLayout);
    FrankReportHolderWorkspace holder = getActiveReportHolder();
    if (holder != null) {
      holder.setLayoutState(viewLayout);
    }
  }

  @Override
  protected String getWorkspaceLayoutFile() {
    FrankReportHolderWorkspace holder = getActiveReportHolder();
    if (holder == null) {
      // With no active report holder there is no workspace layout file to use.
      return null;
    }
    return holder.getWorkspaceLayoutFile();
  }

  @Override
  public ArrayList<String> getCustomLayoutNames() {
    FrankReportHolderWorkspace holder = getActiveReportHolder();
    if (holder == null) {
      return new ArrayList<>();
    }
    // Custom layout names are keyed by report-holder type, so every holder of the same type gets
    // the same list.
    return FrankLayoutMgr.sharedInstance().getCustomLayoutNames(holder.getReportHolder().getReportHolderType());
  }

  /**
   * No saved layout bytes are supplied by this tab, for either the view layout or the workspace
   * layout.
   */
  @Override
  public byte[] getSavedLayoutData() {
    return null;
  }

  @Override
  public byte[] getSavedWorkspaceLayoutData() {
    return null;
  }

  @Override
  public void reloadLayoutFromDisk() {
    FrankReportHolderWorkspace holder = getActiveReportHolder();
    if (holder == null) {
      return;
    }
    // The reload is queued on the Swing event thread. The holder is captured now, so the reload
    // acts on the holder that was active at call time even if the active view changes before the
    // reload runs.
    SwingUtilities.invokeLater(() -> {
      holder.reloadLayoutFromDisk();
    });
  }

  @Override
  public Icon getIconForObject(final Selectable object, final boolean showHighlight) {
    // A null HIcon means the object gets no icon at all, highlighted or not.
    HIcon hicon = getHIconForObject(object);
    if (hicon == null) return null;
    Icon icon = hicon.getIcon();
    if (showHighlight) {
      // For a double icon only its left small icon is highlighted. The selection supplies the
      // marked flag and marker color. If no highlight icon comes back, the plain icon is kept.
      Icon highlightIcon = getHighlight().getHighlightIcon(object, hicon.isDouble() ? hicon.getLeftSmallIcon() : icon, getSelection().isMarked(object), getSelection().getMarkerColor(object));
      if (highlightIcon != null) {
        icon = highlightIcon;

        if (hicon.isDouble()) {
          // The highlighted left part is rejoined with the original right icon so the double
          // layout is kept.
          icon = HIcon.createDoubleIcon(highlightIcon, hicon.getRight8Icon());
        }
      }
    }
    return icon;
  }
  
  @Override
  public HIcon getHIconForObject(final Selectable selectable) {
    // Non-Frank selectables fall through to the base lookup, as do Frank types with no case below
    // and FRANK_MEMORY items of unhandled classes.
    if (selectable instanceof FrankSelectable) {
      final FrankSelectable item = (FrankSelectable) selectable;
      // The cast throws if a FrankSelectable reports a type that is not a FrankSelectableType, and
      // the switch throws NullPointerException on a null type.
      switch ((FrankSelectableType) item.getObjectType()) {
        // AIE
        case FRANK_AIE_AREA_CONSTRAINT: return HIcon.FRANK_CONSTRAINT;
        case FRANK_AIE_ARRAY_TILE: return HIcon.TILE;
        case FRANK_AIE_BLOCK_INSTANCE: {
          final AieBlockInstance blk = (AieBlockInstance) item;
          switch(blk.getBlockType()) {
            case FILE: return HIcon.AIE_FILE;
            case GMIO: {
              // A GMIO block with no output ports gets the output-port icon; one or more output
              // ports gives the input-port icon.
              if (blk.getOutputPorts().size() == 0) {
                return HIcon.AIE_PORT_OUTPUT;
              }
              return HIcon.AIE_PORT_INPUT;
            }
            case PLIO: {
              // Same rule as GMIO: zero output ports maps to the output-port icon.
              if (blk.getOutputPorts().size() == 0) {
                return HIcon.AIE_PORT_OUTPUT;
              }
              return HIcon.AIE_PORT_INPUT;
            }
            case DMA: return HIcon.AIE_DMA;
            case PKTCONTROL: return HIcon.AIE_CONTROL;
            case PKTSPLIT: return HIcon.AIE_SPLIT;
            case PKTMERGE: return HIcon.AIE_MERGE;
            // getFabric() must not be null here. PL fabric gets the PL kernel icon and any other
            // fabric gets the AIE kernel icon.
            case FUNCTION: return blk.getFabric().equals(AieBlock.Fabric.PL) ? HIcon.AIE_PL_KERNEL : HIcon.AIE_KERNEL;
            case EXTERNALBUFFER: return HIcon.AIE_EXTERNAL_BUFFER;
            case SHAREDBUFFER: return HIcon.AIE_SHARED_BUFFER;
            default: return HIcon.AIE_INST_DEFAULT;
          }
        }
        case FRANK_AIE_BLOCK_INSTANCE_PORT: {
          final AieBlockInstancePort port = (AieBlockInstancePort) item;
          // isIn is checked before isOut, so a port reporting both gets the input icon; a port
          // reporting neither gets the in-out icon.
          if (port.isIn()) return HIcon.AIE_INST_INPUT_PORT;
          if (port.isOut()) return HIcon.AIE_INST_OUTPUT_PORT;
          return HIcon.AIE_INST_INOUT_PORT;
        }
        case FRANK_AIE_CASCADE_STALL: return HIcon.AIE_CACADE_STALL;
        case FRANK_AIE_GRAPH_INSTANCE: return HIcon.TOP;
        case FRANK_AIE_ISOMORPHIC_CONSTRAINT: return HIcon.FRANK_CONSTRAINT;
        case FRANK_AIE_LOCK_STALL: return HIcon.AIE_LOCK_STALL;
        case FRANK_AIE_MEM_TILE: return HIcon.TILE;
        case FRANK_AIE_BUFFER_INSTANCE: return HIcon.AIE_BUFFER;
        case FRANK_AIE_MEM_STALL: return HIcon.AIE_MEM_STALL;
        case FRANK_AIE_NET: return HIcon.AIE_NET;
        case FRANK_AIE_NODE_CONSTRAINT: return HIcon.FRANK_CONSTRAINT;
        case FRANK_AIE_PARTITION: return HIcon.TILE;
        case FRANK_AIE_PORT_CONSTRAINT: return HIcon.FRANK_CONSTRAINT;
        case FRANK_AIE_SHIM_TILE: return HIcon.TILE;
        case FRANK_AIE_STREAM_STALL: return HIcon.AIE_STREAM_STALL;
        case FRANK_AIE_TILE_RANGE: return HIcon.FRANK_TILE_MULTIPLE;
        // Frank
        case FRANK_ARGUMENT: return HIcon.VITIS_IDE_FUNCTION_ARGUMENT;
        case FRANK_CLOCK: return HIcon.CLOCK;
        case FRANK_COMPUTE_UNIT: return HIcon.VITIS_IDE_COMPUTE_UNIT;
        // Compute-unit arguments and ports share the function-argument icon.
        case FRANK_COMPUTE_UNIT_ARG:
        case FRANK_COMPUTE_UNIT_PORT: return HIcon.VITIS_IDE_FUNCTION_ARGUMENT;
        case FRANK_MEMORY: {
          // Three unrelated model classes can carry the FRANK_MEMORY type, and each is told apart
          // by its class.
          if (item instanceof Memory) {
            final Memory mem = (Memory) item;
            switch (mem.getType()) {
              case PLRAM: return HIcon.FRANK_PLRAM_MEMORY;
              case DDR: return HIcon.FRANK_DDR_MEMORY;
              case HBM: return HIcon.FRANK_HBM_MEMORY;
              case STREAM: return HIcon.FRANK_STREAM_MEMORY;
              default: return HIcon.FRANK_UNDEF_MEMORY;
            }
          } else if (item instanceof DeviceMapObject) {
            // A DeviceMapObject that is not PLRAM, HBM or DDR reaches the break below.
            if (item instanceof DevicePLRAM) {
              return HIcon.FRANK_PLRAM_MEMORY;
            } else if (item instanceof DeviceHBM) {
              return HIcon.FRANK_HBM_MEMORY;
            } else if (item instanceof DeviceDDR) {
              return HIcon.FRANK_DDR_MEMORY;
            }
          } else if (item instanceof ProfileSumMemory) {
            // The match is a case-sensitive name prefix test, so a name such as "HBM3" gets the
            // HBM icon. Any name matching none of the three prefixes gets the undefined-memory
            // icon. getName() must not be null.
            if (item.getName().startsWith("DDR")) {
              return HIcon.FRANK_DDR_MEMORY;
            } else if (item.getName().startsWith("HBM")) {
              return HIcon.FRANK_HBM_MEMORY;
            } else if (item.getName().startsWith("PLRAM")) {
              return HIcon.FRANK_PLRAM_MEMORY;
            }
            return HIcon.FRANK_UNDEF_MEMORY;
          }
          // Leaves the switch so memory items of other classes use the base lookup.
          break;
        }
        case FRANK_DEVICE_DYNAMIC_REGION: return HIcon.DEVICE;
        case FRANK_DEVICE_SLR: return HIcon.SLR;
        case FRANK_DEVICE_STATIC_REGION: return HIcon.DEVICE;
        case FRANK_DEVICE_TILE: return HIcon.TILE;
        case FRANK_FLEXML_DESIGN: return HIcon.FLEXML_DESIGN;
        // Blocks and layers share the layer icon.
        case FRANK_FLEXML_BLOCK:
        case FRANK_FLEXML_LAYER: return HIcon.FLEXML_LAYER;
        case FRANK_FLEXML_OPERATOR: return HIcon.FLEXML_OPERATOR;
        case FRANK_FLEXML_BLOCK_PORT:
        case FRANK_FLEXML_PORT: {
          // Both port types are cast to FlexmlPort, so items of these types must be FlexmlPort
          // instances.
          final FlexmlPort port = (FlexmlPort) item;
          return port.isInput() ? HIcon.FLEXML_PORT_INPUT : HIcon.FLEXML_PORT_OUTPUT;
        }
        case FRANK_FLEXML_CONNECTION: return HIcon.AIE_NET;
        case FRANK_FLEXML_DATA_TRANSFER: return HIcon.AIE_PORT_INPUT;
        // SysDiag
        case FRANK_DEVICE: return HIcon.DEVICE;
        case FRANK_KERNEL: return HIcon.FRANK_KERNEL;
        case FRANK_KERNEL_PORT: return HIcon.VITIS_IDE_FUNCTION_ARGUMENT;
        case FRANK_NOC_PORT: return HIcon.VITIS_IDE_FUNCTION_ARGUMENT;
        default: break;
      }
    }
    // Also reached through the default case and the break cases above.
    return super.getHIconForObject(selectable);
  }
}
