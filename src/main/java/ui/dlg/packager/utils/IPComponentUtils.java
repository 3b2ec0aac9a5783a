package ui.dlg.packager.utils;

import java.io.File;
import java.util.EnumSet;
import java.util.Vector;
import java.util.regex.Pattern;

import ui.data.RDISelectableType;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.packager.IpPackagerView;
import ui.views.workspace.ProjectWorkspace;

/**
 * Static helpers for the packager: VLNV strings, XML name checks, paths relative to a component
 * root, and editor lookup.
 */
public class IPComponentUtils 
{
    /**
     * An xs:Name here must start with an ASCII letter, underscore or colon; later characters may
     * also be digits, dots or hyphens. Only ASCII is accepted.
     */
    private static final String XML_NAME_REGEX        = "[A-Za-z_:][A-Za-z0-9_:.-]*";
    /**
     * An NMTOKEN has no first-character rule, and because of the trailing star the empty string
     * also matches.
     */
    private static final String XML_NMTOKEN_REGEX     = "[A-Za-z0-9_:.-]*";

    /**
     * Selectable element kinds that the packager handles.
     */
    public static final EnumSet<RDISelectableType> PACKAGER_SELECTABLE_TYPES = EnumSet.of(RDISelectableType.IP_ABSTRACTION_DEFINITION, 
                                                                RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT, 
                                                                RDISelectableType.IP_ADDRESS_BLOCK, 
                                                                RDISelectableType.IP_ADDRESS_SPACE, 
                                                                RDISelectableType.IP_BUS_DEFINITION, 
                                                                RDISelectableType.IP_BUS_INTERFACE, 
                                                                RDISelectableType.IP_COMPONENT, 
                                                                RDISelectableType.IP_FAMILY, 
                                                                RDISelectableType.IP_FILE, 
                                                                RDISelectableType.IP_FILE_GROUP, 
                                                                RDISelectableType.IP_MEMORY_MAP, 
                                                                RDISelectableType.IP_PARAMETER, 
                                                                RDISelectableType.IP_PARAMETER_ABSTRACTION, 
                                                                RDISelectableType.IP_PARAMETER_DEFINITION, 
                                                                RDISelectableType.IP_PORT,
                                                                RDISelectableType.IP_PORT_MAP,
                                                                RDISelectableType.IP_SEGMENT, 
                                                                RDISelectableType.IP_SUBSPACE_MAP,
                                                                RDISelectableType.IP_REGISTER);

    /**
     * Packager object kinds grouped as interface-related collections.
     */
    public static final EnumSet<PackagerObjectEnum> INTERFACE_COLLECTION_ENUMS = EnumSet.of(PackagerObjectEnum.BUS_DEFINITION, 
                                                                PackagerObjectEnum.BUS_INTERFACE, 
                                                                PackagerObjectEnum.BUS_PARAMETER, 
                                                                PackagerObjectEnum.PORT_MAP, 
                                                                PackagerObjectEnum.MEMORY_MAP,
                                                                PackagerObjectEnum.ADDRESS_BLOCK,
                                                                PackagerObjectEnum.REGISTER,
                                                                PackagerObjectEnum.SUBSPACE_MAP, 
                                                                PackagerObjectEnum.ADDRESS_SPACE,
                                                                PackagerObjectEnum.PARAMETER_MAP, 
                                                                PackagerObjectEnum.PARAMETER_ABSTRACTION_MAP, 
                                                                PackagerObjectEnum.ABSTRACTION_DEFINITION_PORT);

    /**
     * Generates a string representation in the VLNV format of the specified IP component. The format will be:
     * &lt;vendor&gt;:&lt;library&gt;:&lt;name&gt;:&lt;version&gt;
     * 
     * @param component The IP Component definition. If {@code null}, an empty string is returned.
     * @return The String representation in VLNV format.
     */
    public static String getVLNV(IPComponentDefinition component)
    {
        // A null separator selects the default ":".
        return getVLNV(component, null);
    }

    /**
     * Generates a string representation in the VLNV format of the specified component. The format will be:
     * &lt;vendor&gt;&lt;separator&gt;&lt;library&gt;&lt;separator&gt;&lt;name&gt;&lt;separator&gt;&lt;version&gt;
     * 
     * @param component The IP Component definition. If {@code null}, an empty string is returned.
     * @param separator The separator that is used to separate the VLNV components. If this value is null or empty, ":" will be used.
     * @return The String representation in VLNV format.
     */
    public static String getVLNV(IPComponentDefinition component, String separator)
    {
        if (component == null)
        {
            return "";
        }
        
        if ((separator == null) || (separator.isEmpty()))
        {
            separator = ":";
        }
        
        // Each part is inserted through %s, so a null vendor, library, name or version appears as
        // the text "null". For example, vendor "acme", library "ip", name "fifo" and version "1.0"
        // with separator "_" give "acme_ip_fifo_1.0".
        return String.format("%s%s%s%s%s%s%s", component.getVendor(), separator, component.getLibrary(), separator, component.getName(), separator, component.getVersion());
    }

