/*
 * Builds the constraint-file section of an import dialog and starts the import.
 * ConstraintFileChooser fills a GridPanel with one of two things: a single file field when an
 * instance is given, or a ConstraintsMultiFileChooser list. It can also add an import-for panel,
 * and it adds a copy-into-project checkbox whose state is kept in user preferences. The multi
 * chooser shows a column of radio buttons beside its list, one per file, for picking a target
 * file, and rebuilds that column after each add, remove or reorder. When the dialog is accepted,
 * getFileNames orders the chosen files and importConstraints runs an ImportConstraintsTask under a
 * ProgressDialog; most other methods read the widgets addToGridPanel creates.
 */
package ui.dlg.pconstr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.constraints.CreateConstraintsFileDialog;
import ui.dlg.device.view.floorplan.ImportForPanel;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;

/**
 * Classes that let the user choose constraint files (UCF, NCF, XCF, ...) and
 * import them into a floorplan.
 */
public class ImportConstraintsDialog {

    /**
     * Holds the dialog context and the widgets made by addToGridPanel. Which constructor is used
     * decides the layout, since a non-null instance selects the single-file field.
     */
    public static class ConstraintFileChooser {

        private Dialog m_parent;
        private Floorplan m_floorplan;
        private Selectable m_object;
        private Instance m_instance;
        /**
         * Null in single-file mode; many methods branch on it to choose between the two modes.
         */
        private ConstraintsMultiFileChooser m_multiFileChooser;
        private ImportForPanel m_importForPanel;
        private AbstractButton m_okButton;
        /**
         * Only the first constructor sets it. When true, addToGridPanel creates m_importForPanel,
         * which importConstraints then reads.
         */
        private boolean m_showContext;
        private ProjectTab m_projTab;
        private Project m_project;
        /**
         * Static, so the nested ConstraintsMultiFileChooser can enable it from updateTargetColumn.
         * Each addToGridPanel call replaces it, and all instances share the latest one.
         */
        private static HCheckBox m_importCB;
        /**
         * Initial file for the list. It is added only when this chooser ends up in multi-file
         * mode, that is, when the instance is null.
         */
        private String m_ucfFile;
        private HFileChooserPanel m_ucfChooser;

        /**
         * Multi-file constructor: m_instance stays null, so addToGridPanel builds the list
         * chooser; with showContext the import-for panel is shown too.
         */
        public ConstraintFileChooser(ProjectTab tab, Project project,
                Floorplan floorplan, Dialog parent, Selectable object,
                AbstractButton okButton, boolean showContext) {
            m_floorplan = floorplan;
            m_projTab = tab;
            m_project = project;
            m_parent = parent;
            m_object = object;
            m_okButton = okButton;
            m_showContext = showContext;
        }

        /**
         * With a non-null inst the panel gets a single file field. With a null inst it falls back
         * to the multi-file list seeded with ucfFile. m_showContext stays false either way.
         */
        public ConstraintFileChooser(ProjectTab tab, Floorplan fp,
                Dialog parent, Instance inst, String ucfFile) {
            m_projTab = tab;
            m_floorplan = fp;
            m_project = tab.getProject();
            m_parent = parent;
            m_instance = inst;
            m_ucfFile = ucfFile;
        }

