/*
 * Holds one advertisement for a platform, with its link and picture given at construction and
 * changeable later through the setters.
 */
package com.rennerel.mobileplatform.webservice;

public class PlatformAd
{

    public PlatformAd(String platform, String uri, String pic){
        _platform = platform ;
        _uri = uri;
        _pic = pic;
    }

    /**
     * Public with no accessor, so callers read it directly.
     */
    public String _platform;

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
