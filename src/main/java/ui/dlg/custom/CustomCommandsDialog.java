package ui.dlg.custom;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.TclCommandsInput;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommandArgs;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.shortcut.HShortcutEditor;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.tree.HTree;

/**
 * The CustomCommandsDialog class allows creation and editing of a
 * list of custom commands and toolbar buttons for those commands.
 *
 * @see CustomCommand
 * @see JideSplitPane
 * @see BaseMsgDialog
 */
public class CustomCommandsDialog extends BaseMsgDialog {
    // ----------------------------------------------------------------------
    // CLASS CONSTANTS
    // ----------------------------------------------------------------------
    // The title of the dialog
    private static final String TITLE = "Customize Commands";

    // ----------------------------------------------------------------------
    // MEMBER VARIABLES
    // ----------------------------------------------------------------------
    private HButton m_applyButton;
    private HTextField m_menuNameField;
    private TclCommandsInput m_procField;
    private HTextField m_description;
    private HLabel m_descriptionLabel;
    private TclCommandsInput m_enableDisable;
    private HCheckBox m_addToToolbar;
    private HFileChooserPanel m_fileChooserPanel;
    private HFileChooserPanel m_iconChooserPanel;
    private HLabel m_iconLabel;
    // The initial custom Tcl commands and toolbar entries object.
    private CustomCommands m_customCommands;
    // The new custom Tcl commands and toolbar entries object.
    private CustomCommands m_newCustomCommands = null;
    // The default icon
    private ImageIcon m_defaultIcon = HIcon.createImage(HIcon.CUSTOM_COMMAND.getIcon());
    private HRadioButton m_procButton;
    private HRadioButton m_tclFileButton;
    private HLabel m_iconChooserLabel;
    private HButton m_resetButton;
    private MiniShortcutEditor m_miniShortcutEditor;
    // Initial shortcuts
    Shortcut[] m_initialShortcuts = new Shortcut[0];
    private HLabel m_menuNameLabel;
    private HLabel m_shortcutLabel;
    private HLabel m_enableDisableLabel;
    private HButton m_defineArgsButton;
    // The current Tcl command arguments
    private CustomCommandArgs m_commandArgs = new CustomCommandArgs();
    private CustomCommandsList m_customCommandsList;

    // ----------------------------------------------------------------------
    // CLASS METHODS
    // ----------------------------------------------------------------------

