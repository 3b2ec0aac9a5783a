// Stand-in for the outside schematic viewer: the netlist kept by a viewer and the interpreter
// of its commands (load, unload, show, property, attribute, bind, selection, highlight, search,
// pick, zoom, scrollpos, page, ...). Objects are laid out plainly: instances in rows, ports in
// a column on the left.
package de.concept.nlview;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The netlist and command interpreter shared by Nlview and NlviewHeadless. */
final class NlviewEngine {
    static final int BOX_W = 120, BOX_H = 60, GAP = 60, PORT_W = 40, PORT_H = 16;

    /** One loaded object: inst, port, net, symbol, cgraphic or pin. */
    static final class Obj {
        final String type, name;
        String cell = "";
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<String[]> connections = new ArrayList<>();
        final List<String> words = new ArrayList<>();
        Rectangle bounds = new Rectangle();

        Obj(String type, String name) {
            this.type = type;
            this.name = name;
        }

        String key() {
            return type + " " + name;
        }
    }

    /** Told about changes that a view shows or reports. */
    interface Host {
        void changed();

        void selectionChanged(String selection);

        void pageChanged(int page, int pages);

        void viewportChanged();

        void message(String msg);
    }

    final Map<String, Map<String, Obj>> m_modules = new LinkedHashMap<>();
    final Map<String, String> m_properties = new HashMap<>();
    final Map<String, String> m_bindings = new LinkedHashMap<>();
    final Map<String, String> m_highlight = new LinkedHashMap<>();
    final Set<String> m_selection = new LinkedHashSet<>();
    String m_module = "";
    String m_shown = "";
    double m_zoom = 1;
    int m_scrollX, m_scrollY, m_page = 1;
    int m_viewWidth = 800, m_viewHeight = 600;
    String m_licenseKey, m_logFile;
    Host m_host;

    Map<String, Obj> objects(String module) {
        return m_modules.computeIfAbsent(module, k -> new LinkedHashMap<>());
    }

    /** The objects of the shown module. */
    Map<String, Obj> shown() {
        return objects(m_shown);
    }

    private void changed() {
        layout();
        if (m_host != null)
            m_host.changed();
    }

    /** Ports in a column on the left, instances in rows, nets between them. */
    void layout() {
        List<Obj> insts = new ArrayList<>(), ports = new ArrayList<>();
        for (Obj o : shown().values())
            if (o.type.equals("inst"))
                insts.add(o);
            else if (o.type.equals("port"))
                ports.add(o);
        int perRow = Math.max(1, (int) Math.ceil(Math.sqrt(insts.size())));
        for (int i = 0; i < ports.size(); i++)
            ports.get(i).bounds = new Rectangle(0, GAP + i * (PORT_H + 10), PORT_W, PORT_H);
        for (int i = 0; i < insts.size(); i++)
            insts.get(i).bounds = new Rectangle(PORT_W + GAP + (i % perRow) * (BOX_W + GAP), GAP + (i / perRow) * (BOX_H + GAP), BOX_W, BOX_H);
    }

    /** The bounds of everything shown. */
    Rectangle extent() {
        Rectangle r = null;
        for (Obj o : shown().values())
            if (o.type.equals("inst") || o.type.equals("port"))
                r = r == null ? new Rectangle(o.bounds) : r.union(o.bounds);
        return r == null ? new Rectangle(0, 0, 1, 1) : r;
    }

    /** The object at a schematic point, or null. */
    Obj pick(int x, int y, String type) {
        for (Obj o : shown().values())
            if ((type == null || o.type.equals(type)) && o.bounds.contains(x, y))
                return o;
        return null;
    }

    private static String quoteKey(String key) {
        return NlviewArgList.quote(key);
    }

    String selectionString() {
        StringBuilder b = new StringBuilder();
        for (String k : m_selection)
            b.append(b.length() > 0 ? " " : "").append(quoteKey(k));
        return b.toString();
    }

    void select(Set<String> keys) {
        m_selection.clear();
        m_selection.addAll(keys);
        if (m_host != null) {
            m_host.changed();
            m_host.selectionChanged(selectionString());
        }
    }

