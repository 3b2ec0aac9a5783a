/*
 * Supplies syntax highlighting for OpenCL source by handing the C token marker a keyword table.
 * The table adds OpenCL qualifiers, vector types and image, sampler, pipe and event types to the
 * plain C words. It is built on the first call to getKeywords and then held in a static field, so
 * every marker instance and any other caller share one map object. Each word is tagged with a byte
 * token id, and words with the same id are marked as the same token kind.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.tokenmarker.CTokenMarker;

public class OpenClTokenMarker extends CTokenMarker {
	/**
	 * Stays null until getKeywords first runs, and is not rebuilt after that.
	 */
	private static KeywordMap openClKeywords;
	
	public OpenClTokenMarker() {
		// getKeywords is evaluated as an argument before the super constructor runs, which is why
		// it is static and does not touch instance state.
		super(true, getKeywords());
	}
	
	/**
	 * Fills the table only while the field is still null, so a second call returns the same object
	 * without adding the entries again.
	 */
	public static KeywordMap getKeywords() {
		if (openClKeywords == null) {
			openClKeywords = new KeywordMap(false);
			
			// C data types
			openClKeywords.add("char", (byte) 8);
			// The C data types share their id with the OpenCL qualifiers and types further down,
			// so scalar, vector and OpenCL type words are all marked alike.
			openClKeywords.add("double", (byte) 8);
			openClKeywords.add("enum", (byte) 8);
			openClKeywords.add("float", (byte) 8);
			openClKeywords.add("int", (byte) 8);
			openClKeywords.add("long", (byte) 8);
			openClKeywords.add("short", (byte) 8);
			openClKeywords.add("signed", (byte) 8);
			openClKeywords.add("struct", (byte) 8);
			openClKeywords.add("typedef", (byte) 8);
			openClKeywords.add("union", (byte) 8);
			openClKeywords.add("unsigned", (byte) 8);
			openClKeywords.add("void", (byte) 8);

			// C reserved words
			openClKeywords.add("auto", (byte) 6);
			// Storage-class and control-flow words get an id separate from the type words, so they
			// can be styled differently.
			openClKeywords.add("const", (byte) 6);
			openClKeywords.add("extern", (byte) 6);
			openClKeywords.add("register", (byte) 6);
			openClKeywords.add("static", (byte) 6);
			openClKeywords.add("volatile", (byte) 6);
			openClKeywords.add("break", (byte) 6);
			openClKeywords.add("case", (byte) 6);
			openClKeywords.add("continue", (byte) 6);
			openClKeywords.add("default", (byte) 6);
			openClKeywords.add("do", (byte) 6);
			openClKeywords.add("else", (byte) 6);
			openClKeywords.add("for", (byte) 6);
			openClKeywords.add("goto", (byte) 6);
			openClKeywords.add("if", (byte) 6);
			openClKeywords.add("return", (byte) 6);
			openClKeywords.add("sizeof", (byte) 6);
			openClKeywords.add("switch", (byte) 6);
			openClKeywords.add("while", (byte) 6);

			// Non-standard C keywords
			openClKeywords.add("asm", (byte) 7);
			openClKeywords.add("asmlinkage", (byte) 7);
			openClKeywords.add("far", (byte) 7);
			openClKeywords.add("huge", (byte) 7);
			openClKeywords.add("inline", (byte) 7);
			openClKeywords.add("near", (byte) 7);
			openClKeywords.add("pascal", (byte) 7);

			// Literals
			openClKeywords.add("true", (byte) 4);
			// true, false and NULL form their own group with an id that no keyword group uses.
			openClKeywords.add("false", (byte) 4);
			openClKeywords.add("NULL", (byte) 4);
			
			// OpenCL qualifiers
			openClKeywords.add("__attribute__", (byte) 8);
			openClKeywords.add("__kernel", (byte) 8);
			// Each qualifier is added both with and without its double-underscore prefix, so
			// __global and global, for example, get the same id.
			openClKeywords.add("kernel", (byte) 8);
			openClKeywords.add("__global", (byte) 8);
			openClKeywords.add("global", (byte) 8);
			openClKeywords.add("__local", (byte) 8);
			openClKeywords.add("local", (byte) 8);
			openClKeywords.add("__constant", (byte) 8);
			openClKeywords.add("constant", (byte) 8);
			openClKeywords.add("__private", (byte) 8);
			openClKeywords.add("private", (byte) 8);
			openClKeywords.add("__read_only", (byte) 8);
			openClKeywords.add("read_only", (byte) 8);
			openClKeywords.add("__write_only", (byte) 8);
			openClKeywords.add("write_only", (byte) 8);
			openClKeywords.add("__read_write", (byte) 8);
			openClKeywords.add("read_write", (byte) 8);
			
			// OpenCL vector types
			openClKeywords.add("char2", (byte) 8);
			// The vector types follow one pattern: ten scalar names, signed and unsigned, each at
			// widths 2, 3, 4, 8 and 16, which gives fifty entries.
			openClKeywords.add("uchar2", (byte) 8);
			openClKeywords.add("short2", (byte) 8);
			openClKeywords.add("ushort2", (byte) 8);
			openClKeywords.add("int2", (byte) 8);
			openClKeywords.add("uint2", (byte) 8);
			openClKeywords.add("long2", (byte) 8);
			openClKeywords.add("ulong2", (byte) 8);
			openClKeywords.add("float2", (byte) 8);
			openClKeywords.add("double2", (byte) 8);
			
			openClKeywords.add("char3", (byte) 8);
			openClKeywords.add("uchar3", (byte) 8);
			openClKeywords.add("short3", (byte) 8);
			openClKeywords.add("ushort3", (byte) 8);
			openClKeywords.add("int3", (byte) 8);
			openClKeywords.add("uint3", (byte) 8);
			openClKeywords.add("long3", (byte) 8);
			openClKeywords.add("ulong3", (byte) 8);
			openClKeywords.add("float3", (byte) 8);
			openClKeywords.add("double3", (byte) 8);
			
			openClKeywords.add("char4", (byte) 8);
			openClKeywords.add("uchar4", (byte) 8);
			openClKeywords.add("short4", (byte) 8);
			openClKeywords.add("ushort4", (byte) 8);
			openClKeywords.add("int4", (byte) 8);
			openClKeywords.add("uint4", (byte) 8);
			openClKeywords.add("long4", (byte) 8);
			openClKeywords.add("ulong4", (byte) 8);
			openClKeywords.add("float4", (byte) 8);
			openClKeywords.add("double4", (byte) 8);
			
			openClKeywords.add("char8", (byte) 8);
			openClKeywords.add("uchar8", (byte) 8);
			openClKeywords.add("short8", (byte) 8);
			openClKeywords.add("ushort8", (byte) 8);
			openClKeywords.add("int8", (byte) 8);
			openClKeywords.add("uint8", (byte) 8);
			openClKeywords.add("long8", (byte) 8);
			openClKeywords.add("ulong8", (byte) 8);
			openClKeywords.add("float8", (byte) 8);
			openClKeywords.add("double8", (byte) 8);
			
			openClKeywords.add("char16", (byte) 8);
			openClKeywords.add("uchar16", (byte) 8);
			openClKeywords.add("short16", (byte) 8);
			openClKeywords.add("ushort16", (byte) 8);
			openClKeywords.add("int16", (byte) 8);
			openClKeywords.add("uint16", (byte) 8);
			openClKeywords.add("long16", (byte) 8);
			openClKeywords.add("ulong16", (byte) 8);
			openClKeywords.add("float16", (byte) 8);
			openClKeywords.add("double16", (byte) 8);
			
			// OpenCL pipe, image, sampler and event types
			openClKeywords.add("pipe", (byte) 8);
			// A new OpenCL type name belongs in this block with the same id as the others, so that
			// it is marked like the other types.
			openClKeywords.add("image2d_t", (byte) 8);
			openClKeywords.add("image3d_t", (byte) 8);
			openClKeywords.add("image2d_array_t", (byte) 8);
			openClKeywords.add("image1d_t", (byte) 8);
			openClKeywords.add("image1d_buffer_t", (byte) 8);
			openClKeywords.add("image1d_array_t", (byte) 8);
			openClKeywords.add("sampler_t", (byte) 8);
			openClKeywords.add("event_t", (byte) 8);
		}
		
		// Later callers get this cached map, so anything added through the returned reference
		// shows up in every marker.
		return openClKeywords;
	}
}
