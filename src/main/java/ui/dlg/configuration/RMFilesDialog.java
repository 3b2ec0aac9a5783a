/*
 * Collects the settings for adding a reconfigurable module or editing one. When editing, the
 * constructor looks the module up by name within its definition through the project's partition
 * manager, and the form is prefilled from it; the definition and gate-level choices are locked.
 * The files are kept without duplicates in a list model, filled from the choosers or by
 * updateAndRebuildSourceFilesTree. onOK validates the form, and the caller reads the getters
 * afterwards.
 */
package ui.dlg.configuration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.partition.PReconfigModule;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Asks for the name, module, partition definition and source files of a reconfigurable module,
 * either a new one or an existing one being edited. The caller reads the values back after OK and
 * runs the commands.
 */
public class RMFilesDialog extends BaseMsgDialog {

    private final ProjectTab m_projTab;
    private final boolean m_isNew;
    private final ArrayList<PartitionDefinition> m_partitionDefs;
    private final String m_initialRMName;
    private final String m_initialPDefName;
    /** The module being edited; null when adding */
    private PReconfigModule m_orgRM;

    private HTextField m_rmNameTF;
    private HTextField m_moduleNameTF;
    private HComboBox m_pDefCB;
    private HCheckBox m_gateLevelCB;
    private HCheckBox m_importCB;
    private HCheckBox m_recurseCB;
    private HCheckBox m_includeCB;
    private final DefaultListModel<File> m_files = new DefaultListModel<File>();

