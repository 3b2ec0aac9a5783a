/*
 * Defines a protocol-buffers message holding a summary of violation counts with an optional
 * version and description string and a repeated list of strings, and wires it to the protobuf
 * runtime for binary parsing, serialization and reflective access. DRCSummary is the immutable
 * message and its nested Builder is the mutable form. Both implement DRCSummaryOrBuilder, so
 * readers can take either one. Bytes enter through PARSER, which runs the private parsing
 * constructor, and leave through writeTo. Builders produce messages through buildPartial, which
 * shares the repeated list copy-on-write. The static block at the end builds the descriptor and
 * accessor table that every getDescriptor and reflective call depends on, so it must finish before
 * any of them run.
 */
package ui.views.summary.drc.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holder for the message type and its schema descriptor; every member is static, so the class
 * itself carries no per-instance state.
 */
public final class ProjectSummaryDRC {

    /**
     * Private so the holder is never instantiated; callers reach everything through static
     * members.
     */
    private ProjectSummaryDRC() {
    }

    /**
     * Registers nothing because no extensions are declared alongside this message; callers may
     * still invoke it uniformly with other message holders.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload, so this call does not recurse into
        // itself.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by the message and its builder, so code that only inspects the fields
     * can accept either without building first.
     */
    public interface DRCSummaryOrBuilder extends

            MessageOrBuilder {

        /**
         * Each has* method reports whether the field was explicitly set, which differs from its
         * getter returning the default 0 or empty string; a field set to 0 still reports true.
         */
        boolean hasVersion();

        String getVersion();

        ByteString
                getVersionBytes();

        boolean hasDescription();

        String getDescription();

        ByteString
                getDescriptionBytes();

        boolean hasFatalViolations();

        int getFatalViolations();

        boolean hasErrorViolations();

        int getErrorViolations();

        boolean hasCriticalWarningViolations();

        int getCriticalWarningViolations();

        boolean hasWarningViolations();

        int getWarningViolations();

        boolean hasAdvisoryViolations();

        int getAdvisoryViolations();

        /**
         * The repeated field has no has* method; an empty list is how absence shows up.
         */
        List<String>
                getRtstatsList();

        int getRtstatsCount();

        String getRtstats(int index);

        ByteString
                getRtstatsBytes(int index);
    }

    /**
     * Immutable message; all fields are filled either by the parsing constructor or by
     * Builder.buildPartial and are not changed afterwards, which is what lets the size and hash
     * caches below stay valid.
     */
    public static final class DRCSummary extends

            GeneratedMessageV3 implements

