package com.ralviria.pipphotoeffect.model;

import android.graphics.Bitmap;

/**
 * One house ad: the link it opens, its name, the banner's URL and, once downloaded, the banner.
 */
public class AdItem {

    private String adsLink;
    private String adsName;
    private String bannerUrl;
    /**
     * Null until the banner is downloaded and set. The other fields are plain strings that the
     * caller fills.
     */
    private Bitmap bitmap;

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public String getAdsName() {
        return adsName;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
