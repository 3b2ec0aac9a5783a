/*
 * Helpers built on PlatformHelper and the native platform data classes. They shorten platform
 * paths for display, build summary and tooltip text, and list DIMM connectors, software
 * configurations and board image entries. They also map legacy platform names or paths onto ones
 * the platform catalog currently knows. Both resolvers probe
 * SDXPlatformUtils.getPlatformsByUniqueName with a series of candidate strings, using a fresh
 * vector each time, and return the first candidate that yields any platform. Every method is
 * static; the only stored state is the lazily created file-filter instance.
 */
package ui.frank.platform;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.platform.SDXPlatform;
import ui.data.platform.SDXPlatformIter;
import ui.data.platform.SDXPlatformUtils;
import ui.data.platform.SDXPlatformVector;
import ui.data.platform.SDXProcessorGroup;
import ui.data.platform.SDXProcessorGroupIter;
import ui.data.platform.SDXProcessorGroupVec;
import ui.data.platform.SDXSystemConfig;
import ui.data.platform.SDXSystemConfigIter;
import ui.data.platform.SDXSystemConfigVec;
import ui.data.platform.StringIter;
import ui.data.platform.StringVector;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;

public class PlatformHelperUtils {

    public final static String UPDATING_PLATFORM_REPOSITORIES_PROGESS_MESSAGE = "Updating Platform Repositories. Please wait...";

    /**
     * Canonicalizes the path and, when it lies under the canonical directory from
     * HSystem.getVitisDir(), replaces that directory with the variable placeholder written in the
     * code. For example, with that directory at /t/v, /t/v/p/a.xpfm becomes the placeholder
     * followed by p/a.xpfm. The +1 drops the separator after the directory. Separators are
     * converted to the system's form last.
     */
    public static String collapsePath(String path) {

        path = HFileUtils.getCanonicalPath(path);

        if (Strings.isValid(path) && Strings.isValid(HSystem.getVitisDir())) {
             String sdxDir = HFileUtils.getCanonicalPath(HSystem.getVitisDir());
             if (path.startsWith(sdxDir)) {
                 path = "$XILINX_VITIS/" + path.substring(sdxDir.length() + 1);
             }
         }
         return HFileUtils.convertFileSeparatorsToSystem(path);
    }

    // Custom platforms keep their path as is; others are collapsed
    public static String collapsePath(String platform, String platformPath) {

        if (Strings.isValid(platform) && Strings.isValid(platformPath)) {
            if (PlatformHelper.isCustom(platform)) {
                return HFileUtils.convertFileSeparatorsToSystem(platformPath);
            }
            return PlatformHelperUtils.collapsePath(platformPath);
        }

        // Reached when either argument fails Strings.isValid: there is no canonicalization or
        // collapsing here, only separator conversion.
        return HFileUtils.convertFileSeparatorsToSystem(platformPath);
    }

    // Populates information for both Summary & Tooltip
    // Will include Description, Location, FPGA Part, DDR Info
    // For Tooltip, path added to Location will be truncated from front to 65 characters
    public static String generateDescriptionInfo(String platform, boolean isSummary) {

        String description = PlatformHelper.getDescription(platform);
        // The summary shows the full platform directory, while the tooltip shows only the tail of
        // the path, at most 65 characters, from getTruncatedLocation.
        String repoLocation = (isSummary) ? PlatformHelper.getPlatformDirectory(platform, true) : PlatformHelperUtils.getTruncatedLocation(platform, 65);
        String part = PlatformHelper.getFullFPGAPart(platform);
        final int numDDRs = PlatformHelper.getNumDDRs(platform);
        final String memType = PlatformHelper.getMemType(platform);
        final String memSize = PlatformHelper.getMemSize(platform);
        final String intf = PlatformHelper.getInterfaceDescription(platform);
        String additionalInfo = "";

        // The hardware block is built only for non-SDSoc platforms reporting at least one DDR.
        // Otherwise the text holds just the description and the repository line.
        if (!PlatformHelper.isSDSoc(platform) && numDDRs > 0) {

            additionalInfo = "FPGA part:\t\t\t" + part + "\n";

            String ddrNumStr = "Number of DDRs:\t\t" + Strings.trim(Strings.wordifyNumber(numDDRs, false)) + "\n";
            additionalInfo += ddrNumStr;

            String types = "Memory type:    \t\t" + memType + "\n";
            additionalInfo += types;

            String sizes = "Memory size:    \t\t" + memSize + "\n";
            additionalInfo += sizes;

            additionalInfo += "Interface:\t\t\t" + intf;
        }

        // A blank line separates the repository line from the hardware block when one exists, and
        // the repository line always ends with a newline.
        if (Strings.isValid(repoLocation)) {
            if (Strings.isValid(additionalInfo)) {
                additionalInfo += "\n\nRepository: " + repoLocation;
            } else {
                additionalInfo = "Repository: " + repoLocation;
            }
            additionalInfo += "\n";
        }

        // Final layout: description, blank line, hardware block, blank line, repository line. With
        // no valid description only the rest is returned, which is empty when there is neither
        // hardware info nor a location.
        if (Strings.isValid(description)) {
            return (description + "\n\n" + additionalInfo);
        }

        return additionalInfo;
    }

