package jp.melberen.treno.metadata;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertThat;

import org.junit.Test;

/**
 * MappedPathTest.
 *
 */
public class MappedPathTest {

    /**
     * 初期処理.
     */
    @Test
    public void testInit() {
        // 準備
        final String root = "/foo/*";
        final String path = "/baa/something.do";
        // 実行
        final MappedPath mappedPath = new MappedPath(root, path);
        // 検証
        assertThat(mappedPath.getPath(), is("/foo/baa/something.do"));
    }

    /**
     * 初期処理2.
     */
    @Test
    public void testInit_() {
        // 準備
        final String root = "/foo/";
        // Here the root has no wildcard, so only the doubled slash between "/foo/" and "/baa" has
        // to collapse.
        final String path = "/baa/something.do";
        // 実行
        final MappedPath mappedPath = new MappedPath(root, path);
        // 検証
        assertThat(mappedPath.getPath(), is("/foo/baa/something.do"));
    }
}
