/*
 * Builds the customization dialog for a hybrid IP that is made of several subcores, and picks one
 * of two panels to show them. `createActionContent` first runs `populateAvailableSubcores`, which
 * reads each subcore's name, VLNV and internal parameter from the customizer component into
 * `SubcoreInfo` records. It also sets `m_hasMultiSlrSubcores`. That flag then decides which panel
 * is built, and it sends `areSubcoresInitialised`, `cleanup` and `onOK` to that same panel. `onOK`
 * only commits once the chosen panel validates and applies its values.
 */
package ui.dlg.core.cipship.hybrid;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.customizerjni.HACGCComponent;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public class CustomizePSHybridDialog extends CustomizeCoreDialog {
	
	/**
	 * Subcore records in the order the component reports them, minus any `pmc_lite` subcore;
	 * rebuilt from scratch on each `populateAvailableSubcores` call.
	 */
	private ArrayList<SubcoreInfo> m_subCores;
	private boolean m_hasCPM5;
	private CustomizePSHybridPanel m_psHybridPanel;
	private CustomizePSMultiSlrHybridPanel m_psMultiSlrHybridPanel;
	/**
	 * Chooses between the multi-SLR panel and the single panel; it must be set before
	 * `createActionContent` builds a panel.
	 */
	private boolean m_hasMultiSlrSubcores;

	public CustomizePSHybridDialog(Component parent, ProjectTab projectTab, 
			Project project, IPInst ipInst, HACGCJModel customizermodel, boolean isRecustomize, 
			StringVector reasons, LongTask.EndTask endTask, boolean disableComponentName) {
		super(parent, projectTab, project, ipInst, customizermodel, isRecustomize, reasons, endTask, disableComponentName);
				
		setPreferredSize(SwingUtils.scaleSize(1200, 800));		
	}
	
	@Override
	protected Component createActionContent() {
		if (m_customizermodel == null) {
			return new JPanel();
		} 
		// Must run before the branch below, since it sets the flag that picks the panel.
		populateAvailableSubcores();
		if(m_hasMultiSlrSubcores) {
			m_psMultiSlrHybridPanel = new CustomizePSMultiSlrHybridPanel(m_projTab, m_customizermodel, m_subCores);
			return m_psMultiSlrHybridPanel;
		} else {			
			m_psHybridPanel = new CustomizePSHybridPanel(m_projTab, m_customizermodel, m_subCores);
			return m_psHybridPanel;
		}
	}
	
	private void populateAvailableSubcores() {
		m_subCores = new ArrayList<SubcoreInfo>();
		// With no model or customizer the list stays empty but non-null, so the panels still
		// receive a list.
		if (m_customizermodel == null || m_customizermodel.getCustomizer() == null) {
			return;
		}
		HACGCComponent component = m_customizermodel.getCustomizer().getComponent();
		StringVector subcoreNames = component.getAllSubcoreNames();
		for (String subcore : subcoreNames) {
			String vlnv = component.getVLNVForSubcoreParam(subcore);
			// Checked before the `pmc_lite` skip, so a VLNV containing both still sets the CPM5
			// flag.
			if(vlnv.contains("cpm5")) {
				m_hasCPM5 = true;
			}
			// `pmc_lite` subcores get no record and cannot switch on the multi-SLR layout.
			if(vlnv.contains("pmc_lite"))
				continue;
			// Only names with the trailing underscore count, e.g. `PS_PMC_CONFIG_1`; a plain
			// `PS_PMC_CONFIG` alone keeps the single-panel layout.
			if(subcore.startsWith("PS_PMC_CONFIG_")) {
				m_hasMultiSlrSubcores = true;
			}
			String internalParam = component.getSubCoreInternalParam(subcore);
			m_subCores.add(new SubcoreInfo(subcore, vlnv, internalParam));
		}
	}

	public boolean areSubcoresInitialised() {
		// True only when the panel matching the layout flag exists and reports its subcores ready;
		// before `createActionContent` it is false.
		if(m_hasMultiSlrSubcores) {
			if(m_psMultiSlrHybridPanel != null && m_psMultiSlrHybridPanel.areSubcoresInitialised())
				return true;
		} else {
			if(m_psHybridPanel != null && m_psHybridPanel.areSubcoresInitialised())
				return true;
		}
		return false;
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		// Cleans up only the panel that the layout flag chose; the base dialog is cleaned first.
		if(m_hasMultiSlrSubcores && m_psMultiSlrHybridPanel != null) {
			m_psMultiSlrHybridPanel.cleanup();
		} else if(m_psHybridPanel != null) {
			m_psHybridPanel.cleanup();
		}
	}
	
	@Override
	public void closeDialog() {
		// Panel cleanup runs before the base class closes the dialog.
		cleanup();
		super.closeDialog();
	}
	
	@Override
	public void onOK() {
		boolean isValid;
		
		if (m_customizermodel == null) {
			super.onOK();
			return;
		}
		if(m_hasMultiSlrSubcores) {
			isValid = m_psMultiSlrHybridPanel.validateAndApply();
		} else {			
			isValid = m_psHybridPanel.validateAndApply();
		}
		// A failed validation returns early, so the dialog stays open and the temporary instances
		// are kept for another try.
		if (!isValid) {
			return;
		}
		// Temporary instances are cleared only after a successful apply, and before the base class
		// finishes OK.
		if(m_hasMultiSlrSubcores) {
			m_psMultiSlrHybridPanel.clearTempIpInst();
		} else {			
			m_psHybridPanel.clearTempIpInst(m_subCores);
		}
		super.onOK();
	}
	
	@Override
	protected void showInvalidPage() {
		// intentionally empty.
	}
	
	/**
	 * Inner record for one subcore: its fixed identity (name, VLNV, internal parameter) plus the
	 * customizer objects and cancel flag that the helper attaches while configuring it.
	 */
	public class SubcoreInfo {
		private String m_name;
		private String m_displayName;
		private String m_vlnv;
		private String m_internalParam;
		// IP instance corresponding to internal params 
		private IPInst m_tempIPInst;
		private SubcoreCustomizerModel m_subcoreCustomizerModel;
		private PsPmcDataModel m_dataModel;
		private boolean m_isCustomizationCancelled;
		/**
		 * 0 for `PS_PMC_CONFIG`, the last character's numeric value for other `PS_PMC_CONFIG*`
		 * names, and -1 for subcores that are not PS.
		 */
		private int m_psSlrNumber;

		public SubcoreInfo(String name, String vlnv, String internalParam) {
			m_name = name;
			m_vlnv = vlnv;
			m_internalParam = internalParam;
			// Strips every `_CONFIG` occurrence for the button label, e.g. `PS_PMC_CONFIG_1`
			// becomes `PS_PMC_1` and `XRAM_CONFIG` becomes `XRAM`.
			m_displayName = m_name.replace("_CONFIG", "");
			setSlrNumber();
		}
		public String getName() {
			return m_name;
		}
		public void setName(String name) {
			this.m_name = name;
		}
		public String getVlnv() {
			return m_vlnv;
		}
		public void setVlnv(String vlnv) {
			this.m_vlnv = vlnv;
		}
		public String getInternalParam() {
			return m_internalParam;
		}
		public void setInternalParam(String internalParam) {
			this.m_internalParam = internalParam;
		}
		public String getDisplayName() {
			return m_displayName;
		}
		public IPInst getTempIPInst() {
			return m_tempIPInst;
		}
		public void setTempIPInst(IPInst tempIPInst) {
			m_tempIPInst = tempIPInst;
		}
		public SubcoreCustomizerModel getSubcoreCustomizerModel() {
			return m_subcoreCustomizerModel;
		}
		public void setSubcoreCustomizerModel(SubcoreCustomizerModel subcoreCustomizerModel) {
			m_subcoreCustomizerModel = subcoreCustomizerModel;
		}
		public PsPmcDataModel getDataModel() {
			return m_dataModel;
		}
		public void setDataModel(PsPmcDataModel dataModel) {
			this.m_dataModel = dataModel;
		}
		public boolean isCustomizationCancelled() {
			return m_isCustomizationCancelled;
		}
		public void setCustomizationCancelled(boolean isCustomizationCancelled) {
			this.m_isCustomizationCancelled = isCustomizationCancelled;
		}
		private void setSlrNumber() {
			if(m_name.equals("PS_PMC_CONFIG")) {
				m_psSlrNumber = 0;
			} else if(m_name.startsWith("PS_PMC_CONFIG")) {
				// Reads a single trailing digit, e.g. `PS_PMC_CONFIG_2` gives 2.
				m_psSlrNumber = Character.getNumericValue(m_name.charAt(m_name.length()-1));
			} else {
				m_psSlrNumber = -1;
			}
		}
		public int getPsSlrNumber() {
			return m_psSlrNumber;
		}		
	}
	
}
