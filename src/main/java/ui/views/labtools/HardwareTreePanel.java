/*
 * Shows the connected lab hardware as a tree table and keeps that tree in step with the hardware
 * model. loadAll clears the model and runs buildTree for each server from HardwareManager.
 * buildTree adds a server row, its target rows and their device rows, then puts monitor,
 * debug-core, PCIe and configuration-memory rows under each device; IBERT cores also get GT group,
 * common and GT rows. A mouse press stores the row under the cursor in m_currentRow. initPopup,
 * getDevice, getTarget and getServer read that field to decide what to offer. Scrolling and
 * resizing call updateTimerTaskBasedOnVisibility, which adds visible GT rows to the SIO refresh
 * timer and drops hidden ones. Double-clicks open dashboards, commands or IBERT dialogs depending
 * on the row's type.
 */
package ui.views.labtools;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.LabtoolsCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareServerIter;
import ui.data.labtools.HardwareServerVector;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.HardwareXsdbCoreIter;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareCssHbm;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.pcie.HardwarePCIeIter;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtCommonIter;
import ui.data.labtools.serial.HardwareSioGtCommonVector;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioGtGroupIter;
import ui.data.labtools.serial.HardwareSioGtIter;
import ui.data.labtools.serial.HardwareSioGtVector;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioObject;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioTimerTask;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonIter;
import ui.data.labtools.sysmon.HardwareSysMonVector;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.data.labtools.vio.HardwareVio;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.labtools.serial.CreateSioLinkScanSweepDialog;
import ui.dlg.labtools.serial.OpenScanSweepPlotsDialog;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTableCellImageObserver;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.mig.MigDashboardView;
import ui.views.labtools.datamodels.HardwareTreeModel;
import ui.views.labtools.datamodels.HardwareTreeRow;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.labtools.serial.realtime.SioRealTimeUtils;
import ui.views.labtools.sysmon.SysMonChart;
import ui.views.labtools.sysmon.SysMonUtils;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * Rows are HardwareTreeRow objects held in m_treeTableModel and shown by m_treeTable. m_selection
 * holds the selected hardware objects, which drag export, the popup and removal all read.
 */
public class HardwareTreePanel extends PASelectableTreeTablePanel
{
  /**
   * Row under the last left or right mouse press, set by HardwareTreeMouseListener and cleared by
   * removeCfgMem and cleanup. It is the only input that initPopup and the getDevice, getTarget and
   * getServer getters use to choose a row, and each of them checks it for null first.
   */
  private HardwareTreeRow m_currentRow;
  /**
   * True only when checkForCores saw at least one device row and no ILA, VIO, IBERT, AXI or MIG
   * row; an empty tree gives false.
   */
  private boolean m_hasNoCores;
  /**
   * Both GT flags are written only by checkForGts and both are taken from the first GT row it
   * meets.
   */
  private boolean m_hasGTs;
  private boolean m_hasGTM_GTs;
  private AbstractAction m_removeConfigMemAction;
  /**
   * Created lazily by addConfigMem on the first non-null entry; duplicates are kept.
   */
  private ArrayList<HardwareCfgMem> m_cfgMems;
  /**
   * Recomputed by checkForCores from the device rows it scans, via HardwareTreeRow.hasVdpCfgMem.
   */
  private boolean m_hasVdpCfgMem;
  /**
   * Devices that support VDP configuration memory but had none attached when buildTree ran.
   * loadAll empties it before each rebuild, and setVdpDeviceSelected picks its first entry.
   */
  private ArrayList<HardwareDevice> m_vdpDevices;
  /**
   * Injected through setAutoRefreshButton. updateTimerTaskBasedOnVisibility calls isSelected on it
   * whenever SIO auto-refresh is on, so it must be set before scrolling or resizing can trigger
   * that method.
   */
  private JideButton m_autoRefreshButton;


