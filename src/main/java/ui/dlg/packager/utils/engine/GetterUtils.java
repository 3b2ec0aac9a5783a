package ui.dlg.packager.utils.engine;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupIter;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.FileGroupVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPFileVector;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

/**
 * Static helpers that read file groups, bus interfaces, families and taxonomies off an
 * IPComponentDefinition. Every getter returns an empty collection for a null component, except
 * getAllBusInterfaceNames.
 */
public class GetterUtils {

	/* getAllFileGroups
	 * Takes an IPComponentDefinition and returns an ArrayList of FileGroup objects. Filegroups that have 
	 * a file type of Documentation are excluded.
	 * @param component	IPComponentDefinition to read from
	 * @return		An ArrayList of FileGroup objects
	 */
	public static ArrayList<FileGroup> getAllFileGroups(IPComponentDefinition component) {
		ArrayList<FileGroup> retVal = new ArrayList<FileGroup>();
		if (component == null) {
			return retVal;
		}

		FileGroupVector allFileGroup = component.getAllFileGroup();
		if (allFileGroup == null) {
			return retVal;
		}
		
		FileGroupIter fileGroupIter = allFileGroup.createIter();
		// The iterator itself is null-checked, so a vector that yields no iterator reads as an
		// empty group list.
		while (fileGroupIter != null && fileGroupIter.hasNext()) {
			FileGroup fileGroup = fileGroupIter.next();
			
			//Ignore file groups that are of type Documentation
			if (fileGroup.getFileGroupType() != null 
					&& fileGroup.getFileGroupType().equals (FileGroupTypes.DOCS())) {
				continue;
			}

			// Groups with a null type are kept, because only an exact DOCS match is skipped.
			retVal.add(fileGroup);
		}
		
		return retVal;
		
	}

	/* getAllFileNamesInGroup
	 * Returns all of the filenames inside of a single filegroup
	 * @param fileGroup	A FileGroup object to read from
	 * @return		An ArrayList of file name Strings
	 */
	public static ArrayList<String> getAllFileNamesInGroup(FileGroup fileGroup) {
		ArrayList<String> retVal = new ArrayList<String>();
		
		//Null check
		if(fileGroup == null) {
			return retVal;
		}
		
		IPFileVector ipFiles = fileGroup.getAllFile();
		// No null check on ipFiles, unlike the component and group lookups, so a group with no
		// file vector throws here.
		for (IPFile file : ipFiles) {
			if(file == null) {
				continue;
			}
			
			retVal.add(file.getName());
		}
		
		return retVal;
	}

	/* getAllDirsAndExtnForFilesInComponent
	 * Takes an IPComponentDefinition and returns a HashMap where the key is the directory path and the value
	 * is a StringVector of file extensions, as read from the component. Filegroups that have 
	 * a file type of Documentation are excluded.
	 * @param component	IPComponentDefinition to read from
	 * @return		A HashMap&lt;String, StringVector&gt;
	 */
	public static HashMap<String, StringVector> getAllDirsAndExtnForFilesInComponent (IPComponentDefinition component) {
		HashMap<String, StringVector> retVal = new HashMap<String, StringVector>();
		if(component== null){
			return retVal;
		}

		FileGroupVector allFileGroup = component.getAllFileGroup();
		if(allFileGroup == null) {
			return retVal;
		}
		
		FileGroupIter fileGroupIter = allFileGroup.createIter();
		while (fileGroupIter != null && fileGroupIter.hasNext()) {
			FileGroup fileGroup = fileGroupIter.next();
			
			//Ignore file groups that are of type Documentation
			if (fileGroup.getFileGroupType() != null 
					&& fileGroup.getFileGroupType().equals (FileGroupTypes.DOCS())) {
				continue;
			}

					
			IPFileVector ipFiles = fileGroup.getAllFile();
			for (IPFile file : ipFiles) {
				if(file == null) {
					continue;
				}
						
				// Files in the same directory share one key, so the vector gathers every extension
				// under that path, duplicates included. For example "src/a.v" and "src/b.v" give
				// "src" -> [v, v].
				String ipDir1=HFileUtils.getParentPath(file.getName());
				if (!retVal.containsKey(ipDir1)) {
					retVal.put(ipDir1, new StringVector());
				}
				//Push on file extension associated with the directory path
				retVal.get(ipDir1).pushBack( HFileUtils.getExtension(file.getName()));
			}
		}
		
		return retVal;
	}

	/**
	 * The array is sized to the list, so toArray fills it in place, and a null group gives a
	 * zero-length array.
	 */
	public static String[] getAllFileNamesArrayInGroup(FileGroup fileGroup) {
		ArrayList<String> allFileNames = getAllFileNamesInGroup(fileGroup);
		return allFileNames.toArray(new String[allFileNames.size()]);
	}
	/**
	 * Unlike the other getters, a null component here throws instead of returning an empty list.
	 */
	public static ArrayList<String> getAllBusInterfaceNames(
			IPComponentDefinition component) {
		BusInterfaceVector busInterfaces=component.getAllBusInterface();
		// The list is presized to the vector size, but null interfaces are skipped, so the result
		// can be shorter.
		ArrayList<String> allBusInterfaceNames=new ArrayList<String>(busInterfaces.size());
		for(BusInterface busInterface:busInterfaces) {
			if(busInterface==null) continue;
			allBusInterfaceNames.add(busInterface.getName());
		}
		return allBusInterfaceNames;
		
	}
	public static ArrayList<Pair<String, String>> getAllFamilies(
			IPComponentDefinition component) {
		ArrayList<Pair<String, String>> retVal=new ArrayList<Pair<String,String>>();
		if(component==null) return retVal;
		StringVector familyVector=new StringVector();
		component.getSupportedFamilies(familyVector);

		// An empty vector returns a fresh empty list rather than handing the vector to
		// TransformUtils.vectorToPair.
		if(familyVector.isEmpty()){
			return retVal;
		} else {
			return TransformUtils.vectorToPair(familyVector);
		}
		
	}

	public static ArrayList<String> getAllTaxonomies(IPComponentDefinition component) {
		if(component==null){
			return TransformUtils.vectorToList(null);
		} else {
			StringVector newVec=new StringVector();
			component.getTaxonomy(newVec);
			return TransformUtils.vectorToList(newVec);
		}
		
	}

	/**
	 * This reuses getAllFileGroups, so DOCS groups never contribute a type, and groups with a null
	 * type are dropped here.
	 */
	public static FileGroupTypeContainer getAllFileGroupType(IPComponentDefinition component) {
		FileGroupTypeContainer retVal=new FileGroupTypeContainer();
		if(component==null) return retVal;
		
		ArrayList<FileGroup> allFileGroups = getAllFileGroups(component);
		for(FileGroup fileGroup:allFileGroups) {
			FileGroupType fileGroupType = fileGroup.getFileGroupType();
			if(fileGroupType==null) continue;
			retVal.add(fileGroupType);
		}
		
		return retVal;
	}

}