    /** Object keys ("type name") of a list of objects. */
    private static List<String> keys(String list) throws NlviewException {
        List<String> out = new ArrayList<>();
        List<String> items = parse(list);
        // either a flat "type name type name" list or a list of "type name" items
        if (!items.isEmpty() && parse(items.get(0)).size() >= 2) {
            for (String i : items) {
                List<String> p = parse(i);
                if (p.size() >= 2)
                    out.add(p.get(0) + " " + String.join(" ", p.subList(1, p.size())));
            }
        } else {
            for (int i = 0; i + 1 < items.size(); i += 2)
                out.add(items.get(i) + " " + items.get(i + 1));
        }
        return out;
    }

    static List<String> parse(String s) throws NlviewException {
        try {
            return NlviewArgList.parse(s);
        } catch (NlviewArgListException e) {
            throw new NlviewException(e.getMessage());
        }
    }

    String execute(String line) throws NlviewException {
        return execute(parse(line));
    }

    /** Runs one command and returns its result. */
    String execute(List<String> w) throws NlviewException {
        if (w.isEmpty())
            return "";
        String cmd = w.get(0);
        String a1 = w.size() > 1 ? w.get(1) : "";
        switch (cmd) {
            case "load":
                load(w);
                return "";
            case "unload":
                if (w.size() < 3)
                    objects(m_module).clear();
                else
                    objects(m_module).remove(a1 + " " + w.get(2));
                changed();
                return "";
            case "emptypage":
            case "clear":
                objects(m_module).clear();
                m_selection.clear();
                m_highlight.clear();
                changed();
                return "";
            case "module":
                if (w.isEmpty() || w.size() == 1)
                    return m_module;
                if (a1.equals("new")) {
                    String name = w.size() > 2 && w.get(2).startsWith("-") ? (w.size() > 3 ? w.get(3) : "") : (w.size() > 2 ? w.get(2) : "");
                    m_module = name;
                    objects(name).clear();
                } else {
                    m_module = a1;
                }
                return m_module;
            case "show":
                m_shown = w.size() > 1 && !a1.startsWith("-") ? a1 : m_module;
                m_page = 1;
                changed();
                if (m_host != null)
                    m_host.pageChanged(m_page, 1);
                return "";
            case "increment":
            case "ictrl":
                return ictrl(w);
            case "property":
                return property(w);
            case "attribute":
                attribute(w);
                return "";
            case "bind":
                if (w.size() > 2)
                    m_bindings.put(a1, String.join(" ", w.subList(2, w.size())));
                return m_bindings.getOrDefault(a1, "");
            case "selection":
                return selection(w);
            case "highlight":
                if (w.size() == 2 && a1.isEmpty()) {
                    m_highlight.clear();
                } else if (w.size() >= 2) {
                    String color = w.size() > 2 ? w.get(w.size() - 1) : "1";
                    for (String k : keys(a1))
                        m_highlight.put(k, color);
                }
                changed();
                return "";
            case "search":
                return search(w);
            case "pick": {
                int x = (int) Double.parseDouble(w.size() > 2 ? w.get(2) : "0"), y = (int) Double.parseDouble(w.size() > 3 ? w.get(3) : "0");
                Obj o = pick((int) (x / m_zoom) + m_scrollX, (int) (y / m_zoom) + m_scrollY, a1.isEmpty() ? null : a1);
                return o == null ? "" : o.type + " " + NlviewArgList.quote(o.name);
            }
            case "zoom":
                return zoom(w);
            case "fullfit":
                fit();
                return "";
            case "magnify":
                return "";
            case "scrollpos":
                return scrollpos(w);
            case "center_objects":
                center(w);
                return "";
            // Any page argument goes back to page 1, since this stub keeps only one page.
            case "page":
                if (w.size() > 1)
                    m_page = 1;
                return Integer.toString(m_page);
            // Always "1" in this stub, whereas Nlview can spread a schematic over several pages
            // and report how many.
            case "npages":
            case "pages":
                return "1";
            case "pagesize": {
                Rectangle r = extent();
                return (r.x + r.width) + " " + (r.y + r.height);
            }
            case "license":
                m_licenseKey = w.size() > 2 ? w.get(2) : "";
                return "";
            case "logfile":
                m_logFile = w.get(w.size() - 1);
                return "";
            // These do nothing and return an empty result in this stub. Nlview's print command,
            // for one, produces printed output.
            case "print":
            case "edit":
            case "flag":
                return "";
            default:
                throw new NlviewException("unknown command \"" + cmd + "\"");
        }
    }

