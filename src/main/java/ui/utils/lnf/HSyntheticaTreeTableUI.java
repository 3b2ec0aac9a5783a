/*
 * JIDE tree table UI whose only change is supplying HSyntheticaTreeTableUIDelegate as its table UI
 * delegate.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.TableUIDelegate;
import com.jidesoft.plaf.basic.BasicTreeTableUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class HSyntheticaTreeTableUI extends BasicTreeTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new HSyntheticaTreeTableUI();
    }

    protected TableUIDelegate createUIDelegate() {
        // table and rendererPane are inherited fields passed to the delegate.
        return new HSyntheticaTreeTableUIDelegate(table, rendererPane);
    }
}
