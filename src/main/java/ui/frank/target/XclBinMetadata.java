/*
 * Reads the JSON produced by dumping every section of a binary container and keeps the readable
 * build facts: the version, creation time, command line, flow, platform, kernel instance counts
 * and clock frequencies. deserializeMetadata is the only entry point and runs the section readers
 * in a fixed order. The command line is read before the platform, so a platform found in the
 * options wins over the one named in the feature ROM list. Every string field starts empty and
 * keeps that value when its node is absent or blank, so the getters return empty strings, not
 * null, for missing data.
 */
package ui.frank.target;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

/**
 * XclBinMetadata stores all information about built hardware obtained from binary container using "xclbinutil" utility.
 */
public class XclBinMetadata {
    /**
     * Finds a short form "-t X" or a long form "--target X". Whitespace must come before the
     * option and after the value, so an option at the very end of the text does not match. Group 1
     * holds the short-form value and group 2 the long-form one. For example, " -t hw_emu " gives
     * group 1 "hw_emu".
     */
    private static final Pattern FLOW_PATTERN     = Pattern.compile("\\s-t\\s*(\\w+)\\s|\\s--target\\s+(\\w+)\\s");
    /**
     * Works like FLOW_PATTERN for "-p" and "--platform". A value with characters other than
     * letters, digits or underscore, followed by whitespace, does not match at that spot.
     */
    private static final Pattern PLATFORM_PATTERN = Pattern.compile("\\s-p\\s*(\\w+)\\s|\\s--platform\\s+(\\w+)\\s");

    // Fields
    private String                               version             = "";
    private String                               platform            = "";
    private String                               creationTime        = "";
    private String                               commandLine         = "";
    private String                               flow                = "";
    /**
     * Maps each kernel name to its instance count. A kernel that has no "instances" array is
     * stored with 0.
     */
    private Map<String, Integer>                 kernelToComputeUnitCount = new HashMap<>();
    /**
     * Holds (clock name, "<freq> Mhz") pairs in the order they appear in the JSON array.
     */
    private List<Pair<String, String>>           clockFrequencies    = new ArrayList<>();

    public XclBinMetadata() { }

    /**
     * Changes nothing when the file is missing or unreadable, fails to parse, or has a scalar
     * root. deserializePlatform must stay after deserializeCommandLine, because it returns early
     * once the command line has set a platform.
     */
    public void deserializeMetadata(File xclBinMetadataFile) {
        JsonNode jsonNode = deserializeJsonFileAsTree(xclBinMetadataFile);
        if (jsonNode != null && jsonNode.isContainerNode()) {
            deserializeVersion(jsonNode);
            deserializeCreationTime(jsonNode);
            deserializeCommandLine(jsonNode);
            deserializeClockFreqTopology(jsonNode, this.clockFrequencies);
            deserializeKernels(jsonNode);
            deserializePlatform(jsonNode);
        }
    }

    /**
     * Used as a fallback. It reads the platform from "vbnvName" under the feature ROMs only when
     * the command line gave none.
     */
    private void deserializePlatform(JsonNode jsonNode) {
        // platform was obtained from command line options
        if (Strings.isValid(this.platform)) return;

        // Jackson's at() returns a missing node, not null, for an absent path, so the
        // isMissingNode check is what catches a path that is not there.
        JsonNode featureRomsNode = jsonNode.at("/build_metadata/dsa/feature_roms");
        if (featureRomsNode == null || featureRomsNode.isMissingNode() || !featureRomsNode.isArray()) return;

        // this only allows to get "vbnvName" for last element in featureRomsNode array
        // because we override "platform" value in the loop
        for (Iterator<JsonNode> it = featureRomsNode.elements(); it.hasNext(); ) {
            JsonNode element = it.next();
            if (!element.isContainerNode()) continue;

            JsonNode platformNameNode = element.get("vbnvName");
            if (platformNameNode == null || !platformNameNode.isValueNode()) continue;

            String name = platformNameNode.textValue();
            if (Strings.isValid(name))
                this.platform = name;
        }
    }

