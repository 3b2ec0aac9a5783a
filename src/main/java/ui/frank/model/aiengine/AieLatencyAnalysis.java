package ui.frank.model.aiengine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Latency and throughput of the ports of a simulation, from the PORT_TRANSFER events of the
 * events file (layout in {@link AieAnalyzeStall}): each names the instance (KERNEL) and port
 * (PORT, empty for an I/O instance's only port), the time, and in DATA the bytes moved. The n-th
 * transfer at a destination is taken to carry the data of the n-th transfer at its source; the
 * latency of a pair is the difference of their times in cycles. Throughput is in Gbit/s.
 */
public class AieLatencyAnalysis {

	private static final class Transfers {
		final ArrayList<Long> m_times = new ArrayList<>();
		final ArrayList<Long> m_bytes = new ArrayList<>();
	}

	private final AieCompilerSolution m_sol;
	private final int m_cycleTime;
	private final LinkedHashMap<AieBlockInstancePort, Transfers> m_transfers = new LinkedHashMap<>();

	/** Reads the transfers of the events file (may be null: no data); cycleTime in ps. */
	public AieLatencyAnalysis(AieCompilerSolution sol, File eventsFile, int cycleTime) {
		m_sol = sol;
		// A cycle time of zero or less falls back to 1000 ps.
		m_cycleTime = cycleTime > 0 ? cycleTime : 1000;
		if (eventsFile == null || !eventsFile.isFile()) {
			return;
		}
		boolean ns = false;
		try (BufferedReader r = Files.newBufferedReader(eventsFile.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.startsWith("#")) {
					ns |= AieAnalyzeStall.isNsHeader(line);
					continue;
				}
				String[] f = AieAnalyzeStall.split(line);
				if (!"PORT_TRANSFER".equalsIgnoreCase(f[AieAnalyzeStall.EVENT])) {
					continue;
				}
				// An empty PORT field means the I/O instance's only port, found by the instance
				// name alone.
				AieBlockInstancePort port = sol.findPortByName(f[AieAnalyzeStall.PORT].isEmpty() ? f[AieAnalyzeStall.KERNEL]
						: f[AieAnalyzeStall.KERNEL] + "/" + f[AieAnalyzeStall.PORT]);
				if (port == null) {
					continue;
				}
				Transfers t = m_transfers.computeIfAbsent(port, k -> new Transfers());
				// Times are kept in ps; once a nanosecond header has been read, values are
				// multiplied by 1000.
				t.m_times.add(AieAnalyzeStall.parseLong(f[AieAnalyzeStall.TIME]) * (ns ? 1000 : 1));
				long bytes = AieAnalyzeStall.parseLong(f[AieAnalyzeStall.DATA]);
				Integer width = port.getInstance().getDataWidth();
				// Without a byte count the instance's data width is used (32 bits give 4 bytes);
				// without a width, 4 bytes.
				t.m_bytes.add(bytes > 0 ? bytes : width != null && width > 0 ? width / 8 : 4);
			}
		} catch (IOException e) {
			// what was read stays
		}
	}

	/** The time of a cycle in ps. */
	public int getCycleTime() {
		return m_cycleTime;
	}

	private static AieBlockInstancePort onlyPort(AieBlockInstance inst) {
		return inst == null || inst.getPorts().isEmpty() ? null : inst.getPorts().get(0);
	}

	/**
	 * For each graph output (an I/O instance port that takes data in), the graph inputs whose data
	 * reaches it through the kernels; fills kernelToKernel with each kernel output port and the
	 * kernel input ports it drives.
	 */
	public HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> getRelatedPliosAndKernelPorts(
			HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> kernelToKernel) {
		HashMap<AieBlockInstancePort, ArrayList<AieBlockInstancePort>> related = new LinkedHashMap<>();
		for (AieBlockInstance inst : m_sol.getAllInstances()) {
			for (AieBlockInstancePort p : inst.getPorts()) {
				// Kernel-to-kernel pairs leave out I/O instances at either end.
				if (!inst.isIO() && p.isOut()) {
					for (AieBlockInstancePort q : p.getConnectedPorts()) {
						if (!q.getInstance().isIO() && q.isIn()) {
							kernelToKernel.computeIfAbsent(p, k -> new ArrayList<>()).add(q);
						}
					}
				}
				// An I/O port that takes data in is a graph output, and its graph inputs are
				// searched upstream.
				if (inst.isIO() && p.isIn()) {
					ArrayList<AieBlockInstancePort> sources = findSources(p);
					if (!sources.isEmpty()) {
						related.put(p, sources);
					}
				}
			}
		}
		return related;
	}

	/** The I/O output ports upstream of the port. */
	private static ArrayList<AieBlockInstancePort> findSources(AieBlockInstancePort sink) {
		LinkedHashSet<AieBlockInstancePort> found = new LinkedHashSet<>();
		HashSet<AieBlockInstance> seen = new HashSet<>();
		ArrayDeque<AieBlockInstancePort> todo = new ArrayDeque<>();
		todo.add(sink);
		while (!todo.isEmpty()) {
			// Walks back from the port: I/O sources are collected, and each kernel's input ports
			// are queued only once, so cycles end.
			for (AieBlockInstancePort src : todo.poll().getConnectedPorts()) {
				if (!src.isOut()) {
					continue;
				}
				AieBlockInstance inst = src.getInstance();
				if (inst.isIO()) {
					found.add(src);
				} else if (seen.add(inst)) {
					todo.addAll(inst.getInputPorts());
				}
			}
		}
		return new ArrayList<>(found);
	}

	/** The kernels that have transfers on a port. */
	public Collection<AieBlockInstance> getKernelsWithLatencties() {
		LinkedHashSet<AieBlockInstance> set = new LinkedHashSet<>();
		for (AieBlockInstancePort p : m_transfers.keySet()) {
			if (!p.getInstance().isIO()) {
				set.add(p.getInstance());
			}
		}
		return set;
	}

	/** Gbit/s over the port's transfers, -1 when fewer than two. */
	public float getThroughput(AieBlockInstancePort port) {
		Transfers t = m_transfers.get(port);
		if (t == null || t.m_times.size() < 2) {
			return -1;
		}
		// The first transfer only opens the span, so its bytes are left out of the sum.
		long span = t.m_times.get(t.m_times.size() - 1) - t.m_times.get(0);
		long bytes = 0;
		for (int i = 1; i < t.m_bytes.size(); i++) {
			bytes += t.m_bytes.get(i);
		}
		// bytes·8 bits per ps, times 1000, is Gbit/s; for example, 64 bytes over 1000 ps give 512.
		return span <= 0 ? -1 : bytes * 8f * 1000f / span;
	}

	public float getThroughput(AieBlockInstance inst) {
		return getThroughput(onlyPort(inst));
	}

	/** Cycles from the first to the last transfer of the port, 0 when none. */
	public long getTotalActiveCycles(AieBlockInstancePort port) {
		Transfers t = m_transfers.get(port);
		// Integer division drops a partial last cycle.
		return t == null || t.m_times.isEmpty() ? 0 : (t.m_times.get(t.m_times.size() - 1) - t.m_times.get(0)) / m_cycleTime;
	}

	/** The latencies in cycles of the transfer pairs, source first. */
	private List<Long> latencies(AieBlockInstancePort src, AieBlockInstancePort dst) {
		ArrayList<Long> list = new ArrayList<>();
		Transfers s = m_transfers.get(src);
		Transfers d = m_transfers.get(dst);
		if (s != null && d != null) {
			for (int i = 0; i < Math.min(s.m_times.size(), d.m_times.size()); i++) {
				// The n-th destination transfer pairs with the n-th source transfer; unmatched
				// extras are dropped and a negative difference counts as 0.
				list.add(Math.max(0, d.m_times.get(i) - s.m_times.get(i)) / m_cycleTime);
			}
		}
		return list;
	}

	private static long first(List<Long> l) {
		return l.isEmpty() ? -1 : l.get(0);
	}

	private static long last(List<Long> l) {
		return l.isEmpty() ? -1 : l.get(l.size() - 1);
	}

	private static long average(List<Long> l) {
		if (l.isEmpty()) {
			return -1;
		}
		long sum = 0;
		for (long v : l) {
			sum += v;
		}
		return sum / l.size();
	}

	/** From the graph input (source) to the graph output; -1 when no data. */
	public long getFirstLatency(AieBlockInstance output, AieBlockInstance input) {
		return first(latencies(onlyPort(input), onlyPort(output)));
	}

	public long getLastLatency(AieBlockInstance output, AieBlockInstance input) {
		return last(latencies(onlyPort(input), onlyPort(output)));
	}

	public long getAverageLatency(AieBlockInstance output, AieBlockInstance input) {
		return average(latencies(onlyPort(input), onlyPort(output)));
	}

	/** From a kernel output port to the kernel input port it drives; -1 when no data. */
	public long getFirstKernelPortLatency(AieBlockInstancePort output, AieBlockInstancePort input) {
		return first(latencies(output, input));
	}

	public long getLastKernelPortLatency(AieBlockInstancePort output, AieBlockInstancePort input) {
		return last(latencies(output, input));
	}

	public long getAverageKernelPortLatency(AieBlockInstancePort output, AieBlockInstancePort input) {
		return average(latencies(output, input));
	}

	/**
	 * Splits transfer indexes into intervals: val intervals of equal transfer count when byCount,
	 * else intervals of val cycles from the first time. Each entry is {from, to} (to exclusive).
	 */
	private List<int[]> intervals(List<Long> times, int val, boolean byCount) {
		ArrayList<int[]> list = new ArrayList<>();
		int n = times.size();
		if (byCount) {
			for (int i = 0; i < val; i++) {
				// The products are computed in long so n·i cannot overflow; for example, 10
				// transfers in 3 give 0-3, 3-6 and 6-10, and intervals left empty when val exceeds
				// n are omitted.
				int from = (int) ((long) n * i / val);
				int to = (int) ((long) n * (i + 1) / val);
				if (to > from) {
					list.add(new int[] { from, to });
				}
			}
		} else {
			// Each interval opens at its first transfer and spans val cycles in ps; a transfer
			// exactly at the end starts the next interval.
			long width = (long) val * m_cycleTime;
			int from = 0;
			while (from < n) {
				long end = times.get(from) + width;
				int to = from;
				while (to < n && times.get(to) < end) {
					to++;
				}
				// An interval always takes at least one transfer, so the loop always advances.
				list.add(new int[] { from, Math.max(to, from + 1) });
				from = Math.max(to, from + 1);
			}
		}
		return list;
	}

	private boolean writeLatency(AieBlockInstancePort src, AieBlockInstancePort dst, int val, boolean byCount, File file,
			StringBuffer errMsg) {
		if (val <= 0) {
			errMsg.append("The value must be positive: ").append(val);
			return false;
		}
		List<Long> lat = latencies(src, dst);
		if (lat.isEmpty()) {
			errMsg.append("No simulation data for ").append(src == null ? "?" : src.getName()).append(" and ")
					.append(dst == null ? "?" : dst.getName());
			return false;
		}
		// Only the destination times that have a pair are used, so interval indexes line up with
		// the latencies.
		List<Long> times = m_transfers.get(dst).m_times.subList(0, lat.size());
		try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
			w.println("Interval,Start (ps),End (ps),Transfers,First Latency (cycles),Last Latency (cycles),Average Latency (cycles)");
			int i = 1;
			for (int[] iv : intervals(times, val, byCount)) {
				List<Long> sub = lat.subList(iv[0], iv[1]);
				// Start and end are the first and last destination times in the interval.
				w.println(i++ + "," + times.get(iv[0]) + "," + times.get(iv[1] - 1) + "," + sub.size() + "," + first(sub) + ","
						+ last(sub) + "," + average(sub));
			}
		} catch (IOException e) {
			errMsg.append("Cannot write ").append(file).append(": ").append(e.getMessage());
			return false;
		}
		return true;
	}

	/** Writes the latency by interval (val intervals when isRangeCount, else val cycles each) as CSV. */
	public boolean findContinuousLatency(AieBlockInstance output, AieBlockInstance input, int val, boolean isRangeCount,
			File file, StringBuffer errMsg) {
		return writeLatency(onlyPort(input), onlyPort(output), val, isRangeCount, file, errMsg);
	}

	public boolean findContinuousKernelPortLatency(AieBlockInstancePort output, AieBlockInstancePort input, int val,
			boolean isRangeCount, File file, StringBuffer errMsg) {
		return writeLatency(output, input, val, isRangeCount, file, errMsg);
	}

	/**
	 * Writes the throughput by interval as CSV: val intervals when isRangeCount, val graph
	 * iterations (intervals of equal transfer count) when isGraphIter, else val cycles each.
	 */
	public boolean findContinuousKernelPortThroughput(AieBlockInstancePort port, int val, boolean isRangeCount,
			boolean isGraphIter, File file, StringBuffer errMsg) {
		Transfers t = m_transfers.get(port);
		if (val <= 0) {
			errMsg.append("The value must be positive: ").append(val);
			return false;
		}
		if (t == null || t.m_times.size() < 2) {
			errMsg.append("No simulation data for ").append(port == null ? "?" : port.getName());
			return false;
		}
		try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
			w.println("Interval,Start (ps),End (ps),Bytes,Throughput (Gbps)");
			int i = 1;
			for (int[] iv : intervals(t.m_times, val, isRangeCount || isGraphIter)) {
				long bytes = 0;
				for (int k = iv[0]; k < iv[1]; k++) {
					bytes += t.m_bytes.get(k);
				}
				// Each span starts at the previous interval's last transfer, so the interval's own
				// first bytes fall inside it; the first interval starts at its own first transfer.
				long start = iv[0] > 0 ? t.m_times.get(iv[0] - 1) : t.m_times.get(0);
				long end = t.m_times.get(iv[1] - 1);
				// An interval with no time span gets an empty throughput cell.
				w.println(i++ + "," + start + "," + end + "," + bytes + "," + (end > start ? bytes * 8f * 1000f / (end - start) : ""));
			}
		} catch (IOException e) {
			errMsg.append("Cannot write ").append(file).append(": ").append(e.getMessage());
			return false;
		}
		return true;
	}

	public boolean findContinuousThroughput(AieBlockInstance inst, int val, boolean isRangeCount, boolean isGraphIter,
			File file, StringBuffer errMsg) {
		return findContinuousKernelPortThroughput(onlyPort(inst), val, isRangeCount, isGraphIter, file, errMsg);
	}
}
