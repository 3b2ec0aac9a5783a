/*
 * Holds a tree of string properties and keyed child nodes, each node having a type and a key, and
 * offers static helpers to search, compare, test emptiness of, print and parse any
 * TreeDataProvider. Each node keeps two maps with case-insensitive keys for lookup and two lists
 * that keep the insertion order used by the getNth accessors; every put and remove updates a map
 * and its list together. A node can be locked, after which every setter, put, remove and merge
 * throws. Printing writes nested "type key ( ... )" blocks, and reading hands the text to
 * TreeDataLoader, which fills a TreeData through putProperty and putSubProvider.
 */
package ui.data.common.treedata;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import ui.utils.HSystem;

public class TreeData implements TreeDataProvider {

	/**
	 * Checked exception for text that breaks the tree syntax; TreeDataLoader.ParseException
	 * extends it, so the read methods declare it.
	 */
	public static class BadSyntaxException extends Exception {
		public BadSyntaxException(String message) {
			super(message);
		}
	}

	/**
	 * Unchecked exception thrown by _testLock once lock() has been called.
	 */
	public static class LockViolationException extends RuntimeException {}

	/**
	 * A shared, locked empty node with type and key "null". The instance initializer of the
	 * anonymous subclass runs after the TreeData constructor, so the setType and setKey calls made
	 * while constructing still pass _testLock, and any later change throws LockViolationException.
	 */
	public static TreeData EMPTY = new TreeData() {
		{
			lock();
		}
	};

	// Constructors

	public TreeData() {
		// Type and key "null" are the placeholder that isEmpty treats as empty and write leaves
		// out for the type.
		this("null", "null");
	}

	public TreeData(String key) {
		this("null", key);
	}

	public TreeData(String type, String key) {
		setType(type);
		setKey(key);
		// Both maps compare keys with String.CASE_INSENSITIVE_ORDER, so "Color" and "color" name
		// one entry; the lists record keys in first-insertion order for the getNth accessors.
		_propertiesByName = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		_subProvidersByName = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		_propertyKeys = new ArrayList();
		_subProviderKeys = new ArrayList();
	}

	// Copy constructor
	public TreeData(TreeDataProvider provider) {
		// Type and key are copied, then merge deep-copies every property and child, because merge
		// builds a new TreeData for each child it does not already have.
		this(provider.getType(), provider.getKey());
		merge(provider);
	}

	// interface

	public String getType() {
		return _type;
	}

	public String getKey() {
		return _key;
	}

	public TreeDataProvider findSubProvider(String key) {
        // Lookup ignores case through the map's comparator; a null key returns null without
        // touching the map.
        if (key == null) {
            return null;
        }
		return (TreeDataProvider) _subProvidersByName.get(key);
	}

    /**
     * Depth-first search for the named subProvider.
     */
    public static TreeDataProvider findSubProviderRecursive(TreeDataProvider pp, String key)
    {
        // Returns the first match: the direct children of pp are checked first, then
        // _findSubProviderRecursive walks the tree depth-first. A null tree or key gives null.
        if (pp == null) {
            return null;
        }
        if (key == null) {
            return null;
        }

        // Try the direct children first
        if (pp.findSubProvider(key) != null) {
            return pp.findSubProvider(key);
        }
        // ppV collects matches; the walk stops once it holds one, and its first element is the
        // answer.
        Vector ppV = new Vector();
        _findSubProviderRecursive(pp, key, ppV);
        for ( int ii = 0 ; ii < pp.getSubProviderCount() ; ii++ ) {
            _findSubProviderRecursive(pp.getNthSubProvider(ii), key, ppV);
            if (ppV.size() > 0) {
                return (TreeDataProvider)ppV.firstElement();
            }
        }

        return null;
    }

    // Warning: Infinite recursion hazard
    public static void _findSubProviderRecursive(TreeDataProvider pp, String key, Vector ppV)
    {
        // At each node the direct children are checked before descending into them in getNth
        // order, and the loop quits once ppV is non-empty, so a match deep in an earlier branch
        // wins over a shallower one in a later branch.
        if (pp == null) {
            return;
        }
        if (key == null) {
            return;
        }

        // Try the direct children first
        if (pp.findSubProvider(key) != null) {
            ppV.addElement (pp.findSubProvider(key));
            return;
        }
        for ( int ii = 0 ; ii < pp.getSubProviderCount() ; ii++ ) {
            if (ppV.size() > 0) {
                return;
            }
            _findSubProviderRecursive(pp.getNthSubProvider(ii), key, ppV);
        }
    }

    public String findProperty(String key) {
        // Case-insensitive lookup; a null key gives null.
        if (key == null) {
            return null;
        }
        return (String) _propertiesByName.get(key);
    }