        @SuppressWarnings("unused")
        public void addToGridPanel(GridPanel panel) {
            String chooserTitle;
            int gridy = 0;

            if (m_instance != null) // single file chooser
            {
                String tip = "Specify UCF Constraint File";
                String[] ucfexts = HFileView.getUcfExtensions();
                String[] ncfexts = HFileView.getNcfExtensions();

                // Concatenates the two extension arrays, UCF ones first. For example, 2 UCF and 1
                // NCF extension give a 3-slot array filled at indexes 0, 1, then 2.
                String[] exts = new String[ucfexts.length + ncfexts.length];
                int index = 0;
                for (int i = 0; i < ucfexts.length; i++) {
                    exts[index++] = ucfexts[i];
                }
                for (int i = 0; i < ncfexts.length; i++) {
                    exts[index++] = ncfexts[i];
                }

                chooserTitle = "Constraint File";

                m_ucfChooser = new HFileChooserPanel(panel, chooserTitle,
                        "Constraint Files", false, exts,
                        PAResourceItoN.ImportConstraintsDialog_SPECIFY_UCF_CONSTRAINT_FILE);
                m_ucfChooser.setEnabled(true);

                HLabel fileNameLabel = new HLabel("Constraint file (optional): ");
                fileNameLabel.setLabelFor(m_ucfChooser);
                fileNameLabel.setDisplayedMnemonic('I');

                panel.addComponent(0, gridy, fileNameLabel, false);
                panel.addComponent(1, gridy, m_ucfChooser, true);
                ++gridy;
            } else {

                m_multiFileChooser = new ConstraintsMultiFileChooser(
                        m_parent,
                        panel,
                        null,
                        null,
                        HFileView.createConstraintFileFilters(), true,
                        true, FileSet.ConstrSetType.UCF);
            }

            // Seeds the list with the initial file; skipped for a null or empty name and in
            // single-file mode.
            if (m_ucfFile != null && !m_ucfFile.isEmpty() && m_multiFileChooser != null)
                m_multiFileChooser.addElement(m_ucfFile);

            if (m_showContext) {
                m_importForPanel = new ImportForPanel(m_projTab, m_floorplan,
                        m_parent, m_okButton, "physical constraints", m_object,
                        false);
                panel.addComponent(0, gridy, m_importForPanel, true);
                ++gridy;

                panel.addComponent(0, gridy,
                        m_importForPanel.getDescriptionPanel(), true);
                ++gridy;
            }

            if (m_multiFileChooser != null) 
                panel.addToCenter(m_multiFileChooser);

            // The import checkboxes
            JPanel cbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            
            // The checkbox starts from the saved preference and stays disabled until a file is
            // chosen.
            boolean copyIntoProject = UserPreferences.sharedInstance()
            						.getPreference("COPY_SOURCES_INTO_PROJECT", false);
            
            HResourceUtils.ms_tipUseCaption = "Make a local copy of these files into your project directory";
            m_importCB = new HCheckBox("Copy constraints into project",
                    copyIntoProject,
                    PAResourceItoN.ImportConstraintsDialog_COPY_CONSTRAINTS_INTO_PROJECT);
            m_importCB.setEnabled(false);
            m_importCB.setMnemonic('S');
            cbPanel.add(m_importCB);
 
            // In multi-file mode the checkbox row sits at the panel's south edge, and
            // updateTargetColumn enables it by file count. In single-file mode it is a grid row,
            // enabled once a file is picked in the chooser or Enter is pressed in its text field.
            if (m_multiFileChooser != null) 
            	panel.add(cbPanel,BorderLayout.SOUTH); 
            else {
            	m_ucfChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
            		public void itemSelectionRequested(ChooserPanel panel) {}
            		public void itemSelected(ChooserPanel selectedPanel) {
            			m_importCB.setEnabled(true);
            		}
            	});
            	m_ucfChooser.getFileNameTF().addActionListener(new ActionListener() {
            		public void actionPerformed(ActionEvent e) {
            			m_importCB.setEnabled(true);
            		}
            	});
            	panel.addComponent(0, gridy, cbPanel, true);
            }
            
