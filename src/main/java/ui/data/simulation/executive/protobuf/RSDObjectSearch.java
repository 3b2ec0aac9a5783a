/*
 * Defines an immutable protocol buffer message with seven search settings: an int column, five
 * booleans and a three-valued MatchType enum. Incoming bytes go through PARSER, which runs the
 * stream constructor to fill the value fields and the presence bitmask bitField0_. A Builder
 * collects values from setters or merges, and buildPartial copies them into a new message. The
 * outer static block must build the file descriptor before any code uses reflection, getDescriptor
 * or the field accessor table. build rejects a message that lacks column, isCaseSensitive or
 * matchType.
 */
package ui.data.simulation.executive.protobuf;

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
 * Holds the message type plus the descriptor statics that the message and its Builder share.
 */
public final class RSDObjectSearch {
	
	/**
	 * The constructor is private, so this holder is never instantiated and only its static members
	 * are used.
	 */
	private RSDObjectSearch() {
		super();
	}
	
	/**
	 * Read-only view shared by the message and its Builder, so callers can read values from either
	 * one. Each has* method reports whether the field was set. Each get* method returns the stored
	 * value, or the default when the field is unset.
	 */
	public interface RSDObjectSearchOptionOrBuilder extends
			MessageOrBuilder {

		boolean hasColumn();
		int getColumn();

		boolean hasIsCaseSensitive();
		boolean getIsCaseSensitive();

		boolean hasUseWildCards();
		boolean getUseWildCards();

		boolean hasUseRegularExpression();
		boolean getUseRegularExpression();

		boolean hasMatchType();
		RSDObjectSearchOption.MatchType getMatchType();

		boolean hasIsParentRowKept();
		boolean getIsParentRowKept();

		boolean hasAreChildrenKept();
		boolean getAreChildrenKept();
	}

