/*
 * Asks the user how an import that collides with existing project files should proceed, and
 * records the answer on the given SrcImporter. The constructors store the importer and build the
 * panels from an option type. With 2, the user picks overwrite or not through radio buttons under
 * OK/Cancel; with 0, a single question is shown and the buttons read Yes/No. A View Conflicts
 * button reads the importer's conflicted paths on each click and lists them in the nested
 * read-only dialog. On OK, onOK writes the overwrite flag before the base dialog finishes.
 */
package ui.dlg.design.source;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.common.collection.StringIter;
import ui.data.design.SrcImporter;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Src Conflict Dialog
 *
 */
public class SrcConflictDialog extends BaseDialog {
    private static final String TITLE = "Import Source Conflicts";
    private SrcImporter m_importer;
    /**
     * Created only when the option type is 2; it stays null otherwise, and onOK treats null as a
     * request to overwrite.
     */
    private HRadioButton m_overwriteRB;

    // option type 2 = OK/Cancel, 0 = Yes/No
    public SrcConflictDialog(Dialog parent, SrcImporter importer) {
        this(parent, importer, 2);
    }

    /**
     * The Dialog-owner and Component-owner variants differ only in the base constructor they call;
     * each stores the importer and then builds the panels.
     */
    public SrcConflictDialog(Dialog parent, SrcImporter importer, int optionType) {
        super(parent, TITLE);
        m_importer = importer;
        createPanels(optionType);
    }

    public SrcConflictDialog(Component parent, SrcImporter importer) {
        this(parent, importer, 2);
    }

    public SrcConflictDialog(Component parent, SrcImporter importer, int optionType) {
        super(parent, TITLE);
        m_importer = importer;
        createPanels(optionType);
    }

    /**
     * Stacks the description above the choice panel in the north, with the reply panel in the
     * south. The option-2 layout gets 50 more scaled pixels of height than the other (270 against
     * 220) to fit the radio-button group.
     */
    private void createPanels(int optionType) {

        JPanel upper = new JPanel(new BorderLayout());
        JPanel descriptionPanel = createDescriptionPanel(optionType);
        upper.add(descriptionPanel, BorderLayout.CENTER);
        JPanel whatToDoPanel = createWhatToDoPanel(optionType);
        upper.add(whatToDoPanel, BorderLayout.SOUTH);

        JPanel content = new JPanel(new BorderLayout());
        content.add(upper, BorderLayout.NORTH);
        JPanel replyPanel = createReplyPanel();
        content.add(replyPanel, BorderLayout.SOUTH);
        if (optionType == 2) {
            content.setPreferredSize(SwingUtils.scaleSize(400, 270));
        } else {
            content.setPreferredSize(SwingUtils.scaleSize(400, 220));
        }
        setContentPane(content);

        // Only the text of the base dialog's OK and Cancel buttons changes here, to Yes and No.
        if (optionType == 0) {
            getOkButton().setText("Yes", PAResourceQtoS.SrcConflictDialog_YES);
            getCancelButton().setText("No", PAResourceQtoS.SrcConflictDialog_NO);
        }
    }

    /**
     * For 2, the two radio buttons share one ButtonGroup so only one can be selected at a time;
     * for 0, the question is a plain label whose leading HTML break adds a blank line above the
     * text.
     */
    private JPanel createWhatToDoPanel(int optionType) {
        if (optionType == 2) {
            GridPanel gp = new GridPanel();
            gp.setBorder(new HTitledBorder("What do you want to do?"));
            ButtonGroup grp = new ButtonGroup();
            // The static caption is assigned just before each control it describes is created, and
            // reassigned before the next one.
            HResourceUtils.ms_tipUseCaption = "Import all sources and overwrite conflicting files";
            m_overwriteRB = gp.createRadioButton(0, 0, "Overwrite existing files",
                PAResourceQtoS.SrcConflictDialog_OVERWRITE_EXISTING_FILES, grp, true, true, true);
            HResourceUtils.ms_tipUseCaption = "Import only sources that do not conflict with existing files";
            gp.createRadioButton(0, 1, "Don't overwrite existing files",
                PAResourceQtoS.SrcConflictDialog_DONT_OVERWRITE_EXISTING_FILES, grp, true, false, true);
            return gp;
        } else if (optionType == 0) {
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            panel.add(new HLabel("<html><br>Would you like to overwrite the existing files?"));
            return panel;
        }
        return null;
    }