    /**
     * Needs both the tool name and its version. For example, name "v++" and version "2.0" give
     * "v++ 2.0". If either is absent or blank, version stays empty.
     */
    private void deserializeVersion(JsonNode jsonNode) {
        JsonNode nameNode = jsonNode.at("/build_metadata/xclbin/generated_by/name");
        if (nameNode == null || nameNode.isMissingNode() || !nameNode.isValueNode()) return;

        String name = nameNode.textValue();
        if (!Strings.isValid(name)) return;

        JsonNode versionNode = jsonNode.at("/build_metadata/xclbin/generated_by/version");
        if (versionNode == null || versionNode.isMissingNode() || !versionNode.isValueNode()) return;

        String version = versionNode.textValue();
        if (!Strings.isValid(version)) return;

        this.version = name + " " + version;
    }

    private void deserializeCreationTime(JsonNode jsonNode) {
        JsonNode timeStampNode = jsonNode.at("/build_metadata/xclbin/generated_by/time_stamp");
        if (timeStampNode == null || timeStampNode.isMissingNode() || !timeStampNode.isValueNode()) return;

        String timeStamp = timeStampNode.textValue();
        if (Strings.isValid(timeStamp))
            this.creationTime = timeStamp;
    }

    /**
     * Keeps the raw options text, then takes the flow and platform from it. Both patterns run
     * against the stored commandLine field through its getter.
     */
    private void deserializeCommandLine(JsonNode jsonNode) {
        JsonNode optionsNode = jsonNode.at("/build_metadata/xclbin/generated_by/options");
        if (optionsNode == null || optionsNode.isMissingNode() || !optionsNode.isValueNode()) return;

        String commandLine = optionsNode.textValue();
        if (!Strings.isValid(commandLine)) return;

        this.commandLine = commandLine;

        // extract build flow from the command-line
        Matcher matcher  = FLOW_PATTERN.matcher(getCommandLine());
        // Only the first match counts. A second "-t" later in the text is ignored.
        if (matcher.find()) {
            // After a long-form match, group 1 is null, so the code falls back to group 2. For
            // example, " --target hw " gives group 2 "hw", which becomes "Hardware".
            String flow = matcher.group(1);
            if (!Strings.isValid(flow))
                flow = matcher.group(2);
            if (Strings.isValid(flow))
                this.flow = translateFlowToPrettyName(flow);
        }

        // extract platform from the command-line
        matcher  = PLATFORM_PATTERN.matcher(getCommandLine());
        if (matcher.find()) {
            String platform = matcher.group(1);
            if (!Strings.isValid(platform))
                platform = matcher.group(2);
            if (Strings.isValid(platform))
                this.platform = platform;
        }
    }

    /**
     * Counts kernels across every user region. Entries that are not objects or have no "kernels"
     * array are skipped.
     */
    private void deserializeKernels(JsonNode jsonNode) {
        JsonNode userRegionsNode = jsonNode.at("/build_metadata/xclbin/user_regions");
        if (userRegionsNode == null || userRegionsNode.isMissingNode() || !userRegionsNode.isArray()) return;

        for (Iterator<JsonNode> userRegionsIterator = userRegionsNode.elements(); userRegionsIterator.hasNext(); ) {
            JsonNode element = userRegionsIterator.next();
            if (!element.isContainerNode()) continue;

            JsonNode kernelsNode = element.get("kernels");
            if (kernelsNode == null || !kernelsNode.isArray()) continue;

            // iterate over kernels in the current userspace region
            for (Iterator<JsonNode> kernelsIterator = kernelsNode.elements(); kernelsIterator.hasNext(); ) {
                JsonNode kernelNode = kernelsIterator.next();
                if (!element.isContainerNode()) continue;

                JsonNode nameNode = kernelNode.get("name");
                if (nameNode == null || !nameNode.isValueNode()) continue;

                String name = nameNode.textValue();
                // putIfAbsent records a kernel with 0 instances without resetting a count that an
                // earlier region already stored.
                if (Strings.isValid(name))
                    kernelToComputeUnitCount.putIfAbsent(name, 0);

                // a kernel listed in several regions keeps the instance count of the last one
                JsonNode instancesNode = kernelNode.get("instances");
                if (instancesNode == null || !instancesNode.isArray()) continue;

                // The count is the size of the instances array. For example, three instance
                // entries give 3.
                kernelToComputeUnitCount.put(name, instancesNode.size());
            }
        }
    }

