/*
 * Builds and backs the IP Packager page of the project settings dialog: default values for new IP,
 * after-packaging behaviour, optional archive encryption and a list of file extensions to filter.
 * buildSettingsPanel creates the controls and fills them from the shared UserPreferences store.
 * updateSettings reloads the same keys into whichever controls exist, and onApply writes back only
 * values that differ from what is stored and then fires a project event. The vendor and library
 * validators share control of the dialog's OK button. HSystem.showCreateEncryptedArchiveIP()
 * selects one of two layouts for the archive option, and that choice is tested again in both
 * updateSettings and onApply.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.coregen.IPComponentUtilities;
import ui.dlg.common.AbstractMultiChooser;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.packager.utils.PackagerPreferences;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * Settings page for editing project preferences related to the IP Packager
 * 
 *
 */
public class SettingsProjectIPPackagerPage extends SettingsProjectIPPage {
    /** The page title that is shown and selected in the tree nav */
    public static final String TITLE = "Packager";
    /** Text field for the default taxonomy value */
    private HTextField m_defaultTaxonomy;
    /** Text field for the default vendor value */
    private HOverlayableTextField m_defaultVendor;
    /** Text field for the default library value */
    private HOverlayableTextField m_defaultLibrary;
    /** Text field for the default Create IP location */
    private HTextField m_defaultCreateIPLocation;
    /** Check box to determine if the Packager should auto close after packaging. */
    private HCheckBox m_autoClosePackager;
    /** Check box to determine if the source project archive zip should be included. */
    private HCheckBox m_includeSrcProjectArchive;
    /** Check box to determine if the IP should be deployed after packaging. */
    private HCheckBox m_autoDeploy;
    /** Check box to determine if the IP should be archived after packaging. */
    private HCheckBox m_autoArchive;
    /** Check box to determine if the IP should be encrypted after packaging. */
    private HCheckBox m_encryptIP;
    /**
     * Chooser panel for selecting the user key file which used to create an encrypted IP
     * zip file.
     */
    private HFileChooserPanel m_keyFileChooserPanel;
    /** Check box to determine if IP project should be automatically deleted after packaging. */
    protected HCheckBox m_autoDeleteProject;
    /** Panel for choosing the file extensions to filter. */
    protected AbstractMultiChooser m_extensionChooserPanel;

    /**
     * @param dialog
     *            The settings dialog that owns this page.
     * @param project
     *            The project
     */
    public SettingsProjectIPPackagerPage(SettingsDialog dialog, Project project) {
        // The page registers under TITLE, the same text the navigation tree shows and selects.
        super(dialog, project, TITLE);
    }

    /** {@inheritDoc} */
    @Override
    protected void buildSettingsPanel() {
        // The three sections are stacked in rows 0, 1 and 2 of a scrollable grid, and the scroll
        // pane border is removed. The finished panel is handed to the base class through
        // m_settingsPanel.
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        sgp.getScrollPane().setBorder(null);
        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;
        gp.addComponent(0, gridy++, createDefaultsPanel(), true);
        gp.addComponent(0, gridy++, createAutoMagicPanel(), true);
        gp.addComponent(0, gridy++, createFilterPanel(), true);
        m_settingsPanel = sgp;
    }

    @Override
    protected String getPageInfoText() {
        return "Specify settings related to IP Packager.";
    }