    /**
     * Both option types use the same resource key; only the option-2 text also asks the overwrite
     * question, because option 0 asks it in the panel below.
     */
    private JPanel createDescriptionPanel(int optionType) {
        JPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(new HTitledBorder("Description"));
        HResource resource = null;
        String tip;
        if (optionType == 2) {
            tip = "One or more source files or folders that you are attempting to copy to your project directory "
                    + "will conflict with existing sources in your project. "
                + "Would you like to overwrite these existing files?";
            resource = PAResourceQtoS.SrcConflictDialog_ONE_OR_MORE_SOURCE_FILES_OR_FOLDERS_THAT;
        } else {
            tip = "One or more source files or folders that you are attempting to copy to your project directory "
                    + "will conflict with existing sources in your project.";
            resource = PAResourceQtoS.SrcConflictDialog_ONE_OR_MORE_SOURCE_FILES_OR_FOLDERS_THAT;
        }
        MultilineLabel label = new HMultilineLabel(tip);
        panel.add(label, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        HResourceUtils.ms_tipUseCaption = "View a list of conflicting files";
        HButton viewFiles = new HButton("View Conflicts...", PAResourceQtoS.SrcConflictDialog_VIEW_CONFLICTS);
        viewFiles.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Conflicts are copied from the importer's iterator on every click, so the list
                // reflects the importer's state at that moment.
                ArrayList<String> conflicts = new ArrayList<String>();
                StringIter it = m_importer.getConflictedFilesIter();
                while (it.hasNext()) {
                    conflicts.add(it.next());
                }
                // The conflict dialog itself is passed as the owner, so the list opens over it.
                ViewConflictsDialog dlg = new ViewConflictsDialog(SrcConflictDialog.this, conflicts);
                dlg.showDialog();
            }
        });
        buttonPanel.add(viewFiles);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Without radio buttons, confirming means overwrite; with them, the flag follows the overwrite
     * button's selection. The flag is set before super.onOK, so it is in place when the base
     * dialog finishes.
     */
    @Override
    public void onOK() {
        if (m_overwriteRB == null) {
            m_importer.setOverwrite(true);
        } else {
            m_importer.setOverwrite(m_overwriteRB.isSelected());
        }
        super.onOK();
    }

    /**
     * Read-only list of conflicting paths with a single OK button; it never touches the importer.
     */
    public static class ViewConflictsDialog extends BaseDialog {
        private static final String TITLE = "Import Conflicts";
        private HList m_list;

        public ViewConflictsDialog(Dialog parent, Collection<String> conflicts) {
            super(parent, TITLE);
            createList(conflicts);
            JScrollPane sp = new HScrollPane(m_list);
            sp.setBorder(new HTitledBorder("Conflicting Files"));
            JPanel content = new JPanel(new BorderLayout());
            content.add(sp, BorderLayout.CENTER);
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            HButton okButton = new HButton("OK", PAResourceQtoS.SrcConflictDialog_OK);
            okButton.setDefaultCapable(true);
            buttonPanel.add(okButton);
            // Making OK the root pane's default button lets Enter close the list.
            getRootPane().setDefaultButton(okButton);
            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    onOK();
                }
            });
            content.setPreferredSize(SwingUtils.scaleSize(500, 300));
            content.add(buttonPanel, BorderLayout.SOUTH);
            setContentPane(content);
        }

        /**
         * Copies each path into a new list model in the collection's iteration order, so later
         * changes to the collection do not alter the displayed list.
         */
        private void createList(Collection<String> conflicts) {
            DefaultListModel model = new DefaultListModel();
            for (String f : conflicts) {
                model.addElement(f);
            }
            String tip = "Src Conflict List";
            m_list = new HList(model, PAResourceQtoS.SrcConflictDialog_SRC_CONFLICT_LIST);
        }
    }
}
