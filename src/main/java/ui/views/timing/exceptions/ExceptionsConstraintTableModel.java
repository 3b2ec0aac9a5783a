/*
 * Table model for the exception rows of one ExceptionsResults and one exception type, laid out as
 * clock groups, ignored objects, or regular exceptions. Regular exceptions get four extra coverage
 * columns when the command string contains "-coverage". Each column has a fixed id constant, and
 * ColumnInfoMgr maps visible indexes to those ids, so getValueAt and getPreferredWidth switch on
 * ids. The constructor adds the columns, caches the row count, and then matches each row's
 * position to a constraint in the floorplan's XDC register. From, Through and To cells fall back
 * to that matched constraint when the engine string is not valid, and column widths depend on
 * which source filled them.
 */
package ui.views.timing.exceptions;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.timing.ExceptionsResults;
import ui.data.timing.ExceptionsResults.ExceptionType;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcFromThruToConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.FloorplanTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class ExceptionsConstraintTableModel extends AbstractTableModel
                                             implements HeaderLineWrapModel, ColumnWidthTableModel, ContextSensitiveTableModel, CellEditorValueProvider {
    /**
     * Ids 0 to 17 are all distinct, and only the ids that initColumnInfo adds become visible
     * columns, so the cases of the other layouts are never reached for a given table.
     */
    public static final int POSITION_COL = 0;
    public static final int SETUP_COL = POSITION_COL + 1;
    public static final int HOLD_COL = POSITION_COL + 2;
    public static final int FROM_COL = POSITION_COL + 3;
    public static final int THROUGH_COL = POSITION_COL + 4;
    public static final int TO_COL = POSITION_COL + 5;
    public static final int ENDPOINTS_COL = POSITION_COL + 6;
    public static final int COVERAGE_FROM_COL = POSITION_COL + 7;
    public static final int COVERAGE_THROUGH_COL = POSITION_COL + 8;
    public static final int COVERAGE_TO_COL = POSITION_COL + 9;
    public static final int STATUS_COL = POSITION_COL + 10;
    public static final int CLOCKGROUP_POSITION_COL = POSITION_COL + 11;
    public static final int CLOCKGROUP_GROUP1_COL = POSITION_COL + 12;
    public static final int CLOCKGROUP_GROUP2_COL = POSITION_COL + 13;
    public static final int CLOCKGROUP_STATUS_COL = POSITION_COL + 14;
    public static final int IGNOREDOBJ_POSITION_COL = POSITION_COL + 15;
    public static final int IGNOREDOBJ_STARTPOINTS_COL = POSITION_COL + 16;
    public static final int IGNOREDOBJ_ENDPOINTS_COL = POSITION_COL + 17;

    /**
     * Maps a visible column index to its id, name and class.
     */
    protected ColumnInfoMgr m_colnInfoMgr; // handle all column info
    private FloorplanTab m_fpTab;
    private ExceptionsResults m_exceptionResults;
    private ExceptionType m_exceptionType;
    private boolean m_isIgnoredObjects;
    /**
     * Index i holds the constraint matched for row i, or null when no register entry had that
     * position.
     */
    private ArrayList<SdcGuiConstrBase> m_constrs;
    /**
     * Cached once in the constructor, so later changes to the results do not change the row count.
     */
    private int m_rowCount;

    public ExceptionsConstraintTableModel(FloorplanTab fpTab, ExceptionsResults exceptionsResults, ExceptionType exceptionType, boolean isIgnoredObjects) {
        super();
        m_fpTab = fpTab;
        m_isIgnoredObjects = isIgnoredObjects;
        m_colnInfoMgr = new ColumnInfoMgr();
        m_exceptionResults = exceptionsResults;
        m_exceptionType = exceptionType;
        initColumnInfo();
        // Must run before populateConstraints, which sizes its loop from getRowCount; with the
        // count still at 0 the list would stay empty.
        m_rowCount = fetchRowCount();
        populateConstraints();
    }

    protected void initColumnInfo() {
        String tclCommand = m_exceptionResults.getCmdStr();
        // A plain substring test on the command string; any occurrence of "-coverage" turns on the
        // Endpoints column and the three percentage columns.
        boolean isCoverageReport = (tclCommand.contains("-coverage"));
        if(m_exceptionType.equals(ExceptionType.CLOCK_GROUPS)) {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCKGROUP_POSITION_COL, Integer.class, "Position"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCKGROUP_GROUP1_COL, String.class, "Clock Group1"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCKGROUP_GROUP2_COL, String.class, "Clock Group2"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCKGROUP_STATUS_COL, String.class, "Status"));
        } else {
            if(m_isIgnoredObjects) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(IGNOREDOBJ_POSITION_COL, Integer.class, "Position"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(IGNOREDOBJ_STARTPOINTS_COL, String.class, "Ignored Startpoints"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(IGNOREDOBJ_ENDPOINTS_COL, String.class, "Ignored Endpoints"));
            } else {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(POSITION_COL, Integer.class, "Position"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(SETUP_COL, String.class, "Setup"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(HOLD_COL, String.class, "Hold"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL, String.class, "From"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(THROUGH_COL, TargetSpecifier[].class, "Through"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL, String.class, "To"));
                if (isCoverageReport) {
                    m_colnInfoMgr.addColumnInfo(new ColumnInfo(ENDPOINTS_COL, String.class, "Endpoints"));
                    m_colnInfoMgr.addColumnInfo(new ColumnInfo(COVERAGE_FROM_COL, String.class, "From (%)"));
                    m_colnInfoMgr.addColumnInfo(new ColumnInfo(COVERAGE_THROUGH_COL, String.class, "Through (%)"));
                    m_colnInfoMgr.addColumnInfo(new ColumnInfo(COVERAGE_TO_COL, String.class, "To (%)"));
                }
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(STATUS_COL, String.class, "Status"));
            }
        }
    }

    /**
     * Uses the same branching as ExceptionTypeSectionPanel.buildPanel, so a section builds a table
     * only when this model has rows.
     */
    private int fetchRowCount() {
        int rowCount;
        if(m_exceptionType.equals(ExceptionType.CLOCK_GROUPS)) {
            rowCount = m_exceptionResults.getClockGroupsNum();
        } else {
            if(m_isIgnoredObjects) {
                rowCount = m_exceptionResults.getIgnoredObjectNum(m_exceptionType);
            } else {
                rowCount = m_exceptionResults.getExceptionNum(m_exceptionType);
            }
        }
        return rowCount;
    }

    private void populateConstraints() {
        int rowCount = getRowCount();
        m_constrs = new ArrayList<SdcGuiConstrBase>(rowCount);
        // Each row's position comes from the same one of the three sources as the row count, and
        // add(i, ...) appends in row order because i rises from 0.
        for (int i = 0; i < rowCount; ++i) {
            long position;
            if(m_exceptionType.equals(ExceptionType.CLOCK_GROUPS)) {
                position = m_exceptionResults.getClockGroupsPosition(i);
            } else {
                if(m_isIgnoredObjects) {
                    position = m_exceptionResults.getIgnoredPosition(m_exceptionType, i);
                } else {
                    position = m_exceptionResults.getExceptionPosition(m_exceptionType, i);
                }
            }
            SdcGuiConstrBase constr = getMatchedConstraint(m_fpTab, position);
            m_constrs.add(i, constr);
        }
    }

    /**
     * Scans the whole register for each call, so populating the table costs rows times register
     * size. It returns the first SdcGuiConstrBase whose constraint id equals the position, skips
     * entries of other types, and returns null when there is no register or no match.
     */
    public SdcGuiConstrBase getMatchedConstraint(FloorplanTab fpTab, long position) {
        XdcConstrRegister register = fpTab.getFloorplan().getXdcConstrRegister();
        if(register != null) {
            ArrayList<SdcConstrI> constrs = register.getConstrs();
            for(SdcConstrI constr : constrs) {
                if(constr instanceof SdcGuiConstrBase) {
                    SdcGuiConstrBase constrBase = (SdcGuiConstrBase) constr;
                    if(constrBase.getConstrID() == position) {
                        return constrBase;
                    }
                }
            }
        }
        return null;
    }

    public Selectable getConstraint(int row) {
        // Rows at or beyond the list size return null, and an entry inside the list may itself be
        // null.
        if(row > m_constrs.size()-1) {
            return null;
        }
        return m_constrs.get(row);
    }

    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }

    public int getColumnNumber(int columnId) { return m_colnInfoMgr.getColumn(columnId); }

    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }

    public int getRowCount() {
        return m_rowCount;
    }

    /**
     * The switch is on the column id, not the visible index. In an ignored-objects table, for
     * example, visible column 1 carries id 16, so the startpoints case runs.
     */
    public Object getValueAt(int row, int col) {
        int columnId = getColumnId(col);
        switch (columnId) {
        case POSITION_COL: return m_exceptionResults.getExceptionPosition(m_exceptionType, row);
        case SETUP_COL: return m_exceptionResults.getExceptionSetup(m_exceptionType, row);
        case HOLD_COL: return m_exceptionResults.getExceptionHold(m_exceptionType, row);
        case FROM_COL: {
        	String fromValue = m_exceptionResults.getExceptionObjFrom(m_exceptionType, row);
        	// The fallback reads the matched constraint's from-target only when that constraint is
        	// an SdcFromThruToConstr; otherwise the engine string is returned as it was.
        	if(!Strings.isValid(fromValue)) {
        		Selectable selectable = getConstraint(row);
        		if(selectable instanceof SdcFromThruToConstr) {
        			fromValue = ((SdcFromThruToConstr)selectable).getFromTarget();
        		}
        	}
        	return fromValue;
        }
        case THROUGH_COL:  {
        	String throughValue = m_exceptionResults.getExceptionObjThrough(m_exceptionType, row);
			if(!Strings.isValid(throughValue)) {
				Selectable selectable = getConstraint(row);
				if(selectable instanceof SdcFromThruToConstr) {
					// The through targets are an array, so they are turned into text with the
					// converter registered for the column class TargetSpecifier[], with a null
					// context.
					ObjectConverter converter = getConverter(row, col);
					throughValue = converter.toString(((SdcFromThruToConstr)selectable).getThruTargetSpecifiers(), getConverterContextAt(row, col));
				}
			}
			return throughValue;
        }
        case TO_COL: {
        	String toValue = m_exceptionResults.getExceptionObjTo(m_exceptionType, row);
        	if(!Strings.isValid(toValue)) {
        		Selectable selectable = getConstraint(row);
        		if(selectable instanceof SdcFromThruToConstr) {
        			toValue = ((SdcFromThruToConstr)selectable).getToTarget();
        		}
        	}
        	return toValue;
        }
        case ENDPOINTS_COL: return m_exceptionResults.getExceptionEndpoints(m_exceptionType, row);
        case COVERAGE_FROM_COL: return m_exceptionResults.getExceptionCovFrom(m_exceptionType, row);
        case COVERAGE_THROUGH_COL: return m_exceptionResults.getExceptionCovThrough(m_exceptionType, row);
        case COVERAGE_TO_COL: return m_exceptionResults.getExceptionCovTo(m_exceptionType, row);
        case STATUS_COL:  return m_exceptionResults.getExceptionStatus(m_exceptionType, row);
        case CLOCKGROUP_POSITION_COL: return m_exceptionResults.getClockGroupsPosition(row);
        case CLOCKGROUP_GROUP1_COL: return m_exceptionResults.getClockGroupsGroup1(row);
        case CLOCKGROUP_GROUP2_COL: return m_exceptionResults.getClockGroupsGroup2(row);
        case CLOCKGROUP_STATUS_COL: return m_exceptionResults.getClockGroupsStatus(row);
        case IGNOREDOBJ_POSITION_COL: return m_exceptionResults.getIgnoredPosition(m_exceptionType, row);
        case IGNOREDOBJ_STARTPOINTS_COL: {
        	AHElement element = m_exceptionResults.getIgnoredStartpoint(m_exceptionType, row);
        	// A missing element is shown as an empty string rather than null.
        	return element != null ? element : "";
        }
        case IGNOREDOBJ_ENDPOINTS_COL: {
        	AHElement element = m_exceptionResults.getIgnoredEndpoint(m_exceptionType, row);
        	return element != null ? element : "";
        }
        default: return null;
        }
    }

    /**
     * Returns false only for From, Through or To cells whose engine string is not valid, meaning
     * that any displayed text came from the matched constraint. Every other column, and any
     * unknown id, counts as an engine value.
     */
    public boolean isEngineValue(int row, int col) {
    	int columnId = getColumnId(col);
    	switch (columnId) {
    		case FROM_COL: {
    			String fromValue = m_exceptionResults.getExceptionObjFrom(m_exceptionType, row);
    			if(!Strings.isValid(fromValue)) {
    				return false;
    			}
    			break;
    		}
    		case THROUGH_COL: {
    			String throughValue = m_exceptionResults.getExceptionObjThrough(m_exceptionType, row);
    			if(!Strings.isValid(throughValue)) {
    				return false;
    			}
    			break;
    		}
    		case TO_COL: {
    			String toValue = m_exceptionResults.getExceptionObjTo(m_exceptionType, row);
    			if(!Strings.isValid(toValue)) {
    				return false;
    			}
    			break;
    		}
    	}
    	return true;
    }
    
    /**
     * Takes a column id, not a visible index, and returns true as soon as any row has a valid
     * engine string in that column. Ids other than From, Through and To always give false.
     */
    private boolean isEngineValue(int col) {
    	boolean isEngineValue = false;
        for(int row = 0; row < getRowCount(); row++) {
        	switch (col) {
        		case FROM_COL: {
        			String fromValue = m_exceptionResults.getExceptionObjFrom(m_exceptionType, row);
        			if(Strings.isValid(fromValue)) {
        				isEngineValue = true;
        			}
        			break;
        		}
        		case THROUGH_COL:  {
        			String throughValue = m_exceptionResults.getExceptionObjThrough(m_exceptionType, row);
        			if(Strings.isValid(throughValue)) {
        				isEngineValue = true;
        			}
        			break;
        		}
        		case TO_COL: {
        			String toValue = m_exceptionResults.getExceptionObjTo(m_exceptionType, row);
        			if(Strings.isValid(toValue)) {
        				isEngineValue = true;
        			}
        			break;
        		}    			
        	}
        	if(isEngineValue) {
        		break;
        	}
        }
        return isEngineValue;
    }
    
    /**
     * Takes a visible index and tests the displayed value, fallback included, so it is true when
     * at least one row shows non-empty valid text.
     */
    private boolean isValidValue(int col) {
    	for(int row = 0; row < getRowCount(); row++) {
    		Object value = getValueAt(row, col);
    		if(value != null && Strings.isValid(value.toString())) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Headers in this model use two lines as both the preferred and the maximum height.
     */
    public int getPreferredRows(int column) {
        return 2;
    }

    public int getMaximumRows(int column) {
        return 2;
    }

    public int getMinimumRows(int column) {
        return -1;
    }

    public int getMinimumWidth(int column) {
        return -1;
    }

    /**
     * Example: a From column in which no row has an engine string but at least one row shows a
     * constraint target gets 250. If any row has an engine string, the same column gets -1. Both
     * status columns get 400.
     */
    public int getPreferredWidth(int column) {
    	int columnId = getColumnId(column);
    	switch(columnId) {
    		case CLOCKGROUP_GROUP1_COL:
    		case CLOCKGROUP_GROUP2_COL:
    		case IGNOREDOBJ_STARTPOINTS_COL:
    		case IGNOREDOBJ_ENDPOINTS_COL: {
    			return 250;
    		}
    		case STATUS_COL:
    		case CLOCKGROUP_STATUS_COL: {
    			return 400;
    		}
    		default: {
    			// isEngineValue is given the id because it switches on ids, while isValidValue is
    			// given the visible index because it goes through getValueAt.
    			if(columnId == FROM_COL || columnId == THROUGH_COL || columnId == TO_COL) {
    				if(!isEngineValue(columnId) && isValidValue(column)) {
    					return 250;
    				}
    			}
    			return -1;
    		}
    	}
    }

    public int getMaximumWidth(int column) {
        return -1;
    }

    @Override
    public Object[] getPossibleValues(int rowIndex, int columnIndex) {
        return new Object[0];
    }

    @Override
    public ObjectConverter getConverter(int rowIndex, int columnIndex) {
        // The converter is looked up by the cell's class with a null context; for Through that
        // class is TargetSpecifier[], which getValueAt also uses for its fallback text.
        return ObjectConverterManager.getConverter(getCellClassAt(rowIndex, columnIndex), getConverterContextAt(rowIndex, columnIndex));
    }
    
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
    	return null;
    }
    
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
    	return null;
    }
    
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
    	// Each cell reports the class of its column, so no row overrides the converter or the
    	// renderer choice.
    	return getColumnClass(columnIndex);
    }
}