    /**
     * @param isNew true for a module that is not in the project yet
     * @param rmName initial module name
     * @param pDefName partition definition the module is added to
     */
    public RMFilesDialog(ProjectTab projTab, boolean isNew, String rmName, String pDefName,
                         ArrayList<PartitionDefinition> partitionDefs) {
        super(projTab.getTopLevelFrame(), isNew ? "Add Reconfigurable Module" : "Edit Reconfigurable Module",
              BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        m_isNew = isNew;
        m_initialRMName = rmName;
        m_initialPDefName = pDefName;
        m_partitionDefs = partitionDefs;
        if (!isNew) {
            // The lookup can give null when the definition or module is not found. The form then
            // fills as for a new module, with the gate-level box unchecked.
            m_orgRM = findRM(rmName, pDefName);
        }
        // All fields, including m_orgRM, are assigned before init() is called.
        init();
    }

    /**
     * Edits an existing module.
     */
    public RMFilesDialog(ProjectTab projTab, ReconfigModule rm, ArrayList<PartitionDefinition> partitionDefs) {
        // Edits the module under its own name and its own partition definition.
        this(projTab, false, rm.getName(), rm.getPartitionDefName(), partitionDefs);
    }

    private PReconfigModule findRM(String rmName, String pDefName) {
        // An unknown definition name yields null, not an error.
        PartitionDef pDef = getPartitionMgr().getPartitionDef(pDefName);
        if (pDef == null) {
            return null;
        }
        PReconfigModuleVector rms = new PReconfigModuleVector();
        pDef.getReconfigModules(rms);
        PReconfigModuleIter iter = rms.createIter();
        while (iter.hasNext()) {
            PReconfigModule rm = iter.next();
            // Only this definition's modules are searched, and the first name match wins.
            if (rm.getName().equals(rmName)) {
                return rm;
            }
        }
        return null;
    }

    private PartitionMgr getPartitionMgr() {
        return m_projTab.getProject().getPartitionMgr();
    }

    @Override
    protected String getInfoText() {
        return "Specify the reconfigurable module and its HDL and netlist source files.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
        gp.setOpaque(false);

        PartitionDef pDef = getPartitionMgr().getPartitionDef(m_initialPDefName);
        // The module name prefill comes from the edited module, else from the partition
        // definition's module name, else is empty.
        String moduleName = (m_orgRM != null) ? m_orgRM.getModuleName() : (pDef != null ? pDef.getModuleName() : "");
        m_rmNameTF = gp.createTextField(0, 0, "Reconfigurable module name:", m_initialRMName,
            PAResourceAtoD.CreateReconfigurableModule_RECONFIGURABLE_MODULE_NAME, true, true);
        m_moduleNameTF = gp.createTextField(0, 1, "Module name:", moduleName, (HResource) null, true, true);

        m_pDefCB = new HComboBox(new Vector<PartitionDefinition>(m_partitionDefs),
            PAResourceAtoD.CreateReconfigurableModule_PARTITION_NAME);
        // If no definition matches the initial name, no item is selected here.
        for (PartitionDefinition def : m_partitionDefs) {
            if (def.getName().equals(m_initialPDefName)) {
                m_pDefCB.setSelectedItem(def);
            }
        }
        // A module stays in its partition definition once created.
        m_pDefCB.setEnabled(m_isNew);
        gp.addComponent(0, 2, new HLabel("Partition definition:"), false);
        gp.addComponent(1, 2, m_pDefCB, true);

        // The box starts from the edited module's gate-level flag; it is unchecked for a new
        // module. It can be changed only when adding.
        m_gateLevelCB = new HCheckBox("Sources are already synthesized netlists", m_orgRM != null && m_orgRM.isGateLvl(), null);
        m_gateLevelCB.setEnabled(m_isNew);
        gp.addComponent(0, 3, 2, GridBagConstraints.WEST, GridBagConstraints.NONE, 0.0, m_gateLevelCB);

        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(gp, BorderLayout.NORTH);
        panel.add(createFilesPanel(), BorderLayout.CENTER);
        return panel;
    }

    private JPanel createFilesPanel() {
        final HList<File> list = new HList<File>(m_files, PAResourceQtoS.SrcChooserPanel_SRC_CHOOSER_PANEL_TABLE);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(SwingUtils.scaleSize(450.0F), SwingUtils.scaleSize(180.0F)));

        HButton addFiles = new HButton("Add Files...", PAResourceAtoD.AddReconfigModuleSourcesDialog_ADD_HDL_AND_NETLIST_FILES_TO_YOUR_PROJECT);
        addFiles.addActionListener(e -> {
            ArrayList<HFileFilter> filters = HFileView.createAllSourcesFileFilters(true, false);
            // The constraints-file filter is put at index 0, ahead of the source filters.
            filters.add(0, HFileView.createUcfFileFilter());
            // selectFiles may return null, which addPaths ignores.
            addPaths(HFileChooser.selectFiles(this, "Add Source Files", filters));
        });
        HButton addDirs = new HButton("Add Directories...", PAResourceAtoD.AddReconfigModuleSourcesDialog_ADD_DIRECTORIES);
        addDirs.addActionListener(e -> addPaths(HFileChooser.selectDirectories(this, "Add Source Directories", null, null)));
        HButton remove = new HButton("Remove", null);
        remove.addActionListener(e -> {
            for (File f : list.getSelectedValuesList()) {
                // Each selected file is removed by equality, so its position in the list does not
                // matter.
                m_files.removeElement(f);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        buttons.add(addFiles);
        buttons.add(addDirs);
        buttons.add(remove);

        m_includeCB = new HCheckBox("Scan and add RTL include files into project", false,
            PAResourceQtoS.SrcChooserPanel_SCAN_AND_ADD_RTL_INCLUDE_FILES_INTO);
        m_importCB = new HCheckBox("Copy sources into project", false,
            PAResourceQtoS.SrcChooserPanel_MAKE_LOCAL_COPY_OF_THESE_FILES_INTO);
        m_recurseCB = new HCheckBox("Add sources from subdirectories", true,
            PAResourceQtoS.SrcChooserPanel_ADD_SOURCES_FROM_SUBDIRECTORIES);
        JPanel south = new JPanel(new BorderLayout());
        JPanel cbs = new JPanel(new GridLayout(0, 1));
        cbs.add(m_includeCB);
        cbs.add(m_importCB);
        cbs.add(m_recurseCB);
        south.add(buttons, BorderLayout.NORTH);
        south.add(cbs, BorderLayout.CENTER);

        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);
        return panel;
    }

    private void addPaths(String[] paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Duplicates are found with File.equals, which compares path strings. Example:
            // "src/a.v" and "./src/a.v" are both kept.
            if (path != null && !m_files.contains(new File(path))) {
                m_files.addElement(new File(path));
            }
        }
    }

    /**
     * Replaces the listed files, e.g. with the current files of the module being edited.
     */
    public void updateAndRebuildSourceFilesTree(List<File> files) {
        // The list is cleared first, so the given files replace it rather than being added to it;
        // duplicates in the input are dropped.
        m_files.clear();
        for (File f : files) {
            if (!m_files.contains(f)) {
                m_files.addElement(f);
            }
        }
    }

    /**
     * Closes only when the names are valid identifiers and a partition definition is chosen.
     */
    @Override
    public void onOK() {
        String error = null;
        // The checks run in order, and only the first failure is reported. On any failure the
        // dialog stays open because super.onOK is not reached.
        if (!isValidName(getRMName())) {
            error = "Specify a valid reconfigurable module name.";
        } else if (!isValidName(getModuleName())) {
            error = "Specify a valid module name.";
        } else if (getPartitionDefName() == null) {
            error = "Select a partition definition.";
        } else if (m_isNew && !getPartitionMgr().isUniqueReconfigModuleName(getRMName())) {
            error = "A reconfigurable module named '" + getRMName() + "' already exists.";
        }
        if (error != null) {
            HOptionPane.showMessageDialog(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        super.onOK();
    }

    private static boolean isValidName(String name) {
        // A name must start with a letter or underscore and may go on with letters, digits,
        // underscores and $. Example: "rm_1" passes, while "1rm" and "rm-a" fail.
        return Strings.isValid(name) && name.matches("[A-Za-z_][A-Za-z0-9_$]*");
    }

    public String getRMName() {
        // The value is trimmed, so surrounding blanks do not fail the name pattern.
        return m_rmNameTF.getText().trim();
    }

    public String getModuleName() {
        return m_moduleNameTF.getText().trim();
    }

    public String getPartitionDefName() {
        Object def = m_pDefCB.getSelectedItem();
        // The result is null when nothing is selected, which onOK rejects.
        return (def != null) ? ((PartitionDefinition) def).getName() : null;
    }

    public boolean isGateLevel() {
        return m_gateLevelCB.isSelected();
    }

    /**
     * A new list each call, in the order shown; callers may change it.
     */
    public List<File> getAllFiles() {
        return new ArrayList<File>(Collections.list(m_files.elements()));
    }

    public boolean importSources() {
        return m_importCB.isSelected();
    }

    public boolean isRecursive() {
        return m_recurseCB.isSelected();
    }

    public boolean scanForIncludes() {
        return m_includeCB.isSelected();
    }
}
