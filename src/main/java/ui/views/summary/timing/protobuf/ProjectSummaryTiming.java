/*
 * Defines two protocol buffer message types, TimingSummary with fourteen optional fields and
 * BusSkewSummary with four, each as an immutable message plus a mutable Builder. The outer static
 * block builds their schema descriptors and reflection tables from an embedded serialized schema.
 * Bytes enter through the static parseFrom methods, which go to PARSER and then to a private
 * constructor that reads wire tags in a loop; they leave through writeTo, sized by
 * getSerializedSize. Each message and builder keeps a bitField0_ int with one presence bit per
 * field, and that bit, not the value, decides what is written, compared and hashed.
 */
package ui.views.summary.timing.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Serves only as a container for the two message classes and the shared descriptor state. Every
 * member is static, and the private constructor keeps the class from being instantiated, so
 * callers use the nested types and the static getDescriptor.
 */
public final class ProjectSummaryTiming {
    private ProjectSummaryTiming() {
    }

    /**
     * Accepts a registry and leaves it unchanged, because the body is empty. The overload below
     * forwards here, so callers holding either registry type end up in this same no-op.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload above. Without it, overload
        // resolution would pick this same method again and the call would recurse until the stack
        // overflows.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }
    /**
     * Read-only view shared by TimingSummary and its Builder, so reading code can take either a
     * built message or a builder still being filled. Every field has a has-method that reports
     * presence and a getter that returns the stored value, which is zero or the empty string when
     * the field was never set. The string fields also expose their raw UTF-8 bytes.
     */
    public interface TimingSummaryOrBuilder extends
            MessageOrBuilder {
        /** optional string version = 1; */
        boolean hasVersion();

        /** optional string version = 1; */
        String getVersion();

        /** optional string version = 1; */
        ByteString
        getVersionBytes();

        /** optional string description = 50; */
        boolean hasDescription();

        /** optional string description = 50; */
        String getDescription();

        /** optional string description = 50; */
        ByteString
        getDescriptionBytes();

        /** optional float worst_negative_slack = 200; */
        boolean hasWorstNegativeSlack();

        /** optional float worst_negative_slack = 200; */
        float getWorstNegativeSlack();

        /** optional float total_negative_slack = 210; */
        boolean hasTotalNegativeSlack();

        /** optional float total_negative_slack = 210; */
        float getTotalNegativeSlack();

        /** optional uint32 setup_number_failing_endpoints = 300; */
        boolean hasSetupNumberFailingEndpoints();

        /** optional uint32 setup_number_failing_endpoints = 300; */
        int getSetupNumberFailingEndpoints();

        /** optional uint32 setup_total_number_endpoints = 310; */
        boolean hasSetupTotalNumberEndpoints();

        /** optional uint32 setup_total_number_endpoints = 310; */
        int getSetupTotalNumberEndpoints();

        /** optional float worst_hold_slack = 400; */
        boolean hasWorstHoldSlack();

        /** optional float worst_hold_slack = 400; */
        float getWorstHoldSlack();

        /** optional float total_hold_slack = 410; */
        boolean hasTotalHoldSlack();

        /** optional float total_hold_slack = 410; */
        float getTotalHoldSlack();

        /** optional uint32 hold_number_failing_endpoints = 500; */
        boolean hasHoldNumberFailingEndpoints();

        /** optional uint32 hold_number_failing_endpoints = 500; */
        int getHoldNumberFailingEndpoints();

        /** optional uint32 hold_total_number_endpoints = 510; */
        boolean hasHoldTotalNumberEndpoints();

        /** optional uint32 hold_total_number_endpoints = 510; */
        int getHoldTotalNumberEndpoints();

        /** optional float worst_pulse_width_slack = 600; */
        boolean hasWorstPulseWidthSlack();

        /** optional float worst_pulse_width_slack = 600; */
        float getWorstPulseWidthSlack();

        /** optional float total_pulse_width_slack = 610; */
        boolean hasTotalPulseWidthSlack();

        /** optional float total_pulse_width_slack = 610; */
        float getTotalPulseWidthSlack();

        /** optional uint32 pulse_number_failing_endpoints = 700; */
        boolean hasPulseNumberFailingEndpoints();

        /** optional uint32 pulse_number_failing_endpoints = 700; */
        int getPulseNumberFailingEndpoints();

        /** optional uint32 pulse_total_number_endpoints = 710; */
        boolean hasPulseTotalNumberEndpoints();

        /** optional uint32 pulse_total_number_endpoints = 710; */
        int getPulseTotalNumberEndpoints();
    }

