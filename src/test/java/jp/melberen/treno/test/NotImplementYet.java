/*
 * Empty class that FileClassCollectorTest still expects the package scan to return.
 */
package jp.melberen.treno.test;

public class NotImplementYet {
}
