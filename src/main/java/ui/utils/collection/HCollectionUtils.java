package ui.utils.collection;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.common.collection.StringVector;
import ui.utils.Strings;

/**
 * Helpers for collections and arrays: validity tests, joining and converting arrays, searching,
 * removing duplicates and sorting.
 */
public class HCollectionUtils {

    // ---------------------------------------------------------------- validity

    /** True if the collection holds something. */
    public static boolean isValid(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /**
     * All isValid overloads treat null the same as empty: both give false.
     */
    public static boolean isValid(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean isValid(Object[] a) {
        return a != null && a.length > 0;
    }

    public static boolean isValid(int[] a) {
        return a != null && a.length > 0;
    }

    public static boolean isValid(StringVector v) {
        return v != null && !v.isEmpty();
    }

    public static boolean isValid(HLongHashMap m) {
        return m != null && !m.isEmpty();
    }

    /**
     * The inverse of isValid: null counts as empty.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    /** True if the collection is there but holds nothing. */
    public static boolean isEmptyNotNull(Collection<?> c) {
        return c != null && c.isEmpty();
    }

    /** Boxed primitives, strings and enums: values that hold no other objects. */
    public static boolean isPrimitiveObject(Object o) {
        // Enums count here even though they are objects; null gives false.
        return o instanceof Number || o instanceof Boolean || o instanceof Character || o instanceof String
            || o instanceof Enum || (o != null && o.getClass().isPrimitive());
    }

    // ---------------------------------------------------------------- arrays

    /** The first array followed by the elements and arrays given (arrays are flattened). */
    @SuppressWarnings("unchecked")
    public static <T> T[] addAll(T[] first, Object... more) {
        // Throws NullPointerException if first is null. Nested arrays are flattened one level
        // only, and primitive arrays are boxed element by element, e.g. ["a"], "b", ["c","d"]
        // gives [a, b, c, d].
        List<Object> all = new ArrayList<Object>(Arrays.asList(first));
        for (Object o : more) {
            if (o != null && o.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(o); i++) {
                    all.add(Array.get(o, i));
                }
            } else {
                all.add(o);
            }
        }
        // The result takes first's runtime component type, not T, so a String[] stays a String[].
        // Any element of another type makes toArray throw ArrayStoreException.
        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), all.size());
        return all.toArray(result);
    }

    /** The array with the element added at the end. */
    public static <T> T[] append(T[] array, T element) {
        // Always makes a new array one longer; a null array throws.
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    /**
     * Null arrays are skipped; order follows the arguments.
     */
    public static String[] concatenateStringArrays(String[]... arrays) {
        List<String> all = new ArrayList<String>();
        for (String[] a : arrays) {
            if (a != null) {
                all.addAll(Arrays.asList(a));
            }
        }
        return all.toArray(new String[0]);
    }

    public static <T> boolean contains(T[] array, T item) {
        // Compares with equals; a null item matches a null element.
        return array != null && Arrays.asList(array).contains(item);
    }

    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int v : array) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if an element is of the class. */
    public static boolean contains(Collection<?> c, Class<?> cls) {
        if (c != null) {
            for (Object o : c) {
                if (cls.isInstance(o)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> boolean contains(Iterable<T> items, T item) {
        if (items != null) {
            for (T t : items) {
                // Null elements match only a null item.
                if (t == null ? item == null : t.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if an element compares equal (0) to the item. */
    public static <T> boolean contains(List<T> list, T item, Comparator<T> comparator) {
        if (list != null) {
            for (T t : list) {
                // The comparator always gets the list element first and the item second.
                if (comparator.compare(t, item) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if the text starts with one of the array's strings. */
    public static boolean startsWith(String[] prefixes, String s) {
        if (prefixes != null && s != null) {
            for (String p : prefixes) {
                // Null prefixes are skipped; a null text gives false.
                if (p != null && s.startsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if the text ends with one of the array's strings. */
    public static boolean endsWith(String[] suffixes, String s) {
        if (suffixes != null && s != null) {
            for (String p : suffixes) {
                if (p != null && s.endsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int indexOf(String[] array, String s, boolean ignoreCase) {
        // Gives -1 both for a null array and when nothing matches.
        return (array == null) ? -1 : indexOf(Arrays.asList(array), s, ignoreCase);
    }

    public static int indexOf(List<String> list, String s, boolean ignoreCase) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (Strings.isEqual(list.get(i), s, ignoreCase)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** True if both hold the same elements: in the same order if asked, else in any order. */
    public static boolean equals(Collection<?> c1, Collection<?> c2, boolean inOrder) {
        // Two nulls are equal; one null never equals a collection, even an empty one.
        if (c1 == null || c2 == null) {
            return c1 == c2;
        }
        if (c1.size() != c2.size()) {
            return false;
        }
        if (inOrder) {
            return new ArrayList<Object>(c1).equals(new ArrayList<Object>(c2));
        }
        // Counts duplicates: each element of c2 uses up one equal element of c1, so [a, a, b] and
        // [a, b, b] differ.
        List<Object> rest = new ArrayList<Object>(c1);
        for (Object o : c2) {
            if (!rest.remove(o)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- conversions

    /** The elements joined with "," (as lists are kept in settings). */
    public static String toString(Collection<?> c) {
        // No spaces, and a null collection gives "". Elements that contain a comma cannot be split
        // back apart.
        StringBuilder sb = new StringBuilder();
        if (c != null) {
            for (Object o : c) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /** The elements joined with ", ", for messages. */
    public static String toString(Object[] a) {
        return toString(a, ", ", false);
    }

    /** The elements joined with the delimiter, each in double quotes if asked. */
    public static String toString(Object[] a, String delimiter, boolean quoteEach) {
        StringBuilder sb = new StringBuilder();
        if (a != null) {
            for (Object o : a) {
                if (sb.length() > 0) {
                    sb.append(delimiter);
                }
                // String.valueOf turns a null element into "null".
                sb.append(quoteEach ? Strings.quote(String.valueOf(o)) : String.valueOf(o));
            }
        }
        return sb.toString();
    }

    /** A new list with the same elements. */
    public static <T> List<T> clone(List<T> list) {
        // A shallow copy; the elements are shared, and null stays null.
        return (list == null) ? null : new ArrayList<T>(list);
    }

    public static String[] toStringArray(Collection<String> c) {
        // A null collection gives an empty array, never null.
        return (c == null) ? new String[0] : c.toArray(new String[0]);
    }

    /** The strings, sorted (naturally) if asked. */
    public static String[] toStringArray(Collection<String> c, boolean sort) {
        String[] a = toStringArray(c);
        if (sort) {
            Arrays.sort(a, Strings.getNaturalComparator());
        }
        return a;
    }

    /** The comma separated text as an array of trimmed strings. */
    public static String[] toStringArray(String commaSeparated) {
        return Strings.tokenizeString(commaSeparated, ",").toArray(new String[0]);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<T> c, Class<T> cls) {
        // Unlike toStringArray, a null collection throws here. The array has exactly the
        // collection's size.
        return c.toArray((T[]) Array.newInstance(cls, c.size()));
    }

    public static int[] toIntArray(Collection<Integer> c) {
        // A null collection or a null element throws NullPointerException during unboxing.
        int[] a = new int[c.size()];
        int i = 0;
        for (Integer v : c) {
            a[i++] = v;
        }
        return a;
    }

    public static <T> List<T> toList(T[] array) {
        // A modifiable copy, so adding and removing work, unlike on Arrays.asList. Null gives an
        // empty list.
        return (array == null) ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public static List<Integer> toList(int[] array) {
        List<Integer> list = new ArrayList<Integer>();
        if (array != null) {
            for (int v : array) {
                list.add(v);
            }
        }
        return list;
    }

    public static <T> List<T> iterableToList(Iterable<T> items) {
        List<T> list = new ArrayList<T>();
        // A null iterable throws.
        for (T t : items) {
            list.add(t);
        }
        return list;
    }

    public static List<File> toFiles(Collection<Path> paths) {
        List<File> files = new ArrayList<File>();
        for (Path p : paths) {
            files.add(p.toFile());
        }
        return files;
    }

    // ---------------------------------------------------------------- order and duplicates

    /** A new list in reverse order. */
    public static <T> List<T> reverseList(List<T> list) {
        // The given list is left untouched.
        List<T> r = new ArrayList<T>(list);
        Collections.reverse(r);
        return r;
    }

    /** The list sorted naturally (ignoring case if asked), in place; returned for chaining. */
    public static ArrayList<String> sort(ArrayList<String> list, boolean ignoreCase) {
        // The caller's list is changed.
        list.sort(Strings.getNaturalComparator(ignoreCase));
        return list;
    }

    public static String[] sortStringArray(String[] array) {
        // Sorts a copy, so the caller's array keeps its order; null throws.
        String[] a = array.clone();
        Arrays.sort(a, Strings.getNaturalComparator());
        return a;
    }

    public static String[] sortToArray(List<String> list, boolean ignoreCase) {
        String[] a = list.toArray(new String[0]);
        Arrays.sort(a, Strings.getNaturalComparator(ignoreCase));
        return a;
    }

    /** A new list without repeated elements, in first-seen order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList removeDuplicates(Collection<Object> c) {
        // LinkedHashSet keeps the first of the equal elements and their first-seen order.
        return new ArrayList(new LinkedHashSet<Object>(c));
    }

    /** A new list without repeated strings (case ignored if asked), in first-seen order. */
    public static ArrayList<String> removeDuplicates(List<String> list, boolean ignoreCase) {
        ArrayList<String> result = new ArrayList<String>();
        Set<String> seen = new java.util.HashSet<String>();
        for (String s : list) {
            // The lowercased key is only for comparing: the first spelling seen is the one kept,
            // e.g. ["A", "a"] gives ["A"]. Null is kept once.
            String key = (ignoreCase && s != null) ? s.toLowerCase() : s;
            if (seen.add(key)) {
                result.add(s);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- maps

    /** Puts the entry into the map behind an unmodifiable map view (such as the process environment). */
    @SuppressWarnings("unchecked")
    public static void injectIntoUnmodifiableMap(String key, String value, Object unmodifiableMap) {
        try {
            // Reads the private field "m" that holds the backing map and writes into that map, so
            // every view of it sees the entry.
            Field f = Class.forName("java.util.Collections$UnmodifiableMap").getDeclaredField("m");
            f.setAccessible(true);
            ((Map<String, String>) f.get(unmodifiableMap)).put(key, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Every reflection or access failure, including an object that is not such a map view,
            // ends as IllegalStateException.
            throw new IllegalStateException("Cannot set " + key + ": " + e, e);
        }
    }
}
