/*
 * Declares what a power estimation backend provides to the UI: result selection, instance and
 * total power, power-type metadata, thermal and environment details, confidence entries, supply
 * data and editable settings. Nested interfaces describe power types and settings by id and
 * resource. PowerTypeValidator gives the type id for each power category and rules for grouping
 * and display. PowerSettingData is a small value holder that carries one setting with its kind.
 */
package ui.data.power;

import java.awt.Color;
import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.project.Project;

public interface PowerEstimation {

    /**
     * A power type as charts use it: its numeric id, the color to draw it in, and its display
     * resource.
     */
    interface PowerType {

        int getID();

        Color getColor();

        HResource getResource();
    }

    /**
     * A setting known by numeric id, with its display resource.
     */
    interface PowerSetting {

        int getID();

        HResource getResource();
    }
    
    /**
     * Maps each power category to its type id, so callers ask the backend which id means clock,
     * logic, BRAM and so on. Getters that return arrays give several ids for one category.
     */
    interface PowerTypeValidator {
    	int getClock();
    	int getLogic();
    	int getBRAMs();
    	int getDSPs();
    	int[] getGTs();
        int getGTSummaryType();
    	int getIO();
    	int getSignal();
    	int getSignalData();
    	int getMMCM();
        int getPLL();
        int getClkMgr();
    	int getPS8();
    	int getStatic();
    	int getHardIP();
    	int[] getPS8Quiescents();
        int getQuiescentPl();
        int getQuiescentPs();
        int getHbm();
        int getQuiescentHbm();
        int getQuiescent();
    	int getCoreSummary();
    	int[] getCoreTypes();
    	int[] getSubProcessorTypes();

        /**
         * These predicates take type ids as returned by the getters above.
         */
        boolean 	isSubProcessor(int type);
        boolean 	isProcessor(int type);
        int 		getTotal(); // summary
// TODO: combine getGetCoreTypes() and getSubProcessorTypes() ... loop through them in one pass
    	Color 		getColor(int type); // for sub-charts	
    	boolean 	isValid(int type); // should this be displayed
    	boolean 	isGrouped(int type); // group this power type with others for sub plot
    	int			getGroup(int type); // type to group items type with; -1 for default group
    	boolean 	isGT(int type); // is a GT chart type
        boolean     isGT_PCIE(int type); // PCIE type handled at GT level
        int[] getGT_PCIEs();
    	boolean 	isPCIE_IP(int type); // is a PCIE IP
    	boolean 	canShowInSummary(int type); // true if OK to show type in a summary table, report, or chart
    	boolean 	isHardIP(int type); // needs to be broken out into multiple cells
    	int[]		getHard_IPs(); // modified HardIP list
    }

    /**
     * No setters exist, so values are fixed at construction. Each constructor fills only its own
     * fields and the rest keep Java defaults. For example, the (name, value, type) form leaves
     * getPowerSetting at 0 and getStringValue null.
     */
    class PowerSettingData {

        /**
         * Chooses which is* predicate below returns true. ACTIVITY_RATE has no predicate, so every
         * is* check is false for it.
         */
        public enum SettingType {
            ACTIVITY_RATE, 
            ENV_SETTING, 
            VOLTAGE, 
            DESIGN_POWER_BUDGET, 
            DEFAULT_ACTIVITY_RATE, 
            TOGGLE_RATE, 
            SWITCHING_ACTIVITY,
            SWITCHING_ACTIVITY_RESETS
        }
        ;
        private int m_powerSetting;
        private float m_floatValue;
        private float m_floatValue2;    // for range java floats
        private String m_strValue;
        private SettingType m_type;
        private String m_name;

        /**
         * Keyed by setting id with one float value; the string and name stay null.
         */
        public PowerSettingData(int powerSetting, float v, SettingType type) {
            m_powerSetting = powerSetting;
            m_floatValue = v;
            m_type = type;
        }