    //
    // Construct an ordered list of pairs containing all available dimm sockets and their associated compatible dimm sockets
    //
    // * An empty list is returned if there is no dimm sockets
    // * empty string array is paired if there is no compatible DIMM sockets
    //
    public static List<Pair<String, String[]>> getAvailableDimmConnectors(String platform) {

        List<Pair<String, String[]>> availableDimmConnectorsList = new ArrayList<Pair<String, String[]>>();

        //
        // gets all the dimm connectors
        //
        String dimmConnectors[] = PlatformHelper.getDimmConnectors(platform);

        if (HCollectionUtils.isValid(dimmConnectors)) {
            for (String dimmConnector : dimmConnectors) {

                //
                // gets all compatible dimm connectors
                //
                String compatibleConnectors[] = PlatformHelper.getCompatibleConnectors(platform, dimmConnector);

                Pair<String, String[]> pair = null;

                if (HCollectionUtils.isValid(compatibleConnectors)) {
                    pair = new Pair<String, String[]>(dimmConnector, compatibleConnectors);
                } else {
                    // An empty array rather than null lets callers iterate the second element of
                    // every pair without a null check.
                    pair = new Pair<String, String[]>(dimmConnector, (String[]) new String[0]);
                }
                availableDimmConnectorsList.add(pair);
            }
        }

        return availableDimmConnectorsList;
    }

    /**
     * Has the hardware platform fill a string vector with its board image zip entries and returns
     * the first three, in order, as a triplet. Returns null if the platform is unknown or the
     * vector is empty.
     */
    public static Triplet<String, String, String> getBoardImageZipEntries(String platform) {

        final StringVector strVec = new StringVector();

        final SDXPlatform sdxPlatform = PlatformHelper.getSDXPlatform(platform);

        if (sdxPlatform == null) {
            return null;
        }

        sdxPlatform.getHardwarePlatform().getBoardImgZipEntries(strVec);

        final StringIter si = strVec.createIter();

        if (!si.hasNext()) {
            return null;
        }

        // Java evaluates arguments left to right, so the first entry becomes the triplet's first
        // element.
        return new Triplet<String, String, String>(si.next(), si.next(), si.next());
    }

