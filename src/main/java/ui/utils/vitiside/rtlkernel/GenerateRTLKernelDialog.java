/*
 * Builds the packaging choices and a list of emulation source files, then on OK hands the chosen
 * options to a long task that calls one of three packaging commands. The two radio buttons and the
 * netlist check box all call updateEnabled, which keeps each dependent option enabled only while
 * its parent option applies. onOK reads every widget value into final locals before the task
 * starts, so the task never reads the widgets. The parent given to the constructor is kept so the
 * progress dialog and the end-of-task handling can be parented to it.
 */
package ui.utils.vitiside.rtlkernel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;

import ui.cmd.DesignCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HListPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.message.cmd.MsgLongTask;

/**
 * Packages the RTL kernel of an RTL-kernel project: as sources only, or pre-synthesized (as a
 * checkpoint or, optionally encrypted, as a netlist), with the C/C++ sources used for CPU
 * emulation. On success the kernel is copied to the calling IDE project (see
 * {@link HRTLKernelUtils#processEndTask}).
 */
public class GenerateRTLKernelDialog extends BaseMsgDialog {

    private final Component m_parent;
    private final Project m_project;
    private HRadioButton m_sourcesOnlyButton;
    private HRadioButton m_preSynthesizedButton;
    private HCheckBox m_netlistCheckBox;
    private HCheckBox m_encryptNetlistCheckBox;
    private HListPanel m_sourceFilesPanel;

    public GenerateRTLKernelDialog(Component parent, Project project) {
        super(parent, HRTLKernelUtils.DIALOG_TITLE);
        m_parent = parent;
        m_project = project;
        init();
    }

    @Override
    protected String getInfoText() {
        return "Choose how the RTL kernel is packaged, and the source files used for CPU emulation.";
    }

    @Override
    protected Component createActionContent() {
        // One ButtonGroup makes the two kernel kinds exclusive, so exactly one of them is selected
        // at a time.
        ButtonGroup group = new ButtonGroup();
        m_sourcesOnlyButton = new HRadioButton("Sources-only kernel", group, true,
                RDIResource.GenerateRTLKernelDialog_SOURCES_ONLY_KERNEL);
        m_preSynthesizedButton = new HRadioButton("Pre-synthesized kernel", group, false,
                RDIResource.GenerateRTLKernelDialog_PRE_SYNTHESIZED_KERNEL);
        m_netlistCheckBox = new HCheckBox("Netlist",
                RDIResource.GenerateRTLKernelDialog_NETLIST);
        m_encryptNetlistCheckBox = new HCheckBox("Encrypt netlist",
                RDIResource.GenerateRTLKernelDialog_ENCRYPT_NETLIST);
        // Left insets of 20 and 40 indent the netlist box under the pre-synthesized choice and the
        // encryption box under the netlist box, matching the enabling rules in updateEnabled.
        m_netlistCheckBox.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));
        m_encryptNetlistCheckBox.setBorder(SwingUtils.createEmptyBorder(0, 40, 0, 0));
        // Each control that another option depends on refreshes the enabled states; the encrypt
        // box has no listener because no other option depends on it.
        m_sourcesOnlyButton.addActionListener(e -> updateEnabled());
        m_preSynthesizedButton.addActionListener(e -> updateEnabled());
        m_netlistCheckBox.addActionListener(e -> updateEnabled());

        m_sourceFilesPanel = new HListPanel("Source files for CPU emulation",
                RDIResource.GenerateRTLKernelDialog_SOURCE_FILES) {
            {
                init();
            }

            @Override
            protected void onAddButton() {
                String[] files = HFileChooser.selectFiles(GenerateRTLKernelDialog.this, "Add Source Files", null);
                // If the chooser gives null, the list is left unchanged.
                if (files == null) {
                    return;
                }
                // A file already in the list is skipped. Each file is added before the next one is
                // checked, so a file picked twice in one selection, or picked again later, is
                // listed only once.
                for (String file : files) {
                    if (!getListModel().contains(file)) {
                        addElement(file);
                    }
                }
            }
        };

        HPanel options = new HPanel(new GridLayout(0, 1));
        options.add(m_sourcesOnlyButton);
        options.add(m_preSynthesizedButton);
        options.add(m_netlistCheckBox);
        options.add(m_encryptNetlistCheckBox);

        HPanel panel = new HPanel(new BorderLayout(5, 10));
        panel.add(options, BorderLayout.NORTH);
        panel.add(m_sourceFilesPanel, BorderLayout.CENTER);
        // Sets the starting state: unless the pre-synthesized choice is selected, both netlist
        // boxes begin disabled.
        updateEnabled();
        return panel;
    }

    /** The netlist options apply to a pre-synthesized kernel only; encryption to a netlist only. */
    private void updateEnabled() {
        // For example, pre-synthesized with the netlist box unticked enables the netlist box but
        // leaves encryption disabled. Disabling a box does not clear its tick, which is why onOK
        // checks the ticks again.
        boolean isPreSynthesized = m_preSynthesizedButton.isSelected();
        m_netlistCheckBox.setEnabled(isPreSynthesized);
        m_encryptNetlistCheckBox.setEnabled(isPreSynthesized && m_netlistCheckBox.isSelected());
    }

    private List<String> getSourceFiles() {
        List<String> files = new ArrayList<String>();
        // Copies each entry as text, in list order; an empty panel gives an empty list.
        for (int i = 0; i < m_sourceFilesPanel.getListModel().size(); i++) {
            files.add(String.valueOf(m_sourceFilesPanel.getListModel().get(i)));
        }
        return files;
    }

    /** Closes the dialog and packages the kernel in a long task; the output goes to the default location. */
    @Override
    public void onOK() {
        super.onOK();
        final List<String> sources = getSourceFiles();
        // A disabled box keeps its tick, so the raw ticks are read here and ranked later:
        // sources-only wins over everything, and encryption counts only together with a netlist.
        final boolean isSourcesOnly = m_sourcesOnlyButton.isSelected();
        final boolean isNetlist = m_netlistCheckBox.isSelected();
        // An encrypt tick left over from earlier is dropped when the netlist box is unticked:
        // netlist off and encrypt on gives isEncrypt false.
        final boolean isEncrypt = isNetlist && m_encryptNetlistCheckBox.isSelected();

        MsgLongTask task = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return HRTLKernelUtils.PROGRESS_DIALOG_TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return HRTLKernelUtils.PROGRESS_DIALOG_TITLE + "...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // The checks run in priority order: sources-only, then netlist (with the
                // encryption flag), else pre-synthesized. A netlist tick left over while
                // sources-only is selected therefore has no effect.
                if (isSourcesOnly) {
                    DesignCommands.packageRTLKernelSourceOnly(m_project, sources, null);
                } else if (isNetlist) {
                    DesignCommands.packageRTLKernelNetlist(m_project, sources, isEncrypt, null);
                } else {
                    DesignCommands.packageRTLKernelPreSynthesizedKernel(m_project, sources, null);
                }
            }

            @Override
            public void endTask(int state) {
                super.endTask(state);
                // The task's final state is passed on, so HRTLKernelUtils decides what happens for
                // each outcome.
                HRTLKernelUtils.processEndTask(state, m_parent, m_project);
            }
        };
        // The progress dialog is parented to the original parent component, because this dialog
        // has already been closed by super.onOK.
        new ProgressDialog(m_parent, task, true, false).startLongTask();
    }
}
