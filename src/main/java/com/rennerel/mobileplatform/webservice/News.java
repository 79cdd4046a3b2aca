/*
 * Holds one list item, either news or a forum post, with its title, link, picture, description,
 * view and reply counts, and a flag telling the two kinds apart.
 */
package com.rennerel.mobileplatform.webservice;

public class News{

    private String _title;	//标题
    private String _uri;	//链接地址
    private String _pic;	//图片
    private String _desc;   //描述
    /**
     * Both counts start at zero until set, and nothing here rejects negative values.
     */
    private int _views;     //查看人数
    private int _replies;    //回复人数

    /**
     * Defaults to false, so an item counts as news unless setIsForum(true) is called.
     */
    private boolean _isForum;   //是否论坛帖子

    public String getTitle()
    {
        return _title;
    }
    public void setTitle(String text)
    {
        _title = text;
    }

    public String getUri()
    {
        return _uri;
    }
    public void setUri(String uri)
    {
        _uri = uri;
    }

    public String getPic()
    {
        return _pic;
    }
    public void setPic(String text)
    {
        _pic = text;
    }

    public String getDesc()
    {
        return _desc;
    }
    public void setDesc(String text)
    {
        _desc = text;
    }

    public int getViews()
    {
        return _views;
    }
    public void setViews(int text)
    {
        _views = text;
    }

    public int getReplies() {
        return _replies;
    }
    public void setReplies(int text) {
        _replies = text;
    }

    public boolean getIsForum(){
        return _isForum;
    }
    public void setIsForum(boolean isForum){
        _isForum = isForum;
    }
}
