/*
 * Checks that FileClassCollector, given a package name and the URL of its directory on the test
 * classpath, finds the fixture classes there. A null package name or a null URL must give an empty
 * collection instead of an error. setUp builds the URL and a decoded file path before each test.
 */
package jp.melberen.treno.util;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Collection;

import jp.melberen.treno.junit.CollectionAssert;
import jp.melberen.treno.test.ManyActionContains;
import jp.melberen.treno.test.NoActionContains;
import jp.melberen.treno.test.NotImplementYet;
import jp.melberen.treno.test.OneActionContains;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class FileClassCollectorTest {

    private ClassCollector collector;

    private final static String targetPackageName = "jp.melberen.treno.test";

    private String resourcePath;

    private URL resource;

    @Before
    public void setUp() throws Exception {
        collector = new FileClassCollector();
        // The package name becomes a resource path by swapping dots for slashes, so
        // "jp.melberen.treno.test" turns into "jp/melberen/treno/test".
        resource  = Thread.currentThread()
                .getContextClassLoader().getResource(targetPackageName.replace('.', '/'));
        // A URL's file part keeps percent escapes, so decoding turns "%20" back into a space and
        // gives a usable file system path.
        resourcePath = URLDecoder.decode(
                Thread.currentThread()
                        .getContextClassLoader()
                        .getResource(targetPackageName.replace('.', '/')).getFile(),
                "UTF-8");
    }

    @Test
    public void testCollect() throws Exception {
        Collection collectedClasses = collector.collect(targetPackageName, resource);
        CollectionAssert.assertContainsInstanceOfTypes(collectedClasses,
                ManyActionContains.class,
                NoActionContains.class,
                NotImplementYet.class,
                OneActionContains.class);
    }

    @Test
    public void testCollect_PackageNameIsNull() throws Exception {
        Collection<Class<Object>> result = collector.collect(null, resource);
        Assert.assertTrue(result.isEmpty());
    }

    @Test
    public void testCollect_ResourcePathIsNull() throws Exception {
        // Only the URL is null here; the first argument is the decoded directory path, and the
        // result must still be empty.
        Collection<Class<Object>> result = collector.collect(resourcePath, null);
        Assert.assertTrue(result.isEmpty());
    }
}
