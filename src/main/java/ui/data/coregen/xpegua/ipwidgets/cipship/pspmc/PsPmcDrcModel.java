package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.pspmc.pspmc;
import ui.project.Project;
import ui.utils.Strings;

/**
 * DRC model of the PS/PMC subcore: answers parameter queries (value, range, enablement, error)
 * through the native PSPMC custom DRC model at m_cPtr, and knows which kind of PS IP it serves.
 */
public class PsPmcDrcModel {

	/** The hybrid parameter that carries the PS/PMC configuration. */
	public static final String PS_PMC_CONFIG = "PS_PMC_CONFIG";
	/** The hybrid parameter that carries the PS11 configuration. */
	public static final String PS11_CONFIG = "PS11_CONFIG";

	/**
	 * The kind of parameter information asked from the native DRC model; the ids come from it.
	 */
	public static enum ParamInfo {
		/**
		 * The ids are read from the native library when the enum is first initialized, so that
		 * library must be loaded before ParamInfo is first used.
		 */
		VALUE(pspmc.get_HACGCPSPMCCustomDRCModel_VALUE()),
		TYPE(pspmc.get_HACGCPSPMCCustomDRCModel_TYPE()),
		RANGE(pspmc.get_HACGCPSPMCCustomDRCModel_RANGE()),
		ENABLED(pspmc.get_HACGCPSPMCCustomDRCModel_ENABLED()),
		VISIBLE(pspmc.get_HACGCPSPMCCustomDRCModel_VISIBLE()),
		DISPLAY_NAME(pspmc.get_HACGCPSPMCCustomDRCModel_DISPLAY_NAME()),
		DESCRIPTION(pspmc.get_HACGCPSPMCCustomDRCModel_DESCRIPTION()),
		ERRMSG(pspmc.get_HACGCPSPMCCustomDRCModel_ERRMSG()),
		UNKNOWN(pspmc.get_HACGCPSPMCCustomDRCModel_UNKNOWN());

		private final int m_id;

		private ParamInfo(int id) {
			m_id = id;
		}

		public int getId() {
			return m_id;
		}
	}

	/**
	 * The PS IP kinds, as SubcoreUtils.getPSIPType finds them in a VLNV.
	 */
	public static enum PSIPType {
		PSPMC,
		PSWIZ,
		PS11,
		PSXWIZ;

		public String getName() {
			return name();
		}
	}

	protected long m_cPtr;
	protected HACGCHybridCustomController m_controller;
	protected HACGCJModel m_hipModel;
	protected SubcoreCustomizerModel m_subcoreCustomizerModel;
	protected PSIPType m_psIPType;
	protected String m_psVlnv;
	protected Project m_project;
	/** Whether the part's CPM is a CPM5 (set by the dialog from the IP). */
	private boolean m_isCPM5Version;
	/** MIO pin name to whether a peripheral occupies it, as the MIO page last reported. */
	private final Map<String, Boolean> m_pinOccupiedInfo = new HashMap<String, Boolean>();

	public PsPmcDrcModel(long cPtr, HACGCHybridCustomController controller, HACGCJModel model,
			SubcoreCustomizerModel subcoreCustomizerModel, String psVlnv) {
		m_cPtr = cPtr;
		m_controller = controller;
		m_hipModel = model;
		m_subcoreCustomizerModel = subcoreCustomizerModel;
		m_psVlnv = psVlnv;
		// A null VLNV, or a null result from getPSIPType, falls back to PSPMC.
		m_psIPType = (psVlnv != null) ? SubcoreUtils.getPSIPType(psVlnv) : null;
		if (m_psIPType == null) {
			m_psIPType = PSIPType.PSPMC;
		}
	}

	public PSIPType getPSIPType() {
		return m_psIPType;
	}

	public boolean isTelluride() {
		return PSIPType.PS11.equals(m_psIPType);
	}

	public boolean isPsxWiz() {
		return PSIPType.PSXWIZ.equals(m_psIPType);
	}

	public boolean isPSXModel() {
		return false;
	}

