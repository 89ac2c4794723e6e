/*
 * Passes each reported exception and its message to a processor built from the context and an
 * empty crash-directory provider. The constructor may throw, but any Throwable raised while
 * reporting is discarded.
 */
package reporter;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

@SuppressWarnings("ALL")
public class ExceptionProcessorReporter implements ExceptionReporter {

  public final ExceptionProcessor processor;

  public ExceptionProcessorReporter(final ReporterComponent ignored, final Context context) throws Throwable {
    this.processor = new ExceptionProcessor(context, new NullCrashesDirectoryProvider());
  }

  @Override
  public void reportException(final String message, final Throwable throwable) {
    try {
      processor.onException(message, throwable);
    } catch (Throwable ignored) {
    }
  }

}
