package ui.frmwork.shortcut;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.shortcut.ShortcutListener;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.shortcut.ShortcutSchemaEvent;
import com.jidesoft.shortcut.ShortcutSchemaListener;
import com.jidesoft.shortcut.ShortcutSchemaManager;

import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HJideUtils;

/**
 * Keeps the shortcut schemas of the program (the default one of the product and those the user
 * derived from it) and the shortcut targets: the menu items, tool bar buttons and views whose key
 * bindings follow the active schema. When a shortcut changes, its targets are told; while changes
 * are buffered (the settings dialog is open), they are told only when the changes are released.
 * The user's schemas are kept in the shortcuts file of the application data directory.
 */
public class HShortcutManager extends ShortcutSchemaManager implements ShortcutListener
{
	/**
	 * A caption key is built as ACTION_PREFIX + action key + ".caption", e.g.
	 * "Shortcut.action.save.caption" for the key "save".
	 */
	private static final String ACTION_PREFIX = "Shortcut.action.";

	private static final String TARGET_PREFIX = "Shortcut.target.";

	private static HShortcutManager ms_instance;

	private final DefaultShortcutSchema m_defaultSchema;

	private final List<ShortcutSchema> m_schemas = new ArrayList<>();

	private final List<ShortcutSchemaListener> m_schemaListeners = new ArrayList<>();

	private final List<ShortcutTarget> m_targets = new ArrayList<>();

	private ShortcutSchema m_activeSchema;

	/**
	 * The changes held back while buffering; null while not buffering.
	 */
	private List<ShortcutEvent> m_bufferedEvents;

	private HShortcutManager(DefaultShortcutSchema defaultSchema)
	{
		m_defaultSchema = defaultSchema;
		// The default schema comes first in m_schemas, and the manager listens to it, so edits of
		// the default schema also reach the targets.
		_addSchema(defaultSchema);
		m_activeSchema = defaultSchema;
	}

	/**
	 * Makes the manager with the product's default schema, and reads the user's schemas.
	 */
	public static synchronized void init(DefaultShortcutSchema defaultSchema)
	{
		ms_instance = new HShortcutManager(defaultSchema);
		// Reading runs after the constructor has made the default schema active, so the file's
		// active name can override it.
		ms_instance._readShortcutsFile();
	}

	/**
	 * The manager; null before {@link #init(DefaultShortcutSchema)}.
	 */
	public static HShortcutManager sharedInstance()
	{
		return ms_instance;
	}

	public static boolean hasShortcutManager()
	{
		return ms_instance != null;
	}

	/**
	 * The start of the UIManager keys of an action's caption, description and icon
	 * (prefix + action key + ".caption").
	 */
	public static String getActionPrefix()
	{
		return ACTION_PREFIX;
	}

	/**
	 * The start of the UIManager keys of a target's description and origin.
	 */
	public static String getTargetPrefix()
	{
		return TARGET_PREFIX;
	}

	/**
	 * The text of a key stroke as menus show it, e.g. "Ctrl+S"; "" for none.
	 */
	public static String getAcceleratorText(KeyStroke keyStroke)
	{
		if (keyStroke == null)
		{
			return "";
		}
		String modifiers = KeyEvent.getModifiersExText(keyStroke.getModifiers());
		// A stroke made from a typed char has VK_UNDEFINED as its key code, so the char itself is
		// shown, e.g. "a".
		String key = keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED ? KeyEvent.getKeyText(keyStroke.getKeyCode()) : String.valueOf(keyStroke.getKeyChar());
		// Ctrl with VK_S gives "Ctrl+S"; S with no modifiers gives just "S".
		return modifiers.isEmpty() ? key : modifiers + "+" + key;
	}

	/**
	 * Drops the shortcuts of the action from the schema.
	 */
	public static void removeShortcuts(ShortcutSchema schema, String actionMapKey)
	{
		schema.clearShortcuts(actionMapKey);
	}

	/**
	 * Moves the shortcuts of an action (first) to another action name (second).
	 */
	public static void renameShortcut(ShortcutSchema schema, Pair<String, String> fromTo)
	{
		// The shortcuts are read before the clear, so naming the same action twice keeps them.
		// They are copied into a mutable list for setShortcuts.
		Shortcut[] shortcuts = schema.getShortcuts(fromTo.getObj1());
		schema.clearShortcuts(fromTo.getObj1());
		schema.setShortcuts(fromTo.getObj2(), new ArrayList<>(Arrays.asList(shortcuts)));
	}

	// -----------------------------------------------------------------------------------------
	// Schemas

	public DefaultShortcutSchema getDefaultShortcutSchema()
	{
		return m_defaultSchema;
	}

