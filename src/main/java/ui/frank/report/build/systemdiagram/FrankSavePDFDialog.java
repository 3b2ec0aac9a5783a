/*
 * A dialog that asks for a title, an output file, how much of the diagram to include and a page
 * orientation, then exports the diagram view to PDF. createActionContent lays the fields out on a
 * grid, with the default title and file name depending on whether the view is a platform or a
 * system diagram. onOK completes the file name, checks that the file can be created and passes the
 * choices to the view's saveAsPDF.
 */
package ui.frank.report.build.systemdiagram;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

public class FrankSavePDFDialog extends BaseMsgDialog {

    private HFileChooserPanel m_chooserPanel;
    private HComboBox m_orientationCB;
    private HComboBox m_contentCB;
    private FrankDiagramView m_view;
    private HTextField m_titleTF;
  
    public FrankSavePDFDialog(Component parent, FrankDiagramView nlview) {
        super(parent, "Save as PDF File");
	m_view = nlview;
        createPanels();
    }

    @Override
    protected String getInfoText() {
        return "Save contents as a PDF file.";
    }

    @Override
    protected Component createActionContent() {
	GridPanel gp = getBorderedPanel("Settings");
	String[] ext = {"pdf"};
	// Sets a static tooltip caption on HResourceUtils, which is shared with any later code that
	// reads it.
	HResourceUtils.ms_tipUseCaption = "Select file name for PDF file";

        // gridy counts grid rows, and each field takes the next row.
        int gridy=0;
	String tip = "Platform Diagram";
	
	tip = "System Diagram";
	
	m_titleTF = gp.createTextField(0, gridy++, "Title:", m_view.isPlatform() ? "Platform Diagram" : "System Diagram", m_view.isPlatform() ? FrankResource.FrankSavePDFDialog_PLATFORM_DIAGRAM : FrankResource.FrankSavePDFDialog_SYSTEM_DIAGRAM, true, true);
	
	m_chooserPanel = new HFileChooserPanel(this, "Specify output PDF file", "PDF Files", true, FrankResource.FrankSavePDFDialog_SPECIFY_OUTPUT_PDF_FILE, ext);
	gp.createLabel(0,gridy,"File: ",m_chooserPanel,null);
	gp.addComponent(1, gridy, m_chooserPanel,true);
	
	HFileChooser.getUserDir();
	String defName = m_view.isPlatform() ? "PlatformDiagram.pdf" : "SystemDiagram.pdf";
	
	m_chooserPanel.setPath(defName);
	gridy++;

	ArrayList<String> arr = new ArrayList<>();
	arr.add("Entire view");
	arr.add("Visible part the view");
	// Only the index of the chosen item is used: index 0, the entire view, is later passed as
	// true.
	m_contentCB = gp.createComboBox(0, gridy, "Content:", FrankResource.FrankSavePDFDialog_CONTENT, arr.iterator(), false,false);
	gridy++;
	
	ArrayList<String> orientation = new ArrayList<>();
	orientation.add("Portrait");
	orientation.add("Landscape");
	m_orientationCB = gp.createComboBox(0, gridy, "Orientation:", FrankResource.FrankSavePDFDialog_ORIENTATION, orientation.iterator(), false,false);

        return gp;
    }
    
    @Override
    public void onOK() {
        String fileName = m_chooserPanel.getFileName(false);
        // With no file name the method does nothing and the dialog stays open.
        if (fileName != null) {
            // The extension check ignores case, so "out" becomes "out.pdf" while "Out.PDF" is kept
            // unchanged.
            if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".pdf"))
                fileName = fileName + ".pdf";
        	File file = new File(fileName);
		// If the file check fails, the method returns before closing, and the dialog stays open.
		if(!HFileUtils.validateOKToCreateFile(this, "Save As PDF", file.getPath()))
			return;

        	String title = m_titleTF.getText().trim();
        	// A blank or all-space title falls back to "Diagram".
        	if (title.isEmpty())
        	    title = "Diagram";

        	String orient = (String)m_orientationCB.getSelectedItem();
        	int content = m_contentCB.getSelectedIndex();
        
        	// The orientation is passed in lowercase, for example "landscape".
        	m_view.getNlviewUtils().saveAsPDF(title, fileName, orient.toLowerCase(), content == 0);
            super.onOK();
        }
    }
}
