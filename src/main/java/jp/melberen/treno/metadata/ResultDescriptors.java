/*
 * Keeps result descriptors keyed by their when value, so a result can be looked up by that string;
 * putting a second descriptor with the same when replaces the first.
 */
package jp.melberen.treno.metadata;

import java.io.Serializable;
import java.util.Map;

import jp.melberen.treno.util.Maps;

public class ResultDescriptors implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    private final Map<String, ResultDescriptor> resultMap = Maps.newLinkedHashMap();

    public void put(ResultDescriptor resultDescriptor) {
        this.resultMap.put(resultDescriptor.getWhen(), resultDescriptor);
    }

    public ResultDescriptor getResultDescriptor(String when) {
        // Gives null when no descriptor was put under this when value.
        return this.resultMap.get(when);
    }

}