    /**
     * 
     * @return Create the panel that contains controls for default values
     */
    private JPanel createDefaultsPanel() {
        // Holds an instruction note and four fields. Vendor and library are validating fields that
        // can disable the dialog's OK button; category and IP location are plain text fields.
        GridPanel gp = new TitledGridPanel("Default Values");
        int gridy = 0;
        String txt = "The following values will be automatically applied after finishing the IP Packager Wizard.";
        JComponent instructionText = HJideUtils.createNoteLabel(txt);
        gp.addComponent(0, gridy++, instructionText, true);
        String tip = "Vendor:";
        // The vendor field starts from PackagerPreferences.getDefaultVendor(). Its validator both
        // decides whether the text is accepted and updates the OK button.
        m_defaultVendor = gp
                .createValidatingTextField(
                        0,
                        gridy++,
                        tip,
                        PAResourceQtoS.SettingsProjectIPPackagerPage_VENDOR,
                        PackagerPreferences.getDefaultVendor(),
                        new HOverlayableTextField.TextValidator() {

                            @Override
                            public boolean isStringValid(
                                    String s,
                                    HOverlayableTextField aTextField) {
                                // Validation runs only while the field is on screen, so a hidden
                                // page never blocks OK.
                                if (aTextField.isVisible()
                                        && aTextField.isShowing()) {
                                    // An empty vendor is rejected and disables OK at once,
                                    // whatever the library field holds.
                                    if (s.isEmpty()) {
                                        String tip = "Default value can not be empty.";
                                        if (m_parent.getOkButton() != null) {
                                            m_parent.getOkButton().setEnabled(false);
                                        }
                                        return false;
                                    }

                                    // matches() tests the whole string, so a vendor may hold only
                                    // letters, digits, underscore, dot and hyphen. For example,
                                    // 'my-co.1' passes while 'my co' fails at the space. The words
                                    // none and (none) are refused in any letter case.
                                    if (s.equalsIgnoreCase("none")
                                            || s.equalsIgnoreCase("(none)")
                                            || !s
                                                    .matches("^([A-Za-z0-9_\\.\\-]+)")) {
                                        String tip = "Provide a valid vendor name";
                                        if (m_parent.getOkButton() != null) {
                                            m_parent.getOkButton().setEnabled(false);
                                        }
                                        return false;
                                    }
                                }
                                // OK stays disabled while the library field is invalid.
                                if (m_parent.getOkButton() != null) {
                                    // Once the vendor is acceptable, OK is enabled only if the
                                    // library field reports a good overlay state. The null test is
                                    // needed because m_defaultLibrary is assigned only after this
                                    // vendor field has been created.
                                    m_parent.getOkButton().setEnabled(m_defaultLibrary == null || m_defaultLibrary.getOverlayState());
                                }
                                return true;
                            }

                        }, true);

        tip = "Library:";
        m_defaultLibrary = gp
                .createValidatingTextField(
                        0,
                        gridy++,
                        tip,
                        PAResourceQtoS.SettingsProjectIPPackagerPage_LIBRARY,
                        PackagerPreferences.getDefaultLibrary(),
                        new HOverlayableTextField.TextValidator() {

                            @Override
                            public boolean isStringValid(
                                    String s,
                                    HOverlayableTextField aTextField) {
                                if (aTextField.isVisible()
                                        && aTextField.isShowing()) {
                                    // Same empty-text rule as the vendor field: OK is disabled and
                                    // the text is rejected.
                                    if (s.isEmpty()) {
                                        String tip = "Default value can not be empty.";
                                        if (m_parent.getOkButton() != null) {
                                            m_parent.getOkButton().setEnabled(false);
                                        }
                                        return false;
                                    }

                                    // A library name must start with a letter or underscore,
                                    // followed by any mix of letters, digits, underscore, hyphen
                                    // and dot. 'user' and '_ip.v2' pass, while '2lib' fails on its
                                    // first character even though the vendor rule would accept it.
                                    if (!s
                                            .matches("([a-zA-Z_][0-9a-zA-Z_\\-\\.]*)")) {
                                        String tip = "Provide a valid library name";
                                        if (m_parent.getOkButton() != null) {
                                            m_parent.getOkButton().setEnabled(false);
                                        }
                                        return false;
                                    }
                                }
                                // OK stays disabled while the vendor field is invalid.
                                if (m_parent.getOkButton() != null) {
                                    // m_defaultVendor is assigned before this field is created, so
                                    // no null test is needed here. A valid library enables OK only
                                    // while the vendor field also reports a good overlay state.
                                    m_parent.getOkButton().setEnabled(m_defaultVendor.getOverlayState());
                                }
                                return true;
                            }

                        }, true);

        tip = "Category:";
        // The taxonomy entries are shown as one comma-separated string. onApply stores the edited
        // text as it stands under PACKAGER_DEFAULT_TAXONOMY.
        m_defaultTaxonomy = gp.createTextField(0, gridy++, tip, Strings
                .join(PackagerPreferences.getDefaultTaxonomy(), ","),
                PAResourceQtoS.SettingsProjectIPPackagerPage_CATEGORY, true,
                true);
        tip = "IP location:";
        // The IP location is read straight from UserPreferences under DEFAULT_CREATE_IP_LOCATION,
        // with the same ../ip_repo fallback that updateSettings and onApply use.
        m_defaultCreateIPLocation = gp.createTextField(
                0,
                gridy++,
                tip,
                UserPreferences.sharedInstance().getPreference(
                        "DEFAULT_CREATE_IP_LOCATION",
                        "../ip_repo"),
                PAResourceQtoS.SettingsProjectIPPackagerPage_IP_LOCATION, true,
                true);
        // The mnemonic is set only when the field's label component is a JLabel, since
        // setDisplayedMnemonic is a JLabel method.
        if (m_defaultCreateIPLocation.getLabelForComponent() instanceof JLabel) {
            ((JLabel) m_defaultCreateIPLocation.getLabelForComponent())
                    .setDisplayedMnemonic('n');
        }
        return gp;
    }