	public String getParamValue(String p_paramName) {
		StringVector vector = new StringVector();
		pspmc.HACGCPSPMCCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.VALUE.getId(), vector.getCPtr());
		// An empty answer gives "" rather than null.
		if (vector.size() > 0) {
			return vector.getFirstString();
		}
		return "";
	}

	public String getParamErrorMsg(String p_paramName) {
		StringVector vector = new StringVector();
		pspmc.HACGCPSPMCCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.ERRMSG.getId(), vector.getCPtr());
		// Returns the whole vector as text, not only its first entry.
		if (vector.size() > 0) {
			return vector.toString();
		}
		return "";
	}

	public StringVector getParamRangeList(String p_paramName) {
		StringVector vector = new StringVector();
		pspmc.HACGCPSPMCCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.RANGE.getId(), vector.getCPtr());
		return vector;
	}

	/**
	 * Enabled unless the native side says otherwise.
	 */
	public boolean getParamEnabled(String p_paramName) {
		StringVector vector = new StringVector();
		pspmc.HACGCPSPMCCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.ENABLED.getId(), vector.getCPtr());
		if (vector.size() > 0) {
			// Only "true", in any case, counts as enabled. Any other first entry, e.g. "1",
			// disables.
			return Boolean.parseBoolean(vector.getFirstString());
		}
		return true;
	}

	public void setParamValue(String p_paramName, String p_value) {
		pspmc.HACGCPSPMCCustomDRCModel_guiSetParam(m_cPtr, p_paramName, p_value);
	}

	/**
	 * The choices of a parameter as key/display pairs; choices with an invalid key are dropped.
	 */
	public List<HACGCPairStrStrWrapper> getParamRange(String param) {
		List<HACGCPairStrStrWrapper> pairList = new ArrayList<HACGCPairStrStrWrapper>();
		HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr(pspmc.HACGCPSPMCCustomDRCModel_getParamChoicesMappingList(m_cPtr, param), true);
		HACGCVectorPairStrStrItr choiceIter = choices.createIter();
		while (choiceIter.hasNext()) {
			HACGCPairStrStr choiceItem = choiceIter.next();
			// Choices whose key is not valid are skipped. Kept ones go into a fresh pair rather
			// than the iterator's pair.
			if (Strings.isValid(choiceItem.getFirst())) {
				HACGCPairStrStr pairElem = new HACGCPairStrStr();
				pairElem.setSecond(choiceItem.getSecond());
				pairElem.setFirst(choiceItem.getFirst());
				pairList.add(new HACGCPairStrStrWrapper(pairElem));
			}
		}
		return pairList;
	}

	/**
	 * Fills p_config with the parameter pairs that the configuration text p_value holds.
	 */
	public void getCurrentConfiguration(String p_value, HACGCVectorPairStrStr p_config) {
		pspmc.HACGCPSPMCCustomDRCModel_getCurrentConfiguration(m_cPtr, p_value, HACGCVectorPairStrStr.getCPtr(p_config));
	}

	public int guiGetStartSupplyID() {
		return pspmc.HACGCPSPMCCustomDRCModel_guiGetStartSupplyID(m_cPtr);
	}

	public int getSlrCount() {
		return pspmc.HACGCPSXLCustomDRCModel_guiGetSlrCount(m_cPtr);
	}

	public String getBootModeOfSDPeripheral(String periphParamName) {
		return pspmc.HACGCPSPMCCustomDRCModel_getBootModeOfSDPeripheral(m_cPtr, periphParamName);
	}

	/**
	 * An SD peripheral can be the primary boot device only when the host names a boot mode for it.
	 */
	public boolean isPrimaryBootModeSupported(String periphParamName) {
		return Strings.isValid(getBootModeOfSDPeripheral(periphParamName));
	}

	/**
	 * Returns a new parameter set on each call. Subclasses may override it.
	 */
	protected PsPmcParameters getParameters() {
		return new PsPmcParameters();
	}

	/**
	 * PL-only mode: the design mode parameter is set and says so.
	 */
	public boolean isPlOnlyMode() {
		String designMode = getParameters().getDesignMode();
		// No design mode parameter name means not PL-only.
		if (!Strings.isValid(designMode)) {
			return false;
		}
		String value = getParamValue(designMode);
		// Underscores count as spaces and case is ignored, e.g. "PL_ONLY" and "Pl Only Mode" both
		// match.
		return value != null && value.replace('_', ' ').toLowerCase().contains("pl only");
	}

	public boolean isPSBankAvailable() {
		return !isPlOnlyMode();
	}

	public String getPsPmcUpdatedParameters() {
		return pspmc.HACGCPSPMCCustomDRCModel_getUserModifiedParams(m_cPtr);
	}

	public String getSysmonSlrId(String measName, String attribute) {
		return pspmc.HACGCPSPMCCustomDRCModel_getSysmonData(m_cPtr, measName, attribute);
	}

	public void updatePinOccupiedInfo(String pinName, boolean occupied) {
		// A later report for the same pin replaces the earlier one.
		m_pinOccupiedInfo.put(pinName, occupied);
	}

	/**
	 * An IO choice is invalid when a pin it names is already taken by another peripheral, as the
	 * MIO page last reported (e.g. "PMC_MIO 5" names the pin "PMC_MIO_5").
	 */
	public boolean isInvalidIOAssignment(String p_ioName) {
		if (p_ioName == null) {
			return false;
		}
		// Blanks at both ends are dropped and each run of whitespace becomes one underscore, e.g.
		// " PMC_MIO  5 " gives "PMC_MIO_5". Pins never reported count as free.
		String key = p_ioName.trim().replaceAll("\\s+", "_");
		return Boolean.TRUE.equals(m_pinOccupiedInfo.get(key));
	}

	public void setCPM5Version(boolean isCPM5Version) {
		m_isCPM5Version = isCPM5Version;
	}

	public boolean isCPM5Version() {
		return m_isCPM5Version;
	}

	/**
	 * Whether the slave SLRs get their own NoC parameter tabs.
	 */
	public boolean showSlrNoCParameters() {
		return ParamMgr.showCipsSlrNoCParameters();
	}

	/**
	 * The SLRs that hold HBM, or null when the model does not know them (the clocking page then
	 * shows no slave SLR tabs for HBM).
	 */
	public List<Integer> getSLRsWithHBM() {
		// This model knows none; subclasses may override.
		return null;
	}

	/**
	 * The SLRs that hold AI engines, or null when the model does not know them.
	 */
	public List<Integer> getSLRsWithAIE() {
		return null;
	}

	/**
	 * Whether the part has AI engines, as far as getSLRsWithAIE knows.
	 */
	public boolean isAIEPresent() {
		List<Integer> slrs = getSLRsWithAIE();
		// Null and empty both mean no AI engines.
		return slrs != null && !slrs.isEmpty();
	}

	public void setProject(Project p_project) {
		m_project = p_project;
		// Pin reports belong to one project, so switching projects starts with none.
		m_pinOccupiedInfo.clear();
	}

	public Project getProject() {
		return m_project;
	}

	/**
	 * Folder of the GUI data files (XML tables) of the PS IP, ending with a separator.
	 */
	public String getGuiDataPath() {
		String dir = "";
		if (m_subcoreCustomizerModel != null && m_subcoreCustomizerModel.getCustomizer() != null
				&& m_subcoreCustomizerModel.getCustomizer().getComponent() != null) {
			dir = m_subcoreCustomizerModel.getCustomizer().getComponent().getIPDirectory();
		}
		// An unknown folder gives "" with no separator added.
		if (dir == null) {
			dir = "";
		}
		// Either separator counts as already present; otherwise "/" is appended, e.g. "ip/ps"
		// gives "ip/ps/".
		if (!dir.isEmpty() && !dir.endsWith("/") && !dir.endsWith(File.separator)) {
			dir += "/";
		}
		return dir;
	}

	/**
	 * Text as this PS IP words it; the PS/PMC wording is kept here.
	 */
	public String getPsPmcText(String p_txt) {
		return p_txt;
	}

	/**
	 * PS wording to PSX wording: every whole word "PS" becomes "PSX" (e.g. "PS GPIO" to "PSX GPIO").
	 */
	public static String getPsToPsxText(String p_txt) {
		if (p_txt == null) {
			return null;
		}
		// Word boundaries skip longer words. "PSX" and "PS_GPIO" stay as they are, while "PS-GPIO"
		// becomes "PSX-GPIO".
		return p_txt.replaceAll("\\bPS\\b", "PSX");
	}

	/**
	 * The reverse of getPsToPsxText.
	 */
	public static String getPsxToPsText(String p_txt) {
		if (p_txt == null) {
			return null;
		}
		// Not an exact inverse for text that already holds "PSX". For example, "PS and PSX" goes
		// to "PSX and PSX" and comes back as "PS and PS".
		return p_txt.replaceAll("\\bPSX\\b", "PS");
	}

	/**
	 * The hybrid parameter that carries the PS configuration of hipModel: PS11_CONFIG where the IP
	 * has it, else PS_PMC_CONFIG.
	 */
	public static String getPsPmcConfigParam(HACGCJModel hipModel) {
		// Any null link in the chain, or no PS11_CONFIG user parameter, gives PS_PMC_CONFIG.
		if (hipModel != null && hipModel.getCustomizer() != null && hipModel.getCustomizer().getComponent() != null
				&& hipModel.getCustomizer().getComponent().getUserParam(PS11_CONFIG) != null) {
			return PS11_CONFIG;
		}
		return PS_PMC_CONFIG;
	}

	/**
	 * A subcore is the PS one when it is named after the PS configuration parameter (one per SLR:
	 * "PS_PMC_CONFIG", "PS_PMC_CONFIG_2", ...).
	 */
	public static boolean isPsSubCore(HACGCJModel hipModel, String subcoreName) {
		// Prefix match, so "PS_PMC_CONFIG_2" counts. When the IP has PS11_CONFIG, only names
		// starting with that match.
		return subcoreName != null && subcoreName.startsWith(getPsPmcConfigParam(hipModel));
	}
}
