/*
 * Wraps the native engine manager. It hands out per-design engines, the rule manager, the tab
 * manager and an iterator over diagrams, and it answers validation questions for a design. Each
 * per-design query passes the design's native pointer. getCurrentDesign maps the native result
 * back to a design in the given Project.
 */
package ui.data.systembuilder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.rsb.rsbenginei;
import ui.project.Design;
import ui.project.Project;

public class RSBEngineMgr extends ThinWrapper
{
    public RSBEngineMgr(long cPtr)
    {
        super(cPtr);
    }

    public RSBEngine getEngine(RSBSystem sys)
    {
        return new RSBEngine(rsbenginei.RSBEngineMgr_getEngine(m_cPtr, sys.getCPtr()));
    }

    public Collection<RSBSystem> getDiagrams(Project p)
    {
        Set<RSBSystem> rsbSystems = new HashSet<RSBSystem>();
        RSBSystemIter iter = createDiagramIter();
        // createDiagramIter builds its iterator directly, so no null check is needed. The HashSet
        // drops systems that compare equal and does not keep the native order.
        while (iter.hasNext())
        {
            rsbSystems.add(iter.next(p));
        }
        return rsbSystems;
    }

    public RSBSystemIter createDiagramIter()
    {
        // The iterator is built with a null owner.
        return new RSBSystemIter(rsbenginei.RSBEngineMgr_createDiagramItr(m_cPtr), null);
    }

    public RSBRuleMgr getRuleMgr()
    {
        return new RSBRuleMgr(rsbenginei.RSBEngineMgr_getRuleMgr(m_cPtr));
    }

    public boolean isDesignValidated(RSBSystem sys)
    {
        // This query and the two after it each pass a fixed true as their last native argument.
        return rsbenginei.RSBEngineMgr_isDesignValidated(m_cPtr, sys.getCPtr(), true);
    }

    public boolean hasModifiedBlockContainers(RSBSystem sys)
    {
        return rsbenginei.RSBEngineMgr_hasModifiedBlockContainers(m_cPtr, sys.getCPtr(), true);
    }

    public boolean isIsolationSpecValidated(RSBSystem sys)
    {
        return rsbenginei.RSBEngineMgr_isIsolationSpecValidated(m_cPtr, sys.getCPtr(), true);
    }

    public boolean isDisabledForFlowNavigator(SrcFile file)
    {
        return rsbenginei.RSBEngineMgr_isDisabledForFlowNavigator(file.getCPtr());
    }

    public String getSaveBlockDesignAsLocation(RSBSystem sys, String newBDName, String chosenDir,
                                              FileSet existingFileSet, String newFileSet)
    {
        return rsbenginei.RSBEngineMgr_getDirForSaveDesignAs(m_cPtr, sys.getCPtr(), newBDName,
            chosenDir, existingFileSet.getCPtr(), newFileSet);
    }

    public RSBSystem getCurrentDesign(Project p)
    {
        // The native result is looked up in the project with findSystemDesign; when no design
        // matches, null is returned.
        Design d = p.findSystemDesign(rsbenginei.RSBEngineMgr_getCurrentDesign(m_cPtr));
        return d != null ? d.getSystem() : null;
    }

    public RSBBITabMgr getBITabMgr()
    {
        long cPtr = rsbenginei.RSBEngineMgr_getBITabMgr(m_cPtr);
        if (cPtr != 0)
            return new RSBBITabMgr(cPtr);
        return null;
    }
}
