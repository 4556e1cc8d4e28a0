/*
 * Unit tests for the ActionDescriptors registry. Each test starts from an empty instance,
 * registers mock descriptors keyed by their MappedPath through put, then checks size or lookup
 * through getActionDescriptor. The cases are: two distinct paths, a duplicate path where the first
 * entry must survive, a lookup that must return the very same object, and a lookup of an
 * unregistered path that must throw ActionNotFoundException.
 */
package jp.melberen.treno.metadata;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThat;

import jp.melberen.treno.exception.ActionNotFoundException;
import jp.melberen.treno.junit.MockActionDescriptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

/**
 * ActionDescriptorsTest.
 *
 */
@SuppressWarnings("PMD.TooManyMethods")
public class ActionDescriptorsTest {

    /**アクションディスクリプタ.*/
    private ActionDescriptors actionDescs;

    /**例外.*/
    @Rule public ExpectedException thrown = ExpectedException.none();

    /**
     * 初期処理.
     */
    @Before public void setUp() {
        // A new registry per test keeps entries from one test out of the size and lookup checks of
        // another.
        this.actionDescs = new ActionDescriptors();
    }

    /**
     * testRegister.
     */
    @Test
    public void testRegister() {
        // 準備
        final MockActionDescriptor desc1 = new MockActionDescriptor();
        desc1.setMappedPath(new MappedPath("/foo/baa"));
        final MockActionDescriptor desc2 = new MockActionDescriptor();
        desc2.setMappedPath(new MappedPath("/foo/baz"));
        // 実行
        this.actionDescs.put(desc1);
        // The two paths differ (/foo/baa and /foo/baz), so each put adds an entry and the size
        // becomes 2.
        this.actionDescs.put(desc2);
        // 検証
        assertThat(this.actionDescs.size(), is(2));
    }

    /**
     * testRegister_DuplicatieMountedPath.
     */
    @Test
    public void testRegister_DuplicatieMountedPath() {
        // 準備
        final MockActionDescriptor desc1 = new MockActionDescriptor();
        desc1.setMappedPath(new MappedPath("/foo/baa"));
        final MockActionDescriptor desc2 = new MockActionDescriptor();
        desc2.setMappedPath(new MappedPath("/foo/baa"));
        // 実行
        this.actionDescs.put(desc1);
        // The second descriptor uses the same path as the first; the check below expects desc1 to
        // still be returned, so a duplicate put must not replace the existing entry.
        this.actionDescs.put(desc2);
        // 検証
        assertThat(this.actionDescs.getActionDescriptor(new MappedPath("/foo/baa")),
            is((ActionDescriptor) desc1));
    }

    /**
     * testGetActionDescriptor.
     */
    @Test
    public void testGetActionDescriptor() {
        // 準備
        final MockActionDescriptor desc1 = new MockActionDescriptor();
        desc1.setMappedPath(new MappedPath("/foo/baa"));
        final MockActionDescriptor desc2 = new MockActionDescriptor();
        desc2.setMappedPath(new MappedPath("/foo/baz"));
        this.actionDescs.put(desc1);
        this.actionDescs.put(desc2);
        // 実行
        assertThat(this.actionDescs.size(), is(2));
        // The key is a fresh MappedPath, not the instance held by desc1, so the test expects
        // lookup to match by path value rather than by identity.
        final ActionDescriptor actual =
            this.actionDescs.getActionDescriptor(new MappedPath("/foo/baa"));
        // 検証
        assertSame(actual, desc1);
    }

    /**
     * testGetActionDescriptor_NotFound.
     */
    @Test
    public void testGetActionDescriptor_NotFound() {
        // 準備
        this.thrown.expect(ActionNotFoundException.class);
        final MockActionDescriptor desc1 = new MockActionDescriptor();
        desc1.setMappedPath(new MappedPath("/foo/baa"));
        final MockActionDescriptor desc2 = new MockActionDescriptor();
        desc2.setMappedPath(new MappedPath("/foo/baz"));
        this.actionDescs.put(desc1);
        this.actionDescs.put(desc2);
        // 実行
        assertThat(this.actionDescs.size(), is(2));
        // The path matches neither registered entry, so this call must throw; the expected
        // exception was declared at the top of the test, and the size check before it confirms
        // that the setup itself worked.
        this.actionDescs.getActionDescriptor(new MappedPath("/foo/not/found"));
    }
}
