/*
 * Protocol messages of zennorio.proto (src/main/proto/draletro), written by hand in the generated style
 * of protobuf-nano: protoc 4.28.2 has no javanano generator and no served generator exists, so
 * these classes stand in for the generated ones, on the served runtime
 * com.google.protobuf.nano:protobuf-javanano:3.1.0.
 */
package com.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Zennorio {

  final class Header extends MessageNano {
    public String requestId;

    public Header() {
      clear();
    }

    public Header clear() {
      requestId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!requestId.equals("")) {
        output.writeString(1, requestId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!requestId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, requestId);
      }
      return size;
    }

    @Override
    public Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            this.requestId = input.readString();
            break;
          }
        }
      }
    }

    public static Header parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Header(), data);
    }
  }

  final class Result extends MessageNano {
    public int gerrcode;
    public int errcode;
    public String message;

    public Result() {
      clear();
    }

    public Result clear() {
      gerrcode = 0;
      errcode = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (gerrcode != 0) {
        output.writeInt32(1, gerrcode);
      }
      if (errcode != 0) {
        output.writeInt32(2, errcode);
      }
      if (!message.equals("")) {
        output.writeString(3, message);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (gerrcode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, gerrcode);
      }
      if (errcode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, errcode);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, message);
      }
      return size;
    }

    @Override
    public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 8: {
            this.gerrcode = input.readInt32();
            break;
          }
          case 16: {
            this.errcode = input.readInt32();
            break;
          }
          case 26: {
            this.message = input.readString();
            break;
          }
        }
      }
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Result(), data);
    }
  }

  final class CGMessage extends MessageNano {
    public int cmdtype;
    public byte[] payload;

    public CGMessage() {
      clear();
    }

    public CGMessage clear() {
      cmdtype = 0;
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (cmdtype != 0) {
        output.writeInt32(1, cmdtype);
      }
      if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (cmdtype != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, cmdtype);
      }
      if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
      }
      return size;
    }

    @Override
    public CGMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 8: {
            this.cmdtype = input.readInt32();
            break;
          }
          case 18: {
            this.payload = input.readBytes();
            break;
          }
        }
      }
    }

    public static CGMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGMessage(), data);
    }
  }

  final class ExtraParam extends MessageNano {
    public int bizId;
    public String bizParam;
    public int bizVersion;

    public ExtraParam() {
      clear();
    }

    public ExtraParam clear() {
      bizId = 0;
      bizParam = "";
      bizVersion = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (bizId != 0) {
        output.writeInt32(1, bizId);
      }
      if (!bizParam.equals("")) {
        output.writeString(2, bizParam);
      }
      if (bizVersion != 0) {
        output.writeInt32(3, bizVersion);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (bizId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, bizId);
      }
      if (!bizParam.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, bizParam);
      }
      if (bizVersion != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, bizVersion);
      }
      return size;
    }

    @Override
    public ExtraParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 8: {
            this.bizId = input.readInt32();
            break;
          }
          case 18: {
            this.bizParam = input.readString();
            break;
          }
          case 24: {
            this.bizVersion = input.readInt32();
            break;
          }
        }
      }
    }

    public static ExtraParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExtraParam(), data);
    }
  }

  final class PadInfo extends MessageNano {
    public long vpadId;
    public int dpadId;

    public PadInfo() {
      clear();
    }

    public PadInfo clear() {
      vpadId = 0L;
      dpadId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (vpadId != 0) {
        output.writeInt64(1, vpadId);
      }
      if (dpadId != 0) {
        output.writeInt32(2, dpadId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (vpadId != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, vpadId);
      }
      if (dpadId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, dpadId);
      }
      return size;
    }

    @Override
    public PadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 8: {
            this.vpadId = input.readInt64();
            break;
          }
          case 16: {
            this.dpadId = input.readInt32();
            break;
          }
        }
      }
    }

    public static PadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PadInfo(), data);
    }
  }

  final class CGRspLogin extends MessageNano {
    public Header header;
    public Result result;

    public CGRspLogin() {
      clear();
    }

    public CGRspLogin clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspLogin mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspLogin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspLogin(), data);
    }
  }

  final class CGRspLogout extends MessageNano {
    public Header header;
    public Result result;

    public CGRspLogout() {
      clear();
    }

    public CGRspLogout clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspLogout mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspLogout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspLogout(), data);
    }
  }

  final class CGRspHeartbeat extends MessageNano {
    public Header header;
    public Result result;

    public CGRspHeartbeat() {
      clear();
    }

    public CGRspHeartbeat clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspHeartbeat mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspHeartbeat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspHeartbeat(), data);
    }
  }

  final class CGRspLaunchGame extends MessageNano {
    public Header header;
    public Result result;

    public CGRspLaunchGame() {
      clear();
    }

    public CGRspLaunchGame clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspLaunchGame mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspLaunchGame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspLaunchGame(), data);
    }
  }

  final class CGRspExitGame extends MessageNano {
    public Header header;
    public Result result;

    public CGRspExitGame() {
      clear();
    }

    public CGRspExitGame clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspExitGame mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspExitGame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspExitGame(), data);
    }
  }

  final class CGRspGameList extends MessageNano {
    public Header header;
    public Result result;

    public CGRspGameList() {
      clear();
    }

    public CGRspGameList clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspGameList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspGameList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspGameList(), data);
    }
  }

  final class CGRspGameDetail extends MessageNano {
    public Header header;
    public Result result;

    public CGRspGameDetail() {
      clear();
    }

    public CGRspGameDetail clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspGameDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspGameDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspGameDetail(), data);
    }
  }

  final class CGRspMyGameList extends MessageNano {
    public Header header;
    public Result result;

    public CGRspMyGameList() {
      clear();
    }

    public CGRspMyGameList clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspMyGameList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspMyGameList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspMyGameList(), data);
    }
  }

  final class CGRspLaunchRank extends MessageNano {
    public Header header;
    public Result result;

    public CGRspLaunchRank() {
      clear();
    }

    public CGRspLaunchRank clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspLaunchRank mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspLaunchRank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspLaunchRank(), data);
    }
  }

  final class CGRspRegister extends MessageNano {
    public Header header;
    public Result result;

    public CGRspRegister() {
      clear();
    }

    public CGRspRegister clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspRegister mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspRegister parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspRegister(), data);
    }
  }

  final class CGRspPlayingInfo extends MessageNano {
    public Header header;
    public Result result;

    public CGRspPlayingInfo() {
      clear();
    }

    public CGRspPlayingInfo clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspPlayingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspPlayingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspPlayingInfo(), data);
    }
  }

  final class CGRspUserToken extends MessageNano {
    public Header header;
    public Result result;

    public CGRspUserToken() {
      clear();
    }

    public CGRspUserToken clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspUserToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspUserToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspUserToken(), data);
    }
  }

  final class CGRspRelaunchGame extends MessageNano {
    public Header header;
    public Result result;

    public CGRspRelaunchGame() {
      clear();
    }

    public CGRspRelaunchGame clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspRelaunchGame mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspRelaunchGame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspRelaunchGame(), data);
    }
  }

  final class CGCfmSystem extends MessageNano {
    public Header header;
    public Result result;

    public CGCfmSystem() {
      clear();
    }

    public CGCfmSystem clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGCfmSystem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGCfmSystem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGCfmSystem(), data);
    }
  }

  final class CGRspAllocVPad extends MessageNano {
    public Header header;
    public Result result;

    public CGRspAllocVPad() {
      clear();
    }

    public CGRspAllocVPad clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspAllocVPad mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspAllocVPad parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspAllocVPad(), data);
    }
  }

  final class CGRspFreeVPad extends MessageNano {
    public Header header;
    public Result result;

    public CGRspFreeVPad() {
      clear();
    }

    public CGRspFreeVPad clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspFreeVPad mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspFreeVPad parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspFreeVPad(), data);
    }
  }

  final class CGRspRecycleVPad extends MessageNano {
    public Header header;
    public Result result;

    public CGRspRecycleVPad() {
      clear();
    }

    public CGRspRecycleVPad clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspRecycleVPad mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspRecycleVPad parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspRecycleVPad(), data);
    }
  }

  final class CGRspIDevSummary extends MessageNano {
    public Header header;
    public Result result;

    public CGRspIDevSummary() {
      clear();
    }

    public CGRspIDevSummary clear() {
      header = null;
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (result != null) {
        output.writeMessage(2, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, result);
      }
      return size;
    }

    @Override
    public CGRspIDevSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 18: {
            if (this.result == null) {
              this.result = new Result();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static CGRspIDevSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspIDevSummary(), data);
    }
  }

  final class CGNtfSystem extends MessageNano {
    public Header header;

    public CGNtfSystem() {
      clear();
    }

    public CGNtfSystem clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfSystem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfSystem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfSystem(), data);
    }
  }

  final class CGNtfGameStatus extends MessageNano {
    public Header header;

    public CGNtfGameStatus() {
      clear();
    }

    public CGNtfGameStatus clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfGameStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfGameStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfGameStatus(), data);
    }
  }

  final class CGCfmGameStatus extends MessageNano {
    public Header header;

    public CGCfmGameStatus() {
      clear();
    }

    public CGCfmGameStatus clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGCfmGameStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGCfmGameStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGCfmGameStatus(), data);
    }
  }

  final class CGNtfGameCharge extends MessageNano {
    public Header header;

    public CGNtfGameCharge() {
      clear();
    }

    public CGNtfGameCharge clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfGameCharge mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfGameCharge parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfGameCharge(), data);
    }
  }

  final class CGCfmGameCharge extends MessageNano {
    public Header header;

    public CGCfmGameCharge() {
      clear();
    }

    public CGCfmGameCharge clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGCfmGameCharge mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGCfmGameCharge parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGCfmGameCharge(), data);
    }
  }

  final class CGCCfmStreamStatus extends MessageNano {
    public Header header;

    public CGCCfmStreamStatus() {
      clear();
    }

    public CGCCfmStreamStatus clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGCCfmStreamStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGCCfmStreamStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGCCfmStreamStatus(), data);
    }
  }

  final class CGNtfGameEvent extends MessageNano {
    public Header header;

    public CGNtfGameEvent() {
      clear();
    }

    public CGNtfGameEvent clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfGameEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfGameEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfGameEvent(), data);
    }
  }

  final class CGNtfPadEvent extends MessageNano {
    public Header header;

    public CGNtfPadEvent() {
      clear();
    }

    public CGNtfPadEvent clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfPadEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfPadEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfPadEvent(), data);
    }
  }

  final class CGNtfCodecEvent extends MessageNano {
    public Header header;

    public CGNtfCodecEvent() {
      clear();
    }

    public CGNtfCodecEvent clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGNtfCodecEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGNtfCodecEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGNtfCodecEvent(), data);
    }
  }

  final class CGRspSetHostMethod extends MessageNano {
    public Header header;

    public CGRspSetHostMethod() {
      clear();
    }

    public CGRspSetHostMethod clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGRspSetHostMethod mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGRspSetHostMethod parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspSetHostMethod(), data);
    }
  }

  final class CGRspChargeInfo extends MessageNano {
    public Header header;

    public CGRspChargeInfo() {
      clear();
    }

    public CGRspChargeInfo clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGRspChargeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGRspChargeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspChargeInfo(), data);
    }
  }

  final class CGRspUpdateDecodeInfo extends MessageNano {
    public Header header;

    public CGRspUpdateDecodeInfo() {
      clear();
    }

    public CGRspUpdateDecodeInfo clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGRspUpdateDecodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGRspUpdateDecodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspUpdateDecodeInfo(), data);
    }
  }

  final class CGRspSessionOption extends MessageNano {
    public Header header;

    public CGRspSessionOption() {
      clear();
    }

    public CGRspSessionOption clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGRspSessionOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGRspSessionOption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspSessionOption(), data);
    }
  }

  final class CGRspSetSessionOption extends MessageNano {
    public Header header;

    public CGRspSetSessionOption() {
      clear();
    }

    public CGRspSetSessionOption clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public CGRspSetSessionOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static CGRspSetSessionOption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CGRspSetSessionOption(), data);
    }
  }

  final class RspReportInfo extends MessageNano {
    public Header header;

    public RspReportInfo() {
      clear();
    }

    public RspReportInfo clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      return size;
    }

    @Override
    public RspReportInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 10: {
            if (this.header == null) {
              this.header = new Header();
            }
            input.readMessage(this.header);
            break;
          }
        }
      }
    }

    public static RspReportInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RspReportInfo(), data);
    }
  }

}
