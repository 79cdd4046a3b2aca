package com.rennerel.mobileplatform.webservice;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum thread: its header and the posts of the pages loaded so far.
 */
public class ForumThread {
    private String tid;
    private String fid;
    private String typeid;
    private int readPerm;
    private int price;
    private String author;
    private String subject;
    private String dateline;
    private String views;
    private String replies;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public int getReadPerm() {
        return readPerm;
    }

    public void setReadPerm(int readPerm) {
        this.readPerm = readPerm;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    private final List<ForumPost> postList = new ArrayList<>();

    public List<ForumPost> getPostList() {
        return postList;
    }
}
