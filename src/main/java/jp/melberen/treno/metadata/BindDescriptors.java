package jp.melberen.treno.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.melberen.treno.metadata.BindDescriptor.BindElementType.BindType;

/**
 * Bind descriptors of one action, in the order put.
 */
public class BindDescriptors implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    private final List<BindDescriptor> bindDescriptors = new ArrayList<BindDescriptor>();

    /**
     * A null is ignored: the factory puts one for each parameter without a bind.
     */
    public void put(BindDescriptor bindDescriptor) {
        if (bindDescriptor != null) {
            this.bindDescriptors.add(bindDescriptor);
        }
    }

    public void putAll(Collection<BindDescriptor> bindDescriptors) {
        for (BindDescriptor bindDescriptor : bindDescriptors) {
            put(bindDescriptor);
        }
    }

    public Collection<BindDescriptor> getAll() {
        return this.bindDescriptors;
    }

    /**
     * Returns the first descriptor of that name, or null.
     */
    public BindDescriptor getBindDescriptor(String name) {
        for (BindDescriptor bindDescriptor : this.bindDescriptors) {
            if (bindDescriptor.getName().equals(name)) {
                return bindDescriptor;
            }
        }
        return null;
    }

    /**
     * The parameter binds, in the order of the action method's parameters.
     */
    public Collection<BindDescriptor> getParameterBindDescriptors() {
        List<BindDescriptor> result = new ArrayList<BindDescriptor>();
        for (BindDescriptor bindDescriptor : this.bindDescriptors) {
            if (bindDescriptor.bindTypeIs(BindType.PARAMETER)) {
                result.add(bindDescriptor);
            }
        }
        return result;
    }
}
