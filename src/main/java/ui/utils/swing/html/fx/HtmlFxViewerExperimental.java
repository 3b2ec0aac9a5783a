/*
 * Shows HTML inside a Swing panel by embedding a JavaFX WebView in a JFXPanel, loading either a
 * URL or a raw HTML string. Construction hops threads: the constructor queues initAndShowGUI on
 * the Swing event thread, which adds the JFXPanel and then queues _initGui on the JavaFX thread,
 * where the WebView is built. _initGui registers load-state listeners before it starts the first
 * load. After each successful load those listeners wire link clicks, the console.log bridge,
 * injected window objects, the startup script and the scroll position. Methods that use the engine
 * have no web view to work on until that setup has run.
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
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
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
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.time.HSwingTimer;

public class HtmlFxViewerExperimental extends HPanel implements iResourceComponent, TextObject

{
	/**
	 * One bridge instance is shared by every viewer, and it is exposed to pages as window.java
	 * when console logging is enabled.
	 */
	private static final JavaBridge ms_bridge = new JavaBridge();
	private final static String CLICK_EVENT_TYPE = "click";

	private JFXPanel m_jfxPanel;
	private Scene m_scene;
	private WebView m_webView;
	private HResource m_resource;
	private String m_content;
	private File m_file;
	private final HCallBackInterface m_callBackClass;
	private final HyperlinkClickCallBack m_hyperlinkClickCallBack;
	private final KeyPressedCallBack m_keyPressedCallBack;
	private final MousePressedCallBack m_mousePressedCallBack;
	/**
	 * Name/object pairs set as members of the page's window object after every successful load, so
	 * a page's scripts only see pairs added before that load finishes.
	 */
	private final List<Pair<String, Object>> m_domObjsList = new ArrayList<>();
	/**
	 * 0 leaves the page where it loads, -1 scrolls to the bottom of the body, and any other value
	 * is passed as the vertical offset to window.scrollTo.
	 */
	private int m_scrollPosition;
	/**
	 * Empty means no startup script; otherwise it runs after each successful load, once the window
	 * objects have been injected.
	 */
	private String m_startupScript = "";

	public HtmlFxViewerExperimental(final URL url, final HCallBackInterface callBackClass, final HResource resource) throws IOException

	{
		this(url.toExternalForm(), callBackClass, resource, null, null, null);
	}

	public HtmlFxViewerExperimental(final File file, final HCallBackInterface callBackClass, final HResource resource) throws IOException

	{
		this(HFileUtils.readFileToString(file), callBackClass, resource, null, null, null);

		m_file = file;
	}

	public HtmlFxViewerExperimental(final File file, final HResource resource) throws IOException

	{
		this(HFileUtils.readFileToString(file), null, resource, null, null, null);

		m_file = file;
	}

	public HtmlFxViewerExperimental(final String url, final HResource resource) throws IOException

	{
		this(url, null, resource, null, null, null);
	}

	/**
	 * The string is loaded as a URL when Strings.isValidUrl accepts it and as HTML content
	 * otherwise; the file constructors pass the file's text, so they take the content path unless
	 * that text itself passes the URL check.
	 */
	public HtmlFxViewerExperimental(final String content_or_url, final HCallBackInterface callBackClass, final HResource resource, final HyperlinkClickCallBack hyperlinkClickCallBack, final KeyPressedCallBack keyPressedCallBack, final MousePressedCallBack mousePressedCallBack)

	{
		super(new BorderLayout());

		m_resource = resource;
		m_callBackClass = callBackClass;
		m_hyperlinkClickCallBack = hyperlinkClickCallBack;
		m_keyPressedCallBack = keyPressedCallBack;
		m_mousePressedCallBack = mousePressedCallBack;
		// Nothing visible is built here; the JFXPanel is created later on the Swing event thread,
		// so the component is empty right after construction.
		SwingUtilities.invokeLater(
		new Runnable()
		{
			@Override
			public void run()

			{
				initAndShowGUI(content_or_url);
			}
		});
	}

	private void initAndShowGUI(final String url)

	{
		// Creating the JFXPanel also starts the JavaFX runtime, which is why the WebView work is
		// queued with Platform.runLater only afterwards.
		m_jfxPanel = new JFXPanel();
		add(m_jfxPanel, BorderLayout.CENTER);
		Platform.runLater(
		new Runnable()
		{
			@Override
			public void run()

			{
				_initGui(url);
			}
		});
	}

	/**
	 * Runs the script synchronously and returns its JavaScript result, or null before the web view
	 * exists or after cleanup; like all WebEngine calls, it must run on the JavaFX application
	 * thread.
	 */
	public Object executeScript(final String script)

	{
		final WebEngine webEngine = _getEngine();
		return webEngine != null ? webEngine.executeScript(script) : null;
	}

	/**
	 * For callers on other threads: the script is handed to PlatformImpl.startup to run on the
	 * JavaFX thread, and its result is discarded.
	 */
	public void executeScript_later(final String script)

	{
		PlatformImpl.startup(() -> executeScript(script));
	}

	public File getFile()

	{
		return m_file;
	}

	public void setFile(final File file)

	{
	}

	/**
	 * Returns the content string
	 */
	@Override
	public String getText()

	{
		return m_content;
	}

	@Override
	public void setText(final String txt)

	{
		_loadContent(txt);
	}

	@Override
	public List<String> getTextAsList()

	{
		// Text rejected by Strings.isValid yields an empty list; otherwise tags are stripped, the
		// result is trimmed and split into lines.
		String txt = getText();
		if(!Strings.isValid(txt))

		{
			return new ArrayList<String>();
		}
		txt = Strings.stripHtml(txt).trim();
		return Strings.getAllLinesAsList(txt, false, true);
	}

	@Override
	public HResource getResource()

	{
		return m_resource;
	}

	public void setResource(final HResource resource)

	{
		m_resource = resource;
	}

	/**
	 * Only content loads record m_content; URL loads leave it unchanged, so a viewer built from a
	 * URL returns null from getText until setText is called.
	 */
	private void _loadContent(final String content)

	{
		// Rejected content leaves both the shown page and m_content as they were.
		if(!Strings.isValid(content))

		{
			return;
		}
		_getEngine().loadContent(content);
		m_content = content;
	}

	public void loadUrl(final String url)

	{
		if(Strings.isValid(url) && Strings.isValidUrl(url))

		{
			_getEngine().load(url);
		}
	}

	private WebEngine _getEngine()

	{
		return m_webView != null ? m_webView.getEngine() : null;
	}

	public WebView getWebView()

	{
		return m_webView;
	}

	public void setScrollPosition(final int scrollPosition)

	{
		m_scrollPosition = scrollPosition;
	}

	/**
	 * Reattaches the scene built in _initGui; it does nothing before that has run or after cleanup
	 * has cleared it.
	 */
	public void resetScene()

	{
		if(m_scene != null && m_jfxPanel != null)

		{
			m_jfxPanel.setScene(m_scene);
		}
	}

	/**
	 * Objects added after a load has completed only reach the page on the next successful load.
	 */
	public void addDomObject(final String name, final Object obj)

	{
		m_domObjsList.add(new Pair<String, Object>(name, obj));
	}

	public void setStartupScript(final String script)

	{
		m_startupScript = script;
	}

	/**
	 * Hook for subclasses, called on the JavaFX thread after each successful load, once window
	 * objects and the startup script are in place and before scrolling.
	 */
	protected void onBrowserStart()

	{
	}

	/**
	 * Active only when ParamMgr.isEnableConsoleLog() is true at GUI setup; changing that setting
	 * later neither adds nor removes the listener.
	 */
	private void _addConsoleLogBridgeListener()

	{
		if(!ParamMgr.isEnableConsoleLog())
		{
			return;
		}
		final ChangeListener<? super Worker.State> angeListener = new ChangeListener<Worker.State>()
		{
			@Override
			public void changed(final ObservableValue<? extends Worker.State> observable, final Worker.State oldValue, final Worker.State newValue)

			{
				if(newValue == Worker.State.SUCCEEDED)

				{
					final JSObject window = (JSObject)_getEngine().executeScript("window");

					// Runs on every successful load, so each loaded page gets the bridge and the
					// wrapped console.log.
					window.setMember("java", ms_bridge);

					// Objects are sent as JSON.stringify text, and stringify errors, such as those
					// from circular references, are silently dropped; every other message goes to
					// java.log unchanged.
					_getEngine().executeScript("console.log = function(message){\n" + "if(typeof(message) == 'object') { try { java.log(JSON.stringify(message));} catch(err) {} } \n" + "else java.log(message);\n" + "};");
				}
			}
		};

		_getEngine().getLoadWorker().stateProperty().addListener(angeListener);
	}

	private void _addDumpHtmlToStdoutListener()

	{
		_getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>()
		{
			@Override
			public void changed(final ObservableValue<? extends Worker.State> observable, final Worker.State oldValue, final Worker.State newValue)

			{
				if(newValue == Worker.State.SUCCEEDED)

				{
					final Document doc = _getEngine().getDocument();
					try
					{
						final Transformer transformer = TransformerFactory.newInstance().newTransformer();
						transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
						transformer.setOutputProperty(OutputKeys.METHOD, "xml");
						transformer.setOutputProperty(OutputKeys.INDENT, "yes");
						transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
						transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

						transformer.transform(new DOMSource(doc), new StreamResult(new OutputStreamWriter(System.out, StandardCharsets.UTF_8)));
					}
					catch(final Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		});
	}

	private void _addHyperlinkClickListener()

	{
		// Without a hyperlink callback, no link listener is installed at all.
		if(m_hyperlinkClickCallBack == null)
		{
			return;
		}
		_getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>()
		{
			@Override
			public void changed(final ObservableValue observable, final Worker.State oldValue, final Worker.State newValue)

			{
				if(newValue == Worker.State.SUCCEEDED)

				{
					// One listener instance serves every link and reports the href attribute of
					// the element the click event targets.
					final EventListener listener = new EventListener()
					{
						@Override
						public void handleEvent(final Event event)

						{
							final String domEventType = event.getType();
							if(domEventType.equals(CLICK_EVENT_TYPE))

							{
								final String href = ((Element)event.getTarget()).getAttribute("href");
								m_hyperlinkClickCallBack.onClick(href);
							}
						}
					};
					// Only anchors present when the load succeeds get the listener; links added
					// later by page scripts are not wired.
					final Document doc = _getEngine().getDocument();
					final NodeList nodeList = doc.getElementsByTagName("a");
					for(int ii = 0; ii < nodeList.getLength(); ii++)

					{
						((EventTarget)nodeList.item(ii)).addEventListener(CLICK_EVENT_TYPE, listener, false);
					}
				}
			}
		});
	}

	/**
	 * Besides scrolling, this listener injects window objects, runs the startup script and calls
	 * onBrowserStart, in that order, before applying m_scrollPosition.
	 */
	private void _addScrollWindowListener()

	{
		_getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>()
		{
			@Override
			public void changed(final ObservableValue<? extends Worker.State> observable, final Worker.State oldValue, final Worker.State newValue)

			{
				PlatformImpl.startup(() -> {
					if(newValue == Worker.State.SUCCEEDED)

					{
						if(HCollectionUtils.isValid(m_domObjsList))
						{
							final JSObject win = (JSObject)executeScript("window");
							if(win != null)

							{
								for(final Pair<String, Object> domObj : m_domObjsList)

								{
									win.setMember(domObj.getKey(), domObj.getValue());
								}
							}
						}
						if(!m_startupScript.isEmpty())

						{
							executeScript(m_startupScript);
						}
						onBrowserStart();
						if(m_scrollPosition == -1) // ie scroll to bottom

						{
							// For -1 the script becomes window.scrollTo(0,
							// document.body.scrollHeight);, which moves the view to the bottom of
							// the body.
							final String script = _getWindowScrollToScript("document.body.scrollHeight");
							executeScript(script);
						}
						else if(m_scrollPosition != 0)

						{
							// For example, a position of 300 produces window.scrollTo(0, 300);.
							final String script = _getWindowScrollToScript(String.valueOf(m_scrollPosition));
							executeScript(script);
						}
					}
				});
			}
		});
	}

	/**
	 * The position string is inserted verbatim, so it may be a number or any JavaScript
	 * expression.
	 */
	private String _getWindowScrollToScript(final String position)

	{
		return "window.scrollTo(0, " + position + ");";
	}

	/**
	 * Unloads the page and releases the web view, scene and panel.
	 */
	@Override
	public void cleanup()

	{
		super.cleanup();
		PlatformImpl.startup(() -> {
			_getEngine().load("");
			m_jfxPanel.setScene(null);
			m_webView = null;
			m_scene = null;
			m_jfxPanel = null;
		});
		// Cleared right away on the calling thread, while the web view, scene and panel are
		// released later on the JavaFX thread.
		m_content = null;
	}

	/**
	 * Runs on the JavaFX thread; the default context menu is disabled, and the optional key and
	 * mouse callbacks are attached directly to the web view.
	 */
	private void _initGui(final String content_or_url)

	{
		final AnchorPane anchorPane = new AnchorPane();

		m_webView = new WebView();
		m_webView.setContextMenuEnabled(false);
		if(m_keyPressedCallBack != null)

		{
			m_webView.setOnKeyPressed(new EventHandler<KeyEvent>()
			{
				@Override
				public void handle(final KeyEvent event)

				{
					m_keyPressedCallBack.onPressed(event);
				}
			});
		}
		if(m_mousePressedCallBack != null)

		{
			m_webView.setOnMousePressed(new EventHandler<MouseEvent>()
			{
				@Override
				public void handle(final MouseEvent event)

				{
					m_mousePressedCallBack.onPressed(event);
				}
			});
		}
		// Zero anchors on all four sides make the web view fill the anchor pane as it resizes.
		AnchorPane.setTopAnchor(m_webView, 0.0);
		AnchorPane.setBottomAnchor(m_webView, 0.0);
		AnchorPane.setLeftAnchor(m_webView, 0.0);
		AnchorPane.setRightAnchor(m_webView, 0.0);
		anchorPane.getChildren().add(m_webView);
		// These listeners are registered before the first load starts, so they see that load's
		// state changes from the beginning.
		_addHyperlinkClickListener();
		_addConsoleLogBridgeListener();
		_addScrollWindowListener();
		if(Strings.isValidUrl(content_or_url))

		{
			loadUrl(content_or_url);
		}
		else

		{
			_loadContent(content_or_url);
		}
		m_scene = new Scene(anchorPane);
		m_jfxPanel.setScene(m_scene);

		// The callback receives this viewer and is posted to the Swing event thread from the
		// timer's action; the timer itself is created on a new thread.
		if(m_callBackClass != null)
		{ // timer for firing callback
			new Thread(() -> new HSwingTimer(2000, true, false, "HtmlFxViewer Add Notify Timer")

			{
				@Override
				public void timerActionPerformed()

				{
					SwingUtilities.invokeLater(() -> {
						m_callBackClass.methodCallBack(HtmlFxViewerExperimental.this);
					});
				}
			}).start();
		}
	}

	/**
	 * Receives console.log output from pages and prints it via HSystem.out; its public log method
	 * is what page JavaScript calls as java.log.
	 */
	public static class JavaBridge

	{
		public void log(final String text)

		{
			HSystem.out(text);
		}
	}
}
