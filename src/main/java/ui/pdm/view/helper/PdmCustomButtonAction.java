/*
 * Swing action for a button described by a generic GUI message, which is either a plain button or
 * a file chooser button. When it fires, a plain button with a valid URL opens that URL later on
 * the event thread and stops there. Otherwise the event's action command picks a handler: go to
 * the summary node, run a generic command, import a file or export a file. The autofit command is
 * tested on its own afterwards. Each handler is built on the section panel's base tab and is run
 * as soon as it is built.
 */
package ui.pdm.view.helper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import ui.generic.protobuf.HGenericGui;
import ui.pdm.cmd.handler.PdmAutoFitTableColumnsHandler;
import ui.pdm.cmd.handler.PdmGenericButtonSelectedHandler;
import ui.pdm.cmd.handler.file.PdmExportFileHandler;
import ui.pdm.cmd.handler.file.PdmImportFileHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.view.content.PdmSectionPanel;
import ui.utils.HUtils;
import ui.utils.Strings;

@SuppressWarnings("serial")
public class PdmCustomButtonAction extends AbstractAction {

    /**
     * Holds the uid of whichever message built this action. It is passed on as the button id only
     * in the generic command branch.
     */
    private String                        m_buttonId;
    private String                        m_title;
    /**
     * Only one of these two message fields is set, depending on which constructor was used; the
     * other stays null.
     */
    private HGenericGui.GenericButton     m_genericButton;
    private HGenericGui.GenericFileChooserButton m_genericFileChooserButton;
    private PdmSectionPanel               m_sectionPanel;

    public PdmCustomButtonAction(final PdmSectionPanel sectionPanel, final HGenericGui.GenericButton genericButton) {
        m_genericButton = genericButton;
        m_buttonId = genericButton.getUid();
        // The title comes from the tooltip, not the caption, and is passed to the generic handler
        // as its title.
        m_title = (genericButton.getTooltip());
        m_sectionPanel = sectionPanel;
    }

    public PdmCustomButtonAction(final PdmSectionPanel sectionPanel, final HGenericGui.GenericFileChooserButton genericFileChooserButton) {
        m_genericFileChooserButton = genericFileChooserButton;
        m_buttonId = genericFileChooserButton.getUid();
        m_title = (genericFileChooserButton.getTooltip());
        m_sectionPanel = sectionPanel;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        // The null check is needed because the file chooser constructor leaves m_genericButton
        // null. A URL on a plain button takes precedence over any action command.
        if (m_genericButton != null && m_genericButton.hasUrl()) {
            final String url = m_genericButton.getUrl();
            if (Strings.isValid(url)) {
                // The open is queued on the event thread, and the button caption goes with the
                // URL.
                SwingUtilities.invokeLater(() -> {
                    HUtils.openURL(m_genericButton.getCaption(), url);
                });
                return;
            }
        }

        // The action command must be non-null, because each test below calls equals on it.
        final String cmd = e.getActionCommand();

        if (cmd.equals(PdmCommand.GOTO_SUMMARY.getKey())) {
            m_sectionPanel.m_navigableReportTab.selectFirstNode();
            
        } else if (cmd.equals(PdmCommand.GENERIC.getKey())) {
            final PdmGenericButtonSelectedHandler buttonHandler = new PdmGenericButtonSelectedHandler(
                m_sectionPanel.getBaseTab(), m_title, m_sectionPanel.m_bookBundleNodeData.getId(), m_buttonId);
            buttonHandler.runCommand();

        } else if (cmd.equals(PdmCommand.IMPORT_FILE.getKey())) {
            final PdmImportFileHandler importFileHandler = new PdmImportFileHandler(m_sectionPanel.getBaseTab(), m_genericFileChooserButton);
            importFileHandler.runCommand();

        } else if (cmd.equals(PdmCommand.EXPORT_FILE.getKey())) {
            final PdmExportFileHandler exportFileHandler = new PdmExportFileHandler(m_sectionPanel.getBaseTab(), m_genericFileChooserButton);
            exportFileHandler.runCommand();
        }

        // This is a separate if, not part of the chain above. It runs whenever the command equals
        // the autofit key, whatever the chain did.
        if (cmd.equals(PdmCommand.AUTOFIT_TABLE_COLUMNS.getKey())) {
            final PdmAutoFitTableColumnsHandler pdmAutoFitColumnsHandler = new PdmAutoFitTableColumnsHandler(
                m_sectionPanel.getBaseTab(), m_sectionPanel.m_bookBundleNodeData.getId());
            pdmAutoFitColumnsHandler.runCommand();
        }
    }
}
