/*
 * Checks that IOUtils.closeSilently reports whether it closed anything: true for an open reader,
 * false for null.
 */
package jp.melberen.treno.util;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class IOUtilsTest {

    @Rule
    public ExpectedException expectation = ExpectedException.none();

    @Test
    public void closing_closable_silently() throws Exception {
        // The rule is set before the code runs, and the test passes only if the later read throws
        // IOException with "Stream closed". That proves the close really happened.
        expectation.expect(IOException.class);
        expectation.expectMessage("Stream closed");

        StringReader reader = new StringReader("foo");
        boolean closed = IOUtils.closeSilently(reader);
        Assert.assertTrue(closed);
        reader.read();
    }

    @Test
    public void closing_null_stream() throws Exception {
        StringReader reader = null;
        Assert.assertFalse(IOUtils.closeSilently(reader));
    }
}
