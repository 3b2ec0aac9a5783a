/*
 * Builds the slide-out options panel of a waveform view, with a General tab of check boxes and
 * combo boxes and a Colors table, and writes each change back to the view's executive. Every
 * change is encoded as a whole WVPrefsMessage and handed to the executive with setPrefsMessage.
 * Snap-to-transition, the floating ruler, the elide setting and signal indices go through direct
 * executive setters or user preferences instead. The panels are torn down and rebuilt each time
 * the slider opens and after a reset, so they always show the executive's current state. Both the
 * option widgets and the color table model read the shared m_view.m_executive state.
 */
package ui.views.waveform;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.common.protobuf.HProtobufUtils;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.card.HTwoCardPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.viewoptions.HSlideOutListener;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.viewoptions.HViewWithOptionsDockableFrame;
import ui.views.waveform.executive.protobuf.WVPrefs.WVColorPrefs;
import ui.views.waveform.executive.protobuf.WVPrefs.WVColoredObject;
import ui.views.waveform.executive.protobuf.WVPrefs.WVGeneralPrefs;
import ui.views.waveform.executive.protobuf.WVPrefs.WVGeneralPrefs.Radix;
import ui.views.waveform.executive.protobuf.WVPrefs.WVPrefsMessage;

/**
 * Each widget field is reassigned whenever the General tab is rebuilt, so listeners and
 * _updateGeneralPrefs always read the widgets that are currently on screen.
 */
public class WaveformOptionsView extends HViewWithOptionsDockableFrame {
    private WaveformView m_view;

    private JPanel m_toplevelPanel;
    private HCheckBox m_drawWaveformShadownCB;
    private HComboBox m_radixCB;

    private HComboBox m_elideSettingsCB;

    private HCheckBox m_showSignalIndicesCB;
    private HCheckBox m_showGridLinesCB;
    private HCheckBox m_showTriggerMarkersCB;
    private HCheckBox m_snapToTransitionCB;
    private HCheckBox m_floatingRulerCB;

    private HTwoCardPanel m_twoCardPanel;


    /**
     * The top-level panel must exist before _init runs, because _installViews adds it as a card of
     * the view container.
     */
    public WaveformOptionsView(HViewWithOptionsComponent frame, WaveformView view) {
        super("Options", frame);
        m_toplevelPanel = new JPanel(new BorderLayout());
        m_view = view;
        _init();
    }

    public HTwoCardPanel getTwoCardPanel() {
        return m_twoCardPanel;
    }

    private void _init() {
        setLayout(new BorderLayout());

        //  Give the option frame a size

        setPreferredSize(SwingUtils.scaleSize(300, 150));

        _installViews();

        // While the slider animates, viewport resize events are suppressed so the waveform does
        // not relayout on every frame. Once the slider is fully open or closed, a single resize is
        // processed for the final size.
        getOptionFrame().addSlideOutListener(new HSlideOutListener() {
            public void sliderOpening() {
                m_view.m_eventMgr.setIgnoreViewportResizeEvent(true);
                // Rebuilding on each opening makes the tabs pick up any preference changes made
                // elsewhere since the last time the slider was shown.
                _refresh();
            }

            public void sliderOpened() {
                m_view.m_eventMgr.setIgnoreViewportResizeEvent(false);
                m_view.m_eventMgr.processViewportResizedEvent();
            }

            public void sliderClosing() {
                m_view.m_eventMgr.setIgnoreViewportResizeEvent(true);
            }

            public void sliderClosed() {
                m_view.m_eventMgr.setIgnoreViewportResizeEvent(false);
                m_view.m_eventMgr.processViewportResizedEvent();
            }
        });
    }

    private void _installViews() {
        // The class name is the card key inside the CardLayout container, and this panel is the
        // only card added here.
        _getViewContainer().add(m_toplevelPanel, WaveformOptionsView.class.getName());
    }

