/*
 * Wizard page that asks for a project file and a constraint file, keeps the NEXT button in step
 * with the chosen names, and loads both files behind a progress dialog when NEXT is pressed.
 * addComponents builds a label and chooser row for each file and attaches listeners that re-check
 * both names after any selection. setupWizardButtons replays the last stored result. onNext checks
 * that both files exist, then runs a task that loads them and moves to the pin selection page.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import javax.swing.JComponent;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.frmwork.LongTask;
import ui.resource.PAResourceItoN;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;

public class MigLoadPrjUcfPage extends AbstractMigPage {

	/**
	 * Written only by the itemSelected handlers and read by setupWizardButtons. It starts false,
	 * so NEXT gets code 3302 until both files are chosen.
	 */
	private boolean m_isValid = false;
	
	public MigLoadPrjUcfPage(MigWizard wiz, String title) {
		super(wiz, title, true);
	}

	@Override
	public JComponent createWizardContent() {
		JComponent comp = super.createWizardContent();
		
		String title = "Load mig.prj and XDC File";

		comp.setBorder(SwingUtils.createTitledBorderNoIndent(title));

		return comp;
	}

	@Override
	protected void addComponents() {
		m_gridContent.clearAll();

		String tip = m_migWizard.getData().getGuiCompName("VerfyMyUcfNotes");
		JComponent textPanel = getHTMLPanel(getHtmlText(tip), PAResourceItoN.MigLoadPrjUcfPage_VERFYMYUCFNOTES);
		addComponent(textPanel);
		
		GridPanel gp = new GridPanel(false);
		tip = "BrowsePrjLabel";
		JComponent prjLabel = getHTMLPanel(getHtmlTextNoWrap(m_migWizard.getData().getGuiCompName("BrowsePrjLabel")), PAResourceItoN.MigLoadPrjUcfPage_BROWSEPRJLABEL);
		gp.addComponent(0, 0, prjLabel, false);
		
		// The chooser also offers xml, but the validity checks only accept a name containing
		// ".prj". The same holds for ucf against ".xdc".
		String[] exts = {"prj", "xml"};
		m_loadPrjFileChooser = new HFileChooserPanel(this, "Load your prj", "Project Files", false, PAResourceItoN.MigLoadPrjUcfPage_LOAD_YOUR_PRJ, exts);
		gp.addComponent(1, 0, m_loadPrjFileChooser, true);
		addComponent(gp);
		
		GridPanel gp2 = new GridPanel(false);
		
		tip = "VerfyMyUcfLabel";
		JComponent xdcLabel = getHTMLPanel(getHtmlTextNoWrap(m_migWizard.getData().getGuiCompName("VerfyMyUcfLabel")), PAResourceItoN.MigLoadPrjUcfPage_VERFYMYUCFLABEL);
		gp2.addComponent(0, 0, xdcLabel, false);
		exts = new String[] {"xdc", "ucf"};
		m_loadXdcFileChooser = new HFileChooserPanel(this, "Load your UCF", "Constraint Files", false, PAResourceItoN.MigLoadPrjUcfPage_LOAD_YOUR_UCF, exts);
		gp2.addComponent(1, 0, m_loadXdcFileChooser, true);
		
		// Validity is a substring test on the displayed text. For example, "top.prj" with
		// "pins.xdc" fires 3301, while "top.prj" with "pins.ucf" fires 3302.
		m_loadPrjFileChooser.addSelectionListener(new ChooserPanel.SelectionListener() {

			@Override
			public void itemSelectionRequested(ChooserPanel panel) {
				// Uses a local flag, so a requested selection updates NEXT without changing
				// m_isValid.
				boolean isValid = false;
				if(m_loadPrjFileChooser.getFileNameText().contains(".prj") && m_loadXdcFileChooser.getFileNameText().contains(".xdc")){
					isValid = true;
				}
				fireButtonEvent(isValid ? 3301 : 3302, "NEXT");
			}

			@Override
			public void itemSelected(ChooserPanel panel) {
				m_isValid = false;
				if(m_loadPrjFileChooser.getFileNameText().contains(".prj") && m_loadXdcFileChooser.getFileNameText().contains(".xdc")){
					m_isValid = true;
				}
				fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
			}
		});
		
		m_loadXdcFileChooser.addSelectionListener(new ChooserPanel.SelectionListener() {

			@Override
			public void itemSelectionRequested(ChooserPanel panel) {
				boolean isValid = false;
				if(m_loadPrjFileChooser.getFileNameText().contains(".prj") && m_loadXdcFileChooser.getFileNameText().contains(".xdc")){
					isValid = true;
				}
				fireButtonEvent(isValid ? 3301 : 3302, "NEXT");
			}

			@Override
			public void itemSelected(ChooserPanel panel) {
				// Both selection listeners store the result in m_isValid, so setupWizardButtons
				// reflects the last prj or XDC selection.
				m_isValid = false;
				if(m_loadPrjFileChooser.getFileNameText().contains(".prj") && m_loadXdcFileChooser.getFileNameText().contains(".xdc")){
					m_isValid = true;
				}
				fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
			}
		});
		
		addComponent(gp2);
		m_gridContent.revalidate();		
	}
	
	/**
	 * Assigned in addComponents and read by the listeners and onNext, so addComponents must run
	 * before either is used.
	 */
	HFileChooserPanel m_loadPrjFileChooser;
	HFileChooserPanel m_loadXdcFileChooser;
	
	public void setupWizardButtons() {
		super.setupWizardButtons();
		// Fired after the superclass setup, so the NEXT event sent last comes from m_isValid.
		fireButtonEvent(m_isValid ? 3301 : 3302, "NEXT");
	}
	
	
	protected void onNext() {
		String prjFileName = m_loadPrjFileChooser.getFileName();
		String xdcFileName = m_loadXdcFileChooser.getFileName();
		
		// If either file does not exist, onNext returns without loading anything or changing the
		// page.
		if (HFileUtils.exists(prjFileName) && HFileUtils.exists(xdcFileName)) {
			LongTask task = new LongTask() {
				@Override public boolean canCancelTask() { return false; }
				@Override public String getTaskTitle() { return "Load prj file"; }
				@Override public String getTaskInitialMessage() { return "Loading proj file"; }
				@Override public void endTask(int state) {
					// The concatenation yields the title "Pin Selection0". If no page has that
					// title, no navigation happens.
					AbstractDialogPage next = m_migWizard.getPageByTitle("Pin Selection" + 0);
					if (next != null) {
						m_migWizard.updatePages();
						next.reset();
						m_migWizard.setCurrentPage(next);
					}
					// Runs whether or not the pin selection page was found.
					m_migWizard.getData().setBankSelectionFlag(false);
				}
				@Override public boolean isIndeterminate() { return false; }
				@Override public boolean showProgressBarImmediately() { return true; }

				@Override
				public void runTask() {
					// Looks up the page again, so the files are loaded only when the same page
					// that endTask navigates to exists.
					AbstractDialogPage next = m_migWizard.getPageByTitle("Pin Selection" + 0);
					if (next != null) {
						// Reads the file names from the choosers when the task runs, not from the
						// values checked in onNext.
						m_migWizard.getData().loadProjFile(m_loadPrjFileChooser.getFileName());
						m_migWizard.getData().getVerifyUcfObj().setUCFFileName(m_loadXdcFileChooser.getFileName());
					}
				}
			};
			
			
			new ProgressDialog(task).startLongTask();			
			
		}
	}	
}
