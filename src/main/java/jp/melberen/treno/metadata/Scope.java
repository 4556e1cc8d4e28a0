package jp.melberen.treno.metadata;

/**
 * @see jp.melberen.treno.metadata.BindDescriptor
 * @see jp.melberen.treno.annotation.BindValue
 */
public enum Scope {
    /** parameter */
    PARAMETER,
    /** request */
    REQUEST,
    /** response */
    RESPONSE,
    /** session */
    SESSION,
}
