/*
 * Decodes one raw frame into a ParsedMessage. The bytes are read as a CGMessage envelope, its
 * cmdtype picks which message class the inner payload bytes are decoded as, and the common fields
 * of that inner message are copied out. Most reply types copy the request id, both result codes
 * and the result message. Notification types copy only the request id and set isNotify, and some
 * reply types copy only the request id. The result carries the requestId and cmdType that
 * PendingRequestManager.dispatchResponse uses to find the waiting request, or is null when
 * protobuf decoding fails.
 */
package com.draletro.core.network.logic.helper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.pb.nano.Zennorio.*;

/**
 * Its only state is the log tag, and parse builds a fresh result on each call.
 */
public class MessageParser2 {
    /**
     * Used as the log tag both for unknown commands and for decoding failures.
     */
    private String tag = "ParseData";

    /**
     * Flat result of one parse. It is an inner, non-static class, so instances are created through
     * a MessageParser2 instance, as parse does. Fields a command's branch does not fill keep their
     * defaults ("" and 0), so a resultCode of 0 does not show that the inner message had a result
     * block at all.
     */
    public class ParsedMessage {
        public String requestId = "";
        public int cmdType = 0;
        /**
         * Copied from result.gerrcode, while errcode below comes from result.errcode: two separate
         * codes from the same result block.
         */
        public int resultCode = 0;
        public int errcode = 0;
        public String resultMessage = "";
        /**
         * The decoded inner message, whose class depends on cmdType, so a consumer must cast it by
         * cmdType; it is null for unrecognized commands.
         */
        public Object payload = null;
        public boolean isNotify = false;
        /**
         * The whole envelope, including its still-encoded payload bytes.
         */
        public CGMessage message;
    }

    /**
     * Returns null instead of throwing when either the envelope or the inner payload fails
     * protobuf decoding. Other exceptions, such as a ClassCastException when data is not a byte[],
     * are not caught here and reach the caller.
     */
    public ParsedMessage parse(Object data) {
        // Declared outside the try so the catch block can log the command that was being decoded.
        int cmdType = 0;
        ParsedMessage result = null;
        try {
            byte[] dataBytes = (byte[]) data;
            String requestId = "";
            int resultCode = 0;
            String resultMessage = "";
            Object payload = null;
            boolean isNotify = false;
            int errcode = 0;

            // Outer decode: msg.payload holds the inner message as bytes, decoded below according
            // to cmdtype.
            CGMessage msg = CGMessage.parseFrom(dataBytes);
            // Read before any inner decoding, so if an inner payload fails to decode the catch
            // logs the real command; if the envelope itself fails, it logs 0.
            cmdType = msg.cmdtype;

            // Each value appears in only one branch, so the non-numeric order of the chain does
            // not change which branch runs.
            if (cmdType == 2) {
                // Reply pattern: header.requestId links the reply to its request, and the result
                // block supplies gerrcode, errcode and message.
                CGRspLogin payloadInner = CGRspLogin.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 4) {
                CGRspLogout payloadInner = CGRspLogout.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            }  else if (cmdType == 6) {
                CGRspHeartbeat payloadInner = CGRspHeartbeat.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 8) {
                CGRspLaunchGame payloadInner = CGRspLaunchGame.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 10) {
                CGRspExitGame payloadInner = CGRspExitGame.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 12) {
                CGRspGameList payloadInner = CGRspGameList.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 14) {
                CGRspGameDetail payloadInner = CGRspGameDetail.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 20) {
                // This branch copies the result message like the other replies.
                CGRspMyGameList payloadInner = CGRspMyGameList.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 22) {
                CGRspLaunchRank payloadInner = CGRspLaunchRank.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 24) {
                CGRspRegister payloadInner = CGRspRegister.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 26) {
                CGRspPlayingInfo payloadInner = CGRspPlayingInfo.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 28) {
                CGRspUserToken payloadInner = CGRspUserToken.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 32) {
                CGRspRelaunchGame payloadInner = CGRspRelaunchGame.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 15) {
                // Notification pattern: only the request id is copied and isNotify is set, leaving
                // resultCode, errcode and resultMessage at their defaults.
                CGNtfSystem payloadInner = CGNtfSystem.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 16) {
                // The only notification branch that also copies the result block.
                CGCfmSystem payloadInner = CGCfmSystem.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 17) {
                CGNtfGameStatus payloadInner = CGNtfGameStatus.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 18) {
                CGCfmGameStatus payloadInner = CGCfmGameStatus.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 29) {
                CGNtfGameCharge payloadInner = CGNtfGameCharge.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 30) {
                CGCfmGameCharge payloadInner = CGCfmGameCharge.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            } else if (cmdType == 34) {
                CGRspAllocVPad payloadInner = CGRspAllocVPad.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 36) {
                CGRspFreeVPad payloadInner = CGRspFreeVPad.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 44) {
                CGRspRecycleVPad payloadInner = CGRspRecycleVPad.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 46) {
                CGRspIDevSummary payloadInner = CGRspIDevSummary.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                resultCode = payloadInner.result.gerrcode;
                errcode = payloadInner.result.errcode;
                resultMessage = payloadInner.result.message;
                payload = payloadInner;
            } else if (cmdType == 38) {
                // Copies only the request id and leaves isNotify false, so the message is handled
                // as a reply without result fields.
                CGCCfmStreamStatus payloadInner = CGCCfmStreamStatus.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
            } else if (cmdType == 39) {
                CGNtfGameEvent payloadInner = CGNtfGameEvent.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            }  else if (cmdType == 41) {
                CGNtfPadEvent payloadInner = CGNtfPadEvent.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            }  else if (cmdType == 59) {
                CGNtfCodecEvent payloadInner = CGNtfCodecEvent.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = true;
            }  else if (cmdType == 56) {
                // This and the branches for 50, 62, 52, 54 and 10002 set isNotify to false, its
                // default, and leave all result fields at their defaults.
                CGRspSetHostMethod payloadInner = CGRspSetHostMethod.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else if (cmdType == 50) {
                CGRspChargeInfo payloadInner = CGRspChargeInfo.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else if (cmdType == 62) {
                CGRspUpdateDecodeInfo payloadInner = CGRspUpdateDecodeInfo.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else if (cmdType == 52) {
                CGRspSessionOption payloadInner = CGRspSessionOption.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else if (cmdType == 54) {
                CGRspSetSessionOption payloadInner = CGRspSetSessionOption.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else if (cmdType == 10002) {
                RspReportInfo payloadInner = RspReportInfo.parseFrom(msg.payload);
                requestId = payloadInner.header.requestId;
                payload = payloadInner;
                isNotify = false;
            } else {
                // Logged at level 6; requestId stays "" and payload stays null.
                VIULogger.water(6, tag, "parse onMessage unrecognized cmd:" + cmdType);
                // unknown commands are handed on as notifications without payload
                isNotify = true;
            }

            // Built only after every decode has succeeded, so any decoding failure leaves result
            // null.
            result = new ParsedMessage();
            result.cmdType = cmdType;
            result.requestId = requestId;
            result.message = msg;
            result.resultCode = resultCode;
            result.resultMessage = resultMessage;
            result.payload = payload;
            result.isNotify = isNotify;
            result.errcode = errcode;


            return result;
        } catch (InvalidProtocolBufferNanoException e) {
            VIULogger.water(6, tag, "parse onMessage fail, cmdID:" + cmdType);
            ReportQueue.getInstance().postReport(AppReportCode.CODE_REQ_LAUNCH_GAME_PARSE_MSG_FAIL);
        }
        // Reached only through the catch, so the value returned here is null.
        return result;
    }
}
