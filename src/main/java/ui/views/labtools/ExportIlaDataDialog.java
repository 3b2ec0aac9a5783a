/*
 * Collects an ILA core, an export format and a target file, then turns them into one
 * write_hw_ila_data Tcl command that runs through the shared command processor.
 * createActionContent lays out the two combo boxes and the file chooser, and keeps the file's
 * extension in step with the chosen format. getFileExt maps the format to an extension. onOK uses
 * that extension to complete the file name and to pick the command flags. setSelectedIla uses
 * m_ilaCB, so it can be called only after createActionContent has built the combo boxes.
 */
package ui.views.labtools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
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
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProgramDebugTab;

/**
 * Export ILA data dialog.
 */
public class ExportIlaDataDialog extends BaseMsgDialog
{
    private HFileChooserPanel m_chooserPanel;
    private HComboBox m_formatCB;
    private HComboBox m_ilaCB;   
    private ProgramDebugTab m_debugTab;

    /**
     * Constructor.
     * @param programDebugTab
     */
    public ExportIlaDataDialog(ProgramDebugTab programDebugTab, Component mainWindow)
    {
        super(mainWindow, "Export ILA Data");
        m_debugTab = programDebugTab;
        createPanels();
        
        // size the dialog
        SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(500.0F));
    }

    @Override
    protected String getInfoText()
    {
        return "Export ILA waveform data in CSV, VCD or native format. Native format files can be " +
        		"imported using 'Import ILA Data' command from File menu.";
    }
    
    @Override
    protected Component createActionContent() 
    {
        GridPanel gp = getGridPanel();
        // One-element extension filter handed to the chooser panel; it stays "ila" whatever format
        // is chosen.
        final String[] ext = new String[1];
        ext[0] = "ila";
        
        int gridy = 0;
        // Lists the ILA cores that have wave data in the project's hardware session; the selected
        // name becomes the final argument of the command built in onOK.
        m_ilaCB = gp.createComboBox(0, gridy++, "ILA Core:", PAResourceEtoH.ExportIlaDataDialog_ILA_CORE, 
            m_debugTab.getProject().getHWSessionMgr().getWaveManager().getWaveDataNamesForIlas().iterator(),
            false, false);

        // These labels are compared as literal strings in getFileExt and onOK, so renaming one
        // needs the same change in both places.
        final String[] items = { "Native", "CSV", "Legacy CSV", "VCD" };
        m_formatCB = gp.createComboBox(0, gridy++, "Format:", PAResourceEtoH.ExportIlaDataDialog_FORMAT, Arrays.asList(items).iterator(),
            false, false);

        // Create file chooser panel
        HResourceUtils.ms_tipUseCaption = "Select file name";
        m_chooserPanel =
            new HFileChooserPanel(this, "Specify file",
                "ILA Data Files", true, ext, PAResourceEtoH.ExportIlaDataDialog_SPECIFY_FILE);
        gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
        gp.addComponent(1, gridy, m_chooserPanel, true);

        // Set default path and file name
        String dir = HFileChooser.getUserDir();
        // The default name ends in .ila, the extension getFileExt gives for Native.
        String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "iladata.ila";        
        m_chooserPanel.setPath(defName);

        m_formatCB.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String path = m_chooserPanel.getTextField().getText();
                int len = path.length();
                // Only a three-letter extension is swapped: with the dot at len-4,
                // "/tmp/iladata.ila" becomes "/tmp/iladata.csv" when CSV is chosen, while a name
                // with no extension or a longer one is left as typed.
                if (len > 4 && path.charAt(len - 4) == '.')
                {
                    path = path.substring(0, path.length() - 3) + getFileExt();
                    m_chooserPanel.setPath(path);
                }
            }
        });

        return gp;
    }

    /**
     * Both CSV variants give csv, VCD gives vcd, and Native or any other label falls back to ila.
     */
    private String getFileExt()
    {
        String selectedFormat = (String) m_formatCB.getSelectedItem();
        String ext = "ila";
        if (selectedFormat.equals("CSV") || selectedFormat.equals("Legacy CSV"))
        {
            ext = "csv";
        }
        else if (selectedFormat.equals("VCD"))
        {
            ext = "vcd";
        }
        return ext;
    }
    
    public void setSelectedIla(final String name)
    {
        m_ilaCB.setSelectedItem(name);
    }
    
    /**
     * OK button clicked.
     */
    public void onOK()
    {
        // Get file name
        String fileName = m_chooserPanel.getFileName(false);
        String ext = getFileExt();

        // A null name leaves the dialog open and runs nothing.
        if (fileName != null)
        {
            // The check ignores case, so "data.CSV" is kept as is while "data" becomes "data.csv".
            if (!fileName.toLowerCase(Locale.ENGLISH).endsWith("." + ext))
            {
                fileName += "." + ext;
            }

            // Check if file exists
            File file = new File(fileName);
            // Existence is read before the overwrite check so that an existing file adds -force to
            // the command.
            boolean exists = file.exists();

            // Check for write permission
            if (HFileUtils.validateOKToCreateFile(this, "Export ILA Data", file.getAbsolutePath()))
            {
                // Native exports get no format flag; a full result looks like write_hw_ila_data
                // -csv_file -force {/tmp/d.csv} core_name, with the optional parts dropped when
                // they do not apply.
                String cmd = "write_hw_ila_data ";
                if (ext.equals("csv"))
                {
                    if (m_formatCB.getSelectedValue().equals("Legacy CSV"))
                    {
                        cmd += "-legacy_csv_file ";
                    }
                    else
                    {   
                        cmd += "-csv_file ";
                    }
                }
                else if (ext.equals("vcd"))
                {
                    cmd += "-vcd_file ";
                }

                if (exists)
                {
                    cmd += "-force ";
                }

                // The braces quote the path as one Tcl word, so spaces in it survive.
                cmd += "{" + file.getAbsolutePath() + "} ";
                cmd += m_ilaCB.getSelectedValue();

                // Use cmd processor
                CommandsProcessor.sharedInstance().execTclCommand(cmd);

                // The dialog closes through the base class only after a command was issued; a file
                // that fails validation keeps it open.
                super.onOK();
            }
        }
    }
}