    private void load(List<String> w) throws NlviewException {
        if (w.size() < 3)
            throw new NlviewException("load: missing arguments");
        String type = w.get(1), name = w.get(2);
        if (type.equals("module")) {
            m_module = name;
            objects(name);
            return;
        }
        Obj o = new Obj(type, name);
        o.words.addAll(w.subList(3, w.size()));
        if (type.equals("inst") && w.size() > 3)
            o.cell = w.get(3);
        if (type.equals("net"))
            for (int i = 3; i < w.size(); i++) {
                String t = w.get(i);
                if ((t.equals("-pin") || t.equals("-hierPin")) && i + 2 < w.size()) {
                    o.connections.add(new String[] { w.get(i + 1), w.get(i + 2) });
                    i += 2;
                } else if (t.equals("-port") && i + 1 < w.size()) {
                    o.connections.add(new String[] { "", w.get(++i) });
                } else if (t.equals("-attr")) {
                    i = attr(o, w, i);
                }
            }
        else
            for (int i = 3; i < w.size(); i++)
                if (w.get(i).equals("-attr"))
                    i = attr(o, w, i);
        objects(m_module).put(o.key(), o);
        layout();
    }

    /** Reads "-attr NAME [VALUE] [-remove]" at index i; returns the index of its last word. */
    private static int attr(Obj o, List<String> w, int i) {
        if (i + 1 >= w.size())
            return i;
        String name = w.get(++i).replaceFirst("^[@+]", "");
        if (i + 1 < w.size() && w.get(i + 1).equals("-remove")) {
            o.attrs.remove(name);
            return i + 1;
        }
        String value = i + 1 < w.size() && !w.get(i + 1).startsWith("-") ? w.get(++i) : "";
        o.attrs.put(name, value);
        return i;
    }

    private String ictrl(List<String> w) throws NlviewException {
        if (w.size() > 2 && (w.get(1).equals("add") || w.get(1).equals("addmodule"))) {
            for (String k : keys(w.get(w.size() - 1))) {
                int sp = k.indexOf(' ');
                Obj o = new Obj(k.substring(0, sp), k.substring(sp + 1));
                objects(m_module).putIfAbsent(o.key(), o);
            }
            layout();
        } else if (w.size() > 1 && (w.get(1).equals("update") || w.get(1).equals("addDone"))) {
            m_shown = m_module;
            changed();
        } else if (w.size() > 1 && w.get(1).equals("uninit")) {
            objects(m_module).clear();
            changed();
        }
        return "";
    }

    private String property(List<String> w) {
        if (w.size() < 2)
            return "";
        String name = w.get(1).replaceFirst("^-", "").toLowerCase();
        if (w.size() == 2)
            return m_properties.getOrDefault(name, "");
        m_properties.put(name, String.join(" ", w.subList(2, w.size())));
        if (m_host != null)
            m_host.changed();
        return "";
    }

    /** attribute OBJECT -attr NAME VALUE ...: sets (or with -remove drops) attributes. */
    private void attribute(List<String> w) throws NlviewException {
        if (w.size() < 2)
            return;
        List<String> obj = parse(w.get(1));
        int first = 2;
        if (obj.size() < 2 && w.size() > 2) {
            obj = List.of(w.get(1), w.get(2));
            first = 3;
        }
        if (obj.size() < 2)
            return;
        Obj o = objects(m_module).get(obj.get(0) + " " + String.join(" ", obj.subList(1, obj.size())));
        if (o == null)
            return;
        for (int i = first; i < w.size(); i++)
            if (w.get(i).equals("-attr"))
                i = attr(o, w, i);
        if (m_host != null)
            m_host.changed();
    }

    private String selection(List<String> w) throws NlviewException {
        if (w.size() == 1)
            return selectionString();
        boolean ignore = false;
        List<String> words = new ArrayList<>();
        for (int i = 1; i < w.size(); i++) {
            String t = w.get(i);
            if (t.equals("-ignore"))
                ignore = true;
            else if (!t.startsWith("-") || t.isEmpty())
                words.add(t);
        }
        Set<String> keys = new LinkedHashSet<>();
        if (words.size() == 1)
            keys.addAll(keys(words.get(0)));
        else if (words.size() > 1)
            keys.addAll(keys(new NlviewArgList().append(words.toArray(new String[0])).merge()));
        if (ignore) {
            m_selection.clear();
            m_selection.addAll(keys);
            if (m_host != null)
                m_host.changed();
        } else {
            select(keys);
        }
        return selectionString();
    }

