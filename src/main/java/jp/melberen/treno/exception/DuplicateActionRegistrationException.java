/*
 * Marks a duplicate action registration and inherits the generic invalid-definition message from
 * its parent.
 */
package jp.melberen.treno.exception;

public class DuplicateActionRegistrationException extends ActionDefinitionException {
    private static final long serialVersionUID = 1L;

}
