package ui.dlg.packager.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.cmd.DesignCommands;
import ui.data.PAEnvUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.packager.widgets.InterfaceDefinitionChooser;
import ui.dlg.packager.widgets.VLNVPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Base form for creation of a definition
 */
abstract class DefinitionCreationDialog extends BaseMsgDialog {

    /**
     * Interface definition project tab
     */
    final ProjectTab m_projTab;

    /**
     * Choice of interface definitions to use as a starting point for the new
     * interface definition
     */
    HComboBox m_interfaceChoices;

    /**
     * Interface folder chooser
     */
    HFileChooserPanel m_folderChooser;

    /**
     * Create new definition radio button
     */
    HRadioButton m_createRB;

    /**
     * Extend definition radio button
     */
    HRadioButton m_extendRB;

    /**
     * Create as master radio button
     */
    HRadioButton m_masterRB;

    /**
     * Create as slave radio button
     */
    HRadioButton m_slaveRB;

    /**
     * Interface definition chooser panel
     */
    InterfaceDefinitionChooser m_definitionChooser;

    /**
     * VLNV panel
     */
    VLNVPanel m_vlnvPanel;

    /**
     * When true, the create new/extend options are replaced by the master/slave options
     */
    Boolean m_hideOptions;

    /**
     * Constructor
     * 
     * @param projTab   definition dialog tab
     */
    DefinitionCreationDialog(ProjectTab projTab) {
        this(projTab,false);
    }


    /**
     * Constructor
     * @param projTab   definition dialog tab
     * @param hideOptions   flag to indicate the create/extend options be hidden and the master/slave options shown
     */
    DefinitionCreationDialog(ProjectTab projTab, boolean hideOptions) {
        // The placeholder title is replaced immediately because getDialogTitle is abstract and can
        // only be called once the object exists.
        super(projTab.getTopLevelFrame(),"Dummy Title");
        m_projTab = projTab;
        setTitle(getDialogTitle());

        // If true, the create/extend options are hidden--the default is to show them
        m_hideOptions = hideOptions;
    }

    /**
     * Return the dialog title
     * @return dialog title
     */
    protected abstract String getDialogTitle();

    /**
     * Returns the infomation text that will be displayed at the top of the dialog
     * @return instructional text
     */
    @Override
    protected abstract String getInfoText();

    /**
     * Get the combo box used to select and existing interface definition to use
     * as the base for creating a new interface definition
     *
     * @return HComboBox combo box used by the user to select an interface definition
     */
    protected abstract HComboBox getComboBox();

