/*
 * Holds a button's icon id, title and name; the three-argument constructor fills them in that
 * order.
 */
package com.rennerel.mobileplatform.data;

public class PlatformBtn
{
    public int icon_id;
    public String title, name;

    public PlatformBtn()
    {
    }

    public PlatformBtn(int t_id, String t_title, String t_name)
    {
        icon_id = t_id;
        title = t_title;
        name = t_name;
    }
}