            DRCSummaryOrBuilder {

        /**
         * Presence bits: 0x01 version, 0x02 description, 0x04 fatal, 0x08 error, 0x10 critical
         * warning, 0x20 warning, 0x40 advisory; the repeated list needs no bit.
         */
        private int bitField0_;

        // Use DRCSummary.newBuilder() to construct.
        private DRCSummary(GeneratedMessageV3.Builder<?> builder) {
            // Field values are copied afterwards by Builder.buildPartial, which calls this
            // constructor first and then assigns each field directly.
            super(builder);
        }

        /**
         * Sets every field to its default; used for DEFAULT_INSTANCE and as the starting state
         * before parsing overwrites fields one tag at a time.
         */
        private DRCSummary() {
            version_ = "";
            description_ = "";
            fatalViolations_ = 0;
            errorViolations_ = 0;
            criticalWarningViolations_ = 0;
            warningViolations_ = 0;
            advisoryViolations_ = 0;
            rtstats_ = LazyStringArrayList.EMPTY;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Holds every field whose tag the parser did not recognise, so they survive a parse
            // and write round trip.
            return this.unknownFields;
        }

        /**
         * Parses fields until the end of input. A field that appears more than once keeps its last
         * value, while each rtstats occurrence appends one element.
         */
        private DRCSummary(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Start from defaults so any field missing from the input keeps its default value and
            // its presence bit stays clear.
            this();
            // Local flag, not a presence bit: 0x80 records that rtstats_ was swapped from the
            // shared EMPTY list to a private list during this parse.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognised tags are stored in unknownFields; a false return (an
                            // end-group tag) stops parsing.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number shifted left three bits plus the wire type: 10
                        // = 1 × 8 + 2, field 1 length-delimited.
                        case 10: {
                            // Keeps the raw bytes; UTF-8 decoding is deferred to getVersion, so
                            // invalid text does not fail the parse.
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            version_ = bs;
                            break;
                        }
                        // 402 = 50 × 8 + 2, the description field (number 50), length-delimited.
                        case 402: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            description_ = bs;
                            break;
                        }
                        // 1600 = 200 × 8 + 0, field 200 as a varint; an unsigned value above
                        // 2147483647 is held in the int as a negative number.
                        case 1600: {
                            bitField0_ |= 0x00000004;
                            fatalViolations_ = input.readUInt32();
                            break;
                        }
                        // 2400 = 300 × 8 + 0; the next three cases follow the same pattern for
                        // fields 400, 500 and 600.
                        case 2400: {
                            bitField0_ |= 0x00000008;
                            errorViolations_ = input.readUInt32();
                            break;
                        }
                        case 3200: {
                            bitField0_ |= 0x00000010;
                            criticalWarningViolations_ = input.readUInt32();
                            break;
                        }
                        case 4000: {
                            bitField0_ |= 0x00000020;
                            warningViolations_ = input.readUInt32();
                            break;
                        }
                        case 4800: {
                            bitField0_ |= 0x00000040;
                            advisoryViolations_ = input.readUInt32();
                            break;
                        }
                        // 5602 = 700 × 8 + 2; each occurrence appends one element, preserving
                        // input order, so input "a" then "b" yields [a, b].
                        case 5602: {
                            ByteString bs = input.readBytes();
                            // The first element replaces the shared, immutable EMPTY list with a
                            // fresh list owned by this message; later elements reuse it.
                            if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                                rtstats_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000080;
                            }
                            rtstats_.add(bs);
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can keep
                // the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as a protocol-buffer exception carrying the
                // same partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial message handed out on error
                // has a read-only list and built unknown fields.
                if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                    rtstats_ = rtstats_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
                getDescriptor() {
            // Comes from the outer class's static block, so the first call here triggers that
            // initialization.
            return ProjectSummaryDRC.internal_static_DRCSummary_descriptor;
        }

        protected FieldAccessorTable
                internalGetFieldAccessorTable() {
            // The table binds its reflective accessors to these two classes on first use, then
            // reuses them.
            return ProjectSummaryDRC.internal_static_DRCSummary_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DRCSummary.class, DRCSummary.Builder.class);
        }

        /**
         * Each *_FIELD_NUMBER constant is the wire field number used in writeTo and mixed into
         * hashCode.
         */
        public static final int VERSION_FIELD_NUMBER = 1;
        /**
         * Holds either a String or the ByteString read off the wire; volatile so a cached
         * conversion made on one thread is seen by others.
         */
        private volatile Object version_;

