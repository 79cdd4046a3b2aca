/*
 * Defines two message types and their builders, plus an enum nested in the first, and builds the
 * schema descriptor they share. GmCommandCMsg carries a uid, a game token, a command string and an
 * isInner flag. GmCommandSMsg carries an error code, an error string and an optional nested
 * Game.ChangeInfo. Each message is built through its Builder or parsed through its static PARSER,
 * which fills a Builder from the wire and then calls buildPartial. Both message classes read their
 * descriptors and accessor tables from the static fields of the outer class, so the outer class is
 * initialized before either message type is used.
 */
package com.rennerel.mobileplatform.protobufG;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Non-instantiable holder whose static initializer creates the file descriptor that both nested
 * message classes and the TYPE enum look up through getDescriptor.
 */
public final class GmCommand
{
  /**
   * Descriptor of the first message type in the file, read back by GmCommandCMsg.getDescriptor and
   * its Builder.
   */
  private static final Descriptors.Descriptor internal_static_Proto_GmCommandCMsg_descriptor;
  /**
   * Reflection accessor table for GmCommandCMsg; internalGetFieldAccessorTable binds its accessors
   * to the message and Builder classes on first use.
   */
  private static final GeneratedMessage.FieldAccessorTable internal_static_Proto_GmCommandCMsg_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_Proto_GmCommandSMsg_descriptor;
  private static final GeneratedMessage.FieldAccessorTable internal_static_Proto_GmCommandSMsg_fieldAccessorTable;
  /**
   * Not final, but assigned only once, in the static block below; every descriptor lookup in this
   * file goes through it.
   */
  private static Descriptors.FileDescriptor descriptor;

