/*
 * Static facade over a lazily created data-layer object service. The two lookups forward the xpfm
 * path, and for getObjectsByPath an object path, unchanged and return the JSON string it produces.
 * A helper parses such strings into a Jackson tree.
 */
package ui.frank.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import ui.utils.HSystem;

public class NativeObjectService {

    private static ui.data.platform.NativeObjectService nativeObjectService;

    private static synchronized ui.data.platform.NativeObjectService getService() {

        if (nativeObjectService == null) {
            nativeObjectService = new ui.data.platform.NativeObjectService();
        }

        return nativeObjectService;
    }

    public static String getAsJsonStr(String xpfmPath) {
        return getService().getAsJsonStr(xpfmPath);
    }

    public static String getObjectsByPath(String xpfmPath, String path) {
        return getService().getObjectsByPath(xpfmPath, path);
    }

    /**
     * Returns null instead of throwing when the string cannot be parsed; the exception goes to
     * HSystem.debug.
     */
    public static JsonNode deserializeJsonContentAsTree(String jsonString) {
        try {
            return new ObjectMapper().readTree(jsonString);
        } catch (IOException e) {
            HSystem.debug(e);
            return null;
        }
    }
}
