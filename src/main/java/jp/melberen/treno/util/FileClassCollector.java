/*
 * Walks a package's folder on the file system, treating sub-folders as sub-packages, and loads
 * each file ending in the class suffix through ClassUtils without initializing it. A URL that is
 * not a file URL, a folder that cannot be read, or a class that fails to load adds nothing. The
 * caller always gets a list, possibly empty.
 */
package jp.melberen.treno.util;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.melberen.treno.Constants;

/**
 * Collects the classes of a package in a classes folder, its sub-packages and nested classes
 * included.
 */
public class FileClassCollector implements ClassCollector {

    @Override
    public <T> Collection<Class<T>> collect(String packageName, URL url) {
        List<Class<T>> result = new ArrayList<Class<T>>();
        // A jar URL, or a null name or URL, skips the walk and returns the empty list.
        if (packageName != null && url != null && "file".equals(url.getProtocol())) {
            try {
                collect(packageName, new File(url.toURI()), result);
            } catch (Exception e) {
                // not a folder that can be read: nothing collected
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T> void collect(String packageName, File directory, List<Class<T>> result) {
        File[] files = directory.listFiles();
        // listFiles gives null when the path is not a readable directory, so a file URL naming a
        // plain file collects nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Each folder adds its name to the package after a dot: folder "example" under
                // "jp.melberen" is scanned as "jp.melberen.example".
                collect(packageName + "." + name, file, result);
            } else if (name.endsWith(Constants.CLASS_SUFFIX)) {
                // A nested class file named "Outer$Inner" plus the suffix loads as packageName +
                // ".Outer$Inner", which Class.forName accepts.
                Class<?> clazz = ClassUtils.forNameSilentry(
                        packageName + "." + name.substring(0, name.length() - Constants.CLASS_SUFFIX.length()));
                if (clazz != null) {
                    // The classes are not checked against T; the element type is only what the
                    // caller declares.
                    result.add((Class<T>) clazz);
                }
            }
        }
    }
}