    /** Protobuf type {@code TimingSummary} */
    public static final class TimingSummary extends
            GeneratedMessageV3
            implements TimingSummaryOrBuilder {
        /**
         * Pins the Java serialization identity at zero so it does not shift when members change.
         * The protobuf wire format produced by writeTo does not use this value at all.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Called only from Builder.buildPartial, which passes itself. The superclass takes the
         * builder's unknown fields. buildPartial then assigns every field value and the presence
         * bits directly, so this constructor sets no field values itself.
         */
        private TimingSummary(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Builds the empty message that serves as DEFAULT_INSTANCE and as the starting state of
         * the stream constructor. Both strings start as empty strings rather than null, because
         * getVersion and getDescription cast and dereference the field without a null check. The
         * numeric fields keep Java's zero defaults and all presence bits stay clear.
         */
        private TimingSummary() {
            version_ = "";
            description_ = "";
        }

        /**
         * Returns the fields read from the wire whose tags this class does not recognise. writeTo,
         * getSerializedSize, equals and hashCode all include them, so unrecognised data survives a
         * parse followed by re-serialization.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses one message and is reached only through PARSER.parsePartialFrom. It starts from
         * the empty state via this(), then reads tags until end of input or an end-group tag.
         * Presence bits are set on this instance as fields arrive. A field that appears twice
         * therefore keeps its last value, and a field that never appears keeps its bit clear and
         * its default value.
         */
        private TimingSummary(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is handed to parseUnknownField for every unrecognised tag, so a null
            // registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            // Unrecognised fields collect in this builder and are frozen into this.unknownFields
            // in the finally block. Even a message abandoned by an exception therefore carries
            // whatever unknown data was read before the failure.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns the field number shifted left three bits, ORed with the wire
                    // type, or 0 at end of input. For example, version is field 1 with wire type 2
                    // (length-delimited), which gives 1*8+2 = 10, the first case below.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below goes here, including a known field number
                        // arriving with an unexpected wire type. Field 1 sent as a varint, for
                        // example, has tag 8 and is kept as an unknown field. parseUnknownField
                        // returns false on an end-group tag, which ends the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Stores the raw bytes without decoding them. getVersion converts them
                            // to a String on first use and caches the String only when the bytes
                            // are valid UTF-8.
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            version_ = bs;
                            break;
                        }
                        // 402 is field 50 as length-delimited: 50*8+2 = 402. The value is again
                        // kept as bytes until getDescription decodes it.
                        case 402: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            description_ = bs;
                            break;
                        }
                        // 1605 is field 200 with wire type 5 (fixed 32-bit): 200*8+5 = 1605, so
                        // readFloat consumes exactly four bytes. Every float case below follows
                        // the same rule, with tag = field*8+5.
                        case 1605: {
                            // Presence bits follow field order: version 0x1, description 0x2, then
                            // each later field doubles, up to 0x2000 for the fourteenth. The
                            // has-methods, writeTo, getSerializedSize and the Builder all use the
                            // same masks, so one mask cannot change without changing them all.
                            bitField0_ |= 0x00000004;
                            worstNegativeSlack_ = input.readFloat();
                            break;
                        }
                        case 1685: {
                            bitField0_ |= 0x00000008;
                            totalNegativeSlack_ = input.readFloat();
                            break;
                        }
                        // 2400 is field 300 as a varint: 300*8+0 = 2400. readUInt32 returns a Java
                        // int, so a count of 2^31 or more comes back negative. The bits are kept
                        // unchanged and are written back identically.
                        case 2400: {
                            bitField0_ |= 0x00000010;
                            setupNumberFailingEndpoints_ = input.readUInt32();
                            break;
                        }
                        case 2480: {
                            bitField0_ |= 0x00000020;
                            setupTotalNumberEndpoints_ = input.readUInt32();
                            break;
                        }
                        case 3205: {
                            bitField0_ |= 0x00000040;
                            worstHoldSlack_ = input.readFloat();
                            break;
                        }
                        case 3285: {
                            bitField0_ |= 0x00000080;
                            totalHoldSlack_ = input.readFloat();
                            break;
                        }
                        // 4000 is field 500 as a varint, 500*8 = 4000. The hold counts use bits
                        // 0x100 and 0x200, continuing the doubling sequence after the two hold
                        // slack floats.
                        case 4000: {
                            bitField0_ |= 0x00000100;
                            holdNumberFailingEndpoints_ = input.readUInt32();
                            break;
                        }
                        case 4080: {
                            bitField0_ |= 0x00000200;
                            holdTotalNumberEndpoints_ = input.readUInt32();
                            break;
                        }
                        case 4805: {
                            bitField0_ |= 0x00000400;
                            worstPulseWidthSlack_ = input.readFloat();
                            break;
                        }
                        case 4885: {
                            bitField0_ |= 0x00000800;
                            totalPulseWidthSlack_ = input.readFloat();
                            break;
                        }
                        // 5600 is field 700 as a varint, 700*8 = 5600, and 5680 below is field
                        // 710. These pulse counts use the last two bits, 0x1000 and 0x2000.
                        case 5600: {
                            bitField0_ |= 0x00001000;
                            pulseNumberFailingEndpoints_ = input.readUInt32();
                            break;
                        }
                        case 5680: {
                            bitField0_ |= 0x00002000;
                            pulseTotalNumberEndpoints_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // setUnfinishedMessage attaches this partly filled message to the exception.
                // Builder.mergeFrom can then still merge the fields that were read before the
                // error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped, so this constructor only ever throws
                // InvalidProtocolBufferException, which is the only checked exception PARSER's
                // parsePartialFrom declares.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so unknownFields is set even on the
                // exception path before the partial message escapes through the exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns this type's schema, which the outer static block takes from index 0 of the
         * file's message types. Reading the outer class's field triggers that block first, so the
         * descriptor is built on first use.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return ProjectSummaryTiming.internal_static_TimingSummary_descriptor;
        }

        /**
         * Supplies the reflection table used by inherited methods such as getField and hasField.
         * On first call, ensureFieldAccessorsInitialized binds the property names listed in the
         * outer static block to this class's and Builder's accessor methods.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProjectSummaryTiming.internal_static_TimingSummary_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            TimingSummary.class, Builder.class);
        }

        /**
         * Presence bits for the fourteen optional fields, 0x1 through 0x2000. A set bit means the
         * field was read or explicitly set, even to zero or an empty string, and only then is the
         * field written, compared or hashed.
         */
        private int bitField0_;
        public static final int VERSION_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The stream constructor stores bytes, and the two
         * getters swap in whichever form was last requested. It is volatile so a reference swapped
         * in by one reading thread is seen by others. Both forms carry the same text.
         */
        private volatile Object version_;
        /** optional string version = 1; */
        public boolean hasVersion() {
            // Presence comes only from the bit. A version explicitly set to the empty string
            // reports true, while the default instance reports false even though both getters
            // return "".
            return ((bitField0_ & 0x00000001) != 0);
        }
        /** optional string version = 1; */
        public String getVersion() {
            // Decodes lazily. Parsed bytes are converted on the first call, and the String
            // replaces the bytes only when they are valid UTF-8. Invalid bytes are decoded again
            // on every call, and the original bytes stay in place for writeTo and getVersionBytes.
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    version_ = s;
                }
                return s;
            }
        }
        /** optional string version = 1; */
        public ByteString
        getVersionBytes() {
            // The reverse conversion: a String is encoded once and the ByteString replaces it, so
            // later writes reuse the bytes. A later getVersion call decodes again and switches the
            // field back to the String form.
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field number 50 yields wire tag 402 in the stream constructor and is mixed into hashCode
         * ahead of the value. writeTo and getSerializedSize repeat 50 as a literal rather than
         * using this constant.
         */
        public static final int DESCRIPTION_FIELD_NUMBER = 50;
        /**
         * Uses the same String-or-ByteString scheme as version_, with presence under bit 0x2.
         */
        private volatile Object description_;
        /** optional string description = 50; */
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /** optional string description = 50; */
        public String getDescription() {
            // Same lazy decoding as getVersion. The decoded String is cached only for valid UTF-8,
            // so a malformed description is re-decoded on each call.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }
        /** optional string description = 50; */
        public ByteString
        getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * hashCode uses this constant, but writeTo and getSerializedSize repeat 200 as a literal
         * and the stream constructor matches tag 1605. Renumbering the field means changing all of
         * them together.
         */
        public static final int WORST_NEGATIVE_SLACK_FIELD_NUMBER = 200;
        private float worstNegativeSlack_;
        /** optional float worst_negative_slack = 200; */
        public boolean hasWorstNegativeSlack() {
            // Needed to tell an absent value from a real 0.0, because getWorstNegativeSlack
            // returns 0 in both cases.
            return ((bitField0_ & 0x00000004) != 0);
        }
        /** optional float worst_negative_slack = 200; */
        public float getWorstNegativeSlack() {
            return worstNegativeSlack_;
        }

        public static final int TOTAL_NEGATIVE_SLACK_FIELD_NUMBER = 210;
        private float totalNegativeSlack_;
        /** optional float total_negative_slack = 210; */
        public boolean hasTotalNegativeSlack() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /** optional float total_negative_slack = 210; */
        public float getTotalNegativeSlack() {
            return totalNegativeSlack_;
        }

        public static final int SETUP_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER = 300;
        /**
         * Unsigned 32-bit on the wire but held in a signed int, so counts of 2^31 and above read
         * back negative. Integer.toUnsignedLong recovers the count; for example, the wire value
         * 3000000000 reads as -1294967296.
         */
        private int setupNumberFailingEndpoints_;
        /** optional uint32 setup_number_failing_endpoints = 300; */
        public boolean hasSetupNumberFailingEndpoints() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /** optional uint32 setup_number_failing_endpoints = 300; */
        public int getSetupNumberFailingEndpoints() {
            return setupNumberFailingEndpoints_;
        }

        public static final int SETUP_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER = 310;
        private int setupTotalNumberEndpoints_;
        /** optional uint32 setup_total_number_endpoints = 310; */
        public boolean hasSetupTotalNumberEndpoints() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /** optional uint32 setup_total_number_endpoints = 310; */
        public int getSetupTotalNumberEndpoints() {
            return setupTotalNumberEndpoints_;
        }

        public static final int WORST_HOLD_SLACK_FIELD_NUMBER = 400;
        private float worstHoldSlack_;
        /** optional float worst_hold_slack = 400; */
        public boolean hasWorstHoldSlack() {
            // Presence matters here as for every float: a worst hold slack of exactly 0.0 that was
            // set reports true and is written, while an unset one reports false and is skipped.
            return ((bitField0_ & 0x00000040) != 0);
        }
        /** optional float worst_hold_slack = 400; */
        public float getWorstHoldSlack() {
            return worstHoldSlack_;
        }

        public static final int TOTAL_HOLD_SLACK_FIELD_NUMBER = 410;
        private float totalHoldSlack_;
        /** optional float total_hold_slack = 410; */
        public boolean hasTotalHoldSlack() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        /** optional float total_hold_slack = 410; */
        public float getTotalHoldSlack() {
            return totalHoldSlack_;
        }

        public static final int HOLD_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER = 500;
        private int holdNumberFailingEndpoints_;
        /** optional uint32 hold_number_failing_endpoints = 500; */
        public boolean hasHoldNumberFailingEndpoints() {
            return ((bitField0_ & 0x00000100) != 0);
        }
        /** optional uint32 hold_number_failing_endpoints = 500; */
        public int getHoldNumberFailingEndpoints() {
            return holdNumberFailingEndpoints_;
        }

        public static final int HOLD_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER = 510;
        private int holdTotalNumberEndpoints_;
        /** optional uint32 hold_total_number_endpoints = 510; */
        public boolean hasHoldTotalNumberEndpoints() {
            return ((bitField0_ & 0x00000200) != 0);
        }
        /** optional uint32 hold_total_number_endpoints = 510; */
        public int getHoldTotalNumberEndpoints() {
            return holdTotalNumberEndpoints_;
        }

        public static final int WORST_PULSE_WIDTH_SLACK_FIELD_NUMBER = 600;
        private float worstPulseWidthSlack_;
        /** optional float worst_pulse_width_slack = 600; */
        public boolean hasWorstPulseWidthSlack() {
            // Bit 0x400 is the eleventh presence bit. Like the other floats, the value is compared
            // and hashed by its raw bits once present.
            return ((bitField0_ & 0x00000400) != 0);
        }
        /** optional float worst_pulse_width_slack = 600; */
        public float getWorstPulseWidthSlack() {
            return worstPulseWidthSlack_;
        }

        public static final int TOTAL_PULSE_WIDTH_SLACK_FIELD_NUMBER = 610;
        private float totalPulseWidthSlack_;
        /** optional float total_pulse_width_slack = 610; */
        public boolean hasTotalPulseWidthSlack() {
            return ((bitField0_ & 0x00000800) != 0);
        }
        /** optional float total_pulse_width_slack = 610; */
        public float getTotalPulseWidthSlack() {
            return totalPulseWidthSlack_;
        }

        public static final int PULSE_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER = 700;
        private int pulseNumberFailingEndpoints_;
        /** optional uint32 pulse_number_failing_endpoints = 700; */
        public boolean hasPulseNumberFailingEndpoints() {
            return ((bitField0_ & 0x00001000) != 0);
        }
        /** optional uint32 pulse_number_failing_endpoints = 700; */
        public int getPulseNumberFailingEndpoints() {
            return pulseNumberFailingEndpoints_;
        }

        public static final int PULSE_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER = 710;
        private int pulseTotalNumberEndpoints_;
        /** optional uint32 pulse_total_number_endpoints = 710; */
        public boolean hasPulseTotalNumberEndpoints() {
            return ((bitField0_ & 0x00002000) != 0);
        }
        /** optional uint32 pulse_total_number_endpoints = 710; */
        public int getPulseTotalNumberEndpoints() {
            return pulseTotalNumberEndpoints_;
        }

        /**
         * Caches the result of isInitialized: -1 means not yet checked, 1 initialized, 0 not. No
         * code path stores 0, so after the first call the cached value is always 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There are no required fields to check, so the first call records 1 and every call
            // returns true. Builder.build therefore never throws for missing fields on this type.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the set fields in ascending field-number order, then the unknown fields. A field
         * whose bit is clear is skipped even if its value is non-zero. getSerializedSize walks the
         * same conditions and must report exactly the bytes written here, so a change in one needs
         * the same change in the other.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) != 0)) {
                // writeString accepts version_ in either String or ByteString form, so writing
                // does not force a conversion or replace the stored representation.
                GeneratedMessageV3.writeString(output, 1, version_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                GeneratedMessageV3.writeString(output, 50, description_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                // Floats go out as fixed four-byte values. Tag 1605 needs two varint bytes, so
                // each set float costs 2+4 = 6 bytes whatever its value.
                output.writeFloat(200, worstNegativeSlack_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                output.writeFloat(210, totalNegativeSlack_);
            }
            if (((bitField0_ & 0x00000010) != 0)) {
                // uint32 values are varint-encoded. Tag 2400 needs two bytes, and a count of 5
                // needs one more, so the field takes 3 bytes in all.
                output.writeUInt32(300, setupNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00000020) != 0)) {
                output.writeUInt32(310, setupTotalNumberEndpoints_);
            }
            if (((bitField0_ & 0x00000040) != 0)) {
                output.writeFloat(400, worstHoldSlack_);
            }
            if (((bitField0_ & 0x00000080) != 0)) {
                output.writeFloat(410, totalHoldSlack_);
            }
            if (((bitField0_ & 0x00000100) != 0)) {
                output.writeUInt32(500, holdNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00000200) != 0)) {
                output.writeUInt32(510, holdTotalNumberEndpoints_);
            }
            if (((bitField0_ & 0x00000400) != 0)) {
                output.writeFloat(600, worstPulseWidthSlack_);
            }
            if (((bitField0_ & 0x00000800) != 0)) {
                output.writeFloat(610, totalPulseWidthSlack_);
            }
            if (((bitField0_ & 0x00001000) != 0)) {
                output.writeUInt32(700, pulseNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00002000) != 0)) {
                output.writeUInt32(710, pulseTotalNumberEndpoints_);
            }
            // Unknown fields are written after all known ones. A round trip keeps each unknown
            // field's bytes, but can move them relative to the known fields.
            unknownFields.writeTo(output);
        }

        /**
         * Returns the exact length writeTo will produce. It is computed once and cached in the
         * inherited memoizedSize, where -1 means not yet computed. The cache holds because a built
         * message's field values never change; only the form of its strings can.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) != 0)) {
                // computeStringSize works from either form of version_. For example, the version
                // "1.0" costs 1 tag byte (tag 10), 1 length byte and 3 data bytes, 5 in all.
                size += GeneratedMessageV3.computeStringSize(1, version_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                // Tag 402 exceeds 127, so it takes two varint bytes. A description "ok" therefore
                // costs 2+1+2 = 5 bytes.
                size += GeneratedMessageV3.computeStringSize(50, description_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                // Each set float adds a fixed 6 bytes, a 2-byte tag plus 4 data bytes, matching
                // writeFloat above.
                size += CodedOutputStream.computeFloatSize(200, worstNegativeSlack_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                size += CodedOutputStream.computeFloatSize(210, totalNegativeSlack_);
            }
            if (((bitField0_ & 0x00000010) != 0)) {
                // Varint size grows with the value: 0 to 127 take 1 byte and 128 to 16383 take 2,
                // plus the 2-byte tag. A count stored as a negative int, meaning at least 2^31,
                // takes 5 bytes.
                size += CodedOutputStream.computeUInt32Size(300, setupNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00000020) != 0)) {
                size += CodedOutputStream.computeUInt32Size(310, setupTotalNumberEndpoints_);
            }
            if (((bitField0_ & 0x00000040) != 0)) {
                size += CodedOutputStream.computeFloatSize(400, worstHoldSlack_);
            }
            if (((bitField0_ & 0x00000080) != 0)) {
                size += CodedOutputStream.computeFloatSize(410, totalHoldSlack_);
            }
            if (((bitField0_ & 0x00000100) != 0)) {
                size += CodedOutputStream.computeUInt32Size(500, holdNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00000200) != 0)) {
                size += CodedOutputStream.computeUInt32Size(510, holdTotalNumberEndpoints_);
            }
            if (((bitField0_ & 0x00000400) != 0)) {
                size += CodedOutputStream.computeFloatSize(600, worstPulseWidthSlack_);
            }
            if (((bitField0_ & 0x00000800) != 0)) {
                size += CodedOutputStream.computeFloatSize(610, totalPulseWidthSlack_);
            }
            if (((bitField0_ & 0x00001000) != 0)) {
                size += CodedOutputStream.computeUInt32Size(700, pulseNumberFailingEndpoints_);
            }
            if (((bitField0_ & 0x00002000) != 0)) {
                size += CodedOutputStream.computeUInt32Size(710, pulseTotalNumberEndpoints_);
            }
            // Unknown fields are counted too, matching their write at the end of writeTo. The sum
            // is then cached for later calls.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two summaries are equal when they hold the same set of present fields, equal values for
         * each present field, and equal unknown fields; values of absent fields are ignored. An
         * object of another class is handed to the inherited equals.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TimingSummary)) {
                return super.equals(obj);
            }
            TimingSummary other = (TimingSummary) obj;

            // Presence is compared first, so a field set to 0 is unequal to the same field never
            // set, even though both getters return 0.
            if (hasVersion() != other.hasVersion()) return false;
            if (hasVersion()) {
                // Comparing decoded Strings means a version held as bytes in one message and as a
                // String in the other still compares equal.
                if (!getVersion()
                        .equals(other.getVersion())) return false;
            }
            if (hasDescription() != other.hasDescription()) return false;
            if (hasDescription()) {
                if (!getDescription()
                        .equals(other.getDescription())) return false;
            }
            if (hasWorstNegativeSlack() != other.hasWorstNegativeSlack()) return false;
            if (hasWorstNegativeSlack()) {
                // Floats are compared by bit pattern, not with ==. NaN therefore equals NaN, and
                // 0.0 differs from -0.0. This keeps equals consistent with hashCode, which hashes
                // the same bits.
                if (Float.floatToIntBits(getWorstNegativeSlack())
                        != Float.floatToIntBits(
                        other.getWorstNegativeSlack())) return false;
            }
            if (hasTotalNegativeSlack() != other.hasTotalNegativeSlack()) return false;
            if (hasTotalNegativeSlack()) {
                if (Float.floatToIntBits(getTotalNegativeSlack())
                        != Float.floatToIntBits(
                        other.getTotalNegativeSlack())) return false;
            }
            if (hasSetupNumberFailingEndpoints() != other.hasSetupNumberFailingEndpoints()) return false;
            if (hasSetupNumberFailingEndpoints()) {
                // Counts are compared as signed ints. That is still exact, since equal unsigned
                // values have equal bit patterns.
                if (getSetupNumberFailingEndpoints()
                        != other.getSetupNumberFailingEndpoints()) return false;
            }
            if (hasSetupTotalNumberEndpoints() != other.hasSetupTotalNumberEndpoints()) return false;
            if (hasSetupTotalNumberEndpoints()) {
                if (getSetupTotalNumberEndpoints()
                        != other.getSetupTotalNumberEndpoints()) return false;
            }
            if (hasWorstHoldSlack() != other.hasWorstHoldSlack()) return false;
            if (hasWorstHoldSlack()) {
                if (Float.floatToIntBits(getWorstHoldSlack())
                        != Float.floatToIntBits(
                        other.getWorstHoldSlack())) return false;
            }
            if (hasTotalHoldSlack() != other.hasTotalHoldSlack()) return false;
            if (hasTotalHoldSlack()) {
                if (Float.floatToIntBits(getTotalHoldSlack())
                        != Float.floatToIntBits(
                        other.getTotalHoldSlack())) return false;
            }
            if (hasHoldNumberFailingEndpoints() != other.hasHoldNumberFailingEndpoints()) return false;
            if (hasHoldNumberFailingEndpoints()) {
                if (getHoldNumberFailingEndpoints()
                        != other.getHoldNumberFailingEndpoints()) return false;
            }
            if (hasHoldTotalNumberEndpoints() != other.hasHoldTotalNumberEndpoints()) return false;
            if (hasHoldTotalNumberEndpoints()) {
                if (getHoldTotalNumberEndpoints()
                        != other.getHoldTotalNumberEndpoints()) return false;
            }
            if (hasWorstPulseWidthSlack() != other.hasWorstPulseWidthSlack()) return false;
            if (hasWorstPulseWidthSlack()) {
                if (Float.floatToIntBits(getWorstPulseWidthSlack())
                        != Float.floatToIntBits(
                        other.getWorstPulseWidthSlack())) return false;
            }
            if (hasTotalPulseWidthSlack() != other.hasTotalPulseWidthSlack()) return false;
            if (hasTotalPulseWidthSlack()) {
                if (Float.floatToIntBits(getTotalPulseWidthSlack())
                        != Float.floatToIntBits(
                        other.getTotalPulseWidthSlack())) return false;
            }
            if (hasPulseNumberFailingEndpoints() != other.hasPulseNumberFailingEndpoints()) return false;
            if (hasPulseNumberFailingEndpoints()) {
                if (getPulseNumberFailingEndpoints()
                        != other.getPulseNumberFailingEndpoints()) return false;
            }
            if (hasPulseTotalNumberEndpoints() != other.hasPulseTotalNumberEndpoints()) return false;
            if (hasPulseTotalNumberEndpoints()) {
                if (getPulseTotalNumberEndpoints()
                        != other.getPulseTotalNumberEndpoints()) return false;
            }
            // Unknown fields take part in equality, so two messages with the same known fields but
            // different unrecognised data are unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Mixes in the descriptor, then each present field's number and value, then the unknown
         * fields, and caches the result in memoizedHashCode. A computed hash of exactly 0 is never
         * treated as cached, because 0 means not yet computed, so such a message rehashes on every
         * call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // The 19, 37, 53 and 29 multipliers spread successive contributions apart. Overflow in
            // these int multiplications simply wraps, which does not affect correctness.
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasVersion()) {
                // Mixing in the field number as well as the value makes a message holding only
                // setup failing count 7 hash differently from one holding only hold failing count
                // 7.
                hash = (37 * hash) + VERSION_FIELD_NUMBER;
                hash = (53 * hash) + getVersion().hashCode();
            }
            if (hasDescription()) {
                hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
                hash = (53 * hash) + getDescription().hashCode();
            }
            if (hasWorstNegativeSlack()) {
                hash = (37 * hash) + WORST_NEGATIVE_SLACK_FIELD_NUMBER;
                // Hashes the same bit pattern that equals compares, so equal messages hash alike
                // even for NaN or negative zero.
                hash = (53 * hash) + Float.floatToIntBits(
                        getWorstNegativeSlack());
            }
            if (hasTotalNegativeSlack()) {
                hash = (37 * hash) + TOTAL_NEGATIVE_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getTotalNegativeSlack());
            }
            if (hasSetupNumberFailingEndpoints()) {
                hash = (37 * hash) + SETUP_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getSetupNumberFailingEndpoints();
            }
            if (hasSetupTotalNumberEndpoints()) {
                hash = (37 * hash) + SETUP_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getSetupTotalNumberEndpoints();
            }
            if (hasWorstHoldSlack()) {
                hash = (37 * hash) + WORST_HOLD_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getWorstHoldSlack());
            }
            if (hasTotalHoldSlack()) {
                hash = (37 * hash) + TOTAL_HOLD_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getTotalHoldSlack());
            }
            if (hasHoldNumberFailingEndpoints()) {
                hash = (37 * hash) + HOLD_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getHoldNumberFailingEndpoints();
            }
            if (hasHoldTotalNumberEndpoints()) {
                hash = (37 * hash) + HOLD_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getHoldTotalNumberEndpoints();
            }
            if (hasWorstPulseWidthSlack()) {
                hash = (37 * hash) + WORST_PULSE_WIDTH_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getWorstPulseWidthSlack());
            }
            if (hasTotalPulseWidthSlack()) {
                hash = (37 * hash) + TOTAL_PULSE_WIDTH_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getTotalPulseWidthSlack());
            }
            if (hasPulseNumberFailingEndpoints()) {
                hash = (37 * hash) + PULSE_NUMBER_FAILING_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getPulseNumberFailingEndpoints();
            }
            if (hasPulseTotalNumberEndpoints()) {
                hash = (37 * hash) + PULSE_TOTAL_NUMBER_ENDPOINTS_FIELD_NUMBER;
                hash = (53 * hash) + getPulseTotalNumberEndpoints();
            }
            // Unknown fields close the mix, matching their part in equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The ByteBuffer, ByteString and byte[] overloads go straight to PARSER. Its inherited
         * parseFrom runs parsePartialFrom and then checks initialization, throwing
         * InvalidProtocolBufferException on malformed input such as a truncated float.
         */
        public static TimingSummary parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * The registry reaches the stream constructor, which throws NullPointerException for a
         * null registry before reading anything.
         */
        public static TimingSummary parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TimingSummary parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TimingSummary parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TimingSummary parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TimingSummary parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The InputStream overloads go through parseWithIOException. It unwraps the parser's
         * exception, so a genuine read failure reaches the caller as its original IOException
         * rather than as InvalidProtocolBufferException.
         */
        public static TimingSummary parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static TimingSummary parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can be
         * read one after another from one stream. At a clean end of stream it returns null instead
         * of throwing.
         */
        public static TimingSummary parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static TimingSummary parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads from the current position of an existing CodedInputStream until a 0 tag, leaving
         * the stream positioned after the message. Without a length limit, that means reading to
         * the end of input.
         */
        public static TimingSummary parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static TimingSummary parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * toBuilder on the default instance takes its first branch and returns a fresh empty
         * Builder, so no copying happens here.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts empty and merges the prototype, so only the prototype's present fields and its
         * unknown fields are copied.
         */
        public static Builder newBuilder(TimingSummary prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Skips the merge for the default instance, since it has no present fields to copy. Any
         * other message is copied into the new builder through mergeFrom.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this message is edited inside an enclosing builder. The parent is passed to
         * the superclass, which handles change notification through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /** Protobuf type {@code TimingSummary} */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements TimingSummaryOrBuilder {
            /**
             * Returns the same descriptor as TimingSummary.getDescriptor, taken from the same
             * outer field, so the builder and the message always describe one schema.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProjectSummaryTiming.internal_static_TimingSummary_descriptor;
            }

            /**
             * Binds the same accessor table as the message's version, with the Builder class, so
             * reflective setField and clearField calls on a builder find its setX and clearX
             * methods.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProjectSummaryTiming.internal_static_TimingSummary_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                TimingSummary.class, Builder.class);
            }

            // Construct using ProjectSummaryTiming.TimingSummary.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Keeps a parent reference in the superclass, so onChanged calls made by the setters
             * reach the enclosing builder.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }
            /**
             * super.clear() first drops the unknown fields. Then every field returns to zero or
             * the empty string and its presence bit is cleared, so building right away gives a
             * message equal to the default instance.
             */
            @Override
            public Builder clear() {
                super.clear();
                version_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                worstNegativeSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000004);
                totalNegativeSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000008);
                setupNumberFailingEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                setupTotalNumberEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                worstHoldSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000040);
                totalHoldSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000080);
                holdNumberFailingEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00000100);
                holdTotalNumberEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00000200);
                worstPulseWidthSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000400);
                totalPulseWidthSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000800);
                pulseNumberFailingEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00001000);
                pulseTotalNumberEndpoints_ = 0;
                bitField0_ = (bitField0_ & ~0x00002000);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProjectSummaryTiming.internal_static_TimingSummary_descriptor;
            }

            @Override
            public TimingSummary getDefaultInstanceForType() {
                // Returns the shared empty message, which the inherited machinery uses as the
                // type's prototype.
                return TimingSummary.getDefaultInstance();
            }

            /**
             * Builds and then checks isInitialized, which always returns true for this type, so
             * build and buildPartial give the same result here.
             */
            @Override
            public TimingSummary build() {
                TimingSummary result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies this builder's state into a new message. Numeric values are copied only when
             * their bit is set, so an unset numeric field in the result stays at 0. The builder
             * stays usable after building, and later changes to it do not affect the returned
             * message.
             */
            @Override
            public TimingSummary buildPartial() {
                TimingSummary result = new TimingSummary(this);
                int from_bitField0_ = bitField0_;
                // Presence is rebuilt bit by bit instead of copied whole, so only the fourteen
                // known bits can reach the message.
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Both strings are copied whether or not their bit is set. Otherwise the message
                // field would stay null and getVersion would throw when it dereferences it.
                result.version_ = version_;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.worstNegativeSlack_ = worstNegativeSlack_;
                    to_bitField0_ |= 0x00000004;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.totalNegativeSlack_ = totalNegativeSlack_;
                    to_bitField0_ |= 0x00000008;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.setupNumberFailingEndpoints_ = setupNumberFailingEndpoints_;
                    to_bitField0_ |= 0x00000010;
                }
                if (((from_bitField0_ & 0x00000020) != 0)) {
                    result.setupTotalNumberEndpoints_ = setupTotalNumberEndpoints_;
                    to_bitField0_ |= 0x00000020;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.worstHoldSlack_ = worstHoldSlack_;
                    to_bitField0_ |= 0x00000040;
                }
                if (((from_bitField0_ & 0x00000080) != 0)) {
                    result.totalHoldSlack_ = totalHoldSlack_;
                    to_bitField0_ |= 0x00000080;
                }
                if (((from_bitField0_ & 0x00000100) != 0)) {
                    result.holdNumberFailingEndpoints_ = holdNumberFailingEndpoints_;
                    to_bitField0_ |= 0x00000100;
                }
                if (((from_bitField0_ & 0x00000200) != 0)) {
                    result.holdTotalNumberEndpoints_ = holdTotalNumberEndpoints_;
                    to_bitField0_ |= 0x00000200;
                }
                if (((from_bitField0_ & 0x00000400) != 0)) {
                    result.worstPulseWidthSlack_ = worstPulseWidthSlack_;
                    to_bitField0_ |= 0x00000400;
                }
                if (((from_bitField0_ & 0x00000800) != 0)) {
                    result.totalPulseWidthSlack_ = totalPulseWidthSlack_;
                    to_bitField0_ |= 0x00000800;
                }
                if (((from_bitField0_ & 0x00001000) != 0)) {
                    result.pulseNumberFailingEndpoints_ = pulseNumberFailingEndpoints_;
                    to_bitField0_ |= 0x00001000;
                }
                if (((from_bitField0_ & 0x00002000) != 0)) {
                    result.pulseTotalNumberEndpoints_ = pulseTotalNumberEndpoints_;
                    to_bitField0_ |= 0x00002000;
                }
                // Assigned after every value is copied, so the message's has-methods and getters
                // agree from the moment it is returned.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            /**
             * These overrides only narrow the return type to Builder, so chained calls keep the
             * concrete type. The reflective work is inherited and goes through the accessor table.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * A TimingSummary goes to the typed merge below. Any other message is merged
             * reflectively by the superclass, which throws if its descriptor differs from this
             * type's.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof TimingSummary) {
                    return mergeFrom((TimingSummary)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies each field that is present in other, overwriting this builder's value, and
             * leaves fields absent in other untouched. Unknown fields are merged in. For example,
             * a builder holding version "a" merged with a message holding only worst hold slack
             * -0.2 keeps "a" and gains the slack.
             */
            public Builder mergeFrom(TimingSummary other) {
                // The default instance has no present fields and no unknown fields, so an identity
                // check lets the merge return without any work.
                if (other == TimingSummary.getDefaultInstance()) return this;
                if (other.hasVersion()) {
                    bitField0_ |= 0x00000001;
                    // Copies other's stored form, String or ByteString, without decoding it, so
                    // merging parsed bytes causes no UTF-8 conversion.
                    version_ = other.version_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0_ |= 0x00000002;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasWorstNegativeSlack()) {
                    // Numeric fields go through the public setters, which set the same presence
                    // bit and call onChanged, as the string branches do by hand.
                    setWorstNegativeSlack(other.getWorstNegativeSlack());
                }
                if (other.hasTotalNegativeSlack()) {
                    setTotalNegativeSlack(other.getTotalNegativeSlack());
                }
                if (other.hasSetupNumberFailingEndpoints()) {
                    setSetupNumberFailingEndpoints(other.getSetupNumberFailingEndpoints());
                }
                if (other.hasSetupTotalNumberEndpoints()) {
                    setSetupTotalNumberEndpoints(other.getSetupTotalNumberEndpoints());
                }
                if (other.hasWorstHoldSlack()) {
                    setWorstHoldSlack(other.getWorstHoldSlack());
                }
                if (other.hasTotalHoldSlack()) {
                    setTotalHoldSlack(other.getTotalHoldSlack());
                }
                if (other.hasHoldNumberFailingEndpoints()) {
                    setHoldNumberFailingEndpoints(other.getHoldNumberFailingEndpoints());
                }
                if (other.hasHoldTotalNumberEndpoints()) {
                    setHoldTotalNumberEndpoints(other.getHoldTotalNumberEndpoints());
                }
                if (other.hasWorstPulseWidthSlack()) {
                    setWorstPulseWidthSlack(other.getWorstPulseWidthSlack());
                }
                if (other.hasTotalPulseWidthSlack()) {
                    setTotalPulseWidthSlack(other.getTotalPulseWidthSlack());
                }
                if (other.hasPulseNumberFailingEndpoints()) {
                    setPulseNumberFailingEndpoints(other.getPulseNumberFailingEndpoints());
                }
                if (other.hasPulseTotalNumberEndpoints()) {
                    setPulseTotalNumberEndpoints(other.getPulseTotalNumberEndpoints());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message and merges it. On a parse error, the partly read message
             * attached to the exception is still merged in the finally block before the error
             * propagates, so this builder keeps the fields read before the failure.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TimingSummary parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TimingSummary) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when a read failure
                    // caused the error, and otherwise rethrows the InvalidProtocolBufferException
                    // itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The builder's own presence bits, using the same masks as the message. buildPartial
             * translates them into the message's bitField0_.
             */
            private int bitField0_;

            /**
             * Starts as the empty string with its bit clear. A later set or merge can store either
             * a String or a ByteString here.
             */
            private Object version_ = "";
            /** optional string version = 1; */
            public boolean hasVersion() {
                return ((bitField0_ & 0x00000001) != 0);
            }
            /** optional string version = 1; */
            public String getVersion() {
                // Same lazy decoding as the message's getter. Invalid UTF-8 bytes are decoded
                // again on each call, and the bytes stay unchanged.
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8())
                        version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /** optional string version = 1; */
            public ByteString
            getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /** optional string version = 1; */
            public Builder setVersion(
                    String value) {
                // Null is rejected because the field must always hold a String or a ByteString.
                // clearVersion is the way to unset it.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }
            /** optional string version = 1; */
            public Builder clearVersion() {
                // Clears the bit and restores the empty string read from the default instance, so
                // a cleared field is skipped by writeTo and reported absent.
                bitField0_ = (bitField0_ & ~0x00000001);
                version_ = TimingSummary.getDefaultInstance().getVersion();
                onChanged();
                return this;
            }
            /** optional string version = 1; */
            public Builder setVersionBytes(
                    ByteString value) {
                // Stores the bytes without checking UTF-8. Invalid bytes are written out exactly
                // as given, and only getVersion's decoding turns them into replacement characters.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }

            /**
             * Same scheme as version_, guarded by bit 0x2. clearDescription restores the empty
             * string from the default instance.
             */
            private Object description_ = "";
            /** optional string description = 50; */
            public boolean hasDescription() {
                return ((bitField0_ & 0x00000002) != 0);
            }
            /** optional string description = 50; */
            public String getDescription() {
                Object ref = description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8())
                        description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /** optional string description = 50; */
            public ByteString
            getDescriptionBytes() {
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /** optional string description = 50; */
            public Builder setDescription(
                    String value) {
                // Null is rejected for the same reason as in setVersion: a null here would later
                // make getDescription and buildPartial's copy unusable.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }
            /** optional string description = 50; */
            public Builder clearDescription() {
                bitField0_ = (bitField0_ & ~0x00000002);
                description_ = TimingSummary.getDefaultInstance().getDescription();
                onChanged();
                return this;
            }
            /** optional string description = 50; */
            public Builder setDescriptionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts at 0 with its bit clear. setWorstNegativeSlack(0F) still sets the bit, so an
             * explicit zero is written out and hasWorstNegativeSlack reports true.
             */
            private float worstNegativeSlack_ ;
            /** optional float worst_negative_slack = 200; */
            public boolean hasWorstNegativeSlack() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /** optional float worst_negative_slack = 200; */
            public float getWorstNegativeSlack() {
                return worstNegativeSlack_;
            }
            /** optional float worst_negative_slack = 200; */
            public Builder setWorstNegativeSlack(float value) {
                // The bit is set together with the value, so mergeFrom, which calls this setter,
                // also marks the field present.
                bitField0_ |= 0x00000004;
                worstNegativeSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float worst_negative_slack = 200; */
            public Builder clearWorstNegativeSlack() {
                // Clearing resets both the bit and the value, so a later buildPartial neither
                // copies nor writes it.
                bitField0_ = (bitField0_ & ~0x00000004);
                worstNegativeSlack_ = 0F;
                onChanged();
                return this;
            }

            private float totalNegativeSlack_ ;
            /** optional float total_negative_slack = 210; */
            public boolean hasTotalNegativeSlack() {
                return ((bitField0_ & 0x00000008) != 0);
            }
            /** optional float total_negative_slack = 210; */
            public float getTotalNegativeSlack() {
                return totalNegativeSlack_;
            }
            /** optional float total_negative_slack = 210; */
            public Builder setTotalNegativeSlack(float value) {
                bitField0_ |= 0x00000008;
                totalNegativeSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float total_negative_slack = 210; */
            public Builder clearTotalNegativeSlack() {
                bitField0_ = (bitField0_ & ~0x00000008);
                totalNegativeSlack_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Accepts any int. A negative value goes out as an unsigned 32-bit count; for example,
             * -1 is written as 4294967295 in a 5-byte varint.
             */
            private int setupNumberFailingEndpoints_ ;
            /** optional uint32 setup_number_failing_endpoints = 300; */
            public boolean hasSetupNumberFailingEndpoints() {
                return ((bitField0_ & 0x00000010) != 0);
            }
            /** optional uint32 setup_number_failing_endpoints = 300; */
            public int getSetupNumberFailingEndpoints() {
                return setupNumberFailingEndpoints_;
            }
            /** optional uint32 setup_number_failing_endpoints = 300; */
            public Builder setSetupNumberFailingEndpoints(int value) {
                bitField0_ |= 0x00000010;
                setupNumberFailingEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 setup_number_failing_endpoints = 300; */
            public Builder clearSetupNumberFailingEndpoints() {
                bitField0_ = (bitField0_ & ~0x00000010);
                setupNumberFailingEndpoints_ = 0;
                onChanged();
                return this;
            }

            private int setupTotalNumberEndpoints_ ;
            /** optional uint32 setup_total_number_endpoints = 310; */
            public boolean hasSetupTotalNumberEndpoints() {
                return ((bitField0_ & 0x00000020) != 0);
            }
            /** optional uint32 setup_total_number_endpoints = 310; */
            public int getSetupTotalNumberEndpoints() {
                return setupTotalNumberEndpoints_;
            }
            /** optional uint32 setup_total_number_endpoints = 310; */
            public Builder setSetupTotalNumberEndpoints(int value) {
                bitField0_ |= 0x00000020;
                setupTotalNumberEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 setup_total_number_endpoints = 310; */
            public Builder clearSetupTotalNumberEndpoints() {
                bitField0_ = (bitField0_ & ~0x00000020);
                setupTotalNumberEndpoints_ = 0;
                onChanged();
                return this;
            }

            /**
             * Same pattern as the other floats: bit 0x40, zero default, and an explicit zero still
             * counts as present.
             */
            private float worstHoldSlack_ ;
            /** optional float worst_hold_slack = 400; */
            public boolean hasWorstHoldSlack() {
                return ((bitField0_ & 0x00000040) != 0);
            }
            /** optional float worst_hold_slack = 400; */
            public float getWorstHoldSlack() {
                return worstHoldSlack_;
            }
            /** optional float worst_hold_slack = 400; */
            public Builder setWorstHoldSlack(float value) {
                bitField0_ |= 0x00000040;
                worstHoldSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float worst_hold_slack = 400; */
            public Builder clearWorstHoldSlack() {
                bitField0_ = (bitField0_ & ~0x00000040);
                worstHoldSlack_ = 0F;
                onChanged();
                return this;
            }

            private float totalHoldSlack_ ;
            /** optional float total_hold_slack = 410; */
            public boolean hasTotalHoldSlack() {
                return ((bitField0_ & 0x00000080) != 0);
            }
            /** optional float total_hold_slack = 410; */
            public float getTotalHoldSlack() {
                return totalHoldSlack_;
            }
            /** optional float total_hold_slack = 410; */
            public Builder setTotalHoldSlack(float value) {
                bitField0_ |= 0x00000080;
                totalHoldSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float total_hold_slack = 410; */
            public Builder clearTotalHoldSlack() {
                bitField0_ = (bitField0_ & ~0x00000080);
                totalHoldSlack_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Bit 0x100. Like every count here, it is stored signed but written as unsigned, so
             * negative inputs become large counts on the wire.
             */
            private int holdNumberFailingEndpoints_ ;
            /** optional uint32 hold_number_failing_endpoints = 500; */
            public boolean hasHoldNumberFailingEndpoints() {
                return ((bitField0_ & 0x00000100) != 0);
            }
            /** optional uint32 hold_number_failing_endpoints = 500; */
            public int getHoldNumberFailingEndpoints() {
                return holdNumberFailingEndpoints_;
            }
            /** optional uint32 hold_number_failing_endpoints = 500; */
            public Builder setHoldNumberFailingEndpoints(int value) {
                bitField0_ |= 0x00000100;
                holdNumberFailingEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 hold_number_failing_endpoints = 500; */
            public Builder clearHoldNumberFailingEndpoints() {
                bitField0_ = (bitField0_ & ~0x00000100);
                holdNumberFailingEndpoints_ = 0;
                onChanged();
                return this;
            }

            private int holdTotalNumberEndpoints_ ;
            /** optional uint32 hold_total_number_endpoints = 510; */
            public boolean hasHoldTotalNumberEndpoints() {
                return ((bitField0_ & 0x00000200) != 0);
            }
            /** optional uint32 hold_total_number_endpoints = 510; */
            public int getHoldTotalNumberEndpoints() {
                return holdTotalNumberEndpoints_;
            }
            /** optional uint32 hold_total_number_endpoints = 510; */
            public Builder setHoldTotalNumberEndpoints(int value) {
                bitField0_ |= 0x00000200;
                holdTotalNumberEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 hold_total_number_endpoints = 510; */
            public Builder clearHoldTotalNumberEndpoints() {
                bitField0_ = (bitField0_ & ~0x00000200);
                holdTotalNumberEndpoints_ = 0;
                onChanged();
                return this;
            }

            private float worstPulseWidthSlack_ ;
            /** optional float worst_pulse_width_slack = 600; */
            public boolean hasWorstPulseWidthSlack() {
                return ((bitField0_ & 0x00000400) != 0);
            }
            /** optional float worst_pulse_width_slack = 600; */
            public float getWorstPulseWidthSlack() {
                return worstPulseWidthSlack_;
            }
            /** optional float worst_pulse_width_slack = 600; */
            public Builder setWorstPulseWidthSlack(float value) {
                bitField0_ |= 0x00000400;
                worstPulseWidthSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float worst_pulse_width_slack = 600; */
            public Builder clearWorstPulseWidthSlack() {
                bitField0_ = (bitField0_ & ~0x00000400);
                worstPulseWidthSlack_ = 0F;
                onChanged();
                return this;
            }

            private float totalPulseWidthSlack_ ;
            /** optional float total_pulse_width_slack = 610; */
            public boolean hasTotalPulseWidthSlack() {
                return ((bitField0_ & 0x00000800) != 0);
            }
            /** optional float total_pulse_width_slack = 610; */
            public float getTotalPulseWidthSlack() {
                return totalPulseWidthSlack_;
            }
            /** optional float total_pulse_width_slack = 610; */
            public Builder setTotalPulseWidthSlack(float value) {
                bitField0_ |= 0x00000800;
                totalPulseWidthSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float total_pulse_width_slack = 610; */
            public Builder clearTotalPulseWidthSlack() {
                bitField0_ = (bitField0_ & ~0x00000800);
                totalPulseWidthSlack_ = 0F;
                onChanged();
                return this;
            }

            /**
             * Bit 0x1000, the thirteenth. The final field below takes 0x2000, the highest mask in
             * this builder.
             */
            private int pulseNumberFailingEndpoints_ ;
            /** optional uint32 pulse_number_failing_endpoints = 700; */
            public boolean hasPulseNumberFailingEndpoints() {
                return ((bitField0_ & 0x00001000) != 0);
            }
            /** optional uint32 pulse_number_failing_endpoints = 700; */
            public int getPulseNumberFailingEndpoints() {
                return pulseNumberFailingEndpoints_;
            }
            /** optional uint32 pulse_number_failing_endpoints = 700; */
            public Builder setPulseNumberFailingEndpoints(int value) {
                bitField0_ |= 0x00001000;
                pulseNumberFailingEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 pulse_number_failing_endpoints = 700; */
            public Builder clearPulseNumberFailingEndpoints() {
                bitField0_ = (bitField0_ & ~0x00001000);
                pulseNumberFailingEndpoints_ = 0;
                onChanged();
                return this;
            }

            private int pulseTotalNumberEndpoints_ ;
            /** optional uint32 pulse_total_number_endpoints = 710; */
            public boolean hasPulseTotalNumberEndpoints() {
                return ((bitField0_ & 0x00002000) != 0);
            }
            /** optional uint32 pulse_total_number_endpoints = 710; */
            public int getPulseTotalNumberEndpoints() {
                return pulseTotalNumberEndpoints_;
            }
            /** optional uint32 pulse_total_number_endpoints = 710; */
            public Builder setPulseTotalNumberEndpoints(int value) {
                bitField0_ |= 0x00002000;
                pulseTotalNumberEndpoints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 pulse_total_number_endpoints = 710; */
            public Builder clearPulseTotalNumberEndpoints() {
                bitField0_ = (bitField0_ & ~0x00002000);
                pulseTotalNumberEndpoints_ = 0;
                onChanged();
                return this;
            }
            /**
             * Overridden only to return Builder and to mark the method final. The unknown-field
             * set is replaced, not merged.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
        /**
         * Shared empty message with no fields present, created once in the static block.
         * newBuilder, toBuilder and mergeFrom compare against it by identity to skip work.
         */
        private static final TimingSummary DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new TimingSummary();
        }
        public static TimingSummary getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        /**
         * Every parse path ends in parsePartialFrom, which runs the stream constructor. Partial
         * means the initialization check is left to the calling parseFrom methods.
         */
        @Deprecated public static final Parser<TimingSummary>
                PARSER = new AbstractParser<TimingSummary>() {
            public TimingSummary parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new TimingSummary(input, extensionRegistry);
            }
        };
        /**
         * Returns the same PARSER instance, so parsing through parser() and through the static
         * parseFrom methods behaves identically.
         */
        public static Parser<TimingSummary> parser() {
            return PARSER;
        }
        @Override
        public Parser<TimingSummary> getParserForType() {
            return PARSER;
        }
        @Override
        public TimingSummary getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Read-only view shared by BusSkewSummary and its Builder. It has the same version and
     * description fields as TimingSummary, plus a constraint count and a worst slack, each with a
     * has-method for presence.
     */
    public interface BusSkewSummaryOrBuilder extends
            MessageOrBuilder {
        /** optional string version = 1; */
        boolean hasVersion();

        /** optional string version = 1; */
        String getVersion();

        /** optional string version = 1; */
        ByteString
        getVersionBytes();

        /** optional string description = 50; */
        boolean hasDescription();

        /** optional string description = 50; */
        String getDescription();

        /** optional string description = 50; */
        ByteString
        getDescriptionBytes();

        /** optional uint32 num_bus_skew_constraints = 51; */
        boolean hasNumBusSkewConstraints();

        /** optional uint32 num_bus_skew_constraints = 51; */
        int getNumBusSkewConstraints();

        /** optional float worst_slack = 100; */
        boolean hasWorstSlack();

        /** optional float worst_slack = 100; */
        float getWorstSlack();
    }

    /** Protobuf type {@code BusSkewSummary} */
    public static final class BusSkewSummary extends
            GeneratedMessageV3
            implements BusSkewSummaryOrBuilder {
        /**
         * Fixed Java serialization identity, unrelated to the protobuf encoding written by
         * writeTo.
         */
        private static final long serialVersionUID = 0L;

        private BusSkewSummary(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Empty state for DEFAULT_INSTANCE and for the stream constructor. The strings start
         * non-null because the getters dereference them without a check.
         */
        private BusSkewSummary() {
            version_ = "";
            description_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Same tag loop as TimingSummary's constructor, with four known tags. Anything else,
         * including a TimingSummary-only field such as tag 1605, is kept as an unknown field and
         * written back unchanged.
         */
        private BusSkewSummary(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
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
                        // Tag 10 is field 1 as length-delimited, the same as in TimingSummary, so
                        // version bytes are read and kept undecoded.
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            version_ = bs;
                            break;
                        }
                        case 402: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            description_ = bs;
                            break;
                        }
                        // 408 is field 51 as a varint: 51*8+0 = 408. The count is read as an
                        // unsigned 32-bit value stored in a signed int.
                        case 408: {
                            bitField0_ |= 0x00000004;
                            numBusSkewConstraints_ = input.readUInt32();
                            break;
                        }
                        // 805 is field 100 with wire type 5: 100*8+5 = 805, so readFloat consumes
                        // four bytes.
                        case 805: {
                            bitField0_ |= 0x00000008;
                            worstSlack_ = input.readFloat();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message so Builder.mergeFrom can still keep the fields read
                // before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on both paths, so unknownFields is set before a partial message escapes
                // through an exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Index 1 of the file's message types, filled by the outer static block that runs on first
         * access.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return ProjectSummaryTiming.internal_static_BusSkewSummary_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProjectSummaryTiming.internal_static_BusSkewSummary_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BusSkewSummary.class, Builder.class);
        }

        /**
         * Four presence bits: version 0x1, description 0x2, constraint count 0x4 and worst slack
         * 0x8. writeTo, equality and hashing consult these bits, not the values.
         */
        private int bitField0_;
        public static final int VERSION_FIELD_NUMBER = 1;
        /**
         * Holds a String or a ByteString and switches between them on each getter call, as in
         * TimingSummary. It is volatile so a swapped reference is visible across threads.
         */
        private volatile Object version_;
        /** optional string version = 1; */
        public boolean hasVersion() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /** optional string version = 1; */
        public String getVersion() {
            // Decodes parsed bytes on first use and caches the String only when the bytes are
            // valid UTF-8.
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    version_ = s;
                }
                return s;
            }
        }
        /** optional string version = 1; */
        public ByteString
        getVersionBytes() {
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 50;
        private volatile Object description_;
        /** optional string description = 50; */
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /** optional string description = 50; */
        public String getDescription() {
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }
        /** optional string description = 50; */
        public ByteString
        getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int NUM_BUS_SKEW_CONSTRAINTS_FIELD_NUMBER = 51;
        /**
         * Stored signed but unsigned on the wire, so a count of 2^31 or more reads back negative;
         * Integer.toUnsignedLong recovers the true count.
         */
        private int numBusSkewConstraints_;
        /** optional uint32 num_bus_skew_constraints = 51; */
        public boolean hasNumBusSkewConstraints() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /** optional uint32 num_bus_skew_constraints = 51; */
        public int getNumBusSkewConstraints() {
            return numBusSkewConstraints_;
        }

        public static final int WORST_SLACK_FIELD_NUMBER = 100;
        private float worstSlack_;
        /** optional float worst_slack = 100; */
        public boolean hasWorstSlack() {
            // Distinguishes an absent worst slack from a real 0.0, since getWorstSlack returns 0
            // in both cases.
            return ((bitField0_ & 0x00000008) != 0);
        }
        /** optional float worst_slack = 100; */
        public float getWorstSlack() {
            return worstSlack_;
        }

        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There are no required fields, so the cache becomes 1 on the first call and every
            // call returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the set fields in field-number order 1, 50, 51, 100, then the unknown fields.
         * This must stay in step with getSerializedSize.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 1, version_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                GeneratedMessageV3.writeString(output, 50, description_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                // Field 51 encodes to tag 408, a two-byte varint, so a count of 12 costs 2+1 = 3
                // bytes.
                output.writeUInt32(51, numBusSkewConstraints_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                // Field 100 encodes to tag 805, also two bytes, plus four for the float, 6 in all.
                output.writeFloat(100, worstSlack_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call. For example, version "2", 12 constraints
         * and a worst slack give (1+1+1) + (2+1) + (2+4) = 12 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(1, version_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += GeneratedMessageV3.computeStringSize(50, description_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                size += CodedOutputStream.computeUInt32Size(51, numBusSkewConstraints_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                size += CodedOutputStream.computeFloatSize(100, worstSlack_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Equal when the present fields, their values and the unknown fields all match; values of
         * absent fields are ignored. Other classes are handed to the inherited equals.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BusSkewSummary)) {
                return super.equals(obj);
            }
            BusSkewSummary other = (BusSkewSummary) obj;

            if (hasVersion() != other.hasVersion()) return false;
            if (hasVersion()) {
                if (!getVersion()
                        .equals(other.getVersion())) return false;
            }
            if (hasDescription() != other.hasDescription()) return false;
            if (hasDescription()) {
                if (!getDescription()
                        .equals(other.getDescription())) return false;
            }
            if (hasNumBusSkewConstraints() != other.hasNumBusSkewConstraints()) return false;
            if (hasNumBusSkewConstraints()) {
                if (getNumBusSkewConstraints()
                        != other.getNumBusSkewConstraints()) return false;
            }
            if (hasWorstSlack() != other.hasWorstSlack()) return false;
            if (hasWorstSlack()) {
                // Bit-pattern comparison, so NaN equals NaN and 0.0 differs from -0.0, consistent
                // with hashCode.
                if (Float.floatToIntBits(getWorstSlack())
                        != Float.floatToIntBits(
                        other.getWorstSlack())) return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Same mixing scheme as TimingSummary. A result of exactly 0 is recomputed on each call,
         * because 0 marks the cache as empty.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasVersion()) {
                hash = (37 * hash) + VERSION_FIELD_NUMBER;
                hash = (53 * hash) + getVersion().hashCode();
            }
            if (hasDescription()) {
                hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
                hash = (53 * hash) + getDescription().hashCode();
            }
            if (hasNumBusSkewConstraints()) {
                // Adding the field number before the value keeps a count of 12 from hashing like
                // some other field whose value happens to be 12.
                hash = (37 * hash) + NUM_BUS_SKEW_CONSTRAINTS_FIELD_NUMBER;
                hash = (53 * hash) + getNumBusSkewConstraints();
            }
            if (hasWorstSlack()) {
                hash = (37 * hash) + WORST_SLACK_FIELD_NUMBER;
                hash = (53 * hash) + Float.floatToIntBits(
                        getWorstSlack());
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The buffer, ByteString and byte[] overloads delegate to PARSER, which parses and then
         * checks initialization, throwing InvalidProtocolBufferException on malformed data.
         */
        public static BusSkewSummary parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static BusSkewSummary parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static BusSkewSummary parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static BusSkewSummary parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static BusSkewSummary parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static BusSkewSummary parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Goes through parseWithIOException, so a read failure on the stream surfaces as its
         * original IOException.
         */
        public static BusSkewSummary parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static BusSkewSummary parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then that many bytes. It returns null at a clean end of
         * stream, so a reader can loop until it gets null.
         */
        public static BusSkewSummary parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static BusSkewSummary parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static BusSkewSummary parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static BusSkewSummary parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // The default instance's toBuilder returns a new empty Builder without merging
            // anything.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(BusSkewSummary prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy; any other message is copied through the
            // typed mergeFrom.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /** Protobuf type {@code BusSkewSummary} */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder>
                implements BusSkewSummaryOrBuilder {
            /**
             * Returns the same descriptor as the message class, taken from the same outer field.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProjectSummaryTiming.internal_static_BusSkewSummary_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProjectSummaryTiming.internal_static_BusSkewSummary_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                BusSkewSummary.class, Builder.class);
            }

            // Construct using ProjectSummaryTiming.BusSkewSummary.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }
            /**
             * super.clear() drops the unknown fields. Each of the four fields then returns to its
             * default with its bit cleared, so a built result equals the default instance.
             */
            @Override
            public Builder clear() {
                super.clear();
                version_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                numBusSkewConstraints_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                worstSlack_ = 0F;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProjectSummaryTiming.internal_static_BusSkewSummary_descriptor;
            }

            @Override
            public BusSkewSummary getDefaultInstanceForType() {
                return BusSkewSummary.getDefaultInstance();
            }

            /**
             * isInitialized always returns true here, so build never throws and acts like
             * buildPartial.
             */
            @Override
            public BusSkewSummary build() {
                BusSkewSummary result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the numeric fields and their bits only when set. The strings are copied
             * unconditionally so the message's fields are never null. The builder stays usable
             * afterwards.
             */
            @Override
            public BusSkewSummary buildPartial() {
                BusSkewSummary result = new BusSkewSummary(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.version_ = version_;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.numBusSkewConstraints_ = numBusSkewConstraints_;
                    to_bitField0_ |= 0x00000004;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.worstSlack_ = worstSlack_;
                    to_bitField0_ |= 0x00000008;
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * A BusSkewSummary goes to the typed merge. Any other message goes to the superclass's
             * reflective merge, which throws on a different descriptor.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BusSkewSummary) {
                    return mergeFrom((BusSkewSummary)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only the fields present in other and merges its unknown fields. Merging
             * the default instance returns immediately. For example, a builder with 3 constraints
             * merged with a message holding only worst slack -0.1 keeps the 3.
             */
            public Builder mergeFrom(BusSkewSummary other) {
                if (other == BusSkewSummary.getDefaultInstance()) return this;
                if (other.hasVersion()) {
                    bitField0_ |= 0x00000001;
                    version_ = other.version_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0_ |= 0x00000002;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasNumBusSkewConstraints()) {
                    setNumBusSkewConstraints(other.getNumBusSkewConstraints());
                }
                if (other.hasWorstSlack()) {
                    setWorstSlack(other.getWorstSlack());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges whatever was parsed, including a partial message recovered from a parse
             * error, in the finally block before the error propagates.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                BusSkewSummary parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (BusSkewSummary) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder-side presence bits with the same four masks. buildPartial carries them into
             * the message.
             */
            private int bitField0_;

            private Object version_ = "";
            /** optional string version = 1; */
            public boolean hasVersion() {
                return ((bitField0_ & 0x00000001) != 0);
            }
            /** optional string version = 1; */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8())
                        version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /** optional string version = 1; */
            public ByteString
            getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /** optional string version = 1; */
            public Builder setVersion(
                    String value) {
                // Rejects null so the field always holds a String or a ByteString; clearVersion
                // unsets it instead.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }
            /** optional string version = 1; */
            public Builder clearVersion() {
                // Clears the bit and restores the empty string from the default instance, so the
                // field is skipped on write.
                bitField0_ = (bitField0_ & ~0x00000001);
                version_ = BusSkewSummary.getDefaultInstance().getVersion();
                onChanged();
                return this;
            }
            /** optional string version = 1; */
            public Builder setVersionBytes(
                    ByteString value) {
                // Bytes are stored without a UTF-8 check; invalid ones are written as given and
                // decoded with replacement characters only by getVersion.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }

            private Object description_ = "";
            /** optional string description = 50; */
            public boolean hasDescription() {
                return ((bitField0_ & 0x00000002) != 0);
            }
            /** optional string description = 50; */
            public String getDescription() {
                Object ref = description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8())
                        description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /** optional string description = 50; */
            public ByteString
            getDescriptionBytes() {
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /** optional string description = 50; */
            public Builder setDescription(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }
            /** optional string description = 50; */
            public Builder clearDescription() {
                bitField0_ = (bitField0_ & ~0x00000002);
                description_ = BusSkewSummary.getDefaultInstance().getDescription();
                onChanged();
                return this;
            }
            /** optional string description = 50; */
            public Builder setDescriptionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted, and negative values are written as unsigned counts. For
             * example, -1 goes out as 4294967295 in five varint bytes.
             */
            private int numBusSkewConstraints_ ;
            /** optional uint32 num_bus_skew_constraints = 51; */
            public boolean hasNumBusSkewConstraints() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /** optional uint32 num_bus_skew_constraints = 51; */
            public int getNumBusSkewConstraints() {
                return numBusSkewConstraints_;
            }
            /** optional uint32 num_bus_skew_constraints = 51; */
            public Builder setNumBusSkewConstraints(int value) {
                // Setting the bit here means an explicit count of 0 is still written and reported
                // present.
                bitField0_ |= 0x00000004;
                numBusSkewConstraints_ = value;
                onChanged();
                return this;
            }
            /** optional uint32 num_bus_skew_constraints = 51; */
            public Builder clearNumBusSkewConstraints() {
                bitField0_ = (bitField0_ & ~0x00000004);
                numBusSkewConstraints_ = 0;
                onChanged();
                return this;
            }

            private float worstSlack_ ;
            /** optional float worst_slack = 100; */
            public boolean hasWorstSlack() {
                return ((bitField0_ & 0x00000008) != 0);
            }
            /** optional float worst_slack = 100; */
            public float getWorstSlack() {
                return worstSlack_;
            }
            /** optional float worst_slack = 100; */
            public Builder setWorstSlack(float value) {
                // An explicit 0F still sets bit 0x8, so the slack is written as six bytes and
                // hasWorstSlack reports true.
                bitField0_ |= 0x00000008;
                worstSlack_ = value;
                onChanged();
                return this;
            }
            /** optional float worst_slack = 100; */
            public Builder clearWorstSlack() {
                bitField0_ = (bitField0_ & ~0x00000008);
                worstSlack_ = 0F;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
        /**
         * Shared empty message created once. The builder factories and mergeFrom compare against
         * it by identity to skip copying.
         */
        private static final BusSkewSummary DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BusSkewSummary();
        }
        public static BusSkewSummary getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        /**
         * Every parse path ends in this parsePartialFrom, which runs the private stream
         * constructor. The initialization check happens in the inherited parseFrom methods that
         * call it.
         */
        @Deprecated public static final Parser<BusSkewSummary>
                PARSER = new AbstractParser<BusSkewSummary>() {
            public BusSkewSummary parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BusSkewSummary(input, extensionRegistry);
            }
        };
        public static Parser<BusSkewSummary> parser() {
            return PARSER;
        }
        @Override
        public Parser<BusSkewSummary> getParserForType() {
            return PARSER;
        }
        @Override
        public BusSkewSummary getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
    /**
     * Schema and reflection table for TimingSummary. The static block below assigns both once, and
     * after that they are only read.
     */
    private static final Descriptors.Descriptor
            internal_static_TimingSummary_descriptor;
    private static
    final GeneratedMessageV3.FieldAccessorTable
            internal_static_TimingSummary_fieldAccessorTable;
    /**
     * The same pair for BusSkewSummary, assigned after TimingSummary's in the same static block.
     */
    private static final Descriptors.Descriptor
            internal_static_BusSkewSummary_descriptor;
    private static
    final GeneratedMessageV3.FieldAccessorTable
            internal_static_BusSkewSummary_fieldAccessorTable;
    /**
     * Set by the assigner callback while the file descriptor is being built. getDescriptor returns
     * it, and the message-type lookups below rely on it having been set first.
     */
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized schema of both message types, split across concatenated literals. It is
        // parsed into a FileDescriptor rather than read directly. The field numbers and types it
        // holds must agree with the tags matched in the two stream constructors and with the
        // literals in writeTo.
        String[] descriptorData = {
                "\n\032ProjectSummaryTiming.proto\"\333\003\n\rTimingSu" +
                        "mmary\022\017\n\007version\030\001 \001(\t\022\023\n\013description\0222 " +
                        "\001(\t\022\035\n\024worst_negative_slack\030\310\001 \001(\002\022\035\n\024tot" +
                        "al_negative_slack\030\322\001 \001(\002\022\'\n\036setup_number" +
                        "_failing_endpoints\030\254\002 \001(\r\022%\n\034setup_total" +
                        "_number_endpoints\030\266\002 \001(\r\022\031\n\020worst_hold_" +
                        "slack\030\220\003 \001(\002\022\031\n\020total_hold_slack\030\232\003 \001(\002" +
                        "\022&\n\035hold_number_failing_endpoints\030\364\003 \001(\r" +
                        "\022$\n\033hold_total_number_endpoints\030\376\003 \001(\r\022 " +
                        "\n\027worst_pulse_width_slack\030\330\004 \001(\002\022 \n\027tota" +
                        "l_pulse_width_slack\030\342\004 \001(\002\022\'\n\036pulse_numb" +
                        "er_failing_endpoints\030\274\005 \001(\r\022%\n\034pulse_tot" +
                        "al_number_endpoints\030\306\005 \001(\r\"m\n\016BusSkewSum" +
                        "mary\022\017\n\007version\030\001 \001(\t\022\023\n\013description\0222 \001" +
                        "(\t\022 \n\030num_bus_skew_constraints\0303 \001(\r\022\023\n\013" +
                        "worst_slack\030d \001(\002B$\n ui.views.summary.ti" +
                        "ming.protobufH\001"
        };
        // Receives the finished FileDescriptor and stores it in the static field. Returning null
        // tells the builder there are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means this schema imports no other schema files, so it can be built with
        // nothing else loaded.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // The classes assume message type 0 is TimingSummary and type 1 is BusSkewSummary. Each
        // getDescriptor returns the entry chosen here.
        internal_static_TimingSummary_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each string is a camel-case property name. The table later finds hasX, getX, setX and
        // clearX by these names on the message and its Builder. Renaming an accessor without
        // updating this list breaks reflective calls such as getField.
        internal_static_TimingSummary_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_TimingSummary_descriptor,
                new String[] { "Version", "Description", "WorstNegativeSlack", "TotalNegativeSlack", "SetupNumberFailingEndpoints", "SetupTotalNumberEndpoints", "WorstHoldSlack", "TotalHoldSlack", "HoldNumberFailingEndpoints", "HoldTotalNumberEndpoints", "WorstPulseWidthSlack", "TotalPulseWidthSlack", "PulseNumberFailingEndpoints", "PulseTotalNumberEndpoints", });
        internal_static_BusSkewSummary_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The four names match BusSkewSummary's accessors in field order. A missing or misspelled
        // name would surface only when the table is first initialized.
        internal_static_BusSkewSummary_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_BusSkewSummary_descriptor,
                new String[] { "Version", "Description", "NumBusSkewConstraints", "WorstSlack", });
    }
    /**
     * Returns the file descriptor built in the static block above. Both messages' descriptors are
     * drawn from it.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
