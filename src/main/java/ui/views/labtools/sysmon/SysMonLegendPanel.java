/*
 * Shows a single-selection list of the sensors plotted on a SysMon plot panel, each with its plot
 * color and a current value, and lets the user change that set. Removing works through the Delete
 * key or the popup menu and takes the sensor off both the plot panel and the list; adding asks the
 * plot panel to show its sensor chooser at the last right-click point; the color submenu recolors
 * the selected sensor in both places. Each sensor appears at most once, and the remove action is
 * only enabled while more than one sensor is listed. Charts call updateValue to refresh the shown
 * values as points arrive.
 */
package ui.views.labtools.sysmon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.dlg.common.PASelectableListPanel;
import ui.frmwork.UserPreferences;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HXList;
import ui.views.labtools.dashboard.sysmon.SysMonPlotPanel;

/**
 * The panel to show the color used for each sensor that is represented by a
 * plot.
 */
public class SysMonLegendPanel extends PASelectableListPanel {
    private SysMonPlotPanel m_plotPanel; // the plot panel that hosts this legend panel
    // the model that stores the selectable items to be shown in the list
    private DefaultListModel<PlotLabel> m_labelModel;
    /**
     * Built once by createColorMenu and reused for every popup.
     */
    private JMenu m_colorMenu;
    protected AbstractAction m_removeAction;
    protected AbstractAction m_addAction; // action to add one or more sensors
    private Point m_popupLoc; // store the mouse position to popup menu under it

    /**
     * Constructor
     * 
     * @param plotPanel
     *            the chart panel that contains this legend panel.
     */
    public SysMonLegendPanel(SysMonPlotPanel plotPanel) {
        super(plotPanel.getProjectTab(), true, PAResourceQtoS.SysMonLegendPanel_SYSMONLEGENDPANEL);
        String tip = "SysMonLegendPanel";
        m_plotPanel = plotPanel;

        setPreferredSize(SwingUtils.scaleSize(120, 300)); // sensor name + color

        initList(null);
        createLegendPane();
        m_list.addMouseListener(createMouseListener());

        if (m_scrollPane != null) {
            SwingUtils.setEmptyBorder(m_scrollPane);
        }
    }

