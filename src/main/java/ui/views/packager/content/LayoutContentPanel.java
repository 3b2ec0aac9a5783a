/*
 * Runs the Layout step of the packager wizard: a split pane holds a layout tree on the left and a
 * live preview of the IP customization GUI on the right. initContentPanel rebuilds the preview by
 * deleting any earlier preview instance, asking IPMgr for a new one, and picking one of four
 * displays (preview, cannot-generate notice, error list, or a generate link). The m_lazyLoad flag
 * gates that rebuild. handleOnLoad sets the flag and queues initContentPanel on the event thread,
 * while Tcl events, finished commands and framework events clear the flag so the next handleOnLoad
 * reloads. The preview instance belongs to this panel and is deleted before each rebuild, on event
 * 286 and in cleanup.
 */
package ui.views.packager.content;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.cmd.CommandsProcessor;
import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.ComponentDefinitionFacets;
import ui.data.coregen.Facet;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.XPG_TopPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.widgets.EmptyContentPanel;
import ui.dlg.packager.wizards.GUIDesignWizard;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.PAViews;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Top;

/**
 * Receives both finished-command callbacks and Tcl events so that layout edits made elsewhere
 * refresh the preview; init registers it with both sources.
 */
@SuppressWarnings("serial")
public class LayoutContentPanel extends PackagerStepContentPanel implements CommandsProcessor.CommandListener, HTclEventListener {

    /**
     * Preview instance made by IPMgr.createPreviewIP, non-null only while a preview exists; every
     * place that drops it first calls deletePreviewIP unless a command is running or the project
     * is closing.
     */
    private IPInst m_ipInst = null;
    private IPMgr m_ipMgr;

    /**
     * Models and top panels built by getOptionsPanel; each call fills either the customizer pair
     * or the XPG pair, and old values are kept, so disableHandleFocusOutEvents checks the
     * customizer model first.
     */
    private XPG_JModel m_model = null;
    private HACGCJModel m_customizerModel = null;
    private HACGCTopPanel m_customizerTopPanel = null;
    private XPG_TopPanel m_xpeguaTopPanel = null;

    /**
     * When false, initContentPanel only revalidates. handleOnLoad and the busy timer set it to
     * true just before loading, and the flag stays true afterwards; event handlers reset it to
     * false so the next handleOnLoad passes its first test and reloads.
     */
    private boolean m_lazyLoad = false;
    /**
     * True only while initContentPanel builds the preview; commandFinished and
     * IPGUI_UPDATE_GUI_ELEMENT skip their reload while it is set, which keeps a rebuild from
     * starting inside another.
     */
    private boolean m_isLoading = false;

    /**
     * Created on first need when a Tcl command is busy; each firing retries the load on the event
     * thread.
     */
    private HSwingTimer m_commandBusyTimer;
    private GUICustomizationTreePanel m_layoutTreePanel;
    private HToolBar m_toolBar;
    private JPanel m_previewPanel;
    private JPanel m_treePanel;
    /**
     * Customizer page saved by disableHandleFocusOutEvents and reopened by getOptionsPanel, so a
     * rebuild keeps the user on the same page.
     */
    private String m_currentPageName;
    private JideSplitPane m_splitPane;
    /**
     * Sizes the tree panel to at least the visible tree area and its own minimum; it runs on every
     * resize of the tree's scroll pane.
     */
    private Runnable m_scrollPaneUpdater = null;

    public LayoutContentPanel(IpPackagerView wizardView) {
        // Ties this panel to the LAYOUT step of the wizard.
        super(wizardView, WizardView.LAYOUT);
    }

    @Override
    protected void init() {
        super.init();
        // The IP manager comes from the project of the owning tab; initContentPanel and the delete
        // paths all check it for null before use.
        m_ipMgr = m_parent.getProjectTab().getProject().getIPMgr();
        CommandsProcessor.sharedInstance().registerCommandListener(this);

        HTclEventBroker.sharedInstance().addListener(RDITclEventType.IPGUI_UPDATE_GUI_ELEMENT, null, this);

        m_treePanel = new JPanel(new BorderLayout());

        // The tree is added first and the preview second, so divider 0 set in updatePreviewIP sits
        // between them.
        m_splitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        m_splitPane.setShowGripper(true);
        m_splitPane.add(m_treePanel);

        m_previewPanel = new JPanel(new BorderLayout());
        m_splitPane.add(m_previewPanel);

        m_topPanel.setBorder(SwingUtils.createEmptyBorder(10,0,0, 0));
        m_topPanel.add(m_splitPane);
    }