    /**
     * Returns null, not "", when the platform has no valid directory, so callers must handle null.
     */
    public static String getTruncatedLocation(String platform, int maxLength) {
        String dir = PlatformHelper.getPlatformDirectory(platform, true);
        if (!Strings.isValid(dir)) {
            return null;
        }
        dir = HFileUtils.getOSIndependentPath(Strings.truncateFromFront(dir, maxLength, true));

        // After front truncation, the partial leading segment is dropped so the text restarts at a
        // separator. For example, "...ls/vx/p.xpfm" has its first slash at index 5 and becomes
        // ".../vx/p.xpfm". The slash search runs on the getOSIndependentPath form.
        if (dir.startsWith("...")) {
            int firstSlash = dir.indexOf("/");
            if (firstSlash != -1) {
                dir = "..." + dir.substring(firstSlash);
            }
        }

        return dir;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // The following block of code is to assist with resolving platform names between old/new names
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * File filter accepting files with an SDK platform extension
     */
    public static class SDKPlatformFileFilter implements FileFilter {

        /**
         * Created on the first getInstance call and reused after that; the private constructor
         * makes getInstance the only way to obtain the filter.
         */
        public static SDKPlatformFileFilter ms_filter;

        public static SDKPlatformFileFilter getInstance() {
            if (ms_filter == null) {
                ms_filter = new SDKPlatformFileFilter();
            }

            return ms_filter;
        }

        private SDKPlatformFileFilter() {
        }

        /**
         * Decides by extension alone through HFileView.isSDKPlatformExtension; directories get no
         * special treatment.
         */
        @Override
        public boolean accept(File pathname) {
            String ext = HFileUtils.getExtension(pathname);

            return HFileView.isSDKPlatformExtension(ext);
        }
    }

    /**
     * True only for a non-null vector with at least one element, meaning a catalog lookup found
     * something.
     */
    protected static boolean isValid(SDXPlatformVector pv) {
        return pv != null && pv.size() > 0;
    }

    protected static boolean isValid(StringVector sv) {
        return sv != null && sv.size() > 0;
    }

    /**
     * Maps a possibly legacy platform name or path to one the catalog knows. It tries the string
     * as given, then its canonical path. For paths containing /platforms/ when a data directory is
     * set, it next tries the bare file name, then the path tail under the HSystem directory, then
     * under two fixed platforms directories, and finally falls back to the unresolved canonical
     * path. Other paths try the bare name only. Anything unmatched returns the input unchanged.
     */
    public static String resolve(String platform) {
        if (!Strings.isValid(platform)) {
            return platform;
        }

        SDXPlatformVector platVec = new SDXPlatformVector();

        // A direct hit means the string is already a unique name the catalog recognizes, so it is
        // returned as is.
        SDXPlatformUtils.getPlatformsByUniqueName(platform, platVec);
        if (PlatformHelperUtils.isValid(platVec)) {
            return platform;
        }

        // Check, if platform path legacy style convert it to the compiler
        // 1. Try to convert the path using the old absolute method.
        // 2. If Data() dir, try to replace dir with the new version
        // 3. convert it to a canonical path and test it against the compiler
        if (!HFileUtils.containsFileSeparator(platform)) {
            // A plain name with no separator gets no path conversion at all.
            return platform;
        }

        // Tried because the catalog may list the platform under its canonical path rather than the
        // spelling passed in.
        String oldPath = HFileUtils.getCanonicalPath(platform, true, true);

        platVec = new SDXPlatformVector();
        SDXPlatformUtils.getPlatformsByUniqueName(oldPath, platVec);
        if (PlatformHelperUtils.isValid(platVec)) {
            return oldPath;
        }

        // The /platforms/ marker tested below is written with forward slashes, so the test runs on
        // this separator-independent form.
        oldPath = HFileUtils.getOSIndependentPath(oldPath);
        String nameSansExt = HFileUtils.getNameWithoutExtension(oldPath);

        if (oldPath.contains(PlatformConstant.PLATFORMS_SUBDIR_STR) && Strings.isValid(HSystem.getVitisDataDir())) {
            if (Strings.isValid(nameSansExt)) {
                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(nameSansExt, platVec);

                if (PlatformHelperUtils.isValid(platVec)) {
                    SDXPlatformIter platIter = platVec.createIter();
                    // When the bare name matches several platforms, only the first catalog match
                    // is used.
                    return HFileUtils.getCanonicalPath(platIter.next().getPlatformFile());
                }
            }

            //set path to point to the installed xpfm
            int lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
            // The tail starts at the last marker. For example, /old/x/platforms/b/b.xpfm
            // contributes /platforms/b/b.xpfm, which is appended to the HSystem directory. Because
            // the tail begins with a slash, the joined path has a separator.
            String expandedPath = HFileUtils.getCanonicalPath(HSystem.getVitisDir() + oldPath.substring(lastIndex), true, true);

            platVec = new SDXPlatformVector();
            SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);

            if (PlatformHelperUtils.isValid(platVec)) {
                return expandedPath;
            }

            // The next two probes graft the same tail onto fixed platforms directories, and each
            // is attempted only when its directory exists.
            String xbbPath = "/opt/xilinx/platforms/";
            if (HFileUtils.exists(xbbPath)) {
                lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
                expandedPath = HFileUtils.getCanonicalPath(xbbPath + oldPath.substring(lastIndex), true, true);

                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);

                if (PlatformHelperUtils.isValid(platVec)) {
                    return expandedPath;
                }
            }

            // This directory is located relative to the HSystem directory, four levels up.
            xbbPath = HSystem.getVitisDir() + "/../../../../xbb/dsadev/opt/xilinx/platforms/";
            if (HFileUtils.exists(xbbPath)) {
                lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
                expandedPath = HFileUtils.getCanonicalPath(xbbPath + oldPath.substring(lastIndex), true, true);

                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);

                if (PlatformHelperUtils.isValid(platVec)) {
                    return expandedPath;
                }
            }

