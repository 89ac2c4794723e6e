/*
 * Single-method contract taking a message and the throwable it describes.
 */
package reporter;

public interface ExceptionReporter {

  void reportException(String message, Throwable throwable);
}
