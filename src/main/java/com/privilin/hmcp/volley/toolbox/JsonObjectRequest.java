package com.privilin.hmcp.volley.toolbox;

import com.privilin.hmcp.volley.Request;
import com.privilin.hmcp.volley.Response;
import com.privilin.hmcp.volley.VolleyError;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.StandardCharsets;

/**
 * 请求体与应答都是 JSON 对象的请求；body 为 null 时发 GET
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject mBody;

    public JsonObjectRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        mBody = body;
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(String body) throws VolleyError {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new VolleyError(e);
        }
    }
}
