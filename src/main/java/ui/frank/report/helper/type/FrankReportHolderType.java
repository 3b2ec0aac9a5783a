/*
 * Lists the kinds of report holder, pairing each with a display caption and a resource that the
 * getters return unchanged. LINK_STRATEGY is the only constant whose resource is null, so code
 * that reads the resource must expect null for it.
 */
package ui.frank.report.helper.type;

import ui.frank.frmwork.resource.FrankResource;
import ui.frmwork.resource.HResource;

public enum FrankReportHolderType {
    //                          CAPTION                     RESOURCE
    DEFAULT                     ("Reports",                 FrankResource.FrankReportHolderType_REPORTS),
    /**
     * Captions are display text and need not match constant names; XCLBIN shows as "Binary
     * Container", so matching by text needs getCaption rather than name().
     */
    XCLBIN                      ("Binary Container",        FrankResource.FrankReportHolderType_BINARY_CONTAINER),
    COMPILE_SUMMARY             ("Compile Summary",         FrankResource.FrankReportHolderType_COMPILE_SUMMARY),
    LINK_SUMMARY                ("Link Summary",            FrankResource.FrankReportHolderType_LINK_SUMMARY),
    PACKAGE_SUMMARY             ("Package Summary",         FrankResource.FrankReportHolderType_PACKAGE_SUMMARY),
    RUN_SUMMARY                 ("Run Summary",             FrankResource.FrankReportHolderType_RUN_SUMMARY),
    AIE_RUN_SUMMARY             ("AI Engine Run Summary",   FrankResource.FrankReportHolderType_AI_ENGINE_RUN_SUMMARY),
    AIE_COMPILE_SUMMARY         ("AI Engine Compile Summary",   FrankResource.FrankReportHolderType_AI_ENGINE_COMPILE_SUMMARY),
    FLEXML_SUMMARY              ("FlexML Summary",          FrankResource.FrankReportHolderType_FLEXML_SUMMARY),
    /**
     * The explicit null leaves this constant without a resource; getResource returns null for it.
     */
    LINK_STRATEGY              ("Link Strategy",          (HResource)null),
    ;

    //---------------------------------------------------------------------------------------------

    FrankReportHolderType(String caption, HResource resource) {
        m_caption = caption;
        m_resource = resource;
    }

    //---------------------------------------------------------------------------------------------

    public String getCaption() {
        return m_caption;
    }

    public HResource getResource() {
        return m_resource;
    }

    //---------------------------------------------------------------------------------------------

    private void _tooltips() {
        String tip = "Reports";

        tip = "Binary Container";

        tip = "Compile Summary";

        tip = "Link Summary";

        tip = "Package Summary";

        tip = "Run Summary";

        tip = "AI Engine Run Summary";

        tip = "AI Engine Compile Summary";

        tip = "Package Summary";

        tip = "FlexML Summary";

        tip = "Link Strategy";
    }

    //---------------------------------------------------------------------------------------------

    private String m_caption;
    /**
     * Null only for LINK_STRATEGY; set once in the constructor.
     */
    private HResource m_resource;
}
