package ir.caltatro.korean.utils;

import java.util.List;

/**
 * The live TV categories from the server's configuration, kept for the search screens.
 */
public class CategoryCache {
    /**
     * Null until assigned. It has a raw type, so readers cast each element themselves.
     */
    public static List categories;
}
