/*
 * Lets the user pick an existing file and opens it through OpenFileAction when the current tab is
 * a project tab. run builds the filter list, enlarges the shared file chooser for one selection
 * and then restores its previous size.
 */
package ui.views.cmdhandler.file;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.dlg.common.filechooser.HFileChooser;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.fileset.OpenFileAction;

public class OpenFile extends BaseCommandHandler {

    private static final String TITLE = "Open File";

    public OpenFile (PABaseTab tab) {
        super(tab);
    }

    public static void openFile(PABaseTab baseTab, String fileName) {
        // Tabs that are not ProjectTab instances are ignored, so the file is not opened.
        if(baseTab instanceof ProjectTab) {
            ProjectTab projectTab = (ProjectTab) baseTab;
            OpenFileAction ofa = new OpenFileAction(projectTab);
            ofa.openFile(fileName);
        }
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public void run() {
        ArrayList<HFileFilter> filtersA = HFileView.createAllSourcesFileFilters(true,true);
        // Script, report, IP definition and simulation filters go in that order ahead of the
        // source filters; the project-files filter goes last.
        filtersA.add(0, HFileView.createScriptFileFilter());
        filtersA.add(1, HFileView.createAllReportFilesFilter());
        filtersA.add(2, HFileView.createIPDefinitionFilter());
        filtersA.add(3, HFileView.createSimFileFilter());
		filtersA.add(HFileView.createAllVivadoProjectFilesFilter());

        final JFileChooser chooser = HFileChooser.getFileChooser();
        final Dimension currentPreferredSize = chooser.getPreferredSize();
        // Each side is at least 1400 by 600 before scaling, so a chooser at 800 by 700 becomes
        // 1400 by 700 and is then passed through SwingUtils.scaleSize.
        final Dimension newPreferredSize = (SwingUtils.scaleSize(new Dimension((int)Math.max(currentPreferredSize.getWidth(), 1400),
                                                                               (int)Math.max(currentPreferredSize.getHeight(), 600))));
        
        // Selection runs later on the event thread. The size captured earlier is restored
        // afterwards, whether or not a file was chosen.
        SwingUtilities.invokeLater(() -> {       
            HFileChooser.setPreferredSize(newPreferredSize);
            String fileName = HFileChooser.selectFile(m_mainWindow, TITLE, filtersA, false, HFileChooser.getUserDir(), false);
            if (fileName != null) {
                openFile(m_baseTab, fileName);
            }
            HFileChooser.setPreferredSize(currentPreferredSize);
        });
        
        
    }

    @Override
    public String getHandlerName() {
        return "OpenFile";
    }

    @Override
    public boolean requiresTcl() {
        return false;
    }

}
