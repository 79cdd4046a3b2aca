/*
 * Holds one tagged rectangle with adjust sizes, a vertical offset and a sub ratio. It turns that
 * data into a comma-separated setup string, a display string, or a JSON object with short keys
 * that parseFromJsonObject reads back. Fields are public and mutable, and the shorter constructors
 * set offsetY and subRatio to 0.
 */
package com.rennerel.mobileplatform.bluetooth.device;

import org.json.JSONObject;

public class VisualObject {
    public String tag;
    public int x;
    public int y;
    public int width;
    public int height;
    public int adjustWidth;
    public int adjustHeight;
    public int offsetY;
    public int subRatio;

    public VisualObject(String tag_, int x_, int y_, int width_, int height_, int aWidth_, int aHeight_)
    {
        tag = tag_;
        x = x_;
        y = y_;
        width = width_;
        height = height_;
        adjustWidth = aWidth_;
        adjustHeight = aHeight_;

        offsetY = 0;
        subRatio = 0;
    }

    public VisualObject(String tag_, int x_, int y_, int width_, int height_, int aWidth_, int aHeight_,int offsetY_)
    {
        tag = tag_;
        x = x_;
        y = y_;
        width = width_;
        height = height_;
        adjustWidth = aWidth_;
        adjustHeight = aHeight_;
        offsetY =offsetY_;
        subRatio = 0;
    }

    public VisualObject(String tag_, int x_, int y_, int width_, int height_, int aWidth_, int aHeight_,int offsetY_,int subRatio_)
    {
        tag = tag_;
        x = x_;
        y = y_;
        width = width_;
        height = height_;
        adjustWidth = aWidth_;
        adjustHeight = aHeight_;
        offsetY =offsetY_;
        subRatio = subRatio_;
    }

    /**
     * Compares position only, so two objects at the same x and y match even when their tag or size
     * differ.
     */
    public boolean equalOf(int x_, int y_)
    {
        return x == x_ && y == y_;
    }

    /**
     * True only when every numeric field is nonzero and the tag is non-empty. A single zero, such
     * as x of 0 or the subRatio of 0 left by the shorter constructors, makes it report empty.
     */
    public boolean isNotEmpty()
    {
        return x != 0
            && y != 0
            && width != 0
            && height != 0
            && adjustWidth != 0
            && adjustHeight != 0
            && offsetY != 0
            && subRatio != 0
            && !tag.isEmpty();
    }

    public static String toEmptySetupString()
    {
        return "tag,0,0,0,0,0,0,0";
    }

    /**
     * Fields are joined by commas in constructor order, with no spaces or escaping, e.g.
     * "btn,10,20,30,40,35,45,5,2". A comma inside tag would add a field.
     */
    public String toSetupString()
    {
        return tag + "," +
               x + "," +
               y + "," +
               width + "," +
               height + "," +
               adjustWidth + "," +
               adjustHeight+","+
               offsetY+","+
               subRatio;
    }

    public String toString()
    {
        return "[tag = " + tag + " , x = " + x + ", y = " + y + ", width = " + width + ", height = " + height + ", adjustWidth = " + adjustWidth + ", adjustHeight = " + adjustHeight + "]";
    }

    /**
     * The keys are the short names that parseFromJsonObject reads: w, h, aw, ah, off and sub.
     */
    public JSONObject toJsonObject()
    {
        JSONObject jObj = new JSONObject();
        try{
            jObj.put("tag",tag);
            jObj.put("x",x);
            jObj.put("y",y);
            jObj.put("w",width);
            jObj.put("h",height);
            jObj.put("aw",adjustWidth);
            jObj.put("ah",adjustHeight);
            jObj.put("off",offsetY);
            jObj.put("sub",subRatio);
        }catch(Throwable t) {

        }
        return jObj;
    }

    /**
     * Missing keys fall back to org.json's opt defaults: an empty tag and 0 for each number. A
     * partial object therefore still yields a VisualObject, and only a null argument returns null.
     */
    public static VisualObject parseFromJsonObject(JSONObject jObj)
    {
        if (jObj == null)
        {
            return null;
        }

        String tag = jObj.optString("tag");
        int x = jObj.optInt("x");
        int y = jObj.optInt("y");
        int width = jObj.optInt("w");
        int height = jObj.optInt("h");
        int adjustWidth = jObj.optInt("aw");
        int adjustHeight = jObj.optInt("ah");
        int offsetY = jObj.optInt("off");
        int subRatio = jObj.optInt("sub");

        return new VisualObject(tag, x, y, width, height, adjustWidth, adjustHeight, offsetY,subRatio);
    }
}
