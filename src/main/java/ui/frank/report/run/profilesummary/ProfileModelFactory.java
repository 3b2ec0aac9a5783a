/*
 * Builds table providers that show a list of protobuf messages as rows of a profile table. Each
 * create overload takes the entries list of one data message and passes it to provider, which
 * looks up the column enum for the table type with getColumns and wraps both in a
 * TableDataProvider. A cell is found at read time: getValueAt turns the column constant into a
 * field name, and getFieldValue reads that field through the message descriptor. Because fields
 * are found by name at run time, a column is filled only when its constant, less the suffix and
 * lowercased, matches a field of the row message.
 */
package ui.frank.report.run.profilesummary;

import java.util.Collections;
import java.util.List;

import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import ui.data.vitis.protobuf.Profile;

/**
 * Builds the row providers of the profile tables. A row is one entry of the table's data; a
 * column of the table's column enum (ProfileInfo.*Column) shows the entry's field of the same
 * name: NUM_CALLS_COL shows the field num_calls. A field holding a value message (time, rate,
 * ...) shows its value, one holding an object (device, kernel, ...) shows its name, an enum
 * shows its constant name; a column without a field shows nothing.
 */
public class ProfileModelFactory {

  /** The rows of one table. */
  public static class TableDataProvider {
    /**
     * Never null after construction, so getRowCount and the bounds check in getValueAt need no
     * null test.
     */
    private final List<? extends Message> m_rows;
    /**
     * Null when getColumns knows no column enum for the table type; every cell is then null and
     * isOkay is false.
     */
    private final Enum<?>[] m_columns;

    TableDataProvider(List<? extends Message> rows, Enum<?>[] columns) {
      // A null list counts as a table with no rows, so getRowCount returns 0 rather than failing.
      m_rows = rows != null ? rows : Collections.emptyList();
      m_columns = columns;
    }

    /** False when the table type has no known columns. */
    public boolean isOkay() {
      return m_columns != null;
    }

    public int getRowCount() {
      return m_rows.size();
    }

    /**
     * Any row or column out of range, or a table without columns, gives null rather than an
     * exception.
     */
    public Object getValueAt(int row, int col) {
      if (m_columns == null || row < 0 || row >= m_rows.size() || col < 0 || col >= m_columns.length) {
        return null;
      }
      // Worked example: the constant NUM_CALLS_COL becomes NUM_CALLS and then num_calls, the field
      // read from the row; a constant without the suffix is only lowercased.
      String name = m_columns[col].name();
      if (name.endsWith("_COL")) {
        name = name.substring(0, name.length() - 4);
      }
      return getFieldValue(m_rows.get(row), name.toLowerCase());
    }
  }

  /**
   * Returns null when the message has no field of that exact name or the field is repeated, since
   * a list has no single cell value.
   */
  private static Object getFieldValue(Message msg, String fieldName) {
    FieldDescriptor field = msg.getDescriptorForType().findFieldByName(fieldName);
    if (field == null || field.isRepeated()) {
      return null;
    }
    // For an unset singular message field, protobuf returns that message type's default instance,
    // so the steps below give its default value (0 or an empty string) rather than null.
    Object value = msg.getField(field);
    if (value instanceof Message) {
      Message sub = (Message) value;
      // A message with a value field shows that value, else its name field; the recursion unwraps
      // nested wrappers, and a message with neither field gives null.
      if (sub.getDescriptorForType().findFieldByName("value") != null) {
        return getFieldValue(sub, "value");
      }
      return getFieldValue(sub, "name");
    }
    // The descriptor API returns enum fields as EnumValueDescriptor, so the cell shows the
    // constant's name.
    if (value instanceof EnumValueDescriptor) {
      return ((EnumValueDescriptor) value).getName();
    }
    // Scalars come back boxed, for example Integer, Long, Float, Double, Boolean or String.
    return value;
  }

  /** The columns of the table type, in column order. */
  private static Enum<?>[] getColumns(ProfileInfo.TableType type) {
    // Each case returns values() of its enum, in declaration order, which is the column order. A
    // null type throws NullPointerException.
    switch (type) {
    case API_CALLS:
      return ProfileInfo.ApiCallsColumn.values();
    case CU_PIPELINE_USAGE:
      return ProfileInfo.CUPipelineUsageColumn.values();
    case CU_PORT_TRANSFER:
      return ProfileInfo.CUPortTransferColumn.values();
    case CU_STALLS:
      return ProfileInfo.CUStallsColumn.values();
    case CU_UTIL:
      return ProfileInfo.CUUtilColumn.values();
    case DPU_SUMMARY:
      return ProfileInfo.DpuSummaryColumn.values();
    case FUNCTION_STALLS:
      return ProfileInfo.FunctionStallsColumn.values();
    case FUNCTION_TRANSFER:
      return ProfileInfo.FunctionTransferColumn.values();
    case HOST_ITERATIONS:
      return ProfileInfo.HostIterationsColumn.values();
    case HOST_TRANSFER:
      return ProfileInfo.HostTransferColumn.values();
    case HOST_TRANSFERS_PER_MEMORY:
      return ProfileInfo.HostTransferDetailsColumn.values();
    case KERNEL_EXEC:
      return ProfileInfo.KernelExecColumn.values();
    case KERNEL_TRANSFER:
      return ProfileInfo.KernelTransferColumn.values();
    case SHELL_TRANSFER:
      return ProfileInfo.ShellTransferColumn.values();
    case STALL_EXEC:
      return ProfileInfo.StallExecColumn.values();
    case STREAM_TRANSFER:
      return ProfileInfo.StreamTransferColumn.values();
    case TOP_HOST_TRANSFER_READ:
      return ProfileInfo.TopHostReadTransferColumn.values();
    case TOP_HOST_TRANSFER_WRITE:
      return ProfileInfo.TopHostWriteTransferColumn.values();
    case TOP_KERNEL_EXEC:
      return ProfileInfo.TopKernelExecColumn.values();
    case TOP_KERNEL_TRANSFER:
      return ProfileInfo.TopKernelTransferColumn.values();
    case USER_EVENTS:
      return ProfileInfo.UserEventsColumn.values();
    case USER_RANGES:
      return ProfileInfo.UserRangesColumn.values();
    case NOC_COUNTER_READ:
      return ProfileInfo.NocCounterSummaryColumn.values();
    // Any table type not listed here gets no columns, so its provider reports isOkay false.
    default:
      return null;
    }
  }

  /**
   * Shared by every create overload; the rows come from the data and the columns from the type
   * alone.
   */
  private static TableDataProvider provider(List<? extends Message> rows, ProfileInfo.TableType type) {
    return new TableDataProvider(rows, getColumns(type));
  }

  /**
   * The overloads differ only in the data message type. Pairing data with a table type whose
   * columns match none of its fields gives a provider with rows whose cells are all null.
   */
  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ApiCallData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ComputeUnitPipelineUsageData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ComputeUnitStallData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ComputeUnitStallEmulationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ComputeUnitTransferEmulationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ComputeUnitUtilizationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.DpuSummaryData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.FunctionStallEmulationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.FunctionTransferEmulationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.Host2GlobalMemoryData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.HostIterationData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.HostTransferDetailsData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.KernelExecutionData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.Kernels2GlobalMemoryData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.ShellDataTransferData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.StreamData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.TopHost2MemoryData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.TopKernel2GlobalMemoryData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.TopKernelExecutionData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.UserEventData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }

  public static TableDataProvider create(Profile.ProfileSummary summary, Profile.UserRangeData data, ProfileInfo.TableType type) {
    return provider(data.getEntriesList(), type);
  }
}
