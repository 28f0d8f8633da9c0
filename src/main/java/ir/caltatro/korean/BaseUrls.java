package ir.caltatro.korean;

import java.util.Arrays;
import java.util.List;

public abstract class BaseUrls {

    /**
     * Base URLs for the app; the list holds a single entry.
     */
    static List urls = Arrays.asList("https://films.example/");
}