            // last resort the old absolute method, just get without resolving path
            return HFileUtils.getCanonicalPath(platform, true, true);
        } else if (Strings.isValid(nameSansExt)) {
            // Paths without the marker, or any path when no data directory is set, are looked up
            // by bare name only. The catalog's file replaces the input only when compareExtensions
            // reports matching extensions.
            platVec = new SDXPlatformVector();
            SDXPlatformUtils.getPlatformsByUniqueName(nameSansExt, platVec);
            if (PlatformHelperUtils.isValid(platVec)) {
                SDXPlatformIter iter = platVec.createIter();
                String newPath = HFileUtils.getCanonicalPath(iter.next().getPlatformFile());

                // if the ext is different, just keep old name
                if (HFileUtils.compareExtensions(oldPath, newPath)) {
                    return newPath;
                }
            }
        }

        // Unresolvable input comes back exactly as passed, not canonicalized.
        return platform;
    }

    /**
     * Tries the same candidates as resolve, but inside the /platforms/ branch the tail under the
     * HSystem directory is tried before the bare-name lookup, so a platform present in both places
     * resolves to the installed path. Success is tested with the iterator's hasNext rather than
     * isValid.
     */
    public static String resolveCommand2GUIPlatform(String platform) {
        if (!Strings.isValid(platform)) {
            return platform;
        }

        SDXPlatformVector platVec = new SDXPlatformVector();
        SDXPlatformUtils.getPlatformsByUniqueName(platform, platVec);
        SDXPlatformIter iter = platVec.createIter();
        if (iter.hasNext()) {
            return platform;
        }

        //
        // 1. test if the passed platform path is resolvable without any conversion
        //
        if (!HFileUtils.containsFileSeparator(platform)) {
            return platform;
        }

        String oldPath = HFileUtils.getCanonicalPath(platform, true, true);

        platVec = new SDXPlatformVector();
        SDXPlatformUtils.getPlatformsByUniqueName(oldPath, platVec);
        iter = platVec.createIter();
        if (iter.hasNext()) {
            return oldPath;
        }

        oldPath = HFileUtils.getOSIndependentPath(oldPath);
        String nameSansExt = HFileUtils.getNameWithoutExtension(oldPath);

        //
        // 2. the platform cannot be resolved from the command line, try to resolve it when it was installed on a legacy SDx
        //
        if (oldPath.contains(PlatformConstant.PLATFORMS_SUBDIR_STR) && Strings.isValid(HSystem.getVitisDataDir())) {

            //set path to point to the installed xpfm
            int lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
            String expandedPath = HFileUtils.getCanonicalPath(HSystem.getVitisDir() + oldPath.substring(lastIndex), true, true);

            platVec = new SDXPlatformVector();
            SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);
            iter = platVec.createIter();
            if (iter.hasNext()) {
                return expandedPath;
            }

            //test if the platform can be found in the repository using its name
            if (Strings.isValid(nameSansExt)) {

                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(nameSansExt, platVec);
                iter = platVec.createIter();
                if (iter.hasNext()) {
                    // Only the first catalog match is used.
                    return HFileUtils.getCanonicalPath(iter.next().getPlatformFile());
                }
            }

            String xbbPath = "/opt/xilinx/platforms/";
            if (HFileUtils.exists(xbbPath)) {
                lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
                expandedPath = HFileUtils.getCanonicalPath(xbbPath + oldPath.substring(lastIndex), true, true);

                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);
                iter = platVec.createIter();
                if (iter.hasNext()) {
                    return expandedPath;
                }
            }

            xbbPath = HSystem.getVitisDir() + "/../../../../xbb/dsadev/opt/xilinx/platforms";
            if (HFileUtils.exists(xbbPath)) {
                lastIndex = oldPath.lastIndexOf(PlatformConstant.PLATFORMS_SUBDIR_STR);
                expandedPath = HFileUtils.getCanonicalPath(xbbPath + oldPath.substring(lastIndex), true, true);

                platVec = new SDXPlatformVector();
                SDXPlatformUtils.getPlatformsByUniqueName(expandedPath, platVec);
                iter = platVec.createIter();
                if (iter.hasNext()) {
                    return expandedPath;
                }
            }

            // last resort the old absolute method, just get without resolving path
            return HFileUtils.getCanonicalPath(platform, true, true);

            //
            // 3. the platform can be resolved using its name from the platform local repository
            //
        } else if (Strings.isValid(nameSansExt)) {
            platVec = new SDXPlatformVector();
            SDXPlatformUtils.getPlatformsByUniqueName(nameSansExt, platVec);
            iter = platVec.createIter();
            if (iter.hasNext()) {
                // As in resolve, only the first match is considered, and the extension check below
                // can still reject it.
                SDXPlatform next = iter.next();
                String newPath = HFileUtils.getCanonicalPath(next.getPlatformFile());

                // if the ext is different, just keep old name
                if (HFileUtils.compareExtensions(oldPath, newPath)) {
                    return newPath;
                }
            }
        }

        // Nothing matched, so the input is returned unchanged.
        return platform;
    }

    /**
     * Puts dimmRepoPath ahead of the given board repository paths and hands the combined array to
     * PlatformHelper. For example, D with {A, B} stores {D, A, B}. Nothing happens if platform or
     * dimmRepoPath is invalid, and when boardRepoPaths fails HCollectionUtils.isValid only {D} is
     * stored.
     */
    public static void setBoardRepoPaths(String platform, String dimmRepoPath, String boardRepoPaths[]) {

        if (!Strings.isValid(platform) || !Strings.isValid(dimmRepoPath)) {
            return;
        }

        List<String> newBoardRepoPathsList = new ArrayList<String>();
        newBoardRepoPathsList.add(dimmRepoPath);

        if (HCollectionUtils.isValid(boardRepoPaths)) {
            newBoardRepoPathsList.addAll(Arrays.asList(boardRepoPaths));
        }
        PlatformHelper.setBoardRepoPaths(platform, newBoardRepoPathsList.toArray(new String[newBoardRepoPathsList.size()]));
    }

    /**
     * Builds an ordered map from system-configuration name to a description listing one "OS on
     * CPU" line per processor group. Returns null, not an empty map, when the platform is unknown
     * or has no software platform; an empty map means it has no system configurations.
     */
    public static Map<String, String> getSoftwareDescriptionMap(String platform) {

        Map<String, String> map = new LinkedHashMap<String, String>();

        SDXPlatform sdxPlatform = PlatformHelper.getSDXPlatform(platform);

        if (sdxPlatform != null && sdxPlatform.getSoftwarePlatform() != null) {

            SDXSystemConfigVec sysConfigVec = new SDXSystemConfigVec();
            sdxPlatform.getSoftwarePlatform().getSystemConfigs(sysConfigVec);

            SDXSystemConfigIter iter = sysConfigVec.createIter();
            while (iter.hasNext()) {
                SDXSystemConfig config = iter.next();
                String sysConfigName = config.getName();
                // Names longer than 25 characters are shortened with appendEllipsis so the key
                // fits a 25-character width.
                if (config.getName().length() > 25) {
                    sysConfigName = Strings.appendEllipsis(config.getName(), 25);
                }

                String sysConfigDesc = "";
                SDXProcessorGroupVec processorGroupVec = new SDXProcessorGroupVec();
                config.getProcessorGroups(processorGroupVec);

                SDXProcessorGroupIter processorGroupIter = processorGroupVec.createIter();
                while (processorGroupIter.hasNext()) {
                    SDXProcessorGroup processorGroup = processorGroupIter.next();
                    String osPrettyName = processorGroup.getOSPrettyName();
                    // Prefers the CPU instance name and falls back to the CPU type when no
                    // instance is set.
                    String cpu = (Strings.isValid(processorGroup.getCpuInstance())) ? processorGroup.getCpuInstance() : processorGroup.getCpuType();
                    sysConfigDesc += osPrettyName + " on " + cpu + ",\n";
                }

                // Truncate comma from the last line
                int lastComma = sysConfigDesc.lastIndexOf(',');
                // Cutting at the last comma also removes the newline after it. For example, "Linux
                // on a53,\nStandalone on r5,\n" becomes "Linux on a53,\nStandalone on r5". With no
                // processor groups the description stays "".
                if (lastComma >= 0) {
                    sysConfigDesc = sysConfigDesc.substring(0, lastComma);
                }

                // If two configurations end up with the same (possibly shortened) key,
                // LinkedHashMap keeps the first position but stores the later description.
                map.put(sysConfigName, sysConfigDesc);
            }

            return map;
        }

        return null;
    }
}
