/*
 * Asks for a .sch file and loads it into the current schematic by running the read_schematic Tcl
 * command. createActionContent builds the file chooser. onOK appends the extension when it is
 * missing, runs the command with the bracketed absolute path, and closes the dialog.
 */
package ui.views.schematic;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Locale;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;

public class ImportSchematicDialog extends BaseMsgDialog {
	private HFileChooserPanel	m_chooserPanel;  
	private MainWindow			m_mainWindow;

    public ImportSchematicDialog(MainWindow parent) {
		super(parent, "Import Schematic");
		m_mainWindow = parent;
		createPanels();		
		// The width is scaled from 450, and the height comes from the base dialog's preferred
		// size.
		this.getContentPane().setPreferredSize(new Dimension(SwingUtils.scaleSize(450f), super.getPreferredSize().height));
    }

    //
    // Inherits javadoc
    //
    @Override
	protected String getInfoText() {
        return "Import schematic contents from a file. Netlist object names in file should match current netlist";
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
        m_chooserPanel = new HFileChooserPanel(this, "Specify file", "Schematic Files", false, ext, PAResourceItoN.ImportSchematicDialog_SPECIFY_FILE);
        gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
        gp.addComponent(1, gridy, m_chooserPanel, true);

        return gp;
    }

    //
    // Inherits javadoc
    //
    @Override
	public void onOK() {
        String fileName = m_chooserPanel.getFileName(true);

        if (fileName != null) {
            // Case-insensitive check: "a.SCH" is kept and "a" becomes "a.sch".
            if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".sch")) {
                fileName += ".sch";
            }

            File file = new File(fileName);

            // Execute Tcl command
        	String cmd = "read_schematic " + HFileUtils.getAbsolutePathWithBrackets(file);
        	// The path goes to read_schematic wrapped by getAbsolutePathWithBrackets.
        	CommandsProcessor.sharedInstance().execTclCommand(cmd);	               
            
            // Reached only with a non-null file name; a null name leaves the dialog open.
            super.onOK();
        }
    }
}
