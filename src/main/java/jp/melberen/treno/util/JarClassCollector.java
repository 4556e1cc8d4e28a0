/*
 * Lists the classes under a package by scanning every entry of the jar behind a jar URL. Each
 * entry whose path sits under the package directory and ends with the class suffix is loaded. Null
 * arguments, non-jar URLs, unreadable jars and classes that don't load are dropped rather than
 * reported.
 */
package jp.melberen.treno.util;

import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

import jp.melberen.treno.Constants;

/**
 * Collects the classes of a package inside a jar, its sub-packages and nested classes included.
 */
public class JarClassCollector implements ClassCollector {

    @Override
    @SuppressWarnings("unchecked")
    public <T> Collection<Class<T>> collect(String packageName, URL url) {
        List<Class<T>> result = new ArrayList<Class<T>>();
        if (packageName == null || url == null || !"jar".equals(url.getProtocol())) {
            return result;
        }
        // The trailing slash keeps a sibling such as "com/examples/" from matching the package
        // "com.example".
        String prefix = packageName.replace('.', '/') + "/";
        try {
            Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix) && name.endsWith(Constants.CLASS_SUFFIX)) {
                    // The suffix is cut off and slashes become dots, so a nested class comes out
                    // as "com.example.A$B".
                    Class<?> clazz = ClassUtils.forNameSilentry(
                            name.substring(0, name.length() - Constants.CLASS_SUFFIX.length()).replace('/', '.'));
                    if (clazz != null) {
                        result.add((Class<T>) clazz);
                    }
                }
            }
        } catch (Exception e) {
            // not a jar that can be read: nothing collected
        }
        // When reading fails partway through, the classes found so far are still returned.
        return result;
    }
}
