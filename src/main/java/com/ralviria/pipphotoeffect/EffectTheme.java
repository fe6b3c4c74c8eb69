package com.ralviria.pipphotoeffect;

/**
 * One entry of the effect list: its name and its thumbnail drawable.
 */
public class EffectTheme {

    private final String name;
    /**
     * Drawable resource id of the thumbnail.
     */
    private final int thumb;

    public EffectTheme(String name, int thumb) {
        this.name = name;
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public int getThumb() {
        return thumb;
    }
}
