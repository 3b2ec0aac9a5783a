package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.BorderLayout;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.SwingUtilities;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.svg.SVGDocument;

import ui.PlanAhead;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.IPPart;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Images;

/**
 * Shows the block design SVG in a dynamic Batik canvas; clicking a rect or polygon fires showPage
 * with a page name chosen by the element's "tag" attribute.
 */
class ZynqBDPanel extends ZynqSVGPanel {

    /**
     * @see java.io.Serializable
     */
    public static final long serialVersionUID = 2L;

    JSVGCanvas m_svgCanvas;
    Runnable m_repaint;

    public ZynqBDPanel(HACGCJModel _model, String svgFilePath, String title) {
        super(_model, svgFilePath, title);
        try {
            createSVGImage(svgFilePath);
        } catch (FileNotFoundException e) {
            HSystem.out(e.getMessage());
        }
        setLayout(new BorderLayout());
        add(m_svgCanvas, BorderLayout.CENTER);
        setVisible(true);
        // Runs once at construction so check icon visibility matches peripheral state before the
        // first display.
        refreshAllSVGElement();
    }

    /**
     * Creates Canvas to hold zynq block design image Canvas elements are given event listeners Canvas is displayed
     *
     * @param svgFileName
     * @throws FileNotFoundException
     */
    private void createSVGImage(String svgFileName) throws FileNotFoundException {
        URI url = null;
        try {
            url = Images.findSVGURI(svgFileName);
        } catch (FileNotFoundException e) {
            HSystem.out(e.getMessage());
        } catch (URISyntaxException e) {
            HSystem.out(e.getMessage());
        }
        final String parser = XMLResourceDescriptor.getXMLParserClassName();
        final SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);

