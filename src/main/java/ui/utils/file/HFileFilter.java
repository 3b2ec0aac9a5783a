package ui.utils.file;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

//#########################################################################
///
/// A convenience implementation of FileFilter that filters out
/// all files except for those type extensions that it knows about.
///
/// Extensions are of the type ".foo", which is typically found on
/// Windows and Unix boxes, but not on Macinthosh. Case is ignored.
///
/// Example - create a new filter that filerts out all files
/// but gif and jpg image files:
///
///   HFileFilter filerFilter = new HFileFilter( new String[]{"gif", "jpg"} );
///
/// Example - create a new filter that filters out all files
/// but gif and jpg image files with custom description:
///
///   HFileFilter filerFilter = new HFileFilter( new String[]{"gif", "jpg"},
///                                              "Gif and JPG Images" );
///
public class HFileFilter extends FileFilter implements java.io.FileFilter
{
    /**
     * Keys are lower-cased extensions without the dot and every value is this filter. The map's
     * insertion order sets the order shown in the description.
     */
    private LinkedHashMap<String, HFileFilter>  m_filtersHM = null;     //+s<("jpg" : this)>
    private String                              m_description = null;
    private String                              m_fullDescription = null;
    private boolean                             m_useExtensionsInDescription = true;
    /**
     * Set only by the String[] constructor when one of the wildcard forms "*", "*.*", ".*" or "*."
     * is given.
     */
    private boolean m_isAcceptAllFiles = false;


    //========================================================================
    //### CONSTRUCTION

    public HFileFilter() {
        m_filtersHM = new LinkedHashMap<String, HFileFilter>();
    }


    public HFileFilter( String extension ) {
        this( extension, null );
    }


    public HFileFilter( String extension, String description ) {
        this();
        if (extension != null)
            addExtension( extension );
        if (description != null)
            setDescription( description );
    }


    public HFileFilter( String[] extensions ) {
        this( extensions, null );
    }


    public HFileFilter( String[] extensions, String description ) {
        this();
        // Loop through the extensions, adding them one by one
        if (HCollectionUtils.isValid( extensions )) {
            for ( int ii = 0; ii < extensions.length; ii++ ) {
                String ext = extensions[ii];
                addExtension( ext );
                // The wildcard is also stored as an extension, so it shows in the description and
                // in isAcceptAllFileFilterOnly. A null element reaches addExtension first and
                // fails there.
                if (ext.equals("*") || ext.equals("*.*") || ext.equals(".*") || ext.equals("*.")) {
                    m_isAcceptAllFiles = true;
                }
            }
        }

        if (Strings.isValid(description))
            setDescription( description );
    }


    //========================================================================
    //### PUBLIC METHODS:

    //************************************************************************
    /// Return true if this file should be shown in directory listings.
    ///
    /// @param f File           file to check
    public boolean accept( File f ) {
        // A null file is rejected rather than throwing.
        if (f!=null) {

            // Always accept directories, regardless of their extension
            if (f.isDirectory())
                return true;

            String ext = HFileUtils.getExtension(f);
            // Files with no extension are rejected even when m_isAcceptAllFiles is set, because
            // the validity check comes first. The comparison is lower-case to match the keys.
            if ( Strings.isValid(ext) && (m_filtersHM.containsKey(ext.toLowerCase()) || m_isAcceptAllFiles ) ) {
                return true;
            }
        }

        return false;
    }


    //************************************************************************
    // Adds a filetype "dot" extension to filter against.
    //
    // For example: the following code will create a filter that filters
    // out all files except those that end in ".jpg" and ".tif":
    //
    //   HFileFilter filerFilter = new HFileFilter();
    //   filerFilter.addExtension( "jpg" );
    //   filerFilter.addExtension( "tif" );
    public void addExtension( String extension ) {
        if (m_filtersHM == null) {
            m_filtersHM = new LinkedHashMap<String, HFileFilter>(5);
        }
        // Putting the same extension twice keeps a single entry in its first position.
        m_filtersHM.put( extension.toLowerCase(), this );
        // Clears the cached description so the next getDescription rebuilds it with the new
        // extension.
        m_fullDescription = null;     // Reset the description
    }


    //************************************************************************
    public String getDescription() {
        // The result is cached until addExtension or setDescription clears it. For example,
        // description "Images" with gif and jpg gives "Images (.gif, .jpg)". With no description
        // and no extensions the result is "()".
        if (m_fullDescription == null) {
            if (m_description == null || isExtensionListInDescription()) {
                m_fullDescription = m_description==null ? "(" : m_description + " (";

                // Build the full description from the extention list
                Set<String> extensions = m_filtersHM.keySet();
                if (!extensions.isEmpty()) {
                    for ( Iterator<String> iterator = extensions.iterator(); iterator.hasNext(); ) {
                        m_fullDescription = m_fullDescription + "." + (String)iterator.next();
                        if (iterator.hasNext()) {
                            m_fullDescription = m_fullDescription + ", ";
                        }
                    }
                }
                m_fullDescription = m_fullDescription + ")";
            }
            else
                m_fullDescription = m_description;
        }
        return m_fullDescription;
    }


    //************************************************************************
    // Set a descriptive name for this set of filters. This name is shown
    // in the list of filters on dialogs such as JFileChooser.
    public void setDescription( String description ) {
        m_description = description;
        m_fullDescription = null;     // Reset the description
    }


    public boolean isExtensionListInDescription() {
        return m_useExtensionsInDescription;
    }


    public Iterator<String> getExtensions() {
        return m_filtersHM.keySet().iterator();
    }

    public Collection<String> getExtensionSet() {
        return m_filtersHM.keySet();
    }


    public Collection<HFileFilter> getExtensionValues() {
        return m_filtersHM.values();
    }


    public boolean isAcceptAllFileFilterOnly() {
        // An empty filter counts as accept-all.
        if (m_filtersHM.isEmpty()) {
            return true;
        }

        boolean isAll = true;
        for ( String ext : getExtensionSet() ) {
            ext = ext.trim();
            // The same four wildcard forms as the constructor; unlike the constructor, keys are
            // trimmed first here.
            if (!ext.equals("*") && !ext.equals("*.*") && !ext.equals(".*") && !ext.equals("*.") ) {
                isAll = false;
                break;
            }
        }

        return isAll;
    }
}
