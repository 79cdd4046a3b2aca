package com.rennerel.mobileplatform.search;

/**
 * One entry the search box can complete to: a game's icon, title, name and a popularity count.
 */
public class SearchBean {
    private final int iconId;
    private final String title;
    private final String name;
    private final String count;

    public SearchBean(int iconId, String title, String name, String count) {
        this.iconId = iconId;
        this.title = title;
        this.name = name;
        this.count = count;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
