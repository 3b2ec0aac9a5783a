package ui.dlg.packager.utils.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.OutputLanguage;
import ui.dlg.packager.generated.PackagerTasks;

public class FileGroupUtils
{
	//Lists of all, documentation and primary views, built once from FileGroupTypes
	private static final FileGroupTypeContainer allFileGroupTypes = new FileGroupTypeContainer();
	private static final FileGroupTypeContainer DOCUMENTATION_VIEWS;
	private static final FileGroupTypeContainer PRIMARY_SOURCE_VIEWS;
	private static final FileGroupTypeContainer PRIMARY_SYNTHESIS_VIEWS;
	private static final FileGroupTypeContainer PRIMARY_SIMULATION_VIEWS;
	
	private static final HashMap<String, FileGroupType> displayNameMap = new HashMap();
	
	static {

		for ( int i = 0; i < FileGroupTypes.size(); i++ ) {
			FileGroupType fileGroupType = FileGroupTypes.get(i);
			allFileGroupTypes.add(fileGroupType);
			// If two types share a display name, the later one in FileGroupTypes replaces the
			// earlier one in the map.
			displayNameMap.put(fileGroupType.getDisplayName(), fileGroupType);
		}

		//Defined documentation view types
		DOCUMENTATION_VIEWS = new FileGroupTypeContainer(
				FileGroupTypes.DATASHEET(), FileGroupTypes.ENCRYPTEDDATASHEET(), FileGroupTypes.README(),
				FileGroupTypes.GETTINGSTARTEDGUIDE(), FileGroupTypes.VERSIONINFO(), FileGroupTypes.PRODUCTGUIDE(), FileGroupTypes.DOCS(),
				FileGroupTypes.CG_DATASHEET(), FileGroupTypes.CG_ENCRYPTEDDATASHEET(), FileGroupTypes.CG_README(), 
				FileGroupTypes.CG_GETTINGSTARTEDGUIDE(), FileGroupTypes.CG_VERSIONINFO(), FileGroupTypes.CG_DOCS()
				);

		// Defined primary source view types
		PRIMARY_SOURCE_VIEWS = new FileGroupTypeContainer(
				FileGroupTypes.ALLSYNTHSRC(), FileGroupTypes.VHDLSYNTHSRC(), FileGroupTypes.VERILOGSYNTHSRC()
				);

		// Defined primary synthesis view types
		PRIMARY_SYNTHESIS_VIEWS = new FileGroupTypeContainer(
				FileGroupTypes.ALLSYNTH(), FileGroupTypes.VHDLSYNTH(), FileGroupTypes.VERILOGSYNTH()
				);
		
		// Defined primary simulation view types
		PRIMARY_SIMULATION_VIEWS = new FileGroupTypeContainer(
				FileGroupTypes.ALLSIM(), FileGroupTypes.VHDLSIM(), FileGroupTypes.VERILOGSIM()
				);

	}	
    
	/** Returns array of documentation views.
	 * 
	 * @return
	 */
	public static FileGroupTypeContainer getDocumentationViews() {
		return DOCUMENTATION_VIEWS;
	}

	/** Returns array of primary source views.
	 * 
	 * @return
	 */
	public static FileGroupTypeContainer getPrimarySourceViews() {
		return PRIMARY_SOURCE_VIEWS;
	}

	/** Returns array of primary synthesis views.
	 * 
	 * @return
	 */
	public static FileGroupTypeContainer getPrimarySynthesisViews() {
		return PRIMARY_SYNTHESIS_VIEWS;
	}
	
	/** Returns array of primary simulation views.
	 * 
	 * @return
	 */
	public static FileGroupTypeContainer getPrimarySimulationViews() {
		return PRIMARY_SIMULATION_VIEWS;
	}

	/** Returns an ArrayList of views to be used for GUI interfaces displaying
	 * file groups for synthesis.
	 * 
	 * @return
	 */
	public static ArrayList<FileGroupType> getSynthesisViewList() {
		// Returns a new list on each call, so callers may modify it.
		return new ArrayList(Arrays.asList(
                                new FileGroupType[] {
                                        FileGroupTypes.ALLSYNTH(),
                                        FileGroupTypes.ALLSYNTHSRC(),
                                        FileGroupTypes.VHDLSYNTH(),
                                        FileGroupTypes.VHDLSYNTHSRC(),
                                        FileGroupTypes.VERILOGSYNTH(),
                                        FileGroupTypes.VERILOGSYNTHSRC(),
                                        FileGroupTypes.SYNTHNETLIST(),
                                        FileGroupTypes.ALLSIM(),
                                        FileGroupTypes.VHDLSIM(),
                                        FileGroupTypes.VERILOGSIM(),
                                }
        )
		);
	}

	/**
	 * Gets all the defined FileGroupTypes contained in FileGroupTypes.
	 *
	 * @return A List of all FileGroupTypes contained in FileGroupTypes, in their defined order
	 */
	public static FileGroupTypeContainer getAllFileGroupTypes() {
		return allFileGroupTypes;
	}    

