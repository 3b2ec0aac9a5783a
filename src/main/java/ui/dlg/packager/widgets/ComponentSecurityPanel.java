/*
 * A wizard panel that edits a component's license keys in a two-column table of feature name and
 * description. updateFromCore replaces the table model with one row per existing key, and the Add
 * and Remove buttons change rows only in the model. transition writes the table back by diffing it
 * against the component's keys: it removes and adds keys through PackagerTasks and updates
 * descriptions through LicenseKeyProperties. The remove button's enabled state follows the table
 * selection.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.LicenseKey;
import ui.dlg.packager.generated.LicenseKeyProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HAutoResizingTextArea;

public class ComponentSecurityPanel extends LineBorderPanel {

    /**
     * Header for the model built in updateFromCore. Column 0 holds the key name, read by
     * getLicenses; column 1 holds the description, read by getDescriptionForKey.
     */
    private final static String[] columnNames = {"License Feature", "Description"};
    private HTable m_table;
    private HButton m_removeRowButton;

    public ComponentSecurityPanel() {
        // Must run before the listener is added, because it creates m_table and m_removeRowButton.
        initComponents();
        // enable and disable buttons
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The remove button is enabled only while a row is selected. With single
                // selection, at most one row is removed per click.
                m_removeRowButton.setEnabled(!m_table.getSelectionModel().isSelectionEmpty());
            }
        });
    }

    /**
     * Called after setModel in updateFromCore, so the columns of the new model get the non-editing
     * renderer.
     */
    private void setDefaultCellRenderers() {
        TableColumnModel columnModel = m_table.getColumnModel();
        for (int column_count = 0; column_count < columnModel.getColumnCount(); column_count++) {
            columnModel.getColumn(column_count).setCellRenderer(new HTableCellRenderer(false));
        }
    }

    /**
     * Returns column 0 of every row in model order. This includes blank names from rows added but
     * never filled, which transition filters out.
     */
    private String[] getLicenses() {
        ArrayList<String> returnValue = new ArrayList<String>(getModel().getRowCount());

        Iterator tableDataIterator = getModel().getDataVector().iterator();
        while (tableDataIterator.hasNext()) {
            Vector row = (Vector) tableDataIterator.next();
            returnValue.add(row.elementAt(0).toString());
        }

        return returnValue.toArray(new String[returnValue.size()]);
    }

    /**
     * Returns the description of the first row whose name equals key, or "" if no row matches or
     * the cell is null. With duplicate names, only the first row's description is used.
     */
    private String getDescriptionForKey(String key) {
        String returnValue = "";

        Iterator tableDataIterator = getModel().getDataVector().iterator();
        while (tableDataIterator.hasNext()) {
            Vector row = (Vector) tableDataIterator.next();
            if (row.elementAt(0).toString().contentEquals(key)) {
                returnValue = row.elementAt(1) == null ? "" : row.elementAt(1).toString();
                break;
            }
        }

        return returnValue;
    }

    @Override
    public void updateFromCore(IPComponentDefinition component) {
        // A null component leaves the current table untouched.
        if (component == null) {
            return;
        }

        // A fresh model on each update, so no rows from a previously shown component remain; every
        // cell is editable.
        DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }
        };

        for(LicenseKey licenseKey : component.getAllLicenseKey()) {
            tableModel.addRow(new String[]{ licenseKey.getName(), licenseKey.getDescription()});
        }

        m_table.setModel(tableModel);
        setDefaultCellRenderers();
        m_table.sizeAllColumns();
        // The new model starts with no selection, so the button is disabled to match.
        m_removeRowButton.setEnabled(false);
    }

    @Override
    public void transition(WizardPageHelper.TransitionType transition) {
        if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
            // Cancel or exit discards the table edits; nothing is written to the component.
            return;
        }

        IPComponentDefinition component = getComponentObj();
        if (component == null) {
            return;
        }

        // Stop any active edit so the model holds the latest data
        TableCellEditor cellEditor = m_table.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }

        String[] newLicenses = getLicenses();

        // clean up the licenses (remove empty ones)
        ArrayList<String> newList = new ArrayList<String>();
        // Empty or null names are dropped, so blank rows never become license keys.
        for (String license : newLicenses) {
            if (license != null && !license.isEmpty()) {
                newList.add(license);
            }
        }

        /*
         * Iterate over all of the existing objects to remove ones not in the list of new
         * ones
         */
        for (LicenseKey existingKey : component.getAllLicenseKey()) {
            // Each match consumes one entry from newList, so afterwards it holds only names
            // without an existing key. Example: existing keys {A, B} and table {B, C}: A is
            // removed, B is kept, and C is left to add.
            boolean keep = false;
            for (int i = 0; i < newList.size(); i++) {
                String newLicense = newList.get(i);
                if (newLicense.contentEquals(existingKey.getName())) {
                    newList.remove(i);
                    keep = true;
                    break;
                }
            }

            // we were not found in the new list. Time to remove.
            if (!keep) {
                PackagerTasks.removeLicenseKey(component, existingKey.getName());
            }
        }

        // Now add the license keys that are not defined.
        for (String element : newList) {
            // Each remaining name is added as a new key with no description yet; the loop below
            // supplies one.
            PackagerTasks.addLicenseKey(component, element);
        }

        // Now update description of all keys.
        for (String licenseKey : newLicenses) {
            // Runs after the adds, so newly created keys are found by name and get their table
            // description too. Names without a key are skipped.
            LicenseKey key = component.getLicenseKey(licenseKey);
            if (key != null) {
                String oldDescription = key.getDescription();
                String newDescription = getDescriptionForKey(licenseKey);
                // Writes only when the text differs; a null old description always counts as
                // different.
                if (oldDescription == null || !oldDescription.contentEquals(newDescription)) {
                    LicenseKeyProperties.setDescription(key, newDescription);
                }
            }
        }
    }

    private void addRowButtonActionPerformed() {
        // Adds a blank row for the user to fill in; if the name stays blank, transition ignores
        // the row.
        getModel().addRow(new String[] {"", ""});
    }

    private void removeRowButtonActionPerformed() {
        int selectedRow = m_table.getSelectedRow();
        // -1 means no row is selected, so nothing is removed.
        if (selectedRow != -1) {
            getModel().removeRow(selectedRow);
        }
    }

    private DefaultTableModel getModel() {
        // The table's model may be wrapped, so the underlying DefaultTableModel is unwrapped for
        // row access and editing.
        return (DefaultTableModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), DefaultTableModel.class);
    }

    private void initComponents() {
        // Builds the instructions panel at NORTH, the table in a scroll pane at CENTER and the
        // buttons at SOUTH. Only m_table and m_removeRowButton are kept in fields.
        JPanel m_licenseKeyPanel = new HPanel();
        String tip = "Auto Resize Textarea";
        HAutoResizingTextArea m_licenseInfoArea = new HAutoResizingTextArea(PAResourceAtoD.ComponentSecurityPanel_AUTO_RESIZE_TEXTAREA);
        HLabel m_exampleLabel = new HLabel();
        JideScrollPane tableScrollPanel = new JideScrollPane();
        tip = "Component Security Table";
        m_table = new HTable(PAResourceAtoD.ComponentSecurityPanel_COMPONENT_SECURITY_TABLE);
        JPanel buttonPanel = new JPanel();
        HButton addRowButton = new HButton(PAResourceAtoD.ComponentSecurityPanel_ADD_FEATURE);
        m_removeRowButton = new HButton(PAResourceAtoD.ComponentSecurityPanel_REMOVE_FEATURE);

        this.setLayout(new BorderLayout());

        m_licenseKeyPanel.setBorder(new CompoundBorder(
                new HTitledBorder(" Instructions "),
                new HEmptyBorder(5, 5, 5, 5)));
        m_licenseKeyPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        m_licenseKeyPanel.setLayout(new GridBagLayout());
        ((GridBagLayout) m_licenseKeyPanel.getLayout()).columnWidths = new int[] {0, 5, 0, 0};
        ((GridBagLayout) m_licenseKeyPanel.getLayout()).rowHeights = new int[] {0, 5, 0, 0};
        ((GridBagLayout) m_licenseKeyPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0, 0.0001};
        ((GridBagLayout) m_licenseKeyPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0001};

        m_licenseInfoArea.setEditable(false);
        m_licenseInfoArea.setLineWrap(true);
        // ms_tipUseCaption is a static field reached through the class, so this assignment is
        // visible beyond this panel.
        HResourceUtils.ms_tipUseCaption = "Enter the same feature string that is embedded as an attribute in the top-level HDL of your IP. "
            + "For more information, please refer to IP Core Entitlement Control Using FLEXlm Guide. The provided value is an example. "
            + "To modify a cell, select it and begin typing or double click on the cell. Clicking away or hitting enter will save the value "
            + "in the table.";
        m_licenseInfoArea.setText(
                "Enter the same feature string that is embedded as an attribute in the top-level HDL of your IP. "
                    + "For more information, please refer to IP Core Entitlement Control Using FLEXlm Guide. The provided value is an example. \n\n"
                    + "To modify a cell, select it and begin typing or double click on the cell. Clicking away or hitting enter will save the value "
                    + "in the table. ", PAResourceAtoD.ComponentSecurityPanel_ENTER_SAME_FEATURE_STRING_THAT);
        m_licenseInfoArea.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        // Spans three columns, across the gap column, in row 0.
        m_licenseKeyPanel.add(m_licenseInfoArea, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        m_exampleLabel.setText("Example: xil_ip_pkgr_test_core@2011.10");
        m_exampleLabel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        // Placed in row 2, below the 5-pixel gap row.
        m_licenseKeyPanel.add(m_exampleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        add(m_licenseKeyPanel, BorderLayout.NORTH);

        // Single selection gives removeRowButtonActionPerformed exactly one row to act on.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableScrollPanel.setViewportView(m_table);

        add(tableScrollPanel, BorderLayout.CENTER);

        buttonPanel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        buttonPanel.setLayout(new FlowLayout());

        addRowButton.setText("Add Feature", PAResourceAtoD.ComponentSecurityPanel_ADD_FEATURE);
        addRowButton.setIcon(HIcon.ADD.getIcon());
        // Both buttons only change the table model; the component is not updated until transition.
        addRowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addRowButtonActionPerformed();
            }
        });
        buttonPanel.add(addRowButton);

        m_removeRowButton.setText("Remove Feature", PAResourceAtoD.ComponentSecurityPanel_REMOVE_FEATURE);
        m_removeRowButton.setIcon(HIcon.DELETE.getIcon());
        m_removeRowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                removeRowButtonActionPerformed();
            }
        });
        buttonPanel.add(m_removeRowButton);

        add(buttonPanel, BorderLayout.SOUTH);
    }
}