    private void _installOptionsPanels() {
        // A fresh HTwoCardPanel and tab set is created on every call, and _refresh removes the
        // previous ones first. Each tab factory reads the current preferences when it builds its
        // widgets.
        m_twoCardPanel = new HTwoCardPanel();

        //  Create tabbed pane

        String tip = "Tabbed Pane";
        HTabbedPane tabbedPane = new HTabbedPane(SwingConstants.TOP, RDIResource.WaveformOptionsView_TABBED_PANE);
        tabbedPane.addTab("General", _createGeneralOptionsGridPanel(), RDIResource.WaveformOptionsView_GENERAL);
        tabbedPane.addTab("Colors", _createColorOptionsGridPanel(), RDIResource.WaveformOptionsView_COLORS);

        // add the options buttons next to the tabs
        JPanel rightPanel = createOptionsButtonPanel();
        tabbedPane.setTabTrailingComponent(rightPanel);

        m_twoCardPanel.getVisiblePanel().add(tabbedPane);

        m_toplevelPanel.add(m_twoCardPanel, BorderLayout.CENTER);

        // Revalidate is needed because the components are added after the frame was already laid
        // out.
        revalidate();
    }

    private void _refresh() {
        // clean up old ones, we basically rebuild everything
        m_toplevelPanel.removeAll();
        SwingUtilities.invokeLater(() -> {
            _installOptionsPanels();
        });

    }

    /**
     * Returns the component in the content pane's BorderLayout CENTER slot. If the slot is empty,
     * it first adds a new CardLayout container. It also replaces the layout of an existing
     * component with CardLayout, so callers can always add named cards.
     */
    private Container _getViewContainer() {
        assert getContentPane().getLayout() instanceof BorderLayout;
        Component viewContainer = ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
        assert viewContainer == null || viewContainer instanceof Container;

        if (viewContainer == null) {
            add(viewContainer = new Container() {
                {
                    setLayout(new CardLayout());
                }
            });
        }

        if (!(((Container) viewContainer).getLayout() instanceof CardLayout)) {
            ((Container) viewContainer).setLayout(new CardLayout());
        }

        return (Container) viewContainer;
    }

