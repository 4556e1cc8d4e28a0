package jp.melberen.treno.component;

/**
 * Reno add-on component.
 */
public interface Addon {

}
