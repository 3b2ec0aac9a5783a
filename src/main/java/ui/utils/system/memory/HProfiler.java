/*
 * Measures memory use in the running process through an Instrumentation handle, which it gets by
 * loading itself as an agent. init writes a temporary agent jar whose manifest names this class
 * and attaches to the current process through the VM tools class; the JVM then calls agentmain,
 * which stores the handle in a static field. The sizing and class-listing methods read that field,
 * so they work only after init has succeeded or after a -javaagent launch has called premain.
 * Object graphs are walked with an explicit stack and an identity-keyed visited map. Results
 * become _ClassObjectInfo rows, which are sorted and written to a text file.
 */
package ui.utils.system.memory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.instrument.Instrumentation;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.time.HTimeUtils;

public class HProfiler
{
	/**
	 * Set only by premain or agentmain and null until then, so sizeOf and getAllLoadedClasses
	 * throw NullPointerException if the agent was never loaded.
	 */
	private static Instrumentation ms_instrumentation;

	public static void log(String message, long startTimeMillis)
	{
		// report elapsed time
		HSystem.log(message + " Elapsed Time: " + HTimeUtils.getTimeDiffInSecondsAsString(startTimeMillis), false, HSystem.isGuiArchitectOrRegressionMode());
	}

	/**
	 * print to system log file after a given time amount
	 */
	public static void log(String message, long startTimeMillis, float greaterThanInSeconds)
	{
		// Logs only when at least greaterThanInSeconds have passed: with 0.4 s elapsed and a
		// threshold of 0.5, nothing is logged.
		if(HTimeUtils.getTimeDiffInSeconds(startTimeMillis) < greaterThanInSeconds)
			return;

		// report elapsed time
		HSystem.log(message + " elapsed time: " + HTimeUtils.getTimeDiffInSecondsAsString(startTimeMillis), false, HSystem.isGuiArchitectOrRegressionMode());
	}

	public static List<Class> getAllLoadedClasses()
	{
		HMemoryUtils.trashcanNow();
		HSystem.sleep(1000);
		// Arrays.asList wraps the snapshot array in a fixed-size list, so callers cannot add to it
		// or remove from it.
		Class[] classes = ms_instrumentation.getAllLoadedClasses();
		List<Class> classesA = Arrays.asList(classes);
		return classesA;
	}

	public static void dumpAllLoadedClasses(String memoryDumpFilename)
	{
		List<Class> classes = getAllLoadedClasses();

		ArrayList<_ClassObjectInfo> classesA = new ArrayList<_ClassObjectInfo>(classes.size());

		// A count of -1 marks a plain per-class row, so compareTo orders it by size alone and
		// toString leaves the count out. The size is the shallow size of the Class object itself.
		for(Class clazz : classes)
			classesA.add(new _ClassObjectInfo(clazz.toString(), -1L, sizeOf(clazz)));

		// Largest first, because compareTo compares the other row's size against this one.
		Collections.sort(classesA);

		StringBuilder sb = new StringBuilder(classesA.size() * 30);
		for(_ClassObjectInfo classObjInfo : classesA)
		{
			sb.append(classObjInfo.toString());
			Strings.appendNewLine(sb);
		}

		try
		{
			// A failed write is passed to HSystem.debug and not rethrown, so the caller gets no
			// signal that the file is missing.
			HFileUtils.writeStringToFile(sb.toString(), memoryDumpFilename);
		}
		catch(Exception e)
		{
			HSystem.debug(e);
		}
	}

