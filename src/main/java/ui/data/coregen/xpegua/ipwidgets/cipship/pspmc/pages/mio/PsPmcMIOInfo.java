/*
 * Mutable holder for one MIO entry's peripheral, signal and IO strings.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio;

class PsPmcMIOInfo {
    public String peripheral;
    public String signal;
    public String IO;
}
