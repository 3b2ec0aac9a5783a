/*
 * Shows an SVG block diagram, chosen by the model's device type, in a Batik canvas. It makes the
 * diagram's shapes clickable and keeps some marks on it in step with the model. The constructor
 * picks the file name and loads it into a dynamic canvas. initSVG then adds click listeners to
 * rect and text elements and attaches an animation copy to configurable rects. A click is passed
 * to the Swing thread, where openDialog turns the clicked element's label into a page name for
 * showPage. On each model change, update shows or hides the "Check" paths and queues m_runnable on
 * the canvas update queue so the edited DOM is repainted.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Images;

/**
 *  This panel shows the content as the SVG file with selected name
 */
@SuppressWarnings("serial")
public class PSSBlockDiagramPanel extends PSSPanelBasePage implements HACGCControl, ActionListener
{

    public static final long serialVersionUID = 2L;
    /**
     * Created in createSVGImage. It is set to ALWAYS_DYNAMIC so that DOM edits made after loading
     * can be repainted through its update manager.
     */
    JSVGCanvas m_svgCanvas;
    /**
     * The document parsed from the SVG file. toggleAdvanceMode edits it directly, while the other
     * methods read the document back from the canvas.
     */
    SVGDocument m_doc;
    /**
     * Repaint task built once in createSVGImage and queued again after each DOM change by
     * toggleAdvanceMode and update.
     */
    Runnable m_runnable;
    /**
     * Source of parameter values for the file choice and the check marks. The panel registers on
     * it so that update runs on each change.
     */
    HACGCJModel m_model;

    public PSSBlockDiagramPanel(HACGCJModel _model, String title)
    {
        // Order matters: m_model must be set before getSVGFileName reads the device type, and the
        // canvas must exist before it is added to the layout and before refreshEnableIOP reads its
        // document.
        super(title);

        m_model = _model;
        try {
            String svgFile = getSVGFileName();
            createSVGImage(svgFile);

        } catch (java.io.FileNotFoundException e) {
            // A missing file is only logged, and construction goes on.
            HSystem.out(e.getMessage());
        }
        m_model.addListener(this);
        setLayout(new BorderLayout());
        add(m_svgCanvas, BorderLayout.CENTER);
        setVisible(true);
        // Sets the first show or hide state of the check marks from the current parameter values,
        // before any model change arrives.
        refreshEnableIOP();
    }

    private void createSVGImage(String svgFileName) throws java.io.FileNotFoundException
    {
        // Stays null when the lookup throws, because both lookup failures are only logged.
        URI url = null;

        try {
            url = Images.findSVGURI(svgFileName);
        } catch (java.io.FileNotFoundException e) {
            HSystem.out(e.getMessage());
        } catch (URISyntaxException e) {
            HSystem.out(e.getMessage());
        }

        // Batik's document factory needs a SAX parser class name, and XMLResourceDescriptor
        // supplies the configured default.
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);

