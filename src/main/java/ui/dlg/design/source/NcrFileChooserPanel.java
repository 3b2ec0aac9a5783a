package ui.dlg.design.source;

import java.awt.Component;

import ui.data.design.SrcFile;
import ui.project.Project;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;

/**
 * Chooser panel that lists only NCR-type project files and filters the file browser to NCR files.
 */
public class NcrFileChooserPanel extends ProjectFileChooserPanel
{
    /**
     * Constructor.
     *
     * @param parent The parent component.
     * @param title The panel title.
     * @param project The current project.
     * @param currentValue
     */
    public NcrFileChooserPanel(Component parent, String title, Project project, String currentValue)
    {
        super(parent, title, project, currentValue);
    }

    /**
     * Get the caption for the new file panel.
     */
    protected String getNewFileCaption()
    {
        return "New NOC Solution";
    }

    /**
     * Get the caption for the existing file panel.
     */
    protected String getExistingFileCaption()
    {
        return "Existing NOC Solution";
    }

    /**
     * Determine if a SrcFile is valid for this panel.
     *
     * @param srcFile
     * @return true if srcFile is an NCR file
     */
    protected boolean isValidFileType(SrcFile srcFile)
    {
        // Existing project files are offered only when their type reports NCR.
        return srcFile.getType().isNcrType();
    }

    /**
     * Get the filters used by this chooser panel.
     */
    protected HFileFilter getFileTypeFilter()
    {
        HFileFilter filter = HFileView.createNcrFileFilter();
        return filter;
    }

    /**
     * Validate a filename.
     * @param fileName
     * @return true if fileName is valid
     */
    protected boolean isValidFileName(String fileName, StringBuffer msg)
    {
        // Every name is accepted and msg is never written, so only the file type filter restricts
        // the choice.
        return true;
    }
}
