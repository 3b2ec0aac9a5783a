/*
 * Builds and runs a Swing internal frame that shows one waveform configuration, referenced by a
 * native pointer, and connects it to the Tcl event broker, the command processor, user preferences
 * and the docking workspace. The constructor creates a WaveformExecutive first, then the content
 * panel, event manager and menu manager, and then a toolbar whose navigation and marker buttons
 * send their clicks to the event manager. Setting up the options pane and loading preferences are
 * deferred to later turns of the Swing event queue. After actions, Tcl sourcing and updates, the
 * enabled state of each toolbar button is recomputed from the executive. A view can be paired with
 * a diff view, which is resynchronised through a coalescing timer after each update, and cleanup
 * tears everything down in a fixed order.
 */
package ui.views.waveform;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.shortcut.ShortcutEvent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.report.helper.FrankReport;
import ui.frank.util.FrankUtils;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.lookatme.LookAtMe;
import ui.utils.jide.lookatme.LookAtMeContainer;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.RDIViews;
import ui.views.View;
import ui.views.cmdhandler.waveform.WaveformFocusHandler;
import ui.views.waveform.dialog.ExportTransitionsDialog;
import ui.views.waveform.diff.WaveformDiffToolBarPanel;
import ui.views.waveform.editor.WaveformEditor;
import ui.views.waveform.event.WaveformEventMgr;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.menu.WaveformMenuMgr;
import ui.views.waveform.namevalue.WaveformNameFilterPanel;
import ui.views.waveform.namevalue.WaveformNameTree;
import ui.views.waveform.namevalue.WaveformValueList;
import ui.views.waveform.util.WaveformUtils;
import ui.waveform.IWaveformPrefsProvider;
import ui.waveform.WaveformPrefs;

/**
 * Internal frame that acts at once as its toolbar's action listener, a Tcl event listener, a
 * command listener, a zoom provider and a popup-preference holder. It reports every fit capability
 * as unavailable, and its fit methods do nothing.
 */
