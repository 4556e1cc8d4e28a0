package jp.melberen.treno.component;

import javax.servlet.ServletContext;

/**
 * indicating the realization that Servlet Context is required.
 */
public interface ServletContextInstanceProvider extends InstanceProvider {
  
  /**
   * Providers of this type receive the servlet context through this setter rather than through a
   * constructor.
   */
  void setServletContext(ServletContext servletContext);
}
