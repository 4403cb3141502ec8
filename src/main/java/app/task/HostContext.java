package app.task;

/**
 * Host Context
 *
 */
public interface HostContext {

  // empty

}
