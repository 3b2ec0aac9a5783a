/*
 * Java facade over the native Mig7SeriesDataMgr object held by a BaseMig7SeriesDataMgr, and most
 * methods forward the shared native pointer to one static native function. Results come back as
 * plain values or as native pointers. Some of those pointers are wrapped in this package's data
 * classes, with null when the pointer is not positive. Others are string vectors, which arrive
 * either as a returned vector pointer or by filling an empty StringVector passed in. Setters that
 * take Java lists copy them into a new StringVector and pass its pointer. Some calls read state
 * that other calls set, as createControllersData does with the memory name list.
 */
package ui.dlg.mig.mig7.data;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BaseMig7SeriesDataMgr;
import static ui.data.mig7series.mig7enginei.*;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class MigIpDataMgr extends Wrapper {

	/**
	 * The order of these constants matters because isSocketFlow and isRsbFlow compare the native
	 * flow number with ordinal(): STANDALONE is 0, SOCKETABLE is 1 and RSB is 2. Reordering or
	 * inserting constants changes which number each test matches.
	 */
	private enum MIG_FLOW_MODE {
		FLOW_STANDALONE, FLOW_SOCKETABLE, FLOW_RSB
	};

	public MigIpDataMgr(BaseMig7SeriesDataMgr mgr) {
		// The native pointer comes from the given manager through getCPtr, so both Java objects
		// refer to the same native data manager.
		super(BaseMig7SeriesDataMgr.getCPtr(mgr), false);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void deleteCObject() {
		// A pointer of zero means nothing is held, so the native delete is skipped.
		if (m_cPtr != 0) {
			delete_Mig7SeriesDataMgr(m_cPtr);
		}
	}

	public String getGuiCompName(String objName) {
		// The fallback is an empty string when no usable display name exists.
		return getGuiCompName(objName, "");
	}

	public String getGuiCompName(String objName, String defaultValue) {
		// getGuiTextObj is called twice, so the native lookup runs twice and two wrappers are
		// built. The default is returned when no object is found or when the display name fails
		// Strings.isValid.
		if (getGuiTextObj(objName) != null) {
			String value = getGuiTextObj(objName).getDisplayName();
			if (Strings.isValid(value)) {
				return value;
			}
		}
		return defaultValue;
	}

	public String getOutFileName() {
		return Mig7SeriesDataMgr_getOutFileName(m_cPtr);
	}

	public String getGuiCompDetails(String objName) {
		// An empty string, not null, comes back when the key has no GUI data object.
		return getGuiTextObj(objName) != null ? getGuiTextObj(objName).getDetails() : "";
	}

	public MigGuiText getGuiTextObj(String key) {
		long cPtr = Mig7SeriesDataMgr_getGuiDataObjByObjectName(m_cPtr, key);
		// Only a positive pointer counts as found; zero or a negative value gives null.
		if (cPtr > 0) {
			return new MigGuiText(cPtr);
		}
		return null;
	}

	public String getMigIpPath() {
		return Mig7SeriesDataMgr_getMigIPDataPath(m_cPtr);
	}

	public String getMigImagesPath() {
		// Each segment is passed through appendFileSeparator before it is concatenated, so the
		// path is built as the IP data path, then data, then images.
		String path = HFileUtils.appendFileSeparator(getMigIpPath());
		path += HFileUtils.appendFileSeparator("data");
		path += HFileUtils.appendFileSeparator("images");
		return path;
	}

	public Icon getMigIcon(String imageName) {
		// The image name is appended with no separator of its own, so it depends on the trailing
		// form returned by getMigImagesPath.
		return new ImageIcon(getMigImagesPath() + imageName);
	}

	public int getNumOfCtrls() {
		return Mig7SeriesDataMgr_getSelectedNoOfControllers(m_cPtr);
	}

	public void setNoOfCtrls(int num) {
		Mig7SeriesDataMgr_setSelectedNoOfControllers(m_cPtr, num);
	}

	public String getComponentName() {
		return Mig7SeriesDataMgr_getComponentName(m_cPtr);
	}

	public void setComponentName(String name) {
		Mig7SeriesDataMgr_setComponentName(m_cPtr, name);
	}

	public boolean isComponentStatus() {
		return Mig7SeriesDataMgr_isComponentStatus(m_cPtr);
	}

	public String getSpeedGrade() {
		return Mig7SeriesDataMgr_getSpeedGrade(m_cPtr);
	}

	public String getDeviceFamily() {
		return Mig7SeriesDataMgr_getDeviceFamily(m_cPtr);
	}

	public String getDeviceName() {
		return Mig7SeriesDataMgr_getDeviceName(m_cPtr);
	}

	public String getFPGAType() {
		return Mig7SeriesDataMgr_getFPGAType(m_cPtr);
	}

	public String getQFPGAType() {
		return Mig7SeriesDataMgr_getQFPGAType(m_cPtr);
	}

	public String getSynthLanguage() {
		return Mig7SeriesDataMgr_getSynthesisLanguage(m_cPtr);
	}

	public String getPart() {
		return Mig7SeriesDataMgr_getPartName(m_cPtr);
	}

	public String getFPGAConfiguration() {
		return Mig7SeriesDataMgr_getFPGAConfiguration(m_cPtr);
	}

	public String getOutputDir() {
		return Mig7SeriesDataMgr_getOutputDirectory(m_cPtr);
	}

	public int getFlow() {
		return Mig7SeriesDataMgr_getMigIPFlow(m_cPtr);
	}

	public boolean isSocketFlow() {
		// Example: a flow of 1 equals FLOW_SOCKETABLE.ordinal() and gives true; a flow of 0 or 2
		// gives false.
		return (getFlow() == MIG_FLOW_MODE.FLOW_SOCKETABLE.ordinal());
	}

	public boolean isRsbFlow() {
		// True only when the native flow number is 2, the ordinal of FLOW_RSB.
		return (getFlow() == MIG_FLOW_MODE.FLOW_RSB.ordinal());
	}

	public boolean isIPIFlow() {
		// Unlike the two checks above, this asks the native side directly instead of comparing
		// getFlow with an ordinal.
		return Mig7SeriesDataMgr_isIPIMode(m_cPtr);
	}

	public boolean isSelectedPartSupported() {
		return Mig7SeriesDataMgr_isSelectedPartSupported(m_cPtr);
	}

	public String getHdlInterface() {
		return Mig7SeriesDataMgr_getInterfaceName(m_cPtr);
	}

	public void setHdlInterface(String hdlInterface) {
		Mig7SeriesDataMgr_setInterfaceName(m_cPtr, hdlInterface);
	}

	public void setGenUpdateDesignButton(boolean isVerifyUcf) {
		Mig7SeriesDataMgr_setGenUpdateDesignButton(m_cPtr, isVerifyUcf);
	}

	public boolean getGenUpdateDesignButton() {
		return Mig7SeriesDataMgr_getGenUpdateDesignButton(m_cPtr);
	}

	public ArrayList<String> getFPGAConfigList() {
		// The native call returns a vector pointer, which is wrapped and copied into a Java list;
		// the other list getters returning a pointer follow the same pattern.
		StringVector list = new StringVector(Mig7SeriesDataMgr_getListOfConfigureFPGA(m_cPtr));
		return list.toList();
	}

	public ArrayList<String> getFPGACompatibleList() {
		StringVector list = new StringVector(Mig7SeriesDataMgr_getListOfCompatibleFPGA(m_cPtr));
		return list.toList();
	}

	public ArrayList<String> getCompatibleMemoryList() {
		StringVector list = new StringVector(Mig7SeriesDataMgr_getMemoryList(m_cPtr));
		return list.toList();
	}

	public ArrayList<String> getMemoryNameList() {
		StringVector list = new StringVector(Mig7SeriesDataMgr_getListOfAllSelectedMemoryNames(m_cPtr));
		return list.toList();
	}

	public ArrayList<String> getSelectedFPGAs() {
		StringVector list = new StringVector(Mig7SeriesDataMgr_getSelectedFPGAList(m_cPtr));
		return list.toList();
	}

	public void setSelectedFPGAs(List<String> selectedFPGAs) {
		// The Java list is copied into a new native vector, and that vector's pointer is handed to
		// the native setter.
		StringVector list = new StringVector(selectedFPGAs);
		Mig7SeriesDataMgr_setSelectedFPGAList(m_cPtr, list.getCPtr());
	}

	public void setMemoryNameList(List<String> memoryNameList) {
		StringVector list = new StringVector(memoryNameList);
		Mig7SeriesDataMgr_setMemoryNameList(m_cPtr, list.getCPtr());
	}

	public void createControllersData() {
		// The memory names are read back from the native side and passed in again as a new vector,
		// so the controllers follow whatever getMemoryNameList returns at that moment.
		StringVector list = new StringVector(getMemoryNameList());
		Mig7SeriesDataMgr_createControllersBasedOnMemory(m_cPtr, list.getCPtr());
	}

	public MigControllerData getControllerData(int cntlNum) {
		long cPtr = Mig7SeriesDataMgr_getControllerData(m_cPtr, cntlNum);
		// A zero or negative pointer means no controller exists for that number, so null is
		// returned.
		if (cPtr > 0) {
			return new MigControllerData(cPtr);
		}
		return null;
	}

	public void updateBasedonControllerData() {
		Mig7SeriesDataMgr_updateBasedonControllerData(m_cPtr);
	}

	public void createFPGAOptions() {
		Mig7SeriesDataMgr_createFPGAOptions(m_cPtr);
	}

	public String getSysClkValue() {
		return Mig7SeriesDataMgr_getSystemClockType(m_cPtr);
	}

	public String getRefClkValue() {
		return Mig7SeriesDataMgr_getReferenceClockType(m_cPtr);
	}

	public MigFPGAOptions getFPGAOptions() {
		long cPtr = Mig7SeriesDataMgr_getFPGAOptions(m_cPtr);
		// Null unless the native pointer is positive.
		if (cPtr > 0) {
			return new MigFPGAOptions(cPtr);
		}
		return null;
	}

	public boolean isVccAuxApplicable() {
		return Mig7SeriesDataMgr_isVccAuxApplicable(m_cPtr);
	}

	public boolean isSLRApplicable() {
		return Mig7SeriesDataMgr_isSLRApplicable(m_cPtr);
	}

	public List<String> getSequenceList() {
		// Out-parameter style: an empty vector is created here, the native call fills it, and only
		// then is it converted.
		StringVector list = new StringVector();
		Mig7SeriesDataMgr_getSequenceList(m_cPtr, list.getCPtr());
		return list.toList();
	}

	public void buildSystemPins() {
		Mig7SeriesDataMgr_buildSystemPinsGuiOnly(m_cPtr);
	}

	public void assignSystemPins() {
		Mig7SeriesDataMgr_assignSystemPins(m_cPtr);
	}

	public String getSystemPinValue(String group, String signalName) {
		return Mig7SeriesDataMgr_getSystemPinValue(m_cPtr, group, signalName);
	}

	public void updateSystemPinValue(String group, String signalName, String bankNum, String padName) {
		Mig7SeriesDataMgr_updateSystemPins(m_cPtr, group, signalName, bankNum, padName);
	}

	public void getFreeBanksAndPins(String group, String signalName, String bankNum, StringVector banks,
			StringVector pins) {
		// Both result vectors come from the caller and are filled natively. They must not be null,
		// because getCPtr is called on each.
		Mig7SeriesDataMgr_getFreeBanksAndPinsWrapper(m_cPtr, group, signalName, bankNum, banks.getCPtr(),
				pins.getCPtr());
	}

	public boolean validateBankSelection(String signalName, int ctrlNum, String bankNum, int byteNum,
			StringVector reasons) {
		// Explanations go into the caller's reasons vector, and the boolean carries the result.
		return Mig7SeriesDataMgr_validateBankSelection(m_cPtr, signalName, ctrlNum, bankNum, byteNum,
				reasons.getCPtr());
	}

	public String validateSystemPins(StringVector reasons) {
		// This also reports through the caller's reasons vector, but returns a string instead of a
		// boolean.
		return Mig7SeriesDataMgr_validateSystemPins(m_cPtr, reasons.getCPtr());
	}

	public void setBankSelectionFlag(boolean bankSelection) {
		Mig7SeriesDataMgr_setIsBankSelection(m_cPtr, bankSelection);
	}

	public boolean isBankSelection() {
		return Mig7SeriesDataMgr_isBankSelection(m_cPtr);
	}

	public void setLicenseAgreement(boolean licenseAgreement) {
		Mig7SeriesDataMgr_setIsLicenseAgreement(m_cPtr, licenseAgreement);
	}

	public List<String> getUncommonBankList() {
		StringVector list = new StringVector(Mig7SeriesDataMgr_getUncommonBankList(m_cPtr));
		return list.toList();
	}

	public List<String> getBankListBySeqNum(String seqNum) {
		StringVector list = new StringVector();
		// The fourth argument is fixed at false here, so callers of this method cannot vary it.
		Mig7SeriesDataMgr_getBankListBySequenceNo(m_cPtr, seqNum, list.getCPtr(), false);
		return list.toList();
	}

	public ArrayList<String> getSignalsList(String group) {
		StringVector list = new StringVector();
		Mig7SeriesDataMgr_getSignalsWrapper(m_cPtr, group, list.getCPtr());
		return list.toList();
	}

	public ArrayList<String> getPinsList(String group, String bankName) {
		StringVector list = new StringVector();
		Mig7SeriesDataMgr_getPinsWrapper(m_cPtr, group, bankName, list.getCPtr());
		return list.toList();
	}

	public MigLoadUcf getVerifyUcfObj() {
		// Unlike getControllerData, the pointer is wrapped without a positivity check, so a
		// wrapper is returned even for zero; the same holds for the pin selection getter below.
		return new MigLoadUcf(Mig7SeriesDataMgr_getVerifyUcfObj(m_cPtr));
	}

	public MigPinSelectionBackEnd getPinSelectionBackEndObject() {
		return new MigPinSelectionBackEnd(Mig7SeriesDataMgr_getPinSelectionBackendObject(m_cPtr));
	}

	public void loadControllerForPinSelection(int ctrlNum) {
		Mig7SeriesDataMgr_loadControllerForPinSelection(m_cPtr, ctrlNum);
	}

	public String getSummaryInfo() {
		return Mig7SeriesDataMgr_createSummaryInfoWrapper(m_cPtr);
	}

	public String getLicenseText() {
		return Mig7SeriesDataMgr_getMicronModelLicense(m_cPtr);
	}

	public String getPcbInfo() {
		return Mig7SeriesDataMgr_getPCBInfo(m_cPtr);
	}

	public String getDesignNotes() {
		return Mig7SeriesDataMgr_getDesignNotes(m_cPtr);
	}

	public void generate() {
		Mig7SeriesDataMgr_generate(m_cPtr);
	}

	public void loadProjFile(String fileName) {
		Mig7SeriesDataMgr_loadProjectFile(m_cPtr, fileName);
	}

	public void copyXml(String srcFile, String destFile) {
		Mig7SeriesDataMgr_copyXmlFile(m_cPtr, srcFile, destFile);
	}
}
