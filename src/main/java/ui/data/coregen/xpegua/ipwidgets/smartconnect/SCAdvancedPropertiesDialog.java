/*
 * Builds the "advanced properties" dialog: one tab per architecture view (Functional, Timing and
 * Clocking, plus SLR when the model has "slr" params). Each tab pairs the view's schematic with a
 * filterable table of that view's params and an HTML description pane. Each tab's table, schematic
 * and the shared SCModel are wired so that a change in one repaints the others. Clicking a cell in
 * the schematic filters the table to that cell's name. getCurrentValues serializes every user
 * override (strength 1) into a nested brace string under a "__view__" key.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.table.TableRowSorter;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class SCAdvancedPropertiesDialog extends JDialog {

    /**
     * One schematic per tab; slrView is only set when the model has params for the "slr" view.
     */
    SCArchView timingView;
    SCArchView clockingView;
    SCArchView functionalView;
    SCArchView slrView;

    String rldConfig = "";

    SCModel model;

    /**
     * Preferred sizes for the tab pane, table, description pane and split divider are all derived
     * from these two values.
     */
    int frameWidth = 1280, frameHeight = 800;

    /**
     * All tabs are built here in the constructor, so the model must already hold its config values
     * (num_si, num_mi) before the dialog is created.
     */
    public SCAdvancedPropertiesDialog(JFrame parent, String title, SCModel model) {

        super(parent, title);

        this.model = model;

        createDialogContents();

    }

    /**
     * Builds one tab: a toolbar of annotation combos above the schematic, then a table of the
     * view's params with a filter row and a description pane, inside a vertical split. Listeners
     * are attached so that edits in the table, clicks on the schematic and model change events all
     * repaint both the table and the schematic.
     */
    private Component createArchViewTabContents(SCArchView view) {

        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BorderLayout());

        // elaborate creates the schematic's cells from the view name, so a view's name must be set
        // before it reaches this method.
        view.elaborate();

        JToolBar viewToolBar = new JToolBar();
        viewToolBar.setFloatable(false);
        viewToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));

        viewPanel.add(viewToolBar,BorderLayout.PAGE_START);
        viewPanel.add(view, BorderLayout.CENTER);

        final JLabel upperAnnotationLabel = new JLabel("Connection Annotation:  Upper:");
        upperAnnotationLabel.setForeground (HColorUtils.getLabelForegroundColor(Color.BLACK));
        if (!HSystem.upgradeLookAndFeel()) {
        upperAnnotationLabel.setBackground (Color.LIGHT_GRAY);
        }
        final JComboBox upperAnnotationCombo = new JComboBox();
        // "None" goes in before the listener is attached, so the combo's automatic selection of
        // its first item never reaches the view.
        upperAnnotationCombo.addItem("None");
        viewToolBar.add(upperAnnotationLabel);
        viewToolBar.add(upperAnnotationCombo);
        upperAnnotationCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String paramName = (String) e.getItem();
                    view.setUpperAnnotationParamName(paramName);
                    view.repaint();
                }
            }
        });
        final JLabel lowerAnnotationLabel = new JLabel("Lower:");
        lowerAnnotationLabel.setForeground (HColorUtils.getLabelForegroundColor(Color.BLACK));
        if (!HSystem.upgradeLookAndFeel()) {
        lowerAnnotationLabel.setBackground (Color.LIGHT_GRAY);
        }
        
        final JComboBox lowerAnnotationCombo = new JComboBox();
        lowerAnnotationCombo.addItem("None");
        viewToolBar.add(lowerAnnotationLabel);
        viewToolBar.add(lowerAnnotationCombo);

        List<SCParam> configParams = model.getViewParams("config");
        // A set drops names that repeat across cells, so each annotatable param name appears once
        // in each combo; its iteration order, and so the combo order, is unspecified.
        HashSet<String> annotationParamNames = new HashSet<String>();

        for (SCParam p : configParams) {
            if (p.isAnnotatable()) {
                annotationParamNames.add(p.getName());
            }
        }

        for (Iterator<String> i = annotationParamNames.iterator(); i.hasNext();) {
            String name = i.next();
            upperAnnotationCombo.addItem(name);
            lowerAnnotationCombo.addItem(name);
        }

        lowerAnnotationCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String paramName = (String) e.getItem();
                    view.setLowerAnnotationParamName(paramName);
                    view.repaint();
                }
            }
        });

        // The table shows only the params of this tab's view.
        final SCTableModel tm = new SCTableModel();
        tm.setModel(model);
        tm.setParams(model.getViewParams(view.getViewName()));

        SCParamTableCellEditor mySCParamTableCellEditor = new SCParamTableCellEditor();
        SCParamTableCellRenderer myRenderer = new SCParamTableCellRenderer();
        SCParamTableBooleanRenderer myBoolRenderer = new SCParamTableBooleanRenderer();

        final SCParamTable myTable = new SCParamTable();
        myTable.setModel(tm);
        myTable.setRowHeight(SwingUtils.scaleSize(22.0F));
        // Column 3 holds the editable param value and gets the custom editor and renderer; column
        // 2 gets the boolean renderer.
        myTable.getColumnModel().getColumn(3).setCellEditor(mySCParamTableCellEditor);
        myTable.getColumnModel().getColumn(3).setCellRenderer(myRenderer);
        myTable.getColumnModel().getColumn(2).setCellRenderer(myBoolRenderer);

        // Edits made in the table change param values, so the schematic is redrawn along with the
        // table.
        tm.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                myTable.repaint();
                view.repaint();
            }
        });

        TableRowSorter<SCTableModel> mySorter = new TableRowSorter<SCTableModel>(tm) {
            @Override
            public boolean isSortable(int column) {
                // Only column 0 can be sorted; clicks on the other headers do nothing.
                return column == 0;
            }
        };

        myTable.setRowSorter(mySorter);

        JPanel filters = new JPanel();
        filters.setLayout(new BoxLayout(filters, BoxLayout.X_AXIS));

        final JTextField filterText = new JTextField();

        JLabel filterLabel = new JLabel("Filter:");
        JButton clearFilterButton = new JButton("Clear Filter");
        JButton clearOverrideButton = new JButton("Clear Overrides");

        filters.setSize(new Dimension(frameWidth, 40));
        filters.add(filterLabel);
        filters.add(filterText);
        filters.add(clearFilterButton);
        filters.add(clearOverrideButton);

        filterText.getDocument().addDocumentListener(new DocumentListener() {
            // regexFilter with no column indices matches a row when the pattern is found in any
            // column; empty text therefore shows all rows. A pattern that does not compile, such
            // as a lone "[", returns early and keeps the last valid filter.
            public void setFilter(String expr) {
                RowFilter<SCTableModel, Object> rf = null;
                try {
                    rf = RowFilter.regexFilter(expr);
                } catch (PatternSyntaxException excep) {
                    return;
                }
                mySorter.setRowFilter(rf);
            }

            public void insertUpdate(DocumentEvent e) {
                setFilter(filterText.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                setFilter(filterText.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                setFilter(filterText.getText());
            }
        });

        clearFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the text fires removeUpdate, which sets the empty filter and shows
                // every row again.
                filterText.setText("");
            }
        });

        clearOverrideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object[] options = { "Yes", "No" };
                int result = JOptionPane.showOptionDialog(view,
                        "ALL properties will be reset initial values and any overrides will be lost, are you sure?",
                        "Confirm Clear Overrides", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
                // 0 is the index of "Yes" in options; "No" gives 1 and closing the prompt gives
                // -1, and neither changes anything.
                if (result == 0) {
                    for (SCParam p : model.getViewParams(view.getViewName())) {

                        // user overrides (strength 1) go back to auto (strength 0)
                        if (p.getStrength() == 1) {
                            p.setStrength(0);
                        }
                    }
                }
            }
        });

        view.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clears selection on every cell and selects the one under the click; its name
                // becomes the filter text, so the table narrows to rows containing that name. A
                // click on empty space clears the selection but leaves the filter as it was.
                for (SCCell c : view.cells) {
                    c.setSelected(false);

                    if (c.getCellRect().contains(e.getPoint())) {
                        filterText.setText(c.getName());
                        c.setSelected(true);
                    }
                }

                view.repaint();
            }
        });

        view.addMouseListener(new MouseAdapter() {
            // The second listener handles clicks on param labels, which open the value popup.
            public void mouseClicked(MouseEvent e) {
                view.paramClickProcessor(e);
            }
        });

        // Params changed by the popup or by Clear Overrides reach the display only through this
        // model listener.
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                view.repaint();
                myTable.repaint();
            }
        });

        final JTextPane description = new JTextPane();
        description.setContentType("text/html");
        description.setText(
                "<html><br><center>Select a table entry to see a description of the parameter.</center></html>");
        description.setPreferredSize(new Dimension(frameWidth, frameHeight / 4));

        myTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {

                int selectedRow = myTable.getSelectedRow();

                if (selectedRow != -1) {
                    // The sorter can reorder and hide rows, so the view row is mapped to the model
                    // row before indexing tm.params; for example, view row 0 under a filter may be
                    // model row 7.
                    int modelRow = myTable.convertRowIndexToModel(selectedRow);

                    String paramName = (String) myTable.getValueAt(myTable.getSelectedRow(), 1);
                    SCTableModel tm = (SCTableModel) myTable.getModel();

                    SCParam p = tm.params.get(modelRow);

                    String text = "<html>";
                    text += "<h2>Parameter: " + p.getName() + "</h2>";
                    text += tm.model.getPropertyDescription(p);
                    description.setText(text);
                } else {
                    description.setText(
                            "<html><br><center>Select a table entry to see a description of the parameter.</center></html>");
                }
            }
        });

        JScrollPane myTableSp = new JScrollPane(myTable);
        myTableSp.setPreferredSize(new Dimension(frameWidth, frameHeight / 2));

        JScrollPane viewScrollPane = new JScrollPane(viewPanel);
        viewScrollPane.setPreferredSize(new Dimension(frameWidth, frameHeight / 2));

        JPanel tablePanel = new JPanel();

        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
        tablePanel.add(new JScrollPane(myTable));
        tablePanel.add(filters);
        tablePanel.add(new JScrollPane(description));

        // The schematic goes above the table panel; the divider starts at half the frame height,
        // 400 pixels with the default 800.
        JSplitPane fSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, viewScrollPane, tablePanel);
        fSplit.setDividerLocation(frameHeight / 2);

        return fSplit;
    }

    /**
     * Builds the tab pane and the OK button row. It is called once, from the constructor.
     */
    public void createDialogContents() {

        JTabbedPane tp = new JTabbedPane();
        tp.setPreferredSize(new Dimension(frameWidth, frameHeight));

        // Every tab is drawn 25 pixels tall, whatever its font height.
        tp.setUI(new BasicTabbedPaneUI() {
            @Override()
            protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
                return 25;
            }
        });

        functionalView = new SCFunctionalView(model);
        tp.addTab("  Functional  ", createArchViewTabContents(functionalView));
        timingView = new SCTimingView(model);
        tp.addTab("  Timing  ", createArchViewTabContents(timingView));

        clockingView = new SCClockingView(model);
        tp.addTab("  Clocking  ", createArchViewTabContents(clockingView));

        List<SCParam> slrParams = model.getViewParams("slr");
        // The SLR tab is added only when the model returns at least one "slr" param.
        if (slrParams.size() > 0) {
            slrView = new SCSlrView(model);
            // The view name is set before createArchViewTabContents, because elaborate and the
            // param table both look up data by that name.
            slrView.setView("slr");
            tp.addTab("  SLR  ", createArchViewTabContents(slrView));
        }

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(tp, BorderLayout.CENTER);
        this.getContentPane().setMinimumSize(new Dimension(1300, frameHeight));

        JPanel dialogButtons = new JPanel();
        dialogButtons.setLayout(new FlowLayout(FlowLayout.TRAILING));

        JButton okButton = new JButton("OK");
        dialogButtons.add(okButton);

        // The window's close button only hides the dialog, while OK both hides and disposes it.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        okButton.addActionListener(e -> {
            SCAdvancedPropertiesDialog.this.setVisible(false);
            SCAdvancedPropertiesDialog.this.dispose();
        });

        this.getContentPane().add(dialogButtons, BorderLayout.PAGE_END);
    }

    /**
     * Gathers, for each of three views, the user overrides (strength 1) grouped by owning object.
     * Example: functional overrides a=1 and b=2 on S00_Entry give " __view__ { functional {
     * S00_Entry {  a 1 b 2 }  }  } ". Objects appear in HashMap order, so their order can change
     * between runs.
     */
    public String getCurrentValues() {

        HashMap<String, String> viewValues = new HashMap<String, String>();

        // Only these three views are serialized; SLR params are not included.
        String[] viewNames = { "functional", "timing", "clocking" }; 

        for (String view :viewNames ) {
            String viewValue = "";

            HashMap<String, String> cellValues = new HashMap<String, String>();
            for (SCParam p : model.getViewParams(view)) {
                if (p.getStrength() == 1) {
                    String newValue = " " + p.getName() + " " + p.getValue();
                    // Overrides for the same object are appended into one space-separated string
                    // of name/value pairs.
                    if (cellValues.containsKey(p.getObjectName())) {
                        String currentValue = cellValues.get(p.getObjectName());
                        currentValue += newValue;
                        cellValues.put(p.getObjectName(), currentValue);
                    } else {
                        cellValues.put(p.getObjectName(), newValue);
                    }
                }
            }

            for (Map.Entry<String, String> e : cellValues.entrySet()) {
                viewValue += e.getKey() + " { " + e.getValue() + " } ";
            }

            viewValues.put(view, viewValue);
        }

        String currentValue = " __view__ { ";

        for (String view : viewNames) {
            String s = viewValues.get(view);
            // A view with no overrides is left out entirely; with none anywhere the result is "
            // __view__ {  } ".
            if (!s.isEmpty()) {
                currentValue += view + " { " + s + " } ";
            }
        }
        currentValue += " } ";

        return currentValue;
    }

    /**
     * Locates the "__view__" block in the hierarchical value and splices the output of
     * getCurrentValues in its place, keeping the text before and after it.
     */
    public void updateHierParamValue() {

        String viewValues = getCurrentValues();

        String initialValues = "a {b c} d {e f} __view__ { content { x y } } g {h i} ";

        if (initialValues.contains("__view__")) {
            int start = initialValues.indexOf("__view__");

            int parenCount = 0;

            int firstParenIdx = -1, lastParenIdx = -1;
            boolean complete = false;

            // Scans from "__view__", counting brace depth from the first '{'. A '}' seen at depth
            // 1 closes the block. In the sample, "{ content { x y } }" reaches depth 2, the first
            // '}' drops it to 1, and the next '}' is the match.
            for (int i = start; i < initialValues.length(); i++) {
                char c = initialValues.charAt(i);

                if (c == '{') {
                    if (firstParenIdx == -1) {
                        firstParenIdx = i;
                    }
                    parenCount += 1;
                }

                if (c == '}') {
                    if (parenCount == 1) {
                        lastParenIdx = i;
                        complete = true;
                        break;
                    }

                    parenCount -= 1;
                }
            }

            String newVals = "";

            // The splice happens only when a matching closing brace was found; with unbalanced
            // braces newVals stays empty.
            if (complete) {
                String left = initialValues.substring(0, start);
                String right = initialValues.substring(lastParenIdx + 1, initialValues.length());
                newVals = left + viewValues + right;
            }

        }

        return;
    }

}
