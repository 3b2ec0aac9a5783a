/*
 * Shows an HTML string or a URL in a JavaFX WebView embedded in this Swing panel, and exposes its
 * text and JavaScript execution. Construction posts initAndShowGUI to the Swing thread. That
 * method adds a JFXPanel and posts _initGui to the JavaFX thread, which creates the WebView,
 * registers load-state listeners and starts the load. When a load succeeds, listeners inject the
 * registered Java objects, run the startup script, call onBrowserStart and apply the scroll
 * position, so those settings act on loads that finish after they are set. cleanup detaches the
 * scene and drops the view, after which executeScript returns null.
 */
package ui.utils.swing.html.fx;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.util.Pair;

import javax.swing.SwingUtilities;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netscape.javascript.JSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

import ui.data.common.ParamMgr;
import ui.frmwork.TextObject;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.time.HSwingTimer;

public class HtmlFxViewer extends HPanel implements iResourceComponent, TextObject {
    /**
     * Becomes the window's "java" member so the replaced console.log can forward messages to
     * HSystem.out; JavaScript reaches only public classes and methods of such objects.
     */
    public static class JavaBridge {
        public void log(String text) {
            HSystem.out(text);
        }
    }

    /**
     * One stateless instance is shared by every viewer.
     */
    private static final JavaBridge ms_bridge = new JavaBridge();
    private static final String CLICK_EVENT_TYPE = "click";
    private final HCallBackInterface m_callBackClass;
    private final HyperlinkClickCallBack m_hyperlinkClickCallBack;
    private JFXPanel m_jfxPanel;
    private final KeyPressedCallBack m_keyPressedCallBack;
    private final MousePressedCallBack m_mousePressedCallBack;
    private HResource m_resource;
    private Scene m_scene;
    /**
     * 0 keeps the loaded position, -1 scrolls to the bottom, and any other value becomes the
     * vertical offset passed to window.scrollTo.
     */
    private int m_scrollPosition;
    private WebView m_webView;
    /**
     * Holds the last string passed to loadContent; loading a URL does not change it.
     */
    private String m_content;
    /**
     * Applied in list order on each successful load, so a repeated name ends with the value added
     * last.
     */
    private final List<Pair<String, Object>> m_domObjsList = new ArrayList<>();
    /**
     * An empty script is skipped.
     */
    private String m_startupScript = "";
    private File m_file;


    /**
     * The URL goes in as its external string form, and _initGui later loads it as a URL because
     * Strings.isValidUrl accepts it.
     */
    public HtmlFxViewer(URL url, HCallBackInterface callBackClass, HResource resource) throws IOException {
        this(url.toExternalForm(), callBackClass, resource, null, null, null);
    }

    /**
     * The file's text is shown as HTML content rather than loaded from its location.
     */
    public HtmlFxViewer(File file, HCallBackInterface callBackClass, HResource resource) throws IOException {
        this(HFileUtils.readFileToString(file), callBackClass, resource, null, null, null);
        m_file = file;
    }

    public HtmlFxViewer(File file, HResource resource) throws IOException {
        this(HFileUtils.readFileToString(file), null, resource, null, null, null);
        m_file = file;
    }