    public HToolBar getToolBar() {
        return m_toolBar;
    }

    /**
     * Passing true clears m_lazyLoad first, so handleOnLoad reloads whatever the change status;
     * passing false only swaps the preview for a wait message and leaves the tree as it is.
     */
    public void showView(boolean showPanel) {
        if (showPanel) {
            enableLoad(false);
            handleOnLoad();
        } else {
            m_previewPanel.removeAll();
            m_previewPanel.add(new EmptyContentPanel(
                    new HLabel(
                            "Background task is being run. Please wait...")));
        }
    }

    @Override
    protected void addMessageBanner() {
        // Replaces only the preview area; the tree panel stays visible during the reload.
        m_previewPanel.removeAll();
        m_previewPanel.add(new EmptyContentPanel(
                new HLabel(
                        "IP Component is being reloaded. Please wait...")));
    }

    /**
     * Shown when no preview instance could be made and no errors came back. The link marks the
     * default user parameter as added, only if it is not already set, and then asks for the XGUI
     * files to be created.
     */
    protected void updatePreviewFirst() {
        // no IP GUI Layout
        String caption = "There is no GUI Layout.";
        String msg = HtmlUtils.convertToGray(caption);
        msg += HtmlUtils.createHyperLink("Generate GUI Layout", "empty");
        String tip = "Generate the IP GUI Layout.";
        InfoTextPane textPane =
                new InfoTextPane(PAResourceItoN.LayoutContentPanel_GENERATE_IP_GUI_LAYOUT);

        textPane.setText(msg);
        textPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only a click (ACTIVATED) acts; entering or leaving the link does nothing.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    /* If the default user parameter is not already added by
                     * you then only you should add it.*/
                    if (!getCurrentComponent().getDefaultUserParameterAdded()) {
                        IPComponentProperties.setDefaultUserParameterAdded(
                            getCurrentComponent(), true);
                    }
                    MiscCommands.createXguiFiles(getCurrentComponent(), "", 0, 0, "");
                }
            }
        });
        m_previewPanel.removeAll();
        m_previewPanel.add(new EmptyContentPanel(textPane), BorderLayout.CENTER);
    }

    /**
     * Shown when a preview instance exists but the component has no generated XGUI file or its
     * XGUI version is empty. The wording changes when IPServicesUtils reports the component came
     * from an older release.
     */
    protected void updatePreviewCannotGenerate() {
        String caption;
        String condition = "appears to have been hand edited";
        if(IPServicesUtils.createdFromOldRelease(getCurrentComponent())) {
                condition = "was created from a previous release";
        }
        caption = "Cannot auto-generate customization preview. \n\n" +
                  "The customization Tcl file " +
                  condition + " and is older than changes made to customization parameters. " +
                  "The preview will not be generated. The packager can regenerate a new customization Tcl file; " +
                  "however, any change previously made to this file will be overwritten.\n\n";
        String tip = "Cannot auto-generate customization preview. " +
                     "The customization Tcl file is older than changes made to customization parameters. " +
                     "The preview will not be generated. The packager can regenerate a new customization tcl " +
                     "file; however, any change previously made to this file will be overwritten.";
        final InfoTextPane infoPanel = new InfoTextPane(
            PAResourceItoN.LayoutContentPanel_CANNOT_AUTO_GENERATE_CUSTOMIZATION_PREVIEW);
        String msg = HtmlUtils.convertToGray(caption);

        msg += HtmlUtils.createHyperLink("Regenerate and overwrite", "empty");
        infoPanel.setText(msg);
        infoPanel.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    String methodName = "Hyperlink Selected";
                    HSystem.log(methodName + ": 'Regenerate and overwrite' ("
                            + infoPanel.getResource().getEnumName() + ")");

                    String msg = "OK to overwrite existing files?";
                    // The files are created only on YES; NO or closing the dialog leaves
                    // everything untouched.
                    int response = HOptionPane.showConfirmDialog(
                            m_parent.getTopLevelFrame(), msg,
                            "Confirm Overwrite", JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (response == JOptionPane.YES_OPTION) {
                        /* If the default user parameter is not already added by
                         * you then only you should add it.*/
                        if (!getCurrentComponent().getDefaultUserParameterAdded()) {
                            IPComponentProperties.setDefaultUserParameterAdded(
                                getCurrentComponent(), true);
                        }
                        MiscCommands.createXguiFiles(getCurrentComponent(), "", 0, 0, "");
                    }
                }
            }
        });
        EmptyContentPanel contentPanel = new EmptyContentPanel(infoPanel);

        m_previewPanel.removeAll();
        m_previewPanel.add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Lists each message on its own row with an error icon, so two errors fill rows 0 and 1. The
     * tree is hidden, and event 293 is fired with true for the current component.
     */
    protected void updatePreviewErrors (StringVector errors) {

        GridPanel errorInfoPanel = new GridPanel();
        int gridy = 0;
        StringIter iter = errors.createIter();
        while (iter.hasNext())
            errorInfoPanel.createLabel( 0, gridy++, iter.next(), HIcon.ERROR.getSmallIcon(), true);

        m_treePanel.setVisible(false);
        m_previewPanel.removeAll();
        m_previewPanel.add(errorInfoPanel, BorderLayout.CENTER);
        PAUtils.getProject().fireEvent(new HEvent(
                293, Boolean.valueOf(true), m_parent.getCurrentComponent()));

    }

    /**
     * The first call builds the toolbar, the tree and the resize handling; later calls only
     * replace the preview. When getOptionsPanel returns null the earlier preview content stays in
     * place.
     */
    protected void updatePreviewIP() {
        JScrollPane ipScrollPane;
        m_treePanel.setVisible(true);
        if (null == m_layoutTreePanel) {
            m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW,
                    m_parent.getProjectTab(), 0);
            m_layoutTreePanel = new GUICustomizationTreePanel(m_parent, this);
            m_scrollPaneUpdater = new Runnable() {
                @Override
                public void run() {
                    // For example, a visible area of 300x500 and a tree minimum of 350x200 give a
                    // preferred size of 350x500, so only horizontal scrolling appears.
                    Dimension dimSlave = m_layoutTreePanel.getMinimumSize();
                    Dimension dimMaster = m_treePanel.getSize();
                    int width = Math.max(dimMaster.width, dimSlave.width);
                    int height = Math.max(dimMaster.height, dimSlave.height);

                    m_layoutTreePanel.setPreferredSize(new Dimension(width, height));
                    m_layoutTreePanel.getScrollPane().revalidate();
                    m_layoutTreePanel.getScrollPane().repaint();
                }
            };
            m_layoutTreePanel.getScrollPane().addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    m_scrollPaneUpdater.run();
                }
            });
            m_treePanel.add(new HTitledPanel("Layout", m_toolBar, false, false), BorderLayout.NORTH);
            m_layoutTreePanel.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
            m_treePanel.setBorder(SwingUtils.createMatteBorder(0, 0, 0, 1, new Color(0xC1, 0xC1, 0xC1)));
            m_treePanel.add(m_layoutTreePanel, BorderLayout.CENTER);

            // Sets the divider once, at the tree panel's preferred width at build time; later
            // rebuilds keep whatever width the user has dragged to.
            m_splitPane.setDividerLocation(0, (int)m_treePanel.getPreferredSize().getWidth());
        }
        JComponent ipGuiPanel = getOptionsPanel();
        if (ipGuiPanel != null) {
            m_previewPanel.removeAll();
            // Scrollbars appear only when the GUI panel is larger than the preview area.
            ipScrollPane = new JScrollPane(ipGuiPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            ipScrollPane.setBorder(SwingUtils.createEmptyBorder());
            m_previewPanel.add(new HTitledPanel("Preview", ipScrollPane, false, false));
            m_previewPanel.setBorder(SwingUtils.createMatteBorder(0, 1, 0, 0, new Color(0xC1, 0xC1, 0xC1)));
        }
    }

    @Override
    public void initContentPanel() {
        if( getCurrentComponent() == null) {
            return;
        }
        if (!m_lazyLoad) {/* Nothing to do */
        } else if (HSystem.isCommandRunning()) {
            m_previewPanel.removeAll();
            m_previewPanel.add(new EmptyContentPanel(new HLabel("Tcl is currently executing another command. Preview could not be generated.")),BorderLayout.CENTER);
            // The retry sets the flag again before loading, because an event may have cleared it
            // while the timer was waiting.
            if (m_commandBusyTimer == null) {
                m_commandBusyTimer = new HSwingTimer(1000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        SwingUtilities.invokeLater(() -> {
                            enableLoad(true);
                            initContentPanel();
                        });
                    }
                }, true, false, "LayoutContentPanel_command_busy");
            } else if (m_commandBusyTimer.isRunning()) {
                m_commandBusyTimer.restart();
            } else {
                m_commandBusyTimer.start();
            }
        } else {
            // Loading now, so any pending busy retry is no longer needed.
            if (m_commandBusyTimer != null && m_commandBusyTimer.isRunning()) {
                m_commandBusyTimer.stop();
            }
            if (m_ipInst != null && m_ipMgr != null) {
                // Focus-out handling is switched off, and the customizer page saved, before the
                // old instance goes away. The reference is dropped even when a busy command stops
                // the deletion.
                disableHandleFocusOutEvents();
                if( !HSystem.isCommandRunning() )
                    m_ipMgr.deletePreviewIP(m_ipInst, true);
                m_ipInst = null;
            }
            boolean useIntermediateXguiFile = true;
            boolean showIpPreview = false;
            m_isLoading = true;
            StringVector errors = new StringVector();

            // A preview instance is only attempted when the component has a GUILAYOUT file group;
            // an exception leaves m_ipInst null, and errors keeps whatever was added before the
            // failure.
            if (m_ipMgr != null
                    && FileGroupUtils.contains(m_parent.getCurrentComponent().getAllFileGroup(),
                            FileGroupTypes.GUILAYOUT())) {
                try {
                    // In the memory-leak test mode no preview instance is created, so the display
                    // falls to the error list or the generate link.
                    if( HSystem.testMemoryLeakinIPP() )
                        m_ipInst = null;
                    else
                        m_ipInst = m_ipMgr.createPreviewIP(m_parent
                                .getCurrentComponent(), errors);
                } catch (Exception e) {
                    m_ipInst = null;
                    HSystem.debug(e, true);
                }
            }
            // For example, with an instance present but an empty XGUI version, showIpPreview stays
            // false and the next branch shows the cannot-generate notice.
            if (m_ipInst == null) {
                showIpPreview = false;
            } else if(getCurrentComponent().isXguiFileGenerated() && !getXguiVersion(getCurrentComponent()).isEmpty()) {  showIpPreview = true;
	    } else {
                showIpPreview = false;
            }
            // Display choice: instance with XGUI leads to the preview, instance without XGUI to
            // the cannot-generate notice, no instance with errors to the error list, and nothing
            // at all to the generate link.
            if (showIpPreview) {
                // Event 293 is fired with false here, while updatePreviewErrors fires it with
                // true.
                PAUtils.getProject().fireEvent(new HEvent(
                        293, Boolean.valueOf(false),
                        m_parent.getCurrentComponent()));
                updatePreviewIP();
            } else if (m_ipInst != null) {
                updatePreviewCannotGenerate();
            } else if (errors.size() > 0) {
                updatePreviewErrors(errors);
            } else {
                updatePreviewFirst();
            }
            m_isLoading = false;
        }
        revalidate();
    }

    /**
     * Reports false when the component has no GUI data.
     */
    public static boolean isGUIDataDirty(IPComponentDefinition component) {
        HACGCGuiData guiData = IPServicesUtils.getGuiData(component);
        if (guiData != null) {
            return guiData.isGuiDataDirty();
        }
        return false;
    }

    /**
     * Get the XGUI Version of the last file in the GUI layout file group,
     * or an empty string if there is none.
     *
     */
    private String getXguiVersion(IPComponentDefinition component) {
        FileGroup group = component
                .getFileGroup(FileGroupTypes.GUILAYOUT());
        String current_xgui_version = "";
        if (group != null) {
            for (IPFile file : group.getAllFile())
                current_xgui_version = file.getXguiVersion();
        }
        // The memory-leak test mode always reports an empty version, which keeps showIpPreview
        // false.
        if( HSystem.testMemoryLeakinIPP() )
            return "";
        return current_xgui_version;
    }

    /**
     * Prefers the customizer over the XPG top when the instance offers both. It returns null when
     * there is no instance, no manager, or neither object, and it returns a notice panel if
     * building throws.
     */
    private JComponent getOptionsPanel() {
        if (m_ipInst != null) {
            try {
                UserPreferences prefs = UserPreferences.sharedInstance();
                boolean isHideDisabledPins = prefs.getPreference(
                        "IPINST_HIDE_DISABLED_PINS", false);
                if (m_ipMgr != null && m_ipInst.getCustomizer() != null) {
                    // The IP component name parameter is set to the instance's own name and then
                    // enabled, so the preview shows the real instance name.
                    m_ipInst.getCustomizer().setParamValue(m_ipInst.getCustomizer().getIPComponentName(), m_ipInst.getIPName());
                    m_customizerModel = new HACGCJModel(HACGCCustomizer
                            .getCPtr(m_ipInst.getCustomizer()),
                            IPInst.getCPtr(m_ipInst), false);
                    m_customizerModel.setParamEnabled(m_customizerModel.getCustomizer().getIPComponentName(), true);
                    m_customizerTopPanel = new HACGCTopPanel(m_customizerModel, false);
                    m_customizerTopPanel.setHidingDisabledPins(isHideDisabledPins);
                    // Reopens the page saved before the last rebuild, if one was saved.
                    if (Strings.isValid(m_currentPageName)) {
                        m_customizerTopPanel.showPage(m_currentPageName);
                    }
                    return m_customizerTopPanel;
                } else if (m_ipMgr != null && m_ipInst.getXPGTop() != null) {
                    m_model = new XPG_JModel(XPG_Top.getCPtr(m_ipInst.getXPGTop()),
                            IPInst.getCPtr(m_ipInst));
                    m_model.setParamValue(m_model.getXPG_Top().getIPComponentName(), m_ipInst.getIPName());
                    m_model.setParamEnabled(m_model.getXPG_Top().getIPComponentName(), true);
                    m_xpeguaTopPanel = new XPG_TopPanel(m_model, false);
                    m_xpeguaTopPanel.setHidingDisabledPins(isHideDisabledPins);
                    return m_xpeguaTopPanel;
                }
            } catch (Exception e) {
                HSystem.debug(e, true);
                String txt = "There were errors trying to create the IP GUI Preview.";
                return new EmptyContentPanel(new HLabel(txt));
            }
        }
        return null;
    }

    private IPComponentDefinition getlatestComponentonDisk() {
        return null;
    }

    @Override
    public void handleOnLoad() {
        IPComponentDefinition currentCore = getlatestComponentonDisk();
        // Reloads when the panel is marked stale, when the bus-interface count differs from
        // currentCore, or when the integrity check reports a change to the project or the IP for
        // this step.
        if ( !m_lazyLoad ||
                ( currentCore != null && currentCore.getAllBusInterface().size() != getCurrentComponent().getAllBusInterface().size())
            || IntegrityCheckUtils.checkProjectAndIPChangeStatus(m_parent.getProjectTab().getProject(),
                    getCurrentComponent(), getWizardStep().getEngineWizardEnum())) {
            enableLoad(true);
            // Saves the customizer page and stops focus-out handling before the queued rebuild
            // replaces the models.
            disableHandleFocusOutEvents();

            // On load, initialize the panel. (which checks for change status)
            SwingUtilities.invokeLater(() -> {
                // Set again inside the queued task because events handled before it runs can clear
                // the flag.
                enableLoad(true);
                initContentPanel();
            });
        }
}

    /**
     * Clearing the flag marks the preview as stale; the next handleOnLoad then reloads.
     */
    void enableLoad(boolean enable) {
        m_lazyLoad = enable;
        if( enable == false ) {
            //Need to disable if we receive an event that a core change has happen.
            disableHandleFocusOutEvents();
        }
    }

    @Override
    public void commandStarted(String cmd) {
    }

    /** Reset the panels when the command is finished */
    @Override
    public void commandFinished(String cmd) {
        boolean update = false;
        if (Strings.isValid(cmd)) {
            if (cmd.contains("create_xgui_files")) {
                update = true;
            } else if (cmd.contains("merge_project_changes")) {
                update = true;
            }
        }
        if (update) {
            updateInfoContent();
            if (!m_isLoading) {
                enableLoad(false);
                handleOnLoad();
            }
        }
    }

    @Override
    public void sourcingTclFinished() {

    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        if( getCurrentComponent() == null) {
            return;
        }
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_CHANGE:
            // Only the after phase of a change to this component counts. A change to vendor,
            // library, name or version, or to any parameter, port, bus interface or port map,
            // marks the preview stale.
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                Facet objectFacet = packagerTclEvent.getObjectFacet();
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT
                    && objectFacet != null
                    && (objectFacet.equals(ComponentDefinitionFacets.getVENDOR())
                        || objectFacet.equals(ComponentDefinitionFacets.getLIBRARY())
                        || objectFacet.equals(ComponentDefinitionFacets.getNAME())
                        || objectFacet.equals(ComponentDefinitionFacets.getVERSION()))) {
                    enableLoad(false);
                } else
                if( packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP) {
                    enableLoad(false);
                }
                 // The tree is redrawn after any change that matches this component, not only
                 // after the types listed above.
                 if (m_layoutTreePanel != null && event.isAfter()) {
                     m_layoutTreePanel.reDrawTree();
                     m_layoutTreePanel.updateToolBar();
                 }
             }
             break;
        case PACKAGER_OBJECT_ADD:
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                if( packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                    ) {
                    enableLoad(false);
                }
                // Only added user parameters change the tree, so only they trigger a redraw.
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER
                        && m_layoutTreePanel != null && event.isAfter()) {
                    m_layoutTreePanel.reDrawTree();
                    m_layoutTreePanel.updateToolBar();
                }
            }
            break;
        case PACKAGER_OBJECT_DELETE:
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                if( packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP
                    || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                    ) {
                    enableLoad(false);
                }
                // Removes the tree entry by the deleted object's name before redrawing; unlike the
                // other cases there is no after-phase check.
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER
                            && m_layoutTreePanel != null) {
                    m_layoutTreePanel.removeGuiElementFromTree(packagerTclEvent.getObject().getName());
                    m_layoutTreePanel.reDrawTree();
                    m_layoutTreePanel.updateToolBar();
                }
            }
             break;
        case PACKAGER_COMPONENT_RESET:
	    // Marked stale in the before phase, ahead of the reset itself.
	    if (event.isBefore()){
		enableLoad(false);
	    }
            break;
        case IPGUI_UPDATE_GUI_ELEMENT:
		// Ignored until the tree exists, which is after the first successful preview.
		if(m_layoutTreePanel != null) {
                    m_layoutTreePanel.reDrawTree();
                    m_layoutTreePanel.updateToolBar();
		    if( !m_isLoading) {
			enableLoad(false);
		        handleOnLoad();
		}
            }
            break;
        default:
            break;
        }
        // Reached for every event whose component is set, whichever case ran.
        super.handleTclEvent(event);
    }

    /**
     * Prefers the customizer model, saving its current page; the XPG model is used only when no
     * customizer model was ever built.
     */
    private void disableHandleFocusOutEvents() {
        if (m_customizerModel != null) {
            m_customizerModel.disableHandleFocusOutEvents();
            if (m_customizerTopPanel != null) {
                m_currentPageName = m_customizerTopPanel.getCurrentPage();
            }
        } else if (m_model != null) {
            m_model.disableHandleFocusOutEvents();
        }
    }

    @Override
    public void handleEvent(HEvent event) {
        // Event 285 marks the preview stale when it comes from this class or from the GUI design
        // wizard; event 286 drops the preview instance.
        switch (event.getType()) {
        case 285:
            disableHandleFocusOutEvents();
            if( event.getSource() instanceof LayoutContentPanel ) {
                enableLoad(false);
            }
            if( event.getSource() instanceof GUIDesignWizard) {
	        enableLoad(false);
            }
            break;
        case 286:
            disableHandleFocusOutEvents();
            if (m_ipInst != null && m_ipMgr != null) {
                // Deletion through the manager is skipped while the project closes or a command
                // runs; the reference is dropped either way.
                if(!m_parent.getProjectTab().getProject().isClosing() && !HSystem.isCommandRunning() )
                    m_ipMgr.deletePreviewIP(m_ipInst, true);
                m_ipInst = null;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void cleanup() {
        if (m_commandBusyTimer != null) {
            m_commandBusyTimer.stop();
            m_commandBusyTimer = null;
        }
        CommandsProcessor.sharedInstance().unregisterCommandListener(this);
        disableHandleFocusOutEvents();
        m_topPanel.removeAll();
        if (m_ipInst != null && m_ipMgr != null) {
            // When the manager cannot be used because the project is closing or a command is
            // running, the instance's output folder is deleted straight from disk instead.
            if( !m_parent.getProjectTab().getProject().isClosing() && !HSystem.isCommandRunning() )
                m_ipMgr.deletePreviewIP(m_ipInst, true);
            else {
                File dir = new File(m_ipInst.getIPOutputDir(true));
                HFileUtils.deleteDir(dir);
            }
            m_ipInst = null;
        }
        if (m_layoutTreePanel != null) {
            m_layoutTreePanel.cleanup();
        }
        super.cleanup();
    }

}
