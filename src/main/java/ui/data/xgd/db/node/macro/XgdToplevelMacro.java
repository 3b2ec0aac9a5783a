/*
 * Builds the root macro of an Xgd. Each constructor registers the object as xgd.m_toplevelMacro
 * before loading it from a zip entry, a file or a stream through XgdLoadUtils. Its identity is
 * fixed: never hidden, named "Toplevel", id -1 and type XGD_NONE.
 */
package ui.data.xgd.db.node.macro;

import java.io.File;
import java.io.InputStream;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.load.XgdLoadUtils;

public final class XgdToplevelMacro extends XgdMacro {
	
	private final Xgd m_xgd;

	public XgdToplevelMacro(Xgd xgd, File xgdFile, String xgdFileZipEntry) {
		m_xgd = xgd;
		// Registration comes before loading, so the Xgd already points at this object while the
		// load runs.
		m_xgd.m_toplevelMacro = this;
		_init(xgdFile, xgdFileZipEntry);
	}
	
	public XgdToplevelMacro(Xgd xgd, File xgdFile) {
		m_xgd = xgd;
		m_xgd.m_toplevelMacro = this;
		_init(xgdFile);
	}
	
	public XgdToplevelMacro(Xgd xgd, InputStream xgdIs) {
		m_xgd = xgd;
		m_xgd.m_toplevelMacro = this;
		_init(xgdIs);
	}
	
	@Override
	public final boolean isHidden(Xgd xgd) {
		return false;
	}

	@Override
	public final String getName() {
		return "Toplevel";
	}
	
	@Override
	public final int getId() {
		return -1;
	}
	
	@Override
	public final HXGD.TYPE getXgdType() {
		return HXGD.TYPE.XGD_NONE;
	}

	/**
	 * Uses the Xgd kept since construction, so callers need not pass one.
	 */
	public final void cleanup() {
		super.cleanup(m_xgd);
	}
	
	private void _init(File xgdFile, String xgdFileZipEntry) {
		XgdLoadUtils.loadXgdZipFile(m_xgd, xgdFile, xgdFileZipEntry);
	}

	private void _init(File xgdFile) {
		XgdLoadUtils.loadXgdFile(m_xgd, xgdFile);
	}
	
	private void _init(InputStream xgdIs) {
		XgdLoadUtils.loadXgd(m_xgd, xgdIs);
	}
	
}