        try {
            SVGDocument doc = (SVGDocument)factory.createDocument(url.toString());

            m_svgCanvas = new JSVGCanvas();

            // ALWAYS_DYNAMIC keeps the DOM live so later style changes and appended elements are
            // rendered; a static document would ignore them.
            m_svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
            m_svgCanvas.setSVGDocument(doc);

            m_repaint = new Runnable() {

                @Override
                public void run() {
                    m_svgCanvas.repaint();
                }

            };

            // Runs after setSVGDocument because the helpers reach the document through
            // m_svgCanvas.getSVGDocument().
            initSVG(doc);

        } catch (IOException e) {
            HSystem.out(e.getMessage());
        }
    }

    /**
     * The multicore argument is not read; the layer choice comes only from the current project's
     * device, and the return value is always 0.
     */
    public int toggleSingleMode(Document doc, boolean multicore) throws InterruptedException {
        boolean isSingleCore = false;
        PlanAhead planAhead = PlanAhead.sharedInstance();
        Project proj = planAhead.getCurrentProject();
        if (proj != null) {
            IPPart part = new IPPart(proj.getPart());
            String device = part.getDevice();

            // Device names compare case-insensitively; only these three parts count as
            // single-core, and with no open project the multi-core layer is shown.
            if ((device.compareToIgnoreCase("xc7Z007s") == 0) || (device.compareToIgnoreCase("xc7Z012s") == 0) || (device.compareToIgnoreCase("xc7Z014s") == 0)) {
                isSingleCore = true;
            }
        }
        // Both layers must exist in the SVG, since the style of each is set without a null check.
        Element multiCoreMode = doc.getElementById("layer1");
        Element singleCoreMode = doc.getElementById("layer2");
        String multiCoreStyle;
        String singleCoreStyle;
        if (!isSingleCore) {

            multiCoreStyle = "display:inline";
            singleCoreStyle = "display:none";
        } else {

            multiCoreStyle = "display:none";
            singleCoreStyle = "display:inline";
        }
        multiCoreMode.setAttributeNS(null, "style", multiCoreStyle);
        singleCoreMode.setAttributeNS(null, "style", singleCoreStyle);
        return 0;
    }

    /**
     * svgStructure is traversed. listOf different types (Ex rect, polygon) are obtained & event listeners are attached relevant dialog boxes are openned
     *
     * @param doc
     */
    private void initSVG(Document doc) {
        // normalize text representation
        doc.getDocumentElement().normalize();
        try {
            toggleSingleMode(doc, false);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // getElementsByTagName() returns list of elements with same name
        NodeList listOfNode = doc.getElementsByTagName("rect");
        // updat property
        updateElementProperty(listOfNode);

        // Polygons get the same click listener and animation copy as rects, so both kinds of shape
        // open dialogs.
        listOfNode = doc.getElementsByTagName("polygon");
        // updat property
        updateElementProperty(listOfNode);
        // load check box elements
        addCheckBoxElements();

    }

    /**
     * event listeners are attached to svg elements
     *
     * @param listOfNode
     */
    private void updateElementProperty(NodeList listOfNode) {
        int totalNode;
        Element el, animateEl;
        EventTarget target;
        Document doc = m_svgCanvas.getSVGDocument();
        // The "animateColor" element acts as a template; every clickable element gets its own deep
        // copy as a child.
        animateEl = doc.getElementById("animateColor");
        totalNode = listOfNode.getLength();
        for (int i = 0; i < totalNode; i++) {
            // cast to Element
            el = (Element)listOfNode.item(i);
            // add event listener
            target = (EventTarget)el;
            // attach listener
            target.addEventListener("click", new svgEventListener(), false);
            // create animation element
            el.appendChild(animateEl.cloneNode(true));
        }
    }

    /**
     * NodeList are traversed and check box color is set appropriately
     */
    public void refreshAllSVGElement() {
        // return if document is not created
        if (m_svgCanvas.getSVGDocument() == null) {
            return;
        }
        Element el, chEl;
        Document doc = m_svgCanvas.getSVGDocument();

        NodeList listOfNode = m_svgCanvas.getSVGDocument().getElementsByTagName("rect");
        for (int i = 0; i < listOfNode.getLength(); i++) {
            el = (Element)listOfNode.item(i);
            if (el.getAttribute("tag").equals("peripheral")) {

                // Each peripheral rect is paired with the check icon whose id is "Check_" plus the
                // rect's id, as created by createCheckBoxElement.
                String chId = "Check_" + el.getAttribute("id");
                chEl = doc.getElementById(chId);
                String stl = chEl.getAttribute("style");
                if (isPeripheralEnabled(el.getAttribute("id"))) {
                    /* obtain style attribute */
                    String[] stlAr = stl.split(";");
                    String disp = "display:inline";
                    // Only the first ";"-separated style entry is kept and the display entry is
                    // rebuilt, so any other style entries on the check icon are dropped. For
                    // example "fill:#0f0;display:none" becomes "fill:#0f0;display:inline".
                    stl = stlAr[0] + ';' + disp;
                } else {
                    /* obtain style attribute */
                    String[] stlAr = stl.split(";");
                    String disp = "display:none";
                    stl = stlAr[0] + ';' + disp;
                }
                chEl.setAttributeNS(null, "style", stl);
            }

        }
    }

    /**
     * Refreshes the check boxes and repaints the zynq BD image
     */
    public void refreshGUI() {
        // Refreshing and repainting go through Batik's update queue so they run on the document's
        // update thread; before the update manager exists there is no queue, so the check boxes
        // are refreshed directly and the repaint is skipped.
        if ((m_svgCanvas.getUpdateManager() != null) && (m_svgCanvas.getUpdateManager().getUpdateRunnableQueue() != null)) {
            m_svgCanvas.getUpdateManager().getUpdateRunnableQueue().invokeLater(() -> {
                refreshAllSVGElement();
                m_repaint.run();
            });
        } else {
            refreshAllSVGElement();
        }
    }

    /**
     * Check box are created for active peripherals, visibility is set to false
     */
    private void addCheckBoxElements() {
        // return if document is not created
        if (m_svgCanvas.getSVGDocument() == null) {
            return;
        }
        Element el;

        NodeList listOfNode = m_svgCanvas.getSVGDocument().getElementsByTagName("rect");

        for (int i = 0; i < listOfNode.getLength(); i++) {

            el = (Element)listOfNode.item(i);
            if (el.getAttribute("tag").equals("peripheral")) {
                createCheckBoxElement(el);
            }
        }
    }

    /**
     * Create svg element for check box with id=checkIcon, height and width are NOT altered These properties are used for all elements keeps only one instance of runtime svg element
     *
     * @param pEl
     */
    private void createCheckBoxElement(Element pEl) {
        double w, x, y, h;
        // only one instance of element is created, other objects are copies
        w = Double.valueOf(pEl.getAttribute("width")).doubleValue();
        h = Double.valueOf(pEl.getAttribute("height")).doubleValue();
        // Places the icon 20 units left of the rect's right edge and three quarters down. For
        // example x=100, w=80, y=40, h=60 gives x=160 and y=85.
        x = Double.valueOf(pEl.getAttribute("x")).doubleValue() + w - 20;
        y = Double.valueOf(pEl.getAttribute("y")).doubleValue() + ((h * 3) / 4);
        Document doc = m_svgCanvas.getSVGDocument();
        // Each peripheral gets a deep copy of the single "checkIcon" template; only position, id
        // and style are changed, and width and height stay as in the template.
        Element newEl = (Element)doc.getElementById("checkIcon").cloneNode(true);
        newEl.setAttributeNS(null, "x", Double.toString(x));
        newEl.setAttributeNS(null, "y", Double.toString(y));
        newEl.setAttribute("id", "Check_" + pEl.getAttribute("id"));

        // initial visibility
        String stl = newEl.getAttribute("style");
        /* obtain style attribute */
        String[] stlAr = stl.split(";");
        String disp = "display:none";
        stl = stlAr[0] + ';' + disp;
        // New check icons start hidden; refreshAllSVGElement shows them later for enabled
        // peripherals.
        newEl.setAttributeNS(null, "style", stl);
        // add element to document
        doc.getDocumentElement().appendChild(newEl);
    }

    /**
     * CLass with handleEvent method Handle event is for MOUserPressed element displays related dialog box
     */
    class svgEventListener implements EventListener {

        @Override
        public void handleEvent(final Event evt) {
            final Element el = (Element)evt.getTarget();
            // DOM events arrive off the Swing thread, so opening the dialog is handed to the event
            // dispatch thread.
            SwingUtilities.invokeLater(() -> openDialog(el));
        }
    }

    /**
     * Dialog box is opened based on element type
     *
     * @param el
     */
    private void openDialog(Element el) {
        // The tag checks are separate ifs, so an element whose tag matches none of them opens
        // nothing.
        if (el != null)
        // dispatch to dialog accoding to type
        {
            String elType = el.getAttribute("tag");
            if (elType.compareTo("DDR") == 0) {
                showPage("DDR Configuration", el.getAttribute("id"));
            }
            if (elType.compareTo("clkGen") == 0) {
                showPage("Clock Configuration", el.getAttribute("id"));
            }
            if (elType.compareTo("peripheral") == 0) {
                showPage("MIO Configuration", el.getAttribute("id"));
            }
            // For coreConfig elements the page is keyed by the parent's id, not the clicked
            // element's own id.
            if (elType.compareTo("coreConfig") == 0) {
                // PS-PL is parent - its id is taken
                Element eP = (Element)el.getParentNode();
                if (eP != null) {
                    showPage("PS-PL Configuration", eP.getAttribute("id"));
                }
            }
            if (elType.compareTo("SMC") == 0) {
                showPage("SMC Timing Calculation", el.getAttribute("id"));
            }
            if (elType.compareTo("mio") == 0) {
                showPage("Peripheral I/O Pins", el.getAttribute("id"));
            }
            if (elType.compareTo("GIC") == 0) {
                showPage("Interrupts", el.getAttribute("id"));
            }

        }

    }
}