	public static void dumpLoadedClassesDetails(String memoryDumpFilename)
	{
		List<Class> loadedClasses = getAllLoadedClasses();

		// Maps a normalized class name to every loaded Class that folds into it.
		HashMap<String, ArrayList<Object>> counterHM = new HashMap<String, ArrayList<Object>>(5000);

		String name;
		int index;
		for(Class clazz : loadedClasses)
		{
			name = clazz.toString();

			if(!Strings.isValid(name))
				continue;

			// cut off anything from '@' on
			index = name.indexOf('@');
			if(index != -1)
				name = name.substring(0, index);

			// Class.toString yields forms like "class ui.a.B" or "interface ui.a.B", so the
			// leading space keeps only names whose package starts with "ui.".
			if(!name.contains(" ui."))
				continue;

			// fold inner classes into their outer class
			index = name.indexOf('$');
			// For example, "class ui.x.Foo$Bar" and "class ui.x.Foo$1" are both counted under
			// "class ui.x.Foo".
			if(index != -1)
				name = name.substring(0, index);

			if(counterHM.containsKey(name))
			{
				ArrayList<Object> classA = counterHM.get(name);
				classA.add(clazz);
				counterHM.put(name, classA);
			}
			else
			{
				ArrayList<Object> classA = new ArrayList<Object>(1);
				classA.add(clazz);
				counterHM.put(name, classA);
			}
		}

		long size;
		long objCount;
		ArrayList<Object> classA;
		ArrayList<_ClassObjectInfo> classesA = new ArrayList<_ClassObjectInfo>(counterHM.size());

		for(String name2 : counterHM.keySet())
		{
			classA = counterHM.get(name2);
			size = 0;

			// The count is the number of classes folded into the key. For example, Foo, Foo$1 and
			// Foo$Bar give 3, and the size sums the shallow sizes of those three Class objects.
			objCount = classA.size();

			for(Object clazz : classA)
				size += sizeOf(clazz);

			classesA.add(new _ClassObjectInfo(name2, objCount, size));
		}

		// Orders rows by count descending, and rows with equal counts by size descending.
		Collections.sort(classesA);

		StringBuilder sb = new StringBuilder(classesA.size() * 30);
		for(_ClassObjectInfo classObjInfo : classesA)
		{
			sb.append(classObjInfo.toString());
			Strings.appendNewLine(sb);
		}

		try
		{
			HFileUtils.writeStringToFile(sb.toString(), memoryDumpFilename);
		}
		catch(Exception e)
		{
			HSystem.debug(e);
		}
	}

	public static void dumpLiveThreadsDetails(String memoryDumpFilename)
	{
		// Writes one line per live thread in the form "name (STATE)".
		ThreadInfo[] threadInfos = HSystem.getAllLiveThreads();

		StringBuilder sb = new StringBuilder(threadInfos.length * 30);
		for(ThreadInfo ti : threadInfos)
		{
			sb.append(ti.getThreadName() + " (" + ti.getThreadState() + ")");
			Strings.appendNewLine(sb);
		}

		try
		{
			HFileUtils.writeStringToFile(sb.toString(), memoryDumpFilename);
		}
		catch(Exception e)
		{
			HSystem.debug(e);
		}
	}

	public static long sizeOf(Object obj)
	{
		// Values that HCollectionUtils treats as primitive objects count as zero, so they add
		// nothing to any total.
		if(HCollectionUtils.isPrimitiveObject(obj))
			return 0;

		// Only this object's own storage, as estimated by the JVM, is counted; the objects it
		// references are not.
		return ms_instrumentation.getObjectSize(obj);
	}

	public static long deepSizeOf(Object obj)
	{
		// Keying by identity counts two equal but distinct objects separately and counts a shared
		// or cyclic reference only once. The explicit stack keeps long reference chains off the
		// call stack.
		IdentityHashMap<Object, Object> visited = new IdentityHashMap<Object, Object>();
		Stack<Object> stack = new Stack<Object>();

		stack.push(obj);

		long size = 0;

		// The root is always popped once; a null root yields 0 because _sizeOf skips null. Each
		// pop can push children, and the loop ends when none remain.
		do
			size += _sizeOf(stack.pop(), stack, visited);
		while(!stack.isEmpty());

		return size;
	}

