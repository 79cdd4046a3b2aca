/*
 * Plain holder for one forum grid picture, pairing a numeric tid with two string addresses, each
 * read and written through its own getter and setter.
 */
package com.rennerel.mobileplatform.webservice;

public class ForumGridPic
{
    private int _tid;
    private String _uri;
    private String _url;

    public int getTid(){
        return _tid;
    }
    public void setTid(int tid){
        _tid = tid;
    }

    public String getUri(){
        return _uri;
    }
    public void setUri(String uri){
        _uri = uri;
    }

    public String getUrl(){
        return _url;
    }
    public void setUrl(String url){
        _url = url;
    }
}
