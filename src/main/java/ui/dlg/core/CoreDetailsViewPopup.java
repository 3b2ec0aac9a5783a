/*
 * Builds a movable "IP Details" popup around a CoreDetailsView that shows the data of one IP. The
 * constructor sizes it from a saved "width height" preference before init() creates the view, so
 * showData works only after construction.
 */
package ui.dlg.core;

import com.jidesoft.popup.JidePopup;

import java.util.ArrayList;

import ui.data.coregen.IPDataWrapper;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.jide.popup.HPopup;
import ui.views.ProjectTab;
import ui.views.core.CoreDetailsView;

public class CoreDetailsViewPopup extends HPopup {
    private ProjectTab m_projTab;

    private CoreDetailsView m_coreDetails;

    public CoreDetailsViewPopup(ProjectTab tab, JidePopup popup) {
        super("IP Details", popup);
        m_projTab = tab;

        setMovable(true);

        // The preference holds the width and height separated by a space, with "400 300" as the
        // default.
        String dmStr = UserPreferences.sharedInstance().getPreference(
                "IP_DETAILS_POPUP_SIZE", "400 300");// NON-NLS-1
        ArrayList<String> arr = Strings.tokenizeString(dmStr, " ");
        if (arr.size() == 2) {
            try {
                final int wid = Integer.parseInt(arr.get(0));
                final int height = Integer.parseInt(arr.get(1));
                // A saved size is applied only when both values are strictly between 50 and 1000;
                // for example, "1200 300" is ignored and the popup keeps its default size.
                if ((wid > 50) && (height > 50) && (wid < 1000)
                        && (height < 1000)) {
                    setPreferredWidth(wid);
                    setPreferredHeight(height);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        init();
    }

    @Override
    public void close() {
        // Records in the preferences that the user closed the popup.
        UserPreferences.sharedInstance().setPreference(
                "IP_DETAILS_POPUP_CLOSED", true);
        super.close();
    }

    public void showData(IPDataWrapper ipData) {
        m_coreDetails.showData(ipData);
    }

    void init() {
        m_coreDetails = new CoreDetailsView(m_projTab, true);
        m_coreDetails.setOpaque(false);
        setFocusable(false);
        setContent(m_coreDetails);
    }
}
