package ui.views.device;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.swing.SelectAllUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.text.JTextComponent;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;

/**
 * Helpers to support package cell placement/editing capabilities.
 */
public class PackageCellHelpers {

    /**
     * A default cell editor based on {@linkplain ListDataIntelliHints}.
     */
    static public class PortsIntelliHintsEditor extends DefaultCellEditor {

        private ListDataIntelliHints m_hints;
        private FloorplanTab m_fpTab;

        public PortsIntelliHintsEditor(FloorplanTab fpTab) {
            super(new JTextField());
            if (fpTab.getFloorplan() == null)
                throw new IllegalStateException("IOStdEditor needs a Floorplan");

            m_fpTab = fpTab;
            m_hints = new Hints((JTextField)editorComponent);

            // the cell editor component may stay in limbo after it had
            // been in use. thus, when it will appear again, focus it and
            // prepare it for user input
            editorComponent.addHierarchyListener(new HierarchyListener() {

                @Override
                public void hierarchyChanged(HierarchyEvent e) {
                    // Only reacts when the editor becomes displayable again; other hierarchy
                    // changes such as moves or resizes are ignored.
                    if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0
                            && m_hints.getTextComponent().isDisplayable()) {
                        m_hints.getTextComponent().requestFocusInWindow();
                        SwingUtilities.invokeLater(() -> {
                            // Only a popup that opened on its own is reset; if no popup is visible
                            // the text is left alone.
                            if (m_hints.isHintsPopupVisible()) {
                                // when cell editor reappears, its text might still keep the
                                // previous value. clear it up
                                m_hints.getTextComponent().setText(null);
                                m_hints.showHints(true);
                            }

                        });
                    }
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // get current hints text. this might be "x_vivado_x" at this point
            String hintStr = m_hints.getTextComponent().getText();
            // The marker set by isCellEditable means no key was typed, so the cell value is shown
            // instead; any other text is the typed character and wins over the cell value.
            String text = "x_vivado_x".equals(hintStr)
                    ? (value != null ? value.toString() : null)
                    : hintStr;

            // get the selectable
            AbstractSelectableTablePanel parentPanel = (AbstractSelectableTablePanel)SwingUtilities.getAncestorOfClass(AbstractSelectableTablePanel.class, table);
            // The table model may be wrapped by sorting or filtering, so the view row is mapped to
            // the row of the innermost model before asking the panel.
            int innerRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
            Selectable s = parentPanel.getObject(innerRow);

            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            List l = null;

            // what to place on this object?
            if (s instanceof PackagePin)
                l = sigTree.getValidSignals(fp, (PackagePin)s);

            // When the object is a pin, l was set just above, so adding the unplace entry here
            // cannot hit a null list.
            if (s instanceof PackagePin) {
                if (!fp.getSignals(s).isEmpty()) {
                    // this will allow unplace operation
                    l.add(0, "<Unplace>");
                }
            }
            // An object that is not a package pin gets an empty completion list rather than null.
            m_hints.setCompletionList(l != null ? l : Collections.emptyList());

            // clear the text, show the hints and then restore the text,
            // each step on a later turn of the event queue
            SwingUtilities.invokeLater(() -> {
                ((JTextField)editorComponent).setText("");
                SwingUtilities.invokeLater(() -> {
                    m_hints.showHints(true);
                    SwingUtilities.invokeLater(() -> {
                        ((JTextField)editorComponent).setText(text);
                        // With no typed character the whole restored value is selected, so typing
                        // replaces it.
                        if ("x_vivado_x".equals(hintStr))
                            ((JTextField)editorComponent).selectAll();
                    });
                });
            });

            // The text, not the raw value, is passed on so the field starts with what will be
            // restored later.
            return super.getTableCellEditorComponent(table, text, isSelected, row, column);
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            // seed the editor's text component with a marker value, or with
            // the typed character when editing is started from the keyboard,
            // so that the editor shows its hints popup with the right text.
            m_hints.getTextComponent().setText("x_vivado_x");
            // Only printable, non-blank characters replace the marker; a control key or space
            // keeps the marker so the current cell value is used.
            if (anEvent instanceof KeyEvent) {
                char c = ((KeyEvent)anEvent).getKeyChar();
                if (Character.isDefined(c) && !Character.isISOControl(c) && !Character.isWhitespace(c))
                    m_hints.getTextComponent().setText(Character.toString(c));
            }

            // Key and other non-mouse events always start editing; a mouse event needs at least
            // one click.
            return !(anEvent instanceof MouseEvent) || ((MouseEvent)anEvent).getClickCount() > 0;
        }

        /**
         * This class extends hints support to finish cell editing
         * after a hint is selected.
         */
        class Hints extends ListDataIntelliHints {

            public Hints(JTextComponent comp) {
                super(comp, new ArrayList());
            }

            @Override
            public void acceptHint(Object selected) {
                super.acceptHint(selected);
                // Committing right after the hint is accepted makes a hint choice end editing
                // without an extra Enter key.
                delegate.stopCellEditing();
            }
        }
    }

    /**
     * Ports editor based on a combo box.
     * <p/>
     * This cell editor uses a <b>flat looking</b> combo box. Its data
     * depends on the object currently being edited (i.e. package pin or
     * byte group) and is taken from the signal tree each time editing
     * starts, see {@linkplain #createComboBoxModel}.
     */
    static public class PortsEditor extends DefaultCellEditor {

        private FloorplanTab m_fpTab;

        /**
         * Creates a ports editor for the specified tab.
         *
         * @param fpTab the tab for which this editor is created.
         */
        public PortsEditor(FloorplanTab fpTab) {
            super(new FlatComboBox());
            if (fpTab.getFloorplan() == null)
                throw new IllegalStateException("PortsEditor needs a Floorplan");

            m_fpTab = fpTab;
            init();
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // get current object being edited
            Selectable o = getSelectableObject(table, row);

            // create combo data
            ComboBoxModel model = createComboBoxModel(o);
            if (model != null) {
                // The current value is selected before the model is installed so the combo opens
                // on it.
                model.setSelectedItem(value);
                ((JComboBox)editorComponent).setModel(model);
            }

            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public boolean stopCellEditing() {
            ((JComboBox)editorComponent).setEditable(false);
            return super.stopCellEditing();
        }

        /**
         * Returns the object being edited.
         * <p/>
         * Returned object can be either <code>PackagePin</code>
         * or <code>ByteGroup</code>.
         *
         * @param table current selectables panel table.
         * @param row   the row being edited in this table.
         * @return the corresponding selectable.
         */
        private Selectable getSelectableObject(JTable table, int row) {
            // Converts through the table's row sorter; the panel indexes objects by model row.
            int modelRowIndex = table.convertRowIndexToModel(row);
            AbstractSelectableTablePanel astp = (AbstractSelectableTablePanel)SwingUtilities.getAncestorOfClass(AbstractSelectableTablePanel.class, table);
            return astp.getObject(modelRowIndex);
        }

        /**
         * Creates a list of valid data to be used as an editor model.
         * <p/>
         * The list contains available data for connection with the specified
         * package object. If a package pin is specified, available signals
         * are used. If a byte group is specified, available signal group
         * list is used.
         *
         * @param o selectable object to use for data construction.
         * @return a combo box model for this editor.
         */
        private ComboBoxModel createComboBoxModel(Selectable o) {
            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            List l = null;

            // get list of available signals/groups
            if (o instanceof PackagePin)
                l = sigTree.getValidSignals(fp, (PackagePin)o);
            else if (o instanceof ByteGroup)
                l = sigTree.getValidSignalGroups(fp, (ByteGroup)o);

            // if a signal/group is already assigned, add an
            // option to unplace or remove this signal/group
            if (!sigTree.getSignals(fp, o).isEmpty())
                l.add(0, "<Unplace>");
            Object[] arr = l != null ? l.toArray() : null;
            // A null model keeps the combo's previous model in getTableCellEditorComponent.
            return arr != null ? new DefaultComboBoxModel(arr) : null;
        }

        /**
         * Initialize this editor.
         * <p/>
         * Installs the flat combo box UI and cancels editing
         * when the combo popup closes.
         */
        private void init() {
            JComboBox cb = (JComboBox)editorComponent;
            cb.setUI(FlatComboBoxUI.createUI(cb));
            cb.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    // Closing the popup always cancels; a chosen item is committed by the combo's
                    // own action before the popup hides.
                    cancelCellEditing();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
        }

        /**
         * This ui delegate for a combo box editor draws a flat jlabel-looks
         * combo nob, thus creating a flat combo box.
         */
        static public class FlatComboBoxUI extends BasicComboBoxUI {

            static public ComboBoxUI createUI(JComponent c) {
                return new FlatComboBoxUI();
            }

            @Override
            protected JButton createArrowButton() {
                return new JButton() {
                    @Override
                    public void paint(Graphics g) {
                        int len = getHeight();
                        // paint a filled square with the same color as the
                        // combo box background (looks flat)
                        g.setColor(comboBox.getBackground());
                        // The square spans one pixel less than the button height in both
                        // directions.
                        g.fillRect(0, 0, len - 1, len - 1);

                        // shift drawing to paint point
                        g.translate((len - 7) / 2, (len - 4) / 2);

                        Path2D.Float arrow = new Path2D.Float();
                        arrow.moveTo(0.0f, 0.0f);
                        arrow.lineTo(7.0f, 0.0f);
                        arrow.lineTo(3.0f, 4.0f);
                        arrow.lineTo(0.0f, 0.0f);

                        // fade into background:
                        // use dark color for arrow at start and background at end
                        Color dark = comboBox.isEnabled() ? Color.gray : Color.BLACK;
                        // The gradient runs from (1,0) to (6,3), so the arrow fades from the dark
                        // color at its top left to the button background near its tip.
                        GradientPaint gp = new GradientPaint(1.0f, 0.0f, dark, 6.0f, 3.0f, getBackground());

                        ((Graphics2D)g).setPaint(gp);
                        ((Graphics2D)g).fill(arrow);
                    }
                };
            }

            /**
             * Update editor component.
             * <p/>
             * This allows SelectAll support on edit, and sets hints on the edited component.
             *
             * @return a new combo box editor.
             */
            @Override
            protected ComboBoxEditor createEditor() {
                ComboBoxEditor editor = new BasicComboBoxEditor.UIResource();
                JTextField textField = (JTextField)editor.getEditorComponent();

                SelectAllUtils.install(textField);

                FlatComboBox cb = (FlatComboBox)comboBox;
                // The combo's hints are bound to the text field of each new editor, so they follow
                // whichever editor the UI creates.
                cb.m_hints = new ListDataIntelliHints(textField, new String[]{});
                cb.m_hints.setCaseSensitive(false);

                return editor;
            }
        }

        /**
         * Custom combo box class for use with the ports editor.
         * <p/>
         * On letter or digit key presses it becomes editable and updates
         * its completion data to include all available combo box items.
         */
        static public class FlatComboBox extends JComboBox {

            private ListDataIntelliHints<String> m_hints;

            @Override
            public void processKeyEvent(KeyEvent e) {
                // no need to go through the trouble of adding a key listener.
                // will just hook into this method here.
                int key = e.getKeyCode();
                // Only letter and digit key codes switch to editing; other keys go through normal
                // combo handling.
                if ((key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z)
                        || (key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9)) {
                    // when a key is pressed, we want to match it to existing
                    // data. since combo box works in a non-editable mode by
                    // default, editing it gives a nice feedback to user
                    setEditable(true);

                    // update hints list
                    List<String> list = new ArrayList<>(getItemCount());
                    // Completion data is rebuilt from the current items on every such key, so it
                    // always matches the model installed for the current cell.
                    for (int i = 0; i < getItemCount(); ++i)
                        list.add(getItemAt(i).toString());
                    m_hints.setCompletionList(list);

                    // not passing on this event to consume
                    return;
                }

                // make the combo box non-editable again on enter
                if (key == KeyEvent.VK_ENTER)
                    setEditable(false);

                super.processKeyEvent(e);
            }
        }
    }

    /**
     * Process value prior to its placement on the specified object.
     * <p/>
     * This method throws an exception if there is no need to place this value.
     * A string value is turned into the signal of that name, or into null for
     * an empty value or an unplace request.
     * This method will also unplace the port(s) already placed on the object or
     * placed elsewhere for the new value, after asking the user for confirmation
     * where needed. An exception is thrown if the user declines or if unplacing
     * the port(s) fails.
     *
     * @param parent current table instance parent component.
     * @param fp     the floorplan to which this is associated.
     * @param value  the value to place on this object
     * @param o      the object on which this value is placed. This object can be either
     *               a package pin or a byte group.
     * @return Object processed value. This can be a signal or a signal group, or null.
     * @throws IllegalStateException if an error condition is met. Specific messages
     *                               are set for common conditions, and more generic messages in other error conditions
     *                               or when this conditions is forwarded from the swig command handler.
     */
    static Object prepForPlacement(Component parent, Floorplan fp, Object value, Object o) throws IllegalStateException {
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        Object origValue = value;

        if (value instanceof String) {
            // An empty string or any text containing "unplace" in any case clears the placement,
            // which covers the "<Unplace>" list entry.
            if (!Strings.isValid(value) || ((String)value).toLowerCase().contains("unplace")) {
                value = null;
            } else {
                value = sigTree.getSignal((String)value);
                // Unknown names are rejected before any unplacing happens.
                if (value == null)
                    throw new IllegalStateException(origValue + " is an invalid signal name");
            }
        }

        // if new value specified is a signal group already assigned
        // to this object, there is nothing to do
        if (value instanceof SignalGroup && o instanceof ByteGroup) {
            SignalGroup sg = (SignalGroup)value;
            ByteGroup bg = (ByteGroup)o;
            // Throwing with no message tells the caller there is nothing to place.
            if (bg.equals(sigTree.getByteGroup(fp, sg)))
                throw new IllegalStateException();
        } else if (value instanceof Signal && o instanceof PackagePin) {
            // if new value specified is a single signal already placed
            // only on this object, there is nothing to do
            Signal signal = (Signal)value;
            PackagePin pp = (PackagePin)o;
            Collection<PackagePin> locs = fp.getPackagePins(signal);

            // A signal is a no-op only when its sole location is this pin; a signal also placed
            // elsewhere still goes through the unplace path below.
            if (locs.size() == 1 && pp.equals(locs.iterator().next()))
                throw new IllegalStateException();

        }

        if (value != null) {
            // signal placement on an object is exclusive, meaning that if
            // this signal is placed here or anywhere else, it will be removed
            // so that this operation can succeed
            Collection<Signal> placedPorts = sigTree.getSignals(fp, o);
            // Starts with the ports already on this object; the loop below toggles membership so
            // ports found both here and in the new value cancel out.
            Collection<Signal> portsToReport = new HashSet<>(placedPorts);

            // look if the new value specified is already placed somewhere
            for (Signal port : sigTree.getSignals(fp, value)) {
                // placed ports get unplaced; those already on this object
                // are not reported
                if (sigTree.getPackagePin(fp, port) != null) {
                    // Every placed port of the new value is unplaced, whether it sits on this
                    // object or elsewhere.
                    placedPorts.add(port);
                    if (portsToReport.contains(port))
                        portsToReport.remove(port);
                    else
                        portsToReport.add(port);
                }
            }

            // a single signal being placed is neither reported nor unplaced
            if (value instanceof Signal) {
                // A single signal is removed from both sets, so placing it elsewhere never asks
                // about or unplaces itself.
                placedPorts.remove(value);
                portsToReport.remove(value);
            }

            // ask for confirmation before unplacing the reported ports
            if (!portsToReport.isEmpty()) {
                String title = "Placing " + value;
                String msg = Strings.createStringList(portsToReport);
                // Picks the verb by count; one port reads "is", more read "are".
                msg += portsToReport.size() == 1 ? " is " : " are "; // correct grammar
                msg += " already placed and will be unplaced first. Would you like to continue?";

                int rc = HOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Focus goes back to the parent after the dialog so the table can keep editing.
                parent.requestFocusInWindow();
                // Any answer other than Yes, including closing the dialog, aborts with no changes
                // made.
                if (rc != JOptionPane.YES_OPTION)
                    throw new IllegalStateException();
            }

            // The command group is opened only when something must be unplaced; on success it is
            // left open for the placement that follows.
            if (!placedPorts.isEmpty()) {
                try {
                    CommandsProcessor.sharedInstance().startCommandGroup();
                    new PortSwigCommands().unplacePorts(fp, placedPorts);
                } catch (Exception e) {
                    // make sure the command group is finished on failure
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                    // Only the message is kept, so the caller shows the unplace error text.
                    throw new IllegalStateException(e.getMessage());
                }
            }
        }

        return value;
    }

    private PackageCellHelpers() {
    }
}
