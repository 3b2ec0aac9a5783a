/*
 * Draws a switch schematic from the model's config: for each of num_si slave indices an Entry
 * cell, a Buffer cell and a link into the central SW0 cell, and for each of num_mi master indices
 * a link from SW0 to a Buffer cell and an Exit cell. elaborate builds the cells and connections
 * once. On every paint, repositionComponents lays them out in unit coordinates and attaches
 * connection annotations from the chosen params, updateBounds resizes the panel, and the cells and
 * connections draw themselves. Subclasses can override the empty pre/post elaborate hooks and the
 * cell geometry methods. Clicking a param's rectangle opens a popup that sets its value or reverts
 * it to automatic.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

class SCArchView extends JPanel {

    /**
     * Filled in creation order by elaborate and drawn in that order; all cells are drawn before
     * all connections, so connections paint on top.
     */
    final ArrayList<SCCell> cells;
    final ArrayList<SCConnection> connections;
    SCModel model;
    Graphics g;
    Graphics2D g2;

    int cell_padding = 1;
    int schematic_top_x = 2;
    int schematic_top_y = 2;
    int row_pad = 7;

    HashMap<String, SCCell> cellIndex;
    /**
     * Keys are the source cell's name (for example "S00_Entry" or "M01_Buffer"), except for the
     * SW0-to-master links, which use "SW0" followed by the master index.
     */
    HashMap<String, SCConnection> connectionIndex;
    LinkedHashMap<String, Color> clkColors;

    String view;
    int num_si;
    int num_mi;
    /**
     * Returned by getPreferredSize. It holds 1024x768 until the first paint calls updateBounds.
     */
    Dimension bounds;

    int valueChanged;

    /**
     * Param names chosen in the dialog's annotation combos. They are looked up per connection on
     * every layout pass.
     */
    String upperAnnotationParamName = "";
    String lowerAnnotationParamName = "";

    public SCArchView(SCModel m) {

        cells = new ArrayList<SCCell>();
        connections = new ArrayList<SCConnection>();

        cellIndex = new HashMap<String, SCCell>();
        connectionIndex = new HashMap<String, SCConnection>();

        bounds = new Dimension(1024, 768);
        view = "timing";

        // No layout manager is used; cells and connections are drawn directly in paintComponent
        // rather than added as child components.
        setLayout(null);
        setModel(m);

        valueChanged = 0;
    }

    // background colors

    public void initBackgroundColor() {
        setBackground(new Color(250,250,250));
    }

    // data model accessors

    public void setModel(SCModel model) {
        this.model = model;
    }

    public String getViewName() {
        return view;
    }

    // Optional Pre and Post elaborate methods

    public void preElaborate() {
    };

    public void postElaborate() {
    };

    // Annotations

    public void setUpperAnnotationParamName(String name) {
        upperAnnotationParamName = name;
    }

    public void setLowerAnnotationParamName(String name) {
        lowerAnnotationParamName = name;
    }

    // elaborate the schematic

    public void elaborate() {

        preElaborate();

        initBackgroundColor();

        // Both counts come from the "config" view's "ip" cell; Integer.parseInt throws
        // NumberFormatException if the value is not a plain integer.
        num_si = Integer.parseInt(model.getPropertyValue("config", "ip", "num_si"));
        num_mi = Integer.parseInt(model.getPropertyValue("config", "ip", "num_mi"));

        SCCell clast = null;
        SCConnection conn = null;

        String name = "SW0";
        SCCell sw = new SCCell(name, num_si, num_mi);

        sw.setParams(model.getCellProperties(view, name));
        cells.add(sw);

        for (int si = 0; si < num_si; si++) {

            // Names are zero-padded to two digits, for example S00_Entry and S00_Buffer for si 0.
            // The buffer connects from its port 0 to SW0's input port si.
            name = String.format("S%02d_Entry", si);
            SCCell entry = new SCCell(name, model.getCellProperties(view, name));
            cells.add(entry);
            name = String.format("S%02d_Buffer", si);
            SCCell buffer = new SCCell(name, model.getCellProperties(view, name));
            cells.add(buffer);

            conn = new SCConnection(entry, buffer);
            connections.add(conn);
            connectionIndex.put(entry.getName(), conn);

            conn = new SCConnection();
            conn.connect(buffer, 0, sw, si);
            connections.add(conn);
            connectionIndex.put(buffer.getName(), conn);
        }

        for (int mi = 0; mi < num_mi; mi++) {

            name = String.format("M%02d_Buffer", mi);
            SCCell buffer = new SCCell(name, model.getCellProperties(view, name));
            cells.add(buffer);
            name = String.format("M%02d_Exit", mi);
            SCCell exit = new SCCell(name, model.getCellProperties(view, name));
            cells.add(exit);

            conn = new SCConnection();
            conn.connect(sw, mi, buffer, 0);
            connections.add(conn);
            // Keys such as "SW00" and "SW01" keep each SW0 output link distinct from the cell-name
            // keys.
            connectionIndex.put(sw.getName() + mi, conn);

            conn = new SCConnection(buffer, exit);
            connections.add(conn);
            connectionIndex.put(buffer.getName(), conn);
        }

        // The index is built only after every cell exists, so repositionComponents can find any
        // cell by name.
        for (SCCell c : cells) {
            cellIndex.put(c.getName(), c);
        }

        postElaborate();

    }

    public void setView(String v) {
        view = v;
    }

    /**
     * Hit-tests the click against each param's rectangle in this view and opens a value menu for
     * every param that matches.
     */
    public boolean paramClickProcessor(MouseEvent e) {

        boolean changedState = false;
        // returns true when a value popup menu was shown for a clicked parameter

        for (SCParam p : model.getViewParams(view)) {

            // Only params at strength 0 or 1 respond to clicks. Choosing "Auto" sets the strength
            // to 0, and the param still opens a popup so a value can be chosen again.
            if (p.getStrength() != 1 && p.getStrength() != 0)
                continue;

            if ((p.getRectangle() != null) && p.getRectangle().contains(e.getPoint())) {

                // One listener serves every item in the menu; a JMenuItem's action command
                // defaults to its text, so the chosen value string comes back as the command.
                ActionListener a = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String cmd = e.getActionCommand();

                        if (cmd.equals("Auto")) {
                            p.setStrength(0);
                        } else {
                            p.setValue(e.getActionCommand());
                            p.setStrength(1);
                        }

                    };
                };

                JPopupMenu pm = new JPopupMenu("SCParamMenu");
                JMenuItem auto = new JMenuItem("Auto");
                auto.addActionListener(a);
                pm.add(auto);

                for (String t : p.getValueRange()) {
                    JMenuItem item1 = new JMenuItem(t);
                    item1.addActionListener(a);
                    pm.add(item1);
                }
                // The menu opens at the click position, relative to the component that received
                // the click.
                pm.show(e.getComponent(), e.getX(), e.getY());

                changedState = true;
            }
        }

        return changedState;
    }

    /**
     * Same behaviour as paramClickProcessor, with its result dropped.
     */
    public void paramClickHandler(MouseEvent e) {
        paramClickProcessor(e);
    };

    // overridden members:

    public Dimension getPreferredSize() {
        return bounds;
    }

    /**
     * Grows the preferred size to the lowest and rightmost cell, plus margins, so that an
     * enclosing scroll pane can reach the whole schematic.
     */
    public void updateBounds() {
        int max_x = 0;
        int max_y = 0;

        for (SCCell c : cells) {
            Rectangle r = c.getCellRect();
            if (r.x + r.width + 50 > max_x) {
                max_x = r.x + r.width + 150;
            }
            if (r.y + r.height + 400 > max_y) {
                max_y = r.y + r.height + 400;
            }

        }
        bounds = new Dimension(max_x, max_y);
    }

    // overridable members for port/cell geometry/annotations
    
    public String getCellAnnotation(SCCell c) {
        return "";
    }

    public Color getCellBorderColor(SCCell c) {
        return c.defaultBorder;
    }

    public int getCellPadding(SCCell c) {
        return cell_padding;
    }

    /**
     * Keys with no connection are ignored. A null param, such as one looked up under the name
     * "None" or "", gives six spaces so the annotation keeps its space.
     */
    public void setUpperConnectionAnnotation(String key, SCParam p) {
        if (connectionIndex.containsKey(key)) {
            SCConnection conn = connectionIndex.get(key);
            String annotation = "      ";
            if (p != null) {
                annotation = p.getValue();
            }
            conn.setUpperAnnotation(annotation);
        }
    }

    public void setLowerConnectionAnnotation(String key, SCParam p) {
        if (connectionIndex.containsKey(key)) {
            SCConnection conn = connectionIndex.get(key);
            String annotation = "      ";
            if (p != null) {
                annotation = p.getValue();
            }
            conn.setLowerAnnotation(annotation);
        }
    }

    // geometry layout for repainting dynamic elements list...

    void repositionComponents() {

        int x = schematic_top_x;
        int y = schematic_top_y;
        int sby = schematic_top_y; // static base y ...

        SCCell clast = null;
        SCConnection conn = null;
        int max_params = 0;

        max_params = model.getMaxCellUserParamCount(view);

        // Geometry and connections/annotations for all "S" side objects:

        for (int si = 0; si < num_si; si++) {

            String pfx = String.format("S%02d", si);

            String cellName = pfx + "_Entry";

            SCCell c = cellIndex.get(cellName);
            c.setUnitOrigin(x, y);
            clast = c;

            // update upper and lower annotations (eg clk and component name)

            setUpperConnectionAnnotation(cellName, model.getParam("config", pfx + "_Entry", upperAnnotationParamName));
            setLowerConnectionAnnotation(cellName, model.getParam("config", pfx + "_Entry", lowerAnnotationParamName));

            cellName = pfx + "_Buffer";

            c = cellIndex.get(cellName);
            c.setUnitOrigin(clast.getUnitRight() + cell_padding, y);
            clast = c;

            // Annotations on the buffer-to-SW0 link come from SW0's functional params, not from
            // the buffer's own.
            setUpperConnectionAnnotation(cellName, model.getParam("functional", "SW0", upperAnnotationParamName));
            setLowerConnectionAnnotation(cellName, model.getParam("functional", "SW0", lowerAnnotationParamName));

            y += max_params + row_pad;
        }

        // SW0 geometry

        SCCell sw = cellIndex.get("SW0");
        // SW0 sits to the right of the last slave-side buffer, so at least one slave row must
        // exist. Its port stride equals the row height, so each port lines up with its row.
        sw.setUnitOrigin(clast.getUnitRight() + cell_padding, schematic_top_y);
        sw.setUnitPortStride(max_params + row_pad);
        clast = sw;

        y = schematic_top_y;

        // Geometry and annotations for all MI objects:

        for (int mi = 0; mi < num_mi; mi++) {

            String pfx = String.format("M%02d", mi);
            String cellName = pfx + "_Buffer";
            SCCell c = cellIndex.get(cellName);

            // Master rows restart at the top and begin just right of SW0.
            c.setUnitOrigin(sw.getUnitRight() + cell_padding, y);

            setUpperConnectionAnnotation("SW0" + mi, model.getParam("functional", "SW0", upperAnnotationParamName));
            setLowerConnectionAnnotation("SW0" + mi, model.getParam("functional", "SW0", lowerAnnotationParamName));
            setUpperConnectionAnnotation(cellName, model.getParam("config", pfx + "_Exit", upperAnnotationParamName));
            setLowerConnectionAnnotation(cellName, model.getParam("config", pfx + "_Exit", lowerAnnotationParamName));

            clast = c;

            cellName = pfx + "_Exit";
            c = cellIndex.get(cellName);

            c.setUnitOrigin(clast.getUnitRight() + cell_padding, y);
            clast = c;

            y += max_params + row_pad;
        }
    }

    // main rendering members:

    // renders the cell, ports, labels, etc for all cells and ports.
    void render() {

        repositionComponents();
        updateBounds();

        cells.forEach(c -> c.render(g2));
        connections.forEach(c -> c.render(g2));
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        this.g = g;
        this.g2 = (Graphics2D) g;
        render();
    }

}
