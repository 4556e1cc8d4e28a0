/*
 * Checks JarClassCollector on the javax.servlet.http package, which the test classpath supplies
 * from a jar. setUp looks up the package's resource URL, and a null package name or a null URL
 * must give an empty collection.
 */
package jp.melberen.treno.util;

import java.net.URL;
import java.util.Collection;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class JarClassCollectorTest {

    private ClassCollector collector;

    private final static String targetPackageName = "javax.servlet.http";

    private URL resource;

    @Before
    public void setUp() throws Exception {
        collector = new JarClassCollector();
        resource  = Thread.currentThread()
                .getContextClassLoader().getResource(targetPackageName.replace('.', '/'));
    }

    @Test
    public void testCollect() throws Exception {
        Collection collectedClasses = collector.collect(targetPackageName, resource);
        // Exactly 17 classes are expected, so this count depends on which servlet API jar the
        // classpath provides.
        Assert.assertThat(collectedClasses.size(), Is.is(17));
    }

    @Test
    public void testCollect_NullPackageName() throws Exception {
        Collection<Class<Object>> result = collector.collect(null, resource);
        Assert.assertTrue(result.isEmpty());
    }

    @Test
    public void testCollect_NullResourcePath() throws Exception {
        Collection<Class<Object>> result = collector.collect("javax.servlet.http", null);
        Assert.assertTrue(result.isEmpty());
    }
}