    private String search(List<String> w) {
        List<String> args = new ArrayList<>();
        boolean exists = false;
        for (int i = 1; i < w.size(); i++)
            if (w.get(i).equals("-exists"))
                exists = true;
            else if (!w.get(i).startsWith("-"))
                args.add(w.get(i));
        List<String> found = new ArrayList<>();
        if (args.size() >= 2) {
            for (Obj o : objects(m_module).values()) {
                if (!o.type.equals(args.get(0)) || !o.name.equals(args.get(1)))
                    continue;
                if (args.size() > 2 && o.type.equals("inst")) {
                    boolean hasPin = false;
                    for (Obj n : objects(m_module).values())
                        for (String[] c : n.connections)
                            hasPin |= c[0].equals(o.name) && c[1].equals(args.get(2));
                    if (!hasPin)
                        continue;
                }
                found.add(o.key());
            }
        }
        if (exists)
            return found.isEmpty() ? "0" : "1";
        StringBuilder b = new StringBuilder();
        for (String k : found)
            b.append(b.length() > 0 ? " " : "").append(quoteKey(k));
        return b.toString();
    }

    private String zoom(List<String> w) {
        if (w.size() == 1)
            return Double.toString(m_zoom);
        double factor = m_zoom;
        int ax = -1, ay = -1;
        for (int i = 1; i < w.size(); i++) {
            String t = w.get(i);
            if (t.equals("-fit")) {
                fit();
                return Double.toString(m_zoom);
            } else if (t.equals("-x") && i + 1 < w.size()) {
                ax = (int) Double.parseDouble(w.get(++i));
            } else if (t.equals("-y") && i + 1 < w.size()) {
                ay = (int) Double.parseDouble(w.get(++i));
            } else {
                try {
                    factor = Double.parseDouble(t);
                } catch (NumberFormatException e) {
                    // not a number: ignored
                }
            }
        }
        double old = m_zoom;
        double max = parseDouble(m_properties.get("maxzoom"), 100);
        m_zoom = Math.max(0.01, Math.min(max, factor));
        if (ax >= 0 && ay >= 0) {
            double wx = m_scrollX + ax / old, wy = m_scrollY + ay / old;
            m_scrollX = (int) (wx - ax / m_zoom);
            m_scrollY = (int) (wy - ay / m_zoom);
        }
        viewport();
        return Double.toString(m_zoom);
    }

    static double parseDouble(String s, double dflt) {
        try {
            return s == null ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    void fit() {
        Rectangle r = extent();
        r.grow(GAP / 2, GAP / 2);
        m_zoom = Math.min(parseDouble(m_properties.get("maxzoom"), 100), Math.min(m_viewWidth / (double) Math.max(1, r.width), m_viewHeight / (double) Math.max(1, r.height)));
        m_scrollX = r.x;
        m_scrollY = r.y;
        viewport();
    }

    private String scrollpos(List<String> w) {
        List<String> nums = new ArrayList<>();
        for (int i = 1; i < w.size(); i++)
            if (!w.get(i).equals("-db"))
                nums.add(w.get(i));
        if (nums.size() >= 2) {
            m_scrollX = (int) parseDouble(nums.get(0), m_scrollX);
            m_scrollY = (int) parseDouble(nums.get(1), m_scrollY);
            viewport();
        }
        return m_scrollX + " " + m_scrollY;
    }

    private void center(List<String> w) throws NlviewException {
        String list = w.get(w.size() - 1);
        List<String> ks = w.contains("-itemized") ? List.of(String.join(" ", parse(list))) : keys(list);
        Rectangle r = null;
        for (String k : ks) {
            Obj o = shown().get(k);
            if (o != null)
                r = r == null ? new Rectangle(o.bounds) : r.union(o.bounds);
        }
        if (r != null) {
            m_scrollX = (int) (r.getCenterX() - m_viewWidth / m_zoom / 2);
            m_scrollY = (int) (r.getCenterY() - m_viewHeight / m_zoom / 2);
            viewport();
        }
    }

    private void viewport() {
        if (m_host != null) {
            m_host.changed();
            m_host.viewportChanged();
        }
    }

    /** The visible area in schematic units. */
    Rectangle visible() {
        return new Rectangle(m_scrollX, m_scrollY, (int) (m_viewWidth / m_zoom), (int) (m_viewHeight / m_zoom));
    }
}
