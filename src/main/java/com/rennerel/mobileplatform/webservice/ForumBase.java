package com.rennerel.mobileplatform.webservice;

/**
 * The forum session values a thread page carries (auth, salt key, form hash, read access).
 */
public class ForumBase {
    private String auth;
    private String saltkey;
    private String formhash;
    private int readaccess;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getFormhash() {
        return formhash;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public int getReadaccess() {
        return readaccess;
    }

    public void setReadaccess(int readaccess) {
        this.readaccess = readaccess;
    }
}