	public int getPropertyCount() {
		return _propertyKeys.size();
	}

	public String getNthPropertyKey(int n) {
		return (String) _propertyKeys.get(n);
	}

	public int getSubProviderCount() {
		return _subProviderKeys.size();
	}

	public TreeDataProvider getNthSubProvider(int n) {
		// Children are held only in the map, so the nth key from the ordered list is resolved
		// through findSubProvider.
		return findSubProvider((String) _subProviderKeys.get(n));
	}

	// member functions

	public void setType(String type) {
		_testLock();
		_type = type;
		// null is stored as the string "null", so getType never returns null.
		if (_type == null) {
			_type = "null";
		}
	}

	public void setKey(String key) {
		_testLock();
		_key = key;
		// Same placeholder as setType, so getKey never returns null either.
		if (_key == null) {
			_key = "null";
		}
	}

	public String putProperty(String key, String value) {
		_testLock();
		if (key == null) {
			throw new NullPointerException();
		}
		// The key is appended to the order list only when put returns no earlier value; on a
		// replace the TreeMap keeps the first spelling and the key keeps its position. Returns the
		// replaced value or null.
		String oldValue = (String) _propertiesByName.put(key, value);
		if (oldValue == null) {
			_propertyKeys.add(key);
		}
		return oldValue;
	}

	public TreeDataProvider putSubProvider(TreeDataProvider subProvider) {
		_testLock();
		// A child is filed under its getKey at insert time; changing its key with setKey
		// afterwards leaves it filed under the old key.
		TreeDataProvider oldProvider = (TreeDataProvider) _subProvidersByName.put(subProvider.getKey(), subProvider);
		if (oldProvider == null) {
			_subProviderKeys.add(subProvider.getKey());
		}
		return oldProvider;
	}

	public String removeProperty(String key) {
		_testLock();
		if (key == null) {
			throw new NullPointerException();
		}
		// The map entry goes first; the list entry is then found by a case-insensitive scan, since
		// the list may hold another spelling of the key. Returns null when the key was absent.
		String oldValue = (String) _propertiesByName.remove(key);
        if (oldValue != null) {
            for ( int i = 0 ; i < getPropertyCount() ; i++ ) {
                String otherKey = (String) _propertyKeys.get(i);
                if (otherKey.equalsIgnoreCase(key)) {
                    _propertyKeys.remove(i);
                    return oldValue;
                }
            }
        }
		return null;
	}

	public TreeDataProvider removeSubProvider(String key) {
		_testLock();
		if (key == null) {
			throw new NullPointerException();
		}
		// Same two-step removal as removeProperty; returns null when no child had this key.
		TreeDataProvider oldProvider = (TreeDataProvider) _subProvidersByName.remove(key);
        if (oldProvider != null) {
		    for ( int i = 0 ; i < getSubProviderCount() ; i++ ) {
                // The list keeps the spelling first added, so it is matched case-insensitively
                // rather than by reference.
                if (key.equalsIgnoreCase((String) _subProviderKeys.get(i))) {
                    _subProviderKeys.remove(i);
                    return oldProvider;
                }
            }
		}
		return null;
	}

    // Merge

	public void merge(TreeDataProvider other) {
		// Properties of other overwrite same-named ones here and children are merged recursively
		// by key. Example: this {a=1, x(p=1)} merged with other {a=2, b=3, x(q=2), y()} gives
		// {a=2, b=3, x(p=1, q=2), y()}; the type and key of this node and of existing children are
		// kept, and new keys go to the end of the order lists.
		_testLock();
		for ( int i = 0 ; i < other.getPropertyCount() ; i++ ) {
			String key = other.getNthPropertyKey(i);
			putProperty(key, other.findProperty(key));
		}
		for ( int i = 0 ; i < other.getSubProviderCount() ; i++ ) {
			TreeDataProvider otherSubProvider = other.getNthSubProvider(i);
			String subKey = otherSubProvider.getKey();
			// The cast expects each existing child of this node to be a TreeData, as the children
			// added by merge and TreeDataLoader are.
			TreeData thisSubProvider = (TreeData) findSubProvider(subKey);
			if (thisSubProvider == null) {
				// A missing child is deep-copied rather than shared, so later changes to other do
				// not show up here.
				thisSubProvider = new TreeData(otherSubProvider);
				putSubProvider(thisSubProvider);
			} else {
				thisSubProvider.merge(otherSubProvider);
			}
		}
	}

	// performance functions

	public void ensureCapacity(int nProperties, int nSubProviders) {
		// Only presizes the two order lists; the maps are untouched.
		_propertyKeys.ensureCapacity(nProperties);
		_subProviderKeys.ensureCapacity(nSubProviders);
	}

	// locking function

	public boolean isLocked() {
		return _isLocked;
	}

