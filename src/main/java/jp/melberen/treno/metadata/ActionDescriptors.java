/*
 * Maps each mapped path to one action descriptor, in registration order. The scanning constructor
 * asks the factory for every descriptor of each class and registers them through put. Lookup
 * throws ActionNotFoundException rather than returning null.
 */
package jp.melberen.treno.metadata;

import java.util.Collection;
import java.util.Map;

import jp.melberen.treno.exception.ActionNotFoundException;
import jp.melberen.treno.util.Maps;

/**
 * Registered actions, keyed by mapped path.
 */
public class ActionDescriptors {

    private final Map<MappedPath, ActionDescriptor> actionMap = Maps.newLinkedHashMap();

    public ActionDescriptors() {
    }

    /**
     * Registers every descriptor that the factory makes for each scanned action class.
     */
    public ActionDescriptors(Collection<String> packageNames, ActionDescriptorFactory factory,
            Collection<Class<?>> actionClasses) {
        for (Class<?> actionClass : actionClasses) {
            for (ActionDescriptor actionDescriptor : factory.createActionDescriptors(actionClass)) {
                put(actionDescriptor);
            }
        }
    }

    /**
     * A path that is already registered keeps its first descriptor.
     */
    public void put(ActionDescriptor actionDescriptor) {
        if (!this.actionMap.containsKey(actionDescriptor.getMappedPath())) {
            this.actionMap.put(actionDescriptor.getMappedPath(), actionDescriptor);
        }
    }

    public int size() {
        return this.actionMap.size();
    }

    public ActionDescriptor getActionDescriptor(MappedPath mappedPath) throws ActionNotFoundException {
        // RequestMappedPath inherits equals and hashCode from MappedPath, which compare only the
        // path, so a request path finds the descriptor registered under the same text whatever its
        // suffix.
        ActionDescriptor actionDescriptor = this.actionMap.get(mappedPath);
        if (actionDescriptor == null) {
            throw new ActionNotFoundException(mappedPath);
        }
        return actionDescriptor;
    }
}
