package jp.melberen.treno.util;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Every URL of the resource path on the context class loader; none when it can't be read.
     */
    public static List<URL> findResources(String path) {
        try {
            return Collections.list(Thread.currentThread().getContextClassLoader().getResources(path));
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
