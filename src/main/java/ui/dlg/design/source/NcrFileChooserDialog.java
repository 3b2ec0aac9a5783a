package ui.dlg.design.source;

import java.awt.Component;

import ui.frmwork.LongTask;
import ui.project.Project;
import ui.views.propeditor.CellHelpers;

/**
 * File chooser dialog limited to NOC solution files; the panel built here does the filtering.
 */
public class NcrFileChooserDialog extends ProjectFileChooserDialog
{
    /**
     * Constructor.
     *
     * @param parent   The parent component.
     * @param project  The current project.
     * @param currentFile
     * @param taskListener Used to be notified of wait time that is within a long running task.
     * @param fileWrapper
     */
    public NcrFileChooserDialog(Component parent, Project project, String currentFile,
        LongTask.TaskListener taskListener, CellHelpers.ProjectFileWrapper fileWrapper)
    {
        super(parent, project, currentFile, taskListener, fileWrapper);
    }

    /**
     * Get the dialog info text.
     * @return The info text.
     */
    protected String getInfoText()
    {
        return "Add NOC Solution to your project";
    }

    /**
     * Create the file chooser panel.
     */
    protected void createPanel(Component parent, Project project, String currentFile)
    {
        // Called by the base dialog; uses getTitle so the panel heading matches the dialog title.
        m_panel = new NcrFileChooserPanel(parent, getTitle(), project, currentFile);
    }

    /**
     * Get the title of the dialog.
     * @return The title.
     */
    public String getTitle()
    {
        return "Select A NOC Solution";
    }
}