    // press the key (Delete) to remove the selected plots (sensors)
    // from the legend panel and the corresponding chart panel
    private void createLegendPane() {
        String actionKey = "Remove";
        // Binds the Delete key to the same remove action the popup uses, so the key is ignored
        // whenever that action is disabled.
        m_list.getActionMap().put(actionKey, getRemoveAction());
        m_list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), actionKey);
    }

    @Override
    // scroll the list to display the given selectable; not used
    protected void makeVisible(Selectable object) {
    }

    @Override
    // get the selectable at a given index
    public Selectable getObject(int index) {
        // Maps a list index to its label's sensor; an index out of range, including any index on
        // an empty list, gives null.
        if (index >= 0 && index < m_labelModel.size()) {
            return m_labelModel.get(index).getSysMonSensor();
        }
        return null;
    }

    @Override
    // set up the popup menu
    protected void initPopup(JPopupMenu menu) {
        String tip = "Remove selected sensor(s)";
        // Building the menu refreshes both actions' enabled state, since each getter recomputes it
        // on every call.
        menu.add(new HMenuItem(getRemoveAction(), PAResourceQtoS.SysMonLegendPanel_REMOVE_SELECTED_SENSOR));
        tip = "Add sensor(s)";
        menu.add(new HMenuItem(getAddAction(), PAResourceQtoS.SysMonLegendPanel_ADD_SENSOR));
        createColorMenu();
        JMenuItem item2 = menu.add(m_colorMenu);
        // The color submenu is disabled while no sensor is listed.
        item2.setEnabled((m_labelModel != null) && !m_labelModel.isEmpty());
    }

    /**
     * Get an icon that represents the Selectable object.
     * <P>
     * Override this method if you want to show something other than the
     * default.
     */
    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }

    /**
     * Initialize the list.
     */
    @Override
    protected void initSelectableList(Iterator objIter) {
        // A fresh model is created on each call and installed in the list; the passed iterator is
        // not read, so entries arrive only through addOneItem.
        m_labelModel = new DefaultListModel<PlotLabel>();

        String tip = "List";
        setModel(m_labelModel); // add the model into the list
        // Single selection means the color listener acts on at most one sensor.
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.setCellRenderer(new PlotLabelCellRenderer()); // use our own cell renderer

    }

    @Override
    protected void processRightMouseEvent(MouseEvent e) {
        // The screen location of the click is saved before the popup is shown, so the add action
        // can open the sensor chooser at that point.
        m_popupLoc = e.getLocationOnScreen();
        super.processRightMouseEvent(e);
    }

    /**
     * Override createList so that it returns a HXList, which handles popping up
     * HXTooltips correctly.
     */
    @Override
    protected HXList createList() {
        String tip = "Selectable List";
        // The list is created here and kept in m_list, which the rest of this panel uses.
        m_list = new HXList(PAResourceQtoS.SysMonLegendPanel_SELECTABLE_LIST) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // Normal mouse handling runs first, then right clicks are forwarded to the panel
                // so it records the location and handles the popup.
                super.processMouseEvent(e);
                if (SwingUtilities.isRightMouseButton(e)) {
                    SysMonLegendPanel.this.processRightMouseEvent(e);
                }
            }

            @Override
            protected String getTipText(MouseEvent event) {
                ListModel model = getModel();

                // An index below zero, as on an empty list, means no tooltip.
                int index = locationToIndex(event.getPoint());
                if (index < 0)
                    return null;

                // Get tooltip for current item in the list. Get a cell
                // cell renderer based on the current item. Since the list is
                // not in focus, the focus param is false;
                Object element = model.getElementAt(index);
                ListCellRenderer renderer = getCellRenderer();
                // The cell is rendered unselected and unfocused only to read its text and tooltip;
                // a component that is not a JLabel gives no tooltip.
                Component comp = renderer.getListCellRendererComponent(this, element, index, false, false);
                if (!(comp instanceof JLabel)) {
                    return null;
                }

                JLabel label = (JLabel) comp;
                if (!needToolTip(label)) {
                    return null;
                }

                // The label's own tooltip wins over its text; a valid result is wrapped as HTML,
                // otherwise it is returned as is.
                String tip = Strings.isValid(label.getToolTipText()) ? label.getToolTipText() : label.getText();
                if (Strings.isValid(tip)) {
                    return HtmlUtils.createHtmlString(tip);
                }
                return tip;
            }
        };
        return m_list;
    }

    /**
     * Each color menu item gets its own listener holding the color it applies.
     */
    private class PlotColorListener implements ActionListener {
        private Color m_color;

        public PlotColorListener(Color c) {
            m_color = c;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // With nothing selected the index is negative and the click does nothing; otherwise
            // the color is set on the label and then on the sensor's plot.
            int idx = m_list.getSelectedIndex();
            if (idx >= 0) {
                PlotLabel label = (PlotLabel) m_labelModel.elementAt(idx);
                label.setPlotColor(m_color);

                m_plotPanel.changePlotColor(label.getSysMonSensor(), m_color);
            }
        }
    }

    public AbstractAction getRemoveAction() {
        if (m_removeAction == null) {
            // Created once; later calls only recompute whether it is enabled.
            m_removeAction = new AbstractAction("Remove", HIcon.REMOVE_ROW.getIcon()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Every selected label is removed in turn; with single selection this is at
                    // most one.
                    Object[] objs = m_list.getSelectedValues();
                    for (Object obj : objs) {
                        if (obj instanceof PlotLabel) {
                            removeOneItem(((PlotLabel) obj).getSysMonSensor());
                        }
                    }
                }
            };
            m_removeAction.putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_R));
            // The accelerator fires when Delete is released, and R is the menu mnemonic.
            m_removeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
            m_removeAction.setEnabled(true);
        }
        // Enabled only while more than one sensor is listed, so this action cannot remove the last
        // one; with 2 labels it is enabled, with 1 it is not.
        m_removeAction.setEnabled(allowRemove());
        return m_removeAction;
    }

    public AbstractAction getAddAction() {
        if (m_addAction == null) {
            m_addAction = new AbstractAction("Add Sensor(s)", HIcon.ADD.getIcon()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens the plot panel's sensor chooser at the location saved by
                    // processRightMouseEvent.
                    m_plotPanel.showAddSensorsPopup(m_popupLoc, new Dimension(10, 10));
                }
            };
        }
        // Whether adding is possible is decided by the plot panel and rechecked on each call.
        m_addAction.setEnabled(m_plotPanel.isValidAdd());
        return m_addAction;
    }

    public void createColorMenu() {
        if (m_colorMenu == null) {
            m_colorMenu = new HMenu("Change Color", PAResourceQtoS.SysMonLegendPanel_CHANGE_COLOR);

            // Items are numbered from 1 in the order of the user's highlight colors, each with a
            // matching digit mnemonic and a swatch icon of its color.
            int idx = 1;
            char mnemonic = '1';
            for (Color color : UserPreferences.sharedInstance().getHighlightColors()) {
                String colorName = "Color " + idx++;
                String tip = "Color";
                JMenuItem menuItem = new HMenuItem(colorName, PAResourceQtoS.SysMonLegendPanel_COLOR);
                HToolTipUtils.setToolTipText(menuItem, colorName);
                menuItem.setMnemonic(mnemonic++);
                menuItem.setEnabled(true);
                menuItem.addActionListener(new PlotColorListener(color));
                menuItem.setIcon(new HColorFillIcon(color));
                m_colorMenu.add(menuItem);
            }
        }
    }

    // update the values of all sensors shown by this legend panel
    public void updateValue() {
        if (m_labelModel != null && m_labelModel.size() > 0) {
            // Walks a snapshot array of the list, then calls updateUI even when the list is empty.
            for (Object obj : m_labelModel.toArray()) {
                if (obj instanceof PlotLabel) {
                    ((PlotLabel) obj).updateValue();
                }
            }
        }
        updateUI();
    }

    public ArrayList<String> getSensorNames() {
        ArrayList<String> names = new ArrayList<String>();
        // Names come back in list order; an empty list gives an empty result, never null.
        if (m_labelModel != null && m_labelModel.size() > 0) {
            for (Object obj : m_labelModel.toArray()) {
                if (obj instanceof PlotLabel) {
                    names.add(((PlotLabel) obj).getSensorName());
                }
            }
        }
        return names;
    }

    public void removeModels() {
        m_labelModel.removeAllElements();
    }

    // add one sensor (to the legend panel and the corresponding chart) with the given color
    public void addOneItem(HardwareSysMonSensor sensor, Color color) {
        // A sensor already listed is ignored, so each sensor has at most one label.
        if (getLabel(sensor) == null) {
            PlotLabel label = new PlotLabel(sensor, color);
            m_labelModel.addElement(label);
            // update remove menu
            getRemoveAction();
            updateUI();
        }
    }

    private PlotLabel getLabel(HardwareSysMonSensor sensor) {
        if (sensor != null && m_labelModel != null && m_labelModel.size() > 0) {
            for (Object obj : m_labelModel.toArray()) {
                if (obj instanceof PlotLabel) {
                    PlotLabel label = (PlotLabel) obj;
                    // Matching uses the sensor's equals; a null sensor or empty list yields null.
                    if (label.getSysMonSensor().equals(sensor)) {
                        return label;
                    }
                }
            }
        }
        return null;
    }

    public Color getColor(HardwareSysMonSensor sensor) {
        if (sensor == null) {
            return null;
        }
        PlotLabel label = getLabel(sensor);
        if (label != null) {
            return label.getPlotColor();
        }
        return null;
    }

    public boolean allowRemove() {
        // At least two labels are needed; with one sensor listed nothing can be removed through
        // the action.
        return (m_labelModel != null && (m_labelModel.size() > 1));
    }

    public void removeOneItem(HardwareSysMonSensor sensor) {
        // The plot panel drops the sensor's model first; the label is then removed and cleared
        // only if one exists.
        m_plotPanel.removeChartModel(sensor);
        PlotLabel toRemoved = getLabel(sensor);
        if (toRemoved != null) {
            m_labelModel.removeElement(toRemoved);
            toRemoved.clear();
            updateUI();
        }
    }

    public void changePlotColor(HardwareSysMonSensor sensor, Color color) {
        // A null sensor or color, or a sensor not listed, leaves everything unchanged; only the
        // label changes here, not the plot.
        if (sensor != null && color != null) {
            PlotLabel label = getLabel(sensor);
            if (label != null) {
                label.setPlotColor(color);
            }
        }
    }

    @Override
    public void cleanup() {
        if (m_labelModel != null) {
            // Labels are cleared before the base cleanup runs.
            m_labelModel.clear();
        }
        super.cleanup();
    }
}