        /**
         * Keyed by setting id with a string value; both floats stay 0.
         */
        public PowerSettingData(int powerSetting, String v, SettingType type) {
            m_powerSetting = powerSetting;
            m_strValue = v;
            m_type = type;
        }

        /**
         * Keyed by name instead of id, so getPowerSetting returns 0.
         */
        public PowerSettingData(String name, float value, SettingType type) {
            m_name = name;
            m_floatValue = value;
            m_type = type;
        }

        /**
         * Holds a range: value1 through getFloatValue and value2 through getFloatValue2.
         */
        public PowerSettingData(String name, float value1, float value2, SettingType type) {
            m_name      = name;
            m_floatValue  = value1;
            m_floatValue2 = value2;
            m_type        = type;
        }

        public int getPowerSetting() {
            return (m_powerSetting);
        }

        public float getFloatValue() {
            return (m_floatValue);
        }

        public float getFloatValue2() {
            return (m_floatValue2);
        }

        public String getStringValue() {
            return (m_strValue);
        }

        public String getStringName() {
            return (m_name);
        }

        /**
         * Each predicate compares m_type with one kind, so at most one is true for a given object.
         */
        public boolean isEnvSetting() {
            return (m_type == SettingType.ENV_SETTING);
        }

        public boolean isVoltageSetting() {
            return (m_type == SettingType.VOLTAGE);
        }

        public boolean isDefaultActivitySetting() {
            return (m_type == SettingType.DEFAULT_ACTIVITY_RATE);
        }

        public boolean isToggleRateSetting() {
            return (m_type == SettingType.TOGGLE_RATE);
        }

        public boolean isSwitchingActivitySetting() {
            return (m_type == SettingType.SWITCHING_ACTIVITY);
        }

        public boolean isSwitchingActivityForResetsSetting() {
            return (m_type == SettingType.SWITCHING_ACTIVITY_RESETS);
        }

        public boolean isDesignPowerBudgetSetting() {
            return (m_type == SettingType.DESIGN_POWER_BUDGET);
        }
    }

    // Core
    public void setResult(String result);

    public String getResult();

    public void deleteResult();

    public boolean hasPowerResult(String result);

    public ArrayList<String> getInstHierNameList();

    /**
     * Two ways to ask for an instance's power of one type: by hierarchical name here, or by
     * Instance below.
     */
    public float getInstancePower(String name, int powerType);

    public float getInstancePower(Instance inst, int powerType);

    public boolean isMaxCurrentExceeded();

    public boolean isResultFromDiffDesign();

    public String getNetlistTopViewName();

    public float getNetlistPower(int powerType);
    public float getTotalPower(DeviceInfo device);
    public void calculateHierarchyPower();
    public String getDescription(Design design, DeviceInfo device);
    public boolean isSupportedFamily(DeviceInfo device);
    public float getOffChipPower(DeviceInfo device);

    // Power Types
    public HResource getPowerTypeResource(int powerTypeID);

    public String getPowerTypeName(int powerTypeID);

    public String getPowerTypeNotes(int powerTypeID);

    public PowerType getPowerTypeByName(String powerTypeName);

    /**
     * Number of power types the backend defines.
     */
    public int getPowerTypeCount();
    
    public PowerTypeValidator getPowerTypeValidator();

    //Power Details
    public int getAirflow(boolean user);

    public float getAmbientTemp(boolean user);

    public float getJunctionTemp(boolean user);

    public boolean isUserJunctionTemp(boolean user);

    public boolean isUserThetaJA(boolean user);

    public float getThetaSA(boolean user);

    public String getHeatSink(boolean user);

    public String getBoardType(boolean user);

    public String getBoardLayers(boolean user);

    public float getThermalMargin();

    public float getThermalMarginInWatts();

    public float getThermalMarginMax();

    public float getThetaJA(boolean user);

    public String getDeviceGrade(boolean user);

    public String getProcessType(boolean user);

    public String getCharacterizationStatus();

    public String getCharacterizationVersion();

    public String getCharacterizationDate();

    public boolean isVoltageIdSupportedForPart();