    /**
     * Appends to the list the caller passes in rather than to a field, so the same parser can fill
     * any list.
     */
    public static void deserializeClockFreqTopology(JsonNode jsonNode, List<Pair<String, String>> clockFrequencies) {
        JsonNode clockFreqTopologyNode = jsonNode.at("/clock_freq_topology/m_clock_freq");
        if (clockFreqTopologyNode == null || !clockFreqTopologyNode.isArray()) return;

        for (Iterator<JsonNode> it = clockFreqTopologyNode.elements(); it.hasNext(); ) {
            JsonNode element = it.next();
            if (!element.isContainerNode()) continue;

            JsonNode nameNode = element.get("m_name");
            if (nameNode == null || !nameNode.isValueNode()) continue;

            String name = nameNode.textValue();
            if (!Strings.isValid(name)) continue;

            JsonNode frequencyNode = element.get("m_freq_Mhz");
            if (frequencyNode == null || !frequencyNode.isValueNode()) continue;

            String frequency = frequencyNode.textValue();
            if (!Strings.isValid(frequency)) continue;

            // The text value gets a " Mhz" suffix. For example, "300" becomes "300 Mhz". Entries
            // with no valid name or frequency are skipped.
            clockFrequencies.add(new Pair<>(name, frequency + " Mhz"));
        }
    }

    /**
     * Returns null when the file is absent or unreadable, or when Jackson throws IOException. The
     * exception is only written to the debug log.
     */
    public static JsonNode deserializeJsonFileAsTree(File file) {
        if (!HFileUtils.existsAndReadable(file)) return null;

        try {
            return new ObjectMapper().readTree(file);
        } catch (IOException e) {
            HSystem.debug(e);
        }

        return null;
    }

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCommandLine() {
        return commandLine;
    }

    public String getFlow() {
        return flow;
    }

    public Map<String, Integer> getKernelToComputeUnitCount() {
        return kernelToComputeUnitCount;
    }

    public List<Pair<String, String>> getClockFrequencies() {
        return clockFrequencies;
    }

    /**
     * Pairs each target name used on the command line with the label shown to users.
     */
    private enum BuildFlow {
        UNKNOWN("", "Unknown"),
        SW_EMU("sw_emu", "Software Emulation"),
        HW_EMU("hw_emu", "Hardware Emulation"),
        HW("hw", "Hardware");

        private final String commandLineName;
        private final String prettyName;

        private BuildFlow(String commandLineName, String prettyName) {
            this.commandLineName = commandLineName;
            this.prettyName = prettyName;
        }

        public String getCommandLineName() {
            return this.commandLineName;
        }

        public String getPrettyName() {
            return this.prettyName;
        }
    }

    /**
     * Create a more user-friendly string from xclbin target flow.
     */
    static String translateFlowToPrettyName(String flow) {
        // Matches exactly and is case-sensitive, so "hw_emu" gives "Hardware Emulation" while "HW"
        // matches nothing and returns an empty string.
        if (BuildFlow.UNKNOWN.getCommandLineName().equals(flow)) return BuildFlow.UNKNOWN.getPrettyName();
        if (BuildFlow.SW_EMU.getCommandLineName().equals(flow))  return BuildFlow.SW_EMU.getPrettyName();
        if (BuildFlow.HW_EMU.getCommandLineName().equals(flow))  return BuildFlow.HW_EMU.getPrettyName();
        if (BuildFlow.HW.getCommandLineName().equals(flow))      return BuildFlow.HW.getPrettyName();
        else return "";
    }
}