    /**
     * Create the content area of this dialog.
     *
     * @return Component the content area of this dialog
     */
    @Override
    protected Component createActionContent() {

        final JPanel content = new JPanel();
        content.setLayout(new MigLayout("fill,gap 5px 1px,ins 0"));
        // Listener that ignores every change; registered only so both radio buttons share it.
        ChangeListener changeListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
            }
        };

        JPanel radioPanel = new JPanel();
        radioPanel.setLayout(new MigLayout("fill,ins 0"));

        String tip;
        tip = "Create new interface definition";
        m_createRB = new HRadioButton(tip,PAResourceAtoD.DefinitionCreationDialog_CREATE_NEW_INTERFACE_DEFINITION);
        m_createRB.addChangeListener(changeListener);
        m_createRB.setSelected(true);

        JPanel extendPanel = new JPanel();
        extendPanel.setLayout(new MigLayout("fill,ins 0"));

        tip = "Extend from";
        m_extendRB = new HRadioButton(tip,PAResourceAtoD.DefinitionCreationDialog_EXTEND_FROM);
        m_extendRB.addChangeListener(changeListener);
        extendPanel.add(m_extendRB);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_createRB);
        buttonGroup.add(m_extendRB);

        // The chooser starts disabled and is enabled only while Extend is selected.
        m_definitionChooser = new InterfaceDefinitionChooser(m_projTab, null);
        m_definitionChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
            @Override
            public void itemSelectionRequested(ChooserPanel aSource) {
            }

            @Override
            public void itemSelected(ChooserPanel source) {
            }
        });
        m_definitionChooser.getOpenButton().setEnabled(false);
        m_definitionChooser.getTextField().setEnabled(false);

        m_extendRB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                m_definitionChooser.getOpenButton().setEnabled(m_extendRB.isSelected());
                m_definitionChooser.getTextField().setEnabled(m_extendRB.isSelected());
            }
        });
        extendPanel.add(m_definitionChooser, "push,growx,wrap");

        radioPanel.add(m_createRB, "growx,wrap");
        radioPanel.add(extendPanel, "growx");

        // When options are hidden the create/extend controls are still built but never added, so
        // m_createRB and m_extendRB stay valid and unselected for extend.
        if(!m_hideOptions) {
            content.add(radioPanel, "growx,wrap");
        }

        m_vlnvPanel = new VLNVPanel();
        m_vlnvPanel.setTitleBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Identification"), SwingUtils.createEmptyBorder(0, 0, 0, 0)));
        content.add(m_vlnvPanel, "grow, wrap");
        // Defaults: vendor is the domain name, library "user", an empty name the user must fill,
        // version "1.0".
        m_vlnvPanel.setVLNV(new String[]{PAEnvUtils.sharedInstance().getDomainName(), "user", "", "1.0"});

        tip = "Master";
        m_masterRB = new HRadioButton(tip,PAResourceAtoD.DefinitionCreationDialog_MASTER);
        m_masterRB.setSelected(true);

        tip = "Slave";
        m_slaveRB = new HRadioButton(tip,PAResourceAtoD.DefinitionCreationDialog_SLAVE);

        if(m_hideOptions) {
            // The create/extend buttons are removed and the same panel is reused for master/slave.
            radioPanel.removeAll();
            ButtonGroup connectivityButtonGroup = new ButtonGroup();
            connectivityButtonGroup.add(m_masterRB);
            connectivityButtonGroup.add(m_slaveRB);
            radioPanel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Mode"),
                    SwingUtils.createEmptyBorder(0, 0, 0, 0)));

            radioPanel.add(m_masterRB, "grow");
            radioPanel.add(m_slaveRB, "growx,wrap");
            content.add(radioPanel, "growx,wrap");
        }

        // Create the location chooser section
        tip =
                "Choose the directory where new interface definition files will be saved.";
        // Falls back to "../ip_repo", resolved against the current working directory when
        // relative.
        String defaultSaveLocation =
                UserPreferences.sharedInstance().getPreference(
                        "DEFAULT_CREATE_IP_LOCATION", "../ip_repo");

        // If the path isn't absolute then compute a canonical path
        if (!HFileUtils.isAbsolutePath(defaultSaveLocation)) {
            defaultSaveLocation =
                    HFileUtils.getCanonicalPath(defaultSaveLocation);
        }
        JPanel locationPanel = new JPanel();
        locationPanel.setLayout(new MigLayout("fill,ins 0"));
        final HLabel locationLabel = new HLabel("  Location:");
        m_folderChooser =
                new HFileChooserPanel(this, "Location", defaultSaveLocation,
                        false, true,PAResourceAtoD.DefinitionCreationDialog_CHOOSE_DIRECTORY_WHERE_NEW_INTERFACE);
        m_folderChooser.getTextField().setPreferredSize(
                new Dimension(360, (int) m_folderChooser.getTextField().getPreferredSize().getHeight()));

        locationPanel.add(locationLabel);
        locationPanel.add(m_folderChooser,"push,growx");
        content.add(locationPanel, "growx, wrap");

        return content;
    }

    /**
     * Auto-unboxes m_hideOptions, which is set by every constructor.
     */
    public boolean hideRadioOptions() {
        return m_hideOptions;
    }

    /**
     * Common validation for form entry
     *
     * @return result - false = invalid value
     */
    boolean checkEnteredValues() {

        // If name is empty then complain
        if (!m_vlnvPanel.hasName()) {
            String msg = "Name is required. Please enter a valid 'name'.";

            HOptionPane.showMessageDialog(this, msg,
                    "Invalid Entry", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        //Check for invalid VLNV elements
        if (!m_vlnvPanel.isValidVLNV()) {
          HOptionPane.showMessageDialog(this, "Invalid value entered for " + m_vlnvPanel.getInvalidText(), "Invalid Entry", JOptionPane.ERROR_MESSAGE);
          return false;
        }

        // Is the file name unique in the interfaces file directory
        String saveLocation = m_folderChooser.getDirectoryName(true, true);
        if (saveLocation == null) {
            return false;
        }

        // Only the name decides uniqueness, so the same name in another library or version still
        // collides at this location.
        File iDefFile = new File(saveLocation, String.format("%s.xml", getVLNVName()));
        if (iDefFile.exists()) {
            HOptionPane.showMessageDialog(this,
                    "A definition file with the same name already exists at this location. \n"
                            + "Please choose a different location or name.",
                    "Existing Definition File", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Convenience method to return the users VLNV Vendor entry value
     *
     * @return String vlnv vendor value
     */
    String getVLNVVendor() {
        return m_vlnvPanel.getVendorText();
    }

    /**
     * Convenience method to return the users VLNV Library entry value
     *
     * @return String library value
     */
    String getVLNVLibrary() {
        return m_vlnvPanel.getLibraryText();
    }

    /**
     * Convenience method to return the users VLNV Name entry value
     *
     * @return String name value
     */
    String getVLNVName() {
        return m_vlnvPanel.getNameText();
    }

    /**
     * Convenience method to return the users VLNV Version entry value
     *
     * @return String version value
     */
    String getVLNVVersion() {
        return m_vlnvPanel.getVersionText();
    }

    /**
     * Inner class used to manage the full catalog update as a long task;
     * extends MsgLongTask so that messages can be sent to the message viewer
     */
    class UpdateAllRepositoriesTask extends MsgLongTask {

        /** Reload all repositories if this flag is true */
        private final boolean m_reloadAll;

        /**
         * Constructor
         *
         * @param reloadAll -
         *          Indicates if all repos should be reloaded or not
         */
        UpdateAllRepositoriesTask(boolean reloadAll) {
            // Qualified to read the enclosing dialog's project tab.
            super(DefinitionCreationDialog.this.m_projTab);
            m_reloadAll = reloadAll;
        }

        /**
         * Get the long task title
         *
         * @return String
         */
        @Override
        public String getTaskTitle() {
            return "Refresh All IP Repositories";
        }

        /**
         * Get the initial message for the task
         *
         * @return String
         */
        @Override
        public String getTaskInitialMessage() {
            return "Refreshing IP repositories...";
        }

        /**
         * Override this method to indicate if this task can be cancelled
         *
         * @return boolean - false = task cannot be cancelled
         */
        @Override
        public boolean canCancelTask() {
            return false;
        }

        /**
         * The actual task to execute
         */
        @Override
        public void runTask() throws CommandFailedException {

            // The superclass runTask is run first, then the catalog reload for the project.
            super.runTask();
            DesignCommands.reloadIPCatalog(DefinitionCreationDialog.this.m_projTab.getProject(), m_reloadAll);
        }
    }
}
