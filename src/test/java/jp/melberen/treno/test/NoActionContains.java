/*
 * Plain class without annotations that FileClassCollectorTest expects among the collected classes.
 */
package jp.melberen.treno.test;

public class NoActionContains {

    public String noAction() {
        return "success";
    }
}
