/*
 * Forwards event bundles to a proxy built once in the constructor from an empty crash-directory
 * provider and empty default values. The component and executor-provider arguments go unused, and
 * any Throwable raised while reporting is swallowed.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventToReporterProxy;

import java.util.concurrent.Executor;

@SuppressWarnings("ALL")
public class BundleEventReporter implements EventReporter {

  public final EventToReporterProxy eventProxy;

  public BundleEventReporter(final ReporterComponent ignored, final Context context, final Executor executor, final ExecutorProvider executorProvider) {
    this.eventProxy = new EventToReporterProxy(
        new NullCrashesDirectoryProvider(),
        context,
        executor,
        new EmptyDefaultValuesProvider()
    );
  }

  @Override
  public void reportData(final Bundle bundle) {
    try {
      eventProxy.reportData(bundle);
    } catch (Throwable ignored) {
    }
  }

}
