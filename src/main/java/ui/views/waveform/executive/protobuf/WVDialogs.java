/*
 * Defines two settings messages in the protocol buffers wire format: WVRealSettings holds a
 * real-number kind, a signed flag and a set of current, minimum and maximum widths and
 * binary-point positions, and WVAnalogSettings holds row heights, a Y range, two enum styles and a
 * horizontal-line flag and value. Each message is immutable once built; values are set on its
 * nested Builder, and build or buildPartial copy them, together with a bit mask recording which
 * fields were explicitly set, into a new message. Bytes become messages through each static
 * PARSER, whose tag-switch constructor fills the same fields and bit mask. writeTo and
 * getSerializedSize walk those bits to emit and size the output. Reflective access relies on the
 * static initializer at the end of WVDialogs, which builds the file descriptor and one accessor
 * table per message before any getDescriptor call can return them.
 */
package ui.views.waveform.executive.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Outer holder for both message types and the shared descriptor state; the private constructor
 * below stops it being instantiated, so it is only used through its static members and nested
 * classes.
 */
public  final class WVDialogs {
  private WVDialogs() {}
  /**
   * Has an empty body, so calling it leaves the given registry unchanged; it exists so callers can
   * register this file's extensions the same way as for any other message file.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * The cast is what makes this call bind to the ExtensionRegistryLite overload above; without it
   * overload resolution would pick this same method again and it would recurse until the stack
   * overflowed.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by WVRealSettings and its Builder, so code can read either a finished
   * message or a builder in progress through one type. Every field has a has-method that reports
   * whether it was explicitly set and a get-method that returns its value, or its default when
   * unset; required and optional fields expose the same pair.
   */
  public interface WVRealSettingsOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WVRealSettings)
      MessageOrBuilder {

    /**
     * <code>required .WVRealSettings.RealType realType = 1;</code>
     */
    boolean hasRealType();
    /**
     * <code>required .WVRealSettings.RealType realType = 1;</code>
     */
    WVRealSettings.RealType getRealType();

    /**
     * <code>required bool isSigned = 2;</code>
     */
    boolean hasIsSigned();
    /**
     * <code>required bool isSigned = 2;</code>
     */
    boolean getIsSigned();

    /**
     * <code>optional uint32 binaryPoint = 3;</code>
     */
    boolean hasBinaryPoint();
    /**
     * <code>optional uint32 binaryPoint = 3;</code>
     */
    int getBinaryPoint();

    /**
     * <code>required uint32 minBinaryPoint = 4;</code>
     */
    boolean hasMinBinaryPoint();
    /**
     * <code>required uint32 minBinaryPoint = 4;</code>
     */
    int getMinBinaryPoint();

    /**
     * <code>required uint32 maxBinaryPoint = 5;</code>
     */
    boolean hasMaxBinaryPoint();
    /**
     * <code>required uint32 maxBinaryPoint = 5;</code>
     */
    int getMaxBinaryPoint();

    /**
     * <code>optional uint32 exponentWidth = 6;</code>
     */
    boolean hasExponentWidth();
    /**
     * <code>optional uint32 exponentWidth = 6;</code>
     */
    int getExponentWidth();

    /**
     * <code>optional uint32 fractionWidth = 7;</code>
     */
    boolean hasFractionWidth();
    /**
     * <code>optional uint32 fractionWidth = 7;</code>
     */
    int getFractionWidth();

    /**
     * <code>required uint32 minExponentWidth = 8;</code>
     */
    boolean hasMinExponentWidth();
    /**
     * <code>required uint32 minExponentWidth = 8;</code>
     */
    int getMinExponentWidth();

    /**
     * <code>required uint32 maxExponentWidth = 9;</code>
     */
    boolean hasMaxExponentWidth();
    /**
     * <code>required uint32 maxExponentWidth = 9;</code>
     */
    int getMaxExponentWidth();

    /**
     * <code>required uint32 minFractionWidth = 10;</code>
     */
    boolean hasMinFractionWidth();
    /**
     * <code>required uint32 minFractionWidth = 10;</code>
     */
    int getMinFractionWidth();

    /**
     * <code>required uint32 maxFractionWidth = 11;</code>
     */
    boolean hasMaxFractionWidth();
    /**
     * <code>required uint32 maxFractionWidth = 11;</code>
     */
    int getMaxFractionWidth();

    /**
     * <code>required uint32 maxTotalWidth = 12;</code>
     */
    boolean hasMaxTotalWidth();
    /**
     * <code>required uint32 maxTotalWidth = 12;</code>
     */
    int getMaxTotalWidth();
  }
  /**
   * Protobuf type {@code WVRealSettings}
   */
  public  static final class WVRealSettings extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:WVRealSettings)
      WVRealSettingsOrBuilder {
    // Use WVRealSettings.newBuilder() to construct.
    private WVRealSettings(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial; the superclass constructor takes the builder's unknown
      // fields, while the field values and the presence mask are copied onto the new object by
      // buildPartial after this returns.
      super(builder);
    }
    /**
     * Sets the defaults used by DEFAULT_INSTANCE and as the first step of the parsing constructor.
     * realType_ starts at 1, the lowest number RealType accepts, rather than at Java's 0, which
     * forNumber would reject. No presence bit is set, so every field here reads as absent.
     */
    private WVRealSettings() {
      realType_ = 1;
      isSigned_ = false;
      binaryPoint_ = 0;
      minBinaryPoint_ = 0;
      maxBinaryPoint_ = 0;
      exponentWidth_ = 0;
      fractionWidth_ = 0;
      minExponentWidth_ = 0;
      maxExponentWidth_ = 0;
      minFractionWidth_ = 0;
      maxFractionWidth_ = 0;
      maxTotalWidth_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Returns the set built at the end of the parsing constructor, or the builder's set when the
      // message came from buildPartial.
      return this.unknownFields;
    }
    /**
     * Reads one message from the stream. It starts from the defaults set by this() and loops
     * reading tags until tag 0, which marks the end of input or of a length-limited stream, or
     * until parseUnknownField reports an end-group tag. A tag is (fieldNumber << 3) | wireType, so
     * field 1 as a varint arrives as 8 and field 12 as 96. A field that appears twice keeps the
     * last value, because each case overwrites it and sets its bit again.
     */
    private WVRealSettings(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Any tag not listed below lands here, including a known field number sent with a
            // different wire type; it is kept in unknownFields and written back out unchanged.
            // Java matches case labels regardless of where default sits in the switch.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Enum numbers that RealType does not define are not dropped. They go into
              // unknownFields under field number 1 and the presence bit stays clear. For example a
              // raw 3 leaves realType_ at 1 and hasRealType false, so isInitialized then fails
              // because this field is required.
              int rawValue = input.readEnum();
                RealType value = RealType.valueOf(rawValue);
                if (value == null) {
                  unknownFields.mergeVarintField(1, rawValue);
                } else {
                  bitField0_ |= 0x00000001;
                  realType_ = rawValue;
                }
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              // readBool treats any nonzero varint as true, so a sender that encodes true as 2
              // still yields isSigned true.
              isSigned_ = input.readBool();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              // uint32 values are read into a Java int, so wire values above 2147483647 come back
              // negative: 4294967295 on the wire reads back as -1. The same holds for every uint32
              // field in both messages.
              binaryPoint_ = input.readUInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              minBinaryPoint_ = input.readUInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              maxBinaryPoint_ = input.readUInt32();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              exponentWidth_ = input.readUInt32();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              fractionWidth_ = input.readUInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              minExponentWidth_ = input.readUInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              maxExponentWidth_ = input.readUInt32();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000200;
              minFractionWidth_ = input.readUInt32();
              break;
            }
            case 88: {
              bitField0_ |= 0x00000400;
              maxFractionWidth_ = input.readUInt32();
              break;
            }
            case 96: {
              bitField0_ |= 0x00000800;
              maxTotalWidth_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the fields parsed so far to the exception, so Builder.mergeFrom can still merge
        // that partial message before the error reaches its caller.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped, so this constructor only ever throws
        // InvalidProtocolBufferException, the one checked exception parsePartialFrom may throw;
        // the partial message is attached here too.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even an unfinished message carries the unknown
        // fields read before the error, and unknownFields is never left unset.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reads a static field that the outer class's static initializer fills; it is non-null by
      // the time any message exists, because creating DEFAULT_INSTANCE first initializes
      // WVDialogs.
      return WVDialogs.internal_static_WVRealSettings_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table to this class and its Builder on first
      // use, so reflective gets and sets through field descriptors find the typed accessors of
      // both classes.
      return WVDialogs.internal_static_WVRealSettings_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              WVRealSettings.class, Builder.class);
    }

    /**
     * Protobuf enum {@code WVRealSettings.RealType}
     */
    public enum RealType
        implements ProtocolMessageEnum {
      /**
       * <code>FixedPoint = 1;</code>
       */
      FixedPoint(1),
      /**
       * <code>FloatingPoint = 2;</code>
       */
      FloatingPoint(2),
      ;

      /**
       * <code>FixedPoint = 1;</code>
       */
      public static final int FixedPoint_VALUE = 1;
      /**
       * <code>FloatingPoint = 2;</code>
       */
      public static final int FloatingPoint_VALUE = 2;


      /**
       * Returns the wire number, which differs from ordinal(): FixedPoint has ordinal 0 but number
       * 1. setRealType stores this number, never the ordinal.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static RealType valueOf(int value) {
        // Kept only as a deprecated alias; it returns exactly what forNumber returns, including
        // null for unknown numbers.
        return forNumber(value);
      }

      /**
       * Returns null instead of throwing for a number with no constant, which is how the parser
       * and getRealType detect numbers this enum does not know; 0 and 3 both give null.
       */
      public static RealType forNumber(int value) {
        switch (value) {
          case 1: return FixedPoint;
          case 2: return FloatingPoint;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<RealType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object handed out by internalGetValueMap; it forwards to forNumber, so lookups
       * through the library and through this class always agree.
       */
      private static final Internal.EnumLiteMap<
          RealType> internalValueMap =
            new Internal.EnumLiteMap<RealType>() {
              public RealType findValueByNumber(int number) {
                return RealType.forNumber(number);
              }
            };

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Indexes the descriptor's value list by ordinal, so the Java constants must stay declared
        // in the same order as the values in the descriptor data.
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // RealType is taken as the first enum (index 0) nested in the WVRealSettings descriptor;
        // that index must match the order of enums inside the descriptor data.
        return WVRealSettings.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached once because values() returns a new array on every call;
       * valueOf(EnumValueDescriptor) indexes it by descriptor position.
       */
      private static final RealType[] VALUES = values();

      public static RealType valueOf(
          Descriptors.EnumValueDescriptor desc) {
        // Rejects value descriptors of any other enum, since their index could point at the wrong
        // constant here or past the end of VALUES.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      /**
       * The wire number from the constructor argument, returned by getNumber and stored by
       * setRealType.
       */
      private final int value;

      private RealType(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:WVRealSettings.RealType)
    }

    /**
     * Presence mask: bit 0x1 stands for realType and each later field takes the next bit in
     * field-number order, up to 0x800 for maxTotalWidth. A set bit means the field was read or
     * explicitly set, which is separate from its value: isSigned false with bit 0x2 set is
     * present, while with the bit clear it is absent.
     */
    private int bitField0_;
    public static final int REALTYPE_FIELD_NUMBER = 1;
    /**
     * Kept as the raw number rather than the enum so it can be written, hashed and compared
     * directly; the parser only stores numbers that RealType accepts.
     */
    private int realType_;
    /**
     * <code>required .WVRealSettings.RealType realType = 1;</code>
     */
    public boolean hasRealType() {
      // Pure bit test, independent of the stored value: a realType of FixedPoint is present only
      // if it was read or set, even though the default also reads as FixedPoint.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .WVRealSettings.RealType realType = 1;</code>
     */
    public RealType getRealType() {
      // valueOf returns null for a number with no constant; the fallback turns that into
      // FixedPoint, so this getter never returns null.
      RealType result = RealType.valueOf(realType_);
      return result == null ? RealType.FixedPoint : result;
    }

    public static final int ISSIGNED_FIELD_NUMBER = 2;
    private boolean isSigned_;
    /**
     * <code>required bool isSigned = 2;</code>
     */
    public boolean hasIsSigned() {
      // Mask test on the shared bitField0_: with bitField0_ equal to 0x5, hasRealType and
      // hasBinaryPoint are true and hasIsSigned is false.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required bool isSigned = 2;</code>
     */
    public boolean getIsSigned() {
      return isSigned_;
    }

    public static final int BINARYPOINT_FIELD_NUMBER = 3;
    private int binaryPoint_;
    /**
     * <code>optional uint32 binaryPoint = 3;</code>
     */
    public boolean hasBinaryPoint() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional uint32 binaryPoint = 3;</code>
     */
    public int getBinaryPoint() {
      // Returns 0 when hasBinaryPoint is false, so callers must check presence to tell an unset
      // point from an explicit 0; exponentWidth and fractionWidth behave the same way.
      return binaryPoint_;
    }

    public static final int MINBINARYPOINT_FIELD_NUMBER = 4;
    private int minBinaryPoint_;
    /**
     * <code>required uint32 minBinaryPoint = 4;</code>
     */
    public boolean hasMinBinaryPoint() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required uint32 minBinaryPoint = 4;</code>
     */
    public int getMinBinaryPoint() {
      return minBinaryPoint_;
    }

    public static final int MAXBINARYPOINT_FIELD_NUMBER = 5;
    private int maxBinaryPoint_;
    /**
     * <code>required uint32 maxBinaryPoint = 5;</code>
     */
    public boolean hasMaxBinaryPoint() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>required uint32 maxBinaryPoint = 5;</code>
     */
    public int getMaxBinaryPoint() {
      return maxBinaryPoint_;
    }

    public static final int EXPONENTWIDTH_FIELD_NUMBER = 6;
    private int exponentWidth_;
    /**
     * <code>optional uint32 exponentWidth = 6;</code>
     */
    public boolean hasExponentWidth() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional uint32 exponentWidth = 6;</code>
     */
    public int getExponentWidth() {
      return exponentWidth_;
    }

    public static final int FRACTIONWIDTH_FIELD_NUMBER = 7;
    private int fractionWidth_;
    /**
     * <code>optional uint32 fractionWidth = 7;</code>
     */
    public boolean hasFractionWidth() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional uint32 fractionWidth = 7;</code>
     */
    public int getFractionWidth() {
      return fractionWidth_;
    }

    public static final int MINEXPONENTWIDTH_FIELD_NUMBER = 8;
    private int minExponentWidth_;
    /**
     * <code>required uint32 minExponentWidth = 8;</code>
     */
    public boolean hasMinExponentWidth() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>required uint32 minExponentWidth = 8;</code>
     */
    public int getMinExponentWidth() {
      return minExponentWidth_;
    }

    public static final int MAXEXPONENTWIDTH_FIELD_NUMBER = 9;
    private int maxExponentWidth_;
    /**
     * <code>required uint32 maxExponentWidth = 9;</code>
     */
    public boolean hasMaxExponentWidth() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>required uint32 maxExponentWidth = 9;</code>
     */
    public int getMaxExponentWidth() {
      return maxExponentWidth_;
    }

    public static final int MINFRACTIONWIDTH_FIELD_NUMBER = 10;
    private int minFractionWidth_;
    /**
     * <code>required uint32 minFractionWidth = 10;</code>
     */
    public boolean hasMinFractionWidth() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>required uint32 minFractionWidth = 10;</code>
     */
    public int getMinFractionWidth() {
      return minFractionWidth_;
    }

    public static final int MAXFRACTIONWIDTH_FIELD_NUMBER = 11;
    private int maxFractionWidth_;
    /**
     * <code>required uint32 maxFractionWidth = 11;</code>
     */
    public boolean hasMaxFractionWidth() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>required uint32 maxFractionWidth = 11;</code>
     */
    public int getMaxFractionWidth() {
      return maxFractionWidth_;
    }

    public static final int MAXTOTALWIDTH_FIELD_NUMBER = 12;
    private int maxTotalWidth_;
    /**
     * <code>required uint32 maxTotalWidth = 12;</code>
     */
    public boolean hasMaxTotalWidth() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>required uint32 maxTotalWidth = 12;</code>
     */
    public int getMaxTotalWidth() {
      return maxTotalWidth_;
    }

    /**
     * Caches the required-field check: -1 means not checked yet, 0 means a required field is
     * missing and 1 means all are present. The cache stays valid because a built message never
     * changes.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only the nine required fields are tested; binaryPoint, exponentWidth and fractionWidth are
      // optional and may be absent. The default instance fails at this first test, because none of
      // its presence bits are set.
      if (!hasRealType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasIsSigned()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMinBinaryPoint()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMaxBinaryPoint()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMinExponentWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMaxExponentWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMinFractionWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMaxFractionWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMaxTotalWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in field-number order and only when their presence bit is set, so an
      // explicit false or 0 is written while an unset field is omitted entirely. The order of
      // these blocks and of those in getSerializedSize must stay the same.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, realType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, isSigned_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, binaryPoint_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(4, minBinaryPoint_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(5, maxBinaryPoint_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt32(6, exponentWidth_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeUInt32(7, fractionWidth_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeUInt32(8, minExponentWidth_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeUInt32(9, maxExponentWidth_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeUInt32(10, minFractionWidth_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeUInt32(11, maxFractionWidth_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeUInt32(12, maxTotalWidth_);
      }
      // Unknown fields, including enum numbers the parser could not map, are appended after all
      // known fields, so a round trip may move them but keeps their bytes.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Cached in memoizedSize, where -1 means not yet computed. The per-field terms must match
      // writeTo exactly, because callers use this figure to reserve space and to write length
      // prefixes.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each term is the tag size plus the value size: realType FixedPoint on field 1 costs one
        // tag byte and one value byte, 2 bytes in all, and isSigned likewise costs 2.
        size += CodedOutputStream
          .computeEnumSize(1, realType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBoolSize(2, isSigned_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A uint32 varint carries 7 bits per byte, so binaryPoint 300 costs 1 tag byte plus 2
        // value bytes, and a value held as -1 is sized as unsigned, 5 value bytes.
        size += CodedOutputStream
          .computeUInt32Size(3, binaryPoint_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeUInt32Size(4, minBinaryPoint_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeUInt32Size(5, maxBinaryPoint_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeUInt32Size(6, exponentWidth_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeUInt32Size(7, fractionWidth_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeUInt32Size(8, minExponentWidth_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeUInt32Size(9, maxExponentWidth_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeUInt32Size(10, minFractionWidth_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeUInt32Size(11, maxFractionWidth_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeUInt32Size(12, maxTotalWidth_);
      }
      // Adds the unknown fields' size after the known ones, matching where writeTo puts them.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public boolean equals(final Object obj) {
      // Identity is the quick path; objects that are not WVRealSettings are handed to the
      // superclass comparison instead of returning false here.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof WVRealSettings)) {
        return super.equals(obj);
      }
      WVRealSettings other = (WVRealSettings) obj;

      boolean result = true;
      // Presence must match before values are compared: an absent isSigned and an explicit false
      // differ, even though getIsSigned returns false for both. Values of absent fields are never
      // compared.
      result = result && (hasRealType() == other.hasRealType());
      if (hasRealType()) {
        // Compares the stored numbers rather than the enum from getRealType, so the fallback to
        // FixedPoint plays no part here.
        result = result && (realType_ == other.realType_);
      }
      result = result && (hasIsSigned() == other.hasIsSigned());
      if (hasIsSigned()) {
        result = result && (getIsSigned()
            == other.getIsSigned());
      }
      result = result && (hasBinaryPoint() == other.hasBinaryPoint());
      if (hasBinaryPoint()) {
        result = result && (getBinaryPoint()
            == other.getBinaryPoint());
      }
      result = result && (hasMinBinaryPoint() == other.hasMinBinaryPoint());
      if (hasMinBinaryPoint()) {
        result = result && (getMinBinaryPoint()
            == other.getMinBinaryPoint());
      }
      result = result && (hasMaxBinaryPoint() == other.hasMaxBinaryPoint());
      if (hasMaxBinaryPoint()) {
        result = result && (getMaxBinaryPoint()
            == other.getMaxBinaryPoint());
      }
      result = result && (hasExponentWidth() == other.hasExponentWidth());
      if (hasExponentWidth()) {
        result = result && (getExponentWidth()
            == other.getExponentWidth());
      }
      result = result && (hasFractionWidth() == other.hasFractionWidth());
      if (hasFractionWidth()) {
        result = result && (getFractionWidth()
            == other.getFractionWidth());
      }
      result = result && (hasMinExponentWidth() == other.hasMinExponentWidth());
      if (hasMinExponentWidth()) {
        result = result && (getMinExponentWidth()
            == other.getMinExponentWidth());
      }
      result = result && (hasMaxExponentWidth() == other.hasMaxExponentWidth());
      if (hasMaxExponentWidth()) {
        result = result && (getMaxExponentWidth()
            == other.getMaxExponentWidth());
      }
      result = result && (hasMinFractionWidth() == other.hasMinFractionWidth());
      if (hasMinFractionWidth()) {
        result = result && (getMinFractionWidth()
            == other.getMinFractionWidth());
      }
      result = result && (hasMaxFractionWidth() == other.hasMaxFractionWidth());
      if (hasMaxFractionWidth()) {
        result = result && (getMaxFractionWidth()
            == other.getMaxFractionWidth());
      }
      result = result && (hasMaxTotalWidth() == other.hasMaxTotalWidth());
      if (hasMaxTotalWidth()) {
        result = result && (getMaxTotalWidth()
            == other.getMaxTotalWidth());
      }
      // Unknown fields take part too, so two messages that differ only in an unmapped enum number
      // are not equal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // Cached in memoizedHashCode, where 0 means not computed yet; a message whose hash works out
      // to exactly 0 is computed again on each call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Starts from the descriptor's hash, then for each present field mixes in its field number
      // and then its value, so equal values under different fields hash differently. Absent fields
      // add nothing, consistent with equals ignoring their values.
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasRealType()) {
        hash = (37 * hash) + REALTYPE_FIELD_NUMBER;
        hash = (53 * hash) + realType_;
      }
      if (hasIsSigned()) {
        hash = (37 * hash) + ISSIGNED_FIELD_NUMBER;
        // Internal.hashBoolean folds the flag in the same way as Boolean.hashCode; int fields like
        // binaryPoint below are added directly.
        hash = (53 * hash) + Internal.hashBoolean(
            getIsSigned());
      }
      if (hasBinaryPoint()) {
        hash = (37 * hash) + BINARYPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getBinaryPoint();
      }
      if (hasMinBinaryPoint()) {
        hash = (37 * hash) + MINBINARYPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getMinBinaryPoint();
      }
      if (hasMaxBinaryPoint()) {
        hash = (37 * hash) + MAXBINARYPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getMaxBinaryPoint();
      }
      if (hasExponentWidth()) {
        hash = (37 * hash) + EXPONENTWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getExponentWidth();
      }
      if (hasFractionWidth()) {
        hash = (37 * hash) + FRACTIONWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getFractionWidth();
      }
      if (hasMinExponentWidth()) {
        hash = (37 * hash) + MINEXPONENTWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getMinExponentWidth();
      }
      if (hasMaxExponentWidth()) {
        hash = (37 * hash) + MAXEXPONENTWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getMaxExponentWidth();
      }
      if (hasMinFractionWidth()) {
        hash = (37 * hash) + MINFRACTIONWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getMinFractionWidth();
      }
      if (hasMaxFractionWidth()) {
        hash = (37 * hash) + MAXFRACTIONWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getMaxFractionWidth();
      }
      if (hasMaxTotalWidth()) {
        hash = (37 * hash) + MAXTOTALWIDTH_FIELD_NUMBER;
        hash = (53 * hash) + getMaxTotalWidth();
      }
      // Unknown fields are mixed in last, matching their part in equals.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload goes through PARSER, whose entry points reject input lacking a
     * required field with InvalidProtocolBufferException. An empty array therefore fails: the
     * result has no presence bits set.
     */
    public static WVRealSettings parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WVRealSettings parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WVRealSettings parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WVRealSettings parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WVRealSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WVRealSettings parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * parseWithIOException rethrows an underlying IOException unwrapped, which is why the stream
     * overloads declare IOException rather than InvalidProtocolBufferException.
     */
    public static WVRealSettings parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WVRealSettings parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream; it returns null when the stream is already at its
     * end.
     */
    public static WVRealSettings parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static WVRealSettings parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The CodedInputStream overloads read from the stream's current position, leaving it just past
     * this message on success.
     */
    public static WVRealSettings parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WVRealSettings parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders always start from the default instance, so a new builder holds the same defaults as
     * the no-argument constructor and no presence bits.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(WVRealSettings prototype) {
      // Copies only the prototype's present fields, so the new builder's has-methods report
      // exactly what the prototype's do.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a fresh Builder directly; any other
      // message is merged into a fresh one field by field.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // The parent is told through onChanged whenever this builder changes; this path is used when
      // another builder embeds this message.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code WVRealSettings}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:WVRealSettings)
        WVRealSettingsOrBuilder {
      /**
       * Mutable counterpart of WVRealSettings with its own copy of every field and its own
       * presence mask: setters store a value and set its bit, clear methods reset both, and build
       * or buildPartial copy them into a new message. These descriptor methods return the same
       * objects as the message's.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return WVDialogs.internal_static_WVRealSettings_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return WVDialogs.internal_static_WVRealSettings_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                WVRealSettings.class, Builder.class);
      }

      // Construct using WVDialogs.WVRealSettings.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (WVRealSettings.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the defaults of the message's no-argument constructor, including
       * realType 1, and clears each presence bit; super.clear also drops unknown fields. A cleared
       * builder therefore builds a message equal to getDefaultInstance.
       */
      public Builder clear() {
        super.clear();
        realType_ = 1;
        bitField0_ = (bitField0_ & ~0x00000001);
        isSigned_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        binaryPoint_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        minBinaryPoint_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        maxBinaryPoint_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        exponentWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        fractionWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        minExponentWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        maxExponentWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        minFractionWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        maxFractionWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000400);
        maxTotalWidth_ = 0;
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return WVDialogs.internal_static_WVRealSettings_descriptor;
      }

      public WVRealSettings getDefaultInstanceForType() {
        // Returns the shared empty message, the same object WVRealSettings.getDefaultInstance
        // returns.
        return WVRealSettings.getDefaultInstance();
      }

      public WVRealSettings build() {
        // Fails with an uninitialized-message exception listing the missing required fields when
        // any is unset; buildPartial skips that check and returns the message anyway.
        WVRealSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public WVRealSettings buildPartial() {
        WVRealSettings result = new WVRealSettings(this);
        // Values are copied whether set or not, but each presence bit is copied only when set in
        // the builder. For builder bits 0xB, meaning realType, isSigned and minBinaryPoint, the
        // message gets exactly 0xB, so has-methods agree between builder and message. The builder
        // stays usable afterwards.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.realType_ = realType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.isSigned_ = isSigned_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.binaryPoint_ = binaryPoint_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.minBinaryPoint_ = minBinaryPoint_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.maxBinaryPoint_ = maxBinaryPoint_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.exponentWidth_ = exponentWidth_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.fractionWidth_ = fractionWidth_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.minExponentWidth_ = minExponentWidth_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.maxExponentWidth_ = maxExponentWidth_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.minFractionWidth_ = minFractionWidth_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.maxFractionWidth_ = maxFractionWidth_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.maxTotalWidth_ = maxTotalWidth_;
        // The mask is stored after all values, so the new message never shows a bit for a field
        // whose value has not been copied.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        // Returns a separate builder with the same fields and mask; changes to one do not show in
        // the other.
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * A WVRealSettings takes the typed path below; any other Message is merged by the
       * superclass, field by field through descriptors.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof WVRealSettings) {
          return mergeFrom((WVRealSettings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(WVRealSettings other) {
        // The default instance has nothing set, so merging it changes nothing and is skipped. The
        // test is by identity, so an equal but distinct empty message still goes through the
        // checks and the unknown-field merge.
        if (other == WVRealSettings.getDefaultInstance()) return this;
        // Only present fields overwrite: merging a message with just maxTotalWidth set changes
        // that one field and its bit and leaves the rest of this builder as it was.
        if (other.hasRealType()) {
          setRealType(other.getRealType());
        }
        if (other.hasIsSigned()) {
          setIsSigned(other.getIsSigned());
        }
        if (other.hasBinaryPoint()) {
          setBinaryPoint(other.getBinaryPoint());
        }
        if (other.hasMinBinaryPoint()) {
          setMinBinaryPoint(other.getMinBinaryPoint());
        }
        if (other.hasMaxBinaryPoint()) {
          setMaxBinaryPoint(other.getMaxBinaryPoint());
        }
        if (other.hasExponentWidth()) {
          setExponentWidth(other.getExponentWidth());
        }
        if (other.hasFractionWidth()) {
          setFractionWidth(other.getFractionWidth());
        }
        if (other.hasMinExponentWidth()) {
          setMinExponentWidth(other.getMinExponentWidth());
        }
        if (other.hasMaxExponentWidth()) {
          setMaxExponentWidth(other.getMaxExponentWidth());
        }
        if (other.hasMinFractionWidth()) {
          setMinFractionWidth(other.getMinFractionWidth());
        }
        if (other.hasMaxFractionWidth()) {
          setMaxFractionWidth(other.getMaxFractionWidth());
        }
        if (other.hasMaxTotalWidth()) {
          setMaxTotalWidth(other.getMaxTotalWidth());
        }
        // Unknown fields are merged, not replaced, so entries already in this builder are kept.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        // Not cached, unlike the message's isInitialized, because the builder's fields can change
        // between calls; it checks the same nine required fields.
        if (!hasRealType()) {
          return false;
        }
        if (!hasIsSigned()) {
          return false;
        }
        if (!hasMinBinaryPoint()) {
          return false;
        }
        if (!hasMaxBinaryPoint()) {
          return false;
        }
        if (!hasMinExponentWidth()) {
          return false;
        }
        if (!hasMaxExponentWidth()) {
          return false;
        }
        if (!hasMinFractionWidth()) {
          return false;
        }
        if (!hasMaxFractionWidth()) {
          return false;
        }
        if (!hasMaxTotalWidth()) {
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses without the required-field check and merges the result. If parsing fails midway,
        // the unfinished message from the exception is still merged in the finally block before
        // the IOException is rethrown, so the builder keeps every field read before the error.
        WVRealSettings parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (WVRealSettings) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's bitField0_, so buildPartial can copy bits one for one.
       */
      private int bitField0_;

      /**
       * Starts at 1 so that getRealType on a new builder returns FixedPoint without going through
       * the fallback.
       */
      private int realType_ = 1;
      /**
       * <code>required .WVRealSettings.RealType realType = 1;</code>
       */
      public boolean hasRealType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .WVRealSettings.RealType realType = 1;</code>
       */
      public RealType getRealType() {
        RealType result = RealType.valueOf(realType_);
        return result == null ? RealType.FixedPoint : result;
      }
      /**
       * <code>required .WVRealSettings.RealType realType = 1;</code>
       */
      public Builder setRealType(RealType value) {
        // Null is refused with NullPointerException; clearRealType is the way to make the field
        // absent.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        // Stores the wire number, so buildPartial and writeTo use it directly.
        realType_ = value.getNumber();
        // Tells a parent builder, if any, that this one changed.
        onChanged();
        return this;
      }
      /**
       * <code>required .WVRealSettings.RealType realType = 1;</code>
       */
      public Builder clearRealType() {
        // Clears the bit and restores number 1, matching what clear() does for this field.
        bitField0_ = (bitField0_ & ~0x00000001);
        realType_ = 1;
        onChanged();
        return this;
      }

      private boolean isSigned_ ;
      /**
       * <code>required bool isSigned = 2;</code>
       */
      public boolean hasIsSigned() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required bool isSigned = 2;</code>
       */
      public boolean getIsSigned() {
        return isSigned_;
      }
      /**
       * <code>required bool isSigned = 2;</code>
       */
      public Builder setIsSigned(boolean value) {
        // Setting false still marks isSigned present and so satisfies isInitialized; only
        // clearIsSigned makes it absent.
        bitField0_ |= 0x00000002;
        isSigned_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required bool isSigned = 2;</code>
       */
      public Builder clearIsSigned() {
        bitField0_ = (bitField0_ & ~0x00000002);
        isSigned_ = false;
        onChanged();
        return this;
      }

      private int binaryPoint_ ;
      /**
       * <code>optional uint32 binaryPoint = 3;</code>
       */
      public boolean hasBinaryPoint() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional uint32 binaryPoint = 3;</code>
       */
      public int getBinaryPoint() {
        return binaryPoint_;
      }
      /**
       * <code>optional uint32 binaryPoint = 3;</code>
       */
      public Builder setBinaryPoint(int value) {
        // Any int is stored as given; a negative int is written as a uint32 above 2147483647, and
        // no check against minBinaryPoint or maxBinaryPoint is made in this class.
        bitField0_ |= 0x00000004;
        binaryPoint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 binaryPoint = 3;</code>
       */
      public Builder clearBinaryPoint() {
        // Clearing an optional field removes it from the output; a later getBinaryPoint returns 0.
        bitField0_ = (bitField0_ & ~0x00000004);
        binaryPoint_ = 0;
        onChanged();
        return this;
      }

      private int minBinaryPoint_ ;
      /**
       * <code>required uint32 minBinaryPoint = 4;</code>
       */
      public boolean hasMinBinaryPoint() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required uint32 minBinaryPoint = 4;</code>
       */
      public int getMinBinaryPoint() {
        return minBinaryPoint_;
      }
      /**
       * <code>required uint32 minBinaryPoint = 4;</code>
       */
      public Builder setMinBinaryPoint(int value) {
        // Required field: until this or a merge sets bit 0x8, build fails.
        bitField0_ |= 0x00000008;
        minBinaryPoint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 minBinaryPoint = 4;</code>
       */
      public Builder clearMinBinaryPoint() {
        bitField0_ = (bitField0_ & ~0x00000008);
        minBinaryPoint_ = 0;
        onChanged();
        return this;
      }

      private int maxBinaryPoint_ ;
      /**
       * <code>required uint32 maxBinaryPoint = 5;</code>
       */
      public boolean hasMaxBinaryPoint() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>required uint32 maxBinaryPoint = 5;</code>
       */
      public int getMaxBinaryPoint() {
        return maxBinaryPoint_;
      }
      /**
       * <code>required uint32 maxBinaryPoint = 5;</code>
       */
      public Builder setMaxBinaryPoint(int value) {
        bitField0_ |= 0x00000010;
        maxBinaryPoint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 maxBinaryPoint = 5;</code>
       */
      public Builder clearMaxBinaryPoint() {
        bitField0_ = (bitField0_ & ~0x00000010);
        maxBinaryPoint_ = 0;
        onChanged();
        return this;
      }

      private int exponentWidth_ ;
      /**
       * <code>optional uint32 exponentWidth = 6;</code>
       */
      public boolean hasExponentWidth() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional uint32 exponentWidth = 6;</code>
       */
      public int getExponentWidth() {
        return exponentWidth_;
      }
      /**
       * <code>optional uint32 exponentWidth = 6;</code>
       */
      public Builder setExponentWidth(int value) {
        // Same pattern as setBinaryPoint: the value is stored unchecked and bit 0x20 marks it
        // present.
        bitField0_ |= 0x00000020;
        exponentWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 exponentWidth = 6;</code>
       */
      public Builder clearExponentWidth() {
        bitField0_ = (bitField0_ & ~0x00000020);
        exponentWidth_ = 0;
        onChanged();
        return this;
      }

      private int fractionWidth_ ;
      /**
       * <code>optional uint32 fractionWidth = 7;</code>
       */
      public boolean hasFractionWidth() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional uint32 fractionWidth = 7;</code>
       */
      public int getFractionWidth() {
        return fractionWidth_;
      }
      /**
       * <code>optional uint32 fractionWidth = 7;</code>
       */
      public Builder setFractionWidth(int value) {
        bitField0_ |= 0x00000040;
        fractionWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional uint32 fractionWidth = 7;</code>
       */
      public Builder clearFractionWidth() {
        bitField0_ = (bitField0_ & ~0x00000040);
        fractionWidth_ = 0;
        onChanged();
        return this;
      }

      private int minExponentWidth_ ;
      /**
       * <code>required uint32 minExponentWidth = 8;</code>
       */
      public boolean hasMinExponentWidth() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>required uint32 minExponentWidth = 8;</code>
       */
      public int getMinExponentWidth() {
        return minExponentWidth_;
      }
      /**
       * <code>required uint32 minExponentWidth = 8;</code>
       */
      public Builder setMinExponentWidth(int value) {
        bitField0_ |= 0x00000080;
        minExponentWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 minExponentWidth = 8;</code>
       */
      public Builder clearMinExponentWidth() {
        bitField0_ = (bitField0_ & ~0x00000080);
        minExponentWidth_ = 0;
        onChanged();
        return this;
      }

      private int maxExponentWidth_ ;
      /**
       * <code>required uint32 maxExponentWidth = 9;</code>
       */
      public boolean hasMaxExponentWidth() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>required uint32 maxExponentWidth = 9;</code>
       */
      public int getMaxExponentWidth() {
        return maxExponentWidth_;
      }
      /**
       * <code>required uint32 maxExponentWidth = 9;</code>
       */
      public Builder setMaxExponentWidth(int value) {
        bitField0_ |= 0x00000100;
        maxExponentWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 maxExponentWidth = 9;</code>
       */
      public Builder clearMaxExponentWidth() {
        bitField0_ = (bitField0_ & ~0x00000100);
        maxExponentWidth_ = 0;
        onChanged();
        return this;
      }

      private int minFractionWidth_ ;
      /**
       * <code>required uint32 minFractionWidth = 10;</code>
       */
      public boolean hasMinFractionWidth() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>required uint32 minFractionWidth = 10;</code>
       */
      public int getMinFractionWidth() {
        return minFractionWidth_;
      }
      /**
       * <code>required uint32 minFractionWidth = 10;</code>
       */
      public Builder setMinFractionWidth(int value) {
        bitField0_ |= 0x00000200;
        minFractionWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 minFractionWidth = 10;</code>
       */
      public Builder clearMinFractionWidth() {
        bitField0_ = (bitField0_ & ~0x00000200);
        minFractionWidth_ = 0;
        onChanged();
        return this;
      }

      private int maxFractionWidth_ ;
      /**
       * <code>required uint32 maxFractionWidth = 11;</code>
       */
      public boolean hasMaxFractionWidth() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>required uint32 maxFractionWidth = 11;</code>
       */
      public int getMaxFractionWidth() {
        return maxFractionWidth_;
      }
      /**
       * <code>required uint32 maxFractionWidth = 11;</code>
       */
      public Builder setMaxFractionWidth(int value) {
        bitField0_ |= 0x00000400;
        maxFractionWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 maxFractionWidth = 11;</code>
       */
      public Builder clearMaxFractionWidth() {
        bitField0_ = (bitField0_ & ~0x00000400);
        maxFractionWidth_ = 0;
        onChanged();
        return this;
      }

      private int maxTotalWidth_ ;
      /**
       * <code>required uint32 maxTotalWidth = 12;</code>
       */
      public boolean hasMaxTotalWidth() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>required uint32 maxTotalWidth = 12;</code>
       */
      public int getMaxTotalWidth() {
        return maxTotalWidth_;
      }
      /**
       * <code>required uint32 maxTotalWidth = 12;</code>
       */
      public Builder setMaxTotalWidth(int value) {
        // Bit 0x800 is the highest bit this mask uses, for field 12.
        bitField0_ |= 0x00000800;
        maxTotalWidth_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 maxTotalWidth = 12;</code>
       */
      public Builder clearMaxTotalWidth() {
        bitField0_ = (bitField0_ & ~0x00000800);
        maxTotalWidth_ = 0;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the builder's unknown fields wholesale; mergeUnknownFields below adds to them
        // instead.
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:WVRealSettings)
    }

    // @@protoc_insertion_point(class_scope:WVRealSettings)
    private static final WVRealSettings DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so every presence bit is clear and isInitialized
      // returns false for it. It serves as the starting point of newBuilder and as the value
      // returned by getDefaultInstance.
      DEFAULT_INSTANCE = new WVRealSettings();
    }

    public static WVRealSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<WVRealSettings>
        PARSER = new AbstractParser<WVRealSettings>() {
      public WVRealSettings parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Partial parse: required fields are not checked here. The parseFrom entry points of
        // AbstractParser add that check, while Builder.mergeFrom calls this method directly so it
        // can accept incomplete input.
        return new WVRealSettings(input, extensionRegistry);
      }
    };

    public static Parser<WVRealSettings> parser() {
      // Same object as the PARSER field; prefer this accessor, since PARSER is deprecated.
      return PARSER;
    }

    @Override
    public Parser<WVRealSettings> getParserForType() {
      return PARSER;
    }

    public WVRealSettings getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by WVAnalogSettings and its Builder. Because one bool field is itself
   * named hasHorizontalLine, its presence test is hasHasHorizontalLine and its value is
   * getHasHorizontalLine; the two answer different questions.
   */
  public interface WVAnalogSettingsOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WVAnalogSettings)
      MessageOrBuilder {

    /**
     * <code>required uint32 rowHeight = 1;</code>
     */
    boolean hasRowHeight();
    /**
     * <code>required uint32 rowHeight = 1;</code>
     */
    int getRowHeight();

    /**
     * <code>required uint32 minRowHeight = 2;</code>
     */
    boolean hasMinRowHeight();
    /**
     * <code>required uint32 minRowHeight = 2;</code>
     */
    int getMinRowHeight();

    /**
     * <code>required uint32 maxRowHeight = 3;</code>
     */
    boolean hasMaxRowHeight();
    /**
     * <code>required uint32 maxRowHeight = 3;</code>
     */
    int getMaxRowHeight();

    /**
     * <code>required bool isAutoYRange = 4;</code>
     */
    boolean hasIsAutoYRange();
    /**
     * <code>required bool isAutoYRange = 4;</code>
     */
    boolean getIsAutoYRange();

    /**
     * <code>optional double yRangeLow = 5;</code>
     */
    boolean hasYRangeLow();
    /**
     * <code>optional double yRangeLow = 5;</code>
     */
    double getYRangeLow();

    /**
     * <code>optional double yRangeHigh = 6;</code>
     */
    boolean hasYRangeHigh();
    /**
     * <code>optional double yRangeHigh = 6;</code>
     */
    double getYRangeHigh();

    /**
     * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
     */
    boolean hasInterpolationStyle();
    /**
     * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
     */
    WVAnalogSettings.InterpolationStyle getInterpolationStyle();

    /**
     * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
     */
    boolean hasOffScaleStyle();
    /**
     * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
     */
    WVAnalogSettings.OffScaleStyle getOffScaleStyle();

    /**
     * <code>required bool hasHorizontalLine = 9;</code>
     */
    boolean hasHasHorizontalLine();
    /**
     * <code>required bool hasHorizontalLine = 9;</code>
     */
    boolean getHasHorizontalLine();

    /**
     * <code>optional double horizontalLineValue = 10;</code>
     */
    boolean hasHorizontalLineValue();
    /**
     * <code>optional double horizontalLineValue = 10;</code>
     */
    double getHorizontalLineValue();
  }
  /**
   * Protobuf type {@code WVAnalogSettings}
   */
  public  static final class WVAnalogSettings extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:WVAnalogSettings)
      WVAnalogSettingsOrBuilder {
    // Use WVAnalogSettings.newBuilder() to construct.
    private WVAnalogSettings(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which copies the field values and presence mask after
      // this returns.
      super(builder);
    }
    /**
     * Both enum fields start at 1, the lowest number their enums accept, and the doubles at 0D; no
     * presence bit is set, so every field reads as absent.
     */
    private WVAnalogSettings() {
      rowHeight_ = 0;
      minRowHeight_ = 0;
      maxRowHeight_ = 0;
      isAutoYRange_ = false;
      yRangeLow_ = 0D;
      yRangeHigh_ = 0D;
      interpolationStyle_ = 1;
      offScaleStyle_ = 1;
      hasHorizontalLine_ = false;
      horizontalLineValue_ = 0D;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private WVAnalogSettings(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Same tag loop as in WVRealSettings: read tags until 0 or an end-group tag, store each
      // known field with its bit, and keep everything else in unknownFields.
      this();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              // Varint fields 1 to 4 arrive as tags 8, 16, 24 and 32, that is (fieldNumber << 3)
              // with wire type 0.
              rowHeight_ = input.readUInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              minRowHeight_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              maxRowHeight_ = input.readUInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              isAutoYRange_ = input.readBool();
              break;
            }
            // Doubles use wire type 1, a fixed 64-bit value, so field 5 arrives as (5 << 3) | 1 =
            // 41 and field 6 as 49; the value is 8 little-endian bytes rather than a varint.
            case 41: {
              bitField0_ |= 0x00000010;
              yRangeLow_ = input.readDouble();
              break;
            }
            case 49: {
              bitField0_ |= 0x00000020;
              yRangeHigh_ = input.readDouble();
              break;
            }
            case 56: {
              int rawValue = input.readEnum();
                // A number InterpolationStyle does not define, such as 3, goes into unknownFields
                // under field 7 and leaves hasInterpolationStyle false, which makes isInitialized
                // fail.
                InterpolationStyle value = InterpolationStyle.valueOf(rawValue);
                if (value == null) {
                  unknownFields.mergeVarintField(7, rawValue);
                } else {
                  bitField0_ |= 0x00000040;
                  interpolationStyle_ = rawValue;
                }
              break;
            }
            case 64: {
              int rawValue = input.readEnum();
                // OffScaleStyle accepts 1 to 3; a raw 4 is kept as unknown field 8 and leaves this
                // required field absent.
                OffScaleStyle value = OffScaleStyle.valueOf(rawValue);
                if (value == null) {
                  unknownFields.mergeVarintField(8, rawValue);
                } else {
                  bitField0_ |= 0x00000080;
                  offScaleStyle_ = rawValue;
                }
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              hasHorizontalLine_ = input.readBool();
              break;
            }
            // Field 10 as a double arrives as (10 << 3) | 1 = 81, still a one-byte tag.
            case 81: {
              bitField0_ |= 0x00000200;
              horizontalLineValue_ = input.readDouble();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partially filled message rides on the exception so a builder can keep it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on every path, so the message always carries the unknown fields read so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return WVDialogs.internal_static_WVAnalogSettings_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return WVDialogs.internal_static_WVAnalogSettings_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              WVAnalogSettings.class, Builder.class);
    }

    /**
     * Protobuf enum {@code WVAnalogSettings.InterpolationStyle}
     */
    public enum InterpolationStyle
        implements ProtocolMessageEnum {
      /**
       * <code>LinearInterpolation = 1;</code>
       */
      LinearInterpolation(1),
      /**
       * <code>HoldInterpolation = 2;</code>
       */
      HoldInterpolation(2),
      ;

      /**
       * <code>LinearInterpolation = 1;</code>
       */
      public static final int LinearInterpolation_VALUE = 1;
      /**
       * <code>HoldInterpolation = 2;</code>
       */
      public static final int HoldInterpolation_VALUE = 2;


      /**
       * Returns the wire number, not the ordinal: HoldInterpolation has ordinal 1 but number 2.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static InterpolationStyle valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for any number other than 1 or 2; the parser and the getters rely on that
       * null.
       */
      public static InterpolationStyle forNumber(int value) {
        switch (value) {
          case 1: return LinearInterpolation;
          case 2: return HoldInterpolation;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<InterpolationStyle>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          InterpolationStyle> internalValueMap =
            new Internal.EnumLiteMap<InterpolationStyle>() {
              public InterpolationStyle findValueByNumber(int number) {
                return InterpolationStyle.forNumber(number);
              }
            };

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Looks up the value descriptor by ordinal, so declaration order here must follow the
        // descriptor's value order.
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // InterpolationStyle is the first enum (index 0) nested in the WVAnalogSettings
        // descriptor; OffScaleStyle below takes index 1.
        return WVAnalogSettings.getDescriptor().getEnumTypes().get(0);
      }

      private static final InterpolationStyle[] VALUES = values();

      public static InterpolationStyle valueOf(
          Descriptors.EnumValueDescriptor desc) {
        // Refuses value descriptors from another enum, since their index would not map to the
        // right constant in VALUES.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private InterpolationStyle(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:WVAnalogSettings.InterpolationStyle)
    }

    /**
     * Protobuf enum {@code WVAnalogSettings.OffScaleStyle}
     */
    public enum OffScaleStyle
        implements ProtocolMessageEnum {
      /**
       * <code>HideOffScale = 1;</code>
       */
      HideOffScale(1),
      /**
       * <code>ClipOffScale = 2;</code>
       */
      ClipOffScale(2),
      /**
       * <code>OverlapOffScale = 3;</code>
       */
      OverlapOffScale(3),
      ;

      /**
       * <code>HideOffScale = 1;</code>
       */
      public static final int HideOffScale_VALUE = 1;
      /**
       * <code>ClipOffScale = 2;</code>
       */
      public static final int ClipOffScale_VALUE = 2;
      /**
       * <code>OverlapOffScale = 3;</code>
       */
      public static final int OverlapOffScale_VALUE = 3;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static OffScaleStyle valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Maps 1, 2 and 3 to the three constants; any other number, including 0, gives null.
       */
      public static OffScaleStyle forNumber(int value) {
        switch (value) {
          case 1: return HideOffScale;
          case 2: return ClipOffScale;
          case 3: return OverlapOffScale;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<OffScaleStyle>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          OffScaleStyle> internalValueMap =
            new Internal.EnumLiteMap<OffScaleStyle>() {
              public OffScaleStyle findValueByNumber(int number) {
                return OffScaleStyle.forNumber(number);
              }
            };

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // Index 1 because OffScaleStyle is the second enum nested in WVAnalogSettings; swapping
        // these indices would tie each enum to the other's values.
        return WVAnalogSettings.getDescriptor().getEnumTypes().get(1);
      }

      private static final OffScaleStyle[] VALUES = values();

      public static OffScaleStyle valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // VALUES is in declaration order, so index 2 yields OverlapOffScale.
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private OffScaleStyle(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:WVAnalogSettings.OffScaleStyle)
    }

    /**
     * Presence mask: bit 0x1 for rowHeight through 0x200 for horizontalLineValue, one bit per
     * field in field-number order.
     */
    private int bitField0_;
    public static final int ROWHEIGHT_FIELD_NUMBER = 1;
    private int rowHeight_;
    /**
     * <code>required uint32 rowHeight = 1;</code>
     */
    public boolean hasRowHeight() {
      // True only after rowHeight was read or set; getRowHeight returns 0 either way when absent.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required uint32 rowHeight = 1;</code>
     */
    public int getRowHeight() {
      return rowHeight_;
    }

    public static final int MINROWHEIGHT_FIELD_NUMBER = 2;
    private int minRowHeight_;
    /**
     * <code>required uint32 minRowHeight = 2;</code>
     */
    public boolean hasMinRowHeight() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required uint32 minRowHeight = 2;</code>
     */
    public int getMinRowHeight() {
      return minRowHeight_;
    }

    public static final int MAXROWHEIGHT_FIELD_NUMBER = 3;
    private int maxRowHeight_;
    /**
     * <code>required uint32 maxRowHeight = 3;</code>
     */
    public boolean hasMaxRowHeight() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required uint32 maxRowHeight = 3;</code>
     */
    public int getMaxRowHeight() {
      return maxRowHeight_;
    }

    public static final int ISAUTOYRANGE_FIELD_NUMBER = 4;
    private boolean isAutoYRange_;
    /**
     * <code>required bool isAutoYRange = 4;</code>
     */
    public boolean hasIsAutoYRange() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required bool isAutoYRange = 4;</code>
     */
    public boolean getIsAutoYRange() {
      return isAutoYRange_;
    }

    public static final int YRANGELOW_FIELD_NUMBER = 5;
    private double yRangeLow_;
    /**
     * <code>optional double yRangeLow = 5;</code>
     */
    public boolean hasYRangeLow() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional double yRangeLow = 5;</code>
     */
    public double getYRangeLow() {
      // Optional: returns 0D when absent, which callers cannot tell from an explicit 0.0 without
      // hasYRangeLow.
      return yRangeLow_;
    }

    public static final int YRANGEHIGH_FIELD_NUMBER = 6;
    private double yRangeHigh_;
    /**
     * <code>optional double yRangeHigh = 6;</code>
     */
    public boolean hasYRangeHigh() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional double yRangeHigh = 6;</code>
     */
    public double getYRangeHigh() {
      return yRangeHigh_;
    }

    public static final int INTERPOLATIONSTYLE_FIELD_NUMBER = 7;
    private int interpolationStyle_;
    /**
     * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
     */
    public boolean hasInterpolationStyle() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
     */
    public InterpolationStyle getInterpolationStyle() {
      InterpolationStyle result = InterpolationStyle.valueOf(interpolationStyle_);
      // Falls back to LinearInterpolation when the stored number has no constant, so this getter
      // never returns null.
      return result == null ? InterpolationStyle.LinearInterpolation : result;
    }

    public static final int OFFSCALESTYLE_FIELD_NUMBER = 8;
    private int offScaleStyle_;
    /**
     * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
     */
    public boolean hasOffScaleStyle() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
     */
    public OffScaleStyle getOffScaleStyle() {
      OffScaleStyle result = OffScaleStyle.valueOf(offScaleStyle_);
      // Falls back to HideOffScale, the constant numbered 1, for a number with no constant.
      return result == null ? OffScaleStyle.HideOffScale : result;
    }

    public static final int HASHORIZONTALLINE_FIELD_NUMBER = 9;
    private boolean hasHorizontalLine_;
    /**
     * <code>required bool hasHorizontalLine = 9;</code>
     */
    public boolean hasHasHorizontalLine() {
      // Reports whether the hasHorizontalLine field was set at all, not its value; use
      // getHasHorizontalLine for the flag itself.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>required bool hasHorizontalLine = 9;</code>
     */
    public boolean getHasHorizontalLine() {
      return hasHorizontalLine_;
    }

    public static final int HORIZONTALLINEVALUE_FIELD_NUMBER = 10;
    private double horizontalLineValue_;
    /**
     * <code>optional double horizontalLineValue = 10;</code>
     */
    public boolean hasHorizontalLineValue() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional double horizontalLineValue = 10;</code>
     */
    public double getHorizontalLineValue() {
      // Optional double; present independently of hasHorizontalLine, since nothing here ties the
      // two together.
      return horizontalLineValue_;
    }

    /**
     * Same -1, 0, 1 cache as in WVRealSettings, valid because the message does not change.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Seven required fields are tested: the three row heights, isAutoYRange, both styles and
      // hasHorizontalLine. yRangeLow, yRangeHigh and horizontalLineValue are optional, so a
      // message without them still passes.
      if (!hasRowHeight()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMinRowHeight()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMaxRowHeight()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasIsAutoYRange()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasInterpolationStyle()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasOffScaleStyle()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasHasHorizontalLine()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Written in field-number order and only when present, like WVRealSettings.writeTo; an
        // explicit 0 row height is written, an unset one is not.
        output.writeUInt32(1, rowHeight_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, minRowHeight_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, maxRowHeight_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isAutoYRange_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // writeDouble emits the 8 raw IEEE bytes, so NaN payloads and -0.0 survive a round trip
        // unchanged.
        output.writeDouble(5, yRangeLow_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeDouble(6, yRangeHigh_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeEnum(7, interpolationStyle_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeEnum(8, offScaleStyle_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBool(9, hasHorizontalLine_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeDouble(10, horizontalLineValue_);
      }
      // Unknown fields, such as unmapped style numbers, follow all known fields.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Cached in memoizedSize with -1 for not yet computed; every term below mirrors a block in
      // writeTo.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, rowHeight_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, minRowHeight_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, maxRowHeight_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, isAutoYRange_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // A double always costs 9 bytes here, 1 tag byte plus 8 value bytes, whatever its value.
        size += CodedOutputStream
          .computeDoubleSize(5, yRangeLow_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeDoubleSize(6, yRangeHigh_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // An enum is sized like a varint: number 2 on field 7 costs 2 bytes.
        size += CodedOutputStream
          .computeEnumSize(7, interpolationStyle_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeEnumSize(8, offScaleStyle_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeBoolSize(9, hasHorizontalLine_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeDoubleSize(10, horizontalLineValue_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof WVAnalogSettings)) {
        return super.equals(obj);
      }
      WVAnalogSettings other = (WVAnalogSettings) obj;

      boolean result = true;
      // Presence must match first, so an absent rowHeight and an explicit 0 differ.
      result = result && (hasRowHeight() == other.hasRowHeight());
      if (hasRowHeight()) {
        result = result && (getRowHeight()
            == other.getRowHeight());
      }
      result = result && (hasMinRowHeight() == other.hasMinRowHeight());
      if (hasMinRowHeight()) {
        result = result && (getMinRowHeight()
            == other.getMinRowHeight());
      }
      result = result && (hasMaxRowHeight() == other.hasMaxRowHeight());
      if (hasMaxRowHeight()) {
        result = result && (getMaxRowHeight()
            == other.getMaxRowHeight());
      }
      result = result && (hasIsAutoYRange() == other.hasIsAutoYRange());
      if (hasIsAutoYRange()) {
        result = result && (getIsAutoYRange()
            == other.getIsAutoYRange());
      }
      result = result && (hasYRangeLow() == other.hasYRangeLow());
      if (hasYRangeLow()) {
        // Doubles are compared by bit pattern rather than ==, so NaN equals a NaN with the same
        // bits and 0.0 differs from -0.0, keeping equals consistent with hashCode.
        result = result && (
            Double.doubleToLongBits(getYRangeLow())
            == Double.doubleToLongBits(
                other.getYRangeLow()));
      }
      result = result && (hasYRangeHigh() == other.hasYRangeHigh());
      if (hasYRangeHigh()) {
        result = result && (
            Double.doubleToLongBits(getYRangeHigh())
            == Double.doubleToLongBits(
                other.getYRangeHigh()));
      }
      result = result && (hasInterpolationStyle() == other.hasInterpolationStyle());
      if (hasInterpolationStyle()) {
        // Compares stored enum numbers directly.
        result = result && interpolationStyle_ == other.interpolationStyle_;
      }
      result = result && (hasOffScaleStyle() == other.hasOffScaleStyle());
      if (hasOffScaleStyle()) {
        result = result && offScaleStyle_ == other.offScaleStyle_;
      }
      result = result && (hasHasHorizontalLine() == other.hasHasHorizontalLine());
      if (hasHasHorizontalLine()) {
        result = result && (getHasHorizontalLine()
            == other.getHasHorizontalLine());
      }
      result = result && (hasHorizontalLineValue() == other.hasHorizontalLineValue());
      if (hasHorizontalLineValue()) {
        result = result && (
            Double.doubleToLongBits(getHorizontalLineValue())
            == Double.doubleToLongBits(
                other.getHorizontalLineValue()));
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // Cached in memoizedHashCode, with 0 meaning not yet computed.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Seeds with the descriptor hash, then mixes field number and value for each present field,
      // in the same order as equals checks them.
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasRowHeight()) {
        hash = (37 * hash) + ROWHEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getRowHeight();
      }
      if (hasMinRowHeight()) {
        hash = (37 * hash) + MINROWHEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getMinRowHeight();
      }
      if (hasMaxRowHeight()) {
        hash = (37 * hash) + MAXROWHEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + getMaxRowHeight();
      }
      if (hasIsAutoYRange()) {
        hash = (37 * hash) + ISAUTOYRANGE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getIsAutoYRange());
      }
      if (hasYRangeLow()) {
        hash = (37 * hash) + YRANGELOW_FIELD_NUMBER;
        // Hashes the double's bit pattern through hashLong, the same bits equals compares, so
        // equal messages always hash alike.
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getYRangeLow()));
      }
      if (hasYRangeHigh()) {
        hash = (37 * hash) + YRANGEHIGH_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getYRangeHigh()));
      }
      if (hasInterpolationStyle()) {
        hash = (37 * hash) + INTERPOLATIONSTYLE_FIELD_NUMBER;
        // Enum fields contribute their stored number.
        hash = (53 * hash) + interpolationStyle_;
      }
      if (hasOffScaleStyle()) {
        hash = (37 * hash) + OFFSCALESTYLE_FIELD_NUMBER;
        hash = (53 * hash) + offScaleStyle_;
      }
      if (hasHasHorizontalLine()) {
        hash = (37 * hash) + HASHORIZONTALLINE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getHasHorizontalLine());
      }
      if (hasHorizontalLineValue()) {
        hash = (37 * hash) + HORIZONTALLINEVALUE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getHorizontalLineValue()));
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static WVAnalogSettings parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Goes through PARSER, which throws InvalidProtocolBufferException when any of the seven
      // required fields is missing.
      return PARSER.parseFrom(data);
    }
    public static WVAnalogSettings parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WVAnalogSettings parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WVAnalogSettings parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WVAnalogSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static WVAnalogSettings parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static WVAnalogSettings parseFrom(InputStream input)
        throws IOException {
      // Stream-based parse; a failing stream surfaces as IOException rather than a wrapped
      // protocol exception.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WVAnalogSettings parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static WVAnalogSettings parseDelimitedFrom(InputStream input)
        throws IOException {
      // Expects a varint length prefix before the message bytes; returns null if the stream is
      // already at its end.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static WVAnalogSettings parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static WVAnalogSettings parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static WVAnalogSettings parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Starts from the default instance, so the builder holds the no-argument constructor's
      // defaults and no presence bits.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(WVAnalogSettings prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      // Shortcut for the default instance; any other message is copied into the builder field by
      // field.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code WVAnalogSettings}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:WVAnalogSettings)
        WVAnalogSettingsOrBuilder {
      /**
       * Mutable counterpart of WVAnalogSettings with its own fields and presence mask; setters
       * mark fields present, clear methods unmark them, and build or buildPartial copy everything
       * into a new message.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return WVDialogs.internal_static_WVAnalogSettings_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return WVDialogs.internal_static_WVAnalogSettings_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                WVAnalogSettings.class, Builder.class);
      }

      // Construct using WVDialogs.WVAnalogSettings.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (WVAnalogSettings.alwaysUseFieldBuilders) {
        }
      }
      public Builder clear() {
        // Resets both enum fields to 1 and all numbers to 0, clears every presence bit and drops
        // unknown fields, matching a fresh builder.
        super.clear();
        rowHeight_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        minRowHeight_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        maxRowHeight_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        isAutoYRange_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        yRangeLow_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        yRangeHigh_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000020);
        interpolationStyle_ = 1;
        bitField0_ = (bitField0_ & ~0x00000040);
        offScaleStyle_ = 1;
        bitField0_ = (bitField0_ & ~0x00000080);
        hasHorizontalLine_ = false;
        bitField0_ = (bitField0_ & ~0x00000100);
        horizontalLineValue_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return WVDialogs.internal_static_WVAnalogSettings_descriptor;
      }

      public WVAnalogSettings getDefaultInstanceForType() {
        return WVAnalogSettings.getDefaultInstance();
      }

      public WVAnalogSettings build() {
        // Throws unless all seven required fields are set; with presence bits 0x1CF it builds,
        // with 0x1C7, where isAutoYRange is missing, it throws.
        WVAnalogSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public WVAnalogSettings buildPartial() {
        WVAnalogSettings result = new WVAnalogSettings(this);
        // Copies each value unconditionally and each bit only when set; builder bits 0x1CF become
        // exactly 0x1CF on the message, leaving the three optional fields absent.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.rowHeight_ = rowHeight_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.minRowHeight_ = minRowHeight_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.maxRowHeight_ = maxRowHeight_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.isAutoYRange_ = isAutoYRange_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.yRangeLow_ = yRangeLow_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.yRangeHigh_ = yRangeHigh_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.interpolationStyle_ = interpolationStyle_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.offScaleStyle_ = offScaleStyle_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.hasHorizontalLine_ = hasHorizontalLine_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.horizontalLineValue_ = horizontalLineValue_;
        // The mask is stored last, after every value is in place.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Same-type messages use the typed merge; other Message types are merged reflectively by the
       * superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof WVAnalogSettings) {
          return mergeFrom((WVAnalogSettings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(WVAnalogSettings other) {
        // Skips only the default instance itself, compared by identity.
        if (other == WVAnalogSettings.getDefaultInstance()) return this;
        if (other.hasRowHeight()) {
          setRowHeight(other.getRowHeight());
        }
        if (other.hasMinRowHeight()) {
          setMinRowHeight(other.getMinRowHeight());
        }
        if (other.hasMaxRowHeight()) {
          setMaxRowHeight(other.getMaxRowHeight());
        }
        if (other.hasIsAutoYRange()) {
          setIsAutoYRange(other.getIsAutoYRange());
        }
        if (other.hasYRangeLow()) {
          // Optional doubles overwrite only when present in the source, so a source without
          // yRangeLow keeps this builder's value.
          setYRangeLow(other.getYRangeLow());
        }
        if (other.hasYRangeHigh()) {
          setYRangeHigh(other.getYRangeHigh());
        }
        if (other.hasInterpolationStyle()) {
          // getInterpolationStyle is safe here: the source's bit is set only for numbers the enum
          // accepts.
          setInterpolationStyle(other.getInterpolationStyle());
        }
        if (other.hasOffScaleStyle()) {
          setOffScaleStyle(other.getOffScaleStyle());
        }
        if (other.hasHasHorizontalLine()) {
          setHasHorizontalLine(other.getHasHorizontalLine());
        }
        if (other.hasHorizontalLineValue()) {
          setHorizontalLineValue(other.getHorizontalLineValue());
        }
        // Unknown fields are added to the builder's existing ones rather than replacing them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        // Recomputed on each call, since builder fields can change between calls.
        if (!hasRowHeight()) {
          return false;
        }
        if (!hasMinRowHeight()) {
          return false;
        }
        if (!hasMaxRowHeight()) {
          return false;
        }
        if (!hasIsAutoYRange()) {
          return false;
        }
        if (!hasInterpolationStyle()) {
          return false;
        }
        if (!hasOffScaleStyle()) {
          return false;
        }
        if (!hasHasHorizontalLine()) {
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        WVAnalogSettings parsedMessage = null;
        try {
          // Partial parse then merge; on failure the partial message is merged in the finally
          // block before the IOException is rethrown, so fields read before the error are kept.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (WVAnalogSettings) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's mask, so buildPartial copies bits directly.
       */
      private int bitField0_;

      private int rowHeight_ ;
      /**
       * <code>required uint32 rowHeight = 1;</code>
       */
      public boolean hasRowHeight() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required uint32 rowHeight = 1;</code>
       */
      public int getRowHeight() {
        return rowHeight_;
      }
      /**
       * <code>required uint32 rowHeight = 1;</code>
       */
      public Builder setRowHeight(int value) {
        // Any int is stored as given; no comparison with minRowHeight or maxRowHeight is made in
        // this class.
        bitField0_ |= 0x00000001;
        rowHeight_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 rowHeight = 1;</code>
       */
      public Builder clearRowHeight() {
        bitField0_ = (bitField0_ & ~0x00000001);
        rowHeight_ = 0;
        onChanged();
        return this;
      }

      private int minRowHeight_ ;
      /**
       * <code>required uint32 minRowHeight = 2;</code>
       */
      public boolean hasMinRowHeight() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required uint32 minRowHeight = 2;</code>
       */
      public int getMinRowHeight() {
        return minRowHeight_;
      }
      /**
       * <code>required uint32 minRowHeight = 2;</code>
       */
      public Builder setMinRowHeight(int value) {
        bitField0_ |= 0x00000002;
        minRowHeight_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 minRowHeight = 2;</code>
       */
      public Builder clearMinRowHeight() {
        bitField0_ = (bitField0_ & ~0x00000002);
        minRowHeight_ = 0;
        onChanged();
        return this;
      }

      private int maxRowHeight_ ;
      /**
       * <code>required uint32 maxRowHeight = 3;</code>
       */
      public boolean hasMaxRowHeight() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required uint32 maxRowHeight = 3;</code>
       */
      public int getMaxRowHeight() {
        return maxRowHeight_;
      }
      /**
       * <code>required uint32 maxRowHeight = 3;</code>
       */
      public Builder setMaxRowHeight(int value) {
        bitField0_ |= 0x00000004;
        maxRowHeight_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 maxRowHeight = 3;</code>
       */
      public Builder clearMaxRowHeight() {
        bitField0_ = (bitField0_ & ~0x00000004);
        maxRowHeight_ = 0;
        onChanged();
        return this;
      }

      private boolean isAutoYRange_ ;
      /**
       * <code>required bool isAutoYRange = 4;</code>
       */
      public boolean hasIsAutoYRange() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required bool isAutoYRange = 4;</code>
       */
      public boolean getIsAutoYRange() {
        return isAutoYRange_;
      }
      /**
       * <code>required bool isAutoYRange = 4;</code>
       */
      public Builder setIsAutoYRange(boolean value) {
        // Setting false still counts as present and satisfies isInitialized.
        bitField0_ |= 0x00000008;
        isAutoYRange_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required bool isAutoYRange = 4;</code>
       */
      public Builder clearIsAutoYRange() {
        bitField0_ = (bitField0_ & ~0x00000008);
        isAutoYRange_ = false;
        onChanged();
        return this;
      }

      private double yRangeLow_ ;
      /**
       * <code>optional double yRangeLow = 5;</code>
       */
      public boolean hasYRangeLow() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional double yRangeLow = 5;</code>
       */
      public double getYRangeLow() {
        return yRangeLow_;
      }
      /**
       * <code>optional double yRangeLow = 5;</code>
       */
      public Builder setYRangeLow(double value) {
        // Any double is accepted, including NaN or a value above yRangeHigh; the pair is not
        // ordered by this class.
        bitField0_ |= 0x00000010;
        yRangeLow_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double yRangeLow = 5;</code>
       */
      public Builder clearYRangeLow() {
        // Clears the bit and resets to 0D, so the field is left out of the next build's output.
        bitField0_ = (bitField0_ & ~0x00000010);
        yRangeLow_ = 0D;
        onChanged();
        return this;
      }

      private double yRangeHigh_ ;
      /**
       * <code>optional double yRangeHigh = 6;</code>
       */
      public boolean hasYRangeHigh() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional double yRangeHigh = 6;</code>
       */
      public double getYRangeHigh() {
        return yRangeHigh_;
      }
      /**
       * <code>optional double yRangeHigh = 6;</code>
       */
      public Builder setYRangeHigh(double value) {
        bitField0_ |= 0x00000020;
        yRangeHigh_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double yRangeHigh = 6;</code>
       */
      public Builder clearYRangeHigh() {
        bitField0_ = (bitField0_ & ~0x00000020);
        yRangeHigh_ = 0D;
        onChanged();
        return this;
      }

      /**
       * Starts at 1 so a new builder reports LinearInterpolation without relying on the fallback.
       */
      private int interpolationStyle_ = 1;
      /**
       * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
       */
      public boolean hasInterpolationStyle() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
       */
      public InterpolationStyle getInterpolationStyle() {
        InterpolationStyle result = InterpolationStyle.valueOf(interpolationStyle_);
        return result == null ? InterpolationStyle.LinearInterpolation : result;
      }
      /**
       * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
       */
      public Builder setInterpolationStyle(InterpolationStyle value) {
        // Null is refused; clearInterpolationStyle is the way to make the field absent.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        interpolationStyle_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>required .WVAnalogSettings.InterpolationStyle interpolationStyle = 7;</code>
       */
      public Builder clearInterpolationStyle() {
        bitField0_ = (bitField0_ & ~0x00000040);
        // Restores number 1 along with clearing the bit, the same state as a new builder.
        interpolationStyle_ = 1;
        onChanged();
        return this;
      }

      private int offScaleStyle_ = 1;
      /**
       * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
       */
      public boolean hasOffScaleStyle() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
       */
      public OffScaleStyle getOffScaleStyle() {
        OffScaleStyle result = OffScaleStyle.valueOf(offScaleStyle_);
        return result == null ? OffScaleStyle.HideOffScale : result;
      }
      /**
       * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
       */
      public Builder setOffScaleStyle(OffScaleStyle value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        // Stores the wire number, such as 3 for OverlapOffScale.
        offScaleStyle_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>required .WVAnalogSettings.OffScaleStyle offScaleStyle = 8;</code>
       */
      public Builder clearOffScaleStyle() {
        bitField0_ = (bitField0_ & ~0x00000080);
        offScaleStyle_ = 1;
        onChanged();
        return this;
      }

      private boolean hasHorizontalLine_ ;
      /**
       * <code>required bool hasHorizontalLine = 9;</code>
       */
      public boolean hasHasHorizontalLine() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>required bool hasHorizontalLine = 9;</code>
       */
      public boolean getHasHorizontalLine() {
        return hasHorizontalLine_;
      }
      /**
       * <code>required bool hasHorizontalLine = 9;</code>
       */
      public Builder setHasHorizontalLine(boolean value) {
        // Setting false still marks the field present, which satisfies isInitialized; only
        // clearHasHorizontalLine makes it absent.
        bitField0_ |= 0x00000100;
        hasHorizontalLine_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required bool hasHorizontalLine = 9;</code>
       */
      public Builder clearHasHorizontalLine() {
        bitField0_ = (bitField0_ & ~0x00000100);
        hasHorizontalLine_ = false;
        onChanged();
        return this;
      }

      private double horizontalLineValue_ ;
      /**
       * <code>optional double horizontalLineValue = 10;</code>
       */
      public boolean hasHorizontalLineValue() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional double horizontalLineValue = 10;</code>
       */
      public double getHorizontalLineValue() {
        return horizontalLineValue_;
      }
      /**
       * <code>optional double horizontalLineValue = 10;</code>
       */
      public Builder setHorizontalLineValue(double value) {
        // Stores the value whether or not hasHorizontalLine is true.
        bitField0_ |= 0x00000200;
        horizontalLineValue_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double horizontalLineValue = 10;</code>
       */
      public Builder clearHorizontalLineValue() {
        bitField0_ = (bitField0_ & ~0x00000200);
        horizontalLineValue_ = 0D;
        onChanged();
        return this;
      }
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:WVAnalogSettings)
    }

    // @@protoc_insertion_point(class_scope:WVAnalogSettings)
    private static final WVAnalogSettings DEFAULT_INSTANCE;
    static {
      // Every presence bit is clear, so isInitialized returns false for this instance while it
      // still serves as the starting point for newBuilder.
      DEFAULT_INSTANCE = new WVAnalogSettings();
    }

    public static WVAnalogSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated public static final Parser<WVAnalogSettings>
        PARSER = new AbstractParser<WVAnalogSettings>() {
      public WVAnalogSettings parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // No required-field check here; AbstractParser's parseFrom adds it, and Builder.mergeFrom
        // calls this directly to keep incomplete input.
        return new WVAnalogSettings(input, extensionRegistry);
      }
    };

    public static Parser<WVAnalogSettings> parser() {
      return PARSER;
    }

    @Override
    public Parser<WVAnalogSettings> getParserForType() {
      // Returns the same parser as parser() and the PARSER field.
      return PARSER;
    }

    public WVAnalogSettings getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Filled once by the static initializer below and read by getDescriptor and
   * internalGetFieldAccessorTable in both messages and both builders.
   */
  private static final Descriptors.Descriptor
    internal_static_WVRealSettings_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_WVRealSettings_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_WVAnalogSettings_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_WVAnalogSettings_fieldAccessorTable;

  /**
   * Returns the file descriptor that the assigner stored during static initialization.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * initializer.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into string chunks and passed unchanged to the library; it
    // must stay in step with the field numbers, types and enum numbers hard-coded in the classes
    // above.
    String[] descriptorData = {
      "\n\017WVDialogs.proto\"\357\002\n\016WVRealSettings\022*\n" +
      "\010realType\030\001 \002(\0162\030.WVRealSettings.RealType" +
      "\022\020\n\010isSigned\030\002 \002(\010\022\023\n\013binaryPoint\030\003 \001(\r" +
      "\022\026\n\016minBinaryPoint\030\004 \002(\r\022\026\n\016maxBinaryPo" +
      "int\030\005 \002(\r\022\025\n\rexponentWidth\030\006 \001(\r\022\025\n\rfrac" +
      "tionWidth\030\007 \001(\r\022\030\n\020minExponentWidth\030\010 \002(" +
      "\r\022\030\n\020maxExponentWidth\030\t \002(\r\022\030\n\020minFracti" +
      "onWidth\030\n \002(\r\022\030\n\020maxFractionWidth\030\013 \002(\r\022" +
      "\025\n\rmaxTotalWidth\030\014 \002(\r\"-\n\010RealType\022\016\n\nF" +
      "ixedPoint\020\001\022\021\n\rFloatingPoint\020\002\"\320\003\n\020WVAn",
      "alogSettings\022\021\n\trowHeight\030\001 \002(\r\022\024\n\014minRo" +
      "wHeight\030\002 \002(\r\022\024\n\014maxRowHeight\030\003 \002(\r\022\024\n\014i" +
      "sAutoYRange\030\004 \002(\010\022\021\n\tyRangeLow\030\005 \001(\001\022\022\n\n" +
      "yRangeHigh\030\006 \001(\001\022@\n\022interpolationStyle\030\007" +
      " \002(\0162$.WVAnalogSettings.InterpolationSty" +
      "le\0226\n\roffScaleStyle\030\010 \002(\0162\037.WVAnalogSett" +
      "ings.OffScaleStyle\022\031\n\021hasHorizontalLine\030" +
      "\t \002(\010\022\033\n\023horizontalLineValue\030\n \001(\001\"D\n\022In" +
      "terpolationStyle\022\027\n\023LinearInterpolation\020" +
      "\001\022\025\n\021HoldInterpolation\020\002\"H\n\rOffScaleStyl",
      "e\022\020\n\014HideOffScale\020\001\022\020\n\014ClipOffScale\020\002\022\023\n" +
      "\017OverlapOffScale\020\003B(\n$ui.views.waveform.e" +
      "xecutive.protobufH\001"
    };
    // Called with the built FileDescriptor; storing it in descriptor must happen before the lines
    // below call getDescriptor(). Returning null means there is no extension registry to fill.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // The empty array means no other descriptor files are loaded, so the data may refer only to
    // types it defines itself.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are taken by position, 0 for WVRealSettings and 1 for WVAnalogSettings, in the
    // order they appear in the descriptor data.
    internal_static_WVRealSettings_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are matched against the has, get, set and clear methods of the message and Builder
    // when ensureFieldAccessorsInitialized first runs, so they must stay in field order and match
    // those method names exactly.
    internal_static_WVRealSettings_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_WVRealSettings_descriptor,
        new String[] {             "RealType", "IsSigned", "BinaryPoint", "MinBinaryPoint",
          "MaxBinaryPoint", "ExponentWidth", "FractionWidth", "MinExponentWidth",
          "MaxExponentWidth", "MinFractionWidth", "MaxFractionWidth", "MaxTotalWidth", });
    internal_static_WVAnalogSettings_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // For the field hasHorizontalLine the name HasHorizontalLine resolves to getHasHorizontalLine
    // and hasHasHorizontalLine, which is why those methods carry the doubled prefix.
    internal_static_WVAnalogSettings_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_WVAnalogSettings_descriptor,
        new String[] {             "RowHeight", "MinRowHeight", "MaxRowHeight", "IsAutoYRange",
          "YRangeLow", "YRangeHigh", "InterpolationStyle", "OffScaleStyle", "HasHorizontalLine",
          "HorizontalLineValue", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
