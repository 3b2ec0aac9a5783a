/*
 * Builds a Swing panel that sets how incremental compilation is configured for a collection of
 * experiment runs. Compilation is either disabled or driven by a design checkpoint. The checkpoint
 * is an enabled utility checkpoint from the project, a file the user browses for, or, when that
 * row is built, the checkpoint of the previous run kept in a chosen directory. The constructor
 * stores its inputs and calls init, which stacks the rows and wires listeners so that each radio
 * change cascades enable state through enableSpecPanel and enableImport. Two button groups are
 * shared across rows, and callers read the outcome through the public getters.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpRun;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.renderer.HDirectoryListCellRenderer;
import ui.utils.swing.text.HTextField;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Rows are stacked in one column of this grid, and each sub-panel builds its own nested grid.
 */
public class IncrementalCompileChooserPanel extends GridPanel {
    
    /**
     * These placeholder strings sit in the checkpoint combo beside SrcFile items. The listeners
     * and getters compare the selection with equals to tell a placeholder from a browsed path.
     */
    private static final String NO_EXISTING_UTILITY_FILES = "No Existing Utility Sources";
    private static final String ADD_NEW_DESIGN_CHECKPOINT = "Add new design checkpoint";
    
    /**
     * This tag stands for the project directory in the directory combo, and getAutoIncrementalDir
     * replaces it with the project's directory name.
     */
    public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
    
    /**
     * Picking this entry opens a directory chooser and is never kept as the selected value.
     */
    private static final String CHOOSE_LOCATION = "Choose Location...";

    private HComboBox m_dirChooserCB;
    
    private Project m_project;
    
    private Component m_parent;
    
    private String m_title;
   
    /**
     * When this value is not valid per Strings.isValid, the panel starts with incremental
     * disabled. When it is non-empty, it preselects the matching utility file in the checkpoint
     * combo.
     */
    private String m_currentValue;
    
    /**
     * When true, the directive row is not built, so m_directiveCheckBox and m_directiveCB stay
     * null, and the disable label names synthesis.
     */
    private boolean m_isSynthesis;
    /**
     * Switches between specifying a checkpoint and disabling incremental compilation.
     */
    private ButtonGroup m_SpecifyCheckpointBG;
    /**
     * Switches between the checkpoint combo and the automatic previous-run option.
     */
    private ButtonGroup m_checkpointBG;
    private HRadioButton m_disableIncrementaRB;
    private HRadioButton m_existingScriptRB;
    private HComboBox m_existingScriptCB;
    private HCheckBox m_directiveCheckBox;
    private HComboBox m_directiveCB;
    private HRadioButton m_specifyCheckpointRB;
    private HRadioButton m_autoIncrementalCheckPointRB;
    private HCheckBox m_importCB;
    private Collection<ExpRun> m_runs;
    private GridPanel m_dirGridPanel;
    /**
     * When false, createAutoOptionPanel is never called, so m_autoIncrementalCheckPointRB,
     * m_dirChooserCB and m_dirGridPanel stay null. The null checks on the auto radio button exist
     * for that reason, and setAutoIncrementalVisible and selectAutoIncrementalOption must not be
     * called in this case.
     */
    private boolean m_haveAutoIncremenal;
    private HTextField m_moreOptions;

    public IncrementalCompileChooserPanel(Component parent, Collection<ExpRun> runs, String title, Project project, 
            String currentValue, boolean isSynthesis, boolean haveAutoIncremenal) {
        m_parent = parent;
        m_runs = runs;
        m_title = title;
        this.m_project = project;
        this.m_currentValue = currentValue;
        this.m_isSynthesis = isSynthesis;
        // Both groups must exist before init runs, because the radio buttons it creates join them
        // in their constructors.
        m_SpecifyCheckpointBG = new ButtonGroup();
        m_checkpointBG = new ButtonGroup();
        m_haveAutoIncremenal = haveAutoIncremenal;
        init();
    }

