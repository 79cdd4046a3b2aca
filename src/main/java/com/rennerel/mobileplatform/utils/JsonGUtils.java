package com.rennerel.mobileplatform.utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

/**
 * JSON text to and from the protobuf messages of protobufG (proto3 JSON mapping).
 */
public class JsonGUtils {
    /** The message as JSON, or "{}" when it can't be printed. */
    public static String ProtobufToJson(Message message) {
        try {
            return JsonFormat.printer().print(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /** Merges the JSON into the builder; fields the message doesn't have are ignored. */
    public static boolean JsonToProtobuf(String json, Message.Builder builder) {
        try {
            JsonFormat.parser().ignoringUnknownFields().merge(json, builder);
            return true;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return false;
        }
    }
}
