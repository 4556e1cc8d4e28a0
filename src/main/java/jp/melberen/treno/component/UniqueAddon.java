package jp.melberen.treno.component;

/**
 * Represents only one in Reno.
 *
 * <p>
 * example: ActionDescriptor Factory
 */
public interface UniqueAddon extends Addon {

  /**
   * resolve unique id.
   * 
   * @return an ID that identifies the component.
   */
   String getUniqueId();
}
