package com.ralviria.pipphotoeffect.model;

/**
 * One entry of an app list: its name, its icon's URL and the link that opens it.
 */
public class AppInfo {

    private String name;
    /**
     * A full URL: AppLinkManager prefixes the file name with AppConstants.bannerUrl.
     */
    private String icon;
    private String link;

    public AppInfo(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
