/*
 * Base type for server push messages, plus the parser that turns push JSON into the subclass
 * selected by the "op" field. from reads op, id and the nested data object and picks a parser per
 * op. It then stamps op and id on the result, so every returned message carries them. Subclasses
 * carry their own fields, while the base keeps the raw JSON text and the result code, message and
 * extra used by replies.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushMessage implements Serializable {

    /**
     * field 'op'
     */
    public String op;

    /**
     * field 'id'
     */
    public String id;

    /**
     * <p>the raw json this message was parsed from.
     */
    public String json;
    /** Result code, text and extra data of a message that answers a request. */
    public int code;
    public String message;
    public String extra;

    /**
     * Parse op and message data from json.
     */
    @Nullable
    public static PushMessage from(String json) {
        // Text that is not a valid JSON object makes the JSONException branch return null.
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // null when "data" is absent or is not an object.
            final JSONObject data = jsonObject.optJSONObject("data");
            // optString gives "" when op is missing, which falls to the default branch and returns
            // null.
            final String op = jsonObject.optString("op");
            final String messageId = jsonObject.optString("id");
            PushMessage pushBase;
            switch (op) {
                case "tv_login_success":
                    pushBase = new SimpleDataResponse().fromJson(jsonObject);
                    break;
                case "user_group_chat_switch":
                    pushBase = new GameSwitchPush().fromJson(jsonObject);
                    break;
                case "user_is_support_1080":
                    pushBase = new UserSupport1080Message().fromJson(jsonObject);
                    break;
                case "push_user_single_config":
                    pushBase = new PushUserConfigMessage().fromJson(jsonObject);
                    break;
                case "queue_success":
                    // queue_success needs a data object; without one the result is null.
                    if (data != null) {
                        try {
                            // Adds the current time in whole seconds, so a clock of 12,345 ms
                            // gives current 12. A put failure is logged and parsing continues
                            // without that field.
                            data.put("current", System.currentTimeMillis() / 1000);
                        } catch (JSONException e) {
                            Logger.errorTrace("Response", e);
                        }
                        // Parsed from the data object's text, not the whole message.
                        pushBase = QueueTicketPush.parse(data.toString());
                    } else {
                        pushBase = null;
                    }
                    break;
                case "queue_status":
                    pushBase = new ParsedDataResponse().fromJson(jsonObject);
                    break;
                case "gamepad_in":
                    pushBase = new EmptyResponse().fromJson(jsonObject);
                    break;
                // Both op names share one parser.
                case "gamepads_out":
                case "gamepads_out2":
                    pushBase = new SpeedTestBase().fromJson(jsonObject);
                    break;
                case "queue_canceled":
                    pushBase = new IdentityJsonParser().fromJson(jsonObject);
                    break;
                case "upload_log":
                    pushBase = new SessionInfo2().fromJson(jsonObject);
                    break;
                case "user_follow":
                    pushBase = new UserFollowInfo().fromJson(jsonObject);
                    break;
                case "block_op":
                    pushBase = new BlockOpMessage().fromJson(jsonObject);
                    break;
                case "toast":
                    pushBase = new ToastConfig2().fromJson(jsonObject);
                    break;
                case "top_toast":
                    pushBase = new ExtendedToastConfig().fromJson(jsonObject);
                    break;
                case "private_chat_switch":
                    pushBase = new SwitchConfig().fromJson(jsonObject);
                    break;
                case "input_action":
                    pushBase = new InputActionMessage().fromJson(jsonObject);
                    break;
                case "games_playing_status":
                    pushBase = new PlayingGamesResponse().fromJson(jsonObject);
                    break;
                case "level_changed":
                    pushBase = new UserLevelInfo().fromJson(jsonObject);
                    break;
                case "playing_popup_time":
                    // Parses the nested data object, not the whole message.
                    pushBase = new UrlInfo().fromJson(data);
                    break;
                case "message":
                    pushBase = new GenericMessage().fromJson(jsonObject);
                    break;
                case "error":
                    pushBase = new ApiResponse().fromJson(jsonObject);
                    break;
                case "ticket_destroyed":
                    pushBase = new EmptyPayload().fromJson(jsonObject);
                    break;
                case "exit_play_id":
                    pushBase = new UserInfoResponse().fromJson(jsonObject);
                    break;
                case "order_paid":
                    pushBase = new RechargeOrderParser().fromJson(jsonObject);
                    break;
                case "cancellation_by_other_endpoint":
                    pushBase =  new CancelByEndpointEvent().fromJson(jsonObject);
                    break;
                case "game_free":
                    pushBase = new GameTimeInfo().fromJson(jsonObject);
                    break;
                case "result":
                    // Parsed by BaseMessage's static parseResult instead of an instance fromJson.
                    pushBase = (BaseMessage.parseResult(jsonObject));
                    break;
                case "drm_time_out_notify":
                    pushBase = new DrmTimeOutMessage().fromJson(jsonObject);
                    break;
                case "pc_free_time_last_week_expired":
                    pushBase = new BareGameSession().fromJson(jsonObject);
                    break;
                case "bitrate_control_enabled":
                    pushBase = new DefaultLauncher().fromJson(jsonObject);
                    break;
                case "friend_open_live_room":
                    pushBase = new RoomNotice().fromJson(jsonObject);
                    break;
                default:
                    pushBase = null;
                    break;
            }
            // op and id are written after parsing and replace any values the parser set.
            if (pushBase != null) {
                pushBase.op = op;
                pushBase.id = messageId;
            }
            return pushBase;
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Keeps the object's text in json and returns this, so a parser can be created and filled in
     * one expression such as new X().fromJson(obj).
     */
    public PushMessage fromJson(@NonNull JSONObject data) {
        this.json = data.toString();
        return this;
    }
}
