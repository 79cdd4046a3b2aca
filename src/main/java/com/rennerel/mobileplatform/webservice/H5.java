/*
 * Holds one H5 link entry whose gid, title and picture come from the constructor, with the link
 * address set afterwards.
 */
package com.rennerel.mobileplatform.webservice;

//H5链接
public class H5
{
    public H5(int gid, String title, String pic){
        _gid = gid;
        _title = title;
        _pic = pic;
    }

    /**
     * Public fields with no accessors; _name is never set here, so it stays null unless assigned
     * from outside.
     */
    public int _gid;
    public String _title;

    public String _name;
    private String _uri;	//链接地址
    private String _pic;	//图片

    public String getUri()
    {
        return _uri;
    }
    public String getPic(){
        return _pic;
    }

    public void setUri(String uri) {
        _uri = uri;
    }
    public void setPic(String pic) {
        _pic = pic;
    }
}