@SuppressWarnings("serial")
public class WaveformView extends HInternalFrame implements Printable, HEventListener,
    ActionListener, HTclEventListener, CommandsProcessor.CommandListener, ZoomSupport,
    FitMarkersSupport, FitSelectionSupport, FitHighlightSupport, SelectAreaSupport,
    LayerChangeListener, LookAtMe, HPopup.PopupPreference {
	/**
	 * Supplies an upload time stamp string. An instance is stored by setWaveformUploadTime and
	 * dropped when the waveform closes.
	 */
	public interface WaveformUploadTimeStamp {
	  String getTimeStamp();
	}
	
  // members
  public HToolBarButton m_addBtn;
  public HToolBarButton m_addMarkerBtn;
  /**
   * Where the add-probes popup was last placed, stored by setPopupLocation relative to this view's
   * top-left corner. It is null until the popup reports a location.
   */
  private Point m_addProbesLocation = null;
  /**
   * Last size reported by the add-probes popup; null until one is reported.
   */
  private Dimension m_addProbesSize = null;
  public HLabel m_autoReloadLabel;
  public HToolBarButton m_collapseAllBtn;
  public WaveformContentPanel m_contentPanel;
  public WaveformEventMgr m_eventMgr;
  public WaveformExecutive m_executive;
  public HToolBarButton m_expandAllBtn;
  private HToggleButton m_filterBtn;
  /**
   * Whether this view's own name filter is active. setIsFiltered combines it with the diff view's
   * flag to choose the filter icon.
   */
  private boolean m_isFiltered = false;
  public HToggleButton m_findBtn;
  public HToggleButton m_floatingRulerBtn;
  public HToolBarButton m_gotoCursorsBtn;
  public HToolBarButton m_gotoLastTimeBtn;
  public HToolBarButton m_gotoTime0Btn;
  /**
   * When true, cleanup asks the executive to close the wcfg before tearing the view down. Setting
   * it to false skips only that step.
   */
  public boolean m_isExecCloseOnCleanup = true;
  private boolean m_isHardwareView;
  /**
   * Starts false. The first updateWaveform call only sets it and returns, so real updates run from
   * the second call on.
   */
  private boolean m_isInitialized;
  private boolean m_isLookAtMe = false; // used for when a marker comes in view
                                        // and we want to draw the user
                                        // attention to it
  private boolean m_isPauseDiffTwoWaveforms;
  /**
   * Raised and lowered in pairs by setWaveformUpdating. Two nested true calls followed by one
   * false call leave it at 1, so isWaveformUpdating still reports true.
   */
  private int m_isWaveformUpdating = 0; // stack-level counter
  private JLayeredPane m_layeredPane;
  public WaveformMenuMgr m_menuMgr;
  private WaveformNameFilterPanel m_nameFilterPanel;
  public HToolBarButton m_nextMarkerBtn;
  public HToolBarButton m_nextTransitionBtn;
  public WaveformOptionsView m_optionsView;
  /**
   * Native pointer handed in by the constructor and kept for callers; nothing in this class reads
   * it.
   */
  public long m_parentCptr = 0;
  public HToolBarButton m_previousMarkerBtn;
  public HToolBarButton m_previousTransitionBtn;
  public HToolBarButton m_removeBtn;
  public HToolBarButton m_saveBtn;
  private HToggleButton m_settingsBtn;
  public HToggleButton m_snapToTransitionBtn;
  public long m_startUpdateTime;
  public HToolBarButton m_swapCursorsBtn;
  public HToolBarButton m_deleteAllMarkersBtn;
  public HToolBarButton m_deleteSelectedBtn;
  
  // members for diff waveform
  private WaveformView m_companionWaveform;
  private WaveformDiffToolBarPanel m_diffToolBarPanel;
  /**
   * Timer for the pending diff synchronisation. While it is non-null and running, a sync is
   * already queued, and further requests are folded into it.
   */
  private HSwingTimer m_diffTwoWaveformsTimer;
  /**
   * The other view being compared. A non-null value means diff mode, which is what hasDiffWaveform
   * tests.
   */
  public WaveformView m_diffWaveform;
  /**
   * Executive of m_diffWaveform, cached by setDiffWaveform so that toolbar state can consult the
   * transition data of both views.
   */
  public WaveformExecutive m_diffWaveformExecutive;
  public float m_diffWaveformTimeOffset;
  /**
   * True when setDiffWaveform was called with isSlave. isDiffSlaveWaveform combines it with the
   * identity of the partner view.
   */
  public boolean m_diffIsSlaveWaveform;
  private IWaveformPrefsProvider m_prefsProvider;
  public String m_diffWaveformTimeOffsetUnit = "s";
  public HToolBarButton m_unselectAllBtn;
  public HViewWithOptionsComponent m_viewWithOptionsComp;
  public WaveformUploadTimeStamp m_waveformUploadTime;
  /**
   * Native pointer to the wcfg this view shows; _init passes it to the WaveformExecutive.
   */
  public long m_wcfgCptr = 0;
  public AbstractButton m_zoomFitBtn;
  public AbstractButton m_zoomInBtn;
  public AbstractButton m_zoomOutBtn;

  /**
   * Shared by every view, so the OS font scaling warning is offered at most once per session.
   */
  private static boolean ms_showOSFontScalingWarning = true;
  /**
   * File name suffix that marks a flat wcfg; see isFlat.
   */
  public final static String FLAT_WCFG = "_flat.wcfg";

  // constructors
  public WaveformView(BaseTab base, long cptr, long parentCptr, boolean isHardwareView) {
    super(RDIViews.WAVEFORM, base);
    m_wcfgCptr = cptr;
    m_parentCptr = parentCptr;
    m_isHardwareView = isHardwareView;

    _init();
  }

  // accessors
  @Override
  public void actionPerformed(ActionEvent e) {

    // Events are ignored once the view is closed, because processCloseWaveform nulls the content
    // panel. Every other event goes to the editor first, and the command string then selects any
    // extra handling here.
    if (m_contentPanel == null || m_contentPanel.m_editor == null) {
      return;
    }

    m_contentPanel.m_editor.actionPerformed(e);

    String cmd = e.getActionCommand();
    // Events with no command still refresh the toolbar, so button enablement reflects whatever the
    // editor just did.
    if (!Strings.isValid(cmd)) {
      updateToolbar(); // could skip updateToolBarState() since
                       // updateToolbar() calls it
      return;
    }

    // handle search events
    if (cmd.equals("find")) {
      // Only a toggle button source opens or closes the search bar, and the button's new selection
      // decides which.
      if (e.getSource() instanceof HToggleButton) {
        if (m_findBtn.isSelected()) {
          showSearchBar();
        } else {
          closeSearchBar();
        }
      }
    } else if (cmd.equals(RDICommands.OPTIONS.getKey())) {
      // The options command flips the visibility of the options pane.
      m_viewWithOptionsComp.showOption(!m_viewWithOptionsComp.isOptionVisible());
    }

    updateToolbar();

  }

  public void addPanelAboveNameValue(JPanel panel) {
    m_contentPanel.m_nameValueToplevel.addPanelAboveNameValue(panel);
  }

  @Override
  public boolean canFitHighlight() {
    return false;
  }

  @Override
  public boolean canFitMarkers() {
    return false;
  }


  @Override
  public boolean canFitSelection() {
    return false;
  }

  public boolean canSaveConfiguration() {
    // set those at the location where they are used
    return true;
  }
  

  @Override
  public boolean canZoom() {
    return true; // internal frames are inherently zoomable
  }
  
  @Override
  public boolean canZoomIn() {
    // Needs the content panel, so it is valid only before processCloseWaveform releases it.
    return m_contentPanel.m_editor.canZoomIn();
  }

  @Override
  public boolean canZoomOut() {
    return m_contentPanel.m_editor.canZoomOut();
  }

  /**
   * Sets the frame title and the workspace title together, so one call renames the window
   * everywhere. When the view is not inside a dockable frame, it also updates the document
   * component and the nearest enclosing HDockableFrame directly, then refreshes the toolbar.
   */
  protected void changeTitle(String title) {
    setTitle(title); // single place to set the title for the whole Waveform
                     // window
    setWorkspaceTitle(title); // make certain DocumentComponent title follows

    if (getDockableFrame() == null) {
      // in case there is no dockable frame, we have to explicitly
      // update the document(component)

      if (m_baseTab == null) {
        // may be null during initialization
        return;
      }

      // A missing document component is only logged; the walk up the ancestors still runs
      // afterwards.
      DocumentComponent dc = m_baseTab.getWorkspace().getDocumentComponent(this);
      if (dc == null) {
        WaveformUtils.debug("ERROR: DOCUMENT COMPONENT IS NULL");
      } else {
        dc.setTitle(title);
      }
      
      Container c = getParent();
      // Walks up the parent chain and stops at the first HDockableFrame it finds. If there is
      // none, nothing else is retitled.
      while (c != null) {
        if (c instanceof HDockableFrame) {
          HDockableFrame dockableFrame = (HDockableFrame) c;
          dockableFrame.setTitle(title);
          break;
        }
        c = c.getParent();
      }
    }

    updateToolbar();
  }

  /**
   * Cleanup
   * <p>
   */
  @Override
  public void cleanup() {
    // Closes the diff view's internals first, and drops every diff and preference reference even
    // when the executive is already gone. This way a view whose waveform was already closed still
    // releases its partners.
    if (hasDiffWaveform()) {
      m_diffWaveform.processCloseWaveform();
    }

    if (m_prefsProvider != null) {
      m_prefsProvider.clearCurrentWaveformPrefs();
    }
    m_prefsProvider = null;
    m_diffWaveform = null;
    m_diffWaveformExecutive = null;
    m_companionWaveform = null;

    // processCloseWaveform nulls m_executive, so a second cleanup call, or one made after the wcfg
    // was closed, stops here.
    if (m_executive == null) {
      // If our waveform was closed, short-circuit this cleanup() call.
      return;
    }

    uninstallListeners();
    WaveformUtils.setDragAndDropSimulationObjectIDs(null);

    if (m_isExecCloseOnCleanup && !HSystem.isStopGui()) {
      // in stopGui mode the executive may already have been finalized,
      // so do not run operations that rely on it
      m_executive.closeWcfg(true);
    }

    // Tears down the executive, panels and managers. Afterwards m_executive is null, which isDead
    // then reports.
    processCloseWaveform();

    super.cleanup();

    WaveformUtils.debug("WaveformView cleanup");
  }

  /**
   * closeSearchBar
   */
  public void closeSearchBar() {
    m_contentPanel.closeSearchBar();
  }

  /**
   * Does nothing when the name tree is unavailable, for example after the content panel has been
   * released.
   */
  public void collapseAllNodes() {
    if (getNameTree() == null) {
      return;
    }

    getNameTree().collapseAll();
  }

  @Override
  public void commandFinished(String commandName) {
    // not needed by this command handler
  }


  @Override
  public void commandStarted(String commandName) {
    // not needed by this command handler
  }

  /**
   * Created on first request and reused afterwards, so the filter card and the popup menu items
   * work on the same panel instance.
   */
  public WaveformNameFilterPanel getNameFilterPanel() {
    if (m_nameFilterPanel == null) {
      m_nameFilterPanel = new WaveformNameFilterPanel(this, null);
    }
    return m_nameFilterPanel;
  }
  
  /**
   * createToolBar
   * <p>
   * 
   * @return HToolBar
   */
  protected HToolBar createToolBar() {
    // Registers the toolbar as a mode listener of the base tab; processCloseWaveform removes it
    // again. The content panel and event manager must already exist, because the editor adds its
    // own buttons here and most buttons forward their clicks to the event manager.
    m_toolBar = new HToolBar(RDIViews.WAVEFORM, this, m_baseTab);
    if (m_baseTab != null) {
      m_baseTab.addModeListener(m_toolBar);
    }

    // left toolbar for simulation
    m_toolBar.setOrientation(SwingConstants.VERTICAL);

    String tip = "Find";
    // The find toggle is handled by this view's actionPerformed, which opens or closes the search
    // bar.
    m_findBtn =
      m_toolBar.createBooleanButton("find", "Search",
          RDIResource.WaveformView_FIND, false);
    m_findBtn.setIcon(HIcon.FIND_IN_TEXT.getIcon());
    m_findBtn.addActionListener(this);
    m_toolBar.addSeparator();

    // The save-configuration button exists only outside standalone mode and outside Frank mode,
    // which is why later code null-checks m_saveBtn.
    if (!HSystem.isWaveformStandaloneMode()) {
      if (!HSystem.isFrankMode()) {
        m_saveBtn =
          (HToolBarButton) m_toolBar.createCommandButton(
            RDICommands.WAVEFORM_SAVE_CONFIGURATION, this, "_waveform_view");
      }
    }

    // The add and remove buttons are created only for hardware views. updateToolBarState shows or
    // hides them again from the same flag.
    if (isHardwareView()) {
      tip = "Add";
      m_addBtn = m_toolBar.createButton("new", tip, RDIResource.WaveformView_ADD);

      // Clicking add fires an HEvent built from the add button and this view through
      // WaveformUtils, rather than running a command directly.
      ActionListener sendEvt = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          HEvent evt = new HEvent(402, m_addBtn, WaveformView.this);
          WaveformUtils.fireEvent(evt);
        }
      };

      HToolBar.addActionListener(sendEvt, m_addBtn);

      tip = "Remove selected";
      m_removeBtn =
        _createToolBarButton(HIcon.REMOVE_ROW, tip, RDIResource.WaveformView_REMOVE_SELECTED);
      m_toolBar.addSeparator();
    }

    // Subclass hook that runs before the editor adds its zoom buttons; it is empty here.
    insertExtraToolbarBtns();

    // The editor creates the zoom buttons, and they are then looked up by key. updateToolBarState
    // enables each of them from the executive.
    m_contentPanel.m_editor.initToolbar(m_toolBar, false, true);
    m_zoomInBtn = m_toolBar.getButton("zoom_in");
    m_zoomOutBtn = m_toolBar.getButton("zoom_out");
    m_zoomFitBtn = m_toolBar.getButton("zoom_fit");

    if (HSystem.isFrankMode()) {
      m_collapseAllBtn =
        m_toolBar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), "Collapse All",
          RDIResource.WaveformView_COLLAPSE_ALL);
      m_expandAllBtn =
        m_toolBar.createButton("expand_all", HToolBar.getIcon("expand_all"), "Expand All",
          RDIResource.WaveformView_EXPAND_ALL);
    }

    m_unselectAllBtn =
      m_toolBar.createButton("unselect_all", HToolBar.getIcon("unselect_all"), "Unselect All",
        RDIResource.WaveformView_UNSELECT_ALL);
    
    // Zoom fit runs the executive's full zoom on a later turn of the event queue.
    m_zoomFitBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          m_executive.zoomFull();
        });
      }
    });

    // In diff mode, unselect all clears both compared views. The Hide and Show All Except popup
    // items click this button before they filter.
    m_unselectAllBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_executive.unselectAll();
        if (hasDiffWaveform()) {
          m_diffWaveformExecutive.unselectAll();
        }
      }
    });

    // The collapse and expand buttons exist only in Frank mode, hence the null checks.
    if (m_collapseAllBtn != null) {
      m_collapseAllBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_executive.collapseAll();
        }
      });
    }

    if (m_expandAllBtn != null) {
      m_expandAllBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_executive.expandAll();
        }
      });
    }

    m_toolBar.addSeparator();

    tip = "Waveform Options";

    // Cursor group
    tip = "Go to Cursor";
    // Each navigation and marker button is built through _createToolBarButton, so its clicks reach
    // the event manager's shared listener. updateToolBarState sets whether each one is enabled.
    m_gotoCursorsBtn =
      _createToolBarButton(HIcon.WAVEFORM_GO_TO_CURSOR, tip, RDIResource.WaveformView_GOTO_CURSOR);
    tip = "Go to Time 0";
    m_gotoTime0Btn =
      _createToolBarButton(HIcon.WAVEFORM_GOTO_TIME_0, tip, RDIResource.WaveformView_GOTO_TIME_0);
    tip = "Go to Last Time";
    m_gotoLastTimeBtn =
      _createToolBarButton(HIcon.WAVEFORM_GOTO_LAST_TIME, tip,
        RDIResource.WaveformView_GOTO_LAST_TIME);
    tip = "Previous Transition";
    m_previousTransitionBtn =
      _createToolBarButton(HIcon.WAVEFORM_PREVIOUS_TRANSITION, tip,
        RDIResource.WaveformView_PREVIOUS_TRANSITION);
    tip = "Next Transition";
    m_nextTransitionBtn =
      _createToolBarButton(HIcon.WAVEFORM_NEXT_TRANSITION, tip,
        RDIResource.WaveformView_NEXT_TRANSITION);
    m_toolBar.addSeparator();

    // Marker group
    tip = "Add Marker";
    m_addMarkerBtn =
      _createToolBarButton(HIcon.WAVEFORM_ADD_MARKER, tip, RDIResource.WaveformView_ADD_MARKER);

    tip = "Previous Marker";
    m_previousMarkerBtn =
      _createToolBarButton(HIcon.WAVEFORM_PREVIOUS_MARKER, tip,
        RDIResource.WaveformView_PREVIOUS_MARKER);

    tip = "Next Marker";
    m_nextMarkerBtn =
      _createToolBarButton(HIcon.WAVEFORM_NEXT_MARKER, tip, RDIResource.WaveformView_NEXT_MARKER);
    tip = "Delete All Markers";
    m_deleteAllMarkersBtn =
      _createToolBarButton(HIcon.WAVEFORM_DELETE_ALL_MARKERS, tip,
        RDIResource.WaveformView_DELETE_ALL_MARKERS);
    m_toolBar.addSeparator();

    tip = "Delete Selected";
    m_deleteSelectedBtn =
      _createToolBarButton(HIcon.WAVEFORM_DELETE_SELECTED, tip,
        RDIResource.WaveformView_DELETE_SELECTED);
    m_toolBar.addSeparator();

    // swap cursors
    tip = "Swap Cursors";
    m_swapCursorsBtn =
      _createToolBarButton(HIcon.WAVEFORM_SWAP_CURSORS, tip, RDIResource.WaveformView_SWAP_CURSORS);

    //
    // right toolbar
    //
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

    // Buttons created from here on come after the switch to horizontal orientation, so they go
    // into the right-hand bar.
    if (HSystem.isFrankMode()) {
      _addFrankModeToolBarButtons();
    }

    if (!HSystem.isFrankMode()) {
      // The settings and filter buttons share one options pane. If the filter is selected,
      // clicking settings only deselects it and keeps the pane open; otherwise the click toggles
      // the pane. setSelected does not fire action events, so the filter button's own listener
      // does not run.
      m_settingsBtn = m_toolBar.createSettingsToggleButton(!HSystem.isFrankMode());
      m_settingsBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          if (m_viewWithOptionsComp == null) {
            return;
          }

          notifySettingsButtonActionEvent();
          boolean isShowOption = !m_viewWithOptionsComp.isOptionVisible();
          if (m_filterBtn != null && m_filterBtn.isSelected()) {
            // close filter first
            m_filterBtn.setSelected(false);
            isShowOption = true;
          } else {
            // toggle the visibility of the options view
            m_viewWithOptionsComp.showOption(isShowOption);
          }

          if (isShowOption && HSystem.isFrankMode()) {
            // for Frank, make sure we've selected the right tab in the
            // options panel, when we choose to show the options
            SwingUtilities.invokeLater(() -> {
                m_optionsView.getTwoCardPanel().showFirstPanel();
            });
          }

        }
      });
    }


    // Registers the rename shortcut against the content panel.
    m_toolBar.createShortcut(RDICommands.WAVEFORM_RENAME_OBJECT, getContentPanel(),
      "_waveform_view");

    return m_toolBar;
  }

  /**
   * Stores this view's own flag, then ORs in the diff view's flag so that both filter buttons show
   * the same icon. For example, with this view unfiltered and the diff view filtered, both buttons
   * get the modified-filter icon while m_isFiltered stays false.
   */
  public void setIsFiltered(boolean isFiltered) {
    m_isFiltered = isFiltered;

    // the filter icon shows modified if either of the diffed waveforms is filtered
    if (m_diffWaveform != null) {
      isFiltered |= m_diffWaveform.m_isFiltered;
      if (m_diffWaveform.getFilterButton() != null) {
        m_diffWaveform.getFilterButton()
            .setIcon(isFiltered ? HIcon.MODIFIED_FILTER.getIcon() : HIcon.FILTER.getIcon());
      }
    }

    if (m_filterBtn != null) {
      m_filterBtn.setIcon(isFiltered ? HIcon.MODIFIED_FILTER.getIcon() : HIcon.FILTER.getIcon());
    }
  }

  /**
   * In Frank mode, adds the diff controls, then the hidden auto-reload label, then the filter
   * toggle to the right-hand bar.
   */
  private void _addFrankModeToolBarButtons() {
    // diff waveform controls
    _createDiffWaveformToolBarPanel();

    m_autoReloadLabel = _createAutoReloadLabel();

    m_filterBtn = m_toolBar.createFilterToggleButton(!HSystem.isFrankMode());
    m_filterBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The listener runs after the button has already changed state, so isSelected gives the
        // requested new state.
        if (m_viewWithOptionsComp == null) {
          return;
        }

        notifyFilterButtonActionEvent();

        boolean isFilterShowing = m_filterBtn.isSelected();
        
        // sync filter for diff (toggle only when needed)
        if (hasDiffWaveform()) {
          if (m_diffWaveform.m_filterBtn.isSelected() != isFilterShowing) {
            m_diffWaveform.m_filterBtn.doClick();
            
            if (isFilterShowing) {
              // the treetables may not be ready yet, so defer setting the
              // divider location to a later event
              SwingUtilities.invokeLater(() -> {
                // Both splitters are set to 200 so the two filter panes line up.
                m_viewWithOptionsComp.getSplitter().setDividerLocation(SwingConstants.VERTICAL, 200);
                m_diffWaveform.m_viewWithOptionsComp.getSplitter().setDividerLocation(SwingConstants.VERTICAL, 200);
              });
            }

          }
          
        } else if (m_companionWaveform != null) {
          // Without a diff view, the companion's filter is kept in step the same way.
          if (m_companionWaveform.m_filterBtn.isSelected() != isFilterShowing) {
            m_companionWaveform.m_filterBtn.doClick();
          }
        }
        
        // Mirrors the settings listener: if settings is open, it is deselected without firing and
        // the pane stays shown; otherwise the pane's visibility is toggled.
        boolean isShowOption = !m_viewWithOptionsComp.isOptionVisible();
        if (m_settingsBtn != null && m_settingsBtn.isSelected()) {
          // close settings first if needed
          m_settingsBtn.setSelected(false);
          isShowOption = true;
        } else {
          // toggle the visibility of the options view
          m_viewWithOptionsComp.showOption(isShowOption, true);
        }

        // When the pane is being hidden, the filter card is left as it is.
        if (!isShowOption) {
          // not showing
          return;
        }

        // if filter panel is just being created, this will put it in the panel
        // in the UI
        // if the panel was already created, this will just make sure it is showing
        // in the UI
        SwingUtilities.invokeLater(() -> {
          // Adding the shared filter panel again is harmless, because Swing's Container.add first
          // removes a component from its current parent.
          HPanel filterPanel = m_optionsView.getTwoCardPanel().getSecondPanel();
          m_nameFilterPanel = getNameFilterPanel();
          filterPanel.add(m_nameFilterPanel, BorderLayout.CENTER);
          m_optionsView.getTwoCardPanel().showSecondPanel();          
        });
      }
    });
  }

  public void expandSection() {
    if (getNameTree() == null) {
      return;
    }

    getNameTree().expandAll();
  }


  @Override
  public void fitHighlight() {
  }


  @Override
  public void fitMarkers() {
  }


  @Override
  public void fitSelection() {
  }

  public void fitViewableArea(Rectangle r) {
    m_contentPanel.m_editor.fitViewableArea(r, true);
  }



  public Point getAddProbesPopupLocation() {
    return m_addProbesLocation;
  }

  public Dimension getAddProbesPopupSize() {
    return m_addProbesSize;
  }

  /**
   * getContentPanel
   * <p>
   * 
   * @return WaveformContentPanel
   */
  public WaveformContentPanel getContentPanel() {
    return m_contentPanel;
  }

  /**
   * getDescription
   * <p>
   * 
   * @return String
   */
  public String getDescription() {
    return this.getTitle();
  }

  public String getDocumentTitle() {
    return "Waveform Viewer";
  }

  /**
   * getEditor
   * <p>
   * 
   * @return WaveformEditor
   */
  public WaveformEditor getEditor() {
    // Returns null once processCloseWaveform has released the content panel.
    return (m_contentPanel == null) ? null : m_contentPanel.m_editor;
  }

  /**
   * getEventMgr
   * <p>
   * 
   * @return WaveformEventMgr
   */
  public WaveformEventMgr getEventMgr() {
    return m_eventMgr;
  }

  public WaveformExecutive getExecutive() {
    return m_executive;
  }

  public HToggleButton getFilterButton() {
    return m_filterBtn;
  }

  public HToggleButton getFindButton() {
    return m_findBtn;
  }

  @Override
  public String getHelpKey() {
    return "waveform";
  }

  /**
   * getHorizontalScrollBar
   * <p>
   * 
   * @return JScrollBar
   */
  public JScrollBar getHorizontalScrollBar() {
    return (m_contentPanel == null) ? null : m_contentPanel.m_hsb;
  }

  public WaveformMenuMgr getMenuMgr() {
    return m_menuMgr;
  }

  /**
   * getNameTree
   * <p>
   * 
   * @return WaveformNameTree
   */
  public WaveformNameTree getNameTree() {

    // Returns null when either the content panel or its name/value area is missing, so callers
    // must check the result.
    return (m_contentPanel == null || m_contentPanel.m_nameValueToplevel == null) ? null
        : m_contentPanel.m_nameValueToplevel.getNameTree();
  }

  public JPanel getPanelAboveNameValue() {
    return m_contentPanel.m_nameValueToplevel.getPanelAboveNameValue();
  }

  public JScrollPane getScrollPane() {
    return m_contentPanel.m_scrollPane;
  }

  public Collection<Selectable> getSelectables() {
    // Needs the name tree to exist; unlike other callers, it does not check for null.
    return getNameTree().getSelectables();
  }

  public HToggleButton getSettingsButton() {
    return m_settingsBtn;
  }

  public WaveformDiffToolBarPanel getDiffToolBarPanel() {
    return m_diffToolBarPanel;
  }

  public WaveformView getCompanionWaveform() {
    return m_companionWaveform;
  }

  public void setCompanionWaveform(WaveformView companionWaveform) {
    m_companionWaveform = companionWaveform;
    
  }

  public WaveformView getDiffWaveform() {
    return m_diffWaveform;
  }

  /**
   * This class has no diffable waveforms; subclasses may return names. hasDiffableWaveforms needs
   * more than one.
   */
  public List<String> getDiffableWaveforms() {
    return Collections.emptyList();
  }

  /**
   * Needs at least two entries, so a single wcfg does not enable the compare link. With this
   * class's empty list the result is false.
   */
  public boolean hasDiffableWaveforms() {
    // returns true if we have more than one wcfg of interest
    return HCollectionUtils.isValid(getDiffableWaveforms()) && getDiffableWaveforms().size() > 1;
  }
  
  /**
   * 
   * @return the tool bar
   */
  public HToolBar getToolBar() {
    return m_toolBar;
  }
  
  /**
   * getValueList
   * <p>
   * 
   * @return WaveformValueList
   */
  public WaveformValueList getValueList() {
    return (m_contentPanel == null || m_contentPanel.m_nameValueToplevel == null) ? null
        : m_contentPanel.m_nameValueToplevel.getValueList();
  }

  /**
   * getVerticalScrollBar
   * <p>
   * 
   * @return JScrollBar
   */
  public JScrollBar getVerticalScrollBar() {
    return (m_contentPanel == null) ? null : m_contentPanel.m_vsb;
  }

  /**
   * getViewableArea
   * <p>
   * 
   * @return Rectangle
   */
  public Rectangle getViewableArea() {
    return m_contentPanel.m_editor.getViewableArea();
  }

  /**
   * getViewType
   * <p>
   * 
   * @return View
   */
  @Override
  public View getViewType() {
    return RDIViews.WAVEFORM;
  }

  @Override
  public void handleEvent(HEvent event) {
    // not handled by this view
  }
  

  @Override
  public void handleTclEvent(HTclEvent event) {

    // Tcl events that arrive after close, when the event manager is null, are dropped.
    if (m_eventMgr == null) {
      return;
    }

    m_eventMgr.processTclEvent(event);

  }

  public boolean hasDiffWaveform() {
    return (m_diffWaveform != null);
  }
  

  public void hideEditorToolTip() {
    getEditor().hideToolTip();
  }

  /* inserts additional menu options if not null
   * 
   */
  public HPopupMenu insertAdditionalMenus(HPopupMenu popupMenu, String selectedItem) {
    
    // Outside Frank mode, the given menu is returned untouched, and it may be null. Otherwise a
    // Show All item is prepared only when a filter panel already exists and has filters; checking
    // the field first avoids creating a panel just to test it.
    if (!HSystem.isFrankMode()) {
      return popupMenu;
    }
    
    HMenuItem clearFilterItem = null;
    if (m_nameFilterPanel != null && getNameFilterPanel().hasFilters()) {
      clearFilterItem = new HMenuItem("Show All", RDIResource.WaveformView_SHOW_ALL);
      clearFilterItem.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          getNameFilterPanel().clearFilters();
        }
      });
    }
    
    // There are three cases. With no selection and no filters, the menu is returned unchanged.
    // With no selection but active filters, only Show All is added. With a selection, Hide, Show
    // All Except, Hide All Except, Show All if filtered, and Export Signal are added.
    final ArrayList<Integer> selectedWaveformIds = getNameTree().getSelectedWaveformIds();
    if (clearFilterItem == null
        && !HCollectionUtils.isValid(selectedWaveformIds)) {
      // nothing selected and no filters, there is nothing to do
      return popupMenu;
    }
    
    // we will need a popup menu
    if (popupMenu == null) {
      // A new menu is created only when there is something to put in it.
      popupMenu = new HPopupMenu();
    }    
    
    if (!HCollectionUtils.isValid(selectedWaveformIds)) {
      if (clearFilterItem != null) {
        // add the clear filter item
        popupMenu.add(clearFilterItem);
      }
      
      return popupMenu;
    }

    JMenuItem hideMI = new HMenuItem(new AbstractAction("Hide") {
      public void actionPerformed(ActionEvent e) {
        // Uses the ids captured when the menu was built. Unselect all is clicked first, which also
        // clears the diff view's selection, before the paths are hidden.
        m_unselectAllBtn.doClick();
        getNameFilterPanel().hidePaths(selectedWaveformIds);
      }
    }, RDIResource.WaveformView_HIDE);

    popupMenu.add(hideMI);
    popupMenu.addSeparator();


    JMenuItem showAllExceptMI = new HMenuItem(new AbstractAction("Show All Except") {
      public void actionPerformed(ActionEvent e) {
        m_unselectAllBtn.doClick();
        getNameFilterPanel().showAllExcept(selectedWaveformIds);
      }
    }, RDIResource.WaveformView_SHOW_ALL_EXCEPT);

    popupMenu.add(showAllExceptMI);

    JMenuItem hideAllExceptMI = new HMenuItem(new AbstractAction("Hide All Except") {
      public void actionPerformed(ActionEvent e) {
        getNameFilterPanel().hideAllExcept(selectedWaveformIds);
      }
    }, RDIResource.WaveformView_HIDE_ALL_EXCEPT);

    popupMenu.add(hideAllExceptMI);

    if (clearFilterItem != null) {
      // add the clear filter item
      popupMenu.add(clearFilterItem);
    }    
    
    popupMenu.addSeparator();
    JMenuItem exportMenu = new HMenuItem(new AbstractAction("Export Signal ...") {
      public void actionPerformed(ActionEvent e) {
        // The export dialog reads the selected paths when it is clicked, not the ids captured when
        // the menu was built.
        ExportTransitionsDialog dlg =
            new ExportTransitionsDialog(WaveformView.this, WaveformView.this, 
                getNameTree().getAllSelectedPaths());
        dlg.showDialog();
      }
    }, RDIResource.WaveformView_EXPORT_SIGNAL);

    popupMenu.add(exportMenu);
    
    return popupMenu;
  }
  


  /**
   * Extension point called during toolbar creation; empty here.
   */
  public void insertExtraToolbarBtns() {}
  
  public void hideAllExcept(final ArrayList<Integer> waveformids) {
    getNameFilterPanel().hideAllExcept(waveformids);    
  }
  
  public ArrayList<String> getWaveformSignal(final int waveformId) {
    return getNameFilterPanel().getWaveformSignal(waveformId);
  }

  @Override
  protected boolean isBuffered() {
    // FIXME - see what is involved in implementing buffered image when it comes
    // to scrolling, etc.
    return false;
  }

  @Override
  public boolean isDead() {
    // A view counts as dead once its executive is gone, which processCloseWaveform causes. Every
    // deferred task in this class checks this before touching the view.
    return super.isDead() || (m_executive == null);
  }

  public boolean isHardwareView() {
    return m_isHardwareView;
  }

  @Override
  public boolean isLookAtMe() {
    return m_isLookAtMe;
  }
  
  public boolean isModified() {
    return m_executive.isModified();
  }

  public boolean isPauseDiffTwoWaveforms() {
    return m_isPauseDiffTwoWaveforms;
  }

  public boolean isSearchBarVisible() {
    return m_contentPanel.isSearchBarVisible();
  }

  public boolean isDiffSlaveWaveform(WaveformView view) {
    // True only when this view is in slave mode and the given view is its current diff partner.
    return (m_diffIsSlaveWaveform && m_diffWaveform == view);
  }

  public boolean isWaveformUpdating() {
    return m_isWaveformUpdating > 0;
  }

  @Override
  public void layerStateChanged(LayerChangeEvent e) {
  }
  

  /**
   * Empty hooks that subclasses can override to observe toolbar button actions. The settings and
   * filter listeners call theirs before acting.
   */
  public void notifyAddMarkerActionEvent() {}
  public void notifyFilterButtonActionEvent() {}
  public void notifyFloatingRulerActionEvent() {}
  public void notifyGotoCursorActionEvent() {}
  public void notifyGotoLastTimeActionEvent() {}
  public void notifyGotoTime0ActionEvent() {}
  public void notifyNextMarkerActionEvent() {}
  public void notifyNextTransitionActionEvent() {}
  public void notifyPreviousMarkerActionEvent() {}
  public void notifyRemoveAllMarkersActionEvent() {}
  public void notifyPreviousTransitionActionEvent() {}
  public void notifyRemoveActionEvent() {}
  public void notifySettingsButtonActionEvent() {}
  public void notifySnapToTransitionActionEvent() {}
  public void notifySwapCursorActionEvent() {}
  
  /**
   * @param isUpdateToolBarState
   * 
   */
  public void notifyUpdateWaveform(final boolean isUpdateToolBarState) {
    // Each update of this view schedules a sync of its diff partner.
    processUpdateDiffWaveform(isUpdateToolBarState);
  }
  
  @Override
  public int print(Graphics g, PageFormat pf, int pageIndex) {
    return 0;
  }

  /**
   * Releases what the view built, in a fixed order: executive, content panel, event manager, menu
   * manager, options view, then the base tab reference and all child components. It needs the
   * executive, panel and managers to be present; cleanup ensures this by returning early once
   * m_executive is null.
   */
  public void processCloseWaveform() {
    // remove look at me from container
    LookAtMeContainer.sharedInstance().unregisterComponent(this);

    // The updating counter is raised here and not lowered again, so a partner's sync timer sees
    // this view as updating and never syncs against it.
    setWaveformUpdating(true);

    if (m_baseTab != null) {
      m_baseTab.removeModeListener(m_toolBar);
    }

    m_executive.cleanup(true);
    m_executive = null;
    m_waveformUploadTime = null;

    m_contentPanel.cleanup();
    m_contentPanel = null;

    m_eventMgr.cleanup();
    m_eventMgr = null;

    m_menuMgr.cleanup();
    m_menuMgr = null;

    if (m_optionsView != null) {
      m_optionsView.cleanup();
      m_optionsView = null;
    }

    if (m_viewWithOptionsComp != null) {
      m_viewWithOptionsComp.cleanup();
    }
    m_viewWithOptionsComp = null;

    m_baseTab = null;

    removeAll();
  }


  /**
   * processEvent
   * <p>
   * 
   * @param e
   */
  @Override
  protected void processEvent(AWTEvent e) {
    // Runtime exceptions from event dispatch are logged through HSystem.debug and swallowed, so a
    // failing handler does not propagate out of this frame.
    try {
      super.processEvent(e);
    } catch (RuntimeException exp) {
      HSystem.debug(exp);
    }
  }

  /**
   * processKeyEvent
   * <p>
   * 
   * @param evt
   */
  @Override
  public void processKeyEvent(KeyEvent evt) {
    // nothing to implement for now
  }

  /**
   * Stores the two split-pane divider positions as user preferences. Skipped after close, when the
   * content panel is gone.
   */
  public void processSaveWaveform() {
    if (m_contentPanel == null) {
    	return;
    }

    // save UI config
    UserPreferences.sharedInstance().setPreference("WAVEFORM_SPLITPANE_DIVIDER_LOCATION",
      m_contentPanel.m_splitPane.getDividerLocation(0));

    UserPreferences.sharedInstance().setPreference(
        "WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION",
        m_contentPanel.m_nameValueToplevel.m_splitPane.getDividerLocation(0));
  }

  /**
   * update one waveform from another
   * 
   * @param isUpdateToolBarState whether to update the diff waveform's tool bar state
   */
  public void processUpdateDiffWaveform(final boolean isUpdateToolBarState) {
    // Does nothing outside diff mode or while paused. A running timer means a sync is already
    // queued, so further requests made meanwhile are folded into it.
    if (!hasDiffWaveform() || m_isPauseDiffTwoWaveforms) {
      return;
    }

    // we need the timer to make sure only one update operation is running now
    if (m_diffTwoWaveformsTimer != null && m_diffTwoWaveformsTimer.isRunning()) {
      return;
    }

    // The timer body keeps returning until neither view is updating. It then stops itself, clears
    // the field so the next request can start a new timer, and copies state to the diff view. For
    // example, if the partner is mid-update at the first tick, that tick returns and a later tick
    // performs the sync.
    m_diffTwoWaveformsTimer = new HSwingTimer(50, true,
        "Update Diff Waveform") {
      @Override
      public void timerActionPerformed() {
        try {
          if (hasDiffWaveform() == false || m_isPauseDiffTwoWaveforms) {
            // be extra safe to stop timer if no diff waveform, or diff 2
            // waveforms setting changed.
            m_diffTwoWaveformsTimer.stop();
            m_diffTwoWaveformsTimer = null;
          }

          if ((m_diffWaveform.isWaveformUpdating() || isWaveformUpdating())) {
            return;
          }

          m_diffTwoWaveformsTimer.stop();
          m_diffTwoWaveformsTimer = null;

          WaveformUtils.syncTwoWaveformStatesForDiff(WaveformView.this, m_diffWaveform, false,
            false);
          if (isUpdateToolBarState) {
            m_diffWaveform.updateToolBarState();
          }
        } 
        catch (Exception ex) {
          // swallow exception. Eg, datamodel already deleted.
        }
      }
    };
  }
  
  @Override
  public void refresh() {
  }
  
  /**
   * Returns true only when it actually selected the first node. With isCheckForSelectedItem, an
   * existing selection is kept and false is returned.
   */
  public boolean selectFirstTreeNode(boolean isCheckForSelectedItem) {
    if (getNameTree() == null) {
      return false;
    }

    // if there are selected items, we do not have to do anything
    if (isCheckForSelectedItem && getNameTree().hasSelectedItem()) {
      return false;
    }

    getNameTree().selectFirstNode();
    return true;
  }

  /**
   * @param val
   * 
   */
  @Override
  public void setLookAtMe(boolean val) {
    m_isLookAtMe = val;
  }

  /**
   * Setting either value cancels any queued sync. When not paused, a later update request starts a
   * fresh timer.
   */
  public void setPauseDiffTwoWaveforms(boolean isPauseDiff) {
    this.m_isPauseDiffTwoWaveforms = isPauseDiff;

    if (m_diffTwoWaveformsTimer != null) {
      m_diffTwoWaveformsTimer.stop();
    }
    m_diffTwoWaveformsTimer = null;
  }

  @Override
  public void setPopupDimension(Dimension dimension) {
    m_addProbesSize = dimension;
  }

  @Override
  public void setPopupLocation(Point point) {
    // Copies the screen point and converts it to coordinates relative to this view. For example, a
    // popup at screen (500, 300) with the view's corner at (100, 50) stores (400, 250). The view
    // must be showing, because getLocationOnScreen throws otherwise.
    m_addProbesLocation = new Point(point);
    m_addProbesLocation.translate(-getLocationOnScreen().x, -getLocationOnScreen().y);
  }


  /**
   * sets diff waveform
   * 
   * @param waveform
   * @param isSlave
   */
  public void setDiffWaveform(WaveformView waveform, final boolean isSlave) {
    m_diffWaveform = waveform;

    // Passing null leaves diff mode and clears the cached executive.
    m_diffWaveformExecutive = (m_diffWaveform != null) ? m_diffWaveform.m_executive : null;

    m_diffIsSlaveWaveform = isSlave;

    // make sure we update our filter buttons if the diff waveform is not null
    setIsFiltered(m_isFiltered);

    // In slave mode an open filter is closed now and reopened on a later turn, so the filter
    // listener runs again with the new diff partner in place.
    if (isSlave && hasDiffWaveform() && m_filterBtn.isSelected()) {
      // close the filter if we go into slave mode
      m_filterBtn.doClick();

      // and then reopen it, but this will get to the filter panel for the diff
      // waveform
      SwingUtilities.invokeLater(() -> {
          m_filterBtn.doClick();
      });
    }
  }

  public void setDiffWaveformTimeOffset(float diffTimeOffset, String unit) {
    m_diffWaveformTimeOffset = diffTimeOffset;
    m_diffWaveformTimeOffsetUnit = unit;
  }

  /**
   * Has no bounds check, so each false call must match an earlier true call.
   */
  public void setWaveformUpdating(boolean isWaveformUpdating) {
    if (isWaveformUpdating) {
      m_isWaveformUpdating++;
    } else {
      m_isWaveformUpdating--;
    }
  }

  public void setWaveformUploadTime(WaveformUploadTimeStamp timeStamp) {
    m_waveformUploadTime = timeStamp;
  }

  /**
   * showSearchBar
   */
  public void showSearchBar() {
    m_contentPanel.showSearchBar();

  }


  /**
   * TCL sourcing finished
   * 
   */
  @Override
  public void sourcingTclFinished() {
    SwingUtilities.invokeLater(() -> {
        // make sure the state is good since we have run some Tcl, and even things that are
        // typically unavailable could be true now
        if (isDead()) {
          return;
        }
  
        updateToolBarState();
    });
  }

  /**
   * toString
   * <p>
   * 
   * @return String
   */
  @Override
  public String toString() {
    String str = "";

    if (m_executive != null) {
      str = m_executive.toString();
    }

    return str;
  }

  public void uninstallListeners() {
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    UserPreferences.sharedInstance().removeEventListener(this);

    CommandsProcessor.sharedInstance().unregisterCommandListener(this);

    if (HSystem.isFrankMode()) {
      PlanAhead.sharedInstance().removeEventListener(this);
      FrankUtils.removeEventListenerFromProject(this);
    }
  }

  /**
   * Updates auto reloading label visibility
   * @param frankReport
   */
  protected void updateAutoReloadingLabel(FrankReport frankReport) {
    if (frankReport != null && m_autoReloadLabel != null) {
      m_autoReloadLabel.setVisible(frankReport.isAutoReloading());
    }
  }

  /**
   * A trailing asterisk marks unsaved changes. The title is rebuilt only when the shown name or
   * modified state differs from the executive's. For example, a shown title of top.wcfg* with the
   * executive reporting top.wcfg and unmodified becomes top.wcfg through changeTitle.
   */
  public void updateTitle() {
    String title = getTitle();
    boolean isModified = title.endsWith("*");
    if (isModified) {
      title = title.substring(0, title.length() - 1);
    }

    if (!title.equals(m_executive.getTitle()) || isModified != m_executive.isModified()) {
      title = m_executive.getTitle();
      if (m_executive.isModified()) {
        title += "*";
      }
      changeTitle(title);
    }
  }

  /**
   * updateToolbar
   * <p>
   */
  @Override
  public void updateToolbar() {
    // Skipped after close. Otherwise refreshes the editor's toolbar, then the shared toolbar, then
    // this view's button states, in that order.
    if (m_contentPanel == null) {
      return;
    }

    m_contentPanel.m_editor.updateToolbar();
    m_toolBar.updateToolbar();

    updateToolBarState();
  }

  /**
   * updateToolBarState
   * <p>
   * 
   * @return false if the view has no executive or tool bar
   */
  public boolean updateToolBarState() {
	  
    // Returns false and changes nothing once the view is closed or before the toolbar exists.
    if (m_executive == null || m_toolBar == null) {
      return false;
    }

    // The save button's enablement comes from the command handler registered for save
    // configuration; that handler must be a WaveformFocusHandler.
    WaveformFocusHandler handler = (m_baseTab != null) ? (WaveformFocusHandler) m_baseTab
        .findCommand(RDICommands.WAVEFORM_SAVE_CONFIGURATION) : null;
    WaveformView handlerWaveformView = null;

    // in case we dont have a focus owner yet when maximizing or undocking
    if (handler != null) {
      handlerWaveformView = handler.getWaveformView();
      if (handlerWaveformView == null) {
        // in this case, set focus owner to us
        handler.setWaveformView(this);
      }
    }


    // When the handler had no view, it points at this view only for the canRunCommand query and is
    // reset to null just below. The query then answers for this view without leaving it as the
    // focus owner.
    if (m_saveBtn != null) {
      m_saveBtn.setEnabled(handler != null && handler.canRunCommand());
    }

    // in case we dont have a focus owner yet when maximizing or undocking
    if (handler != null && handlerWaveformView == null) {
      // in this case, set it back to null
      handler.setWaveformView(null);
    }

    // Enable zoom in/out/fit buttons according to whether the executive
    // determines that they are enabled.
    m_zoomInBtn.setEnabled(m_executive.canZoomIn());
    m_zoomOutBtn.setEnabled(m_executive.canZoomOut());
    m_zoomFitBtn.setEnabled(m_executive.canZoomFit());

    // For now, enable the unselect all button by default.
    m_unselectAllBtn.setEnabled(true);
    

    // For now, enable the go to cursors default. We should really be checking
    // which cursor (s) have been set.
    m_gotoCursorsBtn.setEnabled(true);

    // Enable 'go to time 0' if not at time zero and 'go to last time' if not
    // already at last time.
    m_gotoTime0Btn.setEnabled(m_executive.canMoveStart());
    m_gotoLastTimeBtn.setEnabled(m_executive.canMoveEnd());

    // In diff mode, each transition button is enabled when either executive reports that it can
    // move.
    if (hasDiffWaveform()) {
      m_previousTransitionBtn.setEnabled(m_executive.canPreviousTransition()
          || m_diffWaveformExecutive.canPreviousTransition());
    } else {
      m_previousTransitionBtn.setEnabled(m_executive.canPreviousTransition());
    }

    if (hasDiffWaveform()) {
      m_nextTransitionBtn.setEnabled(m_executive.canNextTransition() || m_diffWaveformExecutive.canNextTransition());
    } else {
      m_nextTransitionBtn.setEnabled(m_executive.canNextTransition());
    }

    m_addMarkerBtn.setEnabled(m_executive.canAddMarker());
    m_previousMarkerBtn.setEnabled(m_executive.canPreviousMarker());

    // only enable delete all markers if we have markers to delete
    m_deleteAllMarkersBtn.setEnabled(m_executive.hasMarkers());
    m_deleteSelectedBtn.setEnabled(m_executive.hasWaveObjectSelection());

    m_nextMarkerBtn.setEnabled(m_executive.canNextMarker());
    m_swapCursorsBtn.setEnabled(m_executive.canSwapCursors());

    if (m_removeBtn != null) {
      m_removeBtn.setEnabled(m_executive.hasWaveObjectSelection());
    }

    // Hardware views show add and remove and hide save. Other views hide add and remove whenever
    // they exist.
    if (!isHardwareView()) {
      if (m_addBtn != null) {
        m_addBtn.setVisible(false);
      }
      if (m_removeBtn != null) {
        m_removeBtn.setVisible(false);
      }
    } else {
      if (m_addBtn != null) {
        m_addBtn.setVisible(true);
      }
      if (m_removeBtn != null) {
        m_removeBtn.setVisible(true);
      }
      if (m_saveBtn != null) {
        m_saveBtn.setVisible(false);
      }
    }

    m_contentPanel.updateSearchBar(false);

    return true;
  }

  /**
   * updateViewportSize
   * <p>
   */
  public void updateViewportSize() {
    if (m_eventMgr != null) {
      m_eventMgr.processViewportResizedEvent();
    }
  }

  /**
   * @param isUpdateToolBarState
   * @param isForceUpdate
   */
  public void updateWaveform(final boolean isUpdateToolBarState, final boolean isForceUpdate) {

    // The first call only marks the view initialized and returns. Later calls reload preferences
    // and refresh the content while the updating counter is raised, then sync the diff partner.
    if (!m_isInitialized) {
      m_isInitialized = true;
      return;
    }

    // The counter is raised around the refresh, so a partner's sync timer waits until the refresh
    // is done.
    setWaveformUpdating(true);

    m_executive.initPreferences();

    m_contentPanel.updateWaveform(isForceUpdate);

    setWaveformUpdating(false);

    if (isUpdateToolBarState) {
      updateToolBarState();
    }

    notifyUpdateWaveform(isUpdateToolBarState);    
  }

  /**
   * @param evt
   * 
   */
  protected void verticalBarPropertyChanged(PropertyChangeEvent evt) {
    // not handled for now
  }

  /**
   * viewActivated
   * <p>
   */
  @Override
  public void viewActivated() {
    // Activation is ignored in stop-GUI mode.
    if (HSystem.isStopGui()) {
      return;
    }
    super.viewActivated();
  }

  /**
   * viewClosed
   * <p>
   */
  @Override
  public void viewClosed() {
    super.viewClosed();
    
    // When the view was not in a dockable frame, the workspace's first waveform view is activated,
    // so another waveform takes the focus.
    if (getDockableFrame() == null) {
      BaseTab baseTab = m_baseTab;
      WaveformView wv = (baseTab != null) ? baseTab.getWorkspace().getFirstWaveformView() : null;
      if (wv != null) {
        baseTab.getWorkspace().activateView(wv);
      }
    }
  }

  /**
   * viewClosing
   * <p>
   */
  @Override
  public void viewClosing() {
    super.viewClosing();

    // In robot mode, while the file chooser is showing, the divider positions are not saved.
    if (HSystem.isRobotRunningMode() && HFileChooser.getFileChooser().isShowing()) {
      return;
    }

    processSaveWaveform();
  }

  @Override
  public void zoomArea() {
    // currently done as drag operation
  }

  /**
   * zoomFit
   * <p>
   */
  @Override
  public void zoomFit() {
    m_executive.zoomFull();
  }

  /**
   * zoomIn
   * <p>
   */
  @Override
  public void zoomIn() {
    // Each zoom step passes a step count of 1 to the executive.
    m_executive.zoomIn(1);
  }

  /**
   * zoomOut
   * <p>
   */
  @Override
  public void zoomOut() {
    m_executive.zoomOut(1);
  }

  /**
   * loadZoomSettings
   * <p>
   */
  public void loadZoomSettings() {
      m_executive.loadZoomSettings();
  }

  /**
   * Checks only the suffix: top_flat.wcfg is flat, top.wcfg is not, and null is never flat.
   */
  public static boolean isFlat(String wcfgFilename) {
  	return wcfgFilename != null && wcfgFilename.endsWith(FLAT_WCFG);
  }
  
  public boolean isFlat() {
  	return isFlat(getTitle());
  }



  // ------------------------------
  // External group preferences
  // ------------------------------
  
  public void setWaveformPrefsProvider(IWaveformPrefsProvider prefsProvider) {
    // External preferences are optional. The accessors below return null or false, or do nothing,
    // when no provider is set.
    this.m_prefsProvider = prefsProvider;
  }
  
  public WaveformPrefs getPrefs() {
    return m_prefsProvider != null ? m_prefsProvider.getCurrentWaveformPrefs() : null;
  }

  public WaveformPrefs getSavedPrefs() {
    return m_prefsProvider != null ? m_prefsProvider.getSavedWaveformPrefs() : null;
  }

  public void savePrefs() {
    if (m_prefsProvider != null) {
      m_prefsProvider.saveWaveformPrefs();
    }
  }

  public boolean canSavePrefs(boolean showMessage) {
    return m_prefsProvider != null && m_prefsProvider.canSaveWaveformPrefs(showMessage);
  }



  // ------------------------------
  // private methods
  // ------------------------------

  /**
   * createAutoReloadLabel
   * <p>
   * 
   * @return HLabel
   */
  private HLabel _createAutoReloadLabel() {
    // The icon follows the gui.animateIcons parameter. The label starts hidden, and the expansion
    // pushes it to the far end of the last command bar. updateAutoReloadingLabel shows it while a
    // report is auto-reloading.
    HIcon icon = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons") ?
                        HIcon.AUTO_RELOADING : HIcon.RUN_RUNNING_SIMPLE;
    HLabel m_autoReloadLabel = new HLabel("Reloading ...", icon.getLargeIcon());
    String txt = "Auto-reloading. Manual reload can be re-enabled via the Settings.";
    m_autoReloadLabel.setToolTipText(txt);
    m_autoReloadLabel.setVisible(false);
    m_toolBar.getLastCommandBar().addExpansion();
    m_toolBar.getLastCommandBar().add(m_autoReloadLabel);
    
    return m_autoReloadLabel;
  }

  private void _createDiffWaveformToolBarPanel() {    
  	// A 25-pixel strut sets the diff panel apart. Its compare link is enabled only when
  	// hasDiffableWaveforms reports at least two candidates.
  	m_toolBar.getCommandBar().add(Box.createHorizontalStrut(25));
    m_diffToolBarPanel = new WaveformDiffToolBarPanel(this);
    m_toolBar.getCommandBar().add(m_diffToolBarPanel);
    m_diffToolBarPanel.getCompareHyperlinkButton().setEnabled(hasDiffableWaveforms());
  }

  /**
   * _createToggleButton
   * <p>
   * 
   * @param icon
   * @param tipCaption
   * @param resource
   * @return HToggleButton
   */
  private HToggleButton _createToggleButton(HIcon icon, String tipCaption, HResource resource) {
    // Routes clicks the same way as _createToolBarButton, but for toggle buttons.
    HToggleButton btn = m_toolBar.createToggleButton(icon.getName(), icon, tipCaption, resource);
    btn.addActionListener(m_eventMgr.m_tbButtonActionListener);

    return btn;
  }

  /**
   * createToolBarButton
   * <p>
   * 
   * @param icon
   * @param tipCaption
   * @param resource
   * @return HToolBarButton
   */
  private HToolBarButton _createToolBarButton(HIcon icon, String tipCaption, HResource resource) {
    HToolBarButton btn = m_toolBar.createButton(icon.getName(), icon, tipCaption, resource);

    // the button is handled by the event manager, not by a TCL command
    btn.setRequiresTcl(false);

    // m_eventMgr must already exist when the toolbar is built, which _init ensures.
    btn.addActionListener(m_eventMgr.m_tbButtonActionListener);

    return btn;
  }

  /**
   * The order of steps matters. The executive is built first, because registering listeners needs
   * its native pointer and the title comes from it. The content panel and the event manager must
   * exist before createToolBar, which uses the editor and the event manager's button listener.
   */
  private void _init() {
    m_executive = new WaveformExecutive(this, m_wcfgCptr);

    _installListeners();

    // set title, add components
    setTitle(m_executive.getTitle());

    m_contentPanel = new WaveformContentPanel(this);
    m_eventMgr = new WaveformEventMgr(this);
    m_menuMgr = new WaveformMenuMgr(this);

    setLayout(new BorderLayout());
    // The content panel sits in the default layer of a layered pane until _installOptionsView
    // wraps it.
    m_layeredPane = new JLayeredPane();
    m_layeredPane.add(m_contentPanel, JLayeredPane.DEFAULT_LAYER);
    add(m_layeredPane, BorderLayout.CENTER);

    m_toolBar = createToolBar();
    add(m_toolBar, BorderLayout.NORTH);

    updateToolbar();

    // Focus given to the frame is passed on to the content panel.
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        m_contentPanel.requestFocusInWindow();
      }
    });

    // Set location of waveform preferences
    String preferencesFilePath = WaveformUtils.getWaveformPreferencesFilePath();
    if (Strings.isValid(preferencesFilePath)) {
      m_executive.setWaveformPreferencesFilePath(preferencesFilePath);
    }

    // While a Tcl file is being sourced, toolbar state and the options view are set up at once.
    // Otherwise they wait for a later turn of the event queue and are skipped if the view has died
    // meanwhile.
    if (HSystem.isSourcingTclFile()) {
      updateToolBarState();
      _installOptionsView();
    } else {
      // defer until the view is fully set up
      SwingUtilities.invokeLater(() -> {
          if (isDead()) {
            return;
          }

          updateToolBarState();
          _installOptionsView();
      });
    }

    // Preferences are loaded again on a later turn, guarded by isDead like every deferred task
    // here.
    SwingUtilities.invokeLater(() -> {
        if (isDead()) {
          return;
        }

        // ensures the time line items show properly
        m_executive.initPreferences();
    });

    // add shortcut target for find in files
    String findInFiles = "Find in files";
    String findInFilesActionMapKey = "find_in_files";
    // The find-in-files action is a no-op, so that shortcut does nothing while the focus is inside
    // this view.
    this.getActionMap().put(findInFilesActionMapKey, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // now do nothing for find in files (shortcut) within waveform view
      }
    });

    // Whenever the shortcut is reassigned, the new keystroke is bound to the no-op action for
    // descendants of this view.
    ShortcutTargetAdapter findInFilesTarget =
        new ShortcutTargetAdapter(findInFiles, findInFilesActionMapKey, this) {
          @Override
          public void shortcutChanged(ShortcutEvent e) {
            super.shortcutChanged(e);
            KeyStroke ks =
                HShortcutManager.sharedInstance().getAccelerator(findInFilesActionMapKey);
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks,
                findInFilesActionMapKey);
          }
        };

    HShortcutManager.sharedInstance().registerShortcutTarget(findInFilesTarget);
    
    // A static flag limits the font scaling warning to one showing per session, and it is cleared
    // before the dialog is built. The dialog appears on a later turn and is skipped if the view is
    // already dead. Regression and Frank modes never show it.
    if (!HSystem.isRegressionMode() && !HSystem.isFrankMode() && ms_showOSFontScalingWarning) {
      // only show this once per session
      if (SwingUtils.isOsFontScaling() && SwingUtils.getOsFontScaleFactor() < 100.0f) {
        // this is already not supported, let the user know
        ms_showOSFontScalingWarning = false;
        String tip = "OS font scaling is less than 100%. Vivado Simulator only supports 100% or higher. It is recommended to change the OS font scaling or set user defined scaling to 100% in the Vivado Settings: 'Display -> Scaling'\n\n\n";
        DontShowThisAgainDialog dlg =
            new DontShowThisAgainDialog(getTopLevelFrame(), 2, tip,
                "WAVEFORM_OS_FONT_SCALING_NOT_SUPPORTED", m_viewType.getTabTitle(), false, BaseDialog.OptionType.OK_OPTION, RDIResource.WaveformView_OS_FONT_SCALING_LESS_THAN_100_VIVADO);
        
        SwingUtilities.invokeLater(() -> {
           if (isDead()) {
              return;
            }
            dlg.showDialog();
        });
      }     
    }
  }

  private void _installListeners() {

    // User Preferences
    UserPreferences.sharedInstance().addEventListener(this);

    // TCL Events
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Every Tcl listener is keyed by the executive's pointer, so only events for this wcfg arrive.
    // uninstallListeners removes them all at once.
    long cptr = m_executive.getCPtr();

    broker.addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_UPDATE_COMMANDS, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_RENAME_COMMAND, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_UPDATE_TITLE, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_CLOSE_WCFG, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_MODEL_EVENT, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_DELAYED_MODEL_EVENT, cptr, this);
    broker.addListener(RDITclEventType.WAVEFORM_GLASSPANE, cptr, this);

    // command listener
    CommandsProcessor.sharedInstance().registerCommandListener(this);

    // Each docking edit later triggers a viewport resize through the event manager, unless the
    // view has died by then.
    if (getDockingManager() != null) {
      getDockingManager().addUndoableEditListener(new UndoableEditListener() {
        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
          SwingUtilities.invokeLater(() -> {
            // don't run reset to viewable area if the view has gone away
            if (isDead()) {
              return;
            }
            updateViewportSize();
          });
        }
      });
    }

    // In Frank mode the view also listens to the application and to the current project;
    // uninstallListeners removes both.
    if (HSystem.isFrankMode()) {
      PlanAhead.sharedInstance().addEventListener(this);
      FrankUtils.getProject().addEventListener(this);
    }
  }

  /**
   * Replaces the layered pane's layout and adds the options component. That component's view pane
   * is the existing content panel, and its options frame is a new WaveformOptionsView.
   */
  private void _installOptionsView() {
    JComponent contentPane = m_layeredPane;
    contentPane.setLayout(new BorderLayout());

    m_viewWithOptionsComp =
        new HViewWithOptionsComponent(new GridLayout(1, 1, 0, 0)) {
          @Override
          protected Component createViewPane() {
            return m_contentPanel;
          }

          @Override
          protected Component createViewWithOptionsDockableFrame() {
            // m_optionsView stays null until the options component asks for this frame, which is
            // why processCloseWaveform null-checks it.
            m_optionsView = new WaveformOptionsView(this, WaveformView.this);
            return m_optionsView;
          }
        };

    contentPane.add(m_viewWithOptionsComp);
  }
}
