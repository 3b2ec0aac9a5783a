package ui.dlg.core.cipship;

import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;

/**
 * <p>Title: SubcoreInfo</p>
 *
 * <p>Description: This is a data class which contains information about the Subcore.</p>
 *
 */
public class SubcoreInfo {
    /**
     * Name of the subcore.
     */
    private String m_name;
    /**
     * Display name of the subcore.
     */
    private String m_displayName;
    /**
     * VLNV of the subcore IP.
     */
    private String m_vlnv;
    /**
     * Hierarchical parameter.
     */
    private String m_internalParam;
    /**
     * The IP instance Model.
     */
    private IPInst m_tempIPInst;
    /**
     * The IP customizer model.
     */
    private SubcoreCustomizerModel m_subcoreCustomizerModel;
    /**
     * Flag for identifying the customization has been cancelled or not for this subcore IP.
     */
    private boolean m_isCustomizationCancelled;
    /**
     * Flag denotes whether the subcore is part if PS GUI.
     */
    private boolean m_isPartOfPSGui;

    /**
     * Constructor.
     *
     * @param name Name of the subcore.
     * @param vlnv VLNV of the subcore IP.
     * @param internalParam Hierarchical parameter.
     */
    public SubcoreInfo(String name, String vlnv, String internalParam) {
        m_name = name;
        m_vlnv = vlnv;
        m_internalParam = internalParam;
    }

    /**
     * This function returns the name of the subcore.
     *
     * @return Name of the subcore.
     */
    public String getName() {
        return m_name;
    }

    /**
     * This function sets the name of the subcore.
     *
     * @param name Name of the subcore.
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * This function returns the VLNV of the subcore IP.
     *
     * @return VLNV of the subcore IP.
     */
    public String getVlnv() {
        return m_vlnv;
    }

    /**
     * This function sets the VLNV of the subcore IP.
     *
     * @param vlnv VLNV of the subcore IP.
     */
    public void setVlnv(String vlnv) {
        m_vlnv = vlnv;
    }

    /**
     * This function returns the hierarchical parameter.
     *
     * @return Hierarchical parameter.
     */
    public String getInternalParam() {
        return m_internalParam;
    }

    /**
     * This function sets the hierarchical parameter.
     *
     * @param internalParam Hierarchical parameter.
     */
    public void setInternalParam(String internalParam) {
        m_internalParam = internalParam;
    }

    /**
     * This function returns the display name of the subcore.
     *
     * @return Display name of the subcore.
     */
    public String getDisplayName() {
        // PS_PMC_CONFIG has its own display text; every other name drops each "_CONFIG", so
        // "XYZ_CONFIG" shows as "XYZ". The name must not be null.
        if (m_name.equals("PS_PMC_CONFIG")) {
            return "PS PMC";
        }
        return m_name.replace("_CONFIG", "");
    }

    /**
     * this function returns the IP instance Model of the subcore.
     *
     * @return The IP instance Model of the subcore.
     */
    public IPInst getTempIPInst() {
        return m_tempIPInst;
    }

    /**
     * this function sets the IP instance Model of the subcore.
     *
     * @param tempIPInst The IP instance Model of the subcore.
     */
    public void setTempIPInst(IPInst tempIPInst) {
        // Also used to record failure: the helper stores null when creation fails and after the
        // instance is deleted.
        m_tempIPInst = tempIPInst;
    }

    /**
     * This function returns the The IP customizer model of the subcore.
     *
     * @return the The IP customizer model of the subcore.
     */
    public SubcoreCustomizerModel getSubcoreCustomizerModel() {
        return m_subcoreCustomizerModel;
    }

    /**
     * This function sets the The IP customizer model of the subcore.
     *
     * @param subcoreCustomizerModel  The IP customizer model of the subcore.
     */
    public void setSubcoreCustomizerModel(SubcoreCustomizerModel subcoreCustomizerModel) {
        // The model refers to the native objects of the temporary instance set above, so it should
        // be replaced whenever that instance changes.
        m_subcoreCustomizerModel = subcoreCustomizerModel;
    }

    /**
     * This function returns whether the IP customization is cancelled or not.
     *
     * @return Whether the IP customization is cancelled or not.
     */
    public boolean isCustomizationCancelled() {
        return m_isCustomizationCancelled;
    }

    /**
     * This function sets the IP customization is cancelled or not.
     *
     * @param isCustomizationCancelled Whether the IP customization is cancelled or not.
     */
    public void setCustomizationCancelled(boolean isCustomizationCancelled) {
        // Set from the progress dialog's cancel callback and reset to false by the helper once the
        // temporary instance has been cleared.
        m_isCustomizationCancelled = isCustomizationCancelled;
    }

    /**
     * This function returns whether the subcore is part of PS GUI or not.
     *
     * @return Whether the subcore is part of PS GUI or not.
     */
    public boolean isPartOfPSGui() {
        return m_isPartOfPSGui;
    }

    /**
     * This function sets the subcore is part of PS GUI or not.
     *
     * @param isPartOfPSGui Whether the subcore is part of PS GUI or not.
     */
    public void setIsPartOfPSGui(boolean isPartOfPSGui) {
        m_isPartOfPSGui = isPartOfPSGui;
    }
}