	public void lock() {
		// Only this node is locked, not its children, and no method here clears the flag.
		_isLocked = true;
	}

	// Static functions
	//
	// Note that compare and write will fail if you have an object containing itself

    public static boolean compare(TreeDataProvider one, TreeDataProvider two) {
        // Null on either side gives false, even for two nulls; canonicalCompare treats that case
        // as equal. Type and key are compared ignoring case before compareContents decides.
        if (one == null || two == null) {
            return false;
        }
		if (one == two) {
			return true;
		}
        if (!one.getType().equalsIgnoreCase(two.getType())) {
			return false;
		}
        if (!one.getKey().equalsIgnoreCase(two.getKey())) {
			return false;
		}
		return compareContents(one, two);
	}

    /**
     * Like compare(), but two empty (or null) providers count as the same.
     */
    public static boolean canonicalCompare(TreeDataProvider one, TreeDataProvider two) {
        if (one == two) {
            return true;
        }

        // Example: null against new TreeData() gives true here but false from compare.
        if (isEmpty(one) && isEmpty(two)) {
            return true;
        } 
        return compare(one, two);
    }

    // Compare contents

    public static boolean compareContents(TreeDataProvider one, TreeDataProvider two) {
        if (one == null || two == null) {
            return false;
        }
		if (one == two) {
			return true;
		}
        // Equal counts plus every key of one being found in two means both hold the same keys, as
        // keys are unique within a node; order does not matter.
        boolean numericallySame =
            (one.getPropertyCount() == two.getPropertyCount())
            && (one.getSubProviderCount() == two.getSubProviderCount());
        if (!numericallySame) {
            return false;
        }

	    for ( int ii = 0 ; ii < one.getPropertyCount() ; ii++ ) {
            String key = one.getNthPropertyKey(ii);
		    String oneVal = one.findProperty(key);
		    String twoVal = two.findProperty(key);
            // A key missing from two fails, and so does a null stored value on either side.
            if (oneVal == null || twoVal == null) {
                return false;
            }
            // Values are compared case-insensitively.
            if (!oneVal.equalsIgnoreCase(twoVal)) {
                return false;
            }
        }

        for ( int ii = 0 ; ii < one.getSubProviderCount() ; ii++ ) {
            TreeDataProvider subOne = one.getNthSubProvider(ii);
            // Children are matched by key, not position, and checked with compare, so their types
            // must match too.
            TreeDataProvider subTwo = two.findSubProvider(subOne.getKey());
            boolean subCompare = compare(subOne, subTwo);
            if (!subCompare) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true if the passed-in provider is null, or if its type, key,
     * properties and subproviders are all empty.
     */
    public static boolean isEmpty(TreeDataProvider provider) {
        // An empty identifier is null, "" or "null" in any case. Example: new TreeData() is empty,
        // and so is a node of type "NULL" whose only property has key "" and value "null"; one
        // property a="" makes it non-empty.
        if (provider == null) {
            return true;
        }

        if (_isEmptyIdentifier(provider.getType())
            && _isEmptyIdentifier(provider.getKey())) {

            if (provider.getPropertyCount() > 0) {
                for (int i = 0 ; i < provider.getPropertyCount() ; i++) {
                    String k = provider.getNthPropertyKey(i);
                    if (!_isEmptyIdentifier(k) ||
                        (!_isEmptyIdentifier(provider.findProperty(k)))) {
                        return false;
                    }
                }
            }
            if (provider.getSubProviderCount() > 0) {
                for (int i = 0 ; i < provider.getSubProviderCount() ; i++) {
                    if (!isEmpty(provider.getNthSubProvider(i))) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // Io functions

    public static String dumpToString(TreeDataProvider provider, int indent) {
        StringWriter result = new StringWriter();
        PrintWriter writer = new PrintWriter(result);
        // Writes the whole tree, with no newline after the closing ')', and returns it as text.
        write(provider, 0, writer);
        return result.toString();
    }

    public static String dumpToCanonicalString(TreeDataProvider provider, int indent) {
        // Returns null instead of text for a tree isEmpty accepts.
        return isEmpty(provider) ? null : dumpToString(provider, indent);
    }

    public static void dump(TreeDataProvider provider, int indent) {
        // writeln flushes this PrintWriter; System.out is not closed.
        writeln(provider, indent, new PrintWriter(new OutputStreamWriter(System.out)));
    }

	public static void write(TreeDataProvider provider, int indent, PrintWriter out) {
        // Example: type "color", key "red" with property hue=1 at indent 0 prints "color red (",
        // then "    hue = 1", then ")" on its own line. A type of "null" is left out, so only the
        // key precedes "(", and a node with no contents prints a blank line between its brackets.
        _writeIndent(indent, out);
        if (!provider.getType().equalsIgnoreCase("null")) {
            out.print(_quoteIfNeeded(provider.getType()));
            out.print(' ');
        }
        out.print(_quoteIfNeeded(provider.getKey()));
        out.println(" (");
        writeContents(provider, indent + 4, out);
        out.println();
        _writeIndent(indent, out);
        out.print(")");
        out.flush();
    }

	public static void writeContents(TreeDataProvider provider, int indent, PrintWriter out) {
        // Entries are separated by ",\n" and the last gets no comma, since write ends the line.
        // Properties come first in insertion order, then children; a comma precedes the first
        // child only when properties were written.
        for ( int i = 0 ; i < provider.getPropertyCount() ; i++ ) {
            if (i > 0) {
                out.println(',');
            }
            _writeIndent(indent, out);
            String key = provider.getNthPropertyKey(i);
            String value = provider.findProperty(key);
            if (value == null) {
                // A null value is reported and then printed as if the value were the key.
                _yak("property for key '" + key + "' is null in tree data provider '" + provider.getKey() + "'!");
                value = "" + key;
            }
            out.print(_quoteIfNeeded(key));
            // An empty value prints the bare key, which TreeDataLoader reads back as a property
            // with value "".
            if (value.length() > 0) {
                out.print(" = ");
                out.print(_quoteIfNeeded(value));
            }
        }
        for ( int i = 0 ; i < provider.getSubProviderCount() ; i++ ) {
            if (i > 0 || provider.getPropertyCount() > 0) {
                out.println(',');
            }
            TreeDataProvider subProvider = provider.getNthSubProvider(i);
            // Children start at the same indent as the properties; write deepens it by four for
            // their own contents.
            write(subProvider, indent, out);
        }
        out.flush();
    }

	public static void writeln(TreeDataProvider provider, int indent, PrintWriter out) {
        write(provider, indent, out);
        out.println();
        out.flush();
    }

    public static TreeData read(String filename)
            throws IOException, BadSyntaxException {
        // The reader is closed in finally, even when parsing throws BadSyntaxException.
        Reader reader = new BufferedReader(new FileReader(filename));
        try {
            return read(reader, filename);
        } finally {
            reader.close();
        }
    }

    public static TreeData read(Reader reader, String filename)
            throws BadSyntaxException {
        TreeData result = new TreeData();
        // The loader sets the result's type to "file" and its key to filename, or "null" when
        // filename is null, then adds the parsed items; a locked result makes this throw
        // LockViolationException.
        read(reader, filename, result);
        return result;
    }

    public static void read(Reader reader, String filename, TreeData result) throws BadSyntaxException {
        new TreeDataLoader().load(reader, filename, result, 0);
    }

    public static void read(Reader reader, TreeData result) throws BadSyntaxException {
        new TreeDataLoader().load(reader, null, result, 0);
    }

    // Private functions

    private static void _writeIndent(int indent, PrintWriter out) {
		for ( int i = 0 ; i < indent ; i++ ) {
			out.print(' ');
		}
	}

	private void _testLock() {
		// Called at the start of each setter, put, remove and merge method, before any change is
		// made.
		if (isLocked()) {
			throw new LockViolationException();
		}
	}

    protected static String _quoteIfNeeded(String s) {
        if (_quoteHandler == null) {
            // Created once on first use and shared by all printing; the quoting rules come from
            // NameQuoteHandler, with '"' as the quote character.
            _quoteHandler = new NameQuoteHandler() {
                public boolean charMustBeQuoted(char c) {
                    if (super.charMustBeQuoted(c)) {
                        return true;
                    }
                    if (c == '.') {
                        return false;
                    }
                    return false;
                }
            };
            _quoteHandler.setQuoteChar('\"');
        }

        return _quoteHandler.addQuotesIfNeeded(s);
    }

    private static QuoteHandler _quoteHandler;

    private static boolean _isEmptyIdentifier(String s) {
        // Matches the "null" placeholder that setType and setKey store for null.
        return ((s == null) || (s.length() == 0) || (s.equalsIgnoreCase("null")));
    }

    private static void _yak(String s) {
        // A warning goes to HSystem.out instead of an exception, so printing carries on.
        HSystem.out(s);
    }
    
    // Data

	protected String _type;

    protected String _key;

    /**
     * Property keys in first-insertion order and first spelling; holds the same keys as
     * _propertiesByName.
     */
    protected ArrayList _propertyKeys;

    /**
     * Child keys in first-insertion order; holds the same keys as _subProvidersByName.
     */
    protected ArrayList _subProviderKeys;

    protected Map _propertiesByName;

    /**
     * Children under the key each had when put.
     */
    protected Map _subProvidersByName;

    /**
     * Set by lock; checked by _testLock.
     */
    protected boolean _isLocked;
}
