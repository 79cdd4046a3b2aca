package com.rennerel.mobileplatform.webservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One post of a forum thread, with its inline image keys and attachments by key.
 */
public class ForumPost {
    private String pid;
    private String tid;
    private String first;
    private String author;
    private String dateline;
    private String message;
    private String status;
    private String username;
    private String number;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private final List<String> imageList = new ArrayList<>();
    private final Map<String, ForumAttachment> attachments = new HashMap<>();

    public List<String> getImageList() {
        return imageList;
    }

    public Map<String, ForumAttachment> getAttachments() {
        return attachments;
    }
}
