package ui.dlg.packager.utils.engine;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileType;
import ui.data.coregen.FileTypeIter;
import ui.data.coregen.FileTypeVector;
import ui.data.coregen.FileTypes;
import ui.data.coregen.IPFile;
import ui.dlg.packager.generated.IPFileProperties;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;

public class FileTypeUtils
{
    
    /**
     * Filled once in FileTypes order. getAllFileTypes returns this shared list, not a copy.
     */
    private static final ArrayList<FileType> allFileTypes = new ArrayList();
    
    
    static {
        long numFileTypes = FileTypes.size();
        // The index is a long because FileTypes.size() and get() are used with long values here.
        for ( long i = 0; i < numFileTypes; i++) {
            FileType fileType = FileTypes.get(i);
            allFileTypes.add(fileType);
        }      
    }

	/**
	 * Utility function to test file extension to see if is a VHDL or Verilog extension.
	 * @param ext file extension string
	 * @return true if ext is in the list of FileTypes.getVHDL() or FileTypes.getVERILOG().
	 */
	private static boolean isVhdlOrVerilogExt(String ext) {
        return FileTypes.getVHDL().hasFileExt(ext) || FileTypes.getVERILOG().hasFileExt(ext);
    }
    
	/**
	 * Utility function to test file-path to see if it points to a VHDL or Verilog file.
	 * @param filePath
	 * @return true if the filePath has an extension that is in FileTypes.getVHDL() or FileTypes.getVERILOG()
	 */
	public static boolean isVhdlOrVerilogFile( String filePath ) {
		return isVhdlOrVerilogExt( HFileUtils.getExtension(filePath) );
	}

	public static ArrayList<FileType> getAllFileTypes() {
		return allFileTypes;
	}    
	
	/**
	 * Returns null for a type that has no extensions.
	 */
	private static HFileFilter getFileFilter( FileType fileType ) {
		// ensure the file filter accepts only this type and nothing else
		ArrayList<String> fileExtList = TransformUtils.vectorToList(fileType.getFileExts());
		return fileExtList.size() != 0 ? 
				new HFileFilter(fileExtList.toArray( new String[fileExtList.size()]), fileType.getDisplayName() ) : null;
	}

	public static Collection<HFileFilter> getFilterCollection ( FileGroupType fileGroupType ) {
		ArrayList<HFileFilter> fileFilters = new ArrayList();
		ArrayList<FileType> fileTypes = FileTypeUtils.getFileTypes(fileGroupType);
		for ( FileType fileType : fileTypes ) {
			// A type without extensions adds a null entry to the returned collection.
			fileFilters.add( FileTypeUtils.getFileFilter(fileType) );
		}
		return fileFilters;
	}    
    
	public static Collection<HFileFilter> getFilterCollection ( FileType... fileTypes ) {
		ArrayList<HFileFilter> fileFilters = new ArrayList();
		// A null or empty argument gives an empty collection, not null.
		if ( fileTypes == null || fileTypes.length == 0 ) {
			return fileFilters;
		}
		for ( FileType fileType : fileTypes ) {
			fileFilters.add( FileTypeUtils.getFileFilter(fileType) );
		}
		return fileFilters;
	}

	private static void setTypes ( IPFile obj, StringVector types ) {
		IPFileProperties.setType( obj, types );         
	}

	/**
	 * Replaces the file's types with this single type.
	 */
	public static void setType ( IPFile obj, String type ) {
		StringVector types = new StringVector();
		types.pushBack( type );
		FileTypeUtils.setTypes( obj, types );
	}    

	/**
	 * Never returns null. A null group or a group without file types gives an empty list.
	 */
	public static ArrayList<FileType> getFileTypes( FileGroupType fileGroupType ) {
		ArrayList<FileType> retVal = new ArrayList();
		if ( fileGroupType == null ) {
			return retVal;
		}
		FileTypeVector fileTypes = fileGroupType.getFileTypes();
		if ( fileTypes == null ) {
			return retVal;
		}
		FileTypeIter iter = fileTypes.createIter();
		while ( iter.hasNext() ) {
			retVal.add( iter.next() );
		}
		return retVal;
	}   
}
