/*
 * Checks that Scanner finds classes in its own package and exposes instances of them through
 * Scanned query conditions. It is given collectors for jar and file class sources plus an instance
 * provider. The nested mock types are the scan targets, covering an interface, an annotation, a
 * superclass and unique ids. Each test scans the package, then queries the result by one of these.
 * One test overrides the provider to show that a class it declines yields no instance.
 */
package jp.melberen.treno.component;

import java.util.ArrayList;
import java.util.Collection;

import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.junit.CollectionAssert;
import jp.melberen.treno.util.ClassCollector;
import jp.melberen.treno.util.FileClassCollector;
import jp.melberen.treno.util.JarClassCollector;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ScannerTest {

    private Scanner scanner;

    @Before
    public void setUp() {
    }

    /**
     * Scannerクラスが指定したインターフェースを実装したクラスを検索することを検証
     */
    @Test
    public void scan_classes_implements_specific_interface() {

        // The collectors and the provider are the scanner's only inputs; SimpleInstanceProvider
        // creates the instances that the queries later return.
        Collection<ClassCollector> classCollectors = new ArrayList<ClassCollector>();
        classCollectors.add(new JarClassCollector());
        classCollectors.add(new FileClassCollector());
        scanner = new Scanner(classCollectors, new SimpleInstanceProvider());

        // Scanning the package of Scanner also reaches the nested mock classes, because
        // ScannerTest lives in that same package.
        String[] packageNames = {Scanner.class.getPackage().getName()};
        Scanner.Scanned scanned = scanner.scan(packageNames);
        Collection<MockIF> actual = scanned.getInstances(Scanner.Scanned.Conditions.implementsInterface(MockIF.class));

        // MockA, MockB and MockC each declare MockIF directly and must all be present among the
        // returned instances.
        CollectionAssert.assertContainsInstanceOfTypes(actual, MockA.class, MockB.class, MockC.class);
    }

    /**
     * Scannerクラスが指定したアノテーションが付与されたクラスを検索すること検証
     */
    @Test
    public void scan_classes_annotated_specific_annotation() {

        Collection<ClassCollector> classCollectors = new ArrayList<ClassCollector>();
        classCollectors.add(new JarClassCollector());
        classCollectors.add(new FileClassCollector());
        scanner = new Scanner(classCollectors, new SimpleInstanceProvider());

        String[] packageNames = {Scanner.class.getPackage().getName()};
        Scanner.Scanned scanned = scanner.scan(packageNames);
        Collection<?> actual = scanned.getInstances(Scanner.Scanned.Conditions.annotateWith(InvokeActions.class));

        CollectionAssert.assertContainsInstanceOfTypes(actual, MockB.class, MockC.class);
    }

    /**
     * Scannerクラスが指定したインターフェースを実装するクラスのうち、
     * 指定したUniqueキーを持つものを取得することを検証
     */
    @Test
    public void scan_classes_implements_specific_interface_and_distinct_id() {

        Collection<ClassCollector> classCollectors = new ArrayList<ClassCollector>();
        classCollectors.add(new JarClassCollector());
        classCollectors.add(new FileClassCollector());
        scanner = new Scanner(classCollectors, new SimpleInstanceProvider());

        String[] packageNames = {Scanner.class.getPackage().getName()};
        Scanner.Scanned scanned = scanner.scan(packageNames);
        // Of the three MockUniqueObject implementations, whose getUniqueId values are "a", "b" and
        // "c", the id "b" selects the MockUniqueB instance.
        MockUniqueObject actual = scanned.getInstance(
                Scanner.Scanned.Conditions.implementsInterface(MockUniqueObject.class), "b");

        Assert.assertTrue(actual instanceof MockUniqueB);
    }

    /**
     * A class that the provider declines with null is skipped.
     */
    @Test
    public void scan_classes_skips_instance_declined_by_provider() {

        Collection<ClassCollector> classCollectors = new ArrayList<ClassCollector>();
        classCollectors.add(new JarClassCollector());
        classCollectors.add(new FileClassCollector());
        // Returns null for MockUniqueA only; every other class is resolved by the normal
        // SimpleInstanceProvider logic.
        scanner = new Scanner(classCollectors, new SimpleInstanceProvider() {
            @Override
            public <T> T resolveInstance(Class<T> clazz) {
                return clazz == MockUniqueA.class ? null : super.resolveInstance(clazz);
            }
        });

        String[] packageNames = {Scanner.class.getPackage().getName()};
        Scanner.Scanned scanned = scanner.scan(packageNames);

        // MockUniqueA is the sole class with id "a". A null result here shows that a class the
        // provider declines is left out, and that scan still completes without throwing.
        Assert.assertNull(scanned.getInstance(
                Scanner.Scanned.Conditions.implementsInterface(MockUniqueObject.class), "a"));
    }

    /**
     * Scannerクラスが指定したクラスを継承したクラスを検索することを検証
     */
    @Test
    public void scan_classes_extends_specific_class() {

        Collection<ClassCollector> classCollectors = new ArrayList<ClassCollector>();
        classCollectors.add(new JarClassCollector());
        classCollectors.add(new FileClassCollector());
        scanner = new Scanner(classCollectors, new SimpleInstanceProvider());

        String[] packageNames = {Scanner.class.getPackage().getName()};
        Scanner.Scanned scanned = scanner.scan(packageNames);
        // MockD is the only nested class that extends MockA.
        Collection<MockA> actual = scanned.getInstances(Scanner.Scanned.Conditions.extendsClass(MockA.class));

        CollectionAssert.assertContainsInstanceOfTypes(actual, MockD.class);
    }

    public static interface MockIF {
    }

    public static class MockA implements MockIF {
    }

    @InvokeActions
    public static class MockB implements MockIF {
    }

    @InvokeActions
    public static class MockC implements MockIF {
    }

    @InvokeActions
    public static class MockD extends MockA {
    }

    /**
     * Implementations differ only in the id returned by getUniqueId, which getInstance matches
     * against its second argument.
     */
    public static interface MockUniqueObject extends UniqueAddon {
    }

    public static class MockUniqueA implements MockUniqueObject {

        public String getUniqueId() {
            return "a";
        }
    }

    public static class MockUniqueB implements MockUniqueObject {

        public String getUniqueId() {
            return "b";
        }
    }

    public static class MockUniqueC implements MockUniqueObject {

        public String getUniqueId() {
            return "c";
        }
    }
}