	/**
	 * Instances come from the parse constructor, from Builder.buildPartial or from
	 * DEFAULT_INSTANCE, and are never changed afterwards. This is why isInitialized,
	 * getSerializedSize and hashCode can cache their results.
	 */
	public static final class RSDObjectSearchOption extends
			GeneratedMessageV3 implements
			RSDObjectSearchOptionOrBuilder {
		
		private static final long serialVersionUID = 0L;
		
		/**
		 * Used by Builder.buildPartial, which then writes the value fields and the bitmask
		 * directly into the new instance.
		 */
		private RSDObjectSearchOption(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		/**
		 * Sets the defaults used by DEFAULT_INSTANCE and by the parse constructor before it reads
		 * anything. matchType_ starts at 1, so an unset match type reads as MatchFromStart.
		 */
		private RSDObjectSearchOption() {
			column_ = 0;
			isCaseSensitive_ = false;
			useWildCards_ = false;
			useRegularExpression_ = false;
			matchType_ = 1;
			isParentRowKept_ = false;
			areChildrenKept_ = false;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until end of input (tag 0), or until parseUnknownField rejects a tag such as
		 * an end-group. Each tag is the field number shifted left three bits, ORed with the wire
		 * type. So varint field 1 is 8, field 5 is 40 and field 7 is 56. If a field repeats in the
		 * input, the last value wins because each case overwrites the field.
		 */
		private RSDObjectSearchOption(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet
					.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// A tag that matches no case lands here and is kept in unknownFields,
							// so it survives re-serialization. This includes a known field number
							// sent with another wire type: field 1 as length-delimited data has
							// tag 10, for example.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						case 8: {
							this.bitField0_ |= 0x00000001;
							this.column_ = input.readInt32();
							break;
						}
						case 16: {
							this.bitField0_ |= 0x00000002;
							this.isCaseSensitive_ = input.readBool();
							break;
						}
						case 24: {
							this.bitField0_ |= 0x00000004;
							this.useWildCards_ = input.readBool();
							break;
						}
						case 32: {
							this.bitField0_ |= 0x00000008;
							this.useRegularExpression_ = input.readBool();
							break;
						}
						case 40: {
							// Example: raw value 9 has no MatchType, so it is stored as unknown
							// varint field 5 and the presence bit stays clear. isInitialized then
							// returns false. Raw value 2 sets bit 0x10 and stores 2.
							int rawValue = input.readEnum();
							MatchType value = MatchType.valueOf(rawValue);
							if (value == null) {
								unknownFields.mergeVarintField(5, rawValue);
							} else {
								bitField0_ |= 0x00000010;
								this.matchType_ = rawValue;
							}
							break;
						}
						case 48: {
							this.bitField0_ |= 0x00000020;
							this.isParentRowKept_ = input.readBool();
							break;
						}
						case 56: {
							this.bitField0_ |= 0x00000040;
							this.areChildrenKept_ = input.readBool();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaching the partly filled message lets callers such as Builder.mergeFrom keep
				// whatever was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e)
						.setUnfinishedMessage(this);
			} finally {
				// This runs in finally, so the unknown fields are frozen even when parsing fails.
				// The unfinished message attached to the exception is therefore consistent.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		
		public static final Descriptors.Descriptor getDescriptor() {
			return internal_static_RSDObjectSearchOption_descriptor;
		}
		
		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			// Binds the accessor table to this class and Builder on first use. Descriptor-based
			// reflective get and set calls depend on it.
			return internal_static_RSDObjectSearchOption_fieldAccessorTable
					.ensureFieldAccessorsInitialized(RSDObjectSearchOption.class,
							Builder.class);
		}

		
		/**
		 * Enum numbers run from 1 to 3. forNumber returns null for any other number, and each
		 * caller handles that: the parser moves the value to unknown fields, and the getters fall
		 * back to MatchFromStart.
		 */
		public enum MatchType implements ProtocolMessageEnum {
			MatchFromStart(1), 
			MathchExactly(2), 
			MatchAnywhere(3), 
			;

			public static final int MatchFromStart_VALUE = 1;
			public static final int MathchExactly_VALUE = 2;
			public static final int MatchAnywhere_VALUE = 3;

			public final int getNumber() {
				return value;
			}

			/**
			 * The deprecated int overload only delegates to forNumber.
			 */
			@Deprecated
			public static MatchType valueOf(int value) {
				return forNumber(value);
			}

			public static MatchType forNumber(int value) {
				switch (value) {
					case 1:
						return MatchFromStart;
					case 2:
						return MathchExactly;
					case 3:
						return MatchAnywhere;
					default:
						return null;
				}
			}

			public static Internal.EnumLiteMap<MatchType> internalGetValueMap() {
				return internalValueMap;
			}

			/**
			 * Library code uses this map to look up enum constants by wire number; it delegates to
			 * forNumber.
			 */
			private static final Internal.EnumLiteMap<MatchType> internalValueMap =
					new Internal.EnumLiteMap<MatchType>() {
						@Override
						public MatchType findValueByNumber(int number) {
							return MatchType.forNumber(number);
						}
					};

			@Override
			public final Descriptors.EnumValueDescriptor getValueDescriptor() {
				// Uses ordinal() as an index into the descriptor's value list. This requires the
				// constants to be declared in the same order as the descriptor's values.
				return getDescriptor().getValues().get(ordinal());
			}

			@Override
			public final Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor getDescriptor() {
				// Takes the first enum type declared in this message's descriptor.
				return RSDObjectSearchOption.getDescriptor().getEnumTypes().get(0);
			}

			private static final MatchType[] VALUES = values();

			public static MatchType valueOf(
					Descriptors.EnumValueDescriptor desc) {
				// Rejects value descriptors that belong to another enum type. Otherwise the
				// descriptor's index maps straight into VALUES, which is in declaration order.
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private final int value;

			MatchType(int value) {
				this.value = value;
			}
		}
		
		
		/**
		 * Holds one presence bit per field, in field-number order: 0x01 for column up to 0x40 for
		 * areChildrenKept. A clear bit means the field is absent, even though its value field then
		 * holds the default.
		 */
		private int bitField0_;
		public static final int COLUMN_FIELD_NUMBER = 1;
		private int column_;
		@Override
		public boolean hasColumn() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		@Override
		public int getColumn() {
			return column_;
		}

		public static final int ISCASESENSITIVE_FIELD_NUMBER = 2;
		private boolean isCaseSensitive_;
		@Override
		public boolean hasIsCaseSensitive() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		@Override
		public boolean getIsCaseSensitive() {
			return isCaseSensitive_;
		}

		public static final int USEWILDCARDS_FIELD_NUMBER = 3;
		private boolean useWildCards_;
		@Override
		public boolean hasUseWildCards() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		@Override
		public boolean getUseWildCards() {
			return useWildCards_;
		}

		public static final int USEREGULAREXPRESSION_FIELD_NUMBER = 4;
		private boolean useRegularExpression_;
		@Override
		public boolean hasUseRegularExpression() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		@Override
		public boolean getUseRegularExpression() {
			return useRegularExpression_;
		}

		public static final int MATCHTYPE_FIELD_NUMBER = 5;
		private int matchType_;
		@Override
		public boolean hasMatchType() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		@Override
		public MatchType getMatchType() {
			// matchType_ holds a raw number, and any number without a constant maps to
			// MatchFromStart. The stream parser stores only known numbers, so in practice this
			// fallback covers the unset default.
			MatchType result = MatchType.valueOf(matchType_);
			return result == null ? MatchType.MatchFromStart
					: result;
		}

		public static final int ISPARENTROWKEPT_FIELD_NUMBER = 6;
		private boolean isParentRowKept_;
		@Override
		public boolean hasIsParentRowKept() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		@Override
		public boolean getIsParentRowKept() {
			return isParentRowKept_;
		}

		public static final int ARECHILDRENKEPT_FIELD_NUMBER = 7;
		private boolean areChildrenKept_;
		@Override
		public boolean hasAreChildrenKept() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		@Override
		public boolean getAreChildrenKept() {
			return areChildrenKept_;
		}

		/**
		 * Cache values: -1 means not checked yet, 0 means false and 1 means true. Caching is valid
		 * because the message never changes after construction.
		 */
		private byte memoizedIsInitialized = -1;
		
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}

			// Only column, isCaseSensitive and matchType are required; the other four fields may
			// be absent.
			if (!hasColumn()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasIsCaseSensitive()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasMatchType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, column_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBool(2, isCaseSensitive_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBool(3, useWildCards_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBool(4, useRegularExpression_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeEnum(5, matchType_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBool(6, isParentRowKept_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBool(7, areChildrenKept_);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// A memoizedSize of -1 means not computed yet. Each term mirrors one write in writeTo.
			// Example: with only column set to 5, the size is 2 bytes, one tag byte plus one
			// varint byte. A negative column costs 10 value bytes.
			int size = memoizedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, column_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBoolSize(2, isCaseSensitive_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBoolSize(3, useWildCards_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBoolSize(4, useRegularExpression_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeEnumSize(5, matchType_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBoolSize(6, isParentRowKept_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeBoolSize(7, areChildrenKept_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
			 return true;
			}
			if (!(obj instanceof RSDObjectSearchOption)) {
				return super.equals(obj);
			}
			RSDObjectSearchOption other = (RSDObjectSearchOption) obj;

			boolean result = true;
			result = result && (hasColumn() == other.hasColumn());
			if (hasColumn()) {
				result = result && (getColumn() == other.getColumn());
			}
			result = result && (hasIsCaseSensitive() == other.hasIsCaseSensitive());
			if (hasIsCaseSensitive()) {
				result = result && (getIsCaseSensitive() == other.getIsCaseSensitive());
			}
			result = result && (hasUseWildCards() == other.hasUseWildCards());
			if (hasUseWildCards()) {
				result = result && (getUseWildCards() == other.getUseWildCards());
			}
			result = result && (hasUseRegularExpression() == other.hasUseRegularExpression());
			if (hasUseRegularExpression()) {
				result = result && (getUseRegularExpression() == other.getUseRegularExpression());
			}
			result = result && (hasMatchType() == other.hasMatchType());
			if (hasMatchType()) {
				result = result && matchType_ == other.matchType_;
			}
			result = result && (hasIsParentRowKept() == other.hasIsParentRowKept());
			if (hasIsParentRowKept()) {
				result = result && (getIsParentRowKept() == other.getIsParentRowKept());
			}
			result = result && (hasAreChildrenKept() == other.hasAreChildrenKept());
			if (hasAreChildrenKept()) {
				result = result && (getAreChildrenKept() == other.getAreChildrenKept());
			}
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		@Override
		public int hashCode() {
			// A zero memoizedHashCode means not computed, so a hash that happens to be 0 is
			// recomputed on every call. The hash mixes the descriptor hash, then each set field's
			// number and value, then the unknown fields. It uses the same fields that equals
			// compares.
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptor().hashCode();
			if (hasColumn()) {
				hash = (37 * hash) + COLUMN_FIELD_NUMBER;
				hash = (53 * hash) + getColumn();
			}
			if (hasIsCaseSensitive()) {
				hash = (37 * hash) + ISCASESENSITIVE_FIELD_NUMBER;
				hash = (53 * hash) + Internal.hashBoolean(getIsCaseSensitive());
			}
			if (hasUseWildCards()) {
				hash = (37 * hash) + USEWILDCARDS_FIELD_NUMBER;
				hash = (53 * hash) + Internal.hashBoolean(getUseWildCards());
			}
			if (hasUseRegularExpression()) {
				hash = (37 * hash) + USEREGULAREXPRESSION_FIELD_NUMBER;
				hash = (53 * hash) + Internal.hashBoolean(getUseRegularExpression());
			}
			if (hasMatchType()) {
				hash = (37 * hash) + MATCHTYPE_FIELD_NUMBER;
				hash = (53 * hash) + matchType_;
			}
			if (hasIsParentRowKept()) {
				hash = (37 * hash) + ISPARENTROWKEPT_FIELD_NUMBER;
				hash = (53 * hash) + Internal.hashBoolean(getIsParentRowKept());
			}
			if (hasAreChildrenKept()) {
				hash = (37 * hash) + ARECHILDRENKEPT_FIELD_NUMBER;
				hash = (53 * hash) + Internal.hashBoolean(getAreChildrenKept());
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Every parseFrom overload goes through PARSER, whose non-partial methods also check the
		 * three required fields. The InputStream and CodedInputStream forms use
		 * parseWithIOException, so plain I/O failures are rethrown as IOException.
		 */
		public static RSDObjectSearchOption parseFrom(
				ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static RSDObjectSearchOption parseFrom(
				ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static RSDObjectSearchOption parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static RSDObjectSearchOption parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static RSDObjectSearchOption parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static RSDObjectSearchOption parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static RSDObjectSearchOption parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}
		public static RSDObjectSearchOption parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first, then parses exactly that many bytes. This allows
		 * several messages to share one stream.
		 */
		public static RSDObjectSearchOption parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}
		public static RSDObjectSearchOption parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}
		public static RSDObjectSearchOption parseFrom(
				CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);

		}
		public static RSDObjectSearchOption parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder() {
			// Starts from DEFAULT_INSTANCE.toBuilder, which yields an empty Builder.
			return DEFAULT_INSTANCE.toBuilder();
		}
		public static Builder newBuilder(RSDObjectSearchOption prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			// The default instance has no fields set, so it skips the merge and returns a fresh
			// Builder.
			return this == DEFAULT_INSTANCE ? new Builder()
					: new Builder().mergeFrom(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}
		
		/**
		 * Mutable mirror of the message, with its own bitField0_ and value fields. Each setter
		 * sets the field's bit and calls onChanged, and buildPartial copies the state into a new
		 * message. The Builder can keep being changed after that.
		 */
		public static final class Builder extends
				GeneratedMessageV3.Builder<Builder> implements
				RSDObjectSearchOptionOrBuilder {
			
			public static final Descriptors.Descriptor getDescriptor() {
				return internal_static_RSDObjectSearchOption_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return internal_static_RSDObjectSearchOption_fieldAccessorTable
						.ensureFieldAccessorsInitialized(RSDObjectSearchOption.class,
								Builder.class);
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
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				column_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				isCaseSensitive_ = false;
				bitField0_ = (bitField0_ & ~0x00000002);
				useWildCards_ = false;
				bitField0_ = (bitField0_ & ~0x00000004);
				useRegularExpression_ = false;
				bitField0_ = (bitField0_ & ~0x00000008);
				matchType_ = 1;
				bitField0_ = (bitField0_ & ~0x00000010);
				isParentRowKept_ = false;
				bitField0_ = (bitField0_ & ~0x00000020);
				areChildrenKept_ = false;
				bitField0_ = (bitField0_ & ~0x00000040);
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return internal_static_RSDObjectSearchOption_descriptor;
			}

			@Override
			public RSDObjectSearchOption getDefaultInstanceForType() {
				return RSDObjectSearchOption.getDefaultInstance();
			}

			@Override
			public RSDObjectSearchOption build() {
				RSDObjectSearchOption result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public RSDObjectSearchOption buildPartial() {
				// Values are copied unconditionally, but only bits set in the builder carry over.
				// An unset field therefore reads as its default, and its has* method returns
				// false.
				RSDObjectSearchOption result = new RSDObjectSearchOption(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.column_ = column_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.isCaseSensitive_ = isCaseSensitive_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.useWildCards_ = useWildCards_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.useRegularExpression_ = useRegularExpression_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.matchType_ = matchType_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.isParentRowKept_ = isParentRowKept_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.areChildrenKept_ = areChildrenKept_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}
			
			@Override
			public Builder setField(
					Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(
					Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(
					Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(
					Descriptors.FieldDescriptor field,
					int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(
					Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof RSDObjectSearchOption) {
					return mergeFrom((RSDObjectSearchOption) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(RSDObjectSearchOption other) {
				// The identity check makes merging the default instance a no-op, because none of
				// its fields are set.
				if (other == RSDObjectSearchOption.getDefaultInstance())
					return this;
				// Only fields set on other are copied, and each one overwrites this builder's
				// value. Example: merging A with column 1 and then B with column 2 leaves column
				// 2.
				if (other.hasColumn()) {
					setColumn(other.getColumn());
				}
				if (other.hasIsCaseSensitive()) {
					setIsCaseSensitive(other.getIsCaseSensitive());
				}
				if (other.hasUseWildCards()) {
					setUseWildCards(other.getUseWildCards());
				}
				if (other.hasUseRegularExpression()) {
					setUseRegularExpression(other.getUseRegularExpression());
				}
				if (other.hasMatchType()) {
					// getMatchType turns the raw number back into a constant. Because the parser
					// sets the bit only for known numbers, the value round-trips unchanged.
					setMatchType(other.getMatchType());
				}
				if (other.hasIsParentRowKept()) {
					setIsParentRowKept(other.getIsParentRowKept());
				}
				if (other.hasAreChildrenKept()) {
					setAreChildrenKept(other.getAreChildrenKept());
				}
				// Unknown fields from other are added to this builder's unknown fields rather than
				// replacing them.
				this.mergeUnknownFields(other.unknownFields);
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				if (!hasColumn()) {
					return false;
				}
				if (!hasIsCaseSensitive()) {
					return false;
				}
				if (!hasMatchType()) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
			           ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// The finally block merges whatever was parsed, even when parsing throws, so the
				// builder keeps partial data. unwrapIOException rethrows the underlying
				// IOException when an I/O failure caused the error.
				RSDObjectSearchOption parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (RSDObjectSearchOption) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int column_;
			@Override
			public boolean hasColumn() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			@Override
			public int getColumn() {
				return column_;
			}

			public Builder setColumn(int value) {
				bitField0_ |= 0x00000001;
				this.column_ = value;
				onChanged();
				return this;
			}

			public Builder clearColumn() {
				bitField0_ = (bitField0_ & ~0x00000001);
				column_ = 0;
				onChanged();
				return this;
			}

			private boolean isCaseSensitive_;
			@Override
			public boolean hasIsCaseSensitive() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			@Override
			public boolean getIsCaseSensitive() {
				return isCaseSensitive_;
			}
			public Builder setIsCaseSensitive(boolean value) {
				bitField0_ |= 0x00000002;
				this.isCaseSensitive_ = value;
				onChanged();
				return this;
			}

			public Builder clearIsCaseSensitive() {
				bitField0_ = (bitField0_ & ~0x00000002);
				isCaseSensitive_ = false;
				onChanged();
				return this;
			}

			private boolean useWildCards_;
			@Override
			public boolean hasUseWildCards() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			@Override
			public boolean getUseWildCards() {
				return useWildCards_;
			}

			public Builder setUseWildCards(boolean value) {
				bitField0_ |= 0x00000004;
				this.useWildCards_ = value;
				onChanged();
				return this;
			}

			public Builder clearUseWildCards() {
				bitField0_ = (bitField0_ & ~0x00000004);
				useWildCards_ = false;
				onChanged();
				return this;
			}

			private boolean useRegularExpression_;
			@Override
			public boolean hasUseRegularExpression() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			@Override
			public boolean getUseRegularExpression() {
				return useRegularExpression_;
			}

			public Builder setUseRegularExpression(boolean value) {
				bitField0_ |= 0x00000008;
				this.useRegularExpression_ = value;
				onChanged();
				return this;
			}

			public Builder clearUseRegularExpression() {
				bitField0_ = (bitField0_ & ~0x00000008);
				useRegularExpression_ = false;
				onChanged();
				return this;
			}

			/**
			 * Starts at 1 to match the message default, so getMatchType reads MatchFromStart
			 * before any setter runs.
			 */
			private int matchType_ = 1;
			@Override
			public boolean hasMatchType() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			@Override
			public MatchType getMatchType() {
				MatchType result = MatchType.valueOf(matchType_);
				return result == null ? MatchType.MatchFromStart
						: result;
			}

			public Builder setMatchType(MatchType value) {
				// Rejecting null means the stored number always comes from a real MatchType
				// constant.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				matchType_ = value.getNumber();
				onChanged();
				return this;
			}

			/**
			 * Resets to 1 rather than 0, because 0 is not a MatchType number and 1 is the default
			 * that getMatchType reports.
			 */
			public Builder clearMatchType() {
				bitField0_ = (bitField0_ & ~0x00000010);
				matchType_ = 1;
				onChanged();
				return this;
			}

			private boolean isParentRowKept_;
			@Override
			public boolean hasIsParentRowKept() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}
			@Override
			public boolean getIsParentRowKept() {
				return isParentRowKept_;
			}

			public Builder setIsParentRowKept(boolean value) {
				bitField0_ |= 0x00000020;
				this.isParentRowKept_ = value;
				onChanged();
				return this;
			}

			public Builder clearIsParentRowKept() {
				bitField0_ = (bitField0_ & ~0x00000020);
				isParentRowKept_ = false;
				onChanged();
				return this;
			}

			private boolean areChildrenKept_;
			@Override
			public boolean hasAreChildrenKept() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}
			@Override
			public boolean getAreChildrenKept() {
				return areChildrenKept_;
			}

			public Builder setAreChildrenKept(boolean value) {
				bitField0_ |= 0x00000040;
				this.areChildrenKept_ = value;
				onChanged();
				return this;
			}

			public Builder clearAreChildrenKept() {
				bitField0_ = (bitField0_ & ~0x00000040);
				areChildrenKept_ = false;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(
					final UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public final Builder mergeUnknownFields(
					final UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

		}
		
		/**
		 * Shared all-unset instance behind getDefaultInstance, newBuilder and the identity check
		 * in Builder.mergeFrom.
		 */
		private static final RSDObjectSearchOption DEFAULT_INSTANCE;
		
		static {
			DEFAULT_INSTANCE = new RSDObjectSearchOption();
		}

		public static RSDObjectSearchOption getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		@Deprecated
		public static final Parser<RSDObjectSearchOption> PARSER = new AbstractParser<RSDObjectSearchOption>() {
			@Override
			public RSDObjectSearchOption parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new RSDObjectSearchOption(input, extensionRegistry);
			}
		};

		public static Parser<RSDObjectSearchOption> parser() {
			return PARSER;
		}

		@Override
		public Parser<RSDObjectSearchOption> getParserForType() {
			return PARSER;
		}

		@Override
		public RSDObjectSearchOption getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

	}

	/**
	 * Assigned once by the outer static block and read by the message, the Builder and the enum.
	 */
	private static final Descriptors.Descriptor
			internal_static_RSDObjectSearchOption_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable
			internal_static_RSDObjectSearchOption_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
	private static Descriptors.FileDescriptor descriptor;
	static {
		// Serialized schema that internalBuildGeneratedFileFrom turns into the file descriptor,
		// built with no dependencies. It must stay consistent with the field numbers, required
		// fields and accessor names used in this file.
		String[] descriptorData = {
				"\n\025RSDObjectSearch.proto\"\242\002\n\025RSDObjectSea"
				+ "rchOption\022\016\n\006column\030\001 \002(\005\022\027\n\017isCaseSens"
				+ "itive\030\002 \002(\010\022\024\n\014useWildCards\030\003 \001(\010\022\034\n\024use"
				+ "RegularExpression\030\004 \001(\010\0223\n\tmatchType\030\005 "
				+ "\002(\0162 .RSDObjectSearchOption.MatchType\022\027\n"
				+ "\017isParentRowKept\030\006 \001(\010\022\027\n\017areChildrenKep"
				+ "t\030\007 \001(\010\"E\n\tMatchType\022\022\n\016MatchFromStart\020\001"
				+ "\022\021\n\rMathchExactly\020\002\022\021\n\rMatchAnywhere\020\003B)"
				+ "\n%ui.data.simulation.executive.protobufH"
				+ "\001"
		};
		// Stores the built root in descriptor. Returning null means no extension registry has to
		// be filled.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {}, assigner);
		// This must run after the build call, because getDescriptor returns the field the assigner
		// just set. Index 0 is the first message type declared in the file.
		internal_static_RSDObjectSearchOption_descriptor =
				getDescriptor().getMessageTypes().get(0);
		// Each name is the suffix that the table uses to find accessor methods by reflection;
		// "Column", for example, pairs with getColumn, hasColumn and setColumn. The names follow
		// the descriptor's field order.
		internal_static_RSDObjectSearchOption_fieldAccessorTable =
				new GeneratedMessageV3.FieldAccessorTable(
						internal_static_RSDObjectSearchOption_descriptor,
						new String[] {
								"Column",
								"IsCaseSensitive",
								"UseWildCards",
								"UseRegularExpression",
								"MatchType",
								"IsParentRowKept",
								"AreChildrenKept",
						});
	}
	
	/**
	 * Adds nothing to the lite registry.
	 */
	public static void registerAllExtensions(
			ExtensionRegistryLite registry) {
	}

	/**
	 * The full-registry overload forwards to the lite one.
	 */
	public static void registerAllExtensions(
			ExtensionRegistry registry) {
		registerAllExtensions(
				(ExtensionRegistryLite) registry);
	}

}