    /**
     * Constructs a CustomCommandsDialog.
     *
     * @param parent The parent of the <code>CustomCommandsDialog</code>.
     * @param customCommands The custom commands to be accessed by the
     * <code>CustomCommandsDialog</code>.
     */
    public CustomCommandsDialog(Component parent, CustomCommands customCommands) {
        super(parent, CustomCommandsDialog.TITLE);
        m_customCommands = customCommands;
        setAutoProcessEnterEvent(false);
        init();
    }
    public CustomCommands getNewCommands() {
        return m_newCustomCommands;
    }
    
	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseMsgDialog#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// update the radio buttons with the current data
		Object obj = e.getSource();
		_updateRadioButtons(obj);
		this.updateCurrentCommandsButtons();
		super.actionPerformed(e);
	}
    
    /**
     * Initialize the <code>CustomCommandsDialog</code>.
     *
     * @see BaseMsgDialog#init()
     */
    @Override
    protected void init() {
        super.init();
        _updateEditFields(); // setup all free text fields
        _addListeners(); // add listeners for all edit fields
        // update the shortcut editor
        if (m_miniShortcutEditor != null) {
            // Shortcut edits are buffered from here on so that Cancel can discard them and OK can
            // release them; the baseline in m_initialShortcuts is taken after buffering starts.
            HShortcutManager.sharedInstance().bufferShortcutChanges();
            m_miniShortcutEditor.initShortcuts(false);
            m_initialShortcuts = m_miniShortcutEditor.getShortcuts();
            m_miniShortcutEditor.updateEditable();
        }
        // Runs last because the Apply and Reset states depend on the edit fields and the initial
        // shortcuts set above.
        updateCurrentCommandsButtons(); // update the Apply and Reset
    }

    /*
     * (non-Javadoc)
     *
     * @see BaseMsgDialog#onOK()
     */
    @Override
    public void onOK() {
        if (!areCommandsValid()) { // must ensure data is valid
            return;
        }
        // A pending edit is applied before the dialog closes, so the new command set built below
        // includes it.
        if (m_applyButton.isEnabled()) { // must set data in the edit fields
            m_applyButton.doClick();
        }
        super.onOK();
        // The buffered shortcut changes are released before saving, then buffering restarts so
        // later edits are held again.
        HShortcutManager.sharedInstance().releaseBufferedShortcutChanges();
        // now that the new buffered shortcuts are released, save a copy
        HShortcutManager.sharedInstance().bufferShortcutChanges();

        if (HFileUtils.validateOKToSaveFile(PAUtils.getActiveMainWindow(),
                "Shortcuts", HJideUtils.getShortcutFileName(false), null)) {
            // save the shortcuts file
            HShortcutManager.sharedInstance().writeDerivedShortcutsToDefaultFile();
        }
        // Runs after the Apply click above, so the command list reflects the last edit.
        _setupNewCommands();
    }

    /**
     * Cancels the dialog and discards buffered shortcut changes.
     * When the cancel comes from a popup, only the popup flag is cleared.
     */
    @Override
	public void onCancel() {
        // A cancel raised while a popup of the list is open only closes that popup; the dialog
        // stays open and the buffered shortcuts are kept.
        if (m_customCommandsList.fromPopup()) {
            m_customCommandsList.setFromPopup(false);
            return;
        } else {
            super.onCancel();
            // Buffered shortcut changes are dropped and the manager is reset, so shortcut edits
            // made in this dialog do not outlive a cancel.
            HShortcutManager.sharedInstance().clearBufferedShortcutChanges();
            // reload the shortcuts
            HShortcutManager.sharedInstance().reset();
            // Update any shortcut changes
            m_miniShortcutEditor.refresh();

        }
    }
    /**
     * Sets up the new <CODE>CustomCommands</CODE> instance. The new commands are setup based on
     * the tree's child nodes.
     */
    private void _setupNewCommands() {
        // create a new Tcl command object
        m_newCustomCommands = new CustomCommands();
        // set the User Object for each command node with the command data
        for (int index = 0; index < m_customCommandsList.getTopNode().getChildCount(); index++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_customCommandsList.getTopNode().getChildAt(index);
            if (node != null) {
                CustomCommand cmd = (CustomCommand) node.getUserObject();
                if (cmd != null) {
                    // The toolbar key is the node's position among the top node's children, so
                    // command order in the tree sets toolbar order, for example the third child
                    // gets key "2".
                    cmd.setToolbarKey(String.valueOf(index));
                    m_newCustomCommands.add(cmd);
                }
            }
        }
    }

    /**
     * Adds listeners for the edit fields and edit field buttons.
     */
    private void _addListeners() {
        // listens for tree selections
        _listenForTreeSelection();
        // listens to edit text fields
        _listenToEditTextFields();
        // listens to edit buttons
        _listenToEditButtons();
    }

    /**
     * Listens for changes to edit text fields.
     */
    private void _listenToEditTextFields() {
        // listen for document changes to update buttons
        DocumentListener docListener = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
                updateCurrentCommandsButtons();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
                updateCurrentCommandsButtons();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
                updateCurrentCommandsButtons();
			}
        };
        m_menuNameField.getDocument().addDocumentListener(docListener);
        m_procField.addDocumentListener(docListener);
        m_fileChooserPanel.getTextField().getDocument().addDocumentListener(docListener);
        m_description.getDocument().addDocumentListener(docListener);
        m_iconChooserPanel.getTextField().getDocument().addDocumentListener(docListener);
    }

    /**
     * Listens to edit buttons.
     */
    private void _listenToEditButtons() {
        // listen to button changes to update
        ChangeListener changeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateCurrentCommandsButtons();
            }
        };
        m_addToToolbar.addChangeListener(changeListener);
        m_procButton.addChangeListener(changeListener);
    }

    /**
     * Listens for tree selections.
     */
    private void _listenForTreeSelection() {
        getTree().getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // Set only while this listener restores the old selection itself, so the selection
                // event that restore causes is skipped.
                if (m_ignoreEvent) {
                    return;
                }
                boolean change = true;
                // save off the old selection
                TreePath oldPath = e.getOldLeadSelectionPath();
                if (oldPath != null) {
                    // get the treeNode for the old path
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) oldPath.getLastPathComponent();
                    // get the custom Tcl command
                    CustomCommand cmd = (CustomCommand) treeNode.getUserObject();
                    // do we change or not
                    if (m_laggingSelectionCount == 1 && commandChanged(cmd)) {
                        // the fields changed
                        if (!isNameValid(m_menuNameField.getText(), cmd)) {
                        	// A duplicate name is reverted to the saved name and the selection
                        	// change is refused, so the user stays on the command being edited.
                        	m_menuNameField.setText(cmd.getDisplayName());                       	 
                            m_menuNameField.requestFocus();
                            m_menuNameField.selectAll();
                            change = false;
                        } else {
                            String msg = "The edit fields have changed. " +
                                    "Do you want to save the changes before changing the selection?";
                            int answer = HOptionPane.showConfirmDialog(
                                    CustomCommandsDialog.this, msg, TITLE, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (answer == JOptionPane.YES_OPTION) {
                                // The edits are written into the previously selected command
                                // before the fields are reloaded for the new selection.
                                _updateCommand(cmd);
                            } else if (answer == JOptionPane.CANCEL_OPTION) {
                                // cancel the event
                                change = false;
                            }
                        }
                    }
                }
                if (change) {
                    _updateEditFields();
                    // The shortcut baseline is reset for the new selection so that
                    // shortcutsChanged compares against that command's own shortcuts.
                    m_miniShortcutEditor.initShortcuts(false);
                    m_initialShortcuts= m_miniShortcutEditor.getShortcuts();
                } else {
                    m_ignoreEvent = true;
                    // Restores the previous selection when the change was refused; the flag stops
                    // this call from running the checks again.
                    getTree().setSelectionPath(oldPath);
                    m_ignoreEvent = false;
                }
                // Saved for the next event, where it tells whether the old selection was a single
                // command.
                m_laggingSelectionCount = m_customCommandsList.getSelectionCount();
                updateCurrentCommandsButtons();
            }

            boolean m_ignoreEvent = false;
            int m_laggingSelectionCount = 0;
        });
    }
    
    @Override
    protected String getInfoText() {
    	return "Configure custom Tcl menu and toolbar entries.";
    }

    /* (non-Javadoc)
     * @see BaseMsgDialog#createActionContent()
     */
    @Override
    protected Component createActionContent() {
    	JideSplitPane pane = new HSplitPane();
    	pane.addPane(createCurrentCommandsPanel());
    	pane.addPane(createEditActionPanel());
    	pane.setShowGripper(true);
    	return pane;
    }

    /**
     * Creates the Current Command panel
     *
     * @return the current Command panel
     */
    private JComponent createCurrentCommandsPanel() {
        m_customCommandsList = new CustomCommandsList(
            this, 
            m_customCommands,
            new EditCallback() {
                public void initShortcuts(boolean selectLast) {
                    // The selectLast argument is ignored and the first shortcut is always
                    // selected.
                    m_miniShortcutEditor.initShortcuts(false);
                }
                public void updateEditFields() {
                    _updateEditFields();
                }
                public void updateFocus() {
                    m_procField.setFocus();
                }
            }
        );
        SwingUtils.setPreferredWidth(m_customCommandsList,SwingUtils.scaleSize(250.0F));
        return m_customCommandsList;
    }
    /**
     * Gets the tree
     *
     * @return the tree
     */
    private HTree getTree() {
        return m_customCommandsList.getTree();
    }

    /**
     * Creates the Edit Action panel.
     *
     * @return The edit panel.
     */
    protected JPanel createEditActionPanel() {
        HPanel topPanel = getBorderedHPanel("Edit Custom Command");
        topPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0,7,0,0), topPanel.getBorder()));
        GridPanel panel = new GridPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        // Columns are laid out in units of thirds: labels span 2 cells, fields span 4 and
        // full-width rows span 6.
        int _1third = 2;
        int _2thirds = _1third * 2;
        int full = _1third * 3;

        // Menu name label
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_menuNameLabel = new HLabel("Menu name:", SwingConstants.LEADING), c);
        // menu name text field
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        m_menuNameField = new HTextField(RDIResource.CustomCommandsDialog_MENU_NAME);
        panel.add(m_menuNameField, c);
        m_menuNameLabel.setLabelFor(m_menuNameField);
        y++;
        
        // Description of this command
        // label
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        String tip = "Status line description for the command";
        panel.add(m_descriptionLabel = new HLabel("Description:", SwingConstants.LEADING), c);
        // text field
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        m_description = new HTextField(RDIResource.CustomCommandsDialog_STATUS_LINE_DESCRIPTION_FOR_COMMAND);
        panel.add(m_description, c);
        m_descriptionLabel.setLabelFor(m_description);
        y++;
        
     // shortcut panel
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_shortcutLabel = new HLabel("Shortcut:", SwingConstants.LEADING), c);
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        m_miniShortcutEditor = new MiniShortcutEditor(HShortcutManager.sharedInstance(), this);
        panel.add(m_miniShortcutEditor.createEditShortcutPanel(), c);
        y++;

        // Run command button
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        m_procButton = new HRadioButton("Run command:", true, RDIResource.CustomCommandsDialog_RUN_COMMAND);
        panel.add(m_procButton, c);
        // proc text field
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(createRunCommandPanel(), c);
        y++;
        
     // Enable/Disable command button
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_enableDisableLabel = new HLabel("Enable/Disable:", SwingConstants.LEADING), c);
        // proc text field
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        // Built and listened to but hidden; it is still saved to and reloaded from the command.
        m_enableDisable = new TclCommandsInput(0, m_procButton);
        m_enableDisable.setTextFieldBorder(m_menuNameField.getBorder());
        m_enableDisable.setTextFieldFont(m_menuNameField.getFont());
        panel.add(m_enableDisable, c);
        m_enableDisableLabel.setLabelFor(m_enableDisable);
        m_enableDisableLabel.setVisible(false);
        m_enableDisable.setVisible(false);
        y++;

        // Command to execute
        SwingUtils.resetGridBagConstraints(c, 0, y, _1third, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        m_tclFileButton = new HRadioButton("Source Tcl file:", true, RDIResource.CustomCommandsDialog_SOURCE_TCL_FILE);
        panel.add(m_tclFileButton, c);
        // the file chooser panel
        SwingUtils.resetGridBagConstraints(c, _1third, y, _2thirds, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        final String[] extensions = HFileView.getTclExtensions();
        tip = "Select Tcl script";
        m_fileChooserPanel = new HFileChooserPanel(this, "Select Tcl Script", "Tcl Files",
                   false, extensions, RDIResource.CustomCommandsDialog_SELECT_TCL_SCRIPT);
        panel.add(m_fileChooserPanel, c);
        y++;

        // add to toolbar options panel
        SwingUtils.resetGridBagConstraints(c, 0, y, full, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createEditToolBarPanel(), c);
        y++;

        // Now we must create the Apply and Reset buttons
        SwingUtils.resetGridBagConstraints(c, 0, y, full, 1, GridBagConstraints.PAGE_END, GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createEditReplyPanel(), c);
        // We must add listeners to observe changes to the radio buttons.
        final ButtonGroup group = new ButtonGroup();
        group.add(m_procButton);
        m_procButton.addActionListener(this);
        group.add(m_tclFileButton);
        m_tclFileButton.addActionListener(this);
        topPanel.add(panel, BorderLayout.NORTH);

        // Only the width is fixed at 500; the preferred height is kept as computed.
        topPanel.setPreferredSize(new Dimension(500, (int) topPanel.getPreferredSize().height));
        return topPanel;
    }
    
    /**
     * Creates the run command panel
     *
     * @return <code>JComponent</code> The run command panel
     */
    public JPanel createRunCommandPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.X_AXIS, 3));
        // text field
        m_procField = new TclCommandsInput(0, m_procButton) {
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                // Two extra pixels of preferred width for the run command input.
                dim.width += 2;
                return dim;
            }
        };
        m_procField.setTextFieldBorder(m_menuNameField.getBorder());
        m_procField.setTextFieldFont(m_menuNameField.getFont());
        panel.add(m_procField, "vary");
        
        // Define Args button
        String tip = "Define Args";
        String title = "Define Args...";
        m_defineArgsButton = new HButton(title, RDIResource.CustomCommandsDialog_DEFINE_ARGS);
        m_defineArgsButton.setMnemonic('D');
        m_defineArgsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CmdLineArgsDialog cmdLineArgsDialog = new CmdLineArgsDialog(
                        CustomCommandsDialog.this, m_commandArgs, getCmdName());
                cmdLineArgsDialog.showDialog();
                if (cmdLineArgsDialog.isOK()) { // update the Tcl command arguments
                    CustomCommandArgs newArgs = cmdLineArgsDialog.getCommandArgs();
                    // A copy of the dialog's result is kept, so later edits to the dialog's object
                    // do not change the arguments held here.
                    m_commandArgs = new CustomCommandArgs(newArgs);
                    updateCurrentCommandsButtons();
                }
            }
        });
        panel.add(m_defineArgsButton, "fix");
        
        return panel;
    }
    
    /**
     * Gets the command name, i.e. the run command text up to the first space,
     * so that any arguments following the name are dropped.
     *
     * @return The command name
     */
    private String getCmdName() {
        String text = m_procField.getText();
        if (Strings.isValid(text)) { // cut the text at the first space
            // A leading space gives index 0, which is treated like no space, so the whole text is
            // returned; for example "myproc a b" gives "myproc".
            int i = text.indexOf(" ");
            return text.substring(0, i > 0 ? i : text.length());
        }
        // Reached for text that is not valid, which is returned unchanged.
        return text;
    }

    /**
     * Creates the Edit Tool Bar panel.
     *
     * @return The edit Tool Bar panel.
     */
    private JPanel createEditToolBarPanel() {
        GridPanel panel = getBorderedPanel("Toolbar Options");
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        // add to the toolbar checkbox
        SwingUtils.resetGridBagConstraints(c, 0, y, 4, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(m_addToToolbar = new HCheckBox((String) null, true, RDIResource.CustomCommandsDialog_ADD_TO_TOOLBAR), c);
        m_addToToolbar.setText("Add to the toolbar", RDIResource.CustomCommandsDialog_ADD_TO_TOOLBAR);
        m_addToToolbar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableToolbarOptions(m_addToToolbar.isSelected());
            }
        });
        y++;
        // Icon file label
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_iconChooserLabel = new HLabel("Icon file path:", SwingConstants.LEADING), c);
        // Icon image label
        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_iconLabel = new HLabel(m_defaultIcon, SwingConstants.LEADING), c);
        // The file chooser panel
        SwingUtils.resetGridBagConstraints(c, 2, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        final String[] extensions = new String[] {"gif", "jpeg", "jpg", "png"};
        String tip = "Select an image file";
        m_iconChooserPanel = new HFileChooserPanel(this, "Select Command Icon", "Image Files",
                   false, extensions, RDIResource.CustomCommandsDialog_SELECT_IMAGE_FILE);
        m_iconChooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
            public void itemSelectionRequested(ChooserPanel panel) {
            }
            public void itemSelected(ChooserPanel panel) {
                final String fn = m_iconChooserPanel.getFileNameText();
                m_iconLabel.setIcon(getIcon(fn));
            }
        });
        panel.add(m_iconChooserPanel, c);
        m_iconChooserLabel.setLabelFor(m_iconChooserPanel);
        // The toolbar options start enabled; _updateEditFields later sets them to match the
        // selection.
        enableToolbarOptions(true);
        return panel;
    }

    /**
     * Creates the edit reply panel.
     * The apply panel contains an apply and reset button.
     *
     * @return The reply panel.
     */
    private JPanel createEditReplyPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 5));
        Insets insets = new Insets(3, 3, 3, 3);
        // apply button
        HResourceUtils.ms_tipUseCaption = "Apply changes to the selected command";
        m_applyButton = new HButton("   Apply   ", RDIResource.CustomCommandsDialog_APPLY);
        m_applyButton.setMnemonic('A');
        m_applyButton.setMargin(insets);
        panel.add(m_applyButton);
        m_applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With nothing selected Apply creates a new command from the fields instead of
                // editing one.
                if (getTree().getSelectionCount() == 0) { // add a command
                    CustomCommand cmd = new CustomCommand(m_menuNameField.getText());
                    _updateCommand(cmd);
                    m_customCommandsList.addRow(cmd);
                } else { // edit the selected command
                    // An edit whose name repeats another command is reverted to the saved name and
                    // not applied.
                    if(!isNameValid(m_menuNameField.getText(), getSelectedCommand())){
                        // The menu name is not valid.
                        m_menuNameField.setText(getSelectedCommand().getDisplayName());                        
                        m_menuNameField.requestFocus();
                        m_menuNameField.selectAll();
                        return;
                    }
                    editRow();
                }
                // Save current shortcuts in case selection changes.
                m_initialShortcuts = m_miniShortcutEditor.getShortcuts();
                updateCurrentCommandsButtons(); // update the Apply and Reset
            }
        });
        // reset button
        HResourceUtils.ms_tipUseCaption = "Reset the values in the edit fields";
        m_resetButton = new HButton("  Reset  ", RDIResource.CustomCommandsDialog_RESET);
        m_resetButton.setMnemonic('R');
        m_resetButton.setMargin(insets);
        panel.add(m_resetButton);
        m_resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _updateEditFields();
                List<Shortcut> shortcuts = new ArrayList<>();
                // The baseline shortcuts are written back over any unsaved shortcut changes before
                // the editor is reloaded.
                Collections.addAll(shortcuts, m_initialShortcuts);
                m_miniShortcutEditor.setShortcuts(shortcuts);
                m_miniShortcutEditor.initShortcuts(false);
                m_initialShortcuts = m_miniShortcutEditor.getShortcuts();
                updateCurrentCommandsButtons(); // update the Apply and Reset
            }
        });
        return panel;
    }
    /**
     * Validates the menu name.
     * The command name and menu name must be unique before one can move to another node and lose
     * the data without changing.
     *
     * @param name The menu name to check
     * @param cmdToSkip The command to skip. This may be null to check every command.
     *
     * @return true if there was no other command or command name that is the same as
     * <code>name</code>; otherwise, return false.
     */
    protected boolean isNameValid(String name, CustomCommand cmdToSkip) {
        // The name is first checked against command names and then against menu names; either
        // match rejects it and shows a warning.
        if (findCommandName(name, cmdToSkip)) {
            // Menu name matches existing command name.
            String msg = "Menu name '" + name + "' matches an existing command name.";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (findCommandName(name, cmdToSkip, true)) {
            // menu name is already defined
            String msg = "Menu name '" + name + "' is already defined.";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    /**
     * Gets the icon represented by the icon path string.
     *
     * @param name The path to the icon file.
     *
     * @return <code>ImageIcon</code> The icon represented by
     * <code>name</code> or the default icon.
     */
    private ImageIcon getIcon(String name) {
        File file = new File(name);
        // does the file exist ?
        if (!file.exists()) {
            return m_defaultIcon;
        }
        return CustomCommand.getIcon(name);
    }
    /**
     * Determines whether or not to enable toolbar options.
     *
     * @param enable If true, enable the toolbar options.
     */
    protected void enableToolbarOptions(boolean enable) {
        m_iconChooserPanel.setEnabled(enable);
        m_iconChooserLabel.setEnabled(enable);
        m_iconLabel.setEnabled(enable);
    }
    /**
     * Updates the edit fields based on selections in the current commands list.
     */
    private void _updateEditFields() {
        boolean runProc = false;
        boolean addToToolbar = false;
        // setup the edit fields...
        if (m_customCommandsList.getSelectionCount() == 1) {
            final CustomCommand cmd = getSelectedCommand();
            m_menuNameField.setText(cmd.getDisplayName());
            m_procField.setText(cmd.getProcedureName());
            runProc = cmd.getRunProc();
            if(runProc) {
                m_procButton.setSelected(true);
            } else {
                m_tclFileButton.setSelected(true);
            }
            m_commandArgs = new CustomCommandArgs(cmd.getCommandArgs());
            m_fileChooserPanel.getTextField().setText(cmd.getTclFilePath());
            addToToolbar = cmd.getAddToToolbar();
            m_addToToolbar.setSelected(addToToolbar);
            m_iconLabel.setIcon(getIcon(cmd.getIconFilePath()));
            m_iconChooserPanel.getTextField().setText(cmd.getIconFilePath());
            
            m_description.setText(cmd.getTooltip());
            m_enableDisable.setText(cmd.getEnableDisable());
        } else {
            m_menuNameField.setText("");
            m_procField.setText("");
            // With no single command the proc button is deselected, so the Tcl file inputs stay
            // disabled too.
            m_procButton.setSelected(runProc);
            m_fileChooserPanel.getTextField().setText("");
            m_addToToolbar.setSelected(addToToolbar);
            m_iconLabel.setIcon(m_defaultIcon);
            m_iconChooserPanel.getTextField().setText("");
            
            m_description.setText("");
            m_enableDisable.setText("");
            m_commandArgs = new CustomCommandArgs();
        }
        // Make sure that the edit fields are set to the correct enable state.
        setEditFieldsEnabled(m_customCommandsList.getSelectionCount() == 1);
        // Runs after setEditFieldsEnabled, which enables every input, so only the input matching
        // the chosen radio button stays enabled.
        _setRadioButtonDependents(runProc);
        m_miniShortcutEditor.updateEditable();
    }
    /**
     * Sets the edit fields to the enabled/disabled state.
     * The radio button dependent fields are adjusted afterwards by
     * <code>_setRadioButtonDependents</code>.
     *
     * @param enable If true, enable the edit fields, otherwise, disable them.
     */
    protected void setEditFieldsEnabled(boolean enable) {
        m_menuNameLabel.setEnabled(enable);
        m_menuNameField.setEnabled(enable);
        m_descriptionLabel.setEnabled(enable);
        m_description.setEnabled(enable);
        m_shortcutLabel.setEnabled(enable);
        m_procButton.setEnabled(enable);
        m_procField.setEnabled(enable);
        m_defineArgsButton.setEnabled(enable);
        m_tclFileButton.setEnabled(enable);
        m_addToToolbar.setEnabled(enable);
        enableToolbarOptions(enable);
        m_enableDisable.setEnabled(enable);
    }
    /**
     * Updates the radio button dependents.
     * If the Tcl Proc radio button is selected, its text field must be enabled.
     * If the Tcl File radio button is selected, its text field must be enabled.
     */
    private void _updateRadioButtons(Object obj) {
        // Events from other sources leave the dependent fields unchanged.
        if (obj.equals(m_procButton)) {
            _setRadioButtonDependents(true);
        } else if (obj.equals(m_tclFileButton)) {
            _setRadioButtonDependents(false);
        }
    }
    /**
     * Sets the dependents on the radio button group.
     *
     * @param setProc If true, set the Tcl proc dependents.
     */
    private void _setRadioButtonDependents(boolean setProc) {
        // The dependent inputs are enabled only for a single selection; otherwise all three stay
        // disabled whichever button is chosen.
        if (m_customCommandsList.getSelectionCount() == 1) {
            m_fileChooserPanel.setEnabled(!setProc);
            m_defineArgsButton.setEnabled(setProc);
            m_procField.setEnabled(setProc);
        } else {
            m_fileChooserPanel.setEnabled(false);
            m_defineArgsButton.setEnabled(false);
            m_procField.setEnabled(false);
        }
    }
    /**
     * Updates the command list buttons and the apply and reset buttons.
     *
     * The Apply button is enabled if fewer than two commands are selected, the
     * data are valid and the edit fields have changed. If the Apply button is
     * disabled while it has the focus, the focus is moved to the OK button.
     *
     * The Reset button may be enabled only if there is one command selected and
     * the edit fields have changed.
     *
     * This is called when a selection in the command tree changes and when
     * edit fields change.
     */
    public void updateCurrentCommandsButtons() {
        // update the enable state of the buttons...
        int selectionCount = m_customCommandsList.getSelectionCount();
        // update the enable state of the currect commands buttons
        m_customCommandsList.updateButtons();
        // we must set the enable state of the Apply button.
        if (m_applyButton != null) {
            // With no selection Apply can be enabled to add a new command, because a null command
            // never equals the fields; two or more selected always disables it.
            m_applyButton.setEnabled(selectionCount < 2 && isValidData() &&
                commandChanged(getSelectedCommand()));
            // Focus leaves a button that has just been disabled, so the keyboard focus is not left
            // on an inactive control.
            if (m_applyButton.hasFocus()) {
                if (!m_applyButton.isEnabled()) {
                    // we must give the focus to something else
                    m_okButton.requestFocus();
                }
            }
        }
        if (m_resetButton != null) {
           m_resetButton.setEnabled(selectionCount == 1 &&
               commandChanged(getSelectedCommand()));
        }
    }
    /**
     * Updates the command with the current field values.
     *
     * @param cmd The command to set.
     */
    private void _updateCommand(CustomCommand cmd) {
        if (cmd != null) {
            String oldName = cmd.getDisplayName();
            String newName = m_menuNameField.getText();
            // Shortcuts are stored under the display name, so a rename moves them from the old
            // name to the new one.
            if (!oldName.equals(newName)) {
                ShortcutSchema schema = m_miniShortcutEditor.getSelectedShortcutSchema();
                if (schema != null) {
                    // The shortcut keys are based on desplay name. We need to update the shortcut keys
                    // if the display name has been changed.
                    Shortcut[] shortcuts = schema.getShortcuts(oldName);
                    List<Shortcut> shortcutArrayList = Arrays.asList(shortcuts);
                    schema.clearShortcuts(oldName);
                    schema.setShortcuts(newName, shortcutArrayList);
                }
            }
            cmd.setDisplayName(newName);
            cmd.setProcedureName(m_procField.getText());
            cmd.setRunProc(m_procButton.isSelected());
            cmd.setTclFilePath(m_fileChooserPanel.getFileName(false));
            cmd.setIconFilePath(m_iconChooserPanel.getFileName(false));
            // Overwritten by the description below, which is the tooltip that gets saved.
            cmd.setTooltip(m_procField.getText());
            // set the button info
            cmd.setAddToToolbar(m_addToToolbar.isSelected());
            cmd.setEnableDisable(m_enableDisable.getText());
            cmd.setTooltip(m_description.getText());
            cmd.setCommandArgs(m_commandArgs);
            // The tree repaint is deferred until after the current event finishes.
            SwingUtilities.invokeLater(()->{
                getTree().updateUI();
            });
            
        }
    }
    /**
     * Tests whether or not the selected state is the same as the edit fields.
     *
     * @return true if the selected custom command is different from the edit fields,
     * other wise, return false.
     */
    protected boolean commandChanged(CustomCommand cmd) {
        // A command counts as changed if any field or its shortcut list differs; a null command
        // always counts as changed.
        return (!equalsEditFields(cmd) || shortcutsChanged());
    }
    /**
     * Tests whether or not a custom command has the same properties as
     * those represented by the edit fields.
     *
     * @param cmd The custom command to test.
     *
     * @return true if the custom command's properties represent the same
     * values as the edit fields, otherwise, return false.
     */
    protected boolean equalsEditFields(CustomCommand cmd) {
        // Check the edit fields which represent the visible menu and toolbar changes
        boolean isEqual = (cmd != null &&
        		m_menuNameField.getText().equals(cmd.getDisplayName()) &&
            m_addToToolbar.isSelected() == cmd.getAddToToolbar() &&
            m_iconChooserPanel.getTextField().getText().equals(cmd.getIconFilePath()) &&
            m_description.getText().equals(cmd.getTooltip()));
        
        if (!isEqual) {
            return false;
        }
        
        // Only the input matching the selected mode is compared, so text left in the unused input
        // does not count as a change.
        if (m_procButton.isSelected() != cmd.getRunProc()) {
            // The commands are unequal if one is a proc and the other is an file.
            return false;
        } else if(m_procButton.isSelected() && cmd.getRunProc()) {
            final boolean equalNames = m_procField.getText().equals(cmd.getProcedureName());
            final boolean equalArgs = m_commandArgs.equalArgs(cmd.getCommandArgs());
            return equalNames && equalArgs;
        } else {
            // Neither is a proc
           return m_fileChooserPanel.getTextField().getText().equals(cmd.getTclFilePath());
        }
    }
    
    /**
     * Check if the shortcuts differ from when last selected.
     * @return true if the shortcuts changed
     */
    protected boolean shortcutsChanged() {
        Shortcut[] shortcuts = m_miniShortcutEditor.getShortcuts();
        // Shortcuts are compared in order, so the same shortcuts in a different order count as a
        // change.
        if (shortcuts.length != m_initialShortcuts.length) {
            return true;
        }
        int i = 0;
        for (Shortcut shortcut : shortcuts) {
            if (!shortcut.equals(m_initialShortcuts[i])) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Verify if the commands are valid, offering to correct if not.
     */
    protected boolean areCommandsValid() {
        CustomCommand cmd = getSelectedCommand();
        // Names are checked only when the fields differ from the selected command, so closing
        // without edits skips the check.
        if (!commandChanged(cmd)) {
            return true;
        }
        if (!isNameValid(m_menuNameField.getText(), cmd)) {
            // With no selected command there is no saved name to restore, so only the focus is
            // moved.
            if (cmd != null) {
                m_menuNameField.setText(getSelectedCommand().getDisplayName());
            }
            m_menuNameField.requestFocus();
            m_menuNameField.selectAll();
            return false;
        }
        return true;
    }

    /**
     * Gets whether or not this dialog has valid data.
     * The menu name field must not be empty.
     *
     * @return true if the <code>CustomCommandDialog</code> has valid data.
     */
    protected boolean isValidData() {
        // Only an empty menu name is rejected; a name made of spaces passes.
        return (!m_menuNameField.getText().isEmpty());
    }
    /**
     * Tests whether a command with the specified name exists.
     *
     * @param name The command name to search for.
     * @param cmdToSkip The command to skip. This may be null to search every command
     * in the tree.
     *
     * @return true if a matching command was found, otherwise false.
     */
    private boolean findCommandName(String name, CustomCommand cmdToSkip) {
        return m_customCommandsList.findCommandName(name, cmdToSkip);
    }

    /**
     * Tests whether a command with the specified name exists.
     *
     * @param name The name to search for.
     * @param cmdToSkip The command to skip. This may be null to search every command
     * in the tree.
     * @param findMenuName If true, the menu name is searched, otherwise, the command name is searched.
     *
     * @return true if a matching command was found, otherwise false.
     */
    private boolean findCommandName(String name, CustomCommand cmdToSkip, boolean findMenuName) {
        return m_customCommandsList.findCommandName(name, cmdToSkip, findMenuName);
    }

    /**
     * Finds the node which represents the given command.
     *
     * @param command The command object to search for.
     *
     * @return DefaultMutableTreeNode The node which represents the given command.
     * If the command cannot be found, null is returned.
     */
    private DefaultMutableTreeNode findCommandNode(CustomCommand command) {
        return m_customCommandsList.findCommandNode(command);
    }

    /**
     * Gets the selected custom command.
     *
     * @return CustomCommand The selected custom command.
     */
    private CustomCommand getSelectedCommand() {
        return m_customCommandsList.getSelectedCommand();
    }
    /**
     * Makes the specified command the selected object.
     *
     * @param cmd The command to be selected.
     */
    public void selectCommand(CustomCommand cmd) {
        final HTree tree = getTree();
        final DefaultMutableTreeNode node = findCommandNode(cmd);
        if (node != null) {
            final TreeNode[] nodes = node.getPath();
            final TreePath path = new TreePath(nodes);
            // The row and scroll position come from the path just selected.
            tree.setSelectionPath(path);
            int row = tree.getRowForPath(path);
            tree.scrollRowToVisible(row);
            tree.expandAll();
            // The selected command is rewritten from the edit fields, which may not have been
            // reloaded for it yet.
            editRow();
        }
    }
    public void addCommand(CustomCommand cmd) {
        m_customCommandsList.addRow(cmd);
        // Deferred so the new row is in the tree and selected before shortcuts are buffered and
        // the fields are applied to it.
        SwingUtilities.invokeLater(()->{
            // update shortcut list
            if (m_miniShortcutEditor != null) {
                HShortcutManager.sharedInstance().bufferShortcutChanges();
                m_miniShortcutEditor.initShortcuts(false);
                m_initialShortcuts = m_miniShortcutEditor.getShortcuts();
                m_miniShortcutEditor.updateEditable();
            }
            updateCurrentCommandsButtons();
            editRow();
        });
    }
    private void editRow() {
        _updateCommand(getSelectedCommand());
        getTree().updateUI();
    }

    protected void setCustomCommandArgs(CustomCommandArgs commandArgs) {
        // The arguments are copied into the existing object instead of replacing the reference.
        m_commandArgs.clear();
        m_commandArgs.addAll(commandArgs);
    }

    // Re-enables a button once a JidePopup is no longer visible
    public static class EnableAddButton implements PropertyChangeListener {
        /**
         * Weak references let the popup and button be collected while this listener is still
         * registered.
         */
        WeakReference<JidePopup> m_popup;
        WeakReference<JButton> m_addCmdButton;

        EnableAddButton(JButton addButton, JidePopup popup) {
            m_addCmdButton = new WeakReference<>(addButton);
            m_popup = new WeakReference<>(popup);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Acts only when the popup is hidden; the listener then removes itself so it runs once
            // per popup.
            if ("visible".equals(evt.getPropertyName())
                && evt.getNewValue().equals(Boolean.FALSE)) {
                JButton addButton = m_addCmdButton.get();
                if (addButton != null) {
                    addButton.setEnabled(true);
                }
                JidePopup popup = m_popup.get();
                if (popup != null) {
                    popup.removePropertyChangeListener(this);
                }
            }
        }
    }

    /**
     * A lightweight shortcut editor used for custom commands.
     */
    private class MiniShortcutEditor extends HShortcutEditor {
        private static final String NO_SHORTCUT = "No shortcut";
        private CustomCommandsDialog m_customCommandsDialog;
        private HLabel m_shortcutsListProxy;
        // The shortcuts for the selected command
        Shortcut[]  m_shortcuts = new Shortcut[0];

        /**
         * Constructs a MiniShortcutEditor.
         *
         * @param manager The shortcut manager.
         */
        public MiniShortcutEditor(HShortcutManager manager, CustomCommandsDialog customCommandsDialog) {
            super(manager, false);
            m_customCommandsDialog = customCommandsDialog;
        }
        /**
         * Initializes only the panels needed from HShortcutEditor.
         */
        @Override
        protected void initComponents() {
            // Runs before the panels are built so they show a schema the user can edit, when one
            // exists.
            activateFirstEditableSchema();
            // create the panels for the selected buttons
            createSchemaPanel();
            createShortcutFilterPanel();
            createShortcutListPanel();
        }

        /**
         * Creates the container for 'Shortcut List' and the add & remove buttons.
         *
         * @return panel
         */
        @Override
        public JPanel createEditShortcutPanel() {
            JPanel panel = new JPanel();
            panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.X_AXIS, 3));
            panel.add(createExistingShortcutPanel(), "vary");
            m_addShortcutButton = createAddShortcutButton();
            m_addShortcutButton.setText("Add...");
            m_addShortcutButton.setMnemonic('d');
            panel.add(m_addShortcutButton, "fix");
            _removeButton = createRemoveShortcutButton();
            panel.add(_removeButton, "fix");
            return panel;
        }

        @Override
        protected void updateEditable() {
            // Shortcut buttons are disabled unless exactly one command is selected.
            if (m_customCommandsDialog == null ||
                    m_customCommandsDialog.m_customCommandsList.getSelectionCount() != 1) {
                // No single command is selected to enable shortcut editing
                if (_removeButton != null) {
                    _removeButton.setEnabled(false);
                }
                if (m_addShortcutButton != null) {
                    m_addShortcutButton.setEnabled(false);
                }
            } else {
                // single selection
                super.updateEditable();
            }
            // Set enable state for proxy list from the 'Remove' and 'Add...' buttons
            if (_removeButton != null && m_addShortcutButton != null) {
                // The proxy label is enabled when either button is, and shows "No shortcut" with
                // no icon when both are disabled.
                m_shortcutsListProxy.setEnabled(_removeButton.isEnabled() || m_addShortcutButton.isEnabled());
                if (!m_shortcutsListProxy.isEnabled()) {
                    m_shortcutsListProxy.setText(NO_SHORTCUT);
                    m_shortcutsListProxy.setIcon(null);
                }
            }
        }

        /**
         * Creates the container for the 'Shortcut List'.
         * The list itself is not shown; a label acts as its proxy.
         *
         * @return Panel
         */
        protected JPanel createExistingShortcutPanel() {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            String tip = "Custom command shortcut list";
            // The list is never added to the panel; it holds the model and selection, and the
            // label shows the selected shortcut.
            m_shortcutsList = new HList(RDIResource.CustomCommandsDialog_CUSTOM_COMMAND_SHORTCUT_LIST);

            m_shortcutsListProxy = new HLabel(NO_SHORTCUT);
            m_shortcutsList.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateEditable();
                }
            });
            panel.add(m_shortcutsListProxy);
            return panel;
        }

        /**
         * Activate editable shortcut schema. If the current schema is not editable, find the first
         * one that is editable and make it active.
         */
        private void activateFirstEditableSchema() {
            // If no schema is editable the active one is left as it is.
            if (!getShortcutManager().getActiveShortcutSchema().isEditable()) {
                ShortcutSchema editableSchema = null;
                ShortcutSchema[] schemas = getShortcutManager().getShortcutSchemas();
                for (int i=0; i<schemas.length; i++) {
                    if (schemas[i].isEditable()) {
                        editableSchema = schemas[i];
                        break;
                    }
                }
                if (editableSchema != null) {
                    getShortcutManager().setActiveShortcutSchemaName(editableSchema.getName());
                }
            }
        }
        /**
         * Get the selected shortcuts
         * @return  Shortcut[] of actions
         */
        public Shortcut[] getShortcuts() {
            ShortcutSchema schema = getSelectedShortcutSchema();
            Shortcut[] shortcuts = new Shortcut[0];
            if (schema != null) {
                String cmd = getSelectedCommand();
                if (cmd != null) {
                    shortcuts = schema.getShortcuts(cmd);
                }
            }
            return shortcuts;
        }
        /**
         * Clears current shortcuts and sets the specified shortcuts.
         */
        public void setShortcuts(List<Shortcut> shortcuts) {
            ShortcutSchema schema = getSelectedShortcutSchema();
            if (schema != null) {
                String cmd = getSelectedCommand();
                if (cmd != null) {
                    schema.clearShortcuts(cmd);
                    schema.setShortcuts(cmd, shortcuts);
                }
            }
        }
        /**
         * Updates the Shortcut List and List Proxy with shortcuts for the
         * selected JTree object if its a command.
         *
         * @param selectLast If true, select the last shortcut; otherwise the first one.
         */
        public void initShortcuts(boolean selectLast) {
            HTree tree = CustomCommandsDialog.this.getTree();
            // Without a single selected row or a selected schema the list is left as it was.
            if (tree == null || getSelectedShortcutSchema() == null || tree.getSelectionCount() != 1) {
                return;
            }
            int rows[] = tree.getSelectionRows();
            int index = rows != null ? rows[0] : -1;
            if (m_shortcutsList == null || m_shortcutsListProxy == null) {
                return;
            }
            TreePath treePath = tree.getSelectionPath();
            Object node = (index != -1) ? (treePath != null ? tree.getSelectionPath().getLastPathComponent() : null) : null;
            DefaultMutableTreeNode pathNode = node instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode) node : null;
            CustomCommand cmd = null;
            if (pathNode != null) {
                cmd = pathNode.getUserObject() instanceof CustomCommand ? (CustomCommand) pathNode.getUserObject() : null;
            }
            String actionMapKey = cmd != null ? cmd.getKey() : null;
            if (actionMapKey != null) {
                setSelectedCommand(actionMapKey);
                // Get the shortcuts for the selected command.
                m_shortcuts = getShortcuts();
                // update shortcut proxy list
                m_shortcutsList.setModel(new AbstractListModel() {
                    @Override
                    public int getSize() {
                        return m_shortcuts != null ? m_shortcuts.length : 0;
                    }

                    @Override
                    public Object getElementAt(int i) {
                        return m_shortcuts != null && m_shortcuts.length > i ? m_shortcuts[i] : null;
                    }
                });
                if (selectLast) {
                    // select last shortcut in list.
                    m_shortcutsList.setSelectedIndex(m_shortcutsList.getModel().getSize() - 1);
                } else if (m_shortcutsList.getModel().getSize() > 0) {
                    // just select the first shortcut.
                    m_shortcutsList.setSelectedIndex(0);
                }
                Shortcut shortcut = (Shortcut) m_shortcutsList.getSelectedValue();
                // create the display text for the proxy list
                String text = shortcut != null ? shortcut.toString() : NO_SHORTCUT;
                ImageIcon icon = shortcut != null ? getKeyboardShortcutIcon() : null;
                m_shortcutsListProxy.setText(text);
                m_shortcutsListProxy.setIcon(icon);
            } else {
                // A selection with no command key clears the list, but the proxy label keeps its
                // previous text.
                setSelectedCommand(null);
                // clear the list
                m_shortcutsList.setModel(new DefaultListModel<>());
            }
        }
        /**
         * Whenever the user picks a command, make sure the available shortcuts get updated.
         */
        @Override
        protected void selectedCommandChanged(boolean selectLast) {
            initShortcuts(selectLast);
            // Shortcut changes can alter the Apply and Reset states, so the buttons are refreshed
            // after the list is rebuilt.
            m_customCommandsDialog.updateCurrentCommandsButtons();
        }
    }

    /**
     * Interface for callbacks during edit tasks
     */
    interface EditCallback {
        public void initShortcuts(boolean selectLast);
        public void updateEditFields();
        public void updateFocus();
    }
}
