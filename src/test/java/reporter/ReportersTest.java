/*
 * Checks two reporters against their recording collaborators: BundleEventReporter must pass the
 * same Bundle to its event proxy through the executor it was given, and must swallow an executor
 * rejection. ExceptionProcessorReporter must pass a message and a throwable on unchanged.
 */
package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {

  @Test
  public void bundleReachesProxyThroughExecutorAndFailureStaysInside() {
    final Bundle bundle = new Bundle();
    // Runnable::run runs the task on the calling thread, so the bundle is recorded before
    // reportData returns and the asserts need no waiting.
    final BundleEventReporter reporter = new BundleEventReporter(null, RuntimeEnvironment.getApplication(), Runnable::run, null);
    reporter.reportData(bundle);
    assertEquals(1, reporter.eventProxy.reported.size());
    assertSame(bundle, reporter.eventProxy.reported.get(0));

    // This executor rejects every task. The test passes only if reportData returns normally, with
    // the RejectedExecutionException kept inside, and nothing is recorded.
    final BundleEventReporter refused = new BundleEventReporter(null, RuntimeEnvironment.getApplication(), task -> {
      throw new RejectedExecutionException();
    }, null);
    refused.reportData(bundle);
    assertTrue(refused.eventProxy.reported.isEmpty());
  }

  @Test
  public void exceptionReachesProcessor() throws Throwable {
    final ExceptionProcessorReporter reporter = new ExceptionProcessorReporter(null, RuntimeEnvironment.getApplication());
    final Throwable error = new IllegalStateException("boom");
    reporter.reportException("crash", error);
    // assertSame checks that the throwable is passed on by identity, not wrapped or copied.
    assertEquals("crash", reporter.processor.reported.get(0).first);
    assertSame(error, reporter.processor.reported.get(0).second);
  }
}