            // Each toggle writes the new state back to the shared preference, so the next dialog
            // starts with it.
            m_importCB.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
            		UserPreferences.sharedInstance().setPreference("COPY_SOURCES_INTO_PROJECT", m_importCB.isSelected());
            	}
            });

        }

        /**
         * Returns the single field's text trimmed. Returns null in multi-file mode or when the
         * chooser yields null; the result can be an empty string.
         */
        private String getSingleUcfFile() {
            if (m_ucfChooser != null) {
                String file = m_ucfChooser.getFileName(false);
                if (file != null)
                    return file.trim();
                return file;
            }

            return null;
        }

        /**
         * Passes for an empty or missing name, since the field is optional, and always passes in
         * multi-file mode. It fails, after an error dialog, only when a named file does not exist.
         */
        public boolean isValidUCF() {
            if (m_ucfChooser != null) {
                String file = getSingleUcfFile();
                if ((file != null) && !file.isEmpty()) {
                    File f = new File(file);
                    if (!f.exists()) {
                        HOptionPane
                                .showMessageDialog(
                                        m_parent,
                                        " \'"
                                                + file
                                                + "\' does not exist. Please specify a valid file.",
                                        "Constraint File",
                                        0);

                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * In multi-file mode this is the radio-selected target and can be null, for example with
         * one file that was never chosen as target.
         */
        public String getTargetFileName() {
            // could belong to multi-File Chooser or not.
            if (m_multiFileChooser != null)
                return m_multiFileChooser.getTargetFileName();
            else
                return getSingleUcfFile();
        }

        /**
         * Collects the chosen files, then regroups them stably: NCF first, then XCF, then all
         * others, each group in list order. For example, [a.ucf, b.xcf, c.ncf, d.ucf] becomes
         * [c.ncf, b.xcf, a.ucf, d.ucf]. Extensions are compared with the lowercase strings "ncf"
         * and "xcf".
         */
        public Collection<String> getFileNames() {
            ArrayList<String> files = new ArrayList<String>();

            if (m_multiFileChooser != null)
                files.addAll(m_multiFileChooser.getFiles());
            else {
                String file = getSingleUcfFile();
                if ((file != null) && !file.isEmpty())
                    files.add(file);
            }
            
            // Order the files: NCF first, then XCF, then the rest
            if (!files.isEmpty()) {
            	ArrayList<String> ncfFiles = new ArrayList<String>(1);
            	ArrayList<String> xcfFiles = new ArrayList<String>(1);
            	ArrayList<String> ucfFiles = new ArrayList<String>(files.size());
            	for (String fileName : files) {
            		if ("ncf".equals(HFileUtils.getExtension(new File(fileName)))) {
            			ncfFiles.add(fileName);
            		} else if ("xcf".equals(HFileUtils.getExtension(new File(fileName)))) {
            			xcfFiles.add(fileName);
            		} else {
            			ucfFiles.add(fileName);
            		}
            	}
            	files.clear();
            	files.addAll(ncfFiles);
            	files.addAll(xcfFiles);
            	files.addAll(ucfFiles);
            }

            // Side effect on every call: the project's import directory is set to the file
            // chooser's current user directory.
            if (m_project != null) 
                m_project.setImportDir(HFileChooser.getUserDir());

            return files;
        }

        /**
         * Same order as getFileNames, keeping only the last path element. It also triggers that
         * method's import-directory update.
         */
        public Collection<String> getShortFileNames() {
            Collection<String> longNames = getFileNames();

            ArrayList<String> shortNames = new ArrayList<String>();
            for (String longName : longNames) {
                File f = new File(longName);
                shortNames.add(f.getName());
            }

            return shortNames;
        }

        public ConstraintsMultiFileChooser getMultiFileChooser() {
            return m_multiFileChooser;
        }

        /**
         * True when at least one file is chosen. A whitespace-only single name trims to empty and
         * fails.
         */
        public boolean isOK() {
            if (m_multiFileChooser != null) {
                Collection files = m_multiFileChooser.getFiles();
                return ((files != null) && (files.size() > 0));
            } else {
                String file = getSingleUcfFile();
                return ((file != null) && !file.isEmpty());
            }
        }

        /**
         * The instance comes from the import-for panel only when context is shown and that panel
         * targets an instance; otherwise null is passed on.
         */
        public void importConstraints(LongTask.TaskListener listener, Dialog parent) {
            Instance inst = null;
            if (m_showContext == true) {
                if (m_importForPanel.isForInstance()) {
                    inst = m_importForPanel.getInstance();
                }
            }

            importConstraints(listener, parent, inst);

        }

        /**
         * Overwrites m_instance, then imports the ordered files in a ProgressDialog owned by
         * parent; the listener is handed to the task.
         */
        public void importConstraints(LongTask.TaskListener listener, Dialog parent, Instance inst) {

            m_instance = inst;
            
            ImportConstraintsTask task = new ImportConstraintsTask(getFileNames(), m_floorplan, m_instance, listener);
            ProgressDialog progressDialog = new ProgressDialog(parent, task);
            progressDialog.startLongTask();
    
        }

        /**
         * Reads the static checkbox, so addToGridPanel must have run first.
         */
        public boolean isImport() {
            return m_importCB.isSelected();
        }
        
        /**
         * List chooser for constraint files. It adds a column of target radio buttons beside the
         * list and keeps separate UCF and XDC file lists.
         */
        public static class ConstraintsMultiFileChooser extends MultiFileChooser {

            /**
             * Scroll pane holding the radio column. Its own scrollbars are hidden, and it follows
             * the list's vertical scrollbar.
             */
            private JScrollPane m_sp;

            private JPanel m_targetPanel;
            /**
             * Matched case-insensitively against file names when the column is rebuilt.
             */
            private String m_targetFileName;
            /**
             * Buttons in the same order as getFiles() at the last rebuild, so index ii maps a
             * button to its file.
             */
            private ArrayList<JRadioButton> m_radioButtons;
            private Dialog m_dialog;
            private BorderLayout m_borderLayout;
            private FileSet.ConstrSetType m_type;

            /**
             * Per-type lists. saveFiles writes the one for getConstraintType, and updateFileList
             * restores it.
             */
            private ArrayList<String> m_ucfFiles = new ArrayList<String>();
            private ArrayList<String> m_xdcFiles = new ArrayList<String>();

            private ConstraintsMultiFileChooser(Dialog dialog,
                    Component parent, String caption,
                    HResource resource,
                    Collection<HFileFilter> fileFilters,
                    boolean controlOrder, boolean addCreateButton,FileSet.ConstrSetType type) {
                super(parent, caption, resource, fileFilters, controlOrder, addCreateButton);

                m_targetPanel = new JPanel(new VerticalFlowLayout(0, 0, HSystem.isWindows() ? 0 : 1));

                m_dialog = dialog;
                // The cast assumes the superclass lays this component out with a BorderLayout. Its
                // hgap is set to 4 whenever the column is hidden.
                m_borderLayout = (BorderLayout) getLayout();
                m_type = type;

                init();
            }

            public String getTargetFileName() {
                return m_targetFileName;
            }
            
            public void setType(FileSet.ConstrSetType type) { 
                m_type = type;
            }

            protected void init() {
                super.init();
                if (m_targetPanel == null) {
                    return; // run by the super constructor before this chooser's fields are set; its own constructor runs init() again
                }

                // Replaces the constructor's type with getConstraintType(), which also drives the
                // filters set next.
                setType(getConstraintType());

                setFileFilters(getConstraintFileFilters());
                // The column goes in the west of the east button panel, next to the list.
                getEastButtonPanel().add(m_sp = new HScrollPane(m_targetPanel), BorderLayout.WEST);
                m_sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                m_sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

                if (!HSystem.upgradeLookAndFeel())
                    m_targetPanel.setBackground(Color.WHITE);

                // Hidden until updateTargetColumn has two or more files to show.
                m_sp.setVisible(false);

                String tip;

                tip = "Specify constraint files, for physical and timing constraints, to add to your project";
                HToolTipUtils
                        .setToolTipText(
                                getAddFilesButton(),
                                PAResourceItoN.ImportConstraintsDialog_SPECIFY_CONSTRAINT_FILES_FOR_PHYSICAL);

                // Keep the target column scrolled together with the file list
                getScrollPane().getVerticalScrollBar().addAdjustmentListener(
                        new AdjustmentListener() {

                            // Copies the list's scroll value onto the column, so each radio button
                            // stays level with its file row.
                            public void adjustmentValueChanged(AdjustmentEvent e) {
                                m_sp.getVerticalScrollBar().setValue(
                                        ((JScrollBar) e.getSource()).getValue());
                            }
                        });
            }
            
            /**
             * Builds exactly one filter: UCF/NCF/XCF for UCF-type sets, SDC/XDC for any other
             * type.
             */
            private Collection<HFileFilter> createConstraintFileFilters(FileSet.ConstrSetType type) {

            	ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>();

            	if (type.isUCF()) {
                    HFileFilter ucfncfxcf = HFileView.createUcfNcfXcfConstraintsFileFilter();
                    filters.add(ucfncfxcf);
               	} else { 
                    HFileFilter sdcxdc = HFileView.createSdcXdcConstraintsFileFilter();
                    filters.add(sdcxdc);
            	}
            	
                return filters;

            }
            
            private Collection<HFileFilter> getConstraintFileFilters() { 

            		FileSet.ConstrSetType type = getConstraintType();
            	
            		return createConstraintFileFilters(type);     
            }

            /**
             * Returns XDC in this class, so the filters, the saved list and the create-dialog type
             * all take the non-UCF branch.
             */
            public FileSet.ConstrSetType getConstraintType() { 
            	return FileSet.ConstrSetType.XDC;
            }

            private ArrayList<String> getSavedFiles() { 
            	
            	FileSet.ConstrSetType type = getConstraintType();
            	
            	if (type.isUCF()) { 
            		return m_ucfFiles;
            	} else {
            		
            		return m_xdcFiles;
            	} 
            } 
            
            /**
             * Stores the current list under the current type's field, replacing the earlier list
             * object.
             */
            private void saveFiles() { 
            	
            	FileSet.ConstrSetType type = getConstraintType();

            	if (type.isUCF()) { 
            		m_ucfFiles = getFiles();
            	} else {
            		  m_xdcFiles =  getFiles();
            	}
            }
            
            /**
             * When creating, a cancelled dialog (null name) returns early without saving or
             * rebuilding the column; otherwise the new file is appended. Either non-cancelled path
             * then saves the list and rebuilds the target column.
             */
            protected void addFile(boolean isCreateFile) {
                if (isCreateFile == true) {

                	CreateConstraintsFileDialog fd = new CreateConstraintsFileDialog(m_dialog,null,m_type);
 
                	fd.showDialog();
                	
                	String fileName = fd.getFileName(true);
                	
                	if (fileName == null) 
                		return;
                	
                	addElement(fileName);
                }
                else
                    super.addFile(isCreateFile);
               
                saveFiles();
                updateTargetColumn();
            }

            /**
             * Each edit of the list is followed by saving it and rebuilding the column, because
             * buttons are bound to file positions.
             */
            protected void removeElements() {
                super.removeElements();
                saveFiles();
                updateTargetColumn();
            }

            protected void upElements() {
                super.upElements();
                saveFiles();
                updateTargetColumn();
            }

            protected void downElements() {
                super.downElements();
                saveFiles();
                updateTargetColumn();
            }

            /**
             * Replaces the list and rebuilds the column without saving, so a restore through
             * updateFileList leaves the saved list as is.
             */
            public void setValue(List<String> files) {
                super.setValue(files);
                updateTargetColumn();
            }
            
            /**
             * Reloads the list remembered for the current type.
             */
            public void updateFileList() {
                setValue(getSavedFiles());
            } 
            
            public void setUcfFiles(ArrayList<String> files) {
            	m_ucfFiles = files;
            }
            
            public void setXdcFiles(ArrayList<String> files) {
            	m_xdcFiles = files;
            }

            /**
             * Update the radio button column
             */
            private void updateTargetColumn() {
                // Rebuilds the column from scratch: old buttons are dropped and a fresh one is
                // made per file.
                ArrayList<String> files = getFiles();
                m_targetPanel.removeAll();
                
                if ( m_radioButtons != null ) {
                    m_radioButtons.clear();
                }

                // With no files, the emptied old list stays in place.
                if (files.size() > 0)
                    m_radioButtons = new ArrayList<JRadioButton>(files
                            .size());

                // update the m_importCB if provided
                if (m_importCB != null)
                    m_importCB.setEnabled(files.size() > 0);
                
                // With zero or one file, no target choice is needed. The column is hidden and
                // m_targetFileName is cleared unless it names the remaining file.
                if (files.size() <= 1) {
                    // For example, target a.ucf with remaining file A.UCF keeps the target, while
                    // remaining file b.ucf clears it.
                    if (m_targetFileName != null
                            && (files.isEmpty() || !files.get(0).equalsIgnoreCase(m_targetFileName)))
                        m_targetFileName = null;
                    m_sp.setVisible(false);
                    m_borderLayout.setHgap(4);
                    revalidate();
                    repaint();
                    return;
                } 
                else {
                    m_sp.setVisible(true);
                    boolean isTargetFileFound = false;
                
                	for (String fileName :  files ) {
               		JRadioButton rb = new HRadioButton(
                                    PAResourceItoN.ImportConstraintsDialog_ALL_CONSTRAINTS_SAVED_TO_TARGET);

                        rb.setHorizontalAlignment(SwingConstants.CENTER);

                        String tip = "All constraints are saved to the target file.";
                        HToolTipUtils
                                .setToolTipText(
                                        rb,
                                        PAResourceItoN.ImportConstraintsDialog_ALL_CONSTRAINTS_SAVED_TO_TARGET);

                        if (!HSystem.upgradeLookAndFeel())
                            rb.setBackground(Color.WHITE);
                        
                        // NCF files cannot be the target: their button is disabled and gets its
                        // own tooltip.
                        if ("ncf".equals(HFileUtils.getExtension(new File(fileName)))) {
                            rb.setEnabled(false);
                            tip = "NCF files are not allowed to be set as the target.";
                            HToolTipUtils
                                    .setToolTipText(
                                            rb,
                                            PAResourceItoN.ImportConstraintsDialog_NCF_FILES_NOT_ALLOWED_TOBE_SET);
                        }

                        // Platform dependent preferred width
                        if (HSystem.isWindows())
                            rb.setPreferredSize(SwingUtils.scaleSize(55,16));
                        else
                            rb.setPreferredSize(SwingUtils.scaleSize(64,16));

                        // Only the first case-insensitive match is selected, so duplicate names
                        // give one selected button.
                        if ((m_targetFileName != null) && fileName.equalsIgnoreCase(m_targetFileName) && !isTargetFileFound) {
                            rb.setSelected(true);
                            isTargetFileFound = true;
                        }
                        
                        m_targetPanel.add(rb);
                        m_radioButtons.add(rb);

                        // The buttons share no ButtonGroup. This listener keeps exactly one
                        // selected by hand, keeps a clicked button on, and sets the target from
                        // the files list captured at this rebuild.
                        rb.addActionListener(new ActionListener() {

                            public void actionPerformed(ActionEvent e) {
                                JRadioButton rb = (JRadioButton) e.getSource();
                                if (!rb.isSelected())
                                    rb.setSelected(true);

                                // make sure to set the radio buttons to
                                // a single select type

                                m_targetFileName = null;
                                // The clicked button is found by identity; its index in
                                // m_radioButtons equals its file's index in files.
                                for (int ii = 0; ii < m_radioButtons.size(); ii++) {
                                    if (m_radioButtons.get(ii) != rb )
                                        m_radioButtons.get(ii)
                                                .setSelected(false);
                                    else
                                        m_targetFileName = files.get(ii);
                                }
                            }
                        });
                    }
                	
                	// If no file is selected as target file, check if there
                	// is a valid file that can be selected.
                	if ((m_targetFileName == null) || (!isTargetFileFound)) {
                		// Falls back to the first enabled button. For example, [c.ncf, a.ucf] with
                		// no target skips the disabled c.ncf and selects a.ucf.
                		if (m_radioButtons != null && m_radioButtons.size() > 0) {
                			for (int ii = 0; ii < m_radioButtons.size(); ii++) {
                				JRadioButton rb = m_radioButtons.get(ii);
                				if (rb.isEnabled()) {
                					m_radioButtons.get(ii).setSelected(true);
                					m_targetFileName = files.get(ii);
                					break;
                				}
                			}
                		}
                		// With still no target, for example when every file is NCF and none was
                		// set, the column is hidden again.
                		if (m_targetFileName == null) {
                			m_sp.setVisible(false);
                			m_borderLayout.setHgap(4);
                		}
                	}
                }
                revalidate();
                repaint();
            }
        }
    }
}
