package ir.caltatro.korean;

import java.util.Arrays;
import java.util.List;

public abstract class BaseUrls {

    /**
     * Base URLs for the app; the list holds a single entry. The system property korean.server
     * replaces it, to point the app at the server stand-in.
     */
    static List<String> urls = Arrays.asList(System.getProperty("korean.server", "https://films.example/"));
}
