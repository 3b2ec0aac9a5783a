/*
 * Hosts the NoC editor inside an internal frame: the constructor wraps the editor in a scroll
 * pane, a collapsible options split pane and a world-view overview, and puts a toolbar and a
 * stale-solution banner above them. Selection, highlight and preference events repaint the editor
 * and can fit the viewport to the selection. Tcl events track whether a NoC compile, ME compile or
 * design validation is running and, after floorplan or physical-block edits, schedule a delayed
 * background staleness check. Every Tcl event refreshes the editor graphics and the banner. Zoom
 * requests go to the editor, and cleanup detaches the listeners and releases the editor and world
 * view.
 */
package ui.views.noc;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.noc.NocExecutive;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.world.HWorldViewOverview;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.waveform.util.WaveformConstant;
import ui.views.world.PAWorldView;

public class NocView extends HInternalFrame implements HEventListener, ZoomSupport,
                                                     FitSelectionSupport, PanSelectionSupport, FitMarkersSupport, FitHighlightSupport,
                                                     SelectAreaSupport, WorldViewSupport, HTclEventListener, RSBSystem.UpdateListener
{

    // instance vars
    private Project             m_project;
    /**
     * Created first in the constructor and set to null by cleanup, so the deferred repaint queued
     * in the constructor has to check it for null.
     */
    private NocEditor           m_nocEditor;
    private ProjectTab          m_projTab;
    private JideScrollPane      m_scrollPane;
    private PAWorldView         m_worldView;
    private JLayeredPane        m_layeredPane;
    private OptionsViewSplitPane m_splitPane;
    private NocOptionsView      m_options;
    private HToggleButton       m_optionsBtn;
    /**
     * Set true when a NoC compile, ME compile or design validation start event arrives and false
     * on the matching end event; nothing else writes it.
     */
    private boolean             m_isNocCompileStarted = false;
    private HToggleButton       m_autoFitSelectionBtn;
    private StaleBanner         m_staleBanner;
    /**
     * Pending 10-second delay before a staleness check; replaced on each qualifying edit and set
     * to null once it hands off to the worker or on cleanup.
     */
    private HSwingTimer         m_checkStaleNocSolutionTimer;
    /**
     * Non-null from creation of the background staleness check until its finished callback, which
     * lets the timer code avoid arming a timer while a check is alive.
     */
    private HSwingWorker        m_checkStaleNocSolutionSwingWorker;

    public NocView(ProjectTab projTab)
    {
        super(PAViews.NOC_VIEW, projTab);

        m_project = projTab.getProject();
        m_projTab = projTab;
        m_nocEditor = new NocEditor(projTab, this);

        // Without an XGD there is nothing to show: cleanup unregisters what exists and the
        // constructor stops early, leaving the scroll pane, world view, toolbar and banner unset.
        if (!hasXgd())
        {
            cleanup();
            return;
        }

        m_nocEditor.setVisible(true);

        // The anonymous subclass names the scroll pane after the view type and removes its insets.
        m_scrollPane = new JideScrollPane(m_nocEditor)
        {
            public String getName()
            {
                return m_viewType.getName()+ "_scrollPane";
            }

            public Insets getInsets()
            {
                return WaveformConstant.EMPTY_INSETS;
            }
        };
        JViewport viewport = m_scrollPane.getViewport();
        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        viewport.setBackground(m_nocEditor.getBackgroundColor());
        m_scrollPane.setOpaque(false);

        m_layeredPane = new JLayeredPane();
        // The world view needs the scroll pane and layered pane to exist, and the editor is then
        // given that world view's overview, so these steps must stay in this order.
        m_worldView = new PAWorldView(m_projTab, this, m_nocEditor, m_scrollPane, m_layeredPane);

        m_nocEditor.setWorldViewOverview(m_worldView.getWorldViewOverview());

        m_layeredPane.setLayout(new BorderLayout());
        m_layeredPane.add(m_scrollPane);
        // Moves the scroll pane into an options split pane that becomes the layered pane's
        // content.
        _installOptionsView();

        setLayout(new BorderLayout());
        m_toolBar = createToolbar();
        // The banner must exist before updateStaleBanner runs at the end of the constructor.
        m_staleBanner = createStaleBanner();
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(m_toolBar, BorderLayout.NORTH);
        topPanel.add(m_staleBanner, BorderLayout.SOUTH);
        add(topPanel, BorderLayout.NORTH);
        add(m_layeredPane, BorderLayout.CENTER);

        SelectionMgr selection = m_projTab.getSelection();
        selection.addEventListener(this);
        PAHighlight highlight = m_projTab.getHighlight();
        highlight.addEventListener(this);

        // Runs on a later pass of the event queue; the null check covers a cleanup that runs
        // before the queued task.
        SwingUtilities.invokeLater(() -> {
            if (m_nocEditor != null)
                m_nocEditor.repaintAll();
        });

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // The watched Tcl events depend on the design kind: RSB designs listen for RSB NoC
        // compiles and system changes, while implementation-flow designs listen on the floorplan
        // for constraint, compile and physical-block events.
        if (m_projTab.getDesign().isRSB()) {
            broker.addListener(RDITclEventType.RSB_NOC_COMPILE, null, this);
            m_projTab.getDesign().getSystem().addListener(this);
        } else if (m_projTab.getDesign().isImplementationFlow()) {
            broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.NOC_COMPILE_STARTED, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.NOC_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.ME_COMPILE_STARTED, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.ME_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_projTab.getFloorplan(), this);
            broker.addListener(RDITclEventType.PHY_BLOCK_NEW, m_projTab.getFloorplan(), this);
        }

        // Project-level NoC support adds validation and block-model staleness events regardless of
        // the design kind.
        if (ParamMgr.isEnableNocProjectLevel()) {
            broker.addListener(RDITclEventType.VALIDATE_DESIGN, null, this);
            broker.addListener(RDITclEventType.BLOCK_MODEL_STALE, null, this);
        }

        UserPreferences.sharedInstance().addEventListener(this);
        // The banner starts hidden, so this call only changes it if the solution is already stale.
        updateStaleBanner();
    }

    public ProjectTab getProjectTab() { return m_projTab; }

    public boolean isNocCompileStarted()
    {
        return m_isNocCompileStarted;
    }
    
    public boolean hasXgd()
    {
        return m_nocEditor != null && m_nocEditor.hasXgd();
    }
    /**
     * Builds the toolbar and stores it and its auto-fit and options buttons in fields; toolbar
     * actions are forwarded to the editor. Implementation-flow designs get the compile button;
     * otherwise the validate button appears only when project-level NoC is enabled and this tab is
     * project level.
     */
    private HToolBar createToolbar()
    {
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_nocEditor.actionPerformed(e);
            }
        };

        m_toolBar = new HToolBar(PAViews.NOC_VIEW, listener, m_projTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        m_nocEditor.initToolbar(m_toolBar);

        // The prefs-backed toggle keeps its state under the same key that isAutoFitSelection falls
        // back to.
        m_autoFitSelectionBtn = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION, "AUTO_FIT_SELECTION_NOC_VIEW", false, false);

        m_toolBar.addSeparator();

        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        m_toolBar.addSeparator();
        
        if (m_projTab.getDesign().isImplementationFlow())
            m_toolBar.createCommandButton(PACommandNames.RUN_NOC_COMPILER, this, "_noc_view");
        else if (ParamMgr.isEnableNocProjectLevel() && m_projTab.isProjectLevel()) {
            m_toolBar.createCommandButton(PACommandNames.VALIDATE_NOC, this, "_noc_view");
        }

        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        // Toggles the options panel, which starts closed.
        m_optionsBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_splitPane != null)
                    m_splitPane.setOpened(!m_splitPane.isOpened());
            }
        });

        return m_toolBar;
    }

    private StaleBanner createStaleBanner() {
        m_staleBanner = new StaleBanner(false);
        m_staleBanner.setVisible(false);
        m_staleBanner.setType(StaleBanner.BannerType.WARNING);
        return m_staleBanner;
    }
    
    /**
     * Reads the toolbar button once it exists and otherwise the stored preference, which defaults
     * to false.
     */
    public boolean isAutoFitSelection()
    {
        return (m_autoFitSelectionBtn != null) ?
            m_autoFitSelectionBtn.isSelected() :
          UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_NOC_VIEW", false);
    }

    /**
     * Merges the bounds of all selected NoC objects and instances into one rectangle and fits the
     * editor to it; nothing happens when auto-fit is off, no selected object has one of those
     * types, or no rectangle results.
     */
    public void processAutoFitSelection() {
        if (isAutoFitSelection() && canFitSelection()) {
            Rectangle bounds = HGeometryUtils.getRectangleFromRects(getAllSelectedRects());
            if (bounds != null)
                m_nocEditor.fitViewableArea(bounds, true);
        }
    }

    /**
     * Collects editor bounds for selected objects of the five listed types; other selection types
     * are ignored, so canFitSelection is false when only they are selected.
     */
    private Collection<Rectangle> getAllSelectedRects() {
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
        final SelectableType[] selectableTypes = {RDISelectableType.NOC_COMPONENT, RDISelectableType.NOC_CHANNEL, RDISelectableType.NOC_PORT, RDISelectableType.NOC_TRAFFIC_INST,
                                                  RDISelectableType.INSTANCE};
        for (Selectable selectable : m_projTab.getSelection().findObjects(selectableTypes)) {
            rects.add(m_nocEditor.getBounds(selectable));
        }
        return rects;
    }

    private void _installOptionsView()
    {
        final JComponent contentPane = m_layeredPane;
        contentPane.setLayout(new BorderLayout());

        m_splitPane = new OptionsViewSplitPane(getBaseTab());
        m_splitPane.setInheritsPopupMenu(true);

        m_options = new NocOptionsView(m_splitPane, getBaseTab(), this);

        m_splitPane.setOptionViewPanels(m_options, m_scrollPane);
        m_splitPane.setOpened(false);

        contentPane.add(m_splitPane);
    }

    public void updateToolbar()
    {
        super.updateToolbar();

        // Keeps the overview in step whenever the toolbar is refreshed; m_worldView is null when
        // the constructor stopped early.
        worldViewRefresh();
    }

    public void worldViewRefresh()
    {
        if (m_worldView != null)
            m_worldView.refresh();
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        int status = Printable.NO_SUCH_PAGE;


        return status;
    }

    public NocEditor getEditor()
    {
        return m_nocEditor;
    }

    /**
     * Dispatches on numeric HEvent types; every handled type ends in a full repaint and other
     * types are ignored.
     */
    public void handleEvent(HEvent event)
    {
        switch (event.getType())
        {
            case 7:
                // Auto-fit is skipped when the selection came from this editor, either as the
                // event source or as the source of the running command, so selecting inside the
                // view does not move its viewport.
                if (event.getSource() != m_nocEditor && CommandsProcessor.sharedInstance().getSource() != m_nocEditor) {
                    processAutoFitSelection();
                }
                m_nocEditor.repaintAll();
                break;
            case 85:
            case 103:
                m_nocEditor.repaintAll();
                break;
            case 245:
                // For type 245 the event object is a preference name; only the theme preference
                // resynchronises the layer definitions from user preferences before the repaint.
                String prefName = (String) event.getObject();
                if (prefName.equals("ASSIGN THEME")) {
                    NocExecutive.syncLayerDefsFromUserPreferences(m_nocEditor.getXgd());
                }
                m_nocEditor.repaintAll();
                break;
            default:
                break;
        }
    }

    /**
     * Flag updates and the staleness timer are exclusive branches; whatever the event, the editor
     * graphics, the repaint and the banner are refreshed afterwards.
     */
    public void handleTclEvent( HTclEvent event )
    {
        HTclEvent.Type eventType = event.getType();

        if (eventType.equals(RDITclEventType.NOC_COMPILE_STARTED) ||
                eventType.equals(RDITclEventType.ME_COMPILE_STARTED) ||
                NocUtils.isValidateDesignStart(event))
        {
            m_isNocCompileStarted  = true;
        }
        else if (eventType.equals(RDITclEventType.NOC_COMPILE_FINISHED) ||
                    eventType.equals(RDITclEventType.ME_COMPILE_FINISHED) ||
                 NocUtils.isValidateDesignEnd(event))

        {
            m_isNocCompileStarted  = false;
        } else if ((eventType.equals(RDITclEventType.PHY_BLOCK_ADD_INST) ||
                    eventType.equals(RDITclEventType.PHY_BLOCK_DELETE) ||
                    eventType.equals(RDITclEventType.PHY_BLOCK_MODIFY) ||
                    eventType.equals(RDITclEventType.FLOORPLAN_MODIFY) ||
                    eventType.equals(RDITclEventType.PHY_BLOCK_NEW)) &&
                event.isAfter() && m_projTab != null && m_projTab.getFloorplan() != null) {
            // Only after-phase notifications of physical-block or floorplan edits schedule a
            // check, and only when a floorplan exists; location-constraint events just refresh.
            _startCheckStaleNocSolutionTimer();
        }

        m_nocEditor.updateGraphicsData();
        m_nocEditor.repaintAll();
        updateStaleBanner();
    }

    /**
     * Debounces staleness checks: each qualifying edit stops the pending timer and arms a new
     * 10-second one, so a burst of edits leads to one check. If a check worker is still alive, no
     * timer is armed and that edit schedules nothing more.
     */
    private void _startCheckStaleNocSolutionTimer()
    {
        if (m_checkStaleNocSolutionTimer != null)
        {
            m_checkStaleNocSolutionTimer.stop();
        }
        //If the check thread is still running, don't interrupt it. Just return.
        if(m_checkStaleNocSolutionSwingWorker != null && m_checkStaleNocSolutionSwingWorker.isAlive()) {
            return;
        }
        m_checkStaleNocSolutionTimer = new HSwingTimer(10000, true, true, "Check Stale NoC Solution") // 10 sec
        {
            public void timerActionPerformed()
            {
                // While a command, long task or critical worker is busy, this tick does nothing
                // and the timer stays in place; the first idle tick stops it, clears the field and
                // creates the worker.
                if(HSystem.isCommandRunning() || HSystem.isLongTaskRunning() || HSwingWorker.isCriticalThreadRunning()) {
                    return;
                } else {
                    stop();
                    m_checkStaleNocSolutionTimer = null;
                    _startCheckStaleNocSolutionThread();
                }
            } // end of timerActionPerformed
        };
    }

    /**
     * Skipped once the view is dead; the worker checks that again, along with the floorplan and
     * thread interruption, before calling checkStaleNocSolution(true).
     */
    private void _startCheckStaleNocSolutionThread() {
        if (isDead())
            return;

        m_checkStaleNocSolutionSwingWorker = new HSwingWorker("Check Stale NoC Solution Thread", true) {
            public Object construct() {
                if (m_isDead || m_projTab == null || m_projTab.getFloorplan() == null || Thread.currentThread().isInterrupted())
                    return null;

                m_projTab.getFloorplan().checkStaleNocSolution(true);
                return null;
            }
            public void finished() {
                // Clearing the field lets the next qualifying edit arm a timer again.
                m_checkStaleNocSolutionSwingWorker = null;
            }
            // Declared critical; the timer callback defers whenever
            // HSwingWorker.isCriticalThreadRunning reports true.
            protected boolean isCritical() {
                return true;
            }
        };
    }

    /**
     * The first matching mode decides: with project-level NoC enabled the solution is stale when
     * the design is not validated or the compiler still needs running; otherwise implementation
     * flow asks the floorplan, RSB is stale until its system is validated, and any other design is
     * never stale.
     */
    private boolean isNocSolutionStale() {
        if (ParamMgr.isEnableNocProjectLevel())
            return !m_projTab.getProject().getNocViewMgr().isDesignValidated(m_projTab.isProjectLevel()) ||
                   m_projTab.getProject().getNocViewMgr().userNeedsToInvokeNocCompiler(m_projTab.isProjectLevel());
        else if (m_projTab.getDesign().isImplementationFlow())
            return m_projTab.getFloorplan().isNocSolutionStale();
        else if (m_projTab.getDesign().isRSB())
            return !m_projTab.getDesign().getSystem().isValidated();
        else
            return false;
    }
    /**
     * Banner content is built only on the hidden-to-shown transition; while the banner stays
     * visible its text and actions are not rebuilt.
     */
    private void updateStaleBanner() {
        boolean isVisible = isNocSolutionStale();
        boolean curVisible = m_staleBanner.isVisible();

        //Nothing to do if the visibility doesn't change
        if (curVisible == isVisible) {
            return;
        }
        m_staleBanner.setVisible(isVisible);

        //Update the banner if visible is desired
        if (isVisible) {
            String tip = "Noc Solution Out of date";
            ArrayList<StaleAction> actions = new ArrayList<StaleAction>();
            StaleAction action = new StaleAction(NocUtils.getNocSolutionStaleBannerText(m_projTab), PAResourceItoN.NocView_NOC_SOLUTION_OUT_OF_DATE);
            actions.add(action);

            tip = "Update NoC Solution";
            String actionStr = NocUtils.getNocSolutionStaleBannerActionText(m_projTab);
            // The action runs the first applicable command: RSB validation, then the NoC compiler
            // for implementation flow, then NoC validation for project-level tabs; a missing or
            // currently unrunnable handler makes the click do nothing.
            action = new StaleAction(actionStr, new StaleActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (m_projTab.getDesign().isRSB()) {
                        CommandHandler handler = m_projTab.findCommand(PACommandNames.VALIDATE_RSB_DESIGN);
                        if (handler != null && handler.canRunCommand())
                            handler.runCommand();
                    } else if (m_projTab.getDesign().isImplementationFlow()) {
                        CommandHandler handler = m_projTab.findCommand(PACommandNames.RUN_NOC_COMPILER);
                        if (handler != null && handler.canRunCommand())
                            handler.runCommand();
                    } else if (ParamMgr.isEnableNocProjectLevel() && m_projTab.isProjectLevel()) {
                        CommandHandler handler = m_projTab.findCommand(PACommandNames.VALIDATE_NOC);
                        if (handler != null && handler.canRunCommand())
                            handler.runCommand();
                    }
                }
            }, PAResourceItoN.NocView_UPDATE_NOC_SOLUTION);
            actions.add(action);
            m_staleBanner.update(actions);
        }
    }
    /**
     * Only the after-change notification updates the banner, since the validated state is read
     * from the system once the change is done.
     */
    public void notifyRSBSystemChange(boolean isBefore) {
        if (!isBefore) {
            updateStaleBanner();
        }
    }
    public boolean canFitHighlight() {
        return false;
    }

    public void fitHighlight() {
    }

    public boolean canFitMarkers()
    {
        return false;
    }

    public void fitMarkers()
    {
    }

    /**
     * True when at least one selected object has one of the types collected by
     * getAllSelectedRects.
     */
    public boolean canFitSelection() {
        return getAllSelectedRects().size() > 0;
    }

    public void fitSelection() {
    }

    public boolean canPanSelection() { return false; }

    public void panSelection() {
    }

    public boolean hasWorldView()
    {
        return true;
    }

    public HWorldViewOverview getWorldViewOverview()
    {
        return m_worldView.getWorldViewOverview();
    }

    public boolean canZoomIn()
    {
        return true;
    }

    public boolean canZoomOut()
    {
        return true;
    }

    public boolean canZoom()
    {
        return true;
    }

    public void zoomIn()
    {
        m_nocEditor.zoomIn(null);
    }

    public void zoomOut()
    {
        m_nocEditor.zoomOut(null);
    }

    public void zoomFit()
    {
        m_nocEditor.zoomFit(true);
    }

    public void zoomArea()
    {
    }

    /**
     * Tolerates a partly built view, as when the constructor stops for lack of an XGD; the project
     * tab, editor and world view are each null-checked before use.
     */
    public void cleanup()
    {
        if (m_checkStaleNocSolutionTimer != null) {
            m_checkStaleNocSolutionTimer.stop();
        }
        m_checkStaleNocSolutionTimer = null;
        // Only the reference is dropped; a running worker is not cancelled, and its construct step
        // checks m_isDead before working.
        m_checkStaleNocSolutionSwingWorker = null;

        // Removes this view from every Tcl event it registered for, whichever design branch chose
        // them.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        UserPreferences.sharedInstance().removeEventListener(this);

        if (m_projTab != null && m_projTab.getDesign().isRSB())
            m_projTab.getDesign().getSystem().removeListener(this);

        SelectionMgr selection = (m_projTab != null) ? m_projTab.getSelection() : null;
        if (selection != null)
            selection.removeEventListener(this);

        PAHighlight highlight = (m_projTab != null) ? m_projTab.getHighlight() : null;
        if (highlight != null)
            highlight.removeEventListener(this);

        if (m_nocEditor != null)
            m_nocEditor.cleanup();
        if (m_worldView != null)
            m_worldView.cleanup();
        // Nulling these makes hasXgd return false and lets the deferred repaint from the
        // constructor skip.
        m_worldView = null;
        m_nocEditor = null;

        // Superclass cleanup runs last, after this view's listeners and children are released.
        super.cleanup();
    }

}
