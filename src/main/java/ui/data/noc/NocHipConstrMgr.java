/*
 * Wraps a native constraint manager and maps between logical NoC traffic instances, netlist
 * instances, physical NoC components and device sites. Most queries branch on
 * ParamMgr.isEnableNocProjectLevel: when it is set, the call goes through the project-level view
 * manager with the tab's project-level flag, otherwise it goes to the constraint manager directly.
 * A zero native pointer becomes null. The getFixed methods combine these lookups with the
 * floorplan's placement constraints, so they return only objects that are fixed to a site.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.common.ParamMgr;
import ui.data.common.ThinWrapper;
import ui.data.constr.hipconstr_i;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.project.projecti;
import ui.views.ProjectTab;

// base class is wrapper class for a c++ class
public class NocHipConstrMgr extends ThinWrapper
{
       // ---------------------------------------------------------------------------------------------------
    // constructors/destructors

    public NocHipConstrMgr(long CPtr)
    {
        super(CPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    /*
     * Returns the NOC device of the HIPConstrMgr, or null if there is none.
     */
    public NocDevice getNocDevice()
    {
        long cPtr = hipconstr_i.HIPConstrMgr_getDevicePtr(m_cPtr);
        if (cPtr != 0)
        {
            return new NocDevice(cPtr);
        }
        return null;
    } // end of getNocDevice

    public NocTrafficSpec getTrafficSpec()
    {
        long cPtr = hipconstr_i.HIPConstrMgr_getTrafficSpec(m_cPtr);
        if (cPtr != 0)
        {
            return new NocTrafficSpec(cPtr);
        }
        return null;
    } // end of getTrafficSpec

    public ArrayList<NocTrafficInst> getAllTrafficInsts(ProjectTab projectTab)
    {
        // The empty vector is created first and its native pointer is passed as an output argument
        // for the native call to fill. The Java list is built from that vector afterwards.
        NocTrafficInstVector vec = new NocTrafficInstVector();
        if (ParamMgr.isEnableNocProjectLevel())
        {
            projecti.HAPRNoCViewMgr_getLogicalInstances(m_cPtr, projectTab.isProjectLevel(), vec.getCPtr());
        } else
        {
            hipconstr_i.HIPConstrMgr_getLogicalInstances(m_cPtr, vec.getCPtr());
        }

        return vec.getTrafficInsts();
    } // end of getAllTrafficInsts

    public Instance getInstance(ProjectTab projectTab, NocTrafficInst inst)
    {
        // Starting from zero means that a branch returning no mapping ends in null below.
        long cPtr = 0;
        if (ParamMgr.isEnableNocProjectLevel())
        {
            cPtr = projecti.HAPRNoCViewMgr_getLHInstanceForTrafficInst(m_cPtr, projectTab.isProjectLevel(), inst.getCPtr());
        } else
        {
            cPtr = hipconstr_i.HIPConstrMgr_getLHInstanceForTrafficInst(m_cPtr, inst.getCPtr());
        }

        if (cPtr != 0)
        {
            return new Instance(cPtr);
        }
        return null;
    } // end of getInstance

    public NocTrafficInst getTrafficInst(ProjectTab projectTab, Instance inst)
    {
        long cPtr = 0;
        if (ParamMgr.isEnableNocProjectLevel())
        {
            cPtr = projecti.HAPRNoCViewMgr_getTrafficLogicalInstForLHInstance(m_cPtr, projectTab.isProjectLevel(), inst.getCPtr());
        } else
        {
            cPtr = hipconstr_i.HIPConstrMgr_getTrafficLogicalInstForLHInstance(m_cPtr, inst.getCPtr());
        }

        if (cPtr != 0)
        {
            return new NocTrafficInst(cPtr);
        }
        return null;
    } // end of getTrafficInst

    public NocConfig getNocConfig()
    {
        long cPtr = hipconstr_i.HIPConstrMgr_getConfigPtr(m_cPtr);
        if (cPtr != 0)
        {
            return new NocConfig(cPtr);
        }
        return null;
    } // end of getNocConfig

    public MathEngineSolution getMEFloorplanSolution()
    {
        long cPtr = hipconstr_i.HIPConstrMgr_getSolApi(m_cPtr);
        if (cPtr != 0)
        {
            return new MathEngineSolution(cPtr);
        }
        return null;
    } // end of getMEFloorplanSolution

    public Site getSite(ProjectTab projectTab, NocComponent comp)
    {
        long cPtr = 0;
        if (ParamMgr.isEnableNocProjectLevel())
        {
            cPtr = projecti.HAPRNoCViewMgr_getSiteForPhysicalComponent(m_cPtr, projectTab.isProjectLevel(), comp.getCPtr());
        } else
        {

            cPtr = hipconstr_i.HIPConstrMgr_getSiteForPhysicalComponent(m_cPtr, comp.getCPtr());
        }

        if (cPtr != 0)
        {
            return new Site(cPtr);
        }
        return null;
    } // end of getSite

    public NocComponent getNocComponent(ProjectTab projectTab, Site site)
    {
        return getNocComponent(projectTab, site, null);
    }

    public NocComponent getNocComponent(ProjectTab projectTab, Site site, String bel)
    {
        long cPtr = 0;
        if (ParamMgr.isEnableNocProjectLevel())
        {
            // A non-empty bel name narrows the lookup to that bel within the site. Null or empty
            // falls back to a site-only lookup, which is the path the two-argument overload always
            // takes.
            if (bel != null && bel.length() > 0)
            {
                cPtr = projecti.HAPRNoCViewMgr_getPhysicalComponentForSiteAndBel(m_cPtr, projectTab.isProjectLevel(), site.getCPtr(), bel);
            } else
            {
                cPtr = projecti.HAPRNoCViewMgr_getPhysicalComponentForSite(m_cPtr, projectTab.isProjectLevel(), site.getCPtr());
            }
        } else
        {
            if (bel != null && bel.length() > 0)
            {
                cPtr = hipconstr_i.HIPConstrMgr_getPhysicalComponentForSiteAndBel(m_cPtr, site.getCPtr(), bel);
            } else
            {
                cPtr = hipconstr_i.HIPConstrMgr_getPhysicalComponentForSite(m_cPtr, site.getCPtr());
            }
        }

        if (cPtr != 0)
        {
            return new NocComponent(cPtr);
        }
        return null;
    } // end of getNocComponent


    /**
     * The float comes straight from whichever native manager the project-level switch selects,
     * with no null or zero handling.
     */
    public float getEstimatedPower(ProjectTab projectTab) {
        if (ParamMgr.isEnableNocProjectLevel())
        {
            return projecti.HAPRNoCViewMgr_getComputedNocPower(m_cPtr, projectTab.isProjectLevel());
        }
        else
        {
            return hipconstr_i.HIPConstrMgr_getComputedNocPower(m_cPtr);
        }
    }

    /**
     * Returns true when the solution is stale. In project-level mode that is the negation of the
     * view manager's validated state for this tab's level; otherwise it is the native dirty flag.
     */
    public boolean checkForStaleNocSolution(ProjectTab projectTab)
    {
        if (ParamMgr.isEnableNocProjectLevel())
        {
            return !projectTab.getProject().getNocViewMgr().isDesignValidated(projectTab.isProjectLevel());
        } else
        {
            return hipconstr_i.HIPConstrMgr_checkNOCSolutionDirty(m_cPtr);
        }
    } // end of checkForStaleNocSolution

    /**
     * Chains traffic instance, netlist instance, placement location, then the component at that
     * site and bel. Returns null unless the instance exists and its location is site-fixed with a
     * non-null site.
     */
    public NocComponent getFixedNocComponent(ProjectTab projectTab, Floorplan fp, NocTrafficInst nocInst)
    {
        Instance inst = getInstance(projectTab, nocInst);
        if (inst != null)
        {
            PlaceLoc loc = fp.getConstraintsHandler().getPlaceLoc(inst);
            if (loc != null && loc.isSiteFixed() && loc.getSite() != null)
            {
                return getNocComponent(projectTab, loc.getSite(), loc.getBelName());
            }
        }
        return null;
    } // end of getFixedNocComponent

    /**
     * Same chain as the overload above, but it starts from a netlist instance; a null instance
     * gives null.
     */
    public NocComponent getFixedNocComponent(ProjectTab projectTab, Floorplan fp, Instance inst)
    {
        if (inst != null)
        {
            PlaceLoc loc = fp.getConstraintsHandler().getPlaceLoc(inst);
            if (loc != null && loc.isSiteFixed() && loc.getSite() != null)
            {
                return getNocComponent(projectTab, loc.getSite(), loc.getBelName());
            }
        }
        return null;
    } // end of getFixedNocComponent

    /**
     * Unlike getFixedNocComponent, there is no check for a null site here. A site-fixed location
     * is returned through getSite as it is.
     */
    public Site getFixedSite(ProjectTab projectTab, Floorplan fp, NocTrafficInst nocInst)
    {
        Instance inst = getInstance(projectTab, nocInst);
        if (inst != null)
        {
            PlaceLoc loc = fp.getConstraintsHandler().getPlaceLoc(inst);
            if (loc != null && loc.isSiteFixed())
            {
                return loc.getSite();
            }
        }
        return null;
    } // end of getFixedSite

    /**
     * Works in the reverse direction: component to site, then the instance placed at a PlaceLoc
     * built from that site alone. An instance that is placed but not fixed is dropped, so the
     * method returns only fixed placements. The false flag is passed to isFixed unchanged.
     */
    public Instance getFixedInstance(ProjectTab projectTab, Floorplan fp, NocComponent comp)
    {
        Instance inst = null;
        Site site = getSite(projectTab, comp);
        if (site != null)
        {
            inst = fp.getConstraintsHandler().getPlaceApi().getInstance(new PlaceLoc(site));
        }
        if (inst != null && !fp.getConstraintsHandler().isFixed(inst, false))
        {
            inst = null;
        }
        return inst;
    } // end of getFixedInstance

    /**
     * Maps a component to its fixed netlist instance and then to the matching traffic instance.
     * Returns null when nothing fixed sits on the component's site.
     */
    public NocTrafficInst getFixedTrafficInst(ProjectTab projectTab, Floorplan fp, NocComponent comp)
    {
        Instance inst = getFixedInstance(projectTab, fp, comp);
        if (inst != null)
        {
            return getTrafficInst(projectTab, inst);
        }
        return null;
    }

} // end of class