  /**
   * Runs once when the class is loaded, and must finish before any nested message class reads the
   * descriptor fields above.
   */
  static
  {
    // Fails class loading at once if the protobuf runtime on the classpath does not accept this
    // code's expected runtime version.
    RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", GmCommand.class.getName());
    // Parses the embedded serialized schema and links it against the descriptors of ErrorCode and
    // Game, which this schema depends on; those classes are initialized as a side effect of these
    // calls.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] { "\n\017GmCommand.proto\022\005Proto\032\017ErrorCode.proto\032\nGame.proto\"{\n\rGmCommandCMsg\022\013\n\003uid\030\001 \001(\r\022\021\n\tgameToken\030\002 \001(\t\022\017\n\007command\030\003 \001(\t\022\017\n\007isInner\030\n \001(\b\"(\n\004TYPE\022\r\n\tEnumStart\020\000\022\007\n\002ID\020\200\022\022\b\n\004Kind\020\001\"[\n\rGmCommandSMsg\022\027\n\003ret\030\001 \001(\0162\n.Proto.Err\022\016\n\006errStr\030\002 \001(\t\022!\n\006change\030\003 \001(\0132\021.Proto.ChangeInfoB4\n%com.rennerel.mobileplatform.protobufGZ\013gotvg/Protob\006proto3" }, new Descriptors.FileDescriptor[] { ErrorCode.getDescriptor(), Game.getDescriptor() });

    // Index 0 is the first message declared in the schema, so the order of get(0) and get(1) must
    // match the declaration order of the two messages.
    internal_static_Proto_GmCommandCMsg_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
    // Camel-case field names in schema order; the table derives getter and setter names such as
    // getUid from them for reflective access.
    internal_static_Proto_GmCommandCMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Proto_GmCommandCMsg_descriptor, new String[] { "Uid", "GameToken", "Command", "IsInner" });
    internal_static_Proto_GmCommandSMsg_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
    // Same setup for the second message type, whose fields Ret, ErrStr and Change back the
    // GmCommandSMsg accessors.
    internal_static_Proto_GmCommandSMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_Proto_GmCommandSMsg_descriptor, new String[] { "Ret", "ErrStr", "Change" });
    // Resolves schema feature settings once, so that later reads of the descriptor do not have to
    // compute them.
    descriptor.resolveAllFeaturesImmutable();
    // Touches the dependency descriptors again so their classes are fully initialized before this
    // class finishes loading.
    ErrorCode.getDescriptor();
    Game.getDescriptor();
  }

  /**
   * Private, so the class serves only as a namespace for the nested types and static members.
   */
  private GmCommand()
  {
  }

  /**
   * Upcasts and forwards to the lite overload, so both registry kinds take the same path.
   */
  public static void registerAllExtensions(ExtensionRegistry paramExtensionRegistry)
  {
    registerAllExtensions((ExtensionRegistryLite) paramExtensionRegistry);
  }

  /**
   * Empty because this schema declares no extensions; callers may still call it for uniformity.
   */
  public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite)
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * Immutable request message with four scalar fields; zero, empty string and false are the
   * defaults, and fields holding their default are never written to the wire.
   */
  public static final class GmCommandCMsg extends GeneratedMessage
          implements GmCommand.GmCommandCMsgOrBuilder
  {
    static {
      // Repeats the runtime version check for this class, so loading it directly also fails fast
      // on an incompatible runtime.
      RuntimeVersion.validateProtobufGencodeVersion(
              RuntimeVersion.RuntimeDomain.PUBLIC,
              /* major= */ 4,
              /* minor= */ 28,
              /* patch= */ 2,
              /* suffix= */ "",
              GmCommandCMsg.class.getName());
    }

    private static final long serialVersionUID = 0L;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Unsigned 32-bit on the wire but held in a Java int, so values above Integer.MAX_VALUE read
     * back as negative numbers.
     */
    private int uid_ = 0;
    public static final int GAMETOKEN_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString and is swapped lazily by the getters; volatile so the
     * swapped reference becomes visible to other threads.
     */
    private volatile Object gameToken_ = "";
    public static final int COMMAND_FIELD_NUMBER = 3;
    private volatile Object command_ = "";
    public static final int ISINNER_FIELD_NUMBER = 10;
    /**
     * Field number 10 rather than 4, so its tag is 80 on the wire.
     */
    private boolean isInner_ = false;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared empty instance; toBuilder and newBuilder compare against it by identity.
     */
    private static final GmCommandCMsg DEFAULT_INSTANCE = new GmCommandCMsg();
    /**
     * Single parser that every static parseFrom overload delegates to; it builds partially, so it
     * never rejects a message for missing fields.
     */
    private static final Parser<GmCommandCMsg> PARSER = new AbstractParser<GmCommandCMsg>()
    {
      public GmCommand.GmCommandCMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException
      {
        // A fresh builder for each parse, so a parse that fails cannot affect other parses.
        GmCommand.GmCommandCMsg.Builder builder = GmCommand.GmCommandCMsg.newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Attaches whatever was parsed before the failure, so callers can inspect the partial
          // message through the exception.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          // Converts a missing-field error into the parser's checked exception type, again
          // carrying the partial message.
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Wraps plain I/O failures the same way, so callers only have to catch
          // InvalidProtocolBufferException.
          throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the initialization check that build performs.
        return builder.buildPartial();
      }
    };

    /**
     * Used by Builder.buildPartial; the super constructor takes the builder's unknown fields, and
     * the field values are then copied in buildPartial0.
     */
    private GmCommandCMsg(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
    }
    /**
     * Only used for DEFAULT_INSTANCE; sets both strings to empty so the getters never return null.
     */
    private GmCommandCMsg() {
      this.gameToken_ = "";
      this.command_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return GmCommand.internal_static_Proto_GmCommandCMsg_descriptor;
    }

    /**
     * Binds the shared accessor table to this class and its Builder the first time it is called;
     * later calls reuse the bound table.
     */
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return GmCommand.internal_static_Proto_GmCommandCMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(GmCommandCMsg.class, Builder.class);
    }

    public int getUid()
    {
      return this.uid_;
    }

    /**
     * A parsed message stores the raw bytes; the first call decodes them as UTF-8 and caches the
     * String, so later calls return the cached String without decoding again.
     */
    public String getGameToken()
    {
      Object ref = this.gameToken_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      // Reaching here means the field still holds the ByteString read from the wire, because both
      // constructors and the setters only store String or ByteString.
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      this.gameToken_ = s;
      return s;
    }

    /**
     * The reverse of getGameToken: it encodes a cached String to UTF-8 once and keeps the
     * ByteString for later calls and for serialization.
     */
    public ByteString getGameTokenBytes()
    {
      Object ref = this.gameToken_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.gameToken_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    /**
     * Same lazy String and ByteString caching as getGameToken, applied to the command field.
     */
    public String getCommand()
    {
      Object ref = this.command_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      this.command_ = s;
      return s;
    }

    public ByteString getCommandBytes()
    {
      Object ref = this.command_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.command_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean getIsInner()
    {
      return this.isInner_;
    }

    /**
     * No field is required, so no check runs: the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the fields in ascending field-number order and skips default values, so an
     * all-default message writes only its unknown fields.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException
    {
      // For example uid 5 writes tag byte 8 (field 1, varint) followed by 5; uid 0 writes nothing
      // and reads back as 0 anyway.
      if (this.uid_ != 0) {
        output.writeUInt32(1, this.uid_);
      }
      // The empty check works on either stored form; writeString then writes whichever form the
      // field holds.
      if (!GeneratedMessage.isStringEmpty(this.gameToken_)) {
        GeneratedMessage.writeString(output, 2, this.gameToken_);
      }
      if (!GeneratedMessage.isStringEmpty(this.command_)) {
        GeneratedMessage.writeString(output, 3, this.command_);
      }
      // false is the default, so only true is written, as tag 80 followed by 1.
      if (this.isInner_) {
        output.writeBool(10, this.isInner_);
      }
      // Unknown fields kept from parsing are written back after the known ones, so they survive a
      // parse and reserialize.
      getUnknownFields().writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo writes, under the same default-skipping conditions, or
     * length-prefixed output would be wrong.
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSize;
      // -1 marks a size not yet computed; the message is immutable, so the cached value stays
      // valid.
      if (size != -1) return size;

      size = 0;
      if (this.uid_ != 0) {
        size += CodedOutputStream.computeUInt32Size(1, this.uid_);
      }
      if (!GeneratedMessage.isStringEmpty(this.gameToken_)) {
        size += GeneratedMessage.computeStringSize(2, this.gameToken_);
      }
      if (!GeneratedMessage.isStringEmpty(this.command_)) {
        size += GeneratedMessage.computeStringSize(3, this.command_);
      }
      if (this.isInner_) {
        size += CodedOutputStream.computeBoolSize(10, this.isInner_);
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    /**
     * Compares decoded field values and unknown fields; the same token held as a String in one
     * message and as a ByteString in the other still compares equal.
     */
    public boolean equals(Object obj)
    {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GmCommandCMsg)) {
        // A non-GmCommandCMsg argument goes to the base implementation, which compares descriptors
        // and field values.
        return super.equals(obj);
      }
      GmCommandCMsg other = (GmCommandCMsg)obj;
      
      if (getUid() != other.getUid())
        return false;
      if (!getGameToken().equals(other.getGameToken()))
        return false;
      if (!getCommand().equals(other.getCommand()))
        return false;
      if (getIsInner() != other.getIsInner()) {
        return false;
      }
      // Unknown fields count too, so two messages that differ only in unrecognized wire data are
      // not equal.
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed; the fields hashed must match
     * those compared in equals.
     */
    public int hashCode()
    {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      // Starts from a fixed seed and mixes in the descriptor; each field then adds its number
      // times 37 and its value times 53, so equal values in different fields still hash
      // differently.
      hash = 779;
      hash = 37 * hash + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + getUid();
      hash = 37 * hash + 2;
      hash = 53 * hash + getGameToken().hashCode();
      hash = 37 * hash + 3;
      hash = 53 * hash + getCommand().hashCode();
      hash = 37 * hash + 10;
      // Booleans are mapped to fixed ints before mixing, since a boolean cannot be added to the
      // hash directly.
      hash = 53 * hash + Internal.hashBoolean(getIsInner());
      hash = 29 * hash + getUnknownFields().hashCode();
      this.memoizedHashCode = hash;
      return hash; }

    /**
     * Each parseFrom overload expects the buffer to hold exactly one message and parses all of it.
     */
    public static GmCommandCMsg parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException
    {
      return (GmCommandCMsg)PARSER.parseFrom(data);
    }
    public static GmCommandCMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandCMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    public static GmCommandCMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (GmCommandCMsg)PARSER.parseFrom(data);
    }
    public static GmCommandCMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandCMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    public static GmCommandCMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (GmCommandCMsg)PARSER.parseFrom(data);
    }
    public static GmCommandCMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandCMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * These stream overloads let IOException pass through unchanged instead of wrapping it.
     */
    public static GmCommandCMsg parseFrom(InputStream input) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseWithIOException(PARSER, input);
    }
    public static GmCommandCMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static GmCommandCMsg parseDelimitedFrom(InputStream input) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }
    public static GmCommandCMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static GmCommandCMsg parseFrom(CodedInputStream input) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseWithIOException(PARSER, input);
    }
    public static GmCommandCMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandCMsg)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder(); } 
    /**
     * An empty Builder, because toBuilder on DEFAULT_INSTANCE skips the merge.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }


    /**
     * Starts empty and merges the prototype, so only the prototype's non-default fields are
     * copied.
     */
    public static Builder newBuilder(GmCommandCMsg prototype) { return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype); } 
    /**
     * Skips the merge for the default instance, since merging it would copy nothing.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? 
              new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Builder tied to a parent builder, so changes made through it notify the parent.
     */
    public Builder newBuilderForType(AbstractMessage.BuilderParent parent)
    {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static GmCommandCMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<GmCommandCMsg> parser() {
      return PARSER;
    }

    public Parser<GmCommandCMsg> getParserForType() {
      return PARSER;
    }

    public GmCommandCMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Mutable builder whose bitField0_ records which fields were set: 0x1 uid, 0x2 gameToken, 0x4
     * command, 0x8 isInner; buildPartial copies only the fields whose bits are set.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
            implements GmCommand.GmCommandCMsgOrBuilder
    {
      private int bitField0_;
      private int uid_;
      private Object gameToken_ = "";

      private Object command_ = "";

      private boolean isInner_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return GmCommand.internal_static_Proto_GmCommandCMsg_descriptor;
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GmCommand.internal_static_Proto_GmCommandCMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(GmCommandCMsg.class, Builder.class);
      }

      private Builder()
      {
      }

      private Builder(AbstractMessage.BuilderParent parent) {
        super(parent);
      }
      /**
       * Resets every field and clears all presence bits, so the next build yields a message equal
       * to the default instance.
       */
      public Builder clear() {
        super.clear();
        this.bitField0_ = 0;
        this.uid_ = 0;
        this.gameToken_ = "";
        this.command_ = "";
        this.isInner_ = false;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return GmCommand.internal_static_Proto_GmCommandCMsg_descriptor;
      }

      public GmCommandCMsg getDefaultInstanceForType() {
        return GmCommandCMsg.getDefaultInstance();
      }

      /**
       * The check cannot fail here because isInitialized always returns true, so build behaves
       * like buildPartial.
       */
      public GmCommandCMsg build() {
        GmCommandCMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * When no bit is set, the copy is skipped and the result keeps its constructor defaults.
       */
      public GmCommandCMsg buildPartial() {
        GmCommandCMsg result = new GmCommandCMsg(this);
        if (this.bitField0_ != 0) buildPartial0(result);
        onBuilt();
        return result;
      }

      /**
       * For example bits 0x5 copy uid and command only; gameToken and isInner keep their defaults.
       */
      private void buildPartial0(GmCommandCMsg result) {
        int from_bitField0_ = this.bitField0_;
        if ((from_bitField0_ & 0x1) != 0) {
          result.uid_ = this.uid_;
        }
        if ((from_bitField0_ & 0x2) != 0) {
          result.gameToken_ = this.gameToken_;
        }
        if ((from_bitField0_ & 0x4) != 0) {
          result.command_ = this.command_;
        }
        if ((from_bitField0_ & 0x8) != 0)
          result.isInner_ = this.isInner_;
      }

      /**
       * Same-type messages take the typed fast path; any other Message is merged field by field
       * through reflection in the base class.
       */
      public Builder mergeFrom(Message other) {
        if ((other instanceof GmCommandCMsg)) {
          return mergeFrom((GmCommandCMsg)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Proto3 merge rules: only non-default fields of other overwrite this builder, so merging a
       * message with uid 0 keeps the builder's existing uid.
       */
      public Builder mergeFrom(GmCommandCMsg other)
      {
        if (other == GmCommandCMsg.getDefaultInstance()) return this;
        if (other.getUid() != 0) {
          setUid(other.getUid());
        }
        if (!other.getGameToken().isEmpty())
        {
          // Copies the stored String or ByteString object directly, so no re-encoding is needed,
          // and marks the field as set.
          this.gameToken_ = other.gameToken_;
          this.bitField0_ |= 2;
          onChanged();
        }
        if (!other.getCommand().isEmpty())
        {
          this.command_ = other.command_;
          this.bitField0_ |= 4;
          onChanged();
        }
        if (other.getIsInner()) {
          setIsInner(other.getIsInner());
        }
        // Unknown fields from other are merged in, not replaced.
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      /**
       * Always true, since the message has no required fields.
       */
      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Reads tags until end of input or an end-group tag; a field that appears twice ends with
       * the last value read.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
      {
        // The registry is unused for known fields but still must not be null.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        try
        {
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag)
            {
              case 0:
                done = true;
                break;
              // Tag 8 = field 1 shifted left by 3, with wire type 0 (varint).
              case 8:
                this.uid_ = input.readUInt32();
                this.bitField0_ |= 1;
                break;
              // Tag 18 = field 2 shifted left by 3, plus wire type 2 (length-delimited); input
              // that is not valid UTF-8 throws here.
              case 18:
                this.gameToken_ = input.readStringRequireUtf8();
                this.bitField0_ |= 2;
                break;
              case 26:
                this.command_ = input.readStringRequireUtf8();
                this.bitField0_ |= 4;
                break;
              // Tag 80 = field 10 shifted left by 3, with wire type 0.
              case 80:
                this.isInner_ = input.readBool();
                this.bitField0_ |= 8;
                break;
              // Unknown tags are stored as unknown fields; parseUnknownField returns false on an
              // end-group tag, which stops the loop.
              default:
                if (parseUnknownField(input, extensionRegistry, tag)) break;
                done = true;
            }

          }

        }
        catch (InvalidProtocolBufferException e)
        {
          // Rethrows the underlying IOException when the protocol exception only wraps one, so the
          // caller sees the original I/O failure.
          throw e.unwrapIOException();
        } finally {
          // Runs even when parsing fails, so a parent builder is notified of the fields that were
          // already merged.
          onChanged();
        }return this;
      }

      public int getUid()
      {
        return this.uid_;
      }
      /**
       * Setting 0 still sets the presence bit, so buildPartial copies it, but 0 is the default and
       * writeTo skips it.
       */
      public Builder setUid(int value) {
        this.uid_ = value;
        this.bitField0_ |= 1;
        onChanged();
        return this;
      }
      public Builder clearUid() {
        // -2 is ~0x1, which clears only the uid bit.
        this.bitField0_ &= -2;
        this.uid_ = 0;
        onChanged();
        return this;
      }

      /**
       * Caches the decoded String, so the builder also avoids repeated UTF-8 decoding.
       */
      public String getGameToken()
      {
        Object ref = this.gameToken_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.gameToken_ = s;
          return s;
        }
        return (String)ref;
      }

      public ByteString getGameTokenBytes()
      {
        Object ref = this.gameToken_;
        if ((ref instanceof String)) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.gameToken_ = b;
          return b;
        }
        return (ByteString)ref;
      }
      /**
       * null throws a NullPointerException instead of being stored, so the field always holds a
       * String or ByteString.
       */
      public Builder setGameToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.gameToken_ = value;
        this.bitField0_ |= 2;
        onChanged();
        return this;
      }
      public Builder clearGameToken() {
        // Restores the default instance's value, the empty string.
        this.gameToken_ = GmCommandCMsg.getDefaultInstance().getGameToken();
        // -3 is ~0x2, which clears only the gameToken bit.
        this.bitField0_ &= -3;
        onChanged();
        return this;
      }
      /**
       * Rejects bytes that are not valid UTF-8 up front, matching the check readStringRequireUtf8
       * performs when parsing.
       */
      public Builder setGameTokenBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.gameToken_ = value;
        this.bitField0_ |= 2;
        onChanged();
        return this;
      }

      public String getCommand()
      {
        Object ref = this.command_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.command_ = s;
          return s;
        }
        return (String)ref;
      }

      public ByteString getCommandBytes()
      {
        Object ref = this.command_;
        if ((ref instanceof String)) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.command_ = b;
          return b;
        }
        return (ByteString)ref;
      }
      /**
       * Same null rule as setGameToken; the value is stored as given and encoded to UTF-8 only
       * when the message is written.
       */
      public Builder setCommand(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.command_ = value;
        this.bitField0_ |= 4;
        onChanged();
        return this;
      }
      public Builder clearCommand() {
        this.command_ = GmCommandCMsg.getDefaultInstance().getCommand();
        // -5 is ~0x4, which clears only the command bit.
        this.bitField0_ &= -5;
        onChanged();
        return this;
      }
      public Builder setCommandBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.command_ = value;
        this.bitField0_ |= 4;
        onChanged();
        return this;
      }

      public boolean getIsInner()
      {
        return this.isInner_;
      }
      /**
       * Setting false still sets the bit, but false is skipped on the wire.
       */
      public Builder setIsInner(boolean value) {
        this.isInner_ = value;
        this.bitField0_ |= 8;
        onChanged();
        return this;
      }
      public Builder clearIsInner() {
        // -9 is ~0x8, which clears only the isInner bit.
        this.bitField0_ &= -9;
        this.isInner_ = false;
        onChanged();
        return this;
      }
    }

    /**
     * Enum nested in GmCommandCMsg, with three known numbers plus an UNRECOGNIZED sentinel for
     * numbers this code does not know.
     */
    public static enum TYPE
            implements ProtocolMessageEnum
    {
      EnumStart(0), 

      ID(2304), 

      Kind(1), 

      /**
       * Sentinel with no wire number; getNumber and getValueDescriptor both throw for it.
       */
      UNRECOGNIZED(-1);

      public static final int EnumStart_VALUE = 0;
      public static final int ID_VALUE = 2304;
      public static final int Kind_VALUE = 1;
      private final int value;
      private static final Internal.EnumLiteMap<TYPE> internalValueMap;

      /**
       * Returns the wire number given in the constructor, for example 2304 for ID.
       */
      public final int getNumber()
      {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
      }
      /**
       * Kept only as an alias of forNumber.
       */
      @Deprecated
      public static TYPE valueOf(int value) {
        return forNumber(value); } 
      /**
       * Maps only 0, 1 and 2304; any other number returns null rather than UNRECOGNIZED, so
       * callers must check for null.
       */
      public static TYPE forNumber(int value) {
        switch (value) { case 0:
          return EnumStart;
        case 2304:
          return ID;
        case 1:
          return Kind;
        }
        return null;
      }

      public static Internal.EnumLiteMap<TYPE> internalGetValueMap() {
        return internalValueMap;
      }

      static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 28,
                /* patch= */ 2,
                /* suffix= */ "",
                TYPE.class.getName());
      }

      /**
       * Looks up the descriptor by ordinal, so the declaration order of the constants must match
       * the order of values in the schema.
       */
      public final Descriptors.EnumValueDescriptor getValueDescriptor()
      {
        if (this == UNRECOGNIZED) {
          throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }
        return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(ordinal());
      }

      public final Descriptors.EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }
      /**
       * The first enum type nested in the GmCommandCMsg descriptor.
       */
      public static final Descriptors.EnumDescriptor getDescriptor() {
        return GmCommand.GmCommandCMsg.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached once, because values() returns a new array on each call.
       */
      private static final TYPE[] VALUES = values();

      /**
       * Maps a descriptor to a constant by its index; a descriptor from another enum type is
       * rejected.
       */
      public static TYPE valueOf(Descriptors.EnumValueDescriptor desc)
      {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks a value this enum does not know, which maps to UNRECOGNIZED.
        if (desc.getIndex() == -1) {
          return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
      }

      private TYPE(int value) {
        this.value = value;
      }

      static {
        // Number-to-constant map for the runtime; it delegates to forNumber, so unknown numbers
        // also yield null here.
        internalValueMap = new Internal.EnumLiteMap<TYPE>() {
          public GmCommand.GmCommandCMsg.TYPE findValueByNumber(int number) {
            return GmCommand.GmCommandCMsg.TYPE.forNumber(number);
          }
        };
      }
    }
  }

  /**
   * Immutable reply message: a numeric error code, an error string and an optional ChangeInfo
   * whose presence is tracked separately from its content.
   */
  public static final class GmCommandSMsg extends GeneratedMessage
          implements GmCommand.GmCommandSMsgOrBuilder
  {
    static {
      RuntimeVersion.validateProtobufGencodeVersion(
              RuntimeVersion.RuntimeDomain.PUBLIC,
              /* major= */ 4,
              /* minor= */ 28,
              /* patch= */ 2,
              /* suffix= */ "",
              GmCommandSMsg.class.getName());
    }

    private static final long serialVersionUID = 0L;
    /**
     * Presence bits on the message itself; only 0x1 is used, and it marks that change was set.
     */
    private int bitField0_;
    public static final int RET_FIELD_NUMBER = 1;
    /**
     * Holds the raw enum number, so numbers this code does not know are kept and written back
     * unchanged.
     */
    private int ret_ = 0;
    public static final int ERRSTR_FIELD_NUMBER = 2;
    private volatile Object errStr_ = "";
    public static final int CHANGE_FIELD_NUMBER = 3;
    /**
     * null means change was never set; getChange then returns ChangeInfo's default instance.
     */
    private Game.ChangeInfo change_;
    private byte memoizedIsInitialized = -1;
    private static final GmCommandSMsg DEFAULT_INSTANCE = new GmCommandSMsg();
    private static final Parser<GmCommandSMsg> PARSER = new AbstractParser<GmCommandSMsg>()
    {
      public GmCommand.GmCommandSMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException
      {
        GmCommand.GmCommandSMsg.Builder builder = GmCommand.GmCommandSMsg.newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    /**
     * Used by Builder.buildPartial; field values and the presence bit are filled in afterwards by
     * buildPartial0.
     */
    private GmCommandSMsg(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
    }
    /**
     * Only used for DEFAULT_INSTANCE, giving ret 0, an empty errStr and no change.
     */
    private GmCommandSMsg() {
      this.ret_ = 0;
      this.errStr_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return GmCommand.internal_static_Proto_GmCommandSMsg_descriptor;
    }

    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return GmCommand.internal_static_Proto_GmCommandSMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(GmCommandSMsg.class, Builder.class);
    }

    /**
     * The raw number, kept even when getRet cannot map it to a known constant.
     */
    public int getRetValue()
    {
      return this.ret_;
    }
    /**
     * An unknown number yields UNRECOGNIZED instead of null; for example a number the Err enum
     * lacks returns UNRECOGNIZED while getRetValue still returns it.
     */
    public ErrorCode.Err getRet() {
      ErrorCode.Err result = ErrorCode.Err.forNumber(this.ret_);
      return result == null ? ErrorCode.Err.UNRECOGNIZED : result;
    }

    public String getErrStr()
    {
      Object ref = this.errStr_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      this.errStr_ = s;
      return s;
    }

    public ByteString getErrStrBytes()
    {
      Object ref = this.errStr_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.errStr_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    /**
     * Reports whether change was set, even to an empty ChangeInfo, which a null check on getChange
     * could not tell.
     */
    public boolean hasChange()
    {
      return (this.bitField0_ & 0x1) != 0;
    }

    /**
     * Never returns null: an unset change yields the shared default instance.
     */
    public Game.ChangeInfo getChange() {
      return this.change_ == null ? Game.ChangeInfo.getDefaultInstance() : this.change_;
    }

    public Game.ChangeInfoOrBuilder getChangeOrBuilder()
    {
      return this.change_ == null ? Game.ChangeInfo.getDefaultInstance() : this.change_;
    }

    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes ret, then errStr, then change, each only when it differs from the default or, for
     * change, when it is present.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException
    {
      // ret is skipped when it equals the number of Err.NOT_DEFINED.
      if (this.ret_ != ErrorCode.Err.NOT_DEFINED.getNumber()) {
        output.writeEnum(1, this.ret_);
      }
      if (!GeneratedMessage.isStringEmpty(this.errStr_)) {
        GeneratedMessage.writeString(output, 2, this.errStr_);
      }
      // Written whenever the presence bit is set, even for an empty ChangeInfo, so presence
      // survives a parse and reserialize.
      if ((this.bitField0_ & 0x1) != 0) {
        output.writeMessage(3, getChange());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Counts the same fields under the same conditions as writeTo and caches the total in
     * memoizedSize.
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (this.ret_ != ErrorCode.Err.NOT_DEFINED.getNumber()) {
        size += CodedOutputStream.computeEnumSize(1, this.ret_);
      }
      if (!GeneratedMessage.isStringEmpty(this.errStr_)) {
        size += GeneratedMessage.computeStringSize(2, this.errStr_);
      }
      if ((this.bitField0_ & 0x1) != 0) {
        size += CodedOutputStream.computeMessageSize(3, getChange());
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    /**
     * Compares ret by raw number, so two different unknown numbers are not equal even though both
     * map to UNRECOGNIZED.
     */
    public boolean equals(Object obj)
    {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GmCommandSMsg)) {
        return super.equals(obj);
      }
      GmCommandSMsg other = (GmCommandSMsg)obj;
      
      if (this.ret_ != other.ret_) return false;
      if (!getErrStr().equals(other.getErrStr())) return false;
      // Presence must match first; an unset change and a change set to an empty ChangeInfo are not
      // equal.
      if (hasChange() != other.hasChange())
        return false;
      if ((hasChange()) && 
              (!getChange().equals(other.getChange())))
        return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    /**
     * change contributes to the hash only when it is present, matching the presence check in
     * equals.
     */
    public int hashCode()
    {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      hash = 779;
      hash = 37 * hash + getDescriptor().hashCode();
      hash = 37 * hash + 1;
      hash = 53 * hash + this.ret_;
      hash = 37 * hash + 2;
      hash = 53 * hash + getErrStr().hashCode();
      if (hasChange()) {
        hash = 37 * hash + 3;
        hash = 53 * hash + getChange().hashCode();
      }
      hash = 29 * hash + getUnknownFields().hashCode();
      this.memoizedHashCode = hash;
      return hash; }

    /**
     * These overloads delegate to the shared PARSER exactly as GmCommandCMsg does.
     */
    public static GmCommandSMsg parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException
    {
      return (GmCommandSMsg)PARSER.parseFrom(data);
    }
    public static GmCommandSMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandSMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    public static GmCommandSMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (GmCommandSMsg)PARSER.parseFrom(data);
    }
    public static GmCommandSMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandSMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    public static GmCommandSMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (GmCommandSMsg)PARSER.parseFrom(data);
    }
    public static GmCommandSMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GmCommandSMsg)PARSER.parseFrom(data, extensionRegistry);
    }
    public static GmCommandSMsg parseFrom(InputStream input) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseWithIOException(PARSER, input);
    }
    public static GmCommandSMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GmCommandSMsg parseDelimitedFrom(InputStream input) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }
    public static GmCommandSMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static GmCommandSMsg parseFrom(CodedInputStream input) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseWithIOException(PARSER, input);
    }
    public static GmCommandSMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GmCommandSMsg)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder(); } 
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }


    public static Builder newBuilder(GmCommandSMsg prototype) { return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype); } 
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? 
              new Builder() : new Builder().mergeFrom(this);
    }

    public Builder newBuilderForType(AbstractMessage.BuilderParent parent)
    {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static GmCommandSMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<GmCommandSMsg> parser() {
      return PARSER;
    }

    public Parser<GmCommandSMsg> getParserForType() {
      return PARSER;
    }

    public GmCommandSMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder whose bitField0_ uses 0x1 for ret, 0x2 for errStr and 0x4 for change; buildPartial0
     * maps bit 0x4 to the message's bit 0x1.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
            implements GmCommand.GmCommandSMsgOrBuilder
    {
      private int bitField0_;
      private int ret_;
      private Object errStr_ = "";

      private Game.ChangeInfo change_;
      /**
       * Once created, this builder holds the change value and change_ is set to null, so readers
       * check changeBuilder_ first.
       */
      private SingleFieldBuilder<Game.ChangeInfo, Game.ChangeInfo.Builder, Game.ChangeInfoOrBuilder> changeBuilder_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return GmCommand.internal_static_Proto_GmCommandSMsg_descriptor;
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GmCommand.internal_static_Proto_GmCommandSMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(GmCommandSMsg.class, Builder.class);
      }

      /**
       * Both constructors may create the nested field builder eagerly, depending on a runtime
       * flag.
       */
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(AbstractMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Creates the nested field builder at construction only when the runtime flag
       * alwaysUseFieldBuilders is set; otherwise it is created on first need.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getChangeFieldBuilder();
        }
      }
      /**
       * Disposes the nested field builder, if any, so it stops notifying this builder, then drops
       * it.
       */
      public Builder clear() {
        super.clear();
        this.bitField0_ = 0;
        this.ret_ = 0;
        this.errStr_ = "";
        this.change_ = null;
        if (this.changeBuilder_ != null) {
          this.changeBuilder_.dispose();
          this.changeBuilder_ = null;
        }
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return GmCommand.internal_static_Proto_GmCommandSMsg_descriptor;
      }

      public GmCommandSMsg getDefaultInstanceForType() {
        return GmCommandSMsg.getDefaultInstance();
      }

      public GmCommandSMsg build() {
        GmCommandSMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Skips buildPartial0 when no bit is set, so the result has no change and default scalars.
       */
      public GmCommandSMsg buildPartial() {
        GmCommandSMsg result = new GmCommandSMsg(this);
        if (this.bitField0_ != 0) buildPartial0(result);
        onBuilt();
        return result;
      }

      /**
       * Maps builder bits to message bits; for example builder bits 0x5 copy ret and give the
       * message bit 0x1 for change.
       */
      private void buildPartial0(GmCommandSMsg result) {
        int from_bitField0_ = this.bitField0_;
        if ((from_bitField0_ & 0x1) != 0) {
          result.ret_ = this.ret_;
        }
        if ((from_bitField0_ & 0x2) != 0)
          result.errStr_ = this.errStr_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x4) != 0) {
          // Takes the plain value, or builds the current state of the nested builder.
          result.change_ = (this.changeBuilder_ == null ? this.change_ : this.changeBuilder_.build());
          to_bitField0_ |= 1;
        }
        result.bitField0_ |= to_bitField0_;
      }

      public Builder mergeFrom(Message other) {
        if ((other instanceof GmCommandSMsg)) {
          return mergeFrom((GmCommandSMsg)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Scalars follow the proto3 rule that only non-default values overwrite; change is merged
       * into any existing change rather than replacing it.
       */
      public Builder mergeFrom(GmCommandSMsg other)
      {
        if (other == GmCommandSMsg.getDefaultInstance()) return this;
        // Only a nonzero ret overwrites the builder's ret.
        if (other.ret_ != 0) {
          setRetValue(other.getRetValue());
        }
        if (!other.getErrStr().isEmpty())
        {
          this.errStr_ = other.errStr_;
          this.bitField0_ |= 2;
          onChanged();
        }
        // A present change is merged field by field through mergeChange.
        if (other.hasChange()) {
          mergeChange(other.getChange());
        }
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Same tag loop as GmCommandCMsg.Builder; tag 8 is field 1, tag 18 field 2 and tag 26 field
       * 3.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
      {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        try
        {
          while (!done) {
            int tag = input.readTag();
            switch (tag)
            {
              case 0:
                done = true;
                break;
              case 8:
                // readEnum returns the raw number without checking it against the known Err
                // values.
                this.ret_ = input.readEnum();
                this.bitField0_ |= 1;
                break;
              case 18:
                this.errStr_ = input.readStringRequireUtf8();
                this.bitField0_ |= 2;
                break;
              // Parses into the nested builder, so a change that appears twice on the wire is
              // merged, not replaced.
              case 26:
                input.readMessage(
                        getChangeFieldBuilder().getBuilder(),
                        extensionRegistry);
                this.bitField0_ |= 4;
                break;
              default:
                if (parseUnknownField(input, extensionRegistry, tag)) break;
                done = true;
            }

          }

        }
        catch (InvalidProtocolBufferException e)
        {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }return this;
      }

      public int getRetValue()
      {
        return this.ret_;
      }
      /**
       * Accepts any int, including numbers the Err enum does not know.
       */
      public Builder setRetValue(int value) {
        this.ret_ = value;
        this.bitField0_ |= 1;
        onChanged();
        return this;
      }
      public ErrorCode.Err getRet() {
        ErrorCode.Err result = ErrorCode.Err.forNumber(this.ret_);
        return result == null ? ErrorCode.Err.UNRECOGNIZED : result;
      }
      /**
       * Stores the constant's number; passing UNRECOGNIZED throws from getNumber.
       */
      public Builder setRet(ErrorCode.Err value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 1;
        this.ret_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * -2 is ~0x1, which clears the ret bit, and ret returns to 0.
       */
      public Builder clearRet() {
        this.bitField0_ &= -2;
        this.ret_ = 0;
        onChanged();
        return this;
      }

      public String getErrStr()
      {
        Object ref = this.errStr_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.errStr_ = s;
          return s;
        }
        return (String)ref;
      }

      public ByteString getErrStrBytes()
      {
        Object ref = this.errStr_;
        if ((ref instanceof String)) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.errStr_ = b;
          return b;
        }
        return (ByteString)ref;
      }
      /**
       * Same null and presence-bit handling as setGameToken in the request builder.
       */
      public Builder setErrStr(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.errStr_ = value;
        this.bitField0_ |= 2;
        onChanged();
        return this;
      }
      public Builder clearErrStr() {
        this.errStr_ = GmCommandSMsg.getDefaultInstance().getErrStr();
        // -3 is ~0x2, which clears the errStr bit.
        this.bitField0_ &= -3;
        onChanged();
        return this;
      }
      /**
       * Validates UTF-8 before storing, as setGameTokenBytes does.
       */
      public Builder setErrStrBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.errStr_ = value;
        this.bitField0_ |= 2;
        onChanged();
        return this;
      }

      /**
       * Builder bit 0x4, not 0x1 as on the message.
       */
      public boolean hasChange()
      {
        return (this.bitField0_ & 0x4) != 0;
      }

      /**
       * Reads from the nested builder when one exists, so edits made through getChangeBuilder are
       * visible here.
       */
      public Game.ChangeInfo getChange() {
        if (this.changeBuilder_ == null) {
          return this.change_ == null ? Game.ChangeInfo.getDefaultInstance() : this.change_;
        }
        return this.changeBuilder_.getMessage();
      }

      /**
       * null is rejected by the explicit check here, or by the nested builder when one exists.
       */
      public Builder setChange(Game.ChangeInfo value) {
        if (this.changeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.change_ = value;
        } else {
          this.changeBuilder_.setMessage(value);
        }
        this.bitField0_ |= 4;
        onChanged();
        return this;
      }

      /**
       * Builds the given builder immediately, so later changes to it do not affect this field.
       */
      public Builder setChange(Game.ChangeInfo.Builder builderForValue) {
        if (this.changeBuilder_ == null) {
          this.change_ = builderForValue.build();
        } else {
          this.changeBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 4;
        onChanged();
        return this;
      }

      /**
       * Merges into an existing non-default change; otherwise the given value replaces it
       * outright.
       */
      public Builder mergeChange(Game.ChangeInfo value) {
        if (this.changeBuilder_ == null) {
          // Merging is only needed when a non-default value is already set; an unset or default
          // value is simply replaced, which gives the same fields.
          if (((this.bitField0_ & 0x4) != 0) && 
                  (this.change_ != null) && 
                  (this.change_ != Game.ChangeInfo.getDefaultInstance()))
            getChangeBuilder().mergeFrom(value);
          else
            this.change_ = value;
        }
        else {
          this.changeBuilder_.mergeFrom(value);
        }
        // Sets the presence bit and notifies only when change_ is non-null after the merge.
        if (this.change_ != null) {
          this.bitField0_ |= 4;
          onChanged();
        }
        return this;
      }

      /**
       * Clears the bit, the value and any nested builder, so change reads as unset afterwards.
       */
      public Builder clearChange() {
        this.bitField0_ &= -5;
        // -5 applied above is ~0x4, which clears only the change bit.
        this.change_ = null;
        if (this.changeBuilder_ != null) {
          this.changeBuilder_.dispose();
          this.changeBuilder_ = null;
        }
        onChanged();
        return this;
      }

      /**
       * Marks change as present even if the caller never edits the returned builder, so an empty
       * ChangeInfo is then serialized.
       */
      public Game.ChangeInfo.Builder getChangeBuilder() {
        this.bitField0_ |= 4;
        onChanged();
        return (Game.ChangeInfo.Builder)getChangeFieldBuilder().getBuilder();
      }

      /**
       * Gives a read view without forcing the nested builder to be created.
       */
      public Game.ChangeInfoOrBuilder getChangeOrBuilder() {
        if (this.changeBuilder_ != null) {
          return (Game.ChangeInfoOrBuilder)this.changeBuilder_.getMessageOrBuilder();
        }
        return this.change_ == null ? Game.ChangeInfo.getDefaultInstance() : this.change_;
      }

      /**
       * Moves the current value into a new nested builder and clears change_, so from then on the
       * nested builder holds the only copy.
       */
      private SingleFieldBuilder<Game.ChangeInfo, Game.ChangeInfo.Builder, Game.ChangeInfoOrBuilder> getChangeFieldBuilder()
      {
        if (this.changeBuilder_ == null) {
          this.changeBuilder_ = new SingleFieldBuilder<>(getChange(), getParentForChildren(), isClean());
          this.change_ = null;
        }
        return this.changeBuilder_;
      }
    }
  }

  /**
   * Read-only view shared by GmCommandSMsg and its Builder, so code can read either one without
   * building a message.
   */
  public static abstract interface GmCommandSMsgOrBuilder extends MessageOrBuilder
  {
    public abstract int getRetValue();

    public abstract ErrorCode.Err getRet();

    public abstract String getErrStr();

    public abstract ByteString getErrStrBytes();

    public abstract boolean hasChange();

    public abstract Game.ChangeInfo getChange();

    public abstract Game.ChangeInfoOrBuilder getChangeOrBuilder();
  }

  /**
   * Read-only view shared by GmCommandCMsg and its Builder.
   */
  public static abstract interface GmCommandCMsgOrBuilder extends MessageOrBuilder
  {
    public abstract int getUid();

    public abstract String getGameToken();

    public abstract ByteString getGameTokenBytes();

    public abstract String getCommand();

    public abstract ByteString getCommandBytes();

    public abstract boolean getIsInner();
  }
}
