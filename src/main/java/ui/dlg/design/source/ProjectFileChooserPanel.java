/*
 * Builds the form for choosing a script in one of two ways: from the project's utility file set in
 * a combo box, or as a path typed or browsed into a text field. A checkbox offers to copy the
 * source into the project. Two radio buttons in one group pick the mode, and choosing a combo
 * entry, typing in the field or browsing switches the radio to match. getFile, getFileName and
 * isFileInputValid read whichever mode is selected. The checkbox is disabled when the chosen
 * existing file is already a local member of the set, and isImport ignores it while it is
 * disabled. Subclasses can change the captions, file filter, type test and name test through
 * protected hooks.
 */
package ui.dlg.design.source;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;

public class ProjectFileChooserPanel extends GridPanel
{

    private Project m_project;
    private Component m_parent;
    private String m_title;
    /**
     * Path whose matching set entry is preselected in the combo box.
     */
    private String m_currentValue;

    /**
     * Placed in the combo box when the set has no matching files. It also decides the default mode
     * when the panel is shown.
     */
    private static final String NO_EXISTING_UTILITY_FILES = "No Existing Utility Sources";

    private ButtonGroup m_fileBG = new ButtonGroup();
    private HRadioButton m_existingFileRB;
    private HComboBox m_existingFileCB;
    private HRadioButton m_newFileRB;
    private HTextField m_newFileTF;
    private AbstractButton m_moreButton;
    private HCheckBox m_importCB;

    public ProjectFileChooserPanel(Component parent, String title, Project project, String currentValue)
    {
        m_parent = parent;
        m_title = title;
        m_project = project;
        m_currentValue = currentValue;
        init();
    }