    public boolean isVoltageIdSupported();

    public boolean isVoltageIdUsed();

    public String getPowerUnit(boolean user);

    public String getVoltageUnit(boolean user);

    public String getCurrentUnit(boolean user);

    public boolean reportPowerInWatts();

    public boolean reportVoltageInVolts();

    public boolean reportCurrentInAmps();

    // Confidence
    public int getPowerConfidenceCount();

    public int getPowerConfidenceOverAll();

    public String getPowerConfidenceName(int i);

    public String getPowerConfidenceLevel(int i);

    public String getPowerConfidenceDetail(int i);

    // Power Supplies
    public int getNumSupplies();

    public String getSupplyName(int supply);

    /**
     * The absolute flag is passed through to the implementation.
     */
    public float getSupplyVoltage(int supply, boolean absolute);

    public boolean isPowerUpCurrent(int supply);

    public float getSupplyDynamicCurrent(int supply);

    public float getSupplyStaticCurrent(int supply);

    public float getSupplyCurrentBudget(int supply);

    public float getSupplyVoltageMin(int supply);

    public float getSupplyVoltageMax(int supply);

    /**
     * The presetVoltage flag is passed through to the implementation.
     */
    public int getSupplyVoltageSrc(int supply, boolean presetVoltage);

    /**
     * Supply voltages are set by supply name, with the project and floorplan passed along as
     * context.
     */
    public void setSupplyVoltageValue(Project prj, Floorplan floorplan, String supplyName, float value);

    public void setIncludeInfoSupplies(boolean infoSupply);

    public String getSupplyTableInfoFootnote();

    //Power settings
    // Common Settings Interface

    public String getPowerSettingUnits(int powerSetting);

    public String getPowerSettingName(int powerSetting);

    public String getPowerSettingType(int powerSetting);

    public float getPowerSettingMin(int powerSetting);

    public float getPowerSettingMax(int powerSetting);

    public float getPowerSettingDefault(int powerSetting);

    public HResource getPowerSettingResource(int powerSetting);

    public int getPowerSettingSrc(int powerSetting);

    public ArrayList<PowerSetting> getPowerSettingsList();

    /**
     * Settings set by numeric id take a float; setEnvSettingValue below takes a string instead.
     */
    public void setPowerSettingValue(Project prj, Floorplan floorplan, int powerSetting, float value);

    // Device Environment Settings

    public String getEnvSettingName(int deviceSetting);

    public boolean isEnvSettingRangeType(int deviceSetting);

    public boolean isEnvSettingListType(int deviceSetting);

    public float getEnvSettingRangeMin(int deviceSetting);

    public float getEnvSettingRangeMax(int deviceSetting);

    /**
     * Fills the StringVector the caller supplies instead of returning a list, so the caller must
     * create it first; getEnvSettingList works the same way.
     */
    public void getAirflowList(StringVector v, int deviceType);

    public void getEnvSettingList(StringVector v, int deviceSetting);

    public String getEnvSettingUnits(int deviceType);

    public float getEnvSettingRangeValue(int deviceSetting, boolean userInput);

    public String getEnvSettingListValue(int deviceSetting, boolean userInput);
    
    public String getEnvSettingValue(int deviceSetting, boolean userInput);

    public int getEnvSettingSrc(int deviceSetting, boolean userInput);

    public HResource getEnvSettingResource(int deviceSetting);

    /**
     * Both list getters give PowerSetting entries, each with its id and resource.
     */
    public ArrayList<PowerSetting> getDeviceEnvSettingList();

    public ArrayList<PowerSetting> getEnvSettingList();

    public void setEnvSettingValue(Project prj, Floorplan floorplan, int powerSetting, String value);

    public void setDefaultSwitchingActivity(Project prj, Floorplan floorplan, int powerSetting, float value);
    
    /**
     * Returns a VectorTypeCmdsTuple built by the implementation.
     */
    public VectorTypeCmdsTuple getTypeCmdTuples();
}
