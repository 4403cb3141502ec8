package app.task;

/**
 * 注册的Module name
 */
public interface NamedModule {

  /**
   * 返回module name
   */
  String getModuleName();

}
