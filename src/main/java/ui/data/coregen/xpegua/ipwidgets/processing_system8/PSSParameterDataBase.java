/*
 * Caches the GUI parameter definitions parsed from guidata.xml in one lazily built instance that
 * holds a static parameter map. Pages look up parameters by upper-cased id and, when the IP view
 * also has that parameter, get components bound to it.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.PAEnvUtils;

public class PSSParameterDataBase {

    private static PSSParameterDataBase m_paramData = null;
    private static HashMap<String, PSSGUIParam> m_paramMap;
    private HACGCJModel m_model;

    private PSSParameterDataBase(HACGCJModel model){
        m_model = model;
        populateParamMap();
    }

    /**
     * Lazy creation: only the first call's model is kept, and later calls return the same instance
     * until clearDataBase or deleteObject resets it.
     */
    public static PSSParameterDataBase getParamData(HACGCJModel model){
        if(m_paramData == null){
            return m_paramData = new PSSParameterDataBase(model);
        }
        return m_paramData;
    }

    /**
     * Drops only the instance; the static map stays until the next instance reparses the file.
     * deleteObject empties the map too.
     */
    public static void clearDataBase(){
        m_paramData = null;
    }

    public HashMap<String, PSSGUIParam> getParamMap(){
        return  m_paramMap;
    }

    protected void populateParamMap(){
        String xmlFilePath = PAEnvUtils.sharedInstance().getRDIDataDir("PS") + "/PS/8series/data/zynqconfig/guidata/guidata.xml";
        PSSXMLGUIDataParser guiDataParser = new PSSXMLGUIDataParser(xmlFilePath);
        guiDataParser.run();
        m_paramMap = guiDataParser.paramMap();
    }

    public static void deleteObject(){
        if(m_paramMap !=null)
            m_paramMap.clear();
        m_paramData = null;
    }

    /**
     * Expects param to name an existing entry, since the lookup result is used without a null
     * check.
     */
    String getParamAttribute(String param, String Attr){
        PSSGUIParam m_param = getParameter(param);
        return m_param.getAttributeValue(Attr);
    }

    protected PSSGUIParam getParameter(String paramId) {
            if (null == paramId) {
                return null;
            }
            // Ids are upper-cased before lookup, so "ddr_x" and "DDR_X" find the same entry.
            paramId = paramId.toUpperCase();
            PSSGUIParam param = m_paramMap.get(paramId);

            HACGCGuiParam _uiparam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramId, false));
            // Components are created only when both the parsed entry and the IP view's parameter
            // exist; otherwise the entry is returned unbound, or null if it is absent.
            if (param != null && _uiparam  != null) {
            	param.createComponents(m_model,_uiparam);
            }
            return param;
    }
}