        public boolean hasVersion() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes the bytes on first call and caches the String only when the bytes are valid
         * UTF-8; otherwise the raw bytes stay so writeTo and getVersionBytes return exactly what
         * was read.
         */
        public String getVersion() {
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    version_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached String once and caches the ByteString, so repeated calls and
         * serialization avoid re-encoding.
         */
        public ByteString
                getVersionBytes() {
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 50;
        /**
         * Same String-or-ByteString storage and lazy conversion as version_.
         */
        private volatile Object description_;

        public boolean hasDescription() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public String getDescription() {
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }

        public ByteString
                getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Read as an unsigned 32-bit varint into a signed int; an explicit 0 is distinguishable
         * from unset only through hasFatalViolations.
         */
        public static final int FATAL_VIOLATIONS_FIELD_NUMBER = 200;
        private int fatalViolations_;

        public boolean hasFatalViolations() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getFatalViolations() {
            return fatalViolations_;
        }

        public static final int ERROR_VIOLATIONS_FIELD_NUMBER = 300;
        private int errorViolations_;

        public boolean hasErrorViolations() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public int getErrorViolations() {
            return errorViolations_;
        }

        public static final int CRITICAL_WARNING_VIOLATIONS_FIELD_NUMBER = 400;
        private int criticalWarningViolations_;

        public boolean hasCriticalWarningViolations() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getCriticalWarningViolations() {
            return criticalWarningViolations_;
        }

        public static final int WARNING_VIOLATIONS_FIELD_NUMBER = 500;
        private int warningViolations_;

        public boolean hasWarningViolations() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public int getWarningViolations() {
            return warningViolations_;
        }

        public static final int ADVISORY_VIOLATIONS_FIELD_NUMBER = 600;
        private int advisoryViolations_;

        public boolean hasAdvisoryViolations() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public int getAdvisoryViolations() {
            return advisoryViolations_;
        }

        public static final int RTSTATS_FIELD_NUMBER = 700;
        /**
         * After parsing or building this is either the shared EMPTY list or a read-only view, so
         * the getter below can return it without copying.
         */
        private LazyStringList rtstats_;

        public ProtocolStringList
                getRtstatsList() {
            return rtstats_;
        }

        public int getRtstatsCount() {
            return rtstats_.size();
        }

        public String getRtstats(int index) {
            // Follows the List contract, so an index outside 0 to count minus one throws.
            return rtstats_.get(index);
        }

        public ByteString
                getRtstatsBytes(int index) {
            // Returns the element's UTF-8 bytes, converting a stored String if needed.
            return rtstats_.getByteString(index);
        }

        /**
         * Cache of isInitialized: -1 not yet computed, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        private static final long serialVersionUID = 0L;

        /**
         * The message declares no required fields, so the first call stores 1 and every call
         * returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and checks presence bits rather than
         * values, so an explicitly set 0 or empty string is still written while unset fields are
         * omitted.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                GeneratedMessageV3.writeString(output, 1, version_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                GeneratedMessageV3.writeString(output, 50, description_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(200, fatalViolations_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt32(300, errorViolations_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(400, criticalWarningViolations_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt32(500, warningViolations_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeUInt32(600, advisoryViolations_);
            }
            // Each element gets its own tag and length prefix; getRaw passes the stored String or
            // ByteString without forcing conversion.
            for (int i = 0; i < rtstats_.size(); i++) {
                GeneratedMessageV3.writeString(output, 700, rtstats_.getRaw(i));
            }
            // Unknown fields go last, so data from unrecognised tags is re-emitted after the known
            // fields.
            unknownFields.writeTo(output);
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed; the cache holds
         * because fields never change after construction.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += GeneratedMessageV3.computeStringSize(1, version_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += GeneratedMessageV3.computeStringSize(50, description_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Example: fatal set to 3 costs 3 bytes, two for tag 1600 as a varint and one for
                // the value.
                size += CodedOutputStream
                        .computeUInt32Size(200, fatalViolations_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt32Size(300, errorViolations_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt32Size(400, criticalWarningViolations_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeUInt32Size(500, warningViolations_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeUInt32Size(600, advisoryViolations_);
            }
            {
                // Example: rtstats ["ab"] costs 3 bytes of data (1 length byte plus 2) plus 2 tag
                // bytes below, 5 in total.
                int dataSize = 0;
                for (int i = 0; i < rtstats_.size(); i++) {
                    dataSize += computeStringSizeNoTag(rtstats_.getRaw(i));
                }
                size += dataSize;
                // Every element's tag 5602 needs two varint bytes, since it lies between 128 and
                // 16383, hence 2 bytes per element.
                size += 2 * getRtstatsList().size();
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two messages are equal when presence matches field by field, every set value matches,
         * the list matches element by element in order, and the unknown fields match.
         */
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DRCSummary)) {
                // Any other object is handed to the base-class comparison.
                return super.equals(obj);
            }
            DRCSummary other = (DRCSummary) obj;

