package jp.melberen.treno.util;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collects classes based on input URLs.
 */
public interface ClassCollector {

    /**
     * All collectors collection.
     */
    List<ClassCollector> COLLECTORS = Collections.<ClassCollector>unmodifiableList(
            Arrays.asList(new FileClassCollector(), new JarClassCollector()));

    /**
     * Collects classes based on input URL.
     * This method must not throw any exceptions.
     *
     * @param packageName begins from package
     * @param url resource hints
     * @return All collected classes
     */
    <T> Collection<Class<T>> collect(String packageName, URL url);
}
