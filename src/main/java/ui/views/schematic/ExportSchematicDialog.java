/*
 * Asks for a .sch file and exports the current schematic by running the write_schematic Tcl
 * command. createActionContent builds a file chooser prefilled with schematic.sch in the user
 * directory. onOK normalises the extension and adds -force when the file already exists. It runs
 * the command and closes the dialog only after HFileUtils confirms the file may be created.
 */
package ui.views.schematic;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;

public class ExportSchematicDialog extends BaseMsgDialog {
	private HFileChooserPanel	m_chooserPanel;  
	private SchematicView 	m_schNlview;

 public ExportSchematicDialog(Component parent, SchematicView nlview) {
		super(parent, "Export Schematic");
		m_schNlview = nlview;
		createPanels();
		getContentPane().setPreferredSize(SwingUtils.scaleSize(500, 150));
    }

    //
    // Inherits javadoc
    //
    @Override
	protected String getInfoText() {
        return "Export current schematic contents to a file that can be later imported.";
    }

    //
    // Inherits javadoc
    //
    @Override
	protected Component createActionContent() {
        GridPanel gp = getGridPanel();

        String ext[] = { "sch" };

        int gridy = 0;
        HResourceUtils.ms_tipUseCaption = "Select file name";
        m_chooserPanel = new HFileChooserPanel(this, "Specify file", "Schematic Files", true, ext, PAResourceEtoH.ExportSchematicDialog_SPECIFY_FILE);
        gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
        gp.addComponent(1, gridy, m_chooserPanel, true);
        
        String dir = HFileChooser.getUserDir();
        // For example, a user directory of /work gives /work/schematic.sch.
        String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "schematic.sch";
        m_chooserPanel.setPath(defName);

        return gp;
    }

    //
    // Inherits javadoc
    //
    @Override
	public void onOK() {
        String fileName = m_chooserPanel.getFileName(false);

        if (fileName != null) {
            // The extension check ignores case, so "a.SCH" is kept as is and "a" becomes "a.sch".
            if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".sch")) {
                fileName += ".sch";
            }

            File file = new File(fileName);
            // Existence is sampled before the confirmation step, so -force reflects whether the
            // file was there when OK was pressed.
            boolean exists = file.exists();
            
            // If validation fails, no command runs and the dialog stays open.
            if (HFileUtils.validateOKToCreateFile(this, "Export Schematic", file.getAbsolutePath())) {
            	String cmd = "write_schematic";
            	
            	if (exists) {
            		cmd += " -force"; // Overwrite the file if it already exists
            	}
            	
            	cmd += " " + HFileUtils.getAbsolutePathWithBrackets(file);
            	
                CommandsProcessor.sharedInstance().execTclCommand(cmd);
                // The dialog closes only after the command has been handed to the Tcl processor.
                super.onOK();	
            }            
        }
    }
	
}
