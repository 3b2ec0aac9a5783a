/*
 * Wraps native terminal-placement parameters. Construction turns package-view alignment on and
 * then syncs the illegal-placement flag with the user's ENFORCE_LEGAL_IO_PLACEMENT preference, so
 * each new instance reflects the preference current at that moment.
 */
package ui.data.place;

import ui.data.common.Wrapper;
import ui.frmwork.UserPreferences;

public class TermPlaceParams extends Wrapper
{
    public TermPlaceParams()
    {
        super(termplacei.new_TermPlaceParams(), true);
        setPackageViewAlign(true);
        
        initializeLegalPlacementProperty();
    }
    
    @Override
    public void deleteCObject()
    {
        termplacei.delete_TermPlaceParams(m_cPtr);
    }
    
    public boolean getPackageViewAlign()
    {
        return termplacei.TermPlaceParams_getPackageViewAlign(m_cPtr);
    }
    
    public void setPackageViewAlign(boolean val)
    {
        termplacei.TermPlaceParams_setPackageViewAlign(m_cPtr, val);
    }
    
    private void initializeLegalPlacementProperty()
    {
        UserPreferences pref = UserPreferences.sharedInstance();
        // getPreference() returns true if ENFORCE_LEGAL_IO_PLACEMENT is not specified, so
        // guiAllowsIllegalPlacement is false by default.
        boolean guiAllowsIllegalPlacement = !pref.getPreference("ENFORCE_LEGAL_IO_PLACEMENT", true);
        boolean objAllowsIllegalPlacement = termplacei.TermPlaceParams_getAllowIllegalPlacement(getCPtr());
        // The native setter is called only on a mismatch. With the preference unset the GUI value
        // is false, so an object reporting true is set to false, and one reporting false is left
        // alone.
        if (guiAllowsIllegalPlacement != objAllowsIllegalPlacement)
        {
            termplacei.TermPlaceParams_setAllowIllegalPlacement(getCPtr(), guiAllowsIllegalPlacement);
        }
    }
}
