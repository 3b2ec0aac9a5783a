package ui.data.coregen.xpegua.ipwidgets.processing_system8;

/**
 * A pair of strings, {@link #first} and {@link #second}.
 */
public class PSSStringPair {
    public String     first;
    public String     second;

    public PSSStringPair(String l_first, String l_second) {
        first = l_first;
        second = l_second;
    }
}
