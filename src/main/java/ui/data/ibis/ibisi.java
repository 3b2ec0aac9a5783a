/*
 * Native entry point that IBISWriter uses for its architecture support check.
 */
package ui.data.ibis;

public class ibisi {
    public static final native boolean IBISWriter_supportsArch(long arch);
}
