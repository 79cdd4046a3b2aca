/*
 * Holds one carousel entry for display: a title, a link address and a picture, plus a flag marking
 * whether the entry is a match.
 */
package com.rennerel.mobileplatform.webservice;

//H5链接
public class Carousel
{
    private String _title;	//标题
    private String _uri;	//链接地址
    private String _pic;	//图片

    private Boolean _is_match;    //是否赛事

    /**
     * The flag starts as false, so getIsMatch returns false rather than null until setIsMatch is
     * called.
     */
    public Carousel() {
        _is_match = false;
    }

    public String getTitle()
    {
        return _title;
    }
    public String getUri()
    {
        return _uri;
    }
    public String getPic(){
        return _pic;
    }
    public void setTitle(String text)
    {
        _title = text;
    }
    public void setUri(String uri) {
        _uri = uri;
    }
    public void setPic(String pic) {
        _pic = pic;
    }

    public Boolean getIsMatch(){
        return _is_match;
    }
    public void setIsMatch(Boolean is_match){
        _is_match = is_match;
    }
}
