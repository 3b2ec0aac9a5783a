/*
 * Keeps one static, process-wide registry of generic dialogs keyed by uid, which callers add to,
 * remove from and query. Putting a uid that is already present replaces the earlier dialog, and a
 * lookup on an unknown uid yields null.
 */
package ui.generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.generic.dlg.HGenericDialog;
import ui.utils.collection.HCollectionUtils;

public class HGenericDialogMgr
{
    
	//~ Static Fields =================================================================================================
	
	private static HashMap<String, HGenericDialog> ms_dialogsHM = new HashMap<>();


	//~ Methods ===================================================================================================
	
	public static void addGenericDialog(String uid, HGenericDialog dlg)
	{
		ms_dialogsHM.put(uid, dlg);
	}
	
	
	public static void removeGenericDialog(String uid)
	{
		ms_dialogsHM.remove(uid);
	}
	
	
	public static HGenericDialog getGenericDialog(String uid)
	{
		if (!isAlreadyExistsGenericDialog(uid))
			return null;
		
		return ms_dialogsHM.get(uid);
	}
	
	
	public static List<HGenericDialog> getAllGenericDialogs()
	{
		// Returns a copy, so callers can change the list without touching the registry; HashMap
		// keeps no insertion order, so the list order is arbitrary.
		return new ArrayList<>(ms_dialogsHM.values());
	}
	
	
	// Returns the first visible and focused dialog, or the first dialog if none of them is
	public static HGenericDialog getActiveDialog()
	{
		List<HGenericDialog> dialogs = getAllGenericDialogs();
		HGenericDialog dialog = null;
		
		if (!HCollectionUtils.isValid(dialogs))
			return null;
		
		dialog = dialogs.get(0);
		
		// With only one dialog registered, that dialog is returned without checking whether it is
		// showing or focused.
		if (dialogs.size() > 1)
			for (HGenericDialog dlg : dialogs)
				if (dlg.isShowing() && dlg.hasFocus())
				{
					dialog = dlg;
					
					break;
				}
		
		return dialog;
	}

	
	public static boolean isAlreadyExistsGenericDialog(String uid)
	{
		return ( ms_dialogsHM != null) && ms_dialogsHM.containsKey(uid);
	}
	
}
