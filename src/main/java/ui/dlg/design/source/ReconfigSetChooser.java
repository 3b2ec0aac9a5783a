/*
 * A combo box listing the project's reconfiguration file sets, read once when it is built and
 * sorted with the natural comparator from Strings. Every entry is drawn with the same
 * constraint-set icon.
 */
package ui.dlg.design.source;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

public class ReconfigSetChooser extends HComboBox
{

    private Project m_project;

    public ReconfigSetChooser(Project p, HResource resource)
    {
        super(resource);
        m_project = p;
        // Entries are fixed when the combo box is built and are not refreshed later.
        for (FileSet fs : getReconfigFileSets())
            addItem(fs);
    }

    private ArrayList<FileSet> getReconfigFileSets()
    {
        ArrayList<FileSet> fileSets = new ArrayList<>();
        for (FileSet fs : m_project.getFileMgr().getReconfigFileSets())
            fileSets.add(fs);
        Collections.sort(fileSets, Strings.getNaturalComparator());
        return fileSets;
    }

    public FileSet getSelectedFileSet()
    {
        // A String selection, such as text typed into an editable combo, yields null instead of a
        // set.
        if (getSelectedItem() instanceof String)
            return null;
        return (FileSet) getSelectedItem();
    }

    public void setSelectedFileSet(FileSet set)
    {
        setSelectedItem(set);
    }

    @Override
    public HIcon getIconForObject(Object value)
    {
        return HIcon.CONSTRAINT_SET;
    }
}
