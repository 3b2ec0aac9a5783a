/*
 * Maps a netlist instance terminal to a device site pin through a native mapper built from a
 * floorplan. updateSite passes one site to the mapper, and cleanup frees the native object.
 */
package ui.data.place;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.collection.SitePinVector;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.netlist.InstTerm;
import ui.data.physdb.physdbi;
import ui.data.xgd.utils.XgdUtils;

public class PinMapper extends Wrapper
{
    public PinMapper(Floorplan floorplan)
    {
        super(physdbi.new_PinMapper(floorplan.getCPtr()), true);
    }

    /**
     * Empty, so the native mapper is released only through cleanup().
     */
    @Override
    public void deleteCObject()
    {
    }

    public SitePin getSitePin(InstTerm instTerm)
    {
        long ms = XgdUtils.now();
        SitePinVector spv = new SitePinVector();
        physdbi.PinMapper_getSitePinFromInstTerm(m_cPtr, spv.getCPtr(), instTerm.getCPtr());
        // Only the first site pin is returned. An empty result gives null and skips the debug
        // timing call.
        if (spv.size() > 0)
        {
            XgdUtils.debug("PinMapper.getSitePin " + instTerm, ms, 0.05f);
            return spv.createIter().next();
        }
        return null;
    }
    
    public void updateSite(Site site)
    {
        physdbi.PinMapper_updateSite(m_cPtr, site.getCPtr());
    }
    
    public void cleanup()
    {
        if (m_cPtr != 0)
        {
            physdbi.delete_PinMapper(m_cPtr);
            m_cPtr = 0;
        }
    }
}