	public ShortcutSchema[] getShortcutSchemas()
	{
		return m_schemas.toArray(new ShortcutSchema[0]);
	}

	/**
	 * The schema of the name; null when there is none.
	 */
	public ShortcutSchema getShortcutSchema(String name)
	{
		for (ShortcutSchema schema : m_schemas)
		{
			// The first schema with the name wins.
			if (schema.getName().equals(name))
			{
				return schema;
			}
		}
		return null;
	}

	public ShortcutSchema getActiveShortcutSchema()
	{
		return m_activeSchema;
	}

	/**
	 * Makes the schema of the name the active one; the targets take its shortcuts.
	 */
	public void setActiveShortcutSchemaName(String name)
	{
		ShortcutSchema schema = getShortcutSchema(name);
		// An unknown name, or the schema that is already active, changes nothing and refreshes no
		// target.
		if (schema != null && schema != m_activeSchema)
		{
			m_activeSchema = schema;
			// A null event makes every target with an action key take the active schema's
			// shortcuts.
			_updateTargets(null);
		}
	}

	/**
	 * Adds a schema (a schema of the same name is replaced) and tells the schema listeners.
	 */
	public void addShortcutSchema(ShortcutSchema schema)
	{
		ShortcutSchema old = getShortcutSchema(schema.getName());
		if (old != null)
		{
			// The replaced schema is detached, so its later changes no longer reach the targets.
			old.removeShortcutListener(this);
			m_schemas.remove(old);
		}
		_addSchema(schema);
		ShortcutSchemaEvent event = new ShortcutSchemaEvent(this, ShortcutSchemaEvent.SCHEMA_ADDED, schema.getName());
		// A copy is walked so that a listener may add or remove listeners while it is notified.
		for (ShortcutSchemaListener listener : new ArrayList<>(m_schemaListeners))
		{
			listener.shortcutSchemaChanged(event);
		}
	}

	public void addShortcutSchemaListener(ShortcutSchemaListener listener)
	{
		// A listener is held once; adding it again is ignored.
		if (!m_schemaListeners.contains(listener))
		{
			m_schemaListeners.add(listener);
		}
	}

	public void removeShortcutSchemaListener(ShortcutSchemaListener listener)
	{
		m_schemaListeners.remove(listener);
	}

	/**
	 * The tree of where the actions are (menus, views) of the default schema.
	 */
	public TargetPathNode getTargetOriginRoot()
	{
		return m_defaultSchema.getOriginRoot();
	}

	/**
	 * The caption of the action; null when none is known.
	 */
	public String getCaption(String actionMapKey)
	{
		Object caption = UIManager.get(ACTION_PREFIX + actionMapKey + ".caption");
		return caption instanceof String ? (String) caption : null;
	}

	/**
	 * The first single key stroke of the action in the active schema; null when it has none.
	 */
	public KeyStroke getAccelerator(String actionMapKey)
	{
		if (m_activeSchema == null || actionMapKey == null)
		{
			return null;
		}
		for (Shortcut shortcut : m_activeSchema.getShortcuts(actionMapKey))
		{
			if (shortcut instanceof KeyboardShortcut)
			{
				KeyStroke[] keyStrokes = ((KeyboardShortcut) shortcut).getKeyStrokes();
				// Chords of several strokes are skipped, because a menu accelerator can only be a
				// single key stroke.
				if (keyStrokes != null && keyStrokes.length == 1 && keyStrokes[0] != null)
				{
					return keyStrokes[0];
				}
			}
		}
		return null;
	}

	/**
	 * The accelerator of the command (by its key).
	 */
	public KeyStroke getAccelerator(CommandName cmd)
	{
		return cmd != null ? getAccelerator(cmd.getKey()) : null;
	}

	/**
	 * The text of the accelerator of the action, e.g. "Ctrl+S"; "" when it has none.
	 */
	public String getAcceleratorText(String actionMapKey)
	{
		return getAcceleratorText(getAccelerator(actionMapKey));
	}

	// -----------------------------------------------------------------------------------------
	// Targets

	/**
	 * Registers a target: the default schema takes the key strokes its component already binds,
	 * and the target takes the shortcuts of the active schema.
	 */
	public void registerShortcutTarget(ShortcutTarget target)
	{
		// Registering the same target again is ignored, so its bindings are not added twice.
		if (target == null || m_targets.contains(target))
		{
			return;
		}
		m_targets.add(target);
		// A target without an action key stays in the list but is never told of changes, since
		// _updateTargets skips it.
		if (target.getActionMapKey() != null)
		{
			// The default schema takes the component's existing bindings before the target is
			// told, so the first update already sees them.
			m_defaultSchema.addShortcutTarget(target);
			target.shortcutChanged(new ShortcutEvent(this, target.getActionMapKey()));
		}
	}

