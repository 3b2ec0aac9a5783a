/*
 * Looks up platform descriptor files by asking a lazily created data-layer catalog service for
 * every platform in the configured repository paths as one JSON string, then walking that string
 * with Jackson. Both public methods fetch and parse the JSON afresh on every call. They read only
 * the top-level "platforms" array and use each element's baseName and platformFile text fields.
 * getXpfmPath stops at the first element whose name matches, while getAllPlatformXpfmPaths
 * collects every usable name/file pair. Failures come back as an empty string or an empty list,
 * and parse errors are passed to HSystem.debug.
 */
package ui.frank.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

public class NativeCatalogService {

    private static final String PLATFORMS = "platforms";
    private static final String BASE_NAME = "baseName";
    private static final String PLATFORM_FILE = "platformFile";

    /**
     * Shared by both lookups; getService creates it on first use and keeps it for the life of the
     * class.
     */
    private static ui.data.platform.NativeCatalogService nativeCatalogService;

    /**
     * Synchronized so that two threads calling at the same moment still share a single instance
     * rather than each building one.
     */
    private static synchronized ui.data.platform.NativeCatalogService getService() {

        if (nativeCatalogService == null) {
            nativeCatalogService = new ui.data.platform.NativeCatalogService();
        }

        return nativeCatalogService;
    }

    /**
     * Returns the platformFile of the first "platforms" element whose baseName equals platformName
     * exactly (case-sensitive). If several repositories list the same name, array order decides.
     * Returns "" when the name or repository paths are not set, the JSON is empty, nothing
     * matches, or parsing fails.
     */
    public static String getXpfmPath(String platformName) {

        if (Strings.isValid(platformName) && HSystem.isPlatformRepoPathsSet()) {

            //
            // gets all physical platforms from the repositories as JSON
            //
            String jsonStr = getService().getAllAsJsonStr(HSystem.getPlatformRepoPaths(), false, false);

            if (!Strings.isValid(jsonStr)) {
                return "";
            }

            try {
                JsonNode rootJsonNode = new ObjectMapper().readTree(jsonStr);
                // Iterates the root object's fields instead of calling get, so any other top-level
                // keys are passed over.
                Iterator<Map.Entry<String, JsonNode>> it = rootJsonNode.fields();

                while(it.hasNext()) {
                    Map.Entry<String, JsonNode> entry = it.next();
                    if (!entry.getKey().equals(PLATFORMS)) {
                        continue;
                    }
                    JsonNode arrayNode = entry.getValue();
                    // A "platforms" value that is not an array is ignored rather than failing the
                    // lookup.
                    if (!arrayNode.isArray()){
                        continue;
                    }

                    Iterator<JsonNode> elements = arrayNode.elements();
                    while (elements.hasNext()) {
                        JsonNode element = elements.next();
                        // Only objects carry named fields. Scalar elements are skipped here, and
                        // get by name on an array element yields null, so such an element drops
                        // out at the next check.
                        if (!element.isContainerNode()) {
                            continue;
                        }
                        JsonNode baseNameNode = element.get(BASE_NAME);
                        if (baseNameNode == null || !baseNameNode.isValueNode()) {
                            continue;
                        }
                        // Jackson's textValue yields null for value nodes that are not text, such
                        // as a numeric baseName.
                        String baseName = baseNameNode.textValue();
                        if (!Strings.isValid(baseName) || !baseName.equals(platformName)) {
                            continue;
                        }
                        JsonNode platformFileNode = element.get(PLATFORM_FILE);
                        if (platformFileNode == null || !platformFileNode.isValueNode()) {
                            continue;
                        }
                        String platformFile = platformFileNode.textValue();
                        if (!Strings.isValid(platformFile)) {
                            continue;
                        }
                        // First match wins; later elements are not examined.
                        return platformFile;
                    }
                }
            } catch (IOException e) {
                // An unparsable string is logged and control falls through to the empty-string
                // return.
                HSystem.debug(e);
            }

        }

        return "";
    }

    /**
     * Builds a (baseName, platformFile) pair for every element carrying both fields, in array
     * order, keeping duplicates. Returns an empty list, never null, when repository paths are
     * unset, the JSON is empty, or readTree fails.
     */
    public static List<Pair<String, String>> getAllPlatformXpfmPaths() {

        List<Pair<String, String>> platformXpfmPaths = new ArrayList<Pair<String, String>>();

        if (!HSystem.isPlatformRepoPathsSet()) {
            return platformXpfmPaths;
        }

        //
        // gets all physical platforms from the repositories and create a list
        // of all physical platforms in a Pair object
        //
        String jsonStr = getService().getAllAsJsonStr(HSystem.getPlatformRepoPaths(), false, false);

        if (!Strings.isValid(jsonStr)) {
            return platformXpfmPaths;
        }

        try {
            JsonNode rootJsonNode = new ObjectMapper().readTree(jsonStr);
            Iterator<Map.Entry<String, JsonNode>> it = rootJsonNode.fields();

            while(it.hasNext()) {
                Map.Entry<String, JsonNode> entry = it.next();
                if (!entry.getKey().equals(PLATFORMS)) {
                    continue;
                }
                JsonNode arrayNode = entry.getValue();
                if (!arrayNode.isArray()){
                    continue;
                }

                Iterator<JsonNode> elements = arrayNode.elements();
                while (elements.hasNext()) {
                    JsonNode element = elements.next();
                    if (!element.isContainerNode()) {
                        continue;
                    }
                    JsonNode baseNameNode = element.get(BASE_NAME);
                    if (baseNameNode == null || !baseNameNode.isValueNode()) {
                        continue;
                    }
                    String baseName = baseNameNode.textValue();
                    if (!Strings.isValid(baseName)) {
                        continue;
                    }
                    JsonNode platformFileNode = element.get(PLATFORM_FILE);
                    if (platformFileNode == null || !platformFileNode.isValueNode()) {
                        continue;
                    }
                    String platformFile = platformFileNode.textValue();
                    if (!Strings.isValid(platformFile)) {
                        continue;
                    }
                    // Elements whose baseName or platformFile failed Strings.isValid were skipped
                    // above, so both halves of every pair are set.
                    platformXpfmPaths.add(new Pair<String, String>(baseName, platformFile));
                }
            }
        } catch (IOException e) {
            HSystem.debug(e);
        }

        return platformXpfmPaths;
    }

}