    @Override
    protected HToolBarButton createFrameCloseButton() {
        Action closeFrame = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Walks up the component tree to the enclosing options host. If no such ancestor
                // exists, the action does nothing.
                Container c = SwingUtilities.getAncestorOfClass(HViewWithOptionsComponent.class,
                        WaveformOptionsView.this);
                if (c instanceof HViewWithOptionsComponent) {
                    ((HViewWithOptionsComponent) c).showOption(false);
                    // Unselecting the view's settings toggle keeps it in step with the options
                    // being hidden.
                    if (m_view.getSettingsButton() != null) {
                        m_view.getSettingsButton().setSelected(false);
                    }
                }
            }
        };
        return super.createFrameCloseButton(closeFrame);

    }

    @Override
    protected HToolBarButton createResetButton() {
        Action resetFrame = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                String msg = "Are you sure you want to reset waveform preferences to default values?";
                int answer = HOptionPane.showConfirmDialog(SwingUtils.getTopLevelFrame(m_view), msg,
                        "Reset Waveform Preferences", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Only an explicit "Yes" goes on to reset the preferences; "No" and closing the
                // dialog both abort.
                if (answer != JOptionPane.YES_OPTION) {
                    return;
                }

                // Resets the executive's preference message, then puts the two preferences kept
                // outside that message back to their defaults: indices hidden and elide "Middle".
                // It pushes the index setting to the name/value panel and drops the saved split
                // pane divider positions. Finally it rebuilds the panels so the widgets show the
                // defaults.
                m_view.m_executive.resetPrefs();
                HSystem.setPreference("WAVEFORM_SHOW_SIGNAL_INDICES", false);
                HSystem.setPreference("WAVEFORM_ELIDE_SETTING", "Middle");
                m_view.m_contentPanel.m_nameValueToplevel.syncSignalIndicesWithUserPreferences();
                UserPreferences.sharedInstance().removePreference("WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION");
                UserPreferences.sharedInstance().removePreference("WAVEFORM_SPLITPANE_DIVIDER_LOCATION");
                _refresh();
            }
        };

        HToolBarButton resetButton = new HToolBarButton(resetFrame, RDIResource.WaveformOptionsView_RESET_TO_DEFAULTS);

        String tip = "Reset to Defaults";
        Icon resetIcon = HIcon.RELOAD.getSmallIcon();
        resetButton.setIcon(resetIcon);
        resetButton.setRolloverIcon(resetIcon);
        resetButton.setPressedIcon(resetIcon);
        // The margin Insets are changed and then set back, giving left 6 and right 7 pixels around
        // the reload icon.
        Insets insets = resetButton.getMargin();
        insets.left = 6;
        insets.right = 7;
        resetButton.setMargin(insets);
        resetButton.setPreferredSize(getDefaultButtonSize());

        return resetButton;
    }

    @Override
    public void cleanup() {
        // Only delegates to the base class, which holds any cleanup of its own.
        super.cleanup();
    }

    private GridPanel _createGeneralOptionsGridPanel() {
        GridPanel gp = new GridPanel();
        // Each widget takes the next grid row through gridy++. The last row, the floating ruler,
        // uses gridy without incrementing it.
        int gridy = 0;

        WVGeneralPrefs generalPrefs = m_view.m_executive.getPrefsMessage().getGeneralPrefs();

        ArrayList<String> elideVal = new ArrayList<String>();
        elideVal.add("Left");
        elideVal.add("Middle");
        elideVal.add("Right");

        m_radixCB = gp.createComboBox(0, gridy++, "Radix:", RDIResource.WaveformOptionsView_RADIX,
                _Radix._getAllRadices().iterator(), false, false);
        // The stored protobuf Radix is mapped back to the display enum, and any value with no
        // match selects Binary.
        m_radixCB.setSelectedItem(_Radix._getRadix(generalPrefs.getDefaultRadix()));
        m_elideSettingsCB = gp.createComboBox(0, gridy++, "Elide Setting:",
                RDIResource.WaveformOptionsView_ELIDE_SETTING, elideVal.iterator(), false, false);
        // The elide setting is kept in user preferences, not in the protobuf message, and "Middle"
        // is its default.
        m_elideSettingsCB.setSelectedItem(UserPreferences.sharedInstance().getPreference("WAVEFORM_ELIDE_SETTING", "Middle"));

        m_drawWaveformShadownCB = gp.createCheckBox(0, gridy++, "Draw waveform shadow",
                generalPrefs.getIsWaveformShadowOn(),
                RDIResource.WaveformOptionsView_DRAW_WAVEFORM_SHADOW, true, true);
        m_showSignalIndicesCB = gp.createCheckBox(0, gridy++, "Show signal indices",
                m_view.m_contentPanel.m_nameValueToplevel.isSignalIndicesVisible(),
                RDIResource.WaveformOptionsView_SHOW_SIGNAL_INDICES, true, true);
        m_showGridLinesCB = gp.createCheckBox(0, gridy++, "Show grid lines", generalPrefs.getAreGridLinesOn(),
                RDIResource.WaveformOptionsView_SHOW_GRID_LINES, true, true);
        m_showTriggerMarkersCB = gp.createCheckBox(0, gridy++, "Show trigger markers",
                generalPrefs.getAreTriggerMarksOn(),
                RDIResource.WaveformOptionsView_SHOW_TRIGGER_MARKERS, true, true);
        // The trigger marker box is hidden outside hardware views, but _updateGeneralPrefs still
        // writes its selection.
        m_showTriggerMarkersCB.setVisible(m_view.isHardwareView());

        // One listener serves five widgets, and any change to one of them rewrites the whole
        // general preferences group from all of them.
        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                _updateGeneralPrefs();
            }
        };

        m_drawWaveformShadownCB.addActionListener(al);
        m_showGridLinesCB.addActionListener(al);
        m_showTriggerMarkersCB.addActionListener(al);
        m_radixCB.addActionListener(al);
        m_elideSettingsCB.addActionListener(al);
        m_showSignalIndicesCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Signal index visibility is stored as a system preference, and the name/value
                // panel syncs from that preference on a later event-thread turn.
                HSystem.setPreference("WAVEFORM_SHOW_SIGNAL_INDICES", m_showSignalIndicesCB.isSelected());
                SwingUtilities.invokeLater(()->m_view.m_contentPanel.m_nameValueToplevel.syncSignalIndicesWithUserPreferences());
            }
        });

        String tip = "Snap to Transition";
        m_snapToTransitionCB = gp.createCheckBox(0, gridy++, tip, m_view.m_executive.getSnapToEdgesState(),
                RDIResource.WaveformOptionsView_SNAP_TO_TRANSITION, true, true);
        m_snapToTransitionCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Snap and floating ruler changes go straight to the executive's setters and do
                // not touch the encoded preference message.
                m_view.m_executive.setSnapToEdgesState(m_snapToTransitionCB.isSelected());
            }
        });

        tip = "Floating Ruler";
        m_floatingRulerCB = gp.createCheckBox(0, gridy, tip, m_view.m_executive.getFloatingRulerOnState(),
                RDIResource.WaveformOptionsView_FLOATING_RULER, true, true);
        // The box still shows the executive's state but cannot be toggled when the executive
        // reports that a floating ruler is not possible.
        m_floatingRulerCB.setEnabled(m_view.m_executive.canFloatingRuler());
        m_floatingRulerCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_view.m_executive.setFloatingRulerOnState(m_floatingRulerCB.isSelected());
            }
        });

        return gp;
    }

    private GridPanel _createColorOptionsGridPanel() {
        GridPanel gp = new GridPanel(false);

        TableModel tableModel = new _ColorModel();
        String tip = "Waveform Options Table";
        HTable table = new HTable(tableModel, RDIResource.WaveformOptionsView_WAVEFORM_OPTIONS_TABLE);
        // All columns are sized first, and the next two calls then set the Description and Color
        // widths to scaled values of 170 and 100.
        table.sizeAllColumns();

        HTableUtils.setPreferredColumnWidth(table, _ColorModel.DESCRIPTION_COL, SwingUtils.scaleSize(170.0F));
        HTableUtils.setPreferredColumnWidth(table, _ColorModel.COLOR_COL, SwingUtils.scaleSize(100.0F));

        JPanel colorOptionsPanel = _createColorOptionsPanel(table);
        gp.addToCenter(colorOptionsPanel);

        return gp;
    }

    private JPanel _createColorOptionsPanel(JTable table) {
        JPanel objectsDisplayPanel = new JPanel(new BorderLayout());
        JScrollPane tableScrollPane = new HScrollPane(table);
        // Painting the viewport in the table's background colour keeps the empty area below the
        // last row matching the rows.
        tableScrollPane.getViewport().setBackground(table.getBackground());
        objectsDisplayPanel.add(tableScrollPane);
        table.setCellSelectionEnabled(true);
        // set the selection mode of the table to single
        ListSelectionModel selectionModel = table.getSelectionModel();
        // Single selection is set on both the row model and the column model. With cell selection
        // enabled, at most one cell can be selected at a time.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableColumnModel columnModel = table.getColumnModel();
        selectionModel = columnModel.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // set the default cell editor to be one click editor
        TableCellEditor cellEditor = table.getDefaultEditor(Integer.class);
        if (cellEditor != null) {
            // If the table's default editor for Integer is a DefaultCellEditor, it starts editing
            // on a single click instead of needing several.
            if (cellEditor instanceof DefaultCellEditor defaultCellEditor) {
                defaultCellEditor.setClickCountToStart(1);
            }
        }

        return objectsDisplayPanel;
    }

    private void _updateGeneralPrefs() {
        // The elide choice is saved to user preferences before the message is built, because it is
        // not part of the protobuf message.
        UserPreferences.sharedInstance().setPreference("WAVEFORM_ELIDE_SETTING", m_elideSettingsCB.getSelectedValue());
        // The builder starts from the executive's current message, so color preferences and other
        // groups carry over. The general group is then cleared and rebuilt, so any of its fields
        // not set below are lost.
        WVPrefsMessage.Builder prefsBuilder = WVPrefsMessage.newBuilder(m_view.m_executive.m_prefsMsg);
        prefsBuilder.clearGeneralPrefs();
        WVGeneralPrefs.Builder generalPrefs = WVGeneralPrefs.newBuilder();

        generalPrefs.setIsWaveformShadowOn(m_drawWaveformShadownCB.isSelected());
        generalPrefs.setAreTriggerMarksOn(m_showTriggerMarkersCB.isSelected());
        generalPrefs.setAreGridLinesOn(m_showGridLinesCB.isSelected());
        // These two fields always get fixed values (no limit, 800 elements) because the rebuilt
        // group has no widgets for them.
        generalPrefs.setIsNumDisplayedElementsLimited(false);
        generalPrefs.setMaxNumDisplayedElements(800);
        generalPrefs.setDefaultRadix(_Radix.getValueOf((WaveformOptionsView._Radix) m_radixCB.getSelectedItem()));

        prefsBuilder.setGeneralPrefs(generalPrefs);
        final String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());

        // The executive receives the encoded string, not the message object. The name tree is
        // repainted so radix and display changes show at once.
        m_view.m_executive.setPrefsMessage(msg);
        m_view.getNameTree().repaint();
    }

    private void _updateColorPrefs() {
        // This mirrors _updateGeneralPrefs: only the color group is replaced, and it is rebuilt in
        // list order from the executive's color list.
        WVPrefsMessage.Builder prefsBuilder = WVPrefsMessage.newBuilder(m_view.m_executive.m_prefsMsg);
        prefsBuilder.clearColorPrefs();
        WVColorPrefs.Builder colorPrefs = WVColorPrefs.newBuilder();

        for (Pair<String, Color> colorPair : m_view.m_executive.m_colorPrefsList) {
            WVColoredObject.Builder coloredObj = WVColoredObject.newBuilder();
            coloredObj.setDescription(colorPair.getObj1());
            // Only the RGB parts are stored, so alpha is lost. For example, Color(255, 128, 0, 64)
            // is saved as red 255, green 128, blue 0.
            coloredObj.setRed(colorPair.getObj2().getRed());
            coloredObj.setGreen(colorPair.getObj2().getGreen());
            coloredObj.setBlue(colorPair.getObj2().getBlue());
            colorPrefs.addColoredObjects(coloredObj);
        }

        prefsBuilder.setColorPrefs(colorPrefs);
        final String msg = HProtobufUtils.encodeMessage(prefsBuilder.build());

        m_view.m_executive.setPrefsMessage(msg);
    }

    // @formatter:off
    private enum _Radix {
        /**
         * The declaration order sets ordinal(), which decides both the combo box order and what
         * getRadix(int) returns.
         */
        BINARY("Binary"), HEXADECIMAL("Hexadecimal"), UNSIGNED_DECIMAL("Unsigned Decimal"), SIGNED_DECIMAL("Signed Decimal"), SIGNED_MAGNITUDE("Signed Magnitude"), OCTAL(
                "Octal"), ASCII(
                        "Ascii");
        // @formatter:on

        public String m_name;
        /**
         * m_radix is never assigned in this enum, and the protobuf mapping is done by getValueOf
         * instead.
         */
        public Radix m_radix;

        private _Radix(String name) {
            m_name = name;
        }

        private static _Radix getRadix(int index) {
            // Looks up the value by ordinal. An index outside 0 to 6 throws
            // ArrayIndexOutOfBoundsException.
            return values()[index];
        }

        private static Radix getValueOf(_Radix radix) {
            // Maps each of the seven display values to the protobuf Radix of the same meaning.
            // _getRadix(Radix) depends on this mapping for the reverse lookup.
            switch (radix) {
                case BINARY:
                    return Radix.Binary;
                case HEXADECIMAL:
                    return Radix.Hexadecimal;
                case UNSIGNED_DECIMAL:
                    return Radix.UnsignedDecimal;
                case SIGNED_DECIMAL:
                    return Radix.SignedDecimal;
                case SIGNED_MAGNITUDE:
                    return Radix.SignedMagnitude;
                case OCTAL:
                    return Radix.Octal;
                case ASCII:
                    return Radix.Ascii;
                default:
                    return Radix.Binary;
            }
        }

        private static _Radix _getRadix(String name) {
            // Matches the exact, case-sensitive display name, so "hexadecimal" falls back to
            // BINARY while "Hexadecimal" finds HEXADECIMAL.
            for (_Radix r : values()) {
                if (r.getName().equals(name)) {
                    return r;
                }
            }
            return BINARY;
        }

        private static _Radix _getRadix(Radix radix) {
            // The reverse lookup goes through getValueOf for each value in turn. A Radix with no
            // display value maps to BINARY.
            for (_Radix r : values()) {
                if (getValueOf(r).equals(radix)) {
                    return r;
                }
            }
            return BINARY;
        }

        private static ArrayList<_Radix> _getAllRadices() {
            ArrayList<_Radix> radices = new ArrayList<>(6);
            for (_Radix r : values()) {
                radices.add(r);
            }
            return radices;
        }

        @Override
        public String toString() {
            // The combo box draws items with toString, so it shows the display name instead of the
            // constant name.
            return m_name;
        }

        public String getName() {
            return m_name;
        }

    }

    //@formatter:off
    private class _ColorModel extends AbstractTableModel {
        /**
         * Column indices are used both by JTable lookups and by the width setup in
         * _createColorOptionsGridPanel.
         */
        final static int DESCRIPTION_COL = 0;
        final static int COLOR_COL       = 1;
        final static int COLUMN_COUNT    = 2;

        private final String[] columnNames = {
                "Description",
                "Color",
        };

        //@formatter:on

        public _ColorModel() {
        }

        @Override
        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        @Override
        public int getRowCount() {
            // Rows are read live from the executive's color list and nothing is cached, so the
            // table always reflects that list.
            return m_view.m_executive.m_colorPrefsList.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            // "none" is returned only for a column index other than the two defined ones.
            Object value = "none";

            Pair<String, Color> pair = m_view.m_executive.m_colorPrefsList.get(row);

            switch (col) {
                case DESCRIPTION_COL: {
                    value = pair.getObj1();
                }
                    break;
                case COLOR_COL: {
                    value = pair.getObj2();
                }
                    break;
            }
            return value;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // A null value is ignored, so nothing is changed and nothing is written back.
            if (value == null) {
                return;
            }

            Pair<String, Color> pair = m_view.m_executive.m_colorPrefsList.get(row);

            switch (col) {
                case COLOR_COL: {
                    // Only the color column changes the pair, and the new Color is set in place in
                    // the executive's list. The full color preferences are written back after
                    // every call, even for other columns.
                    pair.setObj2((Color) value);
                }
                    break;
            }

            _updateColorPrefs();
        }

        @Override
        public Class getColumnClass(int col) {
            switch (col) {
                case DESCRIPTION_COL: {
                    return String.class;
                }
                case COLOR_COL: {
                    return Color.class;
                }
            }

            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // only the color column is editable
            switch (col) {
                case COLOR_COL: {
                    return true;
                }
            }

            return false;
        }

        private void fireDataChanged() {
        }
    }

}