    /**
     * Checks if the given String contains invalid XML characters.
     * 
     * @param str The String to check for invalid XML characters.
     * @return true if the String contains invalid XML characters, false otherwise.
     */
    public static boolean containsInvalidXMLCharacters(String str)
    {
        // Each offending code point is collected, but only whether any were found is returned.
        StringBuilder result = new StringBuilder();

        /* Valid XML characters: */
        /* (#x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]) */
        for (int codepoint, i = 0; i < str.length(); i += Character.charCount(codepoint))
        {
            codepoint = str.codePointAt(i);
            // A code point is invalid only when it is in none of the allowed ranges listed above.
            // For example, 0x1 and 0xFFFE are invalid, while 0x9 and 0x1F600 are valid.
            if ((codepoint != 0x9)
                && (codepoint != 0xA)
                && (codepoint != 0xD)
                && (codepoint < 0x20 || codepoint > 0xD7FF)
                && (codepoint < 0xE000 || codepoint > 0xFFFD)
                && (codepoint < 0x10000 || codepoint > 0x10FFFF))
            {
                result.append(Character.toChars(codepoint));
            }
        }
        
        return result.length() > 0;
    }
    
    /**
     * Test if the name is a valid xs:Name according to XML specifications.
     * 
     * @param name - The name to test.
     * @return true if the name is valid, false otherwise.
     */
    public static boolean isValidXSName(String name) 
    {
        // Pattern.matches needs the whole string to match, so an empty name is invalid. A null
        // name throws.
        return Pattern.matches(XML_NAME_REGEX, name);
    }
    
    /**
     * Test if the name is a valid xs:NMToken according to XML specifications.
     * 
     * @param name - The name to test.
     * @return true if the name is valid, false otherwise.
     */
    public static boolean isValidXSNMToken(String name)
    {
        // The whole string must match, and the empty string passes.
        return Pattern.matches(XML_NMTOKEN_REGEX, name);
    }

    /**
     * Returns a path relative to the component's core root directory.
     * 
     * @param component - the IP Component
     * @param pathName  - the file path to parse
     * @return the relative path, or {@code null} if it cannot be determined.
     */
    public static String getRelativePath(IPComponentDefinition component, 
                                        String                pathName)
    {
        // A null component throws before any path logic runs.
        return getRelativePath(component.getRootDirectory(), pathName);
    }

    
    /**
     * Returns a path relative to the component's core root directory.
     * 
     * @param rootDir  - the rootDirectory of the IP component
     * @param pathName - the file path to parse
     * @return the relative path, or {@code null} if it cannot be determined.
     */
    private static String getRelativePath(String rootDir, String pathName)
    {
        String coreDirName;
        String sanitizedPathName;
        String retVal = null;
        
        // Null or empty input, or a missing root, gives null rather than an empty string.
        if ((pathName != null) && (!pathName.isEmpty())) 
        {
            if ((rootDir != null) && (!rootDir.isEmpty()))
            {
                File pathFile = new File(pathName);
                // A relative path is kept as entered.
                if (!pathFile.isAbsolute()) 
                {
                    return HFileUtils.getCanonicalPath(pathName);
                }
                
                // A target path that does not exist cannot be resolved.
                if (!pathFile.exists()) 
                {
                    return null;
                }
                
                File rootFile = new File(rootDir);
                if (!rootFile.isDirectory()) 
                {
                    return null;
                }
                
                coreDirName       = HFileUtils.getCanonicalPath(rootFile.getPath());
                sanitizedPathName = HFileUtils.getCanonicalPath(pathFile.getPath());
                
                // A canonical path shorter than the root cannot be inside it. The following
                // branches compare strings, so both paths must come from the same
                // canonicalisation.
                if (sanitizedPathName.length() < coreDirName.length()) 
                {
                    return null;
                }
                
                // If the path is the root itself, the result is ".".
                if ((sanitizedPathName.length() == coreDirName.length())
                    && (sanitizedPathName.equals(coreDirName))) 
                {
                    retVal = ".";
                } 
                else if (sanitizedPathName.startsWith(coreDirName)
                    && (coreDirName.endsWith("/") || sanitizedPathName.charAt(coreDirName.length()) == '/')) 
                {
                    retVal = sanitizedPathName.substring(coreDirName.length());
                    if (retVal.startsWith("/")) 
                    {
                        retVal = retVal.substring(1);
                    }
                    
                    // This covers a path that differs from the root only by a trailing "/".
                    if (retVal.isEmpty()) 
                    {
                        retVal = ".";
                    }
                } 
                else 
                {
                    // For a path outside the root, a relative path is built from the two files,
                    // for example one starting with "..", and then canonicalised.
                    retVal = RelativePath.getRelativePath(rootFile, pathFile);
                    retVal = HFileUtils.getCanonicalPath(retVal);
                }
                
                return retVal;
            } 
            else 
            {
                // Without a root directory no relative path can be built.
                return null;
            }
        }
        
        return null;
    }

