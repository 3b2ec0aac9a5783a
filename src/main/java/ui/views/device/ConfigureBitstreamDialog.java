/*
 * Edits the bitstream and configuration properties of the current design in a dialog. The left
 * list holds one page per middle part of each BITSTREAM.<page>.<name> key. Each page holds titled
 * groups, whose category comes from the device's bitstream options, and the *_ORDER lists order
 * both pages and groups. Each property gets an editor widget and a reset button, and every change
 * goes through setProperty or resetProperty. The first change of a showing opens one command
 * group, which is finished on close and undone as a whole on Cancel. Tcl PROPERTY_SET and
 * CONFIG_MODES_CHANGE events for the floorplan bring the editors and the mode check boxes back in
 * line with the database, and the Configuration Modes page shows one thumbnail per mode with a
 * shared details popup that can print the mode diagram.
 */
package ui.views.device;

import com.jidesoft.swing.JideSplitPane;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;

import ui.cmd.CommandCommands;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.Floorplan;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.TclObject;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringList;
import ui.data.common.collection.StringVector;
import ui.data.device.bsoptions;
import ui.data.device.config.ConfigMode;
import ui.data.device.config.ConfigModeMgr;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.utils.toc.HFilteringTOC;
import ui.utils.toc.HFilteringTOC.FilterablePage;
import ui.views.FloorplanTab;
import ui.views.properties.tcl.TclDataProvider;

/***************************************************************
 *
 * Dialog Displayed for Bitstream Generation
 */
public class ConfigureBitstreamDialog extends BaseMsgDialog implements HTclEventListener {

    private static final String TITLE = "Edit Device Properties";
    /**
     * Listed property name that, like OTHER_MODE_KEY, makes handleTclEvent reselect the
     * configuration mode check boxes instead of syncing an editor.
     */
    private static final String MODE_KEY = "COMPATIBLE_CONFIG_MODES";
    /**
     * Property reset by Reset All and by the reset button on the Configuration Modes page; a
     * PROPERTY_SET event for it refreshes the mode check boxes.
     */
    private static final String OTHER_MODE_KEY = "CONFIG_MODE";
    /**
     * Enum property shown by m_persistCB; a stored value that fails Strings.isValid, or equals
     * "NO" in any case, means unchecked, and any other value means checked.
     */
    private static final String PERSIST_KEY = "BITSTREAM.CONFIG.PERSIST";
    /**
     * Created only by ConfigModesPanel, so it stays null when the Configuration Modes page is not
     * built; syncToDbValue checks for that before mirroring PERSIST_KEY.
     */
    private JCheckBox m_persistCB;
    /**
     * True from the first edit until endUndo, so all edits made while the dialog is showing land
     * in one command group that Cancel can undo in a single step.
     */
    private boolean m_undoStarted;
    /**
     * Set by handleTclEvent when any subscribed event arrives while the dialog is showing, not
     * only events caused by this dialog; onCancel undoes only when it is true, and closeDialog
     * clears it.
     */
    private boolean m_userMadeChanges = false;
    /**
     * Need-to-save state of the design when the dialog was built; onCancel clears the design's
     * dirty flag only when this was false.
     */
    private boolean m_isDesignModified = false;
    /**
     * Guard held while m_data writes or resets a value; a nested setProperty or resetProperty call
     * during that time does nothing, and closeDialog refuses to close.
     */
    private boolean m_isEditing = false;

    // field name "*_ORDER" used by BitstreamPropComparator
    private static List<String> PAGE_ORDER = Collections.unmodifiableList(Arrays.asList(
            "GENERAL",
            "CONFIG",
            "CONFIG MODES",
            "STARTUP",
            "ENCRYPTION",
            "READBACK"
    ));

    /**
     * Group order for the GENERAL page; the comparator finds it by appending "_ORDER" to the page
     * key, so renaming the field drops that page back to natural string order.
     */
    private static List<String> GENERAL_ORDER = Collections.unmodifiableList(Arrays.asList(
            "Bitstream Properties",
            "Analog Digital Convertor (XADC) Properties",
            "TimeStamp"
    ));

    /**
     * Group order for the CONFIG page; createTocModel also appends CONFIG_VOLTAGE and CFGBVS to
     * the "Configuration Setup" group when that group exists.
     */
    private static List<String> CONFIG_ORDER = Collections.unmodifiableList(Arrays.asList(
            "Configuration Setup",
            "BPI Configuration",
            "SPI Configuration",
            "MultiBoot Settings",
            "Configuration Pin Settings during User Mode",
            "Misc Settings",
            "User Settings"
    ));

    /**
     * Group order for the STARTUP page, looked up through BitstreamPropComparator("STARTUP").
     */
    private static List<String> STARTUP_ORDER = Collections.unmodifiableList(Arrays.asList(
            "General Settings",
            "Startup Sequence Settings"
    ));

    /**
     * Group order for the ENCRYPTION page; groups not listed here sort after these three in
     * natural order.
     */
    private static List<String> ENCRYPTION_ORDER = Collections.unmodifiableList(Arrays.asList(
            "Encryption Settings",
            "Key Settings",
            "Key Rolling Settings"
    ));

    /**
     * Group order for the READBACK page, which has one listed group.
     */
    private static List<String> READBACK_ORDER = Collections.unmodifiableList(Arrays.asList(
            "General Settings"
    ));

    /**
     * Source of the design, floorplan, device info and main window; the dialog only reads through
     * it.
     */
    private FloorplanTab m_fpTab;
    /**
     * HTML description pane of the details popup; created in ConfigModeDetailsDialog.createDetails
     * and refilled by setMode.
     */
    private HEditorPane m_description;
    /**
     * Holder of the diagram in the details popup; setMode empties it and adds the selected mode's
     * component.
     */
    private Container m_diagramContainer;
    /**
     * Table-of-contents list whose elements are the page components themselves, either an
     * HScrollPane around a FilterablePage or the bare Configuration Modes page; the renderer shows
     * each component's name.
     */
    private HList m_tocList;
    /**
     * Page shown when the list has no selection; it must exist before the first setSelectedIndex
     * call fires the selection listener.
     */
    private JLabel m_emptyPage;
    /**
     * Maps each property key to the component syncToDbValue updates: a combo box, a text field, a
     * check box, a spinner, or the text field inside a file chooser panel; keys without an entry
     * are never synced.
     */
    private Map<String, Component> m_propKeyToEditor;
    /**
     * Single details popup shared by all thumbnails; it exists only once ConfigModesPanel is
     * built, which is why closeDialog checks it for null.
     */
    private ConfigModeDetailsDialog m_popup;
    /**
     * Groups the check boxes of the non-JTAG modes so at most one is selected; null until the
     * Configuration Modes page is built, and handleTclEvent skips mode updates while it is null.
     */
    private ButtonGroup m_buttonGroup;
    /**
     * Gateway for reading, writing, resetting and describing design properties; all property edits
     * in this dialog go through it.
     */
    private TclDataProvider m_data;