    private void init()
    {
        int gridy = 0;

        // Existing is selected only provisionally here; ancestorAdded settles the real default
        // once the panel is shown.
        m_existingFileRB = new HRadioButton(getExistingFileCaption(), m_fileBG, true, PAResourceOtoP.ProjectFileChooserPanel_EXISTING_SCRIPT);
        m_existingFileRB.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_existingFileCB.requestFocus();
            }
        });
        addComponent(0, gridy, m_existingFileRB, false);
        // Must be created after the constructor has assigned m_project and m_currentValue, because
        // the combo box constructor reads both.
        m_existingFileCB = new ProjectFileChooserComboBox(PAResourceOtoP.ProjectFileChooserPanel_EXISTING_SCRIPT);
        m_existingFileCB.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_existingFileRB.setSelected(true);
                // The instanceof test skips the placeholder string, which has no file to check.
                if (m_existingFileCB.getSelectedItem() instanceof SrcFile)
                    updateImportCheckBox((SrcFile) m_existingFileCB.getSelectedItem());
            }
        });
        addComponent(1, gridy, m_existingFileCB, true);
        ++gridy;

        m_newFileRB = new HRadioButton(getNewFileCaption(), m_fileBG, false, PAResourceOtoP.ProjectFileChooserPanel_NEW_SCRIPT);
        m_newFileRB.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_moreButton.requestFocus();
            }
        });
        addComponent(0, gridy, m_newFileRB, false);
        m_newFileTF = new HTextField("", PAResourceOtoP.ProjectFileChooserPanel_NEW_SCRIPT);
        // Every text change, including the setText done by Browse, switches to New mode.
        m_newFileTF.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                selectNewFileRB();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                selectNewFileRB();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                selectNewFileRB();
            }
        });
        // The 2.0 weight lets the text field take the spare width, while the button keeps its own
        // size.
        addComponent(1, gridy, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_newFileTF);

        // The look-and-feel setting picks the button style; only the older button is squared to
        // the text field's height below.
        if (HSystem.upgradeLookAndFeel())
            m_moreButton = new HHyperLinkButton("Browse", PAResourceOtoP.ProjectFileChooserPanel_NEW_SCRIPT);
        else
            m_moreButton = new HMoreButton(PAResourceOtoP.ProjectFileChooserPanel_NEW_SCRIPT);
        m_moreButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String title = "Select a file";
                boolean saveMode = false;
                // Opens in open mode, not save, and shows only files accepted by
                // getFileTypeFilter.
                String file = HFileChooser.selectFile(m_parent, title, Collections.singletonList(getFileTypeFilter()), "", saveMode);
                if (Strings.isValid(file))
                {
                    m_newFileTF.setText(file);
                    m_newFileRB.setSelected(true);
                    // A browsed file re-enables copying, which an earlier existing-file choice may
                    // have disabled.
                    m_importCB.setEnabled(true);
                }
            }
        });
        int dim = m_newFileTF.getPreferredSize().height;
        if (!HSystem.upgradeLookAndFeel())
            m_moreButton.setPreferredSize(new Dimension(dim, dim));
        addComponent(2, gridy, GridBagConstraints.REMAINDER, GridBagConstraints.EAST, GridBagConstraints.NONE, 0.0, m_moreButton);
        ++gridy;

        m_importCB = new HCheckBox("Copy sources into project", false, PAResourceOtoP.ProjectFileChooserPanel_COPY_SOURCES_INTO_PROJECT);
        m_importCB.setMnemonic('I');
        addComponent(0, gridy, m_importCB, true);

        // The default mode is decided each time the panel is added to a shown hierarchy. With the
        // placeholder present, New mode is chosen; otherwise Existing mode is chosen and the
        // checkbox is refreshed for the current selection.
        addAncestorListener(new AncestorListener()
        {
            @Override
            public void ancestorAdded(AncestorEvent event)
            {
                // If no existing files, select 'New file'.
                if (m_existingFileCB.containsItem(NO_EXISTING_UTILITY_FILES))
                {
                    m_newFileRB.setSelected(true);
                    m_moreButton.requestFocus();
                }
                else
                {
                    m_existingFileRB.setSelected(true);
                    m_existingFileCB.requestFocus();
                    // With an empty model the selection is null, which updateImportCheckBox
                    // ignores.
                    updateImportCheckBox((SrcFile) m_existingFileCB.getSelectedItem());
                }
            }

            @Override
            public void ancestorRemoved(AncestorEvent event)
            {
            }

            @Override
            public void ancestorMoved(AncestorEvent event)
            {
            }
        });
    }

    protected String getNewFileCaption()
    {
        return "New script";
    }

    protected String getExistingFileCaption()
    {
        return "Existing script";
    }

    private void selectNewFileRB()
    {
        if (m_newFileRB != null)
            m_newFileRB.setSelected(true);
    }

    /**
     * Copying is enabled when the file is not in the set, or is in it only by reference. For
     * example, a set entry whose isLocal is true disables the checkbox.
     */
    private void updateImportCheckBox(SrcFile srcFile)
    {
        if (srcFile == null)
            return;
        FileSet fileSet = m_project.getFileMgr().getUtilityFileSet();
        SrcFile existingSrcFile = fileSet.findFileInSet(srcFile.getFile());
        boolean enableImport = existingSrcFile == null || !existingSrcFile.isLocal();
        m_importCB.setEnabled(enableImport);
    }

    public String getFileName()
    {
        File file = getFile();
        if (file != null)
            return file.getName();
        return null;
    }

    /**
     * Returns null when the placeholder is selected, when the text field is blank or only spaces,
     * or when neither radio is selected.
     */
    public File getFile()
    {
        File file = null;
        if (m_existingFileRB.isSelected())
        {
            if (m_existingFileCB.getSelectedItem() instanceof SrcFile)
            {
                SrcFile srcFile = (SrcFile) m_existingFileCB.getSelectedItem();
                file = srcFile.getFile();
            }
        }
        else if (m_newFileRB.isSelected())
        {
            // Surrounding spaces are trimmed, so "  a.tcl " becomes a file named "a.tcl".
            String fileName = m_newFileTF.getText().trim();
            if (!fileName.isEmpty())
                file = new File(fileName);
        }
        return file;
    }

    /**
     * Shows a warning and returns false on the first problem; returns true when no check fails.
     */
    public boolean isFileInputValid()
    {
        String fileName = getFileName();
        if (m_existingFileRB.isSelected())
        {
            // Check that an existing file has been selected.
            if (fileName == null || fileName.equals(NO_EXISTING_UTILITY_FILES))
            {
                String msg = "Please select an existing file.";
                HOptionPane.showMessageDialog(this, msg, m_title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        else if (m_newFileRB.isSelected())
        {
            if (fileName == null)
            {
                String msg = "Please enter a file name.";
                HOptionPane.showMessageDialog(this, msg, m_title, JOptionPane.WARNING_MESSAGE);
                return false;
            }

            // Check for invalid characters in the file name.
            StringBuffer msg = new StringBuffer();
            // Only the name part from getFileName is checked, not the directories above it.
            if (!isValidFileName(fileName, msg))
            {
                HOptionPane.showMessageDialog(this, msg, m_title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    public boolean isImport()
    {
        // A ticked but disabled checkbox counts as no import.
        return m_importCB != null && m_importCB.isEnabled() && m_importCB.isSelected();
    }

    public boolean isNewFileSelected()
    {
        return m_newFileRB.isSelected();
    }

    protected HFileFilter getFileTypeFilter()
    {
        return HFileView.createTclFileFilter();
    }

    /**
     * Hook used by the combo box filter; by default it keeps only Tcl-type files.
     */
    protected boolean isValidFileType(SrcFile srcFile)
    {
        return srcFile.getType().isTclType();
    }

    protected boolean isValidFileName(String fileName, StringBuffer msg)
    {
        return TclTaskHelpers.isLegalFileName(fileName, msg);
    }

    /**
     * Filled once, when it is built, from the utility set at that moment. Later changes to the set
     * are not shown.
     */
    private class ProjectFileChooserComboBox extends HComboBox
    {

        private ProjectFileChooserComboBox(HResource resource)
        {
            super(resource);
            if (m_project != null)
            {
                DefaultComboBoxModel m = new DefaultComboBoxModel<>();
                FileMgr fileMgr = m_project.getFileMgr();
                FileSet fileSet = fileMgr != null ? fileMgr.getUtilityFileSet() : null;
                if (fileSet != null)
                {
                    // Keeps enabled files of a valid type and sorts them by name with
                    // String.compareTo, which is case sensitive, so "B.tcl" comes before "a.tcl".
                    fileSet.getSrcFiles().stream().filter(srcFile -> isValidFileType(srcFile) && srcFile.isEnabled()).
                        sorted((lhs, rhs) -> lhs.getName().compareTo(rhs.getName())).forEach(m::addElement);
                    if (m.getSize() > 0)
                    {
                        if (m_currentValue != null && !m_currentValue.isEmpty())
                        {
                            // If the current value is not found in the set, the model keeps its
                            // default selection, the first entry.
                            SrcFile srcFile = fileSet.findFileInSet(new File(m_currentValue));
                            if (srcFile != null)
                                m.setSelectedItem(srcFile);
                        }
                    }
                    else
                        m.addElement(NO_EXISTING_UTILITY_FILES);
                }
                setModel(m);
            }
            setRenderer(new ToolTipRenderer());
        }

        @Override
        public HIcon getIconForObject(Object value)
        {
            if (value instanceof SrcFile)
                return ((SrcFile) value).getIcon();
            else
                return null;
        }

        private class ToolTipRenderer extends HComboRenderer
        {

            private ToolTipRenderer()
            {
                super();
            }

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus)
            {
                HComboRenderer renderer = (HComboRenderer) super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
                // SrcFile entries are shown by full path; other values, such as the placeholder,
                // are shown by toString.
                String s = value instanceof SrcFile ? ((SrcFile) value).getFullPath() : (value != null) ? value.toString() : null;
                renderer.setText(s);
                return renderer;
            }
        }
    }
}