	/**
	 * Walks the graph reachable from parent and groups every Class object it reaches by name.
	 * Unlike dumpLoadedClassesDetails, inner classes keep their own key, and the filter " ui" has
	 * no trailing dot.
	 */
	public static long classCounter(Object parent)
	{
		HMemoryUtils.trashcanNow();
		HSystem.sleep(1000);

		IdentityHashMap<Object, Object> visited = new IdentityHashMap<Object, Object>();
		Stack<Object> stack = new Stack<Object>();
		ArrayList<Object> classes = new ArrayList<Object>(100000);
		stack.push(parent);

		do
			_traverse(stack.pop(), stack, visited, classes);
		while(!stack.isEmpty());

		HashMap<String, ArrayList<Object>> counterHM = new HashMap<String, ArrayList<Object>>(5000);

		String name;
		int index;
		// The list holds only reached objects that are themselves Class instances, such as a field
		// holding String.class.
		for(Object clazz : classes)
		{
			name = clazz.toString();

			if(!Strings.isValid(name))
				continue;

			// cut off anything from '@' on
			index = name.indexOf('@');
			if(index != -1)
				name = name.substring(0, index);

			if(!name.contains(" ui"))
				continue;

			if(counterHM.containsKey(name))
			{
				ArrayList<Object> classA = counterHM.get(name);
				classA.add(clazz);
				counterHM.put(name, classA);
			}
			else
			{
				ArrayList<Object> classA = new ArrayList<Object>(1);
				classA.add(clazz);
				counterHM.put(name, classA);
			}
		}

		long size;
		long objCount;
		ArrayList<Object> classA;
		ArrayList<_ClassObjectInfo> classesA = new ArrayList<_ClassObjectInfo>(counterHM.size());

		for(String name2 : counterHM.keySet())
		{
			classA = counterHM.get(name2);
			size = 0;

			objCount = classA.size();

			for(Object clazz : classA)
				size += sizeOf(clazz);

			classesA.add(new _ClassObjectInfo(name2, objCount, size));
		}

		Collections.sort(classesA);

		return 0L;
	}

	/**
	 * Synchronized so that concurrent calls attach one at a time. Each call still writes and loads
	 * a fresh agent jar. If the tools class or the jar is unavailable, init returns quietly and
	 * the handle stays null.
	 */
	public static synchronized void init()
	{
		AccessController.doPrivileged(new PrivilegedAction<Object>()
		{
			@Override
			public Object run()
			{
				// load the vm tools class to perform the attach operations
				// using the methods below
				Class<?> vmClass = HUtils.loadToolsVMClass();
				if(vmClass == null)
					return null;

				// create a temp agent jar that we can use to load
				// ourselves into the vm
				String agentJar = _createAgentJar();
				if(agentJar == null)
					return null;

				// attach ourselves to the process and then load the agent
				_loadAgent(agentJar, vmClass);
				return null;
			}
		});
	}

	/**
	 * Called by the JVM when the process starts with -javaagent naming a jar whose Premain-Class
	 * is this class.
	 */
	public static void premain(String agentArgs, Instrumentation instrumentation)
	{
		ms_instrumentation = instrumentation;
	}

	/**
	 * Called in this process when _loadAgent loads the jar, because that jar's Agent-Class
	 * attribute names this class.
	 */
	public static void agentmain(String args, Instrumentation instrumentation) throws Exception
	{
		ms_instrumentation = instrumentation;
	}

	private static boolean _skipObject(Object obj, Map<Object, Object> visited)
	{
		// Skips null references, objects already counted and values treated as primitive objects.
		return obj == null || visited.containsKey(obj) || HCollectionUtils.isPrimitiveObject(obj);
	}

	private static long _sizeOf(Object obj, Stack<Object> stack, Map<Object, Object> visited)
	{
		if(_skipObject(obj, visited))
			return 0;

		Class clazz = obj.getClass();

		if(clazz.isArray())
			_addArrayElementsToStack(clazz, obj, stack);
		else
			while(clazz != null)
			{

				// getDeclaredFields returns only the fields a class declares itself, so the loop
				// climbs through each superclass to reach inherited fields. Static fields belong
				// to the class, not to the instance. Primitive fields are already part of the
				// object's shallow size. Null children are pushed and then skipped when popped.
				for(Field field : clazz.getDeclaredFields())
					if(!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive())
					{
						field.setAccessible(true);
						Object objChild;
						try
						{
							objChild = field.get(obj);
							stack.add(objChild);
						}
						catch(IllegalAccessException e)
						{
							HSystem.debug(e);
						}
					}

				clazz = clazz.getSuperclass();
			}

		// Marked after its children are pushed. A field that points back to obj is then skipped
		// when popped, because obj is already visited by that time.
		visited.put(obj, null);
		return sizeOf(obj);
	}

	private static void _addArrayElementsToStack(Class clazz, Object obj, Stack<Object> stack)
	{
		// Primitive elements hold no references; their storage is already in the array's own
		// shallow size.
		if(clazz.getComponentType().isPrimitive())
			return;

		int length = Array.getLength(obj);
		for(int index = 0; index < length; index++)
			stack.add(Array.get(obj, index));
	}

