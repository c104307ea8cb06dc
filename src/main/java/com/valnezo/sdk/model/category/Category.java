package com.valnezo.sdk.model.category;

/**
 * The list a suggestion came from: the trending list, or the search for the keyword id.
 */
public class Category {

    public final String id;
    /**
     * isTrending decides how id is read: it names a keyword only for searches.
     */
    public final boolean isTrending;

    public Category(String id, boolean isTrending) {
        this.id = id;
        this.isTrending = isTrending;
    }
}
