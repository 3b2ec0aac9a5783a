/*
 * Holds the shared work behind the hybrid PS panels: preparing subcore instances, building subcore
 * buttons and opening per-subcore configuration dialogs. `configureSubcores` runs a long task
 * under a progress dialog. For each `SubcoreInfo`, it finds the matching temporary subcore
 * instance of the HIP instance, wraps it in a customizer model, and reinitialises it from the HIP
 * parameter values. PS subcores go through `PSXLDataModel`/DRC conversion, and all other subcores
 * through `reinitializeSubcore`. The cancel callback and the post-task loop share the per-subcore
 * cancelled flag. `openSubCore` later opens an XRAM-specific or a generic multi-core dialog for
 * one subcore.
 */
package ui.dlg.core.cipship.hybrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPDesignContext;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPInstIter;
import ui.data.coregen.IPInstVector;
import ui.data.coregen.IPMgr;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.data.coregen.xpegua.ipwidgets.CustomizeMultipleCoresDialog;
import ui.data.coregen.xpegua.ipwidgets.cipship.XramSubCoreWidget;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDataModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.cipship.hybrid.CustomizePSHybridDialog.SubcoreInfo;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.TclUtil;
import ui.utils.helper.ICancelCallback;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class CustomizePSHybridHelper {

	private HPanel m_parentPanel;
	private ProjectTab m_projectTab;
	private Project m_project;
	private HACGCJModel m_hipModel;
	/** Constant representing PS SLR ID parameter */
	public static final String PS_SLR_ID_PARAM = "PS_SLR_ID";

	public CustomizePSHybridHelper(HPanel parentPanel, ProjectTab projectTab,
			HACGCJModel hipModel) {
		m_parentPanel = parentPanel;
		m_projectTab = projectTab;
		m_project = projectTab.getProject();
		m_hipModel = hipModel;
	}

	/**
	 * Configure sub-cores
	 */
	protected void configureSubcores(ArrayList<SubcoreInfo> subcoreInfos) {
		// `runTask` fills in each subcore's temporary instance and models; `endTask` then reports
		// any subcore left without one.
		MsgLongTask task = new MsgLongTask() {
			@Override
			public String getTaskTitle() {
				return "Customize IP";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Configuring sub cores...";
			}

			@Override
			public void runTask() throws CommandFailedException {
				CommandsProcessor.getTaskStatus();
				IPMgr mgr = m_project.getIPMgr();
				IPInstVector ipInstVector = mgr
						.getTmpSubcoresForInst(m_hipModel.getIPInst());				
				for (int i = 0; i < subcoreInfos.size(); i++) {
					SubcoreInfo subcoreInfo = subcoreInfos.get(i);					
					// Joins the internal parameter and the VLNV as `param:vlnv`; splitting at the
					// first colon below gives the VLNV back only when the internal parameter has
					// no colon itself.
					String hierParam = subcoreInfo.getInternalParam() + ":"
							+ subcoreInfo.getVlnv();
					int firstColon = hierParam.indexOf(":");					
					String vlnv = hierParam.substring(firstColon + 1);															
					IPData ipData = m_project.getIPMgr().findIpDataByVlnv(vlnv);
					IPDataWrapper ipDataWrapper = IPDataWrapper.processIPData(ipData);
					// The default name is looked up for the current source set.
					String defaultIPName = mgr.getDefaultIPName(ipDataWrapper, m_project.getFileMgr().getCurrSrcSet());
					// Replace the trailing character of the default name with the SLR number
					if (subcoreInfo.getPsSlrNumber() != -1) {						
						StringBuilder sb = new StringBuilder(defaultIPName);
						sb.deleteCharAt(defaultIPName.length() - 1);
						sb.append(Strings.toString(subcoreInfo.getPsSlrNumber()));
						defaultIPName = sb.toString();
					}					
					new IPDesignContext(IPDesignContext.IP_DesignContext.IP_HDL);
					String slrNumber = "";
					// Only `pmcps` VLNVs carry an SLR to match; other VLNVs keep the empty string
					// and take the first instance with an equal VLNV.
					if (vlnv.contains("pmcps")) {
						slrNumber = "" + subcoreInfo.getPsSlrNumber();
					}
					IPInst tempIpinst = null;
					IPInstIter ipIter = ipInstVector.createIter();
					while (ipIter.hasNext()) {
						IPInst nextIP = ipIter.next();
						String nextIPVlnv = nextIP.getVersionedIdentifier()
								.getKey();						
						// When an SLR string is set, a VLNV match alone is not enough: the
						// instance's `PS_SLR_ID` must equal it, ignoring case. Otherwise the
						// search goes on without falling back to the else branch.
						if (vlnv.equals(nextIPVlnv) && Strings.isValid(slrNumber)) {							
							if (slrNumber.equalsIgnoreCase(nextIP.getCustomizer().getParamValue(PS_SLR_ID_PARAM))) {
								tempIpinst = nextIP;
								break;
							}
						}
						else if (vlnv.equals(nextIPVlnv)) {
							tempIpinst = nextIP;
							break;
						}					
					}
					// Stored even when null, so `endTask` can find subcores that had no matching
					// instance.
					subcoreInfo.setTempIPInst(tempIpinst);					
					if (tempIpinst == null) {						
						// Skips this unmatched subcore and moves on to the next one. endTask then
						// reports every subcore still without an instance.
						continue;
					}										
					if (tempIpinst.getCustomizer() != null) {											
						// The model wraps the native customizer and instance pointers of the
						// temporary instance, together with the VLNV.
						SubcoreCustomizerModel subcoreCustomizerModel = new SubcoreCustomizerModel(
								HACGCCustomizer.getCPtr(tempIpinst
										.getCustomizer()), IPInst
										.getCPtr(tempIpinst), vlnv);
						subcoreInfo.setSubcoreCustomizerModel(subcoreCustomizerModel);
						String subcoreName = subcoreInfo.getName();
						// PS subcores are seeded from a DRC-converted configuration instead of the
						// raw parameter pair list.
						if(isPsSubCore(subcoreName)) {
							PSXLDataModel dataModel = new PSXLDataModel(
									subcoreCustomizerModel, m_hipModel, vlnv);		
							subcoreInfo.setDataModel(dataModel);	
							dataModel.getDrcModel().setProject(m_project);	
							((PSXLDrcModel) dataModel.getDrcModel()).setSlrNumber(subcoreInfo.getPsSlrNumber());					
							// The HIP parameter named by the internal parameter (text before the
							// first colon) holds the value that `getCurrentConfiguration` turns
							// into name/value pairs.
							String pName = hierParam.substring(0, firstColon);
							String val = m_hipModel.getParamValue(pName);							
							HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
							dataModel.getDrcModel()
									.getCurrentConfiguration(val, pairVector);
							dataModel.getSubcoreCustomizerModel().getCustomizer()
							.reinitialiseWithHierParam(pairVector);
						} else {										
							reinitializeSubcore(subcoreInfo, subcoreCustomizerModel);
						}
					}					
				}
			}
			
			@Override
			public void endTask(int state) {
				// One error dialog is shown per subcore still without a temporary instance, before
				// the base class finishes the task.
				for (int i = 0; i < subcoreInfos.size(); i++) {
					SubcoreInfo subcoreInfo = subcoreInfos.get(i);
					if (subcoreInfo.getTempIPInst() == null) {
						String msg = "Creating IP instance for "
								+ subcoreInfo.getName() + " failed.";
						HOptionPane.showMessageDialog(HSystem
								.getActiveTopLevelWindow(), msg,
								"Create IP Instance",
								JOptionPane.ERROR_MESSAGE);
					}
				}
				super.endTask(state);
			};

			@Override
			public boolean isIndeterminate() {
				return true;
			}
			
			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};
		ProgressDialog dlg = new ProgressDialog(task, false);
		dlg.setCancelCallback(new ICancelCallback() {
			@Override
			public void cancelPerformed() {				
				for (int i = 0; i < subcoreInfos.size(); i++) {
					SubcoreInfo subcoreInfo = subcoreInfos.get(i);
					subcoreInfo.setCustomizationCancelled(true);
				} 
			};
		});
		dlg.startLongTask();
		// After the task, each subcore the cancel callback flagged has its temporary instance
		// cleared and its flag reset, so a later run starts clean.
		for (int i = 0; i < subcoreInfos.size(); i++) {
			SubcoreInfo subcoreInfo = subcoreInfos.get(i);
			if(subcoreInfo.isCustomizationCancelled()) {
				clearTempIPInst(subcoreInfo);
				subcoreInfo.setCustomizationCancelled(false);
			}			
		}
	}
	
	
	
	/** Checks whether the subcore is a PS subcore
	 * 
	 * @param subcoreName
	 * @return true/false
	 */
	public boolean isPsSubCore(String subcoreName) {
		return PsPmcDrcModel.isPsSubCore(m_hipModel, subcoreName);
	}
	

	private void reinitializeSubcore(SubcoreInfo subcoreInfo,
			SubcoreCustomizerModel subcoreCustomizerModel) {		
		// The HIP parameter named after the subcore holds its parameters as alternating names and
		// values; an empty value leaves the customizer untouched.
		String paramValuePairs = m_hipModel.getParamValue(subcoreInfo
				.getName());
		if (Strings.isValid(paramValuePairs)) {
			// Trimming matters because a leading space would make the split return an empty first
			// token and shift every name/value pair.
			paramValuePairs = paramValuePairs.trim();
			String[] paramValues = null;
			// Values with braces go to the Tcl dictionary parser, so that values containing spaces
			// stay whole.
			if (paramValuePairs.contains("{")) {
				paramValues = TclUtil
						.parseParamValueDictWithBraces(paramValuePairs);
			} else {
				// Important - String#split takes a regular expression
				// NOT a string, so it needs to be a regex
				// pattern to split on a whitespace (space)
				String regexPattern = "\\s+";
				paramValues = paramValuePairs.split(regexPattern);
			}
			HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
			// Tokens pair up as even index name and odd index value, e.g. `A 1 B 2` gives
			// (A,1),(B,2); with an odd count, the last name gets no value set.
			for (int j = 0; j < paramValues.length; j += 2) {
				HACGCPairStrStr kv = new HACGCPairStrStr();
				kv.setFirst(paramValues[j]);
				if ((j + 1) < paramValues.length) {
					kv.setSecond(paramValues[j + 1]);
				}
				pairVector.push_back(kv);
			}
			subcoreCustomizerModel.getCustomizer()
					.reinitialiseWithHierParam(pairVector);
		}
	}
	
	protected void clearTempIPInst(SubcoreInfo subcoreInfo) {
	}

	protected HButton getSubcoreButton(SubcoreInfo subCore, HResource resource,
			ActionListener actionListener) {
		String displayName = subCore.getDisplayName();
		HButton button = new HButton(displayName, resource);
		// With the content area unfilled and the button opaque, the set background colour fills
		// the whole button.
		button.setContentAreaFilled(false);
		button.setOpaque(true);
		button
				.setBackground(new Color(
						5209293));
		button.setForeground(Color.WHITE);
		button.setFont(new Font("Tahoma", Font.PLAIN, 22));
		button.setPreferredSize(SwingUtils.scaleSize(200, 90));
		// Hovering swaps the background to a second colour and shows the hand cursor; leaving
		// restores the first colour and the default cursor.
		button.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent evt) {
				button.setBackground(new Color(
						1327505));
				button.setCursor(SwingUtils.HAND_CURSOR);
			}

			@Override
			public void mouseExited(MouseEvent evt) {
				button.setBackground(new Color(
						5209293));
				button.setCursor(SwingUtils.DEFAULT_CURSOR);
			}
		});
		button.addActionListener(actionListener);
		return button;
	}

	protected void openSubCore(SubcoreInfo core) {
		String name = core.getName();
		// Only `XRAM_CONFIG` gets the dedicated XRAM widget; every other subcore uses the generic
		// dialog.
		if (name.equals("XRAM_CONFIG")) {
			configureXramSubcore(core);
		} else {
			configureOtherCores(core);
		}
	}

	private void configureXramSubcore(SubcoreInfo core) {
		// The wait cursor covers only the dialog constructor, which creates the subcore's IP; it
		// is reset before the dialog is shown.
		SwingUtils.setWaitCursor(m_parentPanel);
		String displayName = core.getDisplayName();
		String hierParam = core.getInternalParam() + ":" + core.getVlnv();
		CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(
				m_projectTab, m_hipModel, "Configure " + displayName,
				hierParam, displayName, displayName) {
			@Override
			protected JPanel getContentPanel(HACGCJModel customizermodel) {
				return new XramSubCoreWidget(customizermodel);
			}
			
			@Override
			protected JComponent createActionContent()
					throws XPG_XguiException {
				JComponent comp = super.createActionContent();
				comp.setBorder(SwingUtils.createMatteBorder(0, 3, 3, 3,
						HColorUtils.getSyntheticaThickBorderColor()));
				return comp;
			}
			
			@Override
			public void setPreferredSize(Dimension preferredSize) {
				// Ignores the requested size and always uses a scaled 600x600.
				super.setPreferredSize(SwingUtils.scaleSize(600,
						600));
			}
		};
		SwingUtils.setDefaultCursor(m_parentPanel);
		// The dialog is shown only when IP creation in the constructor neither failed nor was
		// cancelled.
		if (!dlg.isIpCreationFailed() && !dlg.isIpCreationCancelled()) {
			dlg.showDialog();
		}
	}

	protected void configureOtherCores(SubcoreInfo core) {
		SwingUtils.setWaitCursor(m_parentPanel);
		String displayName = core.getDisplayName();
		// The same `param:vlnv` string as in `configureSubcores` tells the dialog which subcore to
		// configure.
		String hierParam = core.getInternalParam() + ":" + core.getVlnv();
		CustomizeMultipleCoresDialog dlg = new CustomizeMultipleCoresDialog(
				m_projectTab, m_hipModel, "Configure " + displayName,
				hierParam, displayName, displayName);
		SwingUtils.setDefaultCursor(m_parentPanel);
		if (!dlg.isIpCreationFailed() && !dlg.isIpCreationCancelled()) {
			dlg.showDialog();
		}
	}
}
