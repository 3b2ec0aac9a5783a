/*
 * Shared platform string constants: the path marker used to locate platform subdirectories, the
 * repository-path environment variable name with its value read once at class load, a preference
 * key and a relative GUI directory.
 */
package ui.frank.platform;

import ui.utils.HSystem;

public class PlatformConstant {

    /**
     * Evaluates to "/platforms/"; the resolvers in PlatformHelperUtils look for it with contains
     * and lastIndexOf.
     */
    public static final String PLATFORMS_SUBDIR_STR = "/" + "platforms" + "/";

    public static final String PLATFORM_REPOSITORY_PATHS_VARIABLE = "PLATFORM_REPO_PATHS";

    public static final String PLATFORM_REPOSITORY_PATHS = HSystem.getEnv(PLATFORM_REPOSITORY_PATHS_VARIABLE);

    public static final String VITIS_IDE_CUSTOM_PLATFORM_REPOSITORY_LAST_DIRECTORY_DIALOG_LOCATION_KEY = "sdx.custom.platform.repository.last.directory.dialog.location";

    public static final String SDACCEL_GUI_DIRECTORY_RELATIVE_PATH = "/sdaccel/gui";
}
