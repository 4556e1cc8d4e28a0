/*
 * One result mapping taken from a Direction: when is the lookup key used by ResultDescriptors, to
 * is the target, and resultType is the DirectionType class; package code sets these protected
 * fields directly.
 */
package jp.melberen.treno.metadata;

import java.io.Serializable;

import jp.melberen.treno.result.type.DirectionType;

public class ResultDescriptor implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    protected String when;
    protected String to;
    protected Class<? extends DirectionType> resultType;

    public String getWhen() { return when; }
    public String getTo() { return to; }
    public Class<? extends DirectionType> getResultType() { return resultType; }

}