    /**
     * Public constructor
     */
    public ConfigureBitstreamDialog(FloorplanTab floorplanTab) {
        super(floorplanTab.getTopLevelFrame(), TITLE);
        m_fpTab = floorplanTab;
        // The data provider and the editor map are set before createPanels, since createTocModel
        // and syncToDbValue read both while content is being built.
        m_data = new TclDataProvider(m_fpTab.getDesign());
        m_propKeyToEditor = new HashMap<String, Component>();
        // Asks for three base buttons; addReplyPanelButtons turns them into OK, Cancel and Help.
        setOptionType(OptionType.APPLY_OK_CLOSE_OPTION);
        createPanels();
        // Property changes on this floorplan reach handleTclEvent, which syncs the matching editor
        // or the mode check boxes.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROPERTY_SET, m_fpTab.getFloorplan(), this);
        // Config mode changes made anywhere, including by the thumbnails, are reflected by
        // reselecting the check box of the active non-JTAG mode.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CONFIG_MODES_CHANGE, m_fpTab.getFloorplan(), this);
        setPreferredSize(SwingUtils.scaleSize(850, 700));
        // Taken before any edit, so onCancel can tell whether the design was already dirty when
        // the dialog opened.
        m_isDesignModified = m_fpTab.getDesign().needToSaveDesign();
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // The repaint is queued until after the show event has been handled, so the first
                // full paint happens once the dialog is on screen.
                SwingUtilities.invokeLater(() ->
                        repaint()
                );
            }
        });
    }

    /**
     * Get dialog info text.
     *
     * @return info
     */
    @Override
    protected String getInfoText() {

        // Shown as the dialog's explanatory text; it promises that defaults are filled in, which
        // matches getDbVal falling back to spec defaults.
        String info = "Use this dialog to edit the programming and configuration " +
                "properties for your current design; default values are set automatically.";

        return info;
    }

    /**
     * Sets up the reply panel buttons: OK, Cancel, Reset All and Help.
     *
     * @param replyPanel the reply panel to add the button to
     */
    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        // The base class creates the OK, Apply and Close buttons first; their actions are then
        // replaced and the panel is relaid out below.
        super.addReplyPanelButtons(replyPanel);

        // fix OK button
        getOKButton().setAction(new AbstractAction() {
            {
                // Action values are set in an instance initializer of the anonymous action. OK
                // only closes, because each edit is already written to the design when it is made.
                putValue(Action.NAME, "OK");
                putValue(Action.SHORT_DESCRIPTION, "Dismiss Dialog");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_DISMISS_DIALOG));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // closeDialog finishes the open command group, so the edits stay and can be undone
                // later as one step.
                closeDialog();
            }
        });

        // fix Cancel button
        getApplyButton().setAction(new AbstractAction() {
            {
                // The Apply button is repurposed as Cancel; its label and tips come from the
                // values set here.
                putValue(Action.NAME, "Cancel");
                putValue(Action.SHORT_DESCRIPTION, "Cancel");
                String tip = "Cancel all changes made while dialog is showing";
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_CANCEL_ALL_CHANGES_MADE_WHILE_DIALOG));

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // onCancel undoes the command group for this showing before closing.
                onCancel();
            }
        });

        //force fix button for initial display
        m_userMadeChanges = false;
        // The flag is cleared and the repurposed Cancel button is enabled no matter what the base
        // class set. Clearing the preferred size lets the button size itself to the new label.
        getApplyButton().setEnabled(true);
        getApplyButton().setPreferredSize(null);
        getApplyButton().revalidate();
        getApplyButton().repaint();

        // add reset button
        Action reset = new AbstractAction() {
            {
                // Reset All returns every user-defined bitstream property, plus four related
                // properties, to its default, inside the same undo group as other edits.
                putValue(Action.NAME, "Reset All");
                putValue(Action.SHORT_DESCRIPTION, "Reset all properties");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_RESET_ALL_PROPERTIES));
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                // Runs under a ProgressDialog that cannot be cancelled and shows an indeterminate
                // bar; each step hops onto the event thread through HUtils.runOnEDT.
                LongTask resetTask = new LongTask() {
                    @Override
                    public String getTaskTitle() {
                        return "Reset";
                    }

                    @Override
                    public String getTaskInitialMessage() {
                        return "Reset";
                    }

                    @Override
                    public boolean canCancelTask() {
                        return false;
                    }

                    @Override
                    public void runTask() throws CommandFailedException {

                        Design d = m_fpTab.getDesign();
                        List<String> properties = new ArrayList<String>();
                        // The loop reads the list as soon as this returns, so the runnable must
                        // have finished by then for any property to be reset.
                        getProperties(d, properties);

                        // reset this page
                        for (String prop : properties) {
                            // Case-insensitive prefix test, so "BITSTREAM.GENERAL.X" and
                            // "bitstream.general.x" both qualify, while keys outside that
                            // namespace are left alone here.
                            if (prop.toLowerCase().startsWith("bitstream")) {
                                reset(d, prop);
                            }
                        }

                        // reset these ones too
                        reset(d, OTHER_MODE_KEY);
                        // These four keys sit outside the bitstream namespace but are edited in
                        // this dialog, so they are reset separately.
                        reset(d, PERSIST_KEY);
                        reset(d, "CONFIG_VOLTAGE");
                        reset(d, "CFGBVS");
                    }

                    // Fills the caller's list with every property name m_data reports for the
                    // design.
                    private void getProperties(final Design d, final List<String> properties) {
                        HUtils.runOnEDT(new Runnable() {
                            @Override
                            public void run() {
                                properties.addAll(m_data.getProperties(d));
                            }
                        });
                    }

                    // Resets a property only when m_data reports it as user-defined, so defaulted
                    // properties produce no command. resetProperty opens the undo group if needed,
                    // so Cancel can revert a Reset All.
                    private void reset(final Design d, final String prop) {
                        HUtils.runOnEDT(new Runnable() {
                            @Override
                            public void run() {
                                if (m_data.isUserDefined(d, prop)) {
                                    resetProperty(d, prop);
                                }
                            }
                        });
                    }

                    @Override
                    public void endTask(int state) {
                    }

                    @Override
                    public boolean isIndeterminate() {
                        // The number of properties is not known ahead, so no percentage is shown.
                        return true;
                    }

                    @Override
                    public boolean showProgressBarImmediately() {
                        return false;
                    }
                };
                // The task runs under this progress dialog; endTask does nothing when it finishes.
                new ProgressDialog(resetTask).startLongTask();
            }
        };

        // change close button to help
        getCloseButton().setAction(new AbstractAction() {

            {
                // The third button is renamed Help and opens the bitstream configuration property
                // guide instead of closing.
                putValue(Action.NAME, "Help");
                putValue(Action.SHORT_DESCRIPTION, "Launch Help Browser");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_LAUNCH_HELP_BROWSER));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                m_fpTab.getMainWindow().openBitconfigPropGuide();
            }
        });
        // The command string is set after the action so the button reports "Help" rather than the
        // base command.
        getCloseButton().setActionCommand("Help");

        // attach dismiss dialog action to escape key
        InputMap im = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Clears this input map and every parent in its chain, so no focused-window key binding
        // from the base dialog stays active; only the Escape binding added next remains.
        InputMap imap = im;
        while (imap != null) {
            imap.clear();
            imap = imap.getParent();
        }

        // Escape calls closeDialog, which keeps the edits just like OK, and does nothing while
        // m_isEditing is set.
        Action close = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        };
        im.put(KeyStroke.getKeyStroke("ESCAPE"), "close_dialog");
        getRootPane().getActionMap().put("close_dialog", close);

        // make sure all buttons line up
        replyPanel.setLayout(new BoxLayout(replyPanel, BoxLayout.X_AXIS));
        // Each spacer is 7 scaled units wide and 10 scaled units taller than the panel's current
        // preferred height, which sets the height of the button row.
        Dimension dim = new Dimension(
                SwingUtils.scaleSize(7f),
                replyPanel.getPreferredSize().height + SwingUtils.scaleSize(10f));

        // Children are inserted at fixed indices. Help moves to the front, the glue pushes Reset
        // All and the base panel's remaining buttons to the right, and the spacers at 9 and 11
        // land between those base buttons. Any change in the base panel's children shifts where
        // they land.
        replyPanel.add(Box.createRigidArea(dim), 0);
        replyPanel.add(getCloseButton(), 1);
        replyPanel.add(Box.createRigidArea(dim), 2);
        replyPanel.add(Box.createHorizontalGlue(), 3);
        replyPanel.add(Box.createRigidArea(dim), 4);
        replyPanel.add(new JButton(reset), 5);
        replyPanel.add(Box.createRigidArea(dim), 6);
        replyPanel.add(Box.createRigidArea(dim), 7);
        replyPanel.add(Box.createRigidArea(dim), 9);
        replyPanel.add(Box.createRigidArea(dim), 11);
    }

    /**
     * Undoes the changes made while the dialog was showing and closes it.
     */
    @Override
    public void onCancel() {
        // The group is finished first, so the undo that follows reverts every edit of this showing
        // as one command.
        endUndo();
        // Without an event seen while showing, nothing was changed, and an undo here would revert
        // an earlier unrelated command.
        if (m_userMadeChanges) {
            try {
                // A failed undo is ignored and the dialog still closes.
                CommandCommands.undo();
            } catch (CommandFailedException ignored) {
            }
        }
        closeDialog();
        // Restores the design's clean state only if it was clean when the dialog opened; a design
        // that was already dirty keeps its flag.
        if (!m_isDesignModified) {
            m_fpTab.getDesign().clearNeedToSaveDesign();
        }
    }

    /**
     * Create the action component to be displayed between the current anchor
     * component and the bottom button bar.
     *
     * @return the action component
     */
    @Override
    protected Component createActionContent() {

        String tip = "Toc List";
        // The table-of-contents list shows no tooltips and uses a fixed 3-pixel inset on every
        // side.
        m_tocList = new HList(PAResourceAtoD.ConfigureBitstreamDialog_TOC_LIST) {

            @Override
            public String getToolTipText(MouseEvent event) {
                return null;
            }

            @Override
            public Insets getInsets() {
                return new Insets(3, 3, 3, 3);
            }
        };

        // Every page is built once, when the model is created, and kept for the dialog's life.
        m_tocList.setModel(createTocModel());
        m_tocList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {

                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Each element is a page component, so its name, such as "Configuration" or
                // "Startup", becomes the list text.
                setText(((Component) value).getName());

                return this;
            }
        });

        m_tocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The filter field reports text changes through its "searchText" property; each change
        // re-highlights matches on every page.
        m_tocList.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("searchText".equals(evt.getPropertyName())) {

                    // When filtering leaves nothing selected, the first remaining item is selected
                    // so its content is shown.
                    if (m_tocList.getSelectedValue() == null && !m_tocList.getAllElements().isEmpty()) {
                        // I'm setting this to the first item here so that it selects the filtered values
                        m_tocList.setSelectedIndex(0);
                    }

                    for (Object o : m_tocList.getAllElements()) {
                        if (o instanceof HScrollPane) {
                            // Scrolled pages are unwrapped to reach the FilterablePage inside; the
                            // Configuration Modes page is already one.
                            o = ((HScrollPane) o).getViewport().getView();
                        }

                        // The cast requires every element, once unwrapped, to be a FilterablePage,
                        // which createTocModel ensures by building each page as one.
                        FilterablePage page = (FilterablePage) o;
                        page.updateMatches(m_tocList.getFilterField());
                    }

                }
            }
        });

        // Pairs the list with a content area; setContent swaps in the page for the selected entry.
        final HFilteringTOC filterPanels = new HFilteringTOC(m_tocList, m_tocList.getResource());
        filterPanels.setTOCPreferredSize(SwingUtils.scaleSize(150, 700));
        filterPanels.setContentContainerPreferredSize(SwingUtils.scaleSize(new Dimension(600, 600)));

        // Matches are refreshed on every selection event, but the page is swapped only on the
        // final, non-adjusting event.
        m_tocList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                for (Object o : m_tocList.getAllElements()) {
                    if (o instanceof HScrollPane) {
                        o = ((HScrollPane) o).getViewport().getView();
                    }

                    FilterablePage page = (FilterablePage) o;
                    page.updateMatches(m_tocList.getFilterField());
                }

                if (!e.getValueIsAdjusting()) {
                    Object value = m_tocList.getSelectedValue();
                    // A null selection, such as after filtering hides everything, shows the
                    // placeholder label.
                    Component comp = value instanceof Component ? (Component) value : m_emptyPage;
                    filterPanels.setContent(comp);

                    // Finds the FilterablePage whether it was added directly or inside a scroll
                    // pane, so the first match can be scrolled into view.
                    if ((comp instanceof FilterablePage) || ((comp instanceof HScrollPane) && (((HScrollPane) comp).getViewport().getView() instanceof FilterablePage))) {
                        FilterablePage page = (FilterablePage) ((comp instanceof FilterablePage) ? comp : ((HScrollPane) comp).getViewport().getView());
                        if (!page.getMatches().isEmpty()) {
                            Component match = (Component) page.getMatches().get(0);
                            // Match bounds are converted into the page's coordinates before
                            // scrolling, so matches inside nested group panels are reached.
                            Rectangle bounds = SwingUtilities.convertRectangle(match, match.getBounds(), page);
                            page.scrollRectToVisible(bounds);
                        }
                    }
                }
            }
        });

        // Created before setSelectedIndex(0) below, because that call fires the listener, which
        // may need the placeholder.
        m_emptyPage = new HLabel("Select item in left panel to edit settings");
        m_emptyPage.setHorizontalAlignment(SwingConstants.CENTER);
        // Selecting the first entry shows the first page in PAGE_ORDER when the dialog opens.
        m_tocList.setSelectedIndex(0);

        return filterPanels;
    }

    /**
     * Writes one property value through m_data and opens the command group for this showing if
     * none is open yet.
     */
    private void setProperty(TclObject o, String propName, Object value) {
        startUndo();
        try {
            // Skips the write while another edit is in progress, so a listener fired by a widget
            // update during an edit does not start a second write.
            if (!m_isEditing) {
                m_isEditing = true;
                m_data.setValue(o, propName, value);
            }
        } catch (Exception e) {
            // On a failed write the error is shown and syncToDbValue puts the stored value back
            // into the editor, so the widget never shows a value the design rejected.
            HOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            syncToDbValue(propName); // restore the displayed value
            return;
        } finally {
            m_isEditing = false;
        }
    }

    /**
     * Sets the active configuration mode of the floorplan; a null mode is passed when the user
     * clears the selected non-JTAG mode. Errors are shown, and the check boxes are left for
     * handleTclEvent to correct.
     */
    private void setProperty(Floorplan fp, ConfigMode mode) {
        startUndo();
        try {
            DesignCommands.setConfigMode(fp, mode);
        } catch (Exception e) {
            HOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns one property to its default under the same group and guard as setProperty, then
     * resyncs the editor if that fails.
     */
    private void resetProperty(TclObject o, String propName) {
        startUndo();
        try {
            if (!m_isEditing) {
                m_isEditing = true;
                m_data.resetValue(o, propName);
            }
        } catch (Exception e) {
            HOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            syncToDbValue(propName); // restore the displayed value
            return;
        } finally {
            m_isEditing = false;
        }
    }

    /**
     * Opens one command group on the first edit after the dialog opens or after endUndo, and none
     * on later edits.
     */
    private void startUndo() {
        if (!m_undoStarted) {
            m_undoStarted = true;
            CommandsProcessor.sharedInstance().startCommandGroup();
        }
    }

    /**
     * Closes the open command group, if any; closeDialog and onCancel both call it, so each
     * showing has at most one group.
     */
    private void endUndo() {
        if (m_undoStarted) {
            m_undoStarted = false;
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

    /**
     * Orders names by their position in the matching *_ORDER list of this class,
     * looked up by reflection. Names missing from the list go last, in natural order.
     * The constructor throws if the *_ORDER field does not exist.
     */

    private static class BitstreamPropComparator implements Comparator<String> {
        /**
         * The static *_ORDER list this comparator ranks names by, read through reflection.
         */
        private List<String> m_orderedList;

        /**
         * Builds the field name from the argument, so "GENERAL" finds GENERAL_ORDER. A missing
         * field leaves the list null, and the IllegalStateException below tells callers to fall
         * back to natural order.
         */
        public BitstreamPropComparator(String s) throws IllegalStateException {
            try {
                Field field = ConfigureBitstreamDialog.class.getDeclaredField(s + "_ORDER");
                field.setAccessible(true);
                // Reads the static field with a null target; the unmodifiable list itself is
                // shared, not copied.
                m_orderedList = (List<String>) field.get(null);

            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (m_orderedList == null) {
                // createTocModel catches this for page names without an order field; for "PAGE" it
                // is expected to succeed.
                throw new IllegalStateException(s + "_ORDER does not exist in config bitstream dialog");
            }
        }

        @Override
        public int compare(String o1, String o2) {
            // Reports a non-String name through the debug helper and treats the pair as equal.
            if (!(o1 instanceof String) || !(o2 instanceof String)) {
                HDebugUtils.throwIllegalArgumentException("found non-String page name in bitconfig init",
                        true);
                return 0;
            }

            int index1 = m_orderedList.indexOf(o1);
            int index2 = m_orderedList.indexOf(o2);

            // When only one name is absent from the list, the absent name sorts after the listed
            // one. Two missing names are ordered by the natural comparator.
            if (index1 == -1 || index2 == -1) { // one or more named items not in list
                // so sort by the indexOf(), then if they're equal pull out natural sorter to handle
                return (index1 == index2) ? Strings.getNaturalComparator().compare(o1, o2) : ((index1 == -1) ? 1 : -1);
            }

            // Both names are listed, so the difference of positions decides. With PAGE_ORDER,
            // "CONFIG" (1) against "STARTUP" (3) gives -2, putting CONFIG first.
            return index1 - index2;
        }
    }

    /**
     * Creates the toc list model and populates it with the bitstream properties grouped
     * by page and group.
     *
     * @return a list model
     */
    private ListModel createTocModel() {
        // Elements are the page components themselves, in page order.
        DefaultListModel model = new DefaultListModel();
        Design d = m_fpTab.getDesign();

        // create a map of page-name -> page-components
        // each page-component map is built by group property
        //          group -> component map
        BitstreamPropComparator pageOrder = new BitstreamPropComparator("PAGE"); // this will throw if "PAGE_ORDER" does not exist
        // Pages are keyed by the middle part of the property key and sorted by PAGE_ORDER; pages
        // not listed there follow in natural order. Each page maps group names to property keys.
        TreeMap<String, TreeMap<String, List<String>>> orderedPages = new TreeMap<String, TreeMap<String, List<String>>>(pageOrder);

        // the page is the middle part of a BITSTREAM.<page>.<name> key,
        // the group comes from the bitstream options of the device
        for (String key : m_data.getProperties(d)) {
            // Only keys with exactly three dot-separated parts whose first part is "bitstream" in
            // any case are paged. "BITSTREAM.STARTUP.X" goes to page STARTUP, while a four-part
            // key or CONFIG_VOLTAGE is skipped.
            String[] keyStrings = key.split("\\.");
            if (keyStrings.length == 3 && keyStrings[0].toLowerCase().equals("bitstream")) {
                String pageName = keyStrings[1];
                // The group name comes from the device's bitstream options, not from the key.
                String groupName = getPropertyGroup(key, m_fpTab.getDeviceInfo());
                TreeMap<String, List<String>> groups = orderedPages.get(pageName);
                if (groups == null) {
                    // Each page's groups use that page's *_ORDER list when it exists. Otherwise
                    // the comparator is null, and the TreeMap falls back to String's natural
                    // order.
                    BitstreamPropComparator cmp = null;
                    try {
                        cmp = new BitstreamPropComparator(pageName);
                    } catch (IllegalStateException e) {
                        // fall back to natural order
                        cmp = null;
                    }
                    // The new group map is stored and assigned to groups in one step so the lookup
                    // below uses it.
                    orderedPages.put(pageName, groups = new TreeMap<String, List<String>>(cmp));
                }

                // Keys keep the order in which m_data listed them within each group.
                List<String> propKeys = groups.get(groupName);
                if (propKeys == null) {
                    groups.put(groupName, propKeys = new ArrayList<String>());
                }

                propKeys.add(key);
            }
        }

        TreeMap<String, List<String>> configModeEditor = new TreeMap<String, List<String>>(); // empty, the page gets the config modes panel below
        // The Configuration Modes page is added as an empty group map and sorts after CONFIG by
        // PAGE_ORDER; its real content is added in the loop below.
        if (enableConfigModesPage()) {
            orderedPages.put("CONFIG MODES", configModeEditor);
        }

        TreeMap<String, List<String>> configTreeMap = orderedPages.get("CONFIG");
        // CONFIG_VOLTAGE and CFGBVS get editors only when a CONFIG page with a "Configuration
        // Setup" group exists. Otherwise no editor is registered, and syncToDbValue ignores their
        // events.
        List<String> configSetupList = (configTreeMap != null) ?
                configTreeMap.get("Configuration Setup") : null;
        if (configSetupList != null) {
            configSetupList.add("CONFIG_VOLTAGE");
            configSetupList.add("CFGBVS");
        }

        // add panes from orderedPages to model
        for (Map.Entry<String, TreeMap<String, List<String>>> pageEntry : orderedPages.entrySet()) {
            // loop over page entries

            // add this page to the TOC
            final FilterablePage page = new FilterablePage();
            // Groups stack vertically in a FilterablePage, so the filter field can highlight
            // matching widgets on it.
            page.setLayout(new BoxLayout(page, BoxLayout.Y_AXIS));
            page.setBorder(SwingUtils.createEmptyBorder(8, 8, 8, 8));


            // loop over group entries within the above page
            for (Map.Entry<String, List<String>> groupEntry : pageEntry.getValue().entrySet()) {

                // create widgets for this group
                int gridy = -1;
                // One grid per group. gridy starts at -1 and is incremented before each row, so
                // the first editor is on row 0 and its reset button shares that row in column 2.
                GridPanel group = new GridPanel();
                for (final String key : groupEntry.getValue()) {

                    // handle certain group types
                    String caption = m_data.getDescription(d, key);
                    final Design fd = d;
                    // The attribute type of the spec picks the editor: combo boxes for lists and
                    // enums, text fields for string, hex, binary and file values, a check box for
                    // booleans, and a spinner or text field for integers.
                    AttrSpec spec = getAttrSpec(fd, key);
                    int type = spec.getAttrType();
                    if (type == Attr.STRING_LIST) {

                        List<String> elements = new ArrayList<String>();
                        // Without a range the combo box starts with no choices.
                        if (spec.isRangeSet()) {
                            StringIter it = spec.createStringRangeIter();
                            while (it.hasNext()) {
                                elements.add(it.next());
                            }
                        }

                        gridy++;
                        // Each type branch places its editor from column 0 and a ResetButton in
                        // column 2 of the same row.
                        final HComboBox combo = group.createComboBox(0, gridy, caption, null, elements.iterator(), false, false);
                        group.addComponent(2, gridy, new ResetButton(key), false);
                        // The editor is registered before syncToDbValue runs, so the sync finds it
                        // and shows the stored value at once.
                        m_propKeyToEditor.put(key, combo);
                        combo.setToolTipText(key);
                        // Syncing before the item listener is attached keeps the initial selection
                        // from being written back to the design.
                        syncToDbValue(key);


                        combo.addItemListener(new ItemListener() {
                            @Override
                            public void itemStateChanged(ItemEvent e) {
                                // Only the SELECTED half of a selection change is handled, and
                                // only a value that differs from the stored one is written. This
                                // also stops syncToDbValue's own updates from echoing back as
                                // edits.
                                if (e.getStateChange() == ItemEvent.SELECTED) {
                                    String dbVal = getDbVal(String.class, key);
                                    String newVal = (String) e.getItem();
                                    if (!stringsMatch(dbVal, newVal)) {
                                        setProperty(fd, key, newVal);
                                    }
                                }

                            }
                        });

                    } else if (type == Attr.ENUM) {

                        List<String> elements = new ArrayList<String>();
                        Iterator<EnumRange> it = spec.createEnumRangeIter();
                        while (it.hasNext()) {
                            // The combo box lists the value of each allowed enum entry, in the
                            // iterator's order.
                            elements.add(it.next().getVal());
                        }

                        gridy++;
                        final HComboBox combo = group.createComboBox(0, gridy, caption, null, elements.iterator(), false, false);
                        group.addComponent(2, gridy, new ResetButton(key), false);
                        m_propKeyToEditor.put(key, combo);
                        combo.setToolTipText(key);

                        syncToDbValue(key);
                        combo.addItemListener(new ItemListener() {
                            @Override
                            public void itemStateChanged(ItemEvent e) {
                                if (e.getStateChange() == ItemEvent.SELECTED) {
                                    String dbVal = getDbVal(String.class, key);
                                    String newVal = (String) e.getItem();
                                    // Enums are compared ignoring case, so picking "Yes" when
                                    // "YES" is stored writes nothing.
                                    if (!stringsMatch(dbVal, newVal, true)) {
                                        setProperty(fd, key, newVal);
                                    }
                                }
                            }
                        });

                    } else if (type == Attr.STRING || type == Attr.HEX || type == Attr.BINARY) {

                        gridy++;
                        // String, hex and binary values share a plain text field; getDbVal chooses
                        // the matching getter and default for each type.
                        final HTextField tf = group.createTextField(0, gridy, caption, "", null, true, false);
                        group.addComponent(2, gridy, new ResetButton(key), false);
                        m_propKeyToEditor.put(key, tf);
                        tf.setToolTipText(key);
                        syncToDbValue(key);
                        tf.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyPressed(KeyEvent e) {
                                // A write happens only on an Enter key press whose text differs
                                // from the stored value; other keys just edit the text.
                                boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
                                isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
                                String dbVal = getDbVal(String.class, key);
                                String displayVal = tf.getText();
                                isAction &= !stringsMatch(dbVal, displayVal);

                                if (isAction) {
                                    try {
                                        setProperty(fd, key, displayVal);
                                    } catch (Exception ex) {
                                        // If setProperty throws, the field goes back to the stored
                                        // value with the caret at the end, and the exception is
                                        // rethrown.
                                        tf.setText(dbVal);
                                        tf.setCaretPosition(dbVal.length());
                                        throw ex;
                                    }
                                    e.consume(); // don't move focus when Enter is hit
                                }
                            }
                        });

                        tf.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                // Leaving the field commits a changed value just like Enter, so
                                // edits are not lost when focus moves to another editor.
                                String dbVal = getDbVal(String.class, key);
                                String displayVal = tf.getText();
                                if (!stringsMatch(dbVal, displayVal)) {
                                    try {
                                        setProperty(fd, key, displayVal);
                                    } catch (Exception ex) {
                                        tf.setText(dbVal);
                                        tf.setCaretPosition(dbVal.length());
                                        throw ex;
                                    }
                                } else {
                                    // An unchanged value leaves the default focus handling to the
                                    // adapter.
                                    super.focusLost(e);
                                }
                            }
                        });

                    } else if (type == Attr.BOOLEAN) {

                        gridy++;
                        // Booleans use a check box whose state syncToDbValue sets from the stored
                        // value.
                        final HCheckBox cb = group.createCheckBox(0, gridy, caption, false, null, true, false);
                        group.addComponent(2, gridy, new ResetButton(key), false);
                        m_propKeyToEditor.put(key, cb);
                        cb.setToolTipText(key);
                        syncToDbValue(key);
                        cb.addItemListener(new ItemListener() {
                            @Override
                            public void itemStateChanged(ItemEvent e) {
                                // boolsMatch treats a null stored value as false, so a cleared box
                                // against an unset property writes nothing.
                                Boolean dbVal = getDbVal(Boolean.class, key);
                                Boolean newVal = cb.isSelected();
                                if (!boolsMatch(dbVal, newVal)) {
                                    setProperty(fd, key, newVal);
                                }
                            }
                        });

                    } else if (type == Attr.FILE) {

                        // File properties show a label in column 0 and a file chooser panel in
                        // column 1 instead of a single editor from column 0.
                        gridy++;
                        group.createLabel(0, gridy, caption, false);
                        String tip = "File Chooser Panel";
                        HFileChooserPanel fcp = new HFileChooserPanel(null, null, null, false, null, PAResourceAtoD.ConfigureBitstreamDialog_FILE_CHOOSER_PANEL) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The command is read before the base handler runs; after an
                                // "open" the chosen path is in the panel's text field and is
                                // written if it differs.
                                String actionCommand = e.getActionCommand();
                                super.actionPerformed(e);
                                if ("open".equals(actionCommand)) {
                                    String dbVal = getDbVal(String.class, key);
                                    String displayVal = getFileNameText();
                                    if (!stringsMatch(dbVal, displayVal)) {
                                        try {
                                            // The path text is wrapped in a File, and a null text
                                            // is written as null.
                                            setProperty(fd, key, (displayVal != null) ? new File(displayVal) : null);
                                        } catch (Exception ex) {
                                            getTextField().setText(dbVal);
                                            getTextField().setCaretPosition(dbVal.length());
                                            throw ex;
                                        }
                                    }
                                }
                            }
                        };

                        group.addComponent(1, gridy, fcp, false);
                        // The chooser's text field is the registered editor, so syncToDbValue
                        // shows the stored path in it.
                        final HTextField tf = fcp.getTextField();

                        group.addComponent(2, gridy, new ResetButton(key), false);
                        m_propKeyToEditor.put(key, tf);
                        tf.setToolTipText(key);
                        syncToDbValue(key);
                        // Enter commits a typed path, wrapped in a File, just as the chooser does.
                        tf.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyPressed(KeyEvent e) {
                                boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
                                isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
                                String dbVal = getDbVal(String.class, key);
                                String displayVal = tf.getText();
                                isAction &= !stringsMatch(dbVal, displayVal);

                                if (isAction) {
                                    try {
                                        setProperty(fd, key, (displayVal != null) ? new File(displayVal) : null);
                                    } catch (Exception ex) {
                                        tf.setText(dbVal);
                                        tf.setCaretPosition(dbVal.length());
                                        throw ex;
                                    }
                                    e.consume(); // don't move focus when Enter is hit
                                }
                            }
                        });

                        // Leaving the path field also commits a changed path, in the same way as
                        // the string editors.
                        tf.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                String dbVal = getDbVal(String.class, key);
                                String displayVal = tf.getText();
                                if (!stringsMatch(dbVal, displayVal)) {
                                    try {
                                        setProperty(fd, key, (displayVal != null) ? new File(displayVal) : null);
                                    } catch (Exception ex) {
                                        tf.setText(dbVal);
                                        tf.setCaretPosition(dbVal.length());
                                        throw ex;
                                    }
                                } else {
                                    super.focusLost(e);
                                }
                            }
                        });

                    } else if (type == Attr.INTEGER) {

                        // Ranged integers get a spinner and the others a text field; both branches
                        // share the key and focus listeners below through the spinner's text
                        // field.
                        final JTextField tf;
                        if (spec.isRangeSet()) {
                            String tip = "Spinner";
                            gridy++;
                            // The spinner is created with -1 placeholders; syncToDbValue sets its
                            // real minimum, maximum and value from the spec right after.
                            final HSpinner spinner = group.createSpinner(0, gridy, caption, null, PAResourceAtoD.ConfigureBitstreamDialog_SPINNER, -1, -1, -1, true, false);
                            group.addComponent(2, gridy, new ResetButton(key), false);
                            m_propKeyToEditor.put(key, spinner);
                            spinner.setToolTipText(key);
                            syncToDbValue(key);
                            tf = spinner.getTextField();

                        } else {
                            gridy++;
                            tf = group.createTextField(0, gridy, caption, "", null, true, false);
                            group.addComponent(2, gridy, new ResetButton(key), false);
                            m_propKeyToEditor.put(key, tf);
                            tf.setToolTipText(key);
                            syncToDbValue(key);
                        }

                        tf.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyPressed(KeyEvent e) {
                                boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
                                isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
                                Integer dbVal = getDbVal(Integer.class, key);
                                Integer displayVal;
                                try {
                                    // Text that is not an integer parses to null. With "abc" typed
                                    // and 4 stored, intsMatch(4, null) is false, so null is
                                    // written.
                                    displayVal = Integer.parseInt(tf.getText());
                                } catch (NumberFormatException ex) {
                                    displayVal = null;
                                }

                                isAction &= !intsMatch(dbVal, displayVal);
                                if (isAction) {
                                    try {
                                        setProperty(fd, key, displayVal);
                                    } catch (Exception ex) {
                                        // On failure the field shows the stored number, or nothing
                                        // when the stored value is null.
                                        tf.setText((dbVal != null) ? dbVal.toString() : "");
                                        tf.setCaretPosition(tf.getText().length());
                                        throw ex;
                                    }
                                    e.consume(); // don't move focus when Enter is hit
                                }
                            }
                        });

                        tf.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                Integer dbVal = getDbVal(Integer.class, key);
                                Integer displayVal;
                                try {
                                    // Same parsing as the Enter handler, so leaving the field
                                    // commits exactly what Enter would.
                                    displayVal = Integer.parseInt(tf.getText());
                                } catch (NumberFormatException ex) {
                                    displayVal = null;
                                }

                                if (!intsMatch(dbVal, displayVal)) {
                                    try {
                                        setProperty(fd, key, displayVal);
                                    } catch (Exception ex) {
                                        tf.setText((dbVal != null) ? dbVal.toString() : "");
                                        tf.setCaretPosition(tf.getText().length());
                                        throw ex;
                                    }
                                } else {
                                    super.focusLost(e);
                                }
                            }
                        });

                    } else {
                        // Other attribute types get no editor; the spacer below still lands on the
                        // current row.
                        assert false : "don't know about this AttrSpec type: " + type + " in createTocModel";
                    }

                    // Adds a 20 by 30 rigid area in column 2 of the row just built.
                    group.addComponent(2, gridy, Box.createRigidArea(new Dimension(20, 30)), true);
                }

                // A group whose name fails Strings.isValid is not added to the page, though its
                // editors were already built and registered for syncing.
                if (!Strings.isValid(groupEntry.getKey())) {
                    continue;
                }

                String panelTitle = Strings.isValid(groupEntry.getKey()) ?
                        groupEntry.getKey() : "***** NO SPECIFIED CATEGORY FOR THESE PROPERTIES *******";

                // Each group becomes a titled panel, with a 6-pixel gap before the next.
                page.add(new TitledHPanel(panelTitle, group));
                page.add(Box.createRigidArea(new Dimension(1, 6)));
            }

            // add this page to the model
            String pageName = pageEntry.getKey();
            // The Configuration Modes page is added unwrapped and without groups, since the panel
            // it holds scrolls its own thumbnails.
            if (pageName.equals("CONFIG MODES")) {
                page.setName("Configuration Modes");
                page.add(new ConfigModesPanel());
                model.addElement(page);
                continue;
            }

            // Every other page is wrapped in a borderless scroll pane, and that wrapper is what
            // the list holds.
            HScrollPane scrollPane = new HScrollPane(page);
            scrollPane.setBorder(SwingUtils.createEmptyBorder());

            // these are the page names shown in the toc list
            if (pageName.equals("CONFIG")) {
                // CONFIG shows as "Configuration" in the list.
                pageName = "configuration";
            }
            // Page names are shown lower-cased, then with each word capitalized, so "STARTUP"
            // becomes "Startup" and "configuration" becomes "Configuration".
            scrollPane.setName(Strings.capitalizeEachWord(pageName.toLowerCase()));
            model.addElement(scrollPane);
        }

        return model;
    }

    /**
     * Looks up the attribute spec through the Tcl guard. When the guard cannot change context, the
     * result is null, which the assertion reports.
     */
    private AttrSpec getAttrSpec(TclObject o, String pname) {
        AttrSpec aspec = null;
        try {
            aspec = m_data.getTclGuard().getAttrSpec(o, pname);
        } catch (TclPropertyGuard.CannotChangeContext ignored) {
            aspec = null;
        }
        assert aspec != null : "Tcl command should not be running";
        return aspec;
    }

    /**
     * Looks up the stored attribute through the Tcl guard and returns null when the guard cannot
     * change context.
     */
    private Attr getProperty(TclObject o, String pname) {
        Attr attr = null;
        try {
            attr = m_data.getTclGuard().getProperty(o, pname);
        } catch (TclPropertyGuard.CannotChangeContext ignored) {
            attr = null;
        }
        return attr;
    }


    /**
     * Query the db and sync the gui value to match.
     *
     * @param key the property name
     */
    private void syncToDbValue(String key) {
        // grab the editor
        Component editor = m_propKeyToEditor.get(key);
        Design d = m_fpTab.getDesign();
        // A key with no registered editor is ignored, so events for properties this dialog does
        // not show cost only this lookup.
        if ((editor == null) || (d == null)) {
            return;
        }

        // get the spec
        AttrSpec spec = getAttrSpec(d, key);
        assert spec != null : "Tcl command should not be running";
        int type = spec.getAttrType();
        // Enums are compared ignoring case, and the model's selection is set directly only when it
        // differs, so the combo's item listener sees the stored value and writes nothing.
        if (type == Attr.ENUM) {

            HComboBox combo = (HComboBox) editor;
            Object displayVal = combo.getSelectedItem();
            String dbVal = getDbVal(String.class, key);
            if (!stringsMatch((String) displayVal, dbVal, true)) {
                combo.getModel().setSelectedItem(dbVal);
            }

            // The persist check box mirrors PERSIST_KEY: "yes" checks it, while "NO" or a value
            // failing Strings.isValid clears it.
            if (m_persistCB != null && key.equals(PERSIST_KEY)) {
                m_persistCB.setSelected(Strings.isValid(dbVal) ? !dbVal.equalsIgnoreCase("NO") : false);
            }

        } else if (type == Attr.STRING_LIST) {

            // String lists are compared by their text forms, and the whole list object is offered
            // as the selection.
            HComboBox combo = (HComboBox) editor;
            Object displayVal = combo.getSelectedItem();
            StringList dbVal = getDbVal(StringList.class, key);
            if (displayVal == null || !stringsMatch(displayVal.toString(), dbVal.toString())) {
                combo.setSelectedItem(dbVal);
            }

        } else if (type == Attr.STRING || type == Attr.HEX || type == Attr.BINARY) {

            // The text is replaced only when it differs, which keeps the caret in place when
            // nothing changed.
            HTextField tf = (HTextField) editor;
            Object displayVal = tf.getText();
            String dbVal = getDbVal(String.class, key);
            if (!stringsMatch((String) displayVal, dbVal)) {
                tf.setText(dbVal);
            }

        } else if (type == Attr.BOOLEAN) {

            // A null stored value clears the check box.
            HCheckBox cb = (HCheckBox) editor;
            Object displayVal = cb.isSelected();
            Boolean dbVal = getDbVal(Boolean.class, key);
            if (!boolsMatch((Boolean) displayVal, dbVal)) {
                cb.setSelected(dbVal == Boolean.TRUE);
            }

        } else if (type == Attr.FILE) {

            HTextField tf = (HTextField) editor;
            Object displayVal = tf.getText();
            String dbVal = getDbVal(String.class, key);
            if (!stringsMatch((String) displayVal, dbVal)) {
                tf.setText(dbVal);
            }

        } else if (type == Attr.INTEGER) {

            // The spinner's value becomes the stored value when they differ. The value is then
            // kept within the spec's range: with a range of 1 to 4 and 6 stored, the spinner shows
            // 1.
            if (spec.isRangeSet()) {
                HSpinner spinner = (HSpinner) editor;
                SpinnerNumberModel m = (SpinnerNumberModel) spinner.getModel();
                Object displayVal = m.getValue();
                int displayValue = Integer.parseInt((displayVal != null) ? displayVal.toString() : "");
                Integer dbVal = getDbVal(Integer.class, key);
                int finalValue = displayValue;
                if (!intsMatch(displayValue, dbVal)) {
                    finalValue = dbVal;
                }

                // keep the value within the allowed range
                int low = spec.getLowIntRange();
                int high = spec.getHighIntRange();
                if ((finalValue < low) || (finalValue > high)) {
                    finalValue = low;
                }

                // Minimum and maximum are set before the value, so the model accepts a value
                // inside the new range.
                m.setMinimum(low);
                m.setMaximum(high);
                m.setValue(finalValue);

            } else {
                // Unranged integers compare the parsed text, or null for non-numeric text, against
                // the stored value.
                HTextField tf = (HTextField) editor;
                Integer displayVal;
                try {
                    displayVal = Integer.parseInt(tf.getText());
                } catch (NumberFormatException e) {
                    displayVal = null;
                }
                Integer dbVal = getDbVal(Integer.class, key);
                if (!intsMatch(displayVal, dbVal)) {
                    tf.setText(dbVal);
                }
            }

        } else {
            assert false : "don't know about this AttrSpec type: " + type;
        }
    }

    /**
     * Grab the database value, falling back to the property's default, cast to the given type.
     *
     * @return return result
     */
    private <T> T getDbVal(Class<T> returnType, String key) {

        // query the db based on the key
        Design d = m_fpTab.getDesign();
        // Reads the stored attribute, then falls back to the spec's default where the stored value
        // is empty or null.
        AttrSpec spec = getAttrSpec(d, key);
        assert spec != null : "Tcl command should not be running";
        Attr attr = getProperty(d, key);
        int type = spec.getAttrType();
        T retVal = null;

        // try to get persisted value
        if (type == Attr.ENUM) {
            // An enum value that fails Strings.isValid is replaced by the spec's enum default, so
            // an unset enum shows its default choice.
            retVal = returnType.cast(attr.getEnumVal());
            if (!Strings.isValid(retVal)) {
                retVal = returnType.cast(spec.getEnumDefault());
            }

        } else if (type == Attr.STRING_LIST) {
            // String lists have no default fallback.
            retVal = returnType.cast(attr.getStringListVal());

        } else if (type == Attr.STRING || type == Attr.HEX || type == Attr.BINARY) {
            // Hex and binary properties read through their own getters and defaults; plain strings
            // use the string ones.
            retVal = returnType.cast((type == Attr.HEX) ?
                    attr.getHexVal() : ((type == Attr.BINARY) ?
                    attr.getBinaryVal() : attr.getStringVal()));
            if (!Strings.isValid(retVal)) {
                retVal = returnType.cast((type == Attr.HEX) ?
                        spec.getHexDefault() : ((type == Attr.BINARY) ?
                        spec.getBinaryDefault() : spec.getStringDefault()));
            }

        } else if (type == Attr.BOOLEAN) {
            // Booleans, files and integers fall back to their defaults only on null.
            retVal = returnType.cast(attr.getBooleanVal());
            if (retVal == null) {
                retVal = returnType.cast(spec.getBoolDefault());
            }

        } else if (type == Attr.FILE) {
            retVal = returnType.cast(attr.getFileVal());
            if (retVal == null) {
                retVal = returnType.cast(spec.getFileDefault());
            }

        } else if (type == Attr.INTEGER) {
            // returnType must match what the getter returns, or Class.cast throws a
            // ClassCastException.
            retVal = returnType.cast(attr.getIntVal());
            if (retVal == null) {
                retVal = returnType.cast(spec.getIntDefault());
            }

        } else {
            assert false : "don't know about this AttrSpec type: " + type + " in getDbVal";
        }

        return retVal;
    }

    private boolean enableConfigModesPage() {
        // Hides the Configuration Modes page for the two architectures tested here; on those,
        // m_buttonGroup, m_popup and m_persistCB stay null.
        return !m_fpTab.getDesign().getArch().isZynq() && !m_fpTab.getDesign().getArch().isEverest(); //no config modes page on zynq or everest
    }

    private boolean stringsMatch(String s1, String s2) {
        return stringsMatch(s1, s2, false);
    }

    /**
     * Two values that both fail Strings.isValid count as matching; a valid s1 must equal s2. With
     * ignoreCase set, "YES" matches "yes", and without it they differ.
     */
    private boolean stringsMatch(String s1, String s2, boolean ignoreCase) {
        if (Strings.isValid(s1)) {
            return ignoreCase ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
        } else {
            return !Strings.isValid(s2);
        }
    }

    /**
     * A null counts as false, so null and FALSE match while null and TRUE do not.
     */
    private boolean boolsMatch(Boolean b1, Boolean b2) {
        return (b1 == Boolean.TRUE) == (b2 == Boolean.TRUE);
    }

    /**
     * A null matches only another null, so a cleared integer field against a stored number counts
     * as a change.
     */
    private boolean intsMatch(Integer i1, Integer i2) {
        return (i1 == null) ? (i2 == null) : i1.equals(i2);
    }

    /**
     * Handle tcl events from database
     */
    @Override
    public void handleTclEvent(HTclEvent event) {

        // Any subscribed event seen while the dialog is showing marks the session as changed,
        // which onCancel uses to decide whether to undo.
        if (isShowing() && !m_userMadeChanges) {
            m_userMadeChanges = true;
        }

        if (event.getType() == RDITclEventType.PROPERTY_SET) {
            // The first entry of the event's string vector is the name of the property that was
            // set.
            String propKey = new StringVector(event.getDataCPtr()).front();
            // Bitstream keys and the two extra configuration keys go to syncToDbValue; keys
            // without an editor are ignored there.
            if (propKey.toLowerCase().startsWith("bitstream.") ||
                    propKey.toUpperCase().equals("CONFIG_VOLTAGE") ||
                    propKey.toUpperCase().equals("CFGBVS")) {
                syncToDbValue(propKey);
            } else if (m_buttonGroup != null && (propKey.equalsIgnoreCase(MODE_KEY) ||
                    propKey.equalsIgnoreCase(OTHER_MODE_KEY))) {

                ConfigMode activeMode = null;
                Floorplan fp = m_fpTab.getFloorplan();
                // At most one active mode is expected besides JTAG; the loop keeps the last
                // non-JTAG one it sees.
                for (ConfigMode mode : ConfigModeMgr.sharedInstance().getActiveModes(fp)) {
                    if (!mode.isJtag()) {
                        assert (activeMode == null) : "can't have more than 1 non-JTAG mode";
                        activeMode = mode;
                    }
                }
                // With no non-JTAG mode active, every check box in the group is cleared; JTAG's
                // box is outside the group and keeps its state.
                if (activeMode == null) {
                    m_buttonGroup.clearSelection();
                } else {
                    Enumeration<AbstractButton> en = m_buttonGroup.getElements();
                    while (en.hasMoreElements()) {
                        AbstractButton button = en.nextElement();
                        // Check boxes are named after their mode's name, which is how the active
                        // mode's box is found.
                        if (button.getName().equals(activeMode.getName())) {
                            m_buttonGroup.setSelected(button.getModel(), true);
                        }
                    }
                }
                // Thumbnails ask for the active modes when painting, so a repaint moves the yellow
                // highlight to the new mode.
                repaint();
            }
        } else if (event.getType() == RDITclEventType.CONFIG_MODES_CHANGE && m_buttonGroup != null) {
            // A mode change reported directly gets the same refresh as a PROPERTY_SET on a mode
            // key.
            ConfigMode activeMode = null;
            Floorplan fp = m_fpTab.getFloorplan();
            for (ConfigMode mode : ConfigModeMgr.sharedInstance().getActiveModes(fp)) {
                if (!mode.isJtag()) {
                    assert (activeMode == null) : "can't have more than 1 non-JTAG mode";
                    activeMode = mode;
                }
            }
            if (activeMode == null) {
                m_buttonGroup.clearSelection();
            } else {
                Enumeration<AbstractButton> en = m_buttonGroup.getElements();
                while (en.hasMoreElements()) {
                    AbstractButton button = en.nextElement();
                    if (button.getName().equals(activeMode.getName())) {
                        m_buttonGroup.setSelected(button.getModel(), true);
                    }
                }
            }
            repaint();
        }
    }


    /**
     * Looks up the group (category) of a bitstream property in the bitstream options of the given part.
     *
     * @param bitstreamPropKey full name of the property
     * @return the group used to sort the property into a logical group
     */
    public static String getPropertyGroup(String bitstreamPropKey, DeviceInfo part) {
        // Looks up the category through the global bitstream-options instance for the device's
        // handle. It is static, so it needs no dialog instance.
        long instancePtr = bsoptions.HABSInUtil_getGlobal(part.getCPtr());

        return bsoptions.HABSInUtil_getCategory(instancePtr, bitstreamPropKey);
    }

    /*
     * A button that resets its property when clicked.
     * It is enabled only while the property is user-defined.
     */
    private class ResetButton extends HButton implements HTclEventListener {
        /**
         * The property this button resets; also used to filter the PROPERTY_SET events it
         * receives.
         */
        private String m_property;
        String tip = "Reset Button";

        /**
         * Icon-only, borderless button sized 2 pixels larger than the reload icon; it is enabled
         * only while its property is user-defined.
         */
        public ResetButton(String property) {
            super((HResource) null);

            m_property = property;
            final Icon resetIcon = HIcon.RELOAD.getSmallIcon();
            setIcon(resetIcon);
            Dimension dim = new Dimension(resetIcon.getIconWidth() + 2,
                                          resetIcon.getIconHeight() + 2);
            setPreferredSize(dim);
            setMaximumSize(dim);
            setOpaque(false);
            setContentAreaFilled(false);
            setBorderPainted(false);
            // Clicking does not take focus, so a text field being edited does not lose focus and
            // commit just because reset was pressed.
            setRequestFocusEnabled(false);
            String tip = "Reset";
            setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_RESET));
            // Uses the plain tip "Reset" when the resource lookup yields an invalid string.
            if (!Strings.isValid(getToolTipText())) {
                setToolTipText(tip);
            }
            setEnabled(m_data.isUserDefined(m_fpTab.getDesign(), m_property));

            // The hover fill shows only on enabled buttons, while leaving always clears it.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    if (isEnabled()) {
                        setContentAreaFilled(true);
                        repaint();
                    }
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    setContentAreaFilled(false);
                    repaint();
                }
            });

            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The reset joins the dialog's command group, so Cancel can undo it.
                    resetProperty(m_fpTab.getDesign(), m_property);
                }
            });

            // Each button registers its own listener for property changes on the floorplan.
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROPERTY_SET,
                                                         m_fpTab.getFloorplan(),
                                                         this);
        }

        @Override
        public void handleTclEvent(HTclEvent event) {
            if (event.getType() == RDITclEventType.PROPERTY_SET) {
                String propKey = new StringVector(event.getDataCPtr()).front();
                // Case-insensitive match on the key; after any set or reset of this property, the
                // enabled state follows whether it is still user-defined.
                if (m_property.equalsIgnoreCase(propKey)) {
                    setEnabled(m_data.isUserDefined(m_fpTab.getDesign(), m_property));
                }
            }
        }
    }

    /**
     * Builds the Configuration Modes page: instructions, the persist check box with its reset
     * button, a reset button for the configuration mode, and a scrolling column of mode
     * thumbnails.
     */
    private class ConfigModesPanel extends JPanel {
        public ConfigModesPanel() {
            super(new BorderLayout());
            // The shared details popup is created here, so it exists only when this page is built.
            m_popup = new ConfigModeDetailsDialog(ConfigureBitstreamDialog.this);
            setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
            String instructions =
                    "Select up to two device configuration modes. " +
                            "JTAG is always selected. " +
                            "Selecting a check box assigns a mode and clicking an image displays details.";
            GridPanel topPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
            topPanel.addComponent(0, 0, new HMultilineLabel(instructions), true);
            topPanel.addComponent(0, 1, Box.createRigidArea(new Dimension(0, 6)), true);
            final Design design = m_fpTab.getDesign();
            // The check box caption is the description of PERSIST_KEY's spec.
            String caption = getAttrSpec(design, PERSIST_KEY).getDescription();
            String dbVal = getProperty(design, PERSIST_KEY).getEnumVal();
            // Same rule as syncToDbValue uses for the check box: only a valid value other than
            // "NO" counts as persist.
            boolean isPersist = Strings.isValid(dbVal) ? !dbVal.equalsIgnoreCase("NO") : false;
            String tip = "attr spec description";
            m_persistCB = new HCheckBox(caption, isPersist, PAResourceAtoD.ConfigureBitstreamDialog_ATTR_SPEC_DESCRIPTION);
            JPanel persistPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            persistPanel.setBorder(SwingUtils.createEmptyBorder());
            persistPanel.add(m_persistCB);
            persistPanel.add(new ResetButton(PERSIST_KEY));
            topPanel.addComponent(0, 2, persistPanel, true);
            // Writes "YES" or "NO" only when the box differs from the stored value. A change made
            // by syncToDbValue already matches, so it writes nothing. With "NO" stored and the box
            // checked, "YES" is written.
            m_persistCB.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    String dbVal = getProperty(design, PERSIST_KEY).getEnumVal();
                    boolean isPersist = Strings.isValid(dbVal) ? !dbVal.equalsIgnoreCase("NO") : false;
                    if (isPersist != m_persistCB.isSelected()) {
                        setProperty(design, PERSIST_KEY, !isPersist ? "YES" : "NO");
                    }
                }
            });

            topPanel.addComponent(0, 3, Box.createRigidArea(new Dimension(0, 6)), true);
            topPanel.createLabel(0, 4, "Reset configuration mode");
            // Resetting OTHER_MODE_KEY clears the configuration mode; the resulting event updates
            // the check boxes.
            topPanel.addComponent(1, 4, new ResetButton(OTHER_MODE_KEY), false);
            topPanel.setMinimumSize(new Dimension());
            add(topPanel, BorderLayout.NORTH);
            // one thumbnail per configuration mode
            JPanel p = new JPanel(new GridLayout(-1, 1, 6, 6));

            // The group must exist before the thumbnails are built, because each non-JTAG
            // thumbnail adds its check box to it.
            m_buttonGroup = new ButtonGroup();
            for (ConfigMode cm : ConfigModeMgr.sharedInstance().getAllModes(m_fpTab.getFloorplan())) {
                p.add(new ConfigModeThumbNail(cm));
            }

            HScrollPane sp = new HScrollPane(p);
            // Each scroll step moves 100 pixels.
            sp.getVerticalScrollBar().setUnitIncrement(100);
            add(sp);
        }

        @Override
        public void removeNotify() {
            // Hides the details popup when this page leaves the component tree, so it does not
            // stay open without the dialog.
            m_popup.setVisible(false);
            super.removeNotify();
        }
    }

    @Override
    public void closeDialog() {
        // do not close dialog while in the middle of property editing
        if (m_isEditing) {
            // While a property write is in progress the dialog stays open; that also applies to
            // OK, Escape and Cancel.
            return; // prevent this dialog from closing
        }

        // Finishes the command group so the next edit starts a new one. The change flag is
        // cleared, and the details popup is hidden if it exists.
        endUndo();
        m_userMadeChanges = false;
        if (m_popup != null) {
            m_popup.setVisible(false);
        }

        super.closeDialog();
    }

    private class ConfigModeThumbNail extends JComponent {
        /**
         * The mode this thumbnail draws and selects.
         */
        private ConfigMode m_mode;
        /**
         * The image from the most recent paint; it is made again on every paint at the current
         * size.
         */
        private Image m_image;
        /**
         * Last pointer position over the thumbnail, or null when the pointer is outside; it
         * controls the hover tint.
         */
        private Point m_over;
        /**
         * True between a press and its release; a release while armed and hovered opens the
         * details popup.
         */
        private boolean m_armed;

        public ConfigModeThumbNail(final ConfigMode mode) {

            // Mouse events are enabled without listeners so processMouseEvent and
            // processMouseMotionEvent receive them for hover and press tracking.
            enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
            m_mode = mode;
            setLayout(new BorderLayout());
            // add selection button and name label
            Container widgets = new Container();
            widgets.setLayout(new FlowLayout());
            final JCheckBox rb = new JCheckBox();
            // The check box carries the mode's name, which handleTclEvent uses to find it.
            rb.setName(m_mode.getName());
            final Floorplan fp = m_fpTab.getFloorplan();
            final ConfigMode jtag = ConfigModeMgr.sharedInstance().getJtag(fp);

            // Starts checked when the mode is active, JTAG included.
            if (ConfigModeMgr.sharedInstance().getActiveModes(fp).contains(m_mode)) {
                rb.setSelected(true);
            }

            // JTAG stays outside the button group, so it can be checked together with one other
            // mode.
            if (!m_mode.equals(jtag)) {
                m_buttonGroup.add(rb);
            }

            rb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicking JTAG re-checks its box at once; JTAG cannot be turned off.
                    if (m_mode.equals(jtag)) {
                        rb.setSelected(true);
                    } else {
                        // Clicking the active mode clears the group and sets a null mode;
                        // ButtonGroup alone would not allow unchecking. Clicking an inactive mode
                        // makes it the active one.
                        if (ConfigModeMgr.sharedInstance().getActiveModes(fp).contains(m_mode)) {
                            m_buttonGroup.clearSelection();
                            setProperty(fp, null);
                        } else {
                            setProperty(fp, m_mode);
                        }
                        // An open popup switches to the mode just clicked.
                        if (m_popup.isVisible()) {
                            showModeDetail();
                        }
                    }
                }
            });

            rb.setOpaque(false);
            widgets.add(rb);
            widgets.add(new JLabel(m_mode.getPrettyName()));
            add(widgets, BorderLayout.SOUTH);
        }

        private void handleMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_MOVED) {
                // The pointer is kept only while inside the component's own bounds, measured from
                // its top-left corner.
                m_over = new Rectangle(getBounds().getSize()).contains(e.getPoint()) ? e.getPoint() : null;
                repaint(new Rectangle(getSize()));
            } else if ((e.getID() == MouseEvent.MOUSE_DRAGGED) || (e.getID() == MouseEvent.MOUSE_CLICKED)) {
                // Drags and clicks leave the state as it is; the release branch handles the click.
                ;
            } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                // Pressing arms the thumbnail and records the pointer if no move was seen, so a
                // press without a prior move can still open the popup.
                m_armed = true;
                if (m_over == null) {
                    m_over = new Rectangle(getBounds().getSize()).contains(e.getPoint()) ? e.getPoint() : null; // simulate moved when we show the dialog
                }
                repaint(new Rectangle(getSize()));
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                // Details open only when press and release both happen over the thumbnail.
                if ((m_over != null) && m_armed) {
                    showModeDetail();
                }
                m_armed = false;
                repaint(new Rectangle(getSize()));
            } else if ((m_over != null) || m_armed) {
                // Any other mouse event, such as entering or leaving, clears hover and armed
                // state.
                m_over = null;
                m_armed = false;
                repaint(new Rectangle(getSize()));
            }
        }

        private void showModeDetail() {
            // The popup gets its first bounds only while its size is zero, so later calls keep
            // where the user moved it. It is 640 by 820, placed 100 pixels above and left of the
            // thumbnail's screen origin, or at 0 when there is no room. From origin (900, 1000) it
            // goes to (160, 80), and from x 500 it goes to x 0.
            if ((m_popup.getWidth() == 0) || (m_popup.getHeight() == 0)) {
                Point p = new Point();
                SwingUtilities.convertPointToScreen(p, ConfigModeThumbNail.this);
                Rectangle r = new Rectangle(640, 820);
                int x = ((r.width + 100) > p.x) ? 0 : p.x - 100 - r.width;
                int y = ((r.height + 100) > p.y) ? 0 : p.y - 100 - r.height;
                m_popup.setBounds(x, y, r.width, r.height);

            }
            // Loads the mode's text and diagram before showing, so the popup never shows stale
            // content.
            m_popup.setMode(m_mode);
            m_popup.setVisible(true);
        }

        @Override
        protected void processMouseEvent(MouseEvent e) {
            handleMouseEvent(e);
            super.processMouseEvent(e);
        }

        @Override
        protected void processMouseMotionEvent(MouseEvent e) {
            handleMouseEvent(e);
            super.processMouseMotionEvent(e);
        }

        @Override
        public void paint(Graphics g) {
            // Children are painted first, but the fill below covers them, so paintChildren runs
            // again later.
            super.paint(g);    // paint children
            boolean activeMode = ConfigModeMgr.sharedInstance().getActiveModes(m_fpTab.getFloorplan()).contains(m_mode);
            // An active mode gets a white-to-yellow gradient and others white-to-light-gray,
            // running from a quarter of the size to the far corner.
            Color bg = activeMode ? Color.yellow : Color.lightGray;

            ((Graphics2D) g).setPaint(new GradientPaint(getWidth() / 4, getHeight() / 4, Color.WHITE, getWidth(), getHeight(), bg));
            g.fillRect(0, 0, getWidth(), getHeight());
            // The image is a square with side equal to the smaller of the width and the height
            // less 50, centered. For 200 by 300 the side is 200, drawn at (0, 50).
            double w = getWidth();
            double h = getHeight() - 50;
            w = h = Math.min(w, h);
            double x = (getWidth() - w) / 2.0;
            double y = (getHeight() - h) / 2.0;
            m_image = m_mode.createImage(new Rectangle2D.Double(0, 0, w, h));
            g.drawImage(m_image, (int) x, (int) y, null);

            // Pressed shows a stronger translucent blue and hover a paler one; both are drawn over
            // the image.
            if (m_armed) {
                g.setColor(new Color(0, 128, 255, 64));
                g.fillRect(0, 0, getWidth(), getHeight());
            } else if (m_over != null) {
                g.setColor(new Color(204, 229, 255, 64));
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            // Children are painted again so the check box and label show above the fill and the
            // tints.
            paintChildren(g);
            if (activeMode) {

                // Active modes get a thick yellow frame; the stroke goes back to 1 so the black
                // outline below stays thin.
                g.setColor(Color.yellow);
                ((Graphics2D) g).setStroke(new BasicStroke(10f));
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                ((Graphics2D) g).setStroke(new BasicStroke(1f));
            }
            g.setColor(Color.BLACK);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }

        @Override
        public Dimension getPreferredSize() {
            // The fixed preferred size decides the layout of the thumbnail column and the square
            // drawn by paint.
            return SwingUtils.scaleSize(200, 300);
        }

    }

    /**
     * Popup showing one mode's HTML description above its diagram. It can print the diagram, and
     * its Select button makes the shown mode the active one.
     */
    private class ConfigModeDetailsDialog extends BaseDialog {
        private static final String TITLE = "Configuration Mode Details";
        private ConfigMode m_mode;

        private ConfigModeDetailsDialog(Window owner) {
            super(owner, TITLE, false, OptionType.APPLY_CLOSE_OPTION);
            JPanel content = new JPanel(new BorderLayout());
            // createDetails also fills the outer dialog's m_description and m_diagramContainer,
            // which setMode later updates.
            content.add(createDetails(), BorderLayout.CENTER);
            content.add(createReplyPanel(), BorderLayout.SOUTH);
            setContentPane(content);
            getApplyButton().setAction(new AbstractAction("Select") {
                {
                    putValue(Action.SHORT_DESCRIPTION, "Select Device Configuration Mode");
                    putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_SELECT_DEVICE_CONFIGURATION_MODE));

                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    Floorplan fp = m_fpTab.getFloorplan();

                    // Selecting goes through the outer setProperty, so it joins the outer dialog's
                    // command group and can be undone by its Cancel.
                    setProperty(fp, m_mode);
                    closeDialog();
                }
            });

            // Clearing the preferred size lets the apply button size itself to the "Select" label.
            m_applyButton.setPreferredSize(null);
            setPreferredSize(SwingUtils.scaleSize(600, 600));
        }

        /**
         * Needs createDetails to have run, as the constructor ensures. It fills the title, the
         * HTML text with the caret at the top and the default font rule, then swaps in the mode's
         * diagram component.
         */
        public void setMode(ConfigMode mode) {
            m_mode = mode;
            setTitle(m_mode.getPrettyName() + " " + TITLE);

            m_description.setText(m_mode.getImageText());
            m_description.setCaretPosition(0);
            HtmlUtils.addDefaultFontCssRule((HTMLDocument) m_description.getDocument());

            m_diagramContainer.removeAll();
            m_diagramContainer.add(m_mode.createSVGComponent());
        }

        private Component createDetails() {

            String tip = "Edit Description";
            // Read-only, transparent HTML pane for the mode description; its links are handled
            // below.
            m_description = new HEditorPane("text/html", "", PAResourceAtoD.ConfigureBitstreamDialog_EDIT_DESCRIPTION);
            m_description.setEditable(false);
            m_description.setOpaque(false);
            m_description.setAlignmentX(0);
            m_description.setPreferredSize(SwingUtils.scaleSize(600, 130));
            m_description.addHyperlinkListener(new HyperlinkListener() {
                @Override
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    // Only activated links whose URL passes HUtils.isURL are opened; a link
                    // without a URL passes null to that check.
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && isValidURL(e)) {
                        HUtils.openURL(e.getURL().toString());
                    }
                }

                /**
                 * Method to check the URL
                 * @param e HyperlinkEvent
                 * @return result
                 */
                private boolean isValidURL(HyperlinkEvent e) {
                    String url = (e.getURL() != null) ? e.getURL().toString() : null;
                    return HUtils.isURL(url);
                }
            });

            JScrollPane descriptionScroller = new HScrollPane(m_description);
            // A white viewport background is set only when the upgraded look and feel is off.
            if (!HSystem.upgradeLookAndFeel()) {
                descriptionScroller.getViewport().setBackground(Color.WHITE);
            }
            // The diagram holder is made here and stored in the outer field while it is wrapped in
            // a scroll pane.
            JScrollPane diagramScroller = new HScrollPane(m_diagramContainer = new JPanel());
            m_diagramContainer.setPreferredSize(SwingUtils.scaleSize(600, 560));
            m_diagramContainer.setLayout(new BorderLayout());
            if (!HSystem.upgradeLookAndFeel()) {
                diagramScroller.getViewport().setBackground(Color.WHITE);
            }
            JPanel buttonPanel = new JPanel();
            tip = "Print configuration diagram";
            HButton printButton = new HButton(new AbstractAction() {
                {
                    putValue(Action.NAME, "Print...");
                    putValue(Action.SHORT_DESCRIPTION, "Print");
                    putValue(Action.LONG_DESCRIPTION,
                             HResourceUtils.getDescription(PAResourceAtoD.ConfigureBitstreamDialog_PRINT_CONFIGURATION_DIAGRAM));
                    putValue(Action.SMALL_ICON, HIcon.PRINT.getIcon());

                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Prints a single page: a centered banner, a rule under it, and the diagram
                    // scaled to the space left inside a 50-unit margin.
                    Printable printable = new Printable() {
                        @Override
                        public int print(Graphics g, PageFormat pf, int page) {

                            // determine whether or not there is a next page
                            if (page > 0) {
                                // Only page 0 exists, so the print loop stops after one page.
                                return Printable.NO_SUCH_PAGE;
                            }

                            // load the banner image
                            Icon icon = HIcon.PRINT_BANNER.getIcon();
                            int w = icon.getIconWidth();
                            int bannerHeight = icon.getIconHeight();
                            final int space = 5;

                            // make sure it fits within the printable area
                            if (3 * space + 1 + bannerHeight > pf.getImageableHeight()) {
                                return Printable.NO_SUCH_PAGE;
                            }
                            if (w > pf.getImageableWidth()) {
                                return Printable.NO_SUCH_PAGE;
                            }

                            // center the banner at the top of the printable area
                            int x = (int) pf.getImageableX() + (int) ((pf.getImageableWidth() - w) / 2.0);
                            int y = (int) pf.getImageableY() + space;
                            icon.paintIcon(ConfigModeDetailsDialog.this, g, x, y);

                            // draw a line under the banner
                            g.setColor(Color.BLACK);
                            ((Graphics2D) g).setStroke(new BasicStroke(1f));
                            // The rule sits 5 units below the banner, which starts 5 units below
                            // the top of the printable area.
                            int h = (int) pf.getImageableY() + space * 2 + bannerHeight;
                            g.drawLine(
                                    (int) pf.getImageableX(),
                                    h,
                                    (int) pf.getImageableX() + (int) pf.getImageableWidth(),
                                    h);

                            Graphics2D g2 = (Graphics2D) g;
                            // The transform is saved so the translation for the diagram can be
                            // undone afterward.
                            AffineTransform saveTx = g2.getTransform();
                            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                            // paint the diagram
                            final int margin = 50;
                            double tx = pf.getImageableX() + margin;
                            double ty = pf.getImageableY() + 3 * space + bannerHeight + 1 + margin;
                            double width = pf.getImageableWidth() - 2 * margin;
                            // With 468 by 648 of printable space and a banner 40 high, the diagram
                            // area is 368 wide and 648 - 15 - 40 - 1 - 100 = 492 high.
                            double height = pf.getImageableHeight() - space * 3 - bannerHeight - 1 - 2 * margin;
                            Image schImg = m_mode.createImage(new Rectangle2D.Double(0, 0, width, height));

                            g2.translate(tx, ty);
                            g2.drawImage(schImg, 0, 0, null);
                            g2.setTransform(saveTx);

                            return Printable.PAGE_EXISTS;
                        }
                    };

                    PrinterJob job = PrinterJob.getPrinterJob();
                    job.setPrintable(printable);
                    // Printing happens only when the user confirms the print dialog; a
                    // PrinterException is shown only on debug devices.
                    if (job.printDialog()) {
                        try {
                            job.print();
                        } catch (PrinterException pe) {
                            if (HSystem.isDebugDevice()) {
                                pe.printStackTrace();
                            }
                        }
                    }
                }
            }, PAResourceAtoD.ConfigureBitstreamDialog_PRINT_CONFIGURATION_DIAGRAM);
            printButton.setAlignmentX(0.5f);
            buttonPanel.add(printButton);
            // The description sits above the diagram in a vertical split; the print button is
            // below both.
            JideSplitPane splitter = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
            splitter.add(descriptionScroller);
            splitter.add(diagramScroller);
            splitter.setAlignmentX(0.5f);
            JPanel pane = new JPanel(new BorderLayout());
            pane.add(splitter);
            pane.add(buttonPanel, BorderLayout.SOUTH);
            pane.setPreferredSize(SwingUtils.scaleSize(600, 400));
            return pane;
        }
    }

}