    /**
     * gridy counts rows in creation order, and optional rows shift the ones below. For example,
     * synthesis without the auto option gives 0 specify, 1 checkpoint, 2 more options, 3 disable.
     * The combos and checkboxes must exist before the closing enable-state calls.
     */
    private void init() {
        int gridy = 0;
        // This button starts selected as the group default, and the later setSelected on the
        // disable button may move the selection away.
        m_specifyCheckpointRB = new HRadioButton("Specify design checkpoint", m_SpecifyCheckpointBG, true, PAResourceItoN.IncrementalCompileChooserPanel_SPECIFY_DESIGN_CHECKPOINT);
        m_specifyCheckpointRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableSpecPanel();
            }
        });
        addComponent(0, gridy++, m_specifyCheckpointRB, true);
        if (!m_isSynthesis) {
            JPanel directivePanel = createDirectivePanel();
            addComponent(0, gridy++, directivePanel, false);
        }
        addComponent(0, gridy++, createNewDesignPanel(), false);
        if (m_haveAutoIncremenal) {
            addComponent(0, gridy++, createAutoOptionPanel(), false);
        }
        addComponent(0, gridy++, createMoreOptionPanel(), false);
        String tip = "Disable incremental implementation";
        if (m_isSynthesis)
            tip = "Disable incremental synthesis";
        // An item listener fires on programmatic changes too. When the current value is invalid,
        // setSelected(true) below therefore triggers enableSpecPanel and greys out the checkpoint
        // controls. A valid value leaves the button unselected, so no event fires.
        m_disableIncrementaRB = new HRadioButton(tip, m_SpecifyCheckpointBG, false, PAResourceItoN.IncrementalCompileChooserPanel_DISABLE_INCREMENTAL_SYNTHESIS);
        m_disableIncrementaRB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                enableSpecPanel();
            }
        });
        
        addComponent(0, gridy++, m_disableIncrementaRB, true);
        // Sets the initial import state from the default selections before any user event arrives.
        enableImport();
        // This listener only ever disables import. Re-enabling it for a browsed path is left to
        // the action listener on the same button.
        m_existingScriptRB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (m_existingScriptRB.isSelected()) {
                    m_importCB.setEnabled(false);
                }
            }
        });
        m_disableIncrementaRB.setSelected(!Strings.isValid(m_currentValue));
        // Syncs the combo with its radio button, since the item listener above only fires when the
        // selection changes.
        m_existingScriptCB.setEnabled(m_existingScriptRB.isSelected());
        if (m_autoIncrementalCheckPointRB != null)
            m_dirChooserCB.setEnabled(m_autoIncrementalCheckPointRB.isSelected());
    }
    
    /**
     * Builds the directive row, preselecting the directive of the first run the collection's
     * iterator returns. A valid directive also ticks the checkbox, which enables the combo. For
     * example, a first run with directive Quick shows Quick with the combo enabled. An empty
     * directive leaves the combo disabled, so getDirective returns "".
     */
    private JPanel createDirectivePanel() {
        HPanel directivePanel = new HPanel(new FlowLayout());
        String dir = "";
        if (m_runs != null && m_runs.size() > 0) 
            dir = m_runs.iterator().next().getDirective();

        GridPanel gridPanel = new GridPanel();
        m_directiveCheckBox = new HCheckBox("Incremental Directive:", PAResourceItoN.IncrementalCompileChooserPanel_INCREMENTAL_DIRECTIVE);
        m_directiveCheckBox.setSelected(false);
        // Only the ticked checkbox makes the combo usable, and getDirective reads the combo only
        // when it is enabled.
        m_directiveCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_directiveCB.setEnabled(m_directiveCheckBox.isSelected());
            }
        });
        gridPanel.addComponent(0, 0, m_directiveCheckBox, false);
        String tip = "Directive Combo Box";
        m_directiveCB = new HComboBox(PAResourceItoN.IncrementalCompileChooserPanel_DIRECTIVE_COMBO_BOX);
        m_directiveCB.addItem("RuntimeOptimized");
        m_directiveCB.addItem("TimingClosure");
        m_directiveCB.addItem("Quick");
        if (Strings.isValid(dir)) {
            m_directiveCB.setSelectedItem(dir);
            m_directiveCheckBox.setSelected(true);
        }
        m_directiveCB.setEnabled(m_directiveCheckBox.isSelected());
        gridPanel.addComponent(1, 0, m_directiveCB, true);
        directivePanel.add(new JLabel(" "));
        directivePanel.add(gridPanel);
        return directivePanel;
    }

    /**
     * Builds the checkpoint row: a radio button, the checkpoint combo, and the indented checkbox
     * for copying a browsed file into the project.
     */
    private JPanel createNewDesignPanel() {
        HPanel newDesignPanel = new HPanel(new FlowLayout());
        GridPanel gridPanel = new GridPanel(false);
        // Starts selected, and the auto radio button joins the same group unselected, so this
        // choice stays the default.
        m_existingScriptRB = new HRadioButton("New design checkpoint", m_checkpointBG, true, PAResourceItoN.IncrementalCompileChooserPanel_SPECIFY_DESIGN_CHECKPOINT);
        // On selection, this handler re-enables and focuses the combo. Import is switched off for
        // a project SrcFile and switched on for a browsed path. For a placeholder, import is left
        // as it was.
        m_existingScriptRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_directiveCB != null && m_autoIncrementalCheckPointRB != null)
                    m_dirChooserCB.setEnabled(m_autoIncrementalCheckPointRB.isSelected());
                m_existingScriptCB.setEnabled(m_existingScriptRB.isSelected());
                m_existingScriptCB.requestFocus();
                if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
                    m_importCB.setEnabled(false);
                } else if (!m_existingScriptCB.getSelectedItem().equals(ADD_NEW_DESIGN_CHECKPOINT) &&
                    !m_existingScriptCB.getSelectedItem().equals(NO_EXISTING_UTILITY_FILES)) {
                    m_importCB.setEnabled(true);
                }
            }
        });
        gridPanel.addComponent(0, 0, m_existingScriptRB, false);
        String tip = "Combo Box";
        m_existingScriptCB = new IncrementCompileFileChooserComboBox(PAResourceItoN.IncrementalCompileChooserPanel_COMBO_BOX);
        m_existingScriptCB.setPreferredWidth(200);
        // Handles three cases. A project SrcFile shows its full path as tooltip and disables
        // import, since the file is already in the project. The add-new placeholder opens a file
        // chooser. Any other entry is a browsed path and goes through enableImport.
        m_existingScriptCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
                    m_importCB.setEnabled(false);
                    m_existingScriptCB.setToolTipText(((SrcFile)(m_existingScriptCB.getSelectedItem())).getFullPath());
                    m_importCB.setEnabled(false);
                } else if (m_existingScriptCB.getSelectedItem().equals(ADD_NEW_DESIGN_CHECKPOINT)) {
                    final String title = "Select a file";
                    final boolean saveMode = false;
                    HFileFilter filter = HFileView.createVivadoCheckpointFileFilter();
                    // invokeLater runs the modal chooser after the combo's current event has
                    // finished. A cancelled choice, or a path already in the list, leaves the
                    // selection on the add-new entry.
                    SwingUtilities.invokeLater(() -> {
                        String file = HFileChooser.selectFile(m_parent, title, Collections.singletonList(filter), "", saveMode);
                        if (Strings.isValid(file) && !m_existingScriptCB.containsItem(file)) {
                            // To enable new design checkpoint
                            m_existingScriptCB.addItem(file);
                            m_existingScriptCB.setSelectedItem(file);
                            m_existingScriptCB.setToolTipText(file);
                            m_importCB.setEnabled(true);
                            if (m_existingScriptCB.containsItem(NO_EXISTING_UTILITY_FILES)) {
                                m_existingScriptCB.removeItem(NO_EXISTING_UTILITY_FILES);
                            }
                            if (m_existingScriptCB.containsItem(ADD_NEW_DESIGN_CHECKPOINT)) {
                                m_existingScriptCB.removeItem(ADD_NEW_DESIGN_CHECKPOINT);
                            }
                            m_existingScriptCB.addItem(ADD_NEW_DESIGN_CHECKPOINT);
                        }
                    });
                } else {
                    enableImport();
                }
            }
        });
        gridPanel.addComponent(1, 0, m_existingScriptCB, true);
        // The checkbox starts unticked, and isImport counts it only while it is enabled.
        m_importCB = new HCheckBox("Copy sources into project", false, PAResourceItoN.IncrementalCompileChooserPanel_COPY_SOURCES_INTO_PROJECT);
        m_importCB.setMnemonic('I');
        HPanel copyPanel = new HPanel(new FlowLayout(0));
        copyPanel.add(new JLabel("  "));
        copyPanel.add(m_importCB);
        
        gridPanel.addComponent(0, 1, copyPanel, true);
        newDesignPanel.add(new JLabel("  "));
        newDesignPanel.add(gridPanel);
        return newDesignPanel;
    }

    /**
     * Builds the free-text options row. With exactly one run, the field is prefilled from that
     * run's INCREMENTAL_CHECKPOINT.MORE_OPTIONS property, read through TclDataProvider on the
     * project's current design. m_runs must be non-null here, because size is called directly.
     */
    private JPanel createMoreOptionPanel() {
        HPanel newDesignPanel = new HPanel(new FlowLayout());
        GridPanel gridPanel = new GridPanel(false);
        gridPanel.addComponent(0, 0, new HLabel("More options:"), false);
        String tip = "More options";
        gridPanel.addComponent(1, 0, m_moreOptions = new HTextField(PAResourceItoN.IncrementalCompileChooserPanel_MORE_OPTIONS), true);
        m_moreOptions.setPreferredSize(new Dimension(200, m_moreOptions.getPreferredSize().height));
        newDesignPanel.add(new JLabel("  "));
        newDesignPanel.add(gridPanel);
        if (m_runs.size() == 1) {
            TclDataProvider d = new TclDataProvider(m_project.getCurrentDesign());
            Object val = d.getValue(m_runs.iterator().next(), "INCREMENTAL_CHECKPOINT.MORE_OPTIONS");
            m_moreOptions.setText(val.toString());
        }
        return newDesignPanel;
    }

    /**
     * Builds the optional automatic-checkpoint row. Its directory combo lists the first run's
     * auto-incremental directory when valid, then the project tag and the choose entry, for
     * example [runDir, <Local to Project>, Choose Location...]. The default selection is the run
     * directory when valid, otherwise the project tag.
     */
    private JPanel createAutoOptionPanel() {
        HPanel autoOptionPanel = new HPanel(new FlowLayout());
        GridPanel gridPanel = new GridPanel(false);
        m_autoIncrementalCheckPointRB =
                new HRadioButton("Automatically use the checkpoint from the previous run", m_checkpointBG, false,
                        PAResourceItoN.IncrementalCompileChooserPanel_AUTOMATICALLY_USE_CHECKPOINT);
        // The group fires item events for both selection and deselection, so this handler keeps
        // the combo, import and directory chooser enable states in step whichever radio button
        // wins.
        m_autoIncrementalCheckPointRB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                m_existingScriptCB.setEnabled(m_existingScriptRB.isSelected());
                m_importCB.setEnabled(!m_autoIncrementalCheckPointRB.isSelected());
                m_dirChooserCB.setEnabled(m_autoIncrementalCheckPointRB.isSelected());
            }
        });
        gridPanel.addComponent(0, 0, m_autoIncrementalCheckPointRB, true);

        HPanel autoDirPanel = new HPanel(new FlowLayout(0));
        autoDirPanel.add(new JLabel("  "));
        String dir = m_runs != null && m_runs.size() > 0 ? m_runs.iterator().next().getAutoIncrementalDir() : "";
        ArrayList<String> list = new ArrayList<String>(3) {
            {
                if (Strings.isValid(dir))
                    add(dir);
                add(PROJECT_SOURCES_DIRECTORY_TAG);
                add(CHOOSE_LOCATION);
            }
        };

        m_dirGridPanel = new GridPanel();
        m_dirChooserCB = createDirectoryChooserComboBox(m_dirGridPanel, 0, 0, "Directory:", PAResourceItoN.IncrementalCompileChooserPanel_DIRECTORY, list.iterator(),
                Strings.isValid(dir) ? dir : PROJECT_SOURCES_DIRECTORY_TAG, this, true);
        autoDirPanel.add(m_dirGridPanel);

        gridPanel.addComponent(0, 1, autoDirPanel, true);
        autoOptionPanel.add(new JLabel("  "));
        autoOptionPanel.add(gridPanel);
        return autoOptionPanel;
    }
    
    /**
     * Import is enabled only when a checkpoint is specified, the combo choice is selected, and the
     * selection is a browsed path string. A SrcFile disables import because it is already in the
     * project, and each placeholder disables it too. For example, "/work/a.dcp" enables the
     * checkbox.
     */
    private void enableImport() {
        if (m_specifyCheckpointRB.isSelected() &&
            m_existingScriptRB.isSelected() && 
            m_existingScriptCB.getSelectedItem() instanceof SrcFile) 
        {
            m_importCB.setEnabled(false);
        } else if (m_specifyCheckpointRB.isSelected() &&
            m_existingScriptRB.isSelected() && 
            !NO_EXISTING_UTILITY_FILES.equals(m_existingScriptCB.getSelectedItem()) &&
            !ADD_NEW_DESIGN_CHECKPOINT.equals(m_existingScriptCB.getSelectedItem())) 
        {
            m_importCB.setEnabled(true);
        } else {
            m_importCB.setEnabled(false);
        }
    }
    
    /**
     * Cascades the specify choice down to every dependent control, skipping rows that were never
     * built. Each combo additionally requires its own toggle to be on. The method ends with
     * enableImport so the import checkbox reflects the new state.
     */
    private void enableSpecPanel() {
        if (m_directiveCheckBox != null) 
            m_directiveCheckBox.setEnabled(m_specifyCheckpointRB.isSelected());
        if (m_directiveCB != null) 
            m_directiveCB.setEnabled(m_directiveCheckBox.isSelected() && m_specifyCheckpointRB.isSelected());
        if (m_autoIncrementalCheckPointRB != null) { 
            m_autoIncrementalCheckPointRB.setEnabled(m_specifyCheckpointRB.isSelected());
            m_dirChooserCB.setEnabled(m_specifyCheckpointRB.isSelected() && m_autoIncrementalCheckPointRB.isSelected());
        }
        m_existingScriptRB.setEnabled(m_specifyCheckpointRB.isSelected());
        m_existingScriptCB.setEnabled(m_specifyCheckpointRB.isSelected() && m_existingScriptRB.isSelected());
        m_moreOptions.setEnabled(m_specifyCheckpointRB.isSelected());
        m_existingScriptCB.requestFocus();
        enableImport();
    }
    
    /**
     * Returns only the last path element of getFile, or "" when getFile yields null.
     */
    public String getFileName() {
        File file = getFile();
        if (file != null)
            return file.getName();
        return "";
    }
    
    /**
     * Returns false whenever the auto row was not built, whatever else is selected.
     */
    public boolean isAutoIncremental() {
        return m_autoIncrementalCheckPointRB != null && 
            m_specifyCheckpointRB.isSelected() &&
        m_autoIncrementalCheckPointRB.isSelected();
    }
    
    public String getMoreOptions() {
        return m_moreOptions.getText();
    }
    
    /**
     * Returns "" only when the auto row does not exist. Otherwise it reports the selected
     * directory even when the automatic option is not chosen, mapping the project tag to the
     * project's directory name before normalising the path with HFileUtils.getOSIndependentPath.
     */
    public String getAutoIncrementalDir() {
        if (m_dirChooserCB == null)
            return "";
        String dir = m_dirChooserCB.getSelectedValue();
        String localPath = dir;
        if (dir.equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            localPath = m_project.getDirectoryName();
        }
        String path = HFileUtils.getOSIndependentPath(localPath);
        return path;
    }
    
    /**
     * Requires the auto row, because all three fields are null without it.
     */
    public void setAutoIncrementalVisible(boolean visible) {
        m_autoIncrementalCheckPointRB.setVisible(visible);
        m_dirGridPanel.setVisible(visible);
        m_dirChooserCB.setVisible(visible);
    }
    
    /**
     * Acts only while the auto radio button is visible. It sets both groups' selections, then
     * re-cascades enable state.
     */
    public void selectAutoIncrementalOption(boolean select) {
        if (m_autoIncrementalCheckPointRB.isVisible()) {
            m_specifyCheckpointRB.setSelected(select);
            m_autoIncrementalCheckPointRB.setSelected(select);
            enableSpecPanel();
        }
    }
    
    public boolean isSpecifyCheckpointRBSelected() {
        return m_specifyCheckpointRB.isSelected();
    }
    
    /**
     * The combo is disabled when the checkbox is unticked or incremental is off, so both cases
     * yield "".
     */
    public String getDirective() {
        String dir = "";
        if (m_directiveCB != null && m_directiveCB.isEnabled()) {
            dir = m_directiveCB.getSelectedValue();
        }
        return dir;
    }
    
    /**
     * A project SrcFile yields its own File. A browsed path string yields a new File for that
     * path. A placeholder, or any choice other than the checkpoint combo, yields null.
     */
    public File getFile() {
        if (m_existingScriptRB.isSelected()) {
            if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
                SrcFile srcFile = (SrcFile) (m_existingScriptCB.getSelectedItem());
                return srcFile.getFile();
            } else if (m_existingScriptCB.getSelectedItem().equals(ADD_NEW_DESIGN_CHECKPOINT) || 
                       m_existingScriptCB.getSelectedItem().equals(NO_EXISTING_UTILITY_FILES)) {
                return null;
            } else {
                return new File(m_existingScriptCB.getSelectedItem().toString());
            }
        } else {
            return null;
        }
    }
    
    /**
     * getFileName never returns null and returns "" for the placeholder entries, so an empty name
     * fails this check while a checkpoint is specified.
     */
    public boolean isFileInputValid() {
        String fileName = getFileName();
        // Only the checkpoint-combo choice is checked, so the automatic option and disabled mode
        // always pass without a dialog.
        if (m_specifyCheckpointRB.isSelected() && m_existingScriptRB.isSelected() && (fileName == null || fileName.isEmpty() || fileName.equals(NO_EXISTING_UTILITY_FILES))) {
            String msg = "Please select an existing file.";
            HOptionPane.showMessageDialog(this, msg, m_title, 2);
            return false;
        } else {
        	return true;
        }
    }
    
    /**
     * A ticked checkbox still reports false while it is disabled, as it is for project files and
     * placeholders.
     */
    public boolean isImport() {
        return m_importCB != null && m_importCB.isEnabled() && m_importCB.isSelected();
    }
    
    /**
     * Returns true only for a path added through the file chooser, which is held as a plain string
     * rather than a SrcFile.
     */
    public boolean isNewScriptSelected() {
        return m_existingScriptRB.isSelected() 
                && !(m_existingScriptCB.getSelectedItem() instanceof SrcFile) 
                && !m_existingScriptCB.getSelectedItem().equals(NO_EXISTING_UTILITY_FILES)
                && !m_existingScriptCB.getSelectedItem().equals(ADD_NEW_DESIGN_CHECKPOINT);
    }
    
    /**
     * Fills the model from the project's utility file set, keeping enabled checkpoint-type files
     * sorted by name and appending the add-new entry last. The none placeholder appears only when
     * no such file exists or the set is missing. For example, files b.dcp and a.dcp give [a.dcp,
     * b.dcp, Add new design checkpoint]. Because DefaultComboBoxModel selects the first added
     * element, a.dcp is selected unless the current value matches another file.
     */
    private class IncrementCompileFileChooserComboBox extends HComboBox {
        
        private IncrementCompileFileChooserComboBox(HResource resource) {
            super(resource);
            
            if (m_project != null) {            
                DefaultComboBoxModel m = new DefaultComboBoxModel();
                
                FileMgr fileMgr = m_project.getFileMgr();
                FileSet fileSet = fileMgr != null ? fileMgr.getUtilityFileSet() : null;
                if (fileSet != null) {
                    fileSet.getSrcFiles().stream()
                           .filter(srcFile -> srcFile.getType().isDCPType() && srcFile.isEnabled())
                           .sorted((lhs, rhs) -> lhs.getName().compareTo(rhs.getName()))
                           .forEach(m::addElement);
                   
                    // If we have actual utility files we don't need to have the none option
                    boolean addNone = false;
                    if (m.getSize() > 0) {
                        addNone = true;
                        if (m_currentValue != null && !m_currentValue.isEmpty()) {
                            // Looks up the current value as a File in the set, and leaves the
                            // default selection when no file matches.
                            SrcFile srcFile = fileSet.findFileInSet(new File(m_currentValue));
                            if (srcFile != null)
                                m.setSelectedItem(srcFile);
                        }
                    } else {
                        m.addElement(NO_EXISTING_UTILITY_FILES);
                    }
                    m.addElement(ADD_NEW_DESIGN_CHECKPOINT);
                    if ((m_currentValue == null || m_currentValue.isEmpty()) && !addNone) {
                        // Select the none option when there is no current
                        // value and no utility files
                        m.setSelectedItem(NO_EXISTING_UTILITY_FILES);
                    }
                } else {
                    m.addElement(NO_EXISTING_UTILITY_FILES);
                    m.addElement(ADD_NEW_DESIGN_CHECKPOINT);
                }
                
                setModel(m);
            }
            
            // The renderer is set even when there is no project and the default model is kept.
            setRenderer(new ToolTipRenderer());
        }
        
        /**
         * For a SrcFile selection, the full path is computed on each request, so it tracks the
         * selection without listeners.
         */
        @Override
        public String getToolTipText() {
            Object sel = getSelectedItem();
            if (sel instanceof SrcFile)
                return ((SrcFile)sel).getFullPath();
            else
                return super.getToolTipText();
        }
        
        @Override
        public HIcon getIconForObject(Object value) {
            if (value instanceof SrcFile)
                return ((SrcFile)value).getIcon();
            
            return null;
        }
        
        /**
         * Swing calls the renderer with index -1 for the closed combo's display area. The index
         * check therefore gives full paths and a list tooltip only to popup rows, while the closed
         * box shows the item's toString.
         */
        private class ToolTipRenderer extends HComboRenderer {
            private ToolTipRenderer() {
                super();
            }
            
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean isCellHasFocus) {
                String actualValue = "";
                if (value instanceof SrcFile && 0 <= index) {
                    list.setToolTipText(((SrcFile) value).getFullPath());
                    actualValue = ((SrcFile) value).getFullPath();
                } else {
                    if (value != null) {
                        actualValue = value.toString();
                    }
                }
                Component c = super.getListCellRendererComponent(list, actualValue, index, isSelected, isCellHasFocus);
                // Measures the text in pixels with the cell's font against the combo's current
                // width. The cast relies on the superclass returning this renderer itself.
                if (c.getFontMetrics(c.getFont()).stringWidth(actualValue) > IncrementCompileFileChooserComboBox.this.getSize().width) {
                    //item data is too wide, truncate with ellipses
                    String truncateFromFront = Strings.truncateFromFront(actualValue, c.getFontMetrics(c.getFont()), IncrementCompileFileChooserComboBox.this.getSize().width, true);
                    ((ToolTipRenderer) c).setText(truncateFromFront);
                }
                return c;
            }
        }
    }
    
    /**
     * Creates a directory combo in gp whose choose entry opens a directory chooser and inserts the
     * result. The separator renderer wraps the directory renderer set first, so both rendering
     * layers apply. The combo must never have a null selection, because its listener calls equals
     * on it.
     */
    public HComboBox createDirectoryChooserComboBox(GridPanel gp, int gridx, int gridy, String name, HResource resource,
            Iterator<String> iterator, String defaultDirTag, Component parent, boolean isLastComp) {
        final HComboBox dirChooserCB = gp.createComboBox(gridx, gridy, name, resource, iterator, false, isLastComp);
        dirChooserCB.setRenderer(new HDirectoryListCellRenderer());
        
        dirChooserCB.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                if (dirChooserCB.getSelectedItem().equals(CHOOSE_LOCATION)) {
                    // Revert to the default entry; a chosen directory is
                    // inserted once the chooser returns.
                    dirChooserCB.setSelectedItem(defaultDirTag);
                    dirChooserCB.hidePopup();
                    dirChooserCB.transferFocusBackward();
                    
                    // The wait cursor is shown until the deferred chooser returns, then the saved
                    // cursor is restored.
                    Cursor prevCursor = gp.getCursor();
                    gp.setCursor(SwingUtils.WAIT_CURSOR);
                    
                    SwingUtilities.invokeLater(() -> {
                        String dirName = HFileChooser.selectDirectory(parent, "Choose Location", null, true);
                        
                        gp.setCursor(prevCursor);
                        if (dirName != null) {
                            // Keep a single user-chosen location at index 1
                            if (dirChooserCB.getItemCount() == 4) {
                                dirChooserCB.removeItemAt(1);
                            }
                            dirChooserCB.insertItemAt(dirName, 1);
                            dirChooserCB.setSelectedIndex(1);
                        } else {
                            dirChooserCB.setSelectedItem(defaultDirTag);
                        }
                    });
                }
            }
        });
        
        dirChooserCB.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(dirChooserCB.getRenderer()) {
            @Override
            protected boolean addSeparatorAfter(JList list, Object value, int index) {
                // Both branches place the separator after index size-2, just above the last entry,
                // which is the choose entry. For example, four items put it after index 2, and two
                // items put it after index 0.
                return (list.getModel().getSize() == 2 ? index == 0 : ((list.getModel().getSize() - 2 == index)));
            }
        });
        
        return dirChooserCB;
    }
}