	public void unregisterShortcutTarget(ShortcutTarget target)
	{
		m_targets.remove(target);
	}

	/**
	 * Unregisters the targets of the component.
	 */
	public void unregisterShortcutTargets(JComponent component)
	{
		// Targets whose component is null are dropped as well, whatever component is passed.
		m_targets.removeIf(target -> target.getComponent() == component || target.getComponent() == null);
	}

	/**
	 * Unregisters the targets whose components lie in the container.
	 */
	public void unregisterShortcutForContainer(Container container)
	{
		Iterator<ShortcutTarget> it = m_targets.iterator();
		while (it.hasNext())
		{
			ShortcutTarget target = it.next();
			JComponent component = target.getComponent();
			// The container itself counts as well as its descendants. Targets with no component
			// are dropped too.
			if (component == null || component == container || SwingUtilities.isDescendingFrom(component, container))
			{
				it.remove();
			}
		}
	}

	/**
	 * A shortcut of a schema changed: the targets of the action are told (held back while
	 * buffering).
	 */
	public void shortcutChanged(ShortcutEvent event)
	{
		// A non-null list means changes are being buffered.
		if (m_bufferedEvents != null)
		{
			m_bufferedEvents.add(event);
			return;
		}
		_updateTargets(event);
	}

	/**
	 * Holds back the changes until they are released or cleared.
	 */
	public void bufferShortcutChanges()
	{
		// Calling this again while buffering keeps the changes already held.
		if (m_bufferedEvents == null)
		{
			m_bufferedEvents = new ArrayList<>();
		}
	}

	/**
	 * Passes the held back changes on to the targets, and stops buffering.
	 */
	public void releaseBufferedShortcutChanges()
	{
		List<ShortcutEvent> events = m_bufferedEvents;
		// The field is cleared before the replay, so changes raised during the replay go straight
		// to the targets instead of into the list being walked.
		m_bufferedEvents = null;
		if (events != null)
		{
			for (ShortcutEvent event : events)
			{
				// Events are replayed in arrival order, so an action changed twice is updated
				// twice.
				_updateTargets(event);
			}
		}
	}

	/**
	 * Forgets the held back changes, and stops buffering.
	 */
	public void clearBufferedShortcutChanges()
	{
		// Only the target updates are dropped. The schemas keep the edits made while buffering,
		// and the targets keep the shortcuts they had.
		m_bufferedEvents = null;
	}

	/**
	 * Goes back to the saved shortcuts: the user's schemas are read again from the shortcuts
	 * file, and the targets take the active schema's shortcuts.
	 */
	public void reset()
	{
		// A copy is walked because schemas are removed from m_schemas inside the loop.
		for (ShortcutSchema schema : new ArrayList<>(m_schemas))
		{
			if (schema != m_defaultSchema)
			{
				schema.removeShortcutListener(this);
				m_schemas.remove(schema);
			}
		}
		// Falling back to the default first means a missing or unknown active name in the file
		// leaves the default schema active.
		m_activeSchema = m_defaultSchema;
		_readShortcutsFile();
		_updateTargets(null);
	}

	/**
	 * Writes the user's schemas (those derived from the default one) and the active schema's
	 * name to the shortcuts file.
	 */
	public void writeDerivedShortcutsToDefaultFile()
	{
		String fileName = HJideUtils.getShortcutFileName(false);
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("shortcuts");
			root.setAttribute("active", m_activeSchema.getName());
			document.appendChild(root);
			for (ShortcutSchema schema : m_schemas)
			{
				// The default schema is not written; init rebuilds it from the product.
				if (schema == m_defaultSchema)
				{
					continue;
				}
				Element schemaElement = document.createElement("schema");
				schemaElement.setAttribute("name", schema.getName());
				// With no parent written, reading the file falls back to the default schema as
				// parent.
				if (schema.getParent() != null)
				{
					schemaElement.setAttribute("parent", schema.getParent().getName());
				}
				// Only local shortcuts are written. Inherited ones come back through the parent.
				for (String key : schema.getLocalShortcutKeys())
				{
					Element shortcut = document.createElement("shortcut");
					shortcut.setAttribute("key", key);
					shortcut.setAttribute("strokes", _toString(schema.getLocalShortcuts(key)));
					schemaElement.appendChild(shortcut);
				}
				root.appendChild(schemaElement);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		}
		catch (Exception e)
		{
			// A failure is only passed to HSystem.debug; the caller is not told.
			HSystem.debug(e);
		}
	}

	/**
	 * Writes the shortcuts of the active schema to the output (for the developers).
	 */
	public void dumpShortcuts()
	{
		for (String key : m_activeSchema.getShortcutKeys())
		{
			HSystem.out(key + " = " + _toString(m_activeSchema.getShortcuts(key)) + " (" + getCaption(key) + ")");
		}
	}

