// Stand-in for the outside schematic viewer: how a print maps schematic units to the page.
package de.concept.nlview;

/** Stand-in NlviewPrintMap: page = offset + schematic * zoom. */
public class NlviewPrintMap {
    public int page;
    public int pages;
    public double zoom = 1;
    public int xoff;
    public int yoff;
    public int width;
    public int height;

    public void set(int page, int pages, double zoom, int xoff, int yoff, int width, int height) {
        this.page = page;
        this.pages = pages;
        this.zoom = zoom;
        this.xoff = xoff;
        this.yoff = yoff;
        this.width = width;
        this.height = height;
    }
}
