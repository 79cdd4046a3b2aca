package com.rennerel.mobileplatform.webservice;

/**
 * One app of the app market (platform_app list and app detail).
 */
public class App {
    private int aid;
    private String name;
    private String pack;
    private String download;
    private String downloadTimes;
    private String size;
    private String pic;
    private double score;
    private String desc;
    private String[] pics;
    private com.rennerel.mobileplatform.market.Bean bean;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public com.rennerel.mobileplatform.market.Bean getBean() {
        return bean;
    }

    public void setBean(com.rennerel.mobileplatform.market.Bean bean) {
        this.bean = bean;
    }

    public void initPics(int count) {
        pics = new String[count];
    }
}