	// -----------------------------------------------------------------------------------------
	// Helpers

	private void _addSchema(ShortcutSchema schema)
	{
		m_schemas.add(schema);
		schema.addShortcutListener(this);
	}

	/**
	 * Tells the targets of the event's action (all targets for null).
	 */
	private void _updateTargets(ShortcutEvent event)
	{
		// A copy is walked so that a target may unregister while it is told.
		for (ShortcutTarget target : new ArrayList<>(m_targets))
		{
			String key = target.getActionMapKey();
			if (key == null)
			{
				continue;
			}
			if (event == null)
			{
				// Each target gets a new event that carries its own action key.
				target.shortcutChanged(new ShortcutEvent(this, key));
			}
			else if (key.equals(event.getCommand()))
			{
				target.shortcutChanged(event);
			}
		}
	}

	/**
	 * Reads the user's schemas from the shortcuts file (when there is one).
	 */
	private void _readShortcutsFile()
	{
		String fileName = HJideUtils.getShortcutFileName(true);
		// Without a file, the default schema stays the only one.
		if (fileName == null)
		{
			return;
		}
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
			Element root = document.getDocumentElement();
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
			{
				if (!(node instanceof Element) || !node.getNodeName().equals("schema"))
				{
					continue;
				}
				Element schemaElement = (Element) node;
				ShortcutSchema schema = new ShortcutSchema(schemaElement.getAttribute("name"));
				// The parent is looked up among the schemas added so far, so it must come earlier
				// in the file. Any other parent falls back to the default schema.
				ShortcutSchema parent = getShortcutSchema(schemaElement.getAttribute("parent"));
				schema.setParent(parent != null ? parent : m_defaultSchema);
				for (Node child = schemaElement.getFirstChild(); child != null; child = child.getNextSibling())
				{
					if (child instanceof Element && child.getNodeName().equals("shortcut"))
					{
						Element shortcut = (Element) child;
						schema.setShortcuts(shortcut.getAttribute("key"), _parse(shortcut.getAttribute("strokes")));
					}
				}
				_addSchema(schema);
			}
			// The active name is looked up only after all schemas are read, so it may name any of
			// them.
			ShortcutSchema active = getShortcutSchema(root.getAttribute("active"));
			if (active != null)
			{
				m_activeSchema = active;
			}
		}
		catch (Exception e)
		{
			// When the file breaks part way, the schemas read before the error stay added.
			HSystem.debug(e);
		}
	}

	/**
	 * The stored form of shortcuts: the keyboard shortcuts separated by '|', their key strokes
	 * by ','.
	 */
	private static String _toString(Shortcut[] shortcuts)
	{
		StringBuilder sb = new StringBuilder();
		for (Shortcut shortcut : shortcuts)
		{
			// Shortcuts that are not keyboard shortcuts are left out of the stored form and are
			// lost on the next read.
			if (!(shortcut instanceof KeyboardShortcut) || ((KeyboardShortcut) shortcut).getKeyStrokes() == null)
			{
				continue;
			}
			if (sb.length() > 0)
			{
				sb.append('|');
			}
			StringBuilder strokes = new StringBuilder();
			for (KeyStroke keyStroke : ((KeyboardShortcut) shortcut).getKeyStrokes())
			{
				if (strokes.length() > 0)
				{
					strokes.append(',');
				}
				// KeyStroke.toString gives e.g. "ctrl pressed S", which
				// KeyStroke.getKeyStroke(String) parses back. Ctrl+S plus the chord Ctrl+K, Ctrl+C
				// is stored as "ctrl pressed S|ctrl pressed K,ctrl pressed C".
				strokes.append(keyStroke);
			}
			sb.append(strokes);
		}
		return sb.toString();
	}

	private static List<Shortcut> _parse(String value)
	{
		List<Shortcut> shortcuts = new ArrayList<>();
		for (String shortcut : value.split("\\|"))
		{
			List<KeyStroke> keyStrokes = new ArrayList<>();
			for (String stroke : shortcut.split(","))
			{
				// Blank strokes are skipped, and so are strokes getKeyStroke cannot parse (it
				// returns null). A shortcut with no strokes left is dropped, so "" gives an empty
				// list.
				KeyStroke keyStroke = stroke.trim().isEmpty() ? null : KeyStroke.getKeyStroke(stroke.trim());
				if (keyStroke != null)
				{
					keyStrokes.add(keyStroke);
				}
			}
			if (!keyStrokes.isEmpty())
			{
				shortcuts.add(new KeyboardShortcut(keyStrokes.toArray(new KeyStroke[0])));
			}
		}
		return shortcuts;
	}
}
