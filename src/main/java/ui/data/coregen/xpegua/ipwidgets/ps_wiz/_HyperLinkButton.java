/*
 * A hyperlink button that clears its mnemonic and always answers false to
 * checkBackgroundProgressBar.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import javax.swing.AbstractAction;

import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HHyperLinkButton;

public class _HyperLinkButton extends HHyperLinkButton
{
    public _HyperLinkButton(String text, AbstractAction action, HResource resource) {
        super(text, action, resource);
        // no mnemonic for this link
        setMnemonic(-1);
    }

    @Override
    public boolean checkBackgroundProgressBar()
    {
        return false;
    }
}