	private static void _traverse(Object obj, Stack<Object> stack, Map<Object, Object> visited, ArrayList<Object> classes)
	{
		if(_skipObject(obj, visited))
			return;

		Class clazz = obj.getClass();

		if(clazz.isArray())
			_addArrayElementsToStack(clazz, obj, stack);
		else
			while(clazz != null)
			{

				for(Field field : clazz.getDeclaredFields())
					if(!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive())
					{
						field.setAccessible(true);
						Object objChild;
						try
						{
							objChild = field.get(obj);
							stack.add(objChild);
						}
						catch(IllegalAccessException e)
						{
							HSystem.debug(e);
						}
					}

				clazz = clazz.getSuperclass();
			}

		visited.put(obj, null);

		// Only Class instances are collected, although every object reached is still traversed.
		if(obj instanceof Class)
			classes.add(obj);

		return;
	}

	private static String _createAgentJar()
	{
		File jarFile;
		try
		{
			// The jar is newly created in the temp directory under a unique name derived from this
			// class's name, and removed again when the VM exits.
			jarFile = File.createTempFile(HProfiler.class.getName(), ".jar");
			jarFile.deleteOnExit();
		}
		catch(IOException e)
		{
			HSystem.debug(e);
			return null;
		}

		// The writer is closed before zout, which flushes the manifest text into the entry before
		// the zip is finished. An IOException raised while closing returns null instead of the
		// path.
		try(ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(jarFile)); PrintWriter writer = new PrintWriter(new OutputStreamWriter(zout)))
		{
			zout.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			// The JVM reads Agent-Class to find agentmain when the agent is loaded at runtime. The
			// two Can- lines ask for those capabilities in the handle.
			writer.println("Agent-Class: " + HProfiler.class.getName());
			writer.println("Can-Redefine-Classes: true");
			writer.println("Can-Retransform-Classes: true");

			return jarFile.getAbsolutePath();
		}
		catch(IOException e)
		{
			HSystem.debug(e);
			return null;
		}
	}

	private static void _loadAgent(String agentJar, Class<?> vmClass)
	{
		try
		{
			// The attach call takes the target process id as a decimal string.
			String pid = Integer.toString(HSystem.getPid());
			if(pid == null)
				return;

			// public static VirtualMachine attach(String id)
			Method attach = vmClass.getMethod("attach", String.class);

			// public void loadAgent(String agent)
			Method loadAgent = vmClass.getMethod("loadAgent", String.class);

			// public abstract void detach();
			Method detach = vmClass.getMethod("detach");

			// this is the meat...we startup a vm attach session and tell it
			// to load the agent
			Object vm = attach.invoke(null, pid);
			// The JVM loads the jar into this process and calls agentmain, which sets
			// ms_instrumentation. detach then ends the attach session.
			loadAgent.invoke(vm, agentJar);
			detach.invoke(vm);
		}
		catch(Throwable e)
		{
			// Any failure, including a refused self-attach, is only logged, and the handle stays
			// unset.
			HSystem.log("Agent attach failed: " + e, false, HSystem.isGuiArchitectOrRegressionMode());
		}
	}

	/**
	 * One report row: a name, a count of objects or classes (-1 for single-class rows) and a total
	 * size in bytes.
	 */
	private static class _ClassObjectInfo implements Comparable<_ClassObjectInfo>
	{
		protected Long	m_size;
		protected Long	m_count;
		protected String m_name;

		private _ClassObjectInfo(String name, long count, long size)
		{
			m_name = name;
			m_size = size;
			m_count = count;
		}

		@Override
		public int compareTo(_ClassObjectInfo otherInstTerm)
		{
			// this is just used to compare class objects size
			if(m_count == -1)
				return otherInstTerm.m_size.compareTo(m_size);

			// Equal counts fall back to size descending. For example, rows (5, 10 B), (3, 200 B)
			// and (3, 100 B) come out in that order.
			if(otherInstTerm.m_count.equals(this.m_count))
				return otherInstTerm.m_size.compareTo(m_size);

			return otherInstTerm.m_count.compareTo(m_count);
		}

		@Override
		public String toString()
		{
			// Rows with a count print as "name: count (size)", and single-class rows print as
			// "name: size".
			if(m_count != -1)
				return m_name + ": " + m_count + " (" + HMathUtils.abbreviatedNumber(m_size, "B") + ")";
			else
				return m_name + ": " + HMathUtils.abbreviatedNumber(m_size, "B");
		}
	}
}