    /**
     * @return Create the panel that contains automatic behavior panel
     */
    private JPanel createAutoMagicPanel() {
        // Each checkbox here starts from its own UserPreferences key, with the same fallback that
        // updateSettings and onApply use for that key. Each click on one marks the page changed
        // through enableApplyButton.
        GridPanel gp = new TitledGridPanel("Automatic Behavior");
        int gridy = 0;
        String tip = "";
        // One listener instance is shared by the checkboxes that only need to mark the page
        // changed.
        ActionListener enableApply = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enableApplyButton();
            }

        };

        // After Packaging panel.
        GridPanel afterPackagingPanel = new TitledGridPanel(
                " After Packaging ");
        int gridy2 = 0;
        // Without the encrypted layout, the archive option sits first in the After Packaging
        // group. Otherwise it is created further down inside its own Archive group. The two blocks
        // test opposite outcomes of the same call.
        if (!HSystem.showCreateEncryptedArchiveIP()) {
            tip = "Create archive of IP";
            m_autoArchive = afterPackagingPanel.createCheckBox(0, gridy2++, tip,
                    UserPreferences.sharedInstance().getPreference(
                            "PACKAGER_AUTO_ARCHIVE", false),
                    PAResourceQtoS.SettingsProjectIPPackagerPage_CREATE_ARCHIVE_OF_IP,
                    true, true);
            m_autoArchive.addActionListener(enableApply);
            m_autoArchive.setMnemonic('r');
        }
        tip = "Add IP to the IP Catalog of the current project";
        // Adding the IP to the current project's catalog defaults to on when no preference is
        // stored. The other After Packaging options default to off.
        m_autoDeploy = afterPackagingPanel
                .createCheckBox(0,
                        gridy2++,
                        tip,
                        UserPreferences.sharedInstance().getPreference(
                                "PACKAGER_AUTO_DEPLOY", true),
                        PAResourceQtoS.SettingsProjectIPPackagerPage_ADD_IP_TO_IP_CATALOG_OF_CURRENT,
                        true, true);
        m_autoDeploy.addActionListener(enableApply);
        tip = "Close IP Packager window";
        m_autoClosePackager = afterPackagingPanel
                .createCheckBox(
                        0,
                        gridy2++,
                        tip,
                        UserPreferences.sharedInstance().getPreference(
                                "PACKAGER_AUTO_CLOSE", false),
                        PAResourceQtoS.SettingsProjectIPPackagerPage_CLOSE_IP_PACKAGER_WINDOW,
                        true, true);
        m_autoClosePackager.addActionListener(enableApply);

        m_includeSrcProjectArchive = afterPackagingPanel
                .createCheckBox(
                        0,
                        gridy2++,
                        "Include Source project archive",
                        UserPreferences
                                .sharedInstance()
                                .getPreference(
                                        "PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE",
                                        false),
                        PAResourceQtoS.SettingsProjectIPPackagerPage_INCLUDE_SOURCE_PROJECT_ARCHIVE,
                        true, true);
        m_includeSrcProjectArchive.addActionListener(enableApply);

        gp.addComponent(0, gridy++, afterPackagingPanel, true);

        // The Archive group puts the archive box on its first row. The next row holds an indented
        // Encrypt IP box, then a Key File label and a chooser in columns 1, 3 and 4. Blank labels
        // in columns 0 and 2 provide the indentation.
        if (HSystem.showCreateEncryptedArchiveIP()) {
            // Archive panel.
            int gridy3 = 0;
            GridPanel archivePanel = new TitledGridPanel(
                    "Archive");
            tip = "Create archive of IP";
            m_autoArchive = archivePanel.createCheckBox(0, gridy3++, tip,
                    UserPreferences.sharedInstance().getPreference(
                            "PACKAGER_AUTO_ARCHIVE", false),
                    PAResourceQtoS.SettingsProjectIPPackagerPage_CREATE_ARCHIVE_OF_IP,
                    true, true);
            // Besides marking the page changed, this listener keeps the dependent controls
            // consistent. Unchecking archive also unchecks encryption and disables the key file
            // chooser, and the encrypt box is enabled only while archive is checked. m_encryptIP
            // and m_keyFileChooserPanel are assigned further down; the listener reads them only
            // when a click arrives.
            m_autoArchive.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    enableApplyButton();

                    if (!m_autoArchive.isSelected()) {
                        m_encryptIP.setSelected(m_autoArchive.isSelected());
                        m_keyFileChooserPanel.setEnabled(m_encryptIP
                                .isSelected());
                    }
                    m_encryptIP.setEnabled(m_autoArchive.isSelected());
                }

            });
            m_autoArchive.setMnemonic('r');

            // A blank to create an indentation.
            archivePanel.createLabel(0, gridy3, "  ");

            tip = "Encrypt IP";
            // The archive box's selection at build time is passed into the creation of the encrypt
            // box, so the encrypt box's initial state follows whether archiving was on.
            m_encryptIP = archivePanel.createCheckBox(1, gridy3, tip, UserPreferences
                    .sharedInstance().getPreference(
                            "PACKAGER_ENCRYPT_IP", false),
                    PAResourceQtoS.SettingsProjectIPPackagerPage_ENCRYPT_IP, m_autoArchive
                            .isSelected(), false);

            // Toggling encryption enables or disables the key file chooser to match.
            m_encryptIP.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    enableApplyButton();
                    m_keyFileChooserPanel
                            .setEnabled(m_encryptIP.isSelected());
                }

            });
            m_encryptIP.setMnemonic('E');

            // A blank to create an indentation.
            archivePanel.createLabel(2, gridy3, "  ");

            tip = "Key File: ";
            archivePanel.createLabel(3, gridy3, tip, false);

            tip = "Choose key file";
            // The chooser is owned by this page. Both a selection request and a completed
            // selection mark the page changed.
            m_keyFileChooserPanel = new HFileChooserPanel(this, "Choose key file",
                    null, false, null,
                    PAResourceQtoS.SettingsProjectIPPackagerPage_CHOOSE_KEY_FILE);
            m_keyFileChooserPanel
                    .addSelectionListener(new ChooserPanel.SelectionListener() {

                        @Override
                        public void itemSelectionRequested(ChooserPanel panel) {
                            enableApplyButton();
                        }

                        @Override
                        public void itemSelected(ChooserPanel panel) {
                            enableApplyButton();
                        }

                    });

            // The stored key file path is loaded after the listeners are attached. The chooser is
            // enabled only when encryption is selected, so without encryption the stored path
            // stays visible but inactive.
            m_keyFileChooserPanel
                    .getFileNameTF()
                    .setText(
                            UserPreferences
                                    .sharedInstance()
                                    .getPreference(
                                            "PACKAGER_ENCRYPT_IP_KEY_FILE",
                                            ""));
            m_keyFileChooserPanel.setEnabled(m_encryptIP.isSelected());
            archivePanel.addComponent(4, gridy3, m_keyFileChooserPanel, true);

            // Added only in the encrypted layout. In the other layout m_encryptIP and
            // m_keyFileChooserPanel stay null, which is why updateSettings and onApply test them
            // before use.
            gp.addComponent(0, gridy++, archivePanel, true);
        }

        // Edit IP in IP Packager panel.
        GridPanel editInIPPackagerPanel = new TitledGridPanel(
                " Edit IP in IP Packager ");
        int gridy4 = 0;
        tip = "Delete project after packaging";
        // Deleting the project after packaging defaults to on when nothing is stored.
        m_autoDeleteProject = editInIPPackagerPanel
                .createCheckBox(
                        0,
                        gridy4++,
                        tip,
                        UserPreferences
                                .sharedInstance()
                                .getPreference(
                                        "PACKAGER_AUTO_DELETE_IP_PROJECT",
                                        true),
                        PAResourceQtoS.SettingsProjectIPPackagerPage_DELETE_PROJECT_AFTER_PACKAGING,
                        true, true);
        m_autoDeleteProject.addActionListener(enableApply);

        // When the Archive group is present, it sits between After Packaging and this group.
        gp.addComponent(0, gridy++, editInIPPackagerPanel, true);
        return gp;
    }

    /**
     * 
     * @return Create the panel that contains controls for filters.
     */
    private JPanel createFilterPanel() {
        // Builds a border-layout panel with an explanatory note at the top and a multi-value
        // chooser of extensions in the centre.
        String msg = "File Extensions to Filter on Add Directory";
        JPanel filterPanel = SwingUtils.createTitledPanel(msg, false);
        // An anonymous chooser whose Add button opens an ExtensionToFilter dialog to collect the
        // new value.
        m_extensionChooserPanel = new AbstractMultiChooser(m_parent, null, null,
                false, false) {

            @Override
            protected HResource getAddButtonResource() {
                String tip = "Add Extension";
                return PAResourceQtoS.SettingsProjectIPPackagerPage_ADD_EXTENSION;
            }

            @Override
            protected String getAddButtonName() {
                return "Add Extension";
            }

            @Override
            protected void add() {
                // The entered text is read after showDialog returns, and only a value accepted by
                // Strings.isValid is added to the list. A cancelled dialog clears its field first.
                ExtensionToFilter dlg = new ExtensionToFilter(m_parent);
                dlg.showDialog();
                String extension = dlg.getExtension();
                if (Strings.isValid(extension)) {
                    m_extensionChooserPanel.addValue(extension);
                }
            }

        };
        m_extensionChooserPanel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                enableApplyButton();
            }

        });

        filterPanel.add(m_extensionChooserPanel, BorderLayout.CENTER);
        // Populate the chooser with values after all the initialization of
        // the listeners is done so that it is not perceived by the user as a
        // panel value
        // change.
        m_extensionChooserPanel.setValues(PackagerPreferences
                .getExtensionsToFilter());

        String txt = "Create a list of file extensions that will be automatically filtered when adding a directory to a File Group.";
        JComponent instructionText = HJideUtils.createNoteLabel(txt);

        filterPanel.add(instructionText, BorderLayout.NORTH);

        return filterPanel;

    }

    /** {@inheritDoc} */
    @Override
    public void updateSettings(boolean updateExistingCache) {
        // Reloads each control that exists from UserPreferences, using the same key and fallback
        // as onApply, so the page shows what is currently stored. The null tests let this run
        // before buildSettingsPanel, or in a layout that never created a given control.
        UserPreferences preferences = UserPreferences.sharedInstance();
        if (m_defaultVendor != null) {
            // The vendor fallback here is IPComponentUtilities.getVendorFromDomain(), the same
            // fallback onApply compares against. The field was first filled from
            // PackagerPreferences instead.
            m_defaultVendor.setText(preferences.getPreference(
                    "PACKAGER_DEFAULT_VENDOR",
                    IPComponentUtilities.getVendorFromDomain()));
        }
        if (m_defaultLibrary != null) {
            m_defaultLibrary.setText(preferences.getPreference(
                    "PACKAGER_DEFAULT_LIBRARY", "user"));
        }
        if (m_defaultTaxonomy != null) {
            m_defaultTaxonomy.setText(preferences.getPreference(
                    "PACKAGER_DEFAULT_TAXONOMY", "/UserIP"));
        }
        if (m_defaultCreateIPLocation != null) {
            m_defaultCreateIPLocation
                    .setText(preferences
                            .getPreference(
                                    "DEFAULT_CREATE_IP_LOCATION",
                                    "../ip_repo"));
        }
        if (m_autoClosePackager != null) {
            m_autoClosePackager.setSelected(preferences.getPreference(
                    "PACKAGER_AUTO_CLOSE", false));
        }
        if (m_includeSrcProjectArchive != null) {
            m_includeSrcProjectArchive
                    .setSelected(preferences
                            .getPreference(
                                    "PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE",
                                    false));
        }
        if (m_autoDeploy != null) {
            m_autoDeploy.setSelected(preferences.getPreference(
                    "PACKAGER_AUTO_DEPLOY", true));
        }
        // The archive checkbox is reloaded in either layout. The encryption and key file controls
        // exist only in the encrypted one.
        if (!HSystem.showCreateEncryptedArchiveIP() && m_autoArchive != null) {
            m_autoArchive.setSelected(preferences.getPreference(
                    "PACKAGER_AUTO_ARCHIVE", false));
        }
        if (HSystem.showCreateEncryptedArchiveIP()) {
            if (m_autoArchive != null) {
                m_autoArchive.setSelected(preferences.getPreference(
                        "PACKAGER_AUTO_ARCHIVE", false));
            }
            if (m_encryptIP != null) {
                m_encryptIP.setSelected(preferences.getPreference(
                        "PACKAGER_ENCRYPT_IP", false));
            }
            if (m_keyFileChooserPanel != null) {
                m_keyFileChooserPanel
                        .getFileNameTF()
                        .setText(
                                preferences.getPreference(
                                        "PACKAGER_ENCRYPT_IP_KEY_FILE",
                                        ""));
            }
        }
        if (m_autoDeleteProject != null) {
            m_autoDeleteProject.setSelected(preferences.getPreference(
                    "PACKAGER_AUTO_DELETE_IP_PROJECT", true));
        }
        // Extensions are stored as one space-separated string, the format onApply writes: 'txt
        // bak' becomes the list [txt, bak]. When the stored value fails Strings.isValid, the
        // chooser keeps whatever values it already holds.
        String preference = preferences.getPreference(
                "PACKAGER_EXCLUDE_EXTENSIONS", "");
        if (Strings.isValid(preference)) {
            String[] extensions = Strings.splitc(preference, " ");
            if (m_extensionChooserPanel != null) {
                m_extensionChooserPanel.setValues(Arrays.asList(extensions));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean onApply() {
        // Each setting is written only when it differs from the stored value, which is read with
        // the same fallback as updateSettings. Text fields must also pass Strings.isValid, so a
        // blank vendor, library, category or location leaves the stored value in place. Controls
        // outside the encrypted layout are used without null tests, so buildSettingsPanel must
        // have run first.
        UserPreferences preferences = UserPreferences.sharedInstance();

        String currentPreference = preferences.getPreference(
                "PACKAGER_DEFAULT_VENDOR",
                IPComponentUtilities.getVendorFromDomain());
        if (Strings.isValid(m_defaultVendor.getText())
                && !m_defaultVendor.getText().equals(currentPreference)) {
            preferences.setPreference("PACKAGER_DEFAULT_VENDOR",
                    m_defaultVendor.getText());
        }

        currentPreference = preferences.getPreference(
                "PACKAGER_DEFAULT_LIBRARY", "user");
        if (Strings.isValid(m_defaultLibrary.getText())
                && !m_defaultLibrary.getText().equals(currentPreference)) {
            preferences.setPreference("PACKAGER_DEFAULT_LIBRARY",
                    m_defaultLibrary.getText());
        }

        currentPreference = preferences.getPreference(
                "PACKAGER_DEFAULT_TAXONOMY", "/UserIP");
        if (Strings.isValid(m_defaultTaxonomy.getText())
                && !m_defaultTaxonomy.getText().equals(currentPreference)) {
            preferences.setPreference("PACKAGER_DEFAULT_TAXONOMY",
                    m_defaultTaxonomy.getText());
        }

        currentPreference = preferences.getPreference(
                "DEFAULT_CREATE_IP_LOCATION", "../ip_repo");
        if (Strings.isValid(m_defaultCreateIPLocation.getText())
                && !m_defaultCreateIPLocation.getText().equals(currentPreference)) {
            preferences.setPreference(
                    "DEFAULT_CREATE_IP_LOCATION",
                    m_defaultCreateIPLocation.getText());
        }

        // Boolean settings compare the checkbox with the stored flag. For example, with nothing
        // stored and auto close unchecked, false equals the fallback false and nothing is written.
        if (m_autoClosePackager.isSelected() != preferences.getPreference(
                "PACKAGER_AUTO_CLOSE", false)) {
            preferences.setPreference("PACKAGER_AUTO_CLOSE",
                    m_autoClosePackager.isSelected());
        }
        if (m_includeSrcProjectArchive.isSelected() != preferences
                .getPreference(
                        "PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE",
                        false)) {
            preferences
                    .setPreference(
                            "PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE",
                            m_includeSrcProjectArchive.isSelected());
        }
        if (m_autoDeploy.isSelected() != preferences.getPreference(
                "PACKAGER_AUTO_DEPLOY", true)) {
            preferences.setPreference("PACKAGER_AUTO_DEPLOY",
                    m_autoDeploy.isSelected());
        }
        // In the layout without encryption, only the archive flag applies.
        if (!HSystem.showCreateEncryptedArchiveIP() && m_autoArchive != null
                && m_autoArchive.isSelected() != preferences.getPreference(
                        "PACKAGER_AUTO_ARCHIVE", false)) {
            preferences.setPreference("PACKAGER_AUTO_ARCHIVE",
                    m_autoArchive.isSelected());
        }
        if (HSystem.showCreateEncryptedArchiveIP()) {
            if (m_autoArchive != null
                    && m_autoArchive.isSelected() != preferences.getPreference(
                            "PACKAGER_AUTO_ARCHIVE", false)) {
                preferences.setPreference("PACKAGER_AUTO_ARCHIVE",
                        m_autoArchive.isSelected());
            }
            if (m_encryptIP != null
                    && m_encryptIP.isSelected() != preferences.getPreference(
                            "PACKAGER_ENCRYPT_IP", false)) {
                preferences.setPreference("PACKAGER_ENCRYPT_IP",
                        m_encryptIP.isSelected());
            }
            // With encryption on, the key file path must name an existing, readable file.
            // Otherwise the dialog switches to this page, focus moves to the path field, an error
            // dialog is shown and false is returned. Settings written above this point stay
            // stored, while the key file, delete-project and extension settings below are not
            // written.
            if (m_encryptIP != null && m_encryptIP.isSelected()) {
                if (m_keyFileChooserPanel != null) {
                    String fileName = m_keyFileChooserPanel.getFileNameText();
                    File keyFile = new File(fileName);
                    if (!keyFile.exists() || !keyFile.canRead()) {
                        m_parent.setActivePage(this);
                        m_keyFileChooserPanel.getTextField().requestFocusInWindow();
                        String msg = "Please specify a valid key file.";
                        String title = "Invalid Key File";
                        HOptionPane.showMessageDialog(m_parent, msg, title, JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }

            // The key file preference is rewritten whenever the field text differs from the stored
            // path, but it is set to an empty string while the chooser is disabled. For example,
            // with encryption off, the field showing keys/a.key and a different path stored, the
            // preference is stored empty.
            if (m_keyFileChooserPanel != null
                    && !m_keyFileChooserPanel
                            .getFileNameText()
                            .equals(
                                    preferences
                                            .getPreference(
                                                    "PACKAGER_ENCRYPT_IP_KEY_FILE",
                                                    ""))) {
                preferences
                        .setPreference(
                                "PACKAGER_ENCRYPT_IP_KEY_FILE",
                                m_keyFileChooserPanel.isEnabled() ? m_keyFileChooserPanel
                                        .getFileNameText() : "");
            }
        }
        if (m_autoDeleteProject.isSelected() != preferences.getPreference(
                "PACKAGER_AUTO_DELETE_IP_PROJECT", true)) {
            preferences.setPreference(
                    "PACKAGER_AUTO_DELETE_IP_PROJECT",
                    m_autoDeleteProject.isSelected());
        }
        currentPreference = preferences.getPreference(
                "PACKAGER_EXCLUDE_EXTENSIONS", "");
        // The chooser's entries are joined with single spaces and trimmed, so [txt, bak] is stored
        // as 'txt bak', the format updateSettings splits.
        String newPreference = Strings.join(
                m_extensionChooserPanel.getObjectStrings(), " ").trim();
        if (!newPreference.equals(currentPreference)) {
            preferences.setPreference("PACKAGER_EXCLUDE_EXTENSIONS",
                    newPreference);
        }

        // Reached only when the key file check did not stop the apply. The project fires an HEvent
        // built from code 285 and the parent dialog, and true reports a successful apply.
        m_project.fireEvent(new HEvent(285,
                m_parent));

        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected void onCancel() {
        // Nothing to do for now.
    }

    /**
     * A small message dialog used by the filter chooser to collect one extension. getExtension and
     * onCancel both use m_textField, which createActionContent assigns, so they assume the dialog
     * content has been built.
     */
    private class ExtensionToFilter extends BaseMsgDialog {

        /** Text field for user to enter the value */
        private HTextField m_textField;

        /**
         * @param parent
         *            the owner of this dlg
         */
        public ExtensionToFilter(Component parent) {
            super(parent, "Extension to Filter");
            init();
        }

        /** {@inheritDoc} */
        @Override
        protected String getInfoText() {
            return "File extension to filter on Add Directory. Enter a single extension without the preceding period.";
        }

        /** {@inheritDoc} */
        @Override
        protected Component createActionContent() {
            // A single empty text field in row 0 of the dialog's grid. The info text asks for the
            // extension without its period, but the typed text is returned unchanged.
            GridPanel gp = getGridPanel();
            String tip = "Extension: ";
            m_textField = gp.createTextField(
                    0,
                    0,
                    tip,
                    "",
                    PAResourceQtoS.SettingsProjectIPPackagerPage_EXTENSION,
                    true, true);
            return gp;
        }

        /** @return the entered extension without the preceding period. */
        public String getExtension() {
            return m_textField.getText();
        }

        /** {@inheritDoc} */
        @Override
        public void onCancel() {
            // Clearing the field before the base cancel means a cancelled dialog hands back an
            // empty string rather than partly typed text.
            m_textField.setText("");
            super.onCancel();
        }
    }

    /** @return the path for the settings dialog page */
    public static String getPagePath() {
        // A static path used to place this page in the settings navigation. Its last segment
        // matches TITLE.
        return "IP > Packager";
    }

}
