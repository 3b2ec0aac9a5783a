/*
 * String property holding a file path, with an optional list of extensions and a file-type
 * description. setValue turns a File into its path. clone picks one of three file cell editors
 * from ParamMgr flags and the extension list, registers it and a file renderer under a context
 * named by the converter name, and attaches that context to the copy.
 */
package ui.utils.jide.property;

import com.jidesoft.grid.EditorContext;

import java.io.File;
import java.util.Arrays;

import ui.data.common.ParamMgr;
import ui.utils.file.HFileFilter;
import ui.utils.jide.HJideUtils;

public class FileNameProperty extends StringProperty {

    private String m_fileTypeDescr;
    private String[] m_fileExtensions;
    private String m_converterName;

    private boolean m_isProjectFile;

    public FileNameProperty(String name, String descr, String parent, String val, String[] fileExtensions, String fileTypeDescr, String coverterName, boolean isProjectFile) {
        super(name, descr, parent, val);
        m_fileExtensions = fileExtensions;
        m_fileTypeDescr = fileTypeDescr;
        m_converterName = coverterName;
        m_isProjectFile = isProjectFile;
    }

    @Override
    public void setValue(Object s){
        // Lets a file chooser hand back a File; only its path string is stored, and StringProperty
        // then trims it.
        if (s instanceof File) {
            s = ((File) s).getPath();
        }

        super.setValue(s);

    }

    @Override
    public FileNameProperty clone() {
        FileNameProperty fnp = new FileNameProperty(getName(), getDescription(), getCategory(), getValue(), m_fileExtensions, m_fileTypeDescr, m_converterName, m_isProjectFile);
        EditorContext ctx = new EditorContext(m_converterName);
        // With no extensions there is no filter, so the editor is given null.
        HFileFilter filter = m_fileExtensions == null ? null : new HFileFilter(m_fileExtensions, m_fileTypeDescr);
        // Flags are checked in order: the project-file editor wins over the ncr editor when both
        // apply.
        if (ParamMgr.isEnablePrePostTclScripts() && m_isProjectFile) {
            HJideUtils.registerProjectFileCellEditor(filter, m_fileTypeDescr, ctx);
        } else if (ParamMgr.enableSocBootFlow() && isNcrFileProperty()) {
            HJideUtils.registerNcrFileCellEditor(filter, m_fileTypeDescr, ctx);
        } else {
            HJideUtils.registerFileCellEditor(filter, m_fileTypeDescr, ctx);
        }

        fnp.setEditorContext(ctx);
        HJideUtils.registerFileRenderer(ctx);

        return fnp;
    }
    public boolean isProjectFileProperty() {return m_isProjectFile;}

    /**
     * The match ignores case: {"txt", "NCR"} gives true, and null extensions give false.
     */
    public boolean isNcrFileProperty() {return m_fileExtensions != null && Arrays.stream(m_fileExtensions).anyMatch(s -> s.equalsIgnoreCase("ncr"));}

}