        try {
            m_doc = (SVGDocument) factory.createDocument(url.toString());
            m_svgCanvas = new JSVGCanvas();
            // ALWAYS_DYNAMIC keeps the document live, so later setAttribute calls change the
            // rendered picture. toggleAdvanceMode and update both check the update manager for
            // null before using it.
            m_svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
            m_svgCanvas.setSVGDocument(m_doc);
            // Runs only after m_svgCanvas is assigned and holds the document, because
            // updateElementProperty fetches the document and the animateColor2 template through
            // the canvas.
            initSVG(m_doc);
            m_runnable = new Runnable() {
                public void run()
                {
                    m_svgCanvas.repaint();
                }
            };
        } catch (IOException e) {
            HSystem.out(e.getMessage());
        }
    }

    private void initSVG(Document doc)
    {
        // Normalizing merges adjacent text nodes before the elements are looked up by tag name.
        doc.getDocumentElement().normalize();
        NodeList listOfNode = doc.getElementsByTagName("rect");

        updateElementProperty(listOfNode);

        // update the text element property, add event listener
        listOfNode = doc.getElementsByTagName("text");
        updateTextElementProperty(listOfNode);

    }

    /**
     * For each rect, registers a new click listener. When PSSJUtils.isConfigBlock accepts its
     * "label" attribute, it also appends a copy of element animateColor2. A missing label reads as
     * an empty string, because DOM getAttribute returns "" rather than null.
     */
    private void updateElementProperty(NodeList listOfNode)
    {
        Document doc = m_svgCanvas.getSVGDocument();
        // Fetched once and deep-copied for each match. A DOM node can have only one parent, so
        // appending the same node again would move it instead of adding it.
        Element animateEl = doc.getElementById("animateColor2");

        int totalNode = listOfNode.getLength();
        for (int i = 0; i < totalNode; i++) {

            Element el = (Element) listOfNode.item(i);
            String lbl = el.getAttribute("label");

            EventTarget target = (EventTarget) el;
            target.addEventListener("click", new svgEventListener(), false);

            if (PSSJUtils.isConfigBlock(lbl))
                el.appendChild(animateEl.cloneNode(true));
        }
    }

    private void updateTextElementProperty(NodeList listOfNode)
    {
        Document doc = m_svgCanvas.getSVGDocument();

        int totalNode = listOfNode.getLength();
        for (int i = 0; i < totalNode; i++) {

            Element el = (Element) listOfNode.item(i);

            EventTarget target = (EventTarget) el;
            target.addEventListener("click", new svgEventListener(), false);
            // With pointer-events set to none, a click on the label text goes to the shape
            // underneath rather than to the text element.
            el.setAttribute("pointer-events", "none");

        }

    }

    /**
     * Update the element style (this method is not use anymore)
     * 
     * @param listOfNode
     * @param style
     */
    private void updateElementStyle(NodeList listOfNode, String style)
    {
        Document doc = m_svgCanvas.getSVGDocument();
        int totalNode = listOfNode.getLength();
        for (int i = 0; i < totalNode; i++) {

            Element el = (Element) listOfNode.item(i);
            String lbl = el.getAttribute("label");

            // Only elements with a non-empty label get the new style; rects without a label keep
            // their own.
            if (!lbl.isEmpty()) {
                el.setAttribute("style", style);
            }
        }
    }

    private void updateLayer1RectStyle(Document doc)
    {
        // Gives the labeled rects inside groups LPD_L1_RECT and ADV_L1_RECT the same fill and
        // stroke style, which refers to the gradient "button_surface".
        doc.getDocumentElement().normalize();
        Element groupEl = (Element) doc.getElementById("LPD_L1_RECT");
        NodeList nodeList = groupEl.getElementsByTagName("rect");
        String style = "fill:url(#button_surface);stroke:#363636";
        updateElementStyle(nodeList, style);

        groupEl = (Element) doc.getElementById("ADV_L1_RECT");
        nodeList = groupEl.getElementsByTagName("rect");
        updateElementStyle(nodeList, style);
    }

    private void updateLayer2RectStyle(Document doc)
    {
        // Same as the layer 1 method, but it uses groups LPD_L3_RECT and ADV_L3_RECT and a
        // semi-transparent style based on "virtual_light".
        doc.getDocumentElement().normalize();
        Element groupEl = (Element) doc.getElementById("LPD_L3_RECT");
        NodeList nodeList = groupEl.getElementsByTagName("rect");
        String style = "fill:url(#virtual_light);stroke:#FFFFFF;stroke-opacity:0.4";
        updateElementStyle(nodeList, style);

        groupEl = (Element) doc.getElementById("ADV_L3_RECT");
        nodeList = groupEl.getElementsByTagName("rect");
        updateElementStyle(nodeList, style);
    }

    public int toggleAdvanceMode() throws InterruptedException
    {

        // Returns 1 and changes nothing while the canvas has no update manager yet. It returns 0
        // after a toggle.
        if (m_svgCanvas.getUpdateManager() == null)
            return 1;

        m_doc.getDocumentElement().normalize();
        Element advMode = (Element) m_doc.getElementById("Advance_Mode");
        Element basicMode = (Element) m_doc.getElementById("Basic_Mode");
        String advStyle = advMode.getAttribute("style");
        String basicStyle = basicMode.getAttribute("style");
        // Only an exact "display:none" counts as hidden. For example, "display:none" shows the
        // advanced group and hides the basic one. Any other value, including one with extra
        // properties, hides the advanced group and shows the basic one.
        if (advStyle.equals("display:none")) {
            advStyle = "display:inline";
            basicStyle = "display:none";
        } else {
            advStyle = "display:none";
            basicStyle = "display:inline";
        }
        advMode.setAttributeNS(null, "style", advStyle);
        basicMode.setAttributeNS(null, "style", basicStyle);

        // The repaint goes through Batik's update runnable queue rather than being called directly
        // from this method.
        m_svgCanvas.getUpdateManager().getUpdateRunnableQueue().invokeLater(m_runnable);
        return 0;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void actionPerformed(ActionEvent e)
    {

    }

    /**
     * The action that brings back this block design (home) page of the main page that holds the
     * button it is fired from.
     */
    public static Action getHomeAction()
    {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The search needs a Component to walk up from. When the source is not inside a
                // PSSPanelMainPage, getAncestorOfClass returns null and the action does nothing.
                if (e.getSource() instanceof Component) {
                    PSSPanelMainPage mainPage = (PSSPanelMainPage) SwingUtilities.getAncestorOfClass(
                            PSSPanelMainPage.class, (Component) e.getSource());
                    if (mainPage != null) {
                        mainPage.showPage(PSSConstants.HOME, null);
                    }
                }
            }
        };
    }

    public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent,
            String constraints, String szVerticalConstraints, String szIndentConstraints)
    {

    }

    public String getUUID()
    {
        return null;
    }

    public void update(HACGCJModel ptr)
    {
        // Called by the model on each change. It syncs the check marks, then queues the repaint
        // only if the canvas already has an update manager.
        refreshEnableIOP();
        if (m_svgCanvas.getUpdateManager() != null)
            m_svgCanvas.getUpdateManager().getUpdateRunnableQueue().invokeLater(m_runnable);
    }

    public void updateToolTip(HACGCJModel ptr)
    {

    }

    /**
     * Click listener attached to every rect and text element. It moves the work to the Swing event
     * thread with SwingUtilities.invokeLater, and openDialog runs there.
     */
    class svgEventListener implements EventListener
    {

        public void handleEvent(Event evt)
        {

            final Element el = (Element) evt.getTarget();
            SwingUtilities.invokeLater(() -> openDialog(el));
        }

    }

    private void refreshEnableIOP()
    {
        // Does nothing when the canvas holds no document, for example after a failed load.
        if (m_svgCanvas.getSVGDocument() == null)
            return;
        // Only path elements labeled "Check" are changed. Each one's style is rebuilt as its first
        // ';'-separated item plus a display setting chosen by isPeripheralEnabled on its id. For
        // example, "fill:#0f0;display:none" on an enabled peripheral becomes
        // "fill:#0f0;display:inline". Any properties after the first are dropped.
        NodeList listOfNode = m_svgCanvas.getSVGDocument().getElementsByTagName("path");

        for (int i = 0; i < listOfNode.getLength(); i++) {

            Element el = (Element) listOfNode.item(i);
            String elType = el.getAttribute("label");
            if (elType != null && elType.equals("Check")) {
                String stl = el.getAttribute("style");
                if (isPeripheralEnabled(el.getAttribute("id"))) {
                    String[] stlAr = stl.split(";");
                    String disp = "display:inline";
                    stl = stlAr[0] + ";" + disp;
                } else {
                    String[] stlAr = stl.split(";");
                    String disp = "display:none";
                    stl = stlAr[0] + ";" + disp;
                }
                el.setAttributeNS(null, "style", stl);
            }
        }
    }

    private void openDialog(Element el)
    {
        // When the target is a tspan, the code climbs to the nearest ancestor that is not a tspan
        // and uses that ancestor's "tId" as the id. Otherwise it uses the element's own "id". The
        // label then picks the page: DDR, Clocking, GenSetting, XMPU or MIO_CONFIG. Any other
        // label opens nothing.
        String id = null;

        if (el.getTagName() != null && el.getTagName().equalsIgnoreCase("tspan")) {
            while (el != null && el.getTagName().equalsIgnoreCase("tspan"))
                el = (Element) el.getParentNode();

            id = el.getAttribute("tId");
        }
        if (el != null) {
            if (id == null) {
                id = el.getAttribute("id");
            }
            String elType = el.getAttribute("label");
            if (elType.compareTo("DDR") == 0) {
                showPage(PSSConstants.DDR_PANEL, id);
            } else if (elType.compareTo("Clocking") == 0) {
                showPage(PSSConstants.CLK_PANEL, id);
            } else if (elType.compareTo("GenSetting") == 0) {
                showPage(PSSConstants.GENERAL_SETTINGS, id);

            } else if (elType.compareTo("XMPU") == 0) {
                showPage(PSSConstants.XMPU_PANEL, id);

            } else if (elType.compareTo("MIO_CONFIG") == 0) {
                showPage(PSSConstants.MIO_PANEL, id);
            }
        }
    }

    private boolean isPeripheralEnabled(String peri)
    {
        // A null id is never enabled. Other ids are upper-cased, so "gpio_check" and "GPIO_CHECK"
        // match the same branch.
        if (peri == null)
            return false;
        String param = peri.toUpperCase();

        // GPIO_CHECK covers six parameters. It is on when any of the three EMIO or three MIO GPIO
        // enable flags reads "1". Any other id is used directly as the parameter name.
        if (param.equals("GPIO_CHECK")) {
            if (isParamEnabled(ParamNames.GPIO0_EMIO__PERIPHERAL__ENABLE)
                    || isParamEnabled(ParamNames.GPIO1_EMIO__PERIPHERAL__ENABLE)
                    || isParamEnabled(ParamNames.GPIO2_EMIO__PERIPHERAL__ENABLE)
                    || isParamEnabled(ParamNames.GPIO0_MIO__PERIPHERAL__ENABLE)
                    || isParamEnabled(ParamNames.GPIO1_MIO__PERIPHERAL__ENABLE)
                    || isParamEnabled(ParamNames.GPIO2_MIO__PERIPHERAL__ENABLE))
                return true;
        } else if (isParamEnabled(param))
            return true;

        return false;
    }

    private boolean isParamEnabled(String paramId)
    {
        // Parameter names are upper-cased before lookup. Only the exact value "1" counts as
        // enabled, so a null value, "0" or "true" all give false.
        paramId = paramId.toUpperCase();

        String val = m_model.getParamValue(paramId);
        if (val != null && val.equals("1"))
            return true;
        return false;
    }

    /**
     * This method return SVG file name based on the selected configuration
     * 
     * @return
     */
    private String getSVGFileName()
    {
        // "CG" selects ALTO_CG, and "EG" selects ALTO_EG. Any other value, or a missing parameter,
        // falls back to ALTO.
        String val = m_model.getParamValue(ParamNames.PSU__DEVICE_TYPE);
        if (val != null) {
            if (val.equals("CG"))
                return HIcon.ALTO_CG.getName();
            else if (val.equals("EG"))
                return HIcon.ALTO_EG.getName();
        }
        return HIcon.ALTO.getName();
    }

}