    /** The URL or content of html file to load */
    public HtmlFxViewer(String content_or_url, HCallBackInterface callBackClass, HResource resource,
             HyperlinkClickCallBack hyperlinkClickCallBack,
             KeyPressedCallBack keyPressedCallBack,
             MousePressedCallBack mousePressedCallBack) {
        // The constructor returns before any WebView exists, so getWebView is null and
        // executeScript returns null until _initGui has run on the JavaFX thread.
        super(new BorderLayout());
        m_resource = resource;
        m_callBackClass = callBackClass;
        m_hyperlinkClickCallBack = hyperlinkClickCallBack;
        m_keyPressedCallBack = keyPressedCallBack;
        m_mousePressedCallBack = mousePressedCallBack;

        if (isJavaFxHtmlViewerSupported()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    initAndShowGUI(content_or_url);
                }
            });
        }
    }

    /** The URL or content of html file to load */
    public HtmlFxViewer(String url, HResource resource) throws IOException {
        this(url, null, resource, null, null, null);
    }

    public static boolean isJavaFxHtmlViewerSupported() {
        return true;
    }

    private void initAndShowGUI(String content_or_url) {
        // A null panel leaves the viewer empty, and no WebView is ever created.
        m_jfxPanel = HUtils.initJavaFX();

        if (m_jfxPanel == null) {
            return;
        }

        add(m_jfxPanel, BorderLayout.CENTER);
        // WebView has to be created on the JavaFX application thread, so _initGui is posted there.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                _initGui(content_or_url);
            }
        });
    }

    /**
     * Subclass hook, run on the JavaFX thread after DOM objects and the startup script, before
     * scrolling, on each successful load.
     */
    protected void onBrowserStart() {
    }

    /** Add a Java object into HTML DOM. It can be accessed inside javascript i.e db.myMethod()*/
    public void addDomObject(String name, Object obj) {
        // Names are not deduplicated, and the object reaches the page only at the next successful
        // load.
        m_domObjsList.add(new Pair<String, Object>(name, obj));
    }

    public void setStartupScript(String script) {
        m_startupScript = script;
    }

    /**
     * WebEngine must be used on the JavaFX thread. This returns null before _initGui or after
     * cleanup, and it re-enables JavaScript on every call.
     */
    public Object executeScript(String script) {
        WebEngine webEngine = _getEngine();
        if (webEngine == null) {
            return null;
        }

        webEngine.setJavaScriptEnabled(true);
        return webEngine.executeScript(script);
    }

    public void executeScript_later(String script) {
        // Posts the script to the JavaFX thread and discards its result.
        PlatformImpl.startup(() -> {
            executeScript(script);
        });
    }

    public File getFile() {return m_file;}

    public void setFile(File file) {}

    @Override
    public String getText() {
        return m_content;
    }

    @Override
    public void setText(String txt) {
        // An invalid string, or a missing engine, is ignored, and getText keeps its previous
        // value.
        _loadContent(txt);
    }

    @Override
    public List<String> getTextAsList() {
        // Removes HTML tags from the stored content and splits it into lines; null or invalid
        // content gives an empty list.
        String txt = getText();

        if (Strings.isValid(txt) == false ) {
            return new ArrayList<>();
        }

        txt = Strings.stripHtml(txt).trim();
        return Strings.getAllLinesAsList(txt, false, true);
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    public void setResource(HResource resource) {
        m_resource = resource;
    }

    public WebView getWebView() {
        return m_webView;
    }

    private void _loadContent(final String content) {
        if (Strings.isValid(content) == false || _getEngine() == null) {
            return;
        }
        _getEngine().loadContent(content);
        // Stored only after loadContent is called, so getText reflects content actually handed to
        // the engine.
        m_content = content;
    }

    public void loadUrl(final String url) {
        // Strings that fail either check are ignored.
        if (Strings.isValid(url) == false || Strings.isValidUrl(url) == false) {
            return;
        }
        _getEngine().load(url);
    }

    public void resetScene() {
        // Reattaches the scene built in _initGui; does nothing before that scene exists or after
        // cleanup.
        if (isJavaFxHtmlViewerSupported() == false
                || m_scene == null
                || m_jfxPanel == null){
            return;
        }
        m_jfxPanel.setScene(m_scene);
    }

    public void setScrollPosition(int scrollPosition) {
        m_scrollPosition = scrollPosition;
    }

    /** You can put the following code in you html file to capture it on java side.
<html>
<head>
    <script>
    console.log = function(message) {
        if (typeof (message) == 'object') {
            try {
                java.log(JSON.stringify(message));
            } catch(err) {}
        } else {
            java.log(message);
        }
    };
    </script>
</head>
<body>
..........
..........
</body>
</html>
     */
    private void _addConsoleLogBridgeListener() {

        // Read once when _initGui registers listeners, so a later change affects only viewers
        // initialised afterwards.
        if (ParamMgr.isEnableConsoleLog() == false) {
            return;
        }

        // Runs on every successful load, so each new page gets the "java" member and the
        // console.log replacement again; objects are sent as JSON, and stringify errors are
        // swallowed.
        _getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {

            @Override
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue,
                                Worker.State newValue) {
                if (newValue == Worker.State.SUCCEEDED) {
                    JSObject window = (JSObject) _getEngine().executeScript("window");
                    window.setMember("java", ms_bridge);
                    _getEngine().executeScript(
                            "console.log = function(message){\n" +
                                    "if(typeof(message) == 'object') { try { java.log(JSON.stringify(message));} catch(err) {} } \n" +
                                    "else java.log(message);\n" +
                                    "};");
                }
            }
        });
    }

    private void _addDumpHtmlToStdoutListener() {
        // On each successful load, writes the current DOM to System.out as indented UTF-8 XML with
        // its declaration; any failure prints a stack trace instead.
        _getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {

            @Override
            public void changed(ObservableValue observable, Worker.State oldValue, Worker.State newValue) {
                if (newValue == Worker.State.SUCCEEDED) {
                    Document doc = _getEngine().getDocument();
                    try {
                        Transformer transformer = TransformerFactory.newInstance().newTransformer();
                        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                        // Property honoured by the JDK's Xalan-based transformer, setting four
                        // spaces per indent level.
                        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                        transformer.transform(new DOMSource(doc),
                                new StreamResult(new OutputStreamWriter(System.out, StandardCharsets.UTF_8)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void _addHyperlinkClickListener() {
        // Checked once at init, so a viewer without a callback never adds DOM listeners.
        if (m_hyperlinkClickCallBack == null) {
            return;
        }

        _getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
            @Override
            public void changed(ObservableValue observable, Worker.State oldValue, Worker.State newValue) {
                if (newValue == Worker.State.SUCCEEDED) {
                    // One listener instance is shared by all anchors. Only anchors present when
                    // the load succeeds get it, so links that scripts add later are not reported.
                    EventListener listener = new EventListener() {
                        @Override
                        public void handleEvent(Event event) {
                            String domEventType = event.getType();
                            // The current target is the anchor the listener is attached to, so a
                            // click on a nested element, such as a span inside the link, still
                            // reports the link's href attribute.
                            if (domEventType.equals(CLICK_EVENT_TYPE)) {
                                String href = ((Element) event.getCurrentTarget()).getAttribute("href");
                                m_hyperlinkClickCallBack.onClick(href);
                            }
                        }
                    };

                    Document doc = _getEngine().getDocument();
                    NodeList nodeList = doc.getElementsByTagName("a");
                    for (int ii = 0; ii < nodeList.getLength(); ii++) {
                        ((EventTarget) nodeList.item(ii)).addEventListener(CLICK_EVENT_TYPE, listener, false);
                    }
                }
            }
        });
    }

    private void _addScrollWindowListener() {
        _getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
            @Override
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) {
                // Defers the work to a later run on the JavaFX thread. Objects are set before the
                // startup script so the script can use them.
                PlatformImpl.startup(() ->
                {
                    if (newValue == Worker.State.SUCCEEDED) {
                        if (HCollectionUtils.isValid(m_domObjsList)) {
                            JSObject win = (JSObject) executeScript("window");
                            if (win != null) {
                                for (Pair<String, Object> domObj : m_domObjsList) {
                                    win.setMember(domObj.getKey(), domObj.getValue());
                                }
                            }
                        }

                        if (m_startupScript.isEmpty() == false) {
                            executeScript(m_startupScript);
                        }

                        onBrowserStart();

                        // With -1 the script is "window.scrollTo(0, document.body.scrollHeight);";
                        // with 250 it is "window.scrollTo(0, 250);"; with 0 nothing runs.
                        if (m_scrollPosition == -1) {
                            String script = _getWindowScrollToScript("document.body.scrollHeight");
                            executeScript(script);
                        }
                        else if (m_scrollPosition != 0) {
                            String script = _getWindowScrollToScript(String.valueOf(m_scrollPosition));
                            executeScript(script);
                        }
                    }
                });
            }
        });
    }

    private WebEngine _getEngine() {
        return m_webView != null ? m_webView.getEngine() : null;
    }

    private String _getWindowScrollToScript(String position) {
        // The position is inserted verbatim as a JavaScript expression.
        return "window.scrollTo(0, " + position + ");";
    }

    private void _initGui(String content_or_url) {
        AnchorPane anchorPane = new AnchorPane();
        m_webView = new WebView();
        // Turns off the WebView's default right-click menu.
        m_webView.setContextMenuEnabled(false);

        // The callbacks are final, so the handlers installed here are fixed for the viewer's life.
        if (m_keyPressedCallBack != null) {
            m_webView.setOnKeyPressed(new EventHandler<KeyEvent>() {
                @Override
                public void handle(KeyEvent event) {
                    m_keyPressedCallBack.onPressed(event);
                }
            });
        }

        if (m_mousePressedCallBack != null) {
            m_webView.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    m_mousePressedCallBack.onPressed(event);
                }
            });
        }

        // Zero anchors on all four sides make the WebView fill the pane as it resizes.
        AnchorPane.setTopAnchor(m_webView, 0.0);
        AnchorPane.setBottomAnchor(m_webView, 0.0);
        AnchorPane.setLeftAnchor(m_webView, 0.0);
        AnchorPane.setRightAnchor(m_webView, 0.0);
        anchorPane.getChildren().add(m_webView);

        // Add listeners for internal and external URIs
        _addHyperlinkClickListener();
        _addConsoleLogBridgeListener();
        _addScrollWindowListener();

        // The listeners above are registered before the load starts, so the first SUCCEEDED state
        // is observed.
        if (isJavaFxHtmlViewerSupported()) {
            // A string that Strings.isValidUrl accepts is loaded as a URL; anything else is
            // treated as HTML markup.
            if (Strings.isValidUrl(content_or_url)) {
                loadUrl(content_or_url);
            } else {
                _loadContent(content_or_url);
            }

            // Kept in m_scene so resetScene can reattach it.
            m_scene = new Scene(anchorPane);
            m_jfxPanel.setScene(m_scene);
        }
        else {
            if (Strings.isValid(content_or_url)) {
                HUtils.openExternalBrowser(content_or_url);
            }
        }

        // The callback receives this viewer on the Swing thread through invokeLater, not on the
        // JavaFX thread where _initGui runs.
        if (m_callBackClass != null) {
            new Thread(() ->
                new HSwingTimer(2000, true, false, "HtmlFxViewer Add Notify Timer") {
                    @Override
                    public void timerActionPerformed() {
                        SwingUtilities.invokeLater(() -> {
                            m_callBackClass.methodCallBack(HtmlFxViewer.this);
                        });
                    }
                }
            ).start();
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();

        PlatformImpl.startup(() ->
        {
            // Loading an empty page stops the current one. It is skipped if the engine is already
            // null, for example after a second cleanup.
            WebEngine engine = _getEngine();
            if (engine != null) {
                engine.load("");
            }
            // Clearing the scene detaches the WebView from the JFXPanel, and nulling m_webView
            // makes _getEngine return null for any later call.
            if (isJavaFxHtmlViewerSupported()) {
                if (m_jfxPanel != null) {
                    m_jfxPanel.setScene(null);
                }
                m_webView = null;
                m_scene = null;
                m_jfxPanel = null;
            }
        });

        // Cleared at once on the calling thread, before the JavaFX part runs.
        m_content = null;
    }

    private void _createHellowWorldView() {
        // Builds an 80 by 20 scene holding a WebView that loads a fixed page and sets it on
        // m_jfxPanel, which must be non-null when this runs on the JavaFX thread.
        PlatformImpl.startup(new Runnable() {
            @Override
            public void run() {
                Stage stage = new Stage();
                stage.setTitle("Hello Java FX World");
                stage.setResizable(true);

                Group root = new Group();
                Scene scene = new Scene(root, 80, 20);
                stage.setScene(scene);

                WebView browser = new WebView();
                final WebEngine webEngine = browser.getEngine();
                webEngine.load("http://www.google.com");
                ObservableList<Node> children = root.getChildren();
                children.add(browser);

                m_jfxPanel.setScene(scene);
            }
        });
    }

}