            boolean result = true;
            // Presence is compared before values, so an explicitly set 0 differs from an unset
            // field even though both getters return 0.
            result = result && (hasVersion() == other.hasVersion());
            if (hasVersion()) {
                // Strings are compared after decoding, so two messages holding the same text, one
                // as String and one as ByteString, compare equal.
                result = result && getVersion()
                        .equals(other.getVersion());
            }
            result = result && (hasDescription() == other.hasDescription());
            if (hasDescription()) {
                result = result && getDescription()
                        .equals(other.getDescription());
            }
            result = result && (hasFatalViolations() == other.hasFatalViolations());
            if (hasFatalViolations()) {
                result = result && (getFatalViolations()
                        == other.getFatalViolations());
            }
            result = result && (hasErrorViolations() == other.hasErrorViolations());
            if (hasErrorViolations()) {
                result = result && (getErrorViolations()
                        == other.getErrorViolations());
            }
            result = result && (hasCriticalWarningViolations() == other.hasCriticalWarningViolations());
            if (hasCriticalWarningViolations()) {
                result = result && (getCriticalWarningViolations()
                        == other.getCriticalWarningViolations());
            }
            result = result && (hasWarningViolations() == other.hasWarningViolations());
            if (hasWarningViolations()) {
                result = result && (getWarningViolations()
                        == other.getWarningViolations());
            }
            result = result && (hasAdvisoryViolations() == other.hasAdvisoryViolations());
            if (hasAdvisoryViolations()) {
                result = result && (getAdvisoryViolations()
                        == other.getAdvisoryViolations());
            }
            // Order matters: [a, b] and [b, a] are not equal.
            result = result && getRtstatsList()
                    .equals(other.getRtstatsList());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that happens to be
         * 0 is recomputed on each call.
         */
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Seeds the hash with the message type, so messages of different types with the same
            // values tend to differ.
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasVersion()) {
                // The field number is mixed in before the value, so the same value in different
                // fields contributes differently; with fatal = 3 the step is h then 37h + 200 then
                // 53(37h + 200) + 3.
                hash = (37 * hash) + VERSION_FIELD_NUMBER;
                hash = (53 * hash) + getVersion().hashCode();
            }
            if (hasDescription()) {
                hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
                hash = (53 * hash) + getDescription().hashCode();
            }
            if (hasFatalViolations()) {
                hash = (37 * hash) + FATAL_VIOLATIONS_FIELD_NUMBER;
                hash = (53 * hash) + getFatalViolations();
            }
            if (hasErrorViolations()) {
                hash = (37 * hash) + ERROR_VIOLATIONS_FIELD_NUMBER;
                hash = (53 * hash) + getErrorViolations();
            }
            if (hasCriticalWarningViolations()) {
                hash = (37 * hash) + CRITICAL_WARNING_VIOLATIONS_FIELD_NUMBER;
                hash = (53 * hash) + getCriticalWarningViolations();
            }
            if (hasWarningViolations()) {
                hash = (37 * hash) + WARNING_VIOLATIONS_FIELD_NUMBER;
                hash = (53 * hash) + getWarningViolations();
            }
            if (hasAdvisoryViolations()) {
                hash = (37 * hash) + ADVISORY_VIOLATIONS_FIELD_NUMBER;
                hash = (53 * hash) + getAdvisoryViolations();
            }
            // Adds the list only when non-empty, matching equals where an empty list counts as
            // absent.
            if (getRtstatsCount() > 0) {
                hash = (37 * hash) + RTSTATS_FIELD_NUMBER;
                hash = (53 * hash) + getRtstatsList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload delegates to PARSER; these byte-source variants report malformed
         * input as InvalidProtocolBufferException.
         */
        public static DRCSummary parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DRCSummary parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DRCSummary parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DRCSummary parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DRCSummary parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DRCSummary parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream variants go through parseWithIOException, so failures of the underlying
         * stream surface as plain IOException.
         */
        public static DRCSummary parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static DRCSummary parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read in sequence from one stream.
         */
        public static DRCSummary parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static DRCSummary parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from an already positioned CodedInputStream, consuming up to its current limit or
         * end.
         */
        public static DRCSummary parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static DRCSummary parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public DRCSummary.Builder newBuilderForType() {
            return newBuilder();
        }

        public static DRCSummary.Builder newBuilder() {
            // A builder made from the shared empty instance, so it starts with no fields set.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DRCSummary.Builder newBuilder(DRCSummary prototype) {
            // Starts empty and merges the prototype, so set fields are copied and its list is
            // shared until the builder changes it.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public DRCSummary.Builder toBuilder() {
            // The default instance has nothing to copy, so it gets a plain builder instead of a
            // merge.
            return this == DEFAULT_INSTANCE
                    ? new DRCSummary.Builder() : new DRCSummary.Builder().mergeFrom(this);
        }

        @Override
        protected DRCSummary.Builder newBuilderForType(
                BuilderParent parent) {
            DRCSummary.Builder builder = new DRCSummary.Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of DRCSummary; setters record presence bits and call onChanged, and
         * buildPartial snapshots the state into a new message.
         */
        public static final class Builder extends

                GeneratedMessageV3.Builder<Builder> implements

                DRCSummaryOrBuilder {

            /**
             * Bits 0x01 to 0x40 mirror the message's presence bits; 0x80 instead marks that
             * rtstats_ is a private, mutable list owned by this builder.
             */
            private int bitField0_;

            public static final Descriptors.Descriptor
                    getDescriptor() {
                return ProjectSummaryDRC.internal_static_DRCSummary_descriptor;
            }

            protected FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return ProjectSummaryDRC.internal_static_DRCSummary_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                DRCSummary.class, DRCSummary.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (DRCSummary.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default and clears its bit, leaving the builder as from
             * newBuilder.
             */
            public DRCSummary.Builder clear() {
                super.clear();
                version_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                fatalViolations_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                errorViolations_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                criticalWarningViolations_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                warningViolations_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                advisoryViolations_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                // Returns to the shared EMPTY list and drops ownership, so the next add allocates
                // a fresh list instead of touching EMPTY.
                rtstats_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000080);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return ProjectSummaryDRC.internal_static_DRCSummary_descriptor;
            }

            public DRCSummary getDefaultInstanceForType() {
                return DRCSummary.getDefaultInstance();
            }

            /**
             * Never throws from the initialization check since there are no required fields; the
             * check is kept for the builder contract.
             */
            public DRCSummary build() {
                DRCSummary result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message and copies every value whether or not its bit is set,
             * translating only set bits into the result's presence bits.
             */
            public DRCSummary buildPartial() {
                DRCSummary result = new DRCSummary(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Copies the reference, whichever of String or ByteString is stored, with no
                // conversion.
                result.version_ = version_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.fatalViolations_ = fatalViolations_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.errorViolations_ = errorViolations_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.criticalWarningViolations_ = criticalWarningViolations_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.warningViolations_ = warningViolations_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.advisoryViolations_ = advisoryViolations_;
                // Freezes the list and gives up ownership, so the message and the builder share
                // one read-only list; the builder's next list change copies it first, leaving the
                // built message unchanged.
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    rtstats_ = rtstats_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000080);
                }
                result.rtstats_ = rtstats_;
                // Bit 0x80 is never carried over, since it means list ownership and not presence.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public DRCSummary.Builder clone() {
                // The base clone copies builder state; the cast keeps the fluent return type.
                return (DRCSummary.Builder) super.clone();
            }

            /**
             * Reflective setters go through the accessor table; the casts only narrow the return
             * type for chaining.
             */
            public DRCSummary.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (DRCSummary.Builder) super.setField(field, value);
            }

            public DRCSummary.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (DRCSummary.Builder) super.clearField(field);
            }

            public DRCSummary.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (DRCSummary.Builder) super.clearOneof(oneof);
            }

            public DRCSummary.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (DRCSummary.Builder) super.setRepeatedField(field, index, value);
            }

            public DRCSummary.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (DRCSummary.Builder) super.addRepeatedField(field, value);
            }

            /**
             * Takes the typed path when possible; other message types go through the base
             * reflective merge.
             */
            public DRCSummary.Builder mergeFrom(Message other) {
                if (other instanceof DRCSummary) {
                    return mergeFrom((DRCSummary) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields set in other overwrite this builder's values; unset fields leave them alone;
             * list elements are appended; unknown fields are merged.
             */
            public DRCSummary.Builder mergeFrom(DRCSummary other) {
                // The default instance has nothing set, so merging it is a no-op.
                if (other == DRCSummary.getDefaultInstance()) {
                    return this;
                }
                if (other.hasVersion()) {
                    bitField0_ |= 0x00000001;
                    // Copies the stored object directly, keeping raw bytes undecoded.
                    version_ = other.version_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0_ |= 0x00000002;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasFatalViolations()) {
                    // Goes through the setter so the presence bit is set and onChanged fires.
                    setFatalViolations(other.getFatalViolations());
                }
                if (other.hasErrorViolations()) {
                    setErrorViolations(other.getErrorViolations());
                }
                if (other.hasCriticalWarningViolations()) {
                    setCriticalWarningViolations(other.getCriticalWarningViolations());
                }
                if (other.hasWarningViolations()) {
                    setWarningViolations(other.getWarningViolations());
                }
                if (other.hasAdvisoryViolations()) {
                    setAdvisoryViolations(other.getAdvisoryViolations());
                }
                // Example: this builder holds [a] and other holds [b, c], giving [a, b, c].
                if (!other.rtstats_.isEmpty()) {
                    if (rtstats_.isEmpty()) {
                        // Adopts other's list without copying and clears ownership, so a later add
                        // copies rather than changing other's list.
                        rtstats_ = other.rtstats_;
                        bitField0_ = (bitField0_ & ~0x00000080);
                    } else {
                        ensureRtstatsIsMutable();
                        rtstats_.addAll(other.rtstats_);
                    }
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a full message from the stream and merges it field by field, using the same
             * rules as merging from a message.
             */
            public DRCSummary.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DRCSummary parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers whatever was parsed before the failure.
                    parsedMessage = (DRCSummary) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from the stream.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even while an exception propagates, so fields read before a parse error
                    // are still merged into this builder.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same String-or-ByteString storage as the message field; decoding happens on demand.
             */
            private Object version_ = "";

            public boolean hasVersion() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Decodes on demand and caches the String only when the bytes are valid UTF-8.
             */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        version_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
                    getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null explicitly; any other value sets the presence bit, including the empty
             * string.
             */
            public DRCSummary.Builder setVersion(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default instance's value, the empty string.
             */
            public DRCSummary.Builder clearVersion() {
                bitField0_ = (bitField0_ & ~0x00000001);
                version_ = getDefaultInstance().getVersion();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without validating UTF-8; getVersion decodes them later and caches
             * only valid text.
             */
            public DRCSummary.Builder setVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                version_ = value;
                onChanged();
                return this;
            }

            private Object description_ = "";

            public boolean hasDescription() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public String getDescription() {
                Object ref = description_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        description_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
                    getDescriptionBytes() {
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Same null check and presence handling as setVersion.
             */
            public DRCSummary.Builder setDescription(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }

            public DRCSummary.Builder clearDescription() {
                bitField0_ = (bitField0_ & ~0x00000002);
                description_ = getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes unchecked, like setVersionBytes.
             */
            public DRCSummary.Builder setDescriptionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                description_ = value;
                onChanged();
                return this;
            }

            private int fatalViolations_;

            public boolean hasFatalViolations() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public int getFatalViolations() {
                return fatalViolations_;
            }

            /**
             * Stores any int, including 0, and sets the presence bit, so an explicit 0 is still
             * serialized.
             */
            public DRCSummary.Builder setFatalViolations(int value) {
                bitField0_ |= 0x00000004;
                fatalViolations_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets to 0, so writeTo omits the field.
             */
            public DRCSummary.Builder clearFatalViolations() {
                bitField0_ = (bitField0_ & ~0x00000004);
                fatalViolations_ = 0;
                onChanged();
                return this;
            }

            private int errorViolations_;

            public boolean hasErrorViolations() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public int getErrorViolations() {
                return errorViolations_;
            }

            /**
             * The remaining count setters and clearers follow the same presence-bit pattern with
             * their own bits.
             */
            public DRCSummary.Builder setErrorViolations(int value) {
                bitField0_ |= 0x00000008;
                errorViolations_ = value;
                onChanged();
                return this;
            }

            public DRCSummary.Builder clearErrorViolations() {
                bitField0_ = (bitField0_ & ~0x00000008);
                errorViolations_ = 0;
                onChanged();
                return this;
            }

            private int criticalWarningViolations_;

            public boolean hasCriticalWarningViolations() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getCriticalWarningViolations() {
                return criticalWarningViolations_;
            }

            public DRCSummary.Builder setCriticalWarningViolations(int value) {
                bitField0_ |= 0x00000010;
                criticalWarningViolations_ = value;
                onChanged();
                return this;
            }

            public DRCSummary.Builder clearCriticalWarningViolations() {
                bitField0_ = (bitField0_ & ~0x00000010);
                criticalWarningViolations_ = 0;
                onChanged();
                return this;
            }

            private int warningViolations_;

            public boolean hasWarningViolations() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public int getWarningViolations() {
                return warningViolations_;
            }

            public DRCSummary.Builder setWarningViolations(int value) {
                bitField0_ |= 0x00000020;
                warningViolations_ = value;
                onChanged();
                return this;
            }

            public DRCSummary.Builder clearWarningViolations() {
                bitField0_ = (bitField0_ & ~0x00000020);
                warningViolations_ = 0;
                onChanged();
                return this;
            }

            private int advisoryViolations_;

            public boolean hasAdvisoryViolations() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public int getAdvisoryViolations() {
                return advisoryViolations_;
            }

            public DRCSummary.Builder setAdvisoryViolations(int value) {
                bitField0_ |= 0x00000040;
                advisoryViolations_ = value;
                onChanged();
                return this;
            }

            public DRCSummary.Builder clearAdvisoryViolations() {
                bitField0_ = (bitField0_ & ~0x00000040);
                advisoryViolations_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared EMPTY list, which is never modified; ensureRtstatsIsMutable
             * replaces it before any change.
             */
            private LazyStringList rtstats_ = LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write: while bit 0x80 is clear the list may be shared with EMPTY, another
             * message or a built result, so it is copied into a private list before any change.
             */
            private void ensureRtstatsIsMutable() {
                if (!((bitField0_ & 0x00000080) == 0x00000080)) {
                    rtstats_ = new LazyStringArrayList(rtstats_);
                    bitField0_ |= 0x00000080;
                }
            }

            public ProtocolStringList
                    getRtstatsList() {
                // Returns a read-only view, so callers cannot change the builder's list behind its
                // back.
                return rtstats_.getUnmodifiableView();
            }

            public int getRtstatsCount() {
                return rtstats_.size();
            }

            public String getRtstats(int index) {
                return rtstats_.get(index);
            }

            public ByteString
                    getRtstatsBytes(int index) {
                return rtstats_.getByteString(index);
            }

            /**
             * Replaces an existing element only; an index outside the current size throws as in
             * List.set.
             */
            public DRCSummary.Builder setRtstats(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRtstatsIsMutable();
                rtstats_.set(index, value);
                onChanged();
                return this;
            }

            public DRCSummary.Builder addRtstats(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRtstatsIsMutable();
                rtstats_.add(value);
                onChanged();
                return this;
            }

            /**
             * Appends every element of the iterable after taking ownership of the list.
             */
            public DRCSummary.Builder addAllRtstats(
                    Iterable<String> values) {
                ensureRtstatsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, rtstats_);
                onChanged();
                return this;
            }

            /**
             * Drops the list rather than emptying it in place, since it may be shared with a built
             * message.
             */
            public DRCSummary.Builder clearRtstats() {
                rtstats_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000080);
                onChanged();
                return this;
            }

            /**
             * Adds the raw bytes; decoding happens when the element is read as a String.
             */
            public DRCSummary.Builder addRtstatsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureRtstatsIsMutable();
                rtstats_.add(value);
                onChanged();
                return this;
            }

            /**
             * These overrides only narrow the return type so calls can be chained.
             */
            public final DRCSummary.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (DRCSummary.Builder) super.setUnknownFields(unknownFields);
            }

            public final DRCSummary.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return (DRCSummary.Builder) super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty message behind getDefaultInstance, newBuilder and
         * clearVersion/clearDescription; it has no fields set.
         */
        private static final DRCSummary DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new DRCSummary();
        }

        public static DRCSummary getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each parse builds a new message through the parsing constructor; every parseFrom variant
         * above funnels through this object.
         */
        @Deprecated
        public static final Parser<DRCSummary>
                PARSER = new AbstractParser<DRCSummary>() {
            public DRCSummary parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new DRCSummary(input, extensionRegistry);
            }
        };

        /**
         * Same parser as the PARSER field, exposed through a method.
         */
        public static Parser<DRCSummary> parser() {
            return PARSER;
        }

        public Parser<DRCSummary> getParserForType() {
            return PARSER;
        }

        public DRCSummary getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Both are assigned once by the static block below and read by the message and builder
     * descriptor methods.
     */
    private static final Descriptors.Descriptor
            internal_static_DRCSummary_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_DRCSummary_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Set by the assigner callback during static initialization, before getDescriptor is first
     * used.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized schema for this file, split across string literals; it must stay consistent
        // with the accessors and field numbers above, or reflection will not match the typed
        // fields.
        String[] descriptorData = {
                "\n\027ProjectSummaryDRC.proto\"\333\001\n\nDRCSummar" +
                        "y\022\017\n\007version\030\001 \001(\t\022\023\n\013description\0302 \001(\t\022" +
                        "\031\n\020fatal_violations\030\310\001 \001(\r\022\031\n\020error_viol" +
                        "ations\030\254\002 \001(\r\022$\n\033critical_warning_violat" +
                        "ions\030\220\003 \001(\r\022\033\n\022warning_violations\030\364\003 \001(\r" +
                        "\022\034\n\023advisory_violations\030\330\004 \001(\r\022\020\n\007rtstat" +
                        "s\030\274\005 \003(\tB!\n\035ui.views.summary.drc.protobu" +
                        "fH\001"
        };
        // Callback that receives the built file descriptor and stores it; returning null means no
        // extension registry is needed.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.
                        InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means this schema depends on no other files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]
                                {
                                }, assigner);
        // Must run after the build above, since getDescriptor returns null until the assigner has
        // run.
        internal_static_DRCSummary_descriptor = getDescriptor().getMessageTypes().get(0);
        // Names are in field order and match the accessor suffixes (getVersion, hasVersion and so
        // on), which the table uses to find methods reflectively.
        internal_static_DRCSummary_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DRCSummary_descriptor,
                new String[]{"Version", "Description", "FatalViolations", "ErrorViolations", "CriticalWarningViolations", "WarningViolations", "AdvisoryViolations", "Rtstats",});
    }
}
