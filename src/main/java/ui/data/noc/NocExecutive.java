/*
 * Owns a native executive object that finds the NoC device graphics file and exposes it as a
 * processed byte stream; the constructor creates that object and deleteCObject releases it. The
 * static side loads the NoC layer definitions into a shared array and applies a dark or light
 * theme from the user preferences. It can later sync those definitions into a given Xgd.
 * syncLayerDefsFromUserPreferences walks the shared array directly, so initLayerDef must have
 * filled it first.
 */
package ui.data.noc;

import java.io.ByteArrayInputStream;
import java.io.File;

import ui.data.common.Wrapper;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.device.model.DeviceInfo;
import ui.data.nocutils.nocutilsi;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.VivadoUserPreferences;
import ui.utils.HSystem;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

public class NocExecutive extends Wrapper
{
    // ---------------------------------------------------------------------------------------------------
    // data members

    // static to avoid load multiple times
    private static XgdLayerDef[] ms_nocLayerDef; /* layer defs to render xgd file */

    public NocExecutive()
    {
        super(nocutilsi.new_NOCExecutive());
    }

    public void setXgdDeviceFile(DeviceInfo part, String val)
    {
        nocutilsi.NOCExecutive_setNocXgdFileLocation(m_cPtr, part.getCPtr(), val);
    }

    @Override
    public void deleteCObject()
    {
        nocutilsi.delete_NOCExecutive(m_cPtr);
    }

    public ByteArrayInputStream getGraphicsFromXgdFile()
    {
        // The native size is narrowed to int. A size of zero means there is no graphics data, and
        // null is returned before any buffer is allocated.
        int size = (int) nocutilsi.NOCExecutive_getGraphicsFileSize(m_cPtr);
        if (size == 0) {return null;}
        // The buffer is one byte longer than the count passed to the native copy, so that trailing
        // byte keeps Java's default zero. The whole buffer, including that byte, goes to
        // processXgd.
        byte[] retBuf = new byte[size + 1];
        nocutilsi.NOCExecutive_getGraphicsFileByteArray(m_cPtr, retBuf, size);
        return HProtobufUtils.processXgd(retBuf);
    }

    // ---------------------------------------------------------------------------------------------------
    // layer def related

    public static XgdLayerDef[] initLayerDef()
    {
        // Once loaded, the cached array is returned on every later call. If the loader yields
        // null, nothing is cached and the next call tries again.
        if (ms_nocLayerDef != null) { return ms_nocLayerDef; }
        // In these two modes nothing is loaded, null is returned, and the cache stays empty.
        if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankMode()) { return null; }

        // The loading flag stays set while the file is read and the theme is initialised. It is
        // cleared just before the tool settings are reset.
        VivadoUserPreferences.setNocLayerLoading(true);

        File nocLayerDefsFile = new File(nocutilsi.NOCExecutive_getLayerDefFileLocation());
        ms_nocLayerDef = XgdLoadUtils.loadXgdLayerDefsFile(nocLayerDefsFile, true);

        if (UserPreferences.sharedInstance().isNocBackgroundDark())
        {
            UserPreferences.sharedInstance().initNocXgdDefaultTheme();
        } else
        {
            UserPreferences.sharedInstance().initNocXgdLightTheme();
        } // end of if else

        VivadoUserPreferences.setNocLayerLoading(false);
        VivadoSettingsCmdHandler.resetToolSettings();

        return ms_nocLayerDef;
    } // end of initLayerDef

    // syncs the layer defs used by the given Xgd from the user preferences
    public static void syncLayerDefsFromUserPreferences(Xgd xgd)
    {
        for (XgdLayerDef def : ms_nocLayerDef)
        {
            // Null, invalid and internal definitions are skipped. So are definitions whose id is
            // not in the Xgd's set of used layer ids.
            if (def == null || !def.isValid() || def.isInternal()) { continue; }
            if (!xgd.m_usedLayerDefs.contains(def.getId())) continue;
            def.syncFromUserPreferences(xgd);
        } // layerDef
    } // end of syncLayerDefsFromUserPreferences

} // end of class
