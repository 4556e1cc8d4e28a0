/*
 * Unit tests that drive a string-to-string ThreadLocalMap through its java.util.Map operations and
 * check the results with JUnit and Hamcrest. Each test starts from a new instance, fills it with
 * put or putAll, then checks lookups, removal, clearing, size, membership and the three collection
 * views. The view tests expect iteration in the same order the keys were put. The last test checks
 * that a thread started after the puts can read an entry the starting thread wrote.
 */
package jp.melberen.treno.util;

import static org.hamcrest.core.Is.is;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class ThreadLocalMapTest {

  private ThreadLocalMap<String, String> testTarget;

  @Before
  public void setUp() {
    // JUnit runs this before every test method, so each test works on its own new instance.
    this.testTarget = new ThreadLocalMap<>();
  }

  @Test
  public void testPutAndGet() {
    testTarget.put("SESSION_1", "HOGE1");

    // Calling toString on the result throws NullPointerException if get returns null, so a missing
    // entry shows up as an error rather than a failed assertion.
    assertThat(testTarget.get("SESSION_1").toString(), is("HOGE1"));
  }

  @Test
  public void testPutAndRemove() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    assertThat(testTarget.get("SESSION_1").toString(), is("HOGE1"));
    assertThat(testTarget.get("SESSION_2").toString(), is("HOGE2"));
    assertThat(testTarget.get("SESSION_3").toString(), is("HOGE3"));

    testTarget.remove("SESSION_2");

    assertThat(testTarget.get("SESSION_1").toString(), is("HOGE1"));
    // Only the removed key must read as null, and the keys checked on either side of it must still
    // return their values.
    assertNull(testTarget.get("SESSION_2"));
    assertThat(testTarget.get("SESSION_3").toString(), is("HOGE3"));
  }

  @Test
  public void testPutAllAndSize() {
    Map<String, String> puttingMap = new HashMap<>();
    puttingMap.put("SESSION_1", "HOGE1");
    puttingMap.put("SESSION_2", "HOGE2");
    puttingMap.put("SESSION_3", "HOGE3");
    // A HashMap has no fixed iteration order, so only the count is checked here.
    testTarget.putAll(puttingMap);

    assertThat(testTarget.size(), is(3));
  }

  @Test
  public void testPutAllAndClear() {
    Map<String, String> puttingMap = new HashMap<>();
    puttingMap.put("SESSION_1", "HOGE1");
    puttingMap.put("SESSION_2", "HOGE2");
    puttingMap.put("SESSION_3", "HOGE3");
    testTarget.putAll(puttingMap);

    testTarget.clear();
    assertTrue(testTarget.isEmpty());
    // Each former key is looked up as well, since isEmpty alone would not show that get stops
    // returning the old values.
    assertNull(testTarget.get("SESSION_1"));
    assertNull(testTarget.get("SESSION_2"));
    assertNull(testTarget.get("SESSION_3"));
  }

  @Test
  public void testPutAndContainsKey() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    assertTrue(testTarget.containsKey("SESSION_1"));
    assertTrue(testTarget.containsKey("SESSION_2"));
    assertTrue(testTarget.containsKey("SESSION_3"));
    assertFalse(testTarget.containsKey("SESSION_4"));
    assertFalse(testTarget.containsKey("SESSION_5"));
  }

  @Test
  public void testPutAndContainsValue() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    assertTrue(testTarget.containsValue("HOGE1"));
    assertTrue(testTarget.containsValue("HOGE2"));
    assertTrue(testTarget.containsValue("HOGE3"));
    assertFalse(testTarget.containsValue("HOGE4"));
  }

  @Test
  public void testPutAndEntrySet() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    Set<Map.Entry<String, String>> entries = testTarget.entrySet();

    // Comparing the toString output fixes both the key=value format and the order SESSION_1,
    // SESSION_2, SESSION_3, which is the order of the puts.
    assertThat(entries.toString(), is("[SESSION_1=HOGE1, SESSION_2=HOGE2, SESSION_3=HOGE3]"));
  }

  @Test
  public void testPutAndKeys() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    Set<String> values = testTarget.keySet();

    // toArray fills the given array when it has room for size() elements, and assertArrayEquals
    // compares position by position, so the order of the keys matters.
    assertArrayEquals(new Object[] {"SESSION_1", "SESSION_2", "SESSION_3"},
        values.toArray(new Object[testTarget.size()]));
  }

  @Test
  public void testPutAndValues() {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    Collection<String> values = testTarget.values();

    assertArrayEquals(new Object[] {"HOGE1", "HOGE2", "HOGE3"},
        values.toArray(new Object[testTarget.size()]));
  }

  @Test
  public void testReadableFromChildThread() throws Exception {
    testTarget.put("SESSION_1", "HOGE1");
    testTarget.put("SESSION_2", "HOGE2");
    testTarget.put("SESSION_3", "HOGE3");

    // The child is started only after the three puts, so the get inside it expects to see an entry
    // the parent thread put before start. Its failure is handed back and thrown here.
    final Throwable[] failure = new Throwable[1];
    // The anonymous subclass can capture only effectively final locals, so it reports through the
    // one-element failure array.
    Thread child = new Thread() {
      @Override
      public void run() {
        try {
          assertThat(testTarget.get("SESSION_1").toString(), is("HOGE1"));
        } catch (Throwable t) {
          failure[0] = t;
        }
      }
    };
    child.start();
    // join waits for the child to finish and makes its write to failure visible to this thread
    // before the check below.
    child.join();
    if (failure[0] != null) {
      throw new AssertionError(failure[0]);
    }
  }
}
