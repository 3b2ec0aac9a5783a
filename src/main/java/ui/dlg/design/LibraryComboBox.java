package ui.dlg.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public class LibraryComboBox extends HComboBox {

	/**
	 * Static and shared by every instance, so libraries from earlier file sets stay listed; it
	 * only grows and is never cleared.
	 */
	private static Collection<String> LIBS = new HashSet<String>(); // keep track of all libraries seen so far.
	
	
	public LibraryComboBox(HResource resource) {
		super(resource);
		setEditable(true);
	}
	
	
	public LibraryComboBox(FileSet mgr, HResource resource) {
		this(resource);
		init(mgr);
	}
	
	
	// add the libraries from the specified file set into the combobox
	public void init(FileSet mgr) {
		// The list is rebuilt from the sorted union each time; because a HashSet is used,
		// duplicates collapse.
		removeAllItems();
		
		// add the libraries from this file set to the global list.
		Collection<String> libs = mgr.getLibraries();
		for (String lib : libs) LIBS.add(lib);
		
		// now load the complete list from the collection
		ArrayList<String> sl = new ArrayList<String>(LIBS);
		Collections.sort(sl);
		
		// and load the libraries into the combobox
		for (String s : sl) addItem(s);
	}

}