  /**
   * Starts every cache flag at false and installs an empty model. It then sizes the columns and
   * hooks the viewport so that scrolling re-evaluates which GT rows the refresh timer should poll.
   */
  public HardwareTreePanel(ProjectTab tab)
  {
    super(tab, true, PAResourceEtoH.HardwareTreePanel_HARDWARE_TREE_TABLE);
    final String tip = "Hardware tree table";
    m_hasNoCores = false;
    m_hasGTs = false;
    m_hasGTM_GTs = false;
    m_hasVdpCfgMem = false;
    m_vdpDevices = new ArrayList<>();


    // Installs an empty HardwareTreeModel. Every addRow, getRow and removeRow call in this class
    // goes through that model, so it must exist before loadAll runs.
    createModel();
    sizeAllColumns();
    // The viewport can be missing when the table is not inside a scroll pane. In that case only
    // the resize listener from createTable keeps the timer in step.
    JViewport viewport = SwingUtils.getViewportAncestor(m_treeTable);
    if (viewport != null) {
      viewport.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          updateTimerTaskBasedOnVisibility();
        }
      });
    }
  }

  public void setAutoRefreshButton(JideButton btn)
  {
    m_autoRefreshButton = btn;
  }

  /** Creates the actual table. */
  @Override
  protected SortableTable createTable()
  {
    // The table subclass gives column 0 the hardware name renderer and column 1 the status
    // renderer. Other columns get the default renderer, and double-clicks are intercepted so that
    // dashboard rows do not toggle expansion.
    m_treeTable = new HTreeTable(getResource())
    {
      @Override
      public String getTableColumnPreferenceKey() { return "HARDWARE_TREE_TABLE_COLUMNS"; }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
      {
        // Column indexes are fixed here and must match the widths set in sizeAllColumns: 0 is the
        // name column and 1 is the status column.
        if (columnIndex == 0) {
          return new HardwareNameColumnRenderer(HardwareTreePanel.this);
        } else if (columnIndex == 1) {
          return new StatusColumnRenderer();
        }
        return super.createTableColumnCellRenderer(columnIndex);
      }

      @Override
      protected void handleMouseEvent(MouseEvent e)
      {
        // For double-click, open the dashboard if selectable is one of the ones that should open dashboards
        if (isDoubleClickEnabled() && (e.getClickCount() == 2) && (e.getID() == MouseEvent.MOUSE_PRESSED)) {
          Point p = e.getPoint();
          // A point below the last row makes rowAtPoint return -1. If that gives a null
          // selectable, the instanceof test in openDashboardOnDoubleClick yields false and the
          // event goes to super unchanged.
          int rowIndex = rowAtPoint(p);
          // For dashboard-capable rows the event is consumed so that the row does not expand or
          // collapse. No dashboard is opened in this method itself.
          if (openDashboardOnDoubleClick(HardwareTreePanel.this.getSelectableAt(rowIndex))) {
            // If we handled it, don't pass it on to super where it will transform the double-click to an expand. Instead,
            // fall through to do nothing more
            return;
          }
        }

        super.handleMouseEvent(e);
      }

    };

    // Records the pressed row in m_currentRow before any popup is built from it.
    m_treeTable.addMouseListener(new HardwareTreeMouseListener());

    // A resize changes which rows fit in view, so the GT refresh set is recomputed just as it is
    // on scroll.
    m_treeTable.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        updateTimerTaskBasedOnVisibility();
      }
    });

    _registerDragAndDrop();
    return m_treeTable;
  }

  /**
   * Makes the table a drag source only. The selected hardware objects are exported as one
   * transferable and every drop is refused.
   */
  private void _registerDragAndDrop()
  {
    //1. Set treetable to draggable
    m_treeTable.setDragEnabled(true);

    //2. Define transferHandler
    m_treeTable.setTransferHandler(new TransferHandler()
    {
      @Override
      public int getSourceActions(JComponent c)
      {
        return TransferHandler.COPY_OR_MOVE;
      }

      @Override
      protected Transferable createTransferable(JComponent c)
      {
        //Get all selected selectables
        final Set<Selectable> selectables = new HashSet<>();
        // Names are joined with single spaces in selection order; for example, selecting objects
        // named a and b yields "a b". The set drops repeated objects, but the text is built from
        // every entry returned.
        String str = "";
        for (Selectable sel : m_selection.getAllSelectedObjects()) {
          selectables.add(sel);
          if (str.length() > 0) {
            str += " ";
          }
          str += sel.getName();
        }
        return new DataTransferUtils.SelectableCollectionTransferable(str, selectables);
      }

      // Nothing happens after a move, so dragging never removes rows from this tree.
      @Override
      protected void exportDone(JComponent c, Transferable data, int action)
      {
      }

      @Override
      public boolean canImport(TransferSupport support)
      {
        // Returning false makes importData return false as well, so the table accepts no drops.
        return false;
      }

      @Override
      public boolean importData(TransferSupport support)
      {
        return canImport(support);
      }
    });
  }


  /**
   * Builds the context menu from the row type of m_currentRow, with Properties always placed
   * first. When the selection holds SIO objects, commit, refresh and select items are added after
   * the row-specific part.
   */
  @Override
  protected void initPopup(JPopupMenu p)
  {
    // The menu object is built from the current selection, so the items it returns act on the
    // selected objects, which may differ from the pressed row.
    LabtoolsMenu labMenu = new LabtoolsMenu(m_projTab, getSelectedModelObjects());
    p.add(labMenu.getProperties());

    if (m_currentRow != null) {
      if (m_currentRow.isServer()) {
        p.addSeparator();
        p.add(labMenu.getRefreshServer());
        p.add(labMenu.getAddXvcTarget());
        p.add(labMenu.getCreateSvfTarget());
        p.add(labMenu.getCloseServer());
        p.addSeparator();
        p.add(labMenu.getShowBusPlot());
      }
      else if (m_currentRow.isTarget()) {
        p.addSeparator();
        p.add(labMenu.getRefreshTarget());
        p.add(labMenu.getCloseTarget());
        // Only virtual targets can be deleted from the tree; other targets offer just refresh,
        // close and open.
        if (((HardwareTarget)m_currentRow.getSelectable()).isVirtualTarget())
          p.add(labMenu.getDelete());
        p.add(labMenu.getOpenTarget());
        p.addSeparator();
        p.add(labMenu.getShowBusPlot());
      }
      else if (m_currentRow.isDevice()) {
        p.addSeparator();
        HardwareDevice device = getDevice();
        // A device row with no device object ends the menu here, which also skips the SIO section
        // at the end.
        if (device == null)
          return;
        // A device with no target counts as non-virtual, so it keeps its programming and refresh
        // items.
        boolean isVirtualTarget = device.getTarget() != null ? device.getTarget().isVirtualTarget() : false;
        boolean hasBusPlotMenuItem = false;

        // Programming, verify and ILA trigger items need real hardware, so they are hidden for
        // devices on virtual targets.
        if (device.isProgrammingSupported() && !isVirtualTarget) {
          p.add(labMenu.getProgramFpga());
          p.add(labMenu.getVerifyDevice());

          HardwareXsdbCoreIter coreIter = getDevice().createXsdbCoreIter();
          while (coreIter.hasNext()) {
            HardwareXsdbCore core = coreIter.next();
            // The trigger items are added once, for the first ILA core found, because of the break
            // below. The flag records that Show Bus Plot is already present so the later check
            // does not add it a second time.
            if (core.isIlaCore()) {
              p.add(labMenu.getRunTrigger());
              p.add(labMenu.getTriggerImmediate());
              p.add(labMenu.getStopTrigger());
              p.add(labMenu.getEnableAutoRetrigger());
              p.add(labMenu.getDisableAutoRetrigger());

              p.add(labMenu.getCreateUserProbe());

              hasBusPlotMenuItem = true;
              p.add(labMenu.getShowBusPlot());

              p.addSeparator();
              break;
            }
          }
        }
        if (device.isIbertGtrConfigSupported() && !isVirtualTarget) {
          p.addSeparator();
          p.add(labMenu.getConfigIbertGtr());
        }
        if (!isVirtualTarget) {
          p.add(labMenu.getRefreshDevice());
        }
        // Devices without an ILA core, or on a virtual target, still get Show Bus Plot here, after
        // the refresh item.
        if (!hasBusPlotMenuItem) {
          p.addSeparator();
          p.add(labMenu.getShowBusPlot());
        }
        if (device.supportVdpCfgMem()) {
          p.addSeparator();
          p.add(labMenu.getAddConfigMem());
          HMenuItem bootItem = labMenu.getBootFrConfigMem();
          HardwareCfgMem cfgMem = device.getCfgMem();
          String msg;
          // The boot item's description names the attached memory when there is one. For example,
          // device d0 with memory m0 reads "Boot device d0 from the attached Configuration Memory
          // Device m0".
          if (cfgMem != null) {
            msg = "Boot device " + device.getDeviceName() + " from the attached Configuration Memory Device "
                + cfgMem.getCfgMemName();
          } else {
            msg = "Boot device " + device.getDeviceName() + " from the Configuration Memory Device";
          }
          bootItem.setDescriptionOverride(msg);
          // The description is still set on virtual targets, but the item itself is added only for
          // real hardware.
          if (!isVirtualTarget)
            p.add(bootItem);
        }
        // BBR and eFuse items need both eFuse support and a non-virtual target.
        if (HardwareEFuse.isEfuseEnabled(device)) {
          if (!isVirtualTarget) {
            p.addSeparator();
            p.add(labMenu.getBbrProgram());
            p.add(labMenu.getClearBBR());
            p.addSeparator();
            p.add(labMenu.getEFuseProgram());
          }
        }
      }
      else if (m_currentRow.isIla()) {
        p.addSeparator();
        p.add(labMenu.getRunTrigger());
        p.add(labMenu.getTriggerImmediate());
        p.add(labMenu.getStopTrigger());
        p.add(labMenu.getEnableAutoRetrigger());
        p.add(labMenu.getDisableAutoRetrigger());
        p.add(labMenu.getCreateUserProbe());
        p.add(labMenu.getShowBusPlot());
        p.addSeparator();
        labMenu.showOpenHardwareDashboardMenu(p);
      }
      else if (m_currentRow.isVio()) {
        p.addSeparator();
        p.add(labMenu.getRefreshInputs());
        p.add(labMenu.getRefreshInputsOutputs());
        p.addSeparator();
        p.add(labMenu.getResetActivity());
        p.addSeparator();
        p.add(labMenu.getCommitOutputs());
        p.add(labMenu.getResetOutputs());
        p.addSeparator();
        labMenu.showOpenHardwareDashboardMenu(p);
      }
      else if (m_currentRow.isIbert()) {
        p.addSeparator();
        p.add(labMenu.getCreateLink());
        p.add(labMenu.getAutoDetectLinks());
        p.addSeparator();
        p.add(labMenu.getOpenLinks());
        p.add(labMenu.getOpenScans());
      }
      else if (m_currentRow.isSioGtGroup()) {
        p.addSeparator();
        p.add(labMenu.getSioGtGroupDecoupleQuad());
        p.add(labMenu.getSioGtGroupPcieRage());
      }
      else if (m_currentRow.isSysMon()) {
        // Opening this menu also makes the row's monitor the current one for SysMonChart, and the
        // JTAG scan-rate menu is marked to match that monitor.
        SysMonChart.setCurrentSysmon((HardwareSysMon)m_currentRow.getSelectable());
        p.addSeparator();
        p.add(labMenu.getRefreshSysMon());
        HMenu menuJtag = labMenu.getJtagScanRateMenu();
        SysMonUtils.setJtagMenuSelection((HardwareSysMon)m_currentRow.getSelectable(), menuJtag);
        p.add(labMenu.getJtagScanRateMenu());
        p.addSeparator();
        labMenu.showOpenHardwareDashboardMenu(p);
      }
      else if (m_currentRow.isHbm()) {
        HardwareHbm hbm = (HardwareHbm)m_currentRow.getSelectable();
        p.addSeparator();
        p.add(labMenu.getRefreshHbm());
        p.addSeparator();
        labMenu.showOpenHardwareDashboardMenu(p);
      }
      else if (m_currentRow.isHbmMc()) {
        p.addSeparator();
        p.add(labMenu.getRefreshHbmMc());
        p.addSeparator();
      }
      else if (m_currentRow.isMig()) {
        HardwareMig mig = (HardwareMig)m_currentRow.getSelectable();
        // MIG items appear only for an up-to-date, valid MIG. Exactly one of Start and Stop
        // auto-refresh is enabled: Start when the refresh rate is zero, Stop otherwise.
        if (!mig.isOutOfDate() && mig.isValidMig()) { // create a separator only if there are menu items to be shown
          p.addSeparator();
          HMenuItem item = labMenu.getAutoRefreshStart();
          boolean isStart = mig.isZeroRefreshRate();
          item.setEnabled(isStart);
          p.add(item);
          item = labMenu.getAutoRefreshStop();
          item.setEnabled(!isStart);
          p.add(item);
          p.addSeparator();
          p.add(labMenu.getOpenDashboard());
        }
      }
      else if (m_currentRow.isDdrMc()) {
        HardwareDdrMc mig = (HardwareDdrMc)m_currentRow.getSelectable();
        // An invalid DDRMC gets no extra items, so no separator is added for it either.
        if (!mig.isInvalid()) { // create a separator only if there are menu items to be shown
          p.addSeparator();
          HMenuItem item = labMenu.getRefreshDDRMC();
          item.setEnabled(true);
          p.add(item);
          p.addSeparator();
          p.add(labMenu.getOpenDashboard());
        }
      }
      else if (m_currentRow.isSoftMc()) {
        HardwareSoftMc mc = (HardwareSoftMc)m_currentRow.getSelectable();
        // An invalid soft MC is handled the same way: it gets nothing past the Properties item.
        if (!mc.isInvalid()) { // create a separator only if there are menu items to be shown
          p.addSeparator();
          HMenuItem item = labMenu.getRefreshSoftMC();
          item.setEnabled(true);
          p.add(item);
          p.addSeparator();
          p.add(labMenu.getOpenDashboard());
        }
      }
      else if (m_currentRow.isConfigStorage()) {
        final String tip = "Current Row Config Storage";
        // Uses the cached remove action, so its Delete accelerator and enabled state are shared
        // with any other place that uses getRemoveConfigMemAction.
        p.add(new HMenuItem(getRemoveConfigMemAction(), PAResourceEtoH.HardwareTreePanel_CURRENT_ROW_CONFIG_STORAGE));

        HardwareCfgMem mem = (HardwareCfgMem)m_currentRow.getSelectable();
        // Programming and readback work on real hardware only; readback is also gated by the
        // ParamMgr setting.
        if (!mem.getHardwareDevice().getTarget().isVirtualTarget()) {
          p.addSeparator();
          p.add(labMenu.getProgramConfigMem());
          if (ParamMgr.isReadbackCfgmemEnabled())
            p.add(labMenu.get_readbackConfigMem());
        }
      }
      else if (m_currentRow.isPCIe()) {
        p.addSeparator();
        p.add(labMenu.getResetPCIeCore());
        p.addSeparator();
        p.add(labMenu.getRefreshPCIeCore());
        p.add(labMenu.getShowPCIeView());
      }
    }

    // This section depends on the selection, not on m_currentRow, so it can follow any
    // row-specific block. Real-time scans are offered only when the SIO selection is GTM-based.
    if (HardwareSioUtils.selectionContainsSios(m_selection)) {
      if (SioRealTimeUtils.isGTMSelection(m_selection)) {
        p.addSeparator();
        p.add(labMenu.getOpenRealTimeScans());
      }
      p.addSeparator();
      p.add(labMenu.getCommitProperties());
      p.add(labMenu.getRefreshObjects());
      p.addSeparator();
      labMenu.showSelectMenu(p);
      p.addSeparator();
    }
  }


  /**
   * Builds the remove-memory action once and returns the cached instance on later calls. Its
   * enabled state comes from the selection at creation time and is not updated by this method
   * afterwards.
   */
  public AbstractAction getRemoveConfigMemAction()
  {
    if (m_removeConfigMemAction == null) {
      m_removeConfigMemAction = new AbstractAction("Remove Configuration Memory Device") {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          removeCfgMem();
        }
      };
      m_removeConfigMemAction.putValue(Action.SHORT_DESCRIPTION, "Remove Configuration Memory Device");
      final String tip = "Remove selected configuration memory device";
      m_removeConfigMemAction.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(
          PAResourceEtoH.HardwareTreePanel_REMOVE_SELECTED_CONFIGURATION_MEMORY));
      // The final true binds the Delete key on key release rather than on key press.
      m_removeConfigMemAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
          0, true));
      m_removeConfigMemAction.setEnabled(!getSelectedModelObjects().isEmpty());
    }
    return m_removeConfigMemAction;
  }


  /**
   * A null memory is ignored. Otherwise the memory is appended to the lazily created list without
   * a duplicate check.
   */
  public void addConfigMem(HardwareCfgMem cfgMem)
  {
    if (cfgMem == null)
      return;
    if (m_cfgMems == null)
      m_cfgMems = new ArrayList<>();
    m_cfgMems.add(cfgMem);
  }


  /**
   * getRowIndex gives a table row index, or null when the memory has no row. getActualRowAt maps
   * that index to the model's own index, which removeRow needs when the table is sorted or
   * filtered.
   */
  public void removeCfgMemNode(HardwareCfgMem toDelete)
  {
    Integer row = getRowIndex(toDelete);
    if (row != null) {
      int actualRow = m_treeTable.getActualRowAt(row);
      m_treeTableModel.removeRow(actualRow);
    }
  }

  /**
   * Each selected configuration memory is deleted through its owning device; other selected
   * objects are skipped. Afterwards the pressed row and the whole selection are cleared, even if
   * nothing was deleted.
   */
  public void removeCfgMem()
  {
    for (Object obj : getSelectedModelObjects()) {
      if (obj instanceof HardwareCfgMem) {
        HardwareCfgMem cfgMem = (HardwareCfgMem)obj;
        LabtoolsCommands.deleteConfigMem(cfgMem.getHardwareDevice());
      }
    }
    m_currentRow = null;
    getSelection().removeAll(this);
  }


  /**
   * Same lookup and mapping as removeCfgMemNode, applied to a MIG row. Nothing happens when the
   * MIG has no row.
   */
  public void removeMigNode(HardwareMig toDelete)
  {
    Integer row = getRowIndex(toDelete);
    if (row != null) {
      int actualRow = m_treeTable.getActualRowAt(row);
      m_treeTableModel.removeRow(actualRow);
    }
  }


  /**
   * Same pattern for an HBM row; a missing row leaves the model unchanged.
   */
  public void removeHbmNode(HardwareHbm toDelete)
  {
    Integer row = getRowIndex(toDelete);
    if (row != null) {
      int actualRow = m_treeTable.getActualRowAt(row);
      m_treeTableModel.removeRow(actualRow);
    }
  }


  /**
   * Generic form of the node removals above for any selectable that has a row.
   */
  public void removeSelectableNode(Selectable toDelete)
  {
    Integer row = getRowIndex(toDelete);
    if (row != null) {
      int actualRow = m_treeTable.getActualRowAt(row);
      m_treeTableModel.removeRow(actualRow);
    }
  }


  /**
   * The backing list starts empty; loadAll fills the model through addRow.
   */
  private void createModel()
  {
    final ArrayList<HardwareTreeRow> list = new ArrayList<HardwareTreeRow>();
    final HardwareTreeModel model = new HardwareTreeModel(list);
    setModel(model);
  }

  /**
   * Rows are found by their selectable through getRow, so each parent row must be added before its
   * children. Under a device, children appear in this order: monitors, debug cores, PCIe cores,
   * then configuration memory. The server row is released from its adjusting state only after its
   * whole subtree is built.
   */
  private void buildTree(final HardwareServer server)
  {
    final HardwareTreeRow parent = addServer(server);
    HardwareTargetIter targetIter = server.createTargetIter();
    while (targetIter.hasNext()) {
      final HardwareTarget target = targetIter.next();
      addTarget(server, target);
      HardwareDeviceIter deviceIter = target.createDeviceIter();
      while (deviceIter.hasNext()) {
        HardwareDevice device = deviceIter.next();
        addDevice(target, device);
        // Devices that could take VDP configuration memory but have none yet are remembered for
        // setVdpDeviceSelected.
        if (device.supportVdpCfgMem()) {
          if (device.getCfgMem() == null)
            m_vdpDevices.add(device);
        }
        // Monitor rows need both the global showSysMon setting and device support; a null monitor
        // vector adds nothing.
        if (ParamMgr.showSysMon() && device.isSysMonSupported()) {
          // get a system monitor vector
          HardwareSysMonVector sysMonVector = device.getSysMons();
          if (sysMonVector != null) {
            HardwareSysMonIter it = sysMonVector.createIter();
            while (it.hasNext()) {
              HardwareSysMon sysMon = it.next();
              addSysMon(device, sysMon);
            }
          }
        }
        if (device.isHwDebugSupported()) {
          // The first debug-capable device met during the build becomes the current device when
          // none is set. A device that is already current is left as it is.
          if (HardwareManager.getCurrentDevice() == null) {
            HardwareManager.setCurrentDevice(device);
          }
          HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
          while (coreIter.hasNext()) {
            HardwareXsdbCore core = coreIter.next();
            if (core.isIlaCore() && core.getIlaCore() != null) {
              addIla(device, core.getIlaCore());
            } else if (core.isIBERTCore() && core.getIBERTCore() != null) {
              // An IBERT row is added only when the core has at least one GT group. Within each
              // group, common rows are added before GT rows.
              HardwareSioGtGroupIter groupIter = core.getIBERTCore().createHardwareSioGtGroupIter();
              if (groupIter.hasNext()) {
                addIbert(device, core.getIBERTCore());
              }
              while (groupIter.hasNext()) {
                HardwareSioGtGroup group = groupIter.next();
                addGtGroup(core.getIBERTCore(), group);

                HardwareSioGtCommonIter commonIter = group.createHardwareSioGtCommonIter();
                while (commonIter.hasNext()) {
                  HardwareSioGtCommon common = commonIter.next();
                  addCommon(group, common);
                }

                HardwareSioGtIter gtIter = group.createHardwareSioGtIter();
                while (gtIter.hasNext()) {
                  HardwareSioGt gt = gtIter.next();
                  addGt(group, gt);
                }
              }
            } else if (core.isVioCore() && core.getVioCore() != null) {
              addVio(device, core.getVioCore());
            } else if (core.isMigCore() && core.getMigCore() != null) {
              addMig(device, core.getMigCore());
            } else if (core.isAXICore() && core.getAXICore() != null) {
              addAXI(device, core.getAXICore());
            } else if (core.isHbmCore() && core.getHbmCore() != null) {
              HardwareHbm hbmCore = core.getHbmCore();
              // A CSS HBM whose stack is disabled gets no row at all; continue moves on to the
              // next core.
              if (hbmCore.isCSSHBM() && !hbmCore.isStackEnabled()) {
                continue;
              }
              addHbm(device, hbmCore);
            } else if (device.isAxisDebugHubSupported() && core.isDdrMcCore()) {
              addDdrMc(device, core.getDdrMcCore());
            } else if (core.isSoftMcCore()) {
              addSoftMc(device, core.getSoftMcCore());
            }
          }
          // Every PCIe core known to HardwareManager is checked for each debug-capable device.
          // Only those whose target and device both equal the current ones are placed here, so
          // cores with a null target or device get no row.
          HardwarePCIeIter pcieIter = HardwareManager.createPCIeIter();
          while (pcieIter.hasNext()) {
            HardwarePCIe pcie = pcieIter.next();
            HardwareTarget pcieTarget = pcie.getTarget();
            if (pcieTarget != null && pcieTarget.equals(target)) {
              HardwareDevice pcieDevice = pcie.getDevice();
              if (pcieDevice != null && pcieDevice.equals(device)) {
                addPCIe(device, pcie);
              }
            }
          }
        }

        // The configuration memory row is added whether or not the device supports hardware debug.
        HardwareCfgMem cfgMem = device.getCfgMem();
        if (cfgMem != null) {
          addCfgMemDevice(device, cfgMem);
        }
      }
    }
    parent.setAdjusting(false);
  }


  /**
   * Rebuilds the tree from HardwareManager. In single-cable mode with no current server it returns
   * right after clearing, which skips refresh, expandAll and checkForCores and leaves the cached
   * flags as they were.
   */
  public void loadAll()
  {
    m_treeTableModel.clear();
    m_vdpDevices.clear();

    //get servers. multiple cables can have multiple servers. single cable can have only one server
    if (ParamMgr.isMultipleCablesEnabled()) {
      HardwareServerVector serverVector = HardwareManager.getServerVector();
      HardwareServerIter serverIter = serverVector.createIter();
      while (serverIter.hasNext()) {
        HardwareServer server = serverIter.next();
        // Null entries in the server vector are skipped rather than given empty rows.
        if (server != null) {
          buildTree(server);
        }
      }
    } else {
      final HardwareServer server = HardwareManager.getCurrentServer();
      if (server == null) {
        return;
      }
      buildTree(server);
    }

    // The flags must be computed after the rows exist, which is why checkForCores runs last.
    m_treeTableModel.refresh();
    m_treeTable.expandAll();
    checkForCores();
  }

  /** Size all table sizes to appropriate width. */
  @Override
  public void sizeAllColumns()
  {
    // size the name column wider
    TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 0);
    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(250f));
    }

    tc = HTableUtils.getTableColumn(m_treeTable, 1);
    if (tc != null) {
      tc.setPreferredWidth(SwingUtils.scaleSize(150f));
    }
  }


  @Override
  public void clearTable()
  {
    m_treeTableModel.clear();
  }


  @Override
  public boolean isEmpty()
  {
    return m_treeTableModel.getRowCount(true) == 0;
  }


  /** Checks whether the tree holds devices but no debug cores. */
  public void checkForCores()
  {
    boolean hasDevice = false;
    boolean hasCore = false;
    m_hasVdpCfgMem = false;
    for (Object obj : m_treeTableModel.getRows()) {
      if (!(obj instanceof HardwareTreeRow)) {
        continue;
      }
      HardwareTreeRow row = (HardwareTreeRow)obj;
      if (row.isDevice()) {
        hasDevice = true;
        m_hasVdpCfgMem = m_hasVdpCfgMem || row.hasVdpCfgMem();
      } else if (row.isIla() || row.isVio() || row.isIbert() || row.isAXI() || row.isMig()) {
        hasCore = true;
        break; // we can stop at any found core
      }
    }
    // Examples: two device rows and no core rows give true; one device row and one ILA row give
    // false; no rows at all give false.
    m_hasNoCores = hasDevice && !hasCore;
    checkForGts();
    checkForCfgmem();

    m_projTab.getPlanAheadTab().checkStale(m_projTab);
  }

  /**
   * Both flags are reset and then taken from the first GT row found, so m_hasGTM_GTs describes
   * that row alone.
   */
  public void checkForGts()
  {
    m_hasGTs = false;
    m_hasGTM_GTs = false;
    for (Object obj : m_treeTableModel.getRows()) {
      if (obj instanceof HardwareTreeRow && ((HardwareTreeRow)obj).isSioGt()) {
        m_hasGTs = true;
        m_hasGTM_GTs = ((HardwareTreeRow)obj).isGTM_SioGt();
        break;
      }
    }
  }

  public void checkForCfgmem()
  {

  }


  public boolean hasNoCores()
  {
    return m_hasNoCores;
  }

  public boolean hasGTs()
  {
    return m_hasGTs;
  }

  public boolean hasVdpCfgMem()
  {
    return m_hasVdpCfgMem;
  }

  /**
   * Makes the first device recorded by the last build current; an empty list leaves the current
   * device unchanged.
   */
  public void setVdpDeviceSelected()
  {
    if (m_vdpDevices.size() > 0)
      HardwareManager.setCurrentDevice(m_vdpDevices.get(0));
  }


  /**
   * Server rows are top-level rows with a null parent.
   */
  private HardwareTreeRow addServer(final HardwareServer server)
  {
    final HardwareTreeRow row = new HardwareTreeRow(server, m_treeTableModel);
    addRow(null, row, true);
    return row;
  }


  private HardwareTreeRow addTarget(final HardwareServer server, final HardwareTarget target)
  {
    final HardwareTreeRow row = new HardwareTreeRow(target, m_treeTableModel);
    // The server row must already exist, since the target row's parent is looked up by the server
    // object.
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(server);
    addRow(parentRow, row, true);
    return row;
  }


  private HardwareTreeRow addDevice(final HardwareTarget target, final HardwareDevice device)
  {
    final HardwareTreeRow row = new HardwareTreeRow(device, m_treeTableModel);
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(target);
    addRow(parentRow, row, true);
    return row;
  }


  /**
   * Shared by the core and memory adders; the device row must already be in the model, or getRow
   * gives no parent.
   */
  private void addRowToDevice(HardwareDevice device, HardwareTreeRow row)
  {
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(device);
    addRow(parentRow, row, true);
  }


  private HardwareTreeRow addIla(final HardwareDevice device, final HardwareIla ila)
  {
    final HardwareTreeRow row = new HardwareTreeRow(ila, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addVio(final HardwareDevice device, final HardwareVio vio)
  {
    final HardwareTreeRow row = new HardwareTreeRow(vio, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addMig(final HardwareDevice device, final HardwareMig mig)
  {
    final HardwareTreeRow row = new HardwareTreeRow(mig, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  /**
   * A CSS HBM also gets one child row for each of its memory controllers, added under the HBM row
   * through the two-argument addRow.
   */
  private HardwareTreeRow addHbm(final HardwareDevice device, final HardwareHbm hbm)
  {
    final HardwareTreeRow hbmRow = new HardwareTreeRow(hbm, m_treeTableModel);
    addRowToDevice(device, hbmRow);
    if (hbm.isCSSHBM()) {
      HardwareCssHbm cssHbm = HardwareCssHbm.downCastToCSSHBM(hbm);
      for (HardwareHbmMc mc : cssHbm.getMcs()) {
        final HardwareTreeRow mcRow = new HardwareTreeRow(mc, m_treeTableModel);
        addRow(hbmRow, mcRow);
      }
    }
    return hbmRow;
  }

  private HardwareTreeRow addDdrMc(final HardwareDevice device, final HardwareDdrMc ddrMc)
  {
    final HardwareTreeRow row = new HardwareTreeRow(ddrMc, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addSoftMc(final HardwareDevice device, final HardwareSoftMc softMc)
  {
    final HardwareTreeRow row = new HardwareTreeRow(softMc, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addAXI(final HardwareDevice device, final HardwareAxi axi)
  {
    final HardwareTreeRow row = new HardwareTreeRow(axi, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addSysMon(final HardwareDevice device, final HardwareSysMon sysmon)
  {
    final HardwareTreeRow row = new HardwareTreeRow(sysmon, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addCfgMemDevice(final HardwareDevice device, final HardwareCfgMem cfgMem)
  {
    final HardwareTreeRow row = new HardwareTreeRow(cfgMem, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addIbert(final HardwareDevice device, final HardwareIbert ibert)
  {
    // The core is registered with HardwareSioManager before its row exists; buildTree calls this
    // only when the core has GT groups.
    HardwareSioManager.addIbert(ibert);
    final HardwareTreeRow row = new HardwareTreeRow(ibert, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addXsdbCore(final HardwareDevice device, final HardwareXsdbCore xsdbCore)
  {
    final HardwareTreeRow row = new HardwareTreeRow(xsdbCore, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }

  private HardwareTreeRow addGtGroup(final HardwareIbert ibert, final HardwareSioGtGroup group)
  {
    final HardwareTreeRow row = new HardwareTreeRow(group, m_treeTableModel);
    // Group rows hang under the IBERT row, so addIbert must run first for the same core.
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(ibert);
    addRow(parentRow, row, true);
    return row;
  }


  private HardwareTreeRow addCommon(final HardwareSioGtGroup group, final HardwareSioGtCommon common)
  {
    final HardwareTreeRow row = new HardwareTreeRow(common, m_treeTableModel);
    // Common rows and GT rows are parented under their group row.
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(group);
    addRow(parentRow, row, true);
    return row;
  }


  private HardwareTreeRow addGt(final HardwareSioGtGroup group, final HardwareSioGt gt)
  {
    final HardwareTreeRow row = new HardwareTreeRow(gt, m_treeTableModel);
    final HardwareTreeRow parentRow = (HardwareTreeRow)getRow(group);
    addRow(parentRow, row, true);
    return row;
  }


  private HardwareTreeRow addPCIe(final HardwareDevice device, final HardwarePCIe pcie)
  {
    final HardwareTreeRow row = new HardwareTreeRow(pcie, m_treeTableModel);
    addRowToDevice(device, row);
    return row;
  }


  /**
   * The target's child rows are removed first and then the target row itself; an unknown target
   * changes nothing.
   */
  public void removeTarget(final HardwareTarget target)
  {
    final HardwareTreeRow row = removeTargetChildren(target);
    if (row != null) {
      removeRow(row);
    }
  }

  /**
   * Removes the server's child rows, then the server row; an unknown server is ignored.
   */
  public void removeServer(final HardwareServer server)
  {
    final HardwareTreeRow row = (HardwareTreeRow)getRow(server);
    if (row != null) {
      removeChildRows(row);
      removeRow(row);
    }
  }


  /**
   * Return the tree row of the target whose children were removed, or null if the target has no row.
   */
  public HardwareTreeRow removeTargetChildren(final HardwareTarget target)
  {
    HardwareTreeRow row = (HardwareTreeRow)getRow(target);
    if (row != null) {
      removeChildRows(row);
    }
    return row;
  }


  /**
   * Same two steps for a device: first its children, then its own row.
   */
  public void removeDevice(final HardwareDevice device)
  {
    final HardwareTreeRow row = (HardwareTreeRow)getRow(device);
    if (row != null) {
      removeChildRows(row);
      removeRow(row);
    }
  }


  /**
   * Only the ILA row is removed; no child removal is done for it.
   */
  public void removeIla(final HardwareIla ila)
  {
    final HardwareTreeRow row = (HardwareTreeRow)getRow(ila);
    if (row != null) {
      removeRow(row);
    }
  }


  /**
   * Removes the rows of the hardware objects in the vector. Each object is also taken out of the
   * selection and, under SIO auto-refresh, out of the refresh queue before its rows go. An empty
   * model returns at once, so in that case the selection and the queue are not touched.
   */
  public void removeHardwareObjects(HTclAnyVector vec)
  {
    final List allRows = m_treeTableModel.getRows(true);
    if (allRows.isEmpty()) {
      return;
    }

    final HashSet<Selectable> selectablesToDelete = new HashSet<>();
    HTclAnyIter iter = vec.createIter();
    while (iter.hasNext()) {
      Selectable sel = iter.next().getHardwareSelectable();
      // Get selectables from vec
      if (sel != null) {
        selectablesToDelete.add(sel);
        //Remove given objects from selection
        m_selection.remove(sel, this);
      }
      //Remove stale objects from refresh queue
      if (HSystem.isSioAutoRefresh() && sel instanceof HardwareSioObject) {
        HardwareSioTimerTask sioTimerTask = HardwareSioTimerTask.getInstance();
        sioTimerTask.removeSerialObject((HardwareSioObject)sel);
      }
    }

    // Checks every row in allRows from the model, including rows hidden under collapsed nodes.
    HashSet<HardwareTreeRow> rowsToDelete = new HashSet<>();
    // Matching rows are collected first and removed in the next loop, so the list being walked is
    // not changed under the index loop.
    int count = allRows.size();
    for (int i = 0; i < count; i++) {
      HardwareTreeRow row = (HardwareTreeRow)allRows.get(i);
      Selectable hwSel = row.getSelectable();
      if (selectablesToDelete.contains(hwSel)) {
        rowsToDelete.add(row);
      }
    }

    // Removal should be done outside of iteration
    for (HardwareTreeRow row : rowsToDelete) {
      removeRow(row);
    }
  }

  // remember to sync saved expanded rows and selected one before disableTable
  public void disableTable() {
    // Only the expanded state is saved here; enableTable restores it after rebuilding.
    m_treeTableModel.saveExpandedRows();
  }

  /**
   * loadAll expands every row, so the tree is collapsed again and only the rows saved by
   * disableTable are reopened.
   */
  public void enableTable() {
    m_treeTableModel.clear();
    loadAll();

    //Force collapse all and then expand all saved rows
    m_treeTableModel.collapseAll();
    m_treeTableModel.reExpand();
  }

  public HardwareDevice getDevice()
  {
    // Returns null unless the pressed row is a device row; getTarget and getServer follow the same
    // rule for their row types.
    HardwareDevice device = null;
    if (m_currentRow != null && m_currentRow.isDevice()) {
      device = (HardwareDevice)m_currentRow.getSelectable();
    }
    return device;
  }

  public HardwareTarget getTarget()
  {
    HardwareTarget target = null;
    if (m_currentRow != null && m_currentRow.isTarget()) {
      target = (HardwareTarget)m_currentRow.getSelectable();
    }
    return target;
  }

  /**
   * Finds another opened target under the same parent row, but only when the given target is the
   * object of the pressed target row (compared by identity). The first opened sibling not equal to
   * it is returned. The method returns null otherwise, including when the target is the only
   * child.
   */
  public HardwareTarget getOpenSiblingTarget(HardwareTarget target)
  {
    //If 'target' is the current row, get another open target sibling
    if (m_currentRow != null && m_currentRow.isTarget() && target == m_currentRow.getSelectable()) {
      HardwareTreeRow p = (HardwareTreeRow)m_currentRow.getParent();
      if (p.getChildrenCount() > 1) {
        for (int i = 0; i < p.getChildrenCount(); i++) {
          // The cast assumes every sibling of a target row is a target row.
          HardwareTarget t = (HardwareTarget)((HardwareTreeRow)p.getChildren().get(i)).getSelectable();
          if (!(t.equals(target)) && t.isOpened()) {
            return t;
          }
        }
      }
    }
    return null;
  }

  public HardwareServer getServer()
  {
    HardwareServer server = null;
    if (m_currentRow != null && m_currentRow.isServer()) {
      server = (HardwareServer)m_currentRow.getSelectable();
    }
    return server;
  }


  /**
   * Splits the GT and common rows that HTableUtils reports as visible into two groups. The active
   * selected object gets a full property refresh (flag false); every other row gets a status-only
   * refresh (flag true). For example, three visible GTs with one of them active give one status
   * call with two GTs and one full call with one GT.
   */
  public void refreshGts(HardwareView hardwareView)
  {
    Selectable activeSelectable = getSelection().getActiveSelectedObject();

    final HardwareSioGtVector gtStatusOnlyVec = new HardwareSioGtVector();
    final HardwareSioGtCommonVector commonStatusOnlyVec = new HardwareSioGtCommonVector();
    final HardwareSioGtVector gtAllPropsVec = new HardwareSioGtVector();
    final HardwareSioGtCommonVector commonAllPropsVec = new HardwareSioGtCommonVector();

    int count = m_treeTable.getRowCount();
    for (int i = 0; i < count; i++) {
      if (!HTableUtils.isRowVisible(m_treeTable, i)) {
        continue;
      }
      Object obj = m_treeTable.getRowAt(i);
      if (!(obj instanceof HardwareTreeRow)) {
        continue;
      }
      HardwareTreeRow row = (HardwareTreeRow)obj;
      if (row.isSioGt()) {
        // check if the GT object is the active selected object
        if (row.getSelectable().equals(activeSelectable)) {
          gtAllPropsVec.pushBack((HardwareSioGt)row.getSelectable());
        } else {
          gtStatusOnlyVec.pushBack((HardwareSioGt)row.getSelectable()); // push status param
        }
      } else if (row.isSioGtCommon()) {
        // check if the Common object is the active selected object
        if (row.getSelectable().equals(activeSelectable)) {
          commonAllPropsVec.pushBack((HardwareSioGtCommon)row.getSelectable());
        } else {
          commonStatusOnlyVec.pushBack((HardwareSioGtCommon)row.getSelectable());
        }
      }
    }

    // The worker's stop flag is checked before each command, so a stop request skips the remaining
    // refreshes.
    if (hardwareView.isStopWorkerThread())
      return;

    if (gtStatusOnlyVec.size() > 0 || commonStatusOnlyVec.size() > 0) {
      LabtoolsCommands.refreshGts(gtStatusOnlyVec, commonStatusOnlyVec, true);
    }

    if (hardwareView.isStopWorkerThread())
      return;

    if (gtAllPropsVec.size() > 0 || commonAllPropsVec.size() > 0) {
      LabtoolsCommands.refreshGts(gtAllPropsVec, commonAllPropsVec, false);
    }
  }

  /**
   * Keeps the SIO timer polling the status property of GT and common rows only while they are on
   * screen. The view counts as visible only when its docking frame exists, is visible, is not
   * hidden and the auto-refresh button is selected. When auto-refresh is off this method does
   * nothing.
   */
  public void updateTimerTaskBasedOnVisibility() {
    if (!HSystem.isSioAutoRefresh()) {
      return;
    }

    HardwareSioTimerTask sioTimerTask = HardwareSioTimerTask.getInstance();
    DockableFrame frame = m_projTab.getMainWindow().getDockingManager().getFrame(PAViews.HARDWARE.getName());
    boolean isViewVisible = frame != null && frame.isVisible() && !frame.isHidden() && m_autoRefreshButton.isSelected();

    List allRows = m_treeTableModel.getRows(true);
    // With no rows there is nothing to schedule, so the method returns before the loop.
    if (!HCollectionUtils.isValid(allRows)) {
      return;
    }

    int count = m_treeTable.getRowCount();
    for (int ii = 0; ii < count; ii++) {// iterator in visible tree-table rows
      // When the view is not visible, every row is treated as hidden, which dequeues all rows the
      // exceptions below do not keep.
      boolean isVisible = isViewVisible && HTableUtils.isRowVisible(m_treeTable, ii);

      Object obj = m_treeTable.getRowAt(ii);
      HardwareSioObject refreshable;
      if (obj instanceof HardwareTreeRow && ((HardwareTreeRow)obj).getSelectable() instanceof HardwareSioObject) {
        refreshable = (HardwareSioObject)((HardwareTreeRow)obj).getSelectable();
      } else {
        continue;
      }

      String statusParam;
      if (refreshable instanceof HardwareSioGtCommon) {
        statusParam = ((HardwareSioGtCommon)refreshable).getPropertyStatus();
      } else if (refreshable instanceof HardwareSioGt) {
        statusParam = ((HardwareSioGt)refreshable).getPropertyStatus();
      } else {
        continue;
      }

      ArrayList<String> props = refreshable.getPropertiesToRefresh();

      if (isVisible) {
        //add row to refresh
        if (!props.contains(statusParam)) {
          refreshable.addPropertyToRefresh(statusParam);
          sioTimerTask.addSerialObject(refreshable);
        }
      } else {
        //remove row from refresh
        if (props.contains(statusParam)) {
          refreshable.removePropertyToRefresh(statusParam);
        }

        //if selected or opened in the tabs don't remove it from the refresh queue
        boolean containsInOtherView = refreshable.equals(m_selection.getActiveSelectedObject()) ||
            refreshable.equals(m_projTab.getPropertiesView().getSelectable());
        if (!containsInOtherView || !m_autoRefreshButton.isSelected()) {
          refreshable.removeAllPropertiesToRefresh();
          sioTimerTask.removeSerialObject(refreshable);
        }
      }
    }
  }

  /**
   * Pushes asynchronous data changes into an existing row; an object without a row is ignored.
   */
  public void updateSelectable(Selectable sel)
  {
    final HardwareTreeRow row = (HardwareTreeRow)getRow(sel);
    if (row != null) {
      // Do the actual updates of data that changes asynchronously.
      ((HardwareTreeModel)m_treeTableModel).updateRow(row);
    }
  }


  @Override
  public Icon getIconForObject(Selectable obj)
  {
    boolean bIsClassicTarget;
    // The assignment inside the condition records whether the target is a classic target; when it
    // is not, the XVC type is tested next.
    if (obj != null &&
        ((bIsClassicTarget = (obj.getObjectType() == RDISelectableType.HW_TARGET)) ||
            (obj.getObjectType() == RDISelectableType.HW_TARGET_XVC))) {
      HardwareTarget target = (HardwareTarget)obj;
      ImageIcon targetIcon = bIsClassicTarget ? HIcon.HARDWARE_TARGET.getSmallIcon() :
          HIcon.HARDWARE_TARGET_XVC.getSmallIcon();
      // The target icon is overlaid with a small online or offline badge depending on whether the
      // target is opened.
      return target.isOpened() ?
          HIcon.createDoubleIcon(targetIcon, HIcon.TARGET_ONLINE.get8Icon()) :
          HIcon.createDoubleIcon(targetIcon, HIcon.TARGET_OFFLINE.get8Icon());
    }

    return super.getIconForObject(obj);
  }

  /**
   * Handles double-clicks on dashboard-capable objects; other objects do nothing here. IBERT cores
   * go to the link and scan flow. MIG, DDRMC and soft MC rows run the open-dashboard command, and
   * PCIe rows run the PCIe debugger command. Any other such object (ILA, VIO, device or monitor)
   * gets a new dashboard when none exists, the single existing one opened when there is one, and a
   * chooser popup when there are more.
   */
  @Override
  protected void doubleClick()
  {
    final Selectable sel = getSelectedObject();

    if (openDashboardOnDoubleClick(sel)) {
      if (sel instanceof HardwareIbert) {
        doubleClickIbertCore(m_projTab, sel);
      } else if (sel instanceof HardwareMig ||
          sel instanceof HardwareDdrMc || sel instanceof HardwareSoftMc) {
        CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
        // Each command runs only when its handler reports that it can run; otherwise the
        // double-click has no effect.
        if (commandHandler.canRunCommand()) {
          commandHandler.runCommand();
        }
      } else if (sel instanceof HardwarePCIe) {
        CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.HARDWARE_PCIE_DEBUGGER);
        if (commandHandler.canRunCommand()) {
          commandHandler.runCommand();
        }
      } else {
        Collection<HardwareDashboardView> views = ((ProgramDebugWorkspace)m_projTab.getWorkspace()).getHardwareDashboards(sel);
        if (views.isEmpty()) {
          CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.NEW_HARDWARE_DASHBOARD);
          if (commandHandler.canRunCommand()) {
            commandHandler.runCommand();
          }
        } else if (views.size() == 1) {
          CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD);
          if (commandHandler.canRunCommand()) {
            commandHandler.runCommand();
          }
        } else {
          // Put up menu to select from the current dashboards
          showDashboardPopup(m_projTab, views, m_treeTable);
        }
      } // if..else
    } // if dashboard
  }

  /**
   * Builds one menu item per dashboard, labelled with the view's title and shown without an icon.
   * It opens the popup at the mouse pointer, converted from screen coordinates to the parent's
   * coordinates.
   */
  public static void showDashboardPopup(final ProjectTab projTab, Collection<HardwareDashboardView> views, Component parent)
  {
    HPopupMenu popup = new HPopupMenu(PACommandNames.OPEN_HARDWARE_DASHBOARD.getCaption(true));
    for (HardwareDashboardView view : views) {
      HMenuItem item = new HMenuItem(view.getTitle(), HIcon.DASHBOARD, (HResource)null);
      item.setIcon(null);
      item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The dashboard is looked up by the event's action command, so that command must equal a
          // name that getHardwareDashboard recognises. If nothing is found, no view is activated.
          String dashboardName = e.getActionCommand();
          HardwareDashboardView dashboardView = ((ProgramDebugWorkspace)projTab.getWorkspace()).getHardwareDashboard(dashboardName);
          if (dashboardView != null) {
            projTab.getWorkspace().activateView(dashboardView);
          }
        }
      });
      popup.add(item);
    }

    // Bring up the menu
    Point cursorPoint = MouseInfo.getPointerInfo().getLocation();
    SwingUtilities.convertPointFromScreen(cursorPoint, parent);
    SwingUtils.showPopup(popup, parent, cursorPoint);
  }

  /**
   * The first step that applies wins. With no links, it offers link creation or a warning. With
   * links but an empty scans view, it offers scan or sweep creation or a warning. Otherwise it
   * plots the one scan directly, focuses an existing plots view, or opens the scan and sweep
   * chooser.
   */
  public void doubleClickIbertCore(ProjectTab projTab, Selectable sel)
  {
    if (HardwareSioManager.hasNoLinks()) {
      if (HardwareSioManager.canCreateLink()) {
        final CreateSioLinkScanSweepDialog dlg = new CreateSioLinkScanSweepDialog(projTab, "Create Serial I/O Links", true);
        dlg.showDialog();
      } else {
        final String msg = "This IBERT core has no links and cannot create any links.";
        HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), msg, "Invalid IBERT Core", JOptionPane.WARNING_MESSAGE);
      }
    } else if (projTab.getSioScansView().isEmpty()) {
      if (HardwareSioManager.canCreateScan()) {
        final CreateSioLinkScanSweepDialog dlg = new CreateSioLinkScanSweepDialog(projTab, "Create Serial I/O Scan or Sweep", false);
        dlg.showDialog();
      } else {
        final String msg = "This IBERT core has no scan nor sweep. Its link cannot create any scan or sweep.";
        HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), msg, "Invalid IBERT Link", JOptionPane.WARNING_MESSAGE);
      }
    } else {
      boolean bHasSioPlotsView = HardwareSioManager.hasSioScanPlotsView(projTab);
      final int scanCount = HardwareSioManager.getScanCount();
      final int sweepCount = HardwareSioManager.getSweepCount();
      // The direct plot needs no plots view, exactly one scan and no sweeps. If the program debug
      // tab is missing, control falls through to the checks below instead of returning.
      if (!bHasSioPlotsView && scanCount == 1 && sweepCount == 0) {
        //show the one and only one scan plot since there's no scan plot view thus
        //no dlg ask user to choose which scan/sweep to be plotted
        final ProgramDebugTab programDebugTab = m_projTab.getPlanAheadTab().getProgramDebugTab();
        if (programDebugTab != null) {
          HardwareSioScan oneAndOnlyScan = HardwareSioManager.getOneAndOnlyScan();
          if (oneAndOnlyScan != null && oneAndOnlyScan.isGoodScan()) {
            programDebugTab.getWorkspace().addSioScanPlotView(HardwareSioManager.getOneAndOnlyScan());
          } else {
            String msg = "There is only one scan. Either this scan has no scan data, scan is still running or it is not displayable.";
            HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), msg, "Invalid IBERT scan", JOptionPane.WARNING_MESSAGE);
          }
          return;
        }
      }
      // An existing plots view is focused only when there is exactly one scan or sweep in total;
      // for example, one sweep and no scans. Otherwise, for example with two scans, the chooser
      // dialog opens.
      if (bHasSioPlotsView && (scanCount + sweepCount == 1)) {//scan plot view exists
        HardwareSioManager.requestFocusOnSioScanPlotsView(m_projTab);
      } else {
        final OpenScanSweepPlotsDialog dlg = new OpenScanSweepPlotsDialog(projTab);
        dlg.showDialog();
      }
    }
  }

  @Override
  public void cleanup()
  {
    // The row reference is dropped before the base cleanup runs.
    m_currentRow = null;
    super.cleanup();
  }

  boolean openDashboardOnDoubleClick(final Selectable sel)
  {
    // A null selectable gives false. HBM, AXI, configuration memory, target, server and GT rows
    // are not listed, so their double-clicks keep the default expand behaviour.
    return sel instanceof HardwareIla ||
        sel instanceof HardwareVio ||
        sel instanceof HardwareDevice ||
        sel instanceof HardwareIbert ||
        sel instanceof HardwareSysMon ||
        sel instanceof HardwareMig ||
        sel instanceof HardwarePCIe || sel instanceof HardwareSoftMc ||
        sel instanceof HardwareDdrMc;
  }

  /**
   * Both left and right presses update m_currentRow, so the popup and the getters follow the last
   * row clicked with either button.
   */
  class HardwareTreeMouseListener extends MouseAdapter
  {
    @Override
    public void mousePressed(final MouseEvent me)
    {
      if (SwingUtilities.isRightMouseButton(me) || SwingUtilities.isLeftMouseButton(me)) {
        final int rowIndex = m_treeTable.rowAtPoint(me.getPoint());
        // The cast assumes the table holds only HardwareTreeRow rows.
        m_currentRow = (HardwareTreeRow)m_treeTable.getRowAt(rowIndex);
        // For MIG, make sure the dashboard is being kept up to date
        if (m_currentRow != null && m_currentRow.isMig()) {
          // Find the dashboard - if any - it should already exist
          HardwareMig mig = (HardwareMig)m_currentRow.getSelectable();
          ProgramDebugWorkspace workspace = (ProgramDebugWorkspace)m_projTab.getWorkspace();

          // If there is already a dashboard, activate it - it will check again if an update is needed
          MigDashboardView dashboardView = workspace.getMigDashboardView(mig);
          // Only an existing MIG dashboard is activated; a press never creates one.
          if (dashboardView != null) {
            workspace.activateView(dashboardView, false);
          }
        }
      }
    }
  }

  /**
   * Appends a type or cell suffix in parentheses to each name and then greys the parenthesised
   * text. For example, an ILA with an empty cell name shows "name (ILA)", and a soft MC with both
   * values set shows "name (intf) (cell)".
   */
  protected class HardwareNameColumnRenderer extends NameColumnRenderer
  {
    public HardwareNameColumnRenderer(AbstractSelectableTablePanel parent)
    {
      super(parent);
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                        int column)
    {
      super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

      // The renderer's row argument is a table row index, so the row is read from the table rather
      // than from the model.
      Row treeRow = m_treeTable.getRowAt(row);
      if (treeRow instanceof HardwareTreeRow) {
        HardwareTreeRow hardwareTreeRow = (HardwareTreeRow)treeRow;
        // Suffix each name item with its HW type or cell name
        if (hardwareTreeRow.isSysMon()) {
          setText(getText() + " (" + PAViews.SYSMON.getName() + ")");
        } else if (hardwareTreeRow.isIla()) {
          String cellName = ((HardwareIla)hardwareTreeRow.getSelectable()).getCellName();
          setText(getText() + " (" + (cellName.isEmpty() ? "ILA" : cellName) + ")");
        } else if (hardwareTreeRow.isVio()) {
          String cellName = ((HardwareVio)hardwareTreeRow.getSelectable()).getCellName();
          setText(getText() + " (" + (cellName.isEmpty() ? "VIO" : cellName) + ")");
        } else if (hardwareTreeRow.isAXI()) {
          String cellName = ((HardwareAxi)hardwareTreeRow.getSelectable()).getCellName();
          setText(getText() + " (" + cellName + ")");
        } else if (hardwareTreeRow.isIbert()) {
          String cellName = ((HardwareIbert)hardwareTreeRow.getSelectable()).getCellName();
          if (!cellName.isEmpty()) {
            setText(getText() + " (" + cellName + ")");
          }
        } else if (hardwareTreeRow.isMig()) {
          String cellName = ((HardwareMig)hardwareTreeRow.getSelectable()).getCellName();
          setText(getText() + " (" + cellName + ")");
        } else if (hardwareTreeRow.isHbm()) {
          String cellName = ((HardwareHbm)hardwareTreeRow.getSelectable()).getCellName();
          setText(getText() + " (" + (cellName.isEmpty() ? "HBM" : cellName) + ")");
        } else if (hardwareTreeRow.isHbmMc()) {
          String location = ((HardwareHbmMc)hardwareTreeRow.getSelectable()).getMCLocation();
          setText(getText() + " (" + (location.isEmpty() ? "HBM MC" : location) + ")");
        } else if (hardwareTreeRow.isDdrMc()) {
          final HardwareDdrMc ddrmc = (HardwareDdrMc)hardwareTreeRow.getSelectable();
          // An invalid DDRMC keeps its plain name. A valid one appends its memory type and
          // location, each only when that string is valid.
          if (!ddrmc.isInvalid()) {
            final String coreName = getText();
            final String memTypeName = ddrmc.getMemType();
            String MCLocName = "";
            String customName = coreName;
            final boolean hasMCLoc = ddrmc.hasMCLocation();
            if (Strings.isValid(memTypeName)) {
              customName += " (" + memTypeName + ")";
            }
            if (hasMCLoc) {
              MCLocName = ddrmc.getMCLocation();
              if (Strings.isValid(MCLocName)) {
                customName += " (" + MCLocName + ")";
              }
            }
            setText(customName);
          }
        } else if (hardwareTreeRow.isSoftMc()) {
          final String memIntfName = ((HardwareSoftMc)hardwareTreeRow.getSelectable()).getMemIntfName();
          final String cellName = ((HardwareSoftMc)hardwareTreeRow.getSelectable()).getCellName();
          String coreName = getText();
          if (Strings.isValid(memIntfName)) {
            coreName += " (" + memIntfName + ")";
          }
          if (Strings.isValid(cellName)) {
            coreName += " (" + cellName + ")";
          }
          setText(coreName);
        }

        // This is a separate test, not part of the else chain above, so a PCIe row gets its suffix
        // even after another suffix.
        if (hardwareTreeRow.isPCIe()) {
          setText(getText() + " (PCIe Debug)");
        }
        // set the gray color for renderer text in parentheses
        SwingUtils.setTextInParensGray(this);
      }
    }
  }

  /**
   * Draws a status icon for ILA, MIG, DDRMC, soft MC, HBM and HBM MC rows. m_observer repaints
   * cells showing the animated ILA buffering icon. m_observer2 is shared by every cell that shows
   * the animated running icon.
   */
  private class StatusColumnRenderer extends DefaultTableCellRenderer
  {
    private final ImageIcon m_gifIcon;
    private final ImageIcon m_runningIcon;
    private final HTableCellImageObserver m_observer;
    private final HTableCellImageObserver m_observer2;

    public StatusColumnRenderer()
    {
      m_gifIcon = HIcon.BUFFERING.getSmallIcon();
      m_runningIcon = HIcon.RUN_RUNNING_TABLE.getSmallIcon();
      m_observer = new HTableCellImageObserver(m_gifIcon);
      m_observer2 = new HTableCellImageObserver(m_runningIcon);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The renderer component is reused for every cell, so the icon, opacity and text colour are
      // reset before each row's state is applied.
      label.setIcon(null);
      // always set opaque
      label.setOpaque(true);
      label.setForeground(table.getForeground());

      // The cast assumes every row is a HardwareTreeRow.
      final HardwareTreeRow treeRow = (HardwareTreeRow)m_treeTable.getRowAt(row);
      // update the graphic based on the status of the core
      if (treeRow.isIla()) {
        HardwareIla ila = (HardwareIla)treeRow.getSelectable();
        ImageIcon icon = HIcon.EMPTY_BUFFER.getSmallIcon();
        // The gui.animateIcons setting chooses between the animated icon, whose cell is registered
        // with the observer, and a static one.
        boolean showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");
        if (ila.isRunningState()) {
          icon = showGif ? m_gifIcon : HIcon.BUFFERING_SIMPLE.getSmallIcon();
          // set up the observer so that the table repaints when the animated gif moves
          if (showGif) {
            m_observer.set(icon, table, row, column);
          }
        } else {
          if (ila.isFullState()) {
            icon = HIcon.FULL_BUFFER.getSmallIcon();
          }
          // When the ILA is not running, its cell is dropped from the observer. With animation
          // off, the observer is cleared completely.
          if (showGif) {
            m_observer.remove(column, row);
          } else {
            m_observer.clear();
          }
        }
        label.setIcon(icon);
      } else if (treeRow.isMig()) {
        HardwareMig mig = (HardwareMig)treeRow.getSelectable();
        ImageIcon icon = HIcon.EMPTY_BUFFER.getSmallIcon();
        boolean showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");
        // An invalid MIG replaces the cell text with "Invalid core" in red and keeps the
        // empty-buffer icon.
        if (!mig.isValidMig()) {
          label.setText("Invalid core");
          label.setForeground(Color.red);
        } else if (mig.isCalProgress()) {
          icon = showGif ? m_runningIcon : HIcon.RUN_RUNNING_TABLE.getSmallIcon();
          // set up the observer so that the table repaints when the animated gif moves
          if (showGif) {
            m_observer2.set(icon, table, row, column);
          }
        } else {
          if (mig.isPassStatus()) {
            icon = HIcon.LOCAL_SOURCE.getSmallIcon();
          } else if (mig.isFailedStatus()) {
            icon = HIcon.BREAKPOINT.getSmallIcon();
          } else if (mig.isOutOfDate() || !mig.isValidMig()) {
            label.setForeground(Color.red);
          }
          if (showGif) {
            m_observer2.remove(column, row);
          } else {
            m_observer2.clear();
          }
        }
        label.setIcon(icon);
      } else if (treeRow.isDdrMc() || treeRow.isSoftMc()) {
        HardwareCsMc ddrMc = (HardwareCsMc)treeRow.getSelectable();
        ImageIcon icon = HIcon.EMPTY_BUFFER.getSmallIcon();
        boolean showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");
        // Status 0 shows the pass icon; 1 or 2 show the breakpoint icon with red text; any other
        // value shows the grey LED.
        switch (ddrMc.getStatusEnum()) {
          case 0:
            icon = HIcon.LOCAL_SOURCE.getSmallIcon();
            break;
          case 1:
          case 2:
            icon = HIcon.BREAKPOINT.getSmallIcon();
            label.setForeground(Color.red);
            break;
          default:
            icon = HIcon.HARDWARE_VIO_LED_GRAY.getSmallIcon();
        }
        if (showGif) {
          m_observer2.remove(column, row);
        } else {
          m_observer2.clear();
        }
        label.setIcon(icon);
      } else if (treeRow.isHbm()) {
        HardwareHbm hbm = (HardwareHbm)treeRow.getSelectable();
        ImageIcon icon = HIcon.EMPTY_BUFFER.getSmallIcon();
        boolean showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");
        // Pass and fail are checked before calibration progress, so a status that passes those
        // tests never shows the running icon.
        if (hbm.isPassStatus()) {
          icon = HIcon.LOCAL_SOURCE.getSmallIcon();
        } else if (hbm.isFailedStatus()) {
          icon = HIcon.BREAKPOINT.getSmallIcon();
        } else if (hbm.isCalProgress()) {
          icon = showGif ? m_runningIcon : HIcon.RUN_RUNNING_TABLE.getSmallIcon();
          if (showGif) {
            m_observer2.set(icon, table, row, column);
          }
        } else {
          //dummy icon because there is nothing to infer from
          icon = HIcon.HARDWARE_VIO_LED_BLUE.getSmallIcon();
        }
        label.setIcon(icon);
      } else if (treeRow.isHbmMc()) {
        HardwareHbmMc hbmMc = (HardwareHbmMc)treeRow.getSelectable();
        String status = hbmMc.getCalStatus();
        ImageIcon icon;
        // The MC status string is tested with HardwareHbm's static helpers. A calibration in
        // progress always uses the animated icon and observer, whatever gui.animateIcons is set
        // to.
        if (HardwareHbm.isPassStatus(status)) {
          icon = HIcon.LOCAL_SOURCE.getSmallIcon();
        } else if (HardwareHbm.isFailedStatus(status)) {
          icon = HIcon.BREAKPOINT.getSmallIcon();
        } else if (HardwareHbm.isCalProgress(status)) {
          icon = m_runningIcon;
          m_observer2.set(icon, table, row, column);
        } else {
          //dummy icon because there is nothing to infer from
          icon = HIcon.HARDWARE_VIO_LED_BLUE.getSmallIcon();
        }
        label.setIcon(icon);
      }

      return label;
    }
  }
}