    /**
     * Returns the absolute path of pathName resolved against the component's root directory. A
     * null component throws.
     */
    public static String getAbsolutePath(IPComponentDefinition component, 
                                        String                pathName)
    {
        return getAbsolutePath(component.getRootDirectory(), pathName);
    }
    
    /**
     * Returns the absolute path of a path relative to an IP component's 
     * rootDirectory, or null if the root directory is not an existing directory.
     * 
     * @param rootDir The rootDirectory of the IP component.
     * @param pathName The file path to check.
     * @return The absolute path or {@code null}.
     */
    private static String getAbsolutePath(String rootDir, String pathName)
    {
        // A null pathName throws here, in the File constructor.
        File file = new File(pathName);
        
        // An absolute path is returned canonicalised even if the root is missing or invalid.
        if (file.isAbsolute())
        {
            return HFileUtils.getCanonicalPath(pathName);
        }
        
        if (rootDir != null && new File(rootDir).isDirectory())
        {
            // The path is resolved against rootDir and canonicalised twice: first the File form
            // with the false flag, then the resulting string. For example, root "/ip" and
            // "src/../rtl/a.v" give a path under "/ip/rtl".
            File absFile = new File(HFileUtils.getCanonicalPath(new File(rootDir, pathName), false));
            return HFileUtils.getCanonicalPath(absFile.toString());
        }
        
        return null;
    }
    
    /**
     * Returns the base object's IP Component definition.
     * 
     * @param baseObject
     * @return component The top Component that holds the baseObject. Returns {@code null} if baseObject is {@code null}.
     */
    public static IPComponentDefinition getIPComponentDefinition(BaseObject baseObject)
    {
        if (baseObject == null)
        {
            return null;
        }
        
        IPComponentDefinition component;
        // A component is its own top definition, so it is returned directly instead of being
        // looked up through getTopComponentDefinition.
        if (baseObject instanceof IPComponentDefinition)
        {
            component = (IPComponentDefinition) baseObject;
        } 
        else 
        {
            component = baseObject.getTopComponentDefinition();
        }
        
        return component;
    }
    
    /**
     * Checks if the specified XML file is already open in a component editor.
     * 
     * @param xmlFile the IP component definition file.
     * @param activateView Specify whether or not to set the focus to the open editor.
     * @return {@code true} if the file is already opened in another component editor, {@code false} otherwise.
     */
    public static boolean isComponentAlreadyOpen(File xmlFile, boolean activateView)
    {
        boolean isOpen = false;
        // Only the views of the active project tab are searched.
        ProjectWorkspace projectWorkspace = PAUtils.getActiveProjectTab().getWorkspace();

        for (IpPackagerView packagerView : projectWorkspace.getPackagerViews())
        {
            // The first null view ends the search, and views after it are not checked.
            if (packagerView == null)
            {
                return isOpen;
            }
            
            IPComponentDefinition currentComponent = packagerView.getCurrentComponent();

            if (currentComponent == null)
            {
                continue;
            }
            
            // Get the current file name.
            String fileName = currentComponent.getXmlFileName();

            // Convert the file name into a file.
            if ((fileName == null) || (fileName.isEmpty()))
            {
                continue;
            }
            File openFile = new File(fileName);
            
            //Check if this is the file that we want to open
            if (xmlFile.equals(openFile))
            {
                // The loop continues after a match, so with activateView every matching view is
                // activated in turn.
                isOpen = true;
                if (activateView)
                {
                    projectWorkspace.activateView(packagerView);
                }
            }
        }
        
        return isOpen;
    }
    
    /**
     * Checks if the specified XML file is already open in a component editor.
     * 
     * @param xmlFile the IP component definition file.
     * @param activateView Specify whether or not to set the focus to the open editor.
     * @return {@code true} if the file is already opened in another component
     *         editor, {@code false} otherwise.
     */
    public static boolean isComponentAlreadyOpen(String xmlFile, boolean activateView)
    {
        // A null path means no file is open, and no view is activated.
        if (xmlFile == null)
        {
            return false;
        }
        
        File fileToOpen = new File(xmlFile);
        return isComponentAlreadyOpen(fileToOpen, activateView);
    }

    /**
     * Returns the interfaces that must be associated. Indeed, if the interface is already associated, the method will not return it.
     * @param ipComponent the IP component to check.
     * @return interfaces to be associated.
     */
    public static Vector<BusInterface> getInterfacesToBeAssociated(IPComponentDefinition ipComponent)
    {
        Vector<BusInterface> toBeAddedInterfaces = new Vector<BusInterface>();
        
        // An interface counts as already associated if it has a slave memory map reference or a
        // master address space reference, as judged by Strings.isValid. Only the others are
        // returned, in their original order.
        for (BusInterface b : ipComponent.getAllBusInterface())
        {
            boolean alreadyAssociated = Strings.isValid(b.getSlaveMemoryMapRef()) || Strings.isValid(b.getMasterAddressSpaceRef());
            if (!alreadyAssociated) 
            {
                toBeAddedInterfaces.add(b);
            }
        }
        
        return toBeAddedInterfaces;
    }
}