    /**
     * Get the file group type registered for the displayName supplied,
     * or null if there is none.
     * @param displayName
     * @return
     */
    public static FileGroupType getFileGroupTypeFromDisplayName( String displayName ) {
        // Null and empty names return null without a map lookup.
        if ( displayName == null || displayName.isEmpty() ) {
            return null;
        }
        if ( displayNameMap.containsKey( displayName ) ) {
            return displayNameMap.get( displayName );
        }
        return null;
    }

	public static boolean isDocType( FileGroupType fileGroupType ) {
		if ( fileGroupType == null ) {
			return false;
		}
		for ( FileGroupType docType : DOCUMENTATION_VIEWS ) {
			// Matching is done by view name, as in FileGroupTypeContainer.contains.
			if ( docType.getViewName().equals(fileGroupType.getViewName()) ) {
				return true;
			}
		}
		return false;
	}
    
	/**
	 * Utility method for getting the display name of a fileGroup;
	 * If the FileGroup is not known, then the FileGroup provides its own
	 * display name;
	 * @param fileGroup
	 * @return String from Known FileGroupType or Unknown-fileGroup native display-name string.
	 */
	public static String getDisplayName ( FileGroup fileGroup) {
		// If the actual filetype is known, then use the canonical name
		// defined by its FileGroupType.
		FileGroupType fileGroupType = fileGroup.getFileGroupType();
		String displayName = getDisplayName( fileGroupType );
		// A type that is null, has no category, or has an unknown category yields null from
		// getDisplayName(FileGroupType). In that case the group's own name is used instead.
		if ( fileGroupType == null || fileGroupType.getCategory() == null || !fileGroupType.getCategory().isKnown()) {
			// if we don't understand the file-type
			// then use the file-group provided name.
			displayName = fileGroup.getDisplayName();
		}
		// A null name from the group would throw inside stripAnyLanguage.
		return stripAnyLanguage( displayName );
	}
	
	public static String getDisplayName ( FileGroupType fileGroupType )
	{
		if ( fileGroupType == null || fileGroupType.getCategory() == null || !fileGroupType.getCategory().isKnown()) {
			return null;
		}        
		String displayName;
		// Language-dependent categories keep the type's specific name. Other categories share the
		// category name, for example one name for every documentation type.
		if ( fileGroupType.getCategory().isLanguageDependent() ) {
			displayName = fileGroupType.getDisplayName();
		}
		else {
			// Use the category name rather than more specific names.
			displayName = fileGroupType.getCategory().getDisplayName();
		}
		return stripAnyLanguage( displayName );
	}
	
	private static String stripAnyLanguage(String input) {
		// if the displayName starts with "Any Language", remove it
		return input.startsWith("Any Language") ? input.replace("Any Language","").trim() : input.trim();
	}

	public static ArrayList<FileGroupType> getAllRecommendedTypes() {
		ArrayList<FileGroupType> recommendedTypes = new ArrayList();
		for ( int i = 0; i < FileGroupTypes.size(); i++ ) {
			FileGroupType fileGroupType = FileGroupTypes.get(i);
			if ( fileGroupType.isGuiRecommended() ) {
				recommendedTypes.add(fileGroupType);
			}
		}
		return recommendedTypes;
	}

	/**
	 * Use on Iterable<FileGroup> containers to do a lookup of fileGroup
	 * based on equality defined by name, and not the more limited
	 * ArrayList.contains() that only finds identical objects;
	 * @param fileGroupList
	 * @param fileGroup
	 * @return
	 */
	public static boolean contains( Iterable<FileGroup> fileGroupList, FileGroup fileGroup ) {
		for ( FileGroup listGroup : fileGroupList ) {
			// Groups are matched by name. A list element with a null name throws here.
			if ( listGroup.getName().equals( fileGroup.getName() ) ) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains( Iterable<FileGroup> fileGroupList, FileGroupType fileGroupType ) {
		for ( FileGroup fileGroup : fileGroupList ) {
			if ( fileGroup.getFileGroupType() != null &&
					fileGroup.getFileGroupType().equals( fileGroupType ) ) {
				return true;
			}
		}
		return false;
	}

	/** Utility function:  Adds a new FileGroup to an IPComponentDef component.
	 * 
	 * @param component
	 * @param fgType
	 * @return
	 */
	public static FileGroup addFileGroup (IPComponentDefinition component, FileGroupType fgType) {
		// The new group is given an empty name and takes its type from fgType.
		return PackagerTasks.addFileGroup( component, "", fgType.getTypeName() );
	}
	
    /**
	 * Get the FileGroupType among the primary source views matching a given OutputLanguage,
     * or ALLSYNTHSRC by default.
     * @param outputLanguage
     * @return 
     */
	public static FileGroupType getFileGroupTypeForOutputLanguage (OutputLanguage outputLanguage) {
        for (FileGroupType fileGroupType : getPrimarySourceViews()) {
            // The first primary source view whose language equals outputLanguage is returned, in
            // the order ALLSYNTHSRC, VHDL, Verilog.
            if (fileGroupType.getLanguage().equals(outputLanguage) ) {
                return fileGroupType;
            }
        }
        // When nothing matches, ALLSYNTHSRC is returned, so this method never returns null.
        return FileGroupTypes.ALLSYNTHSRC();
    }
	
	
}
