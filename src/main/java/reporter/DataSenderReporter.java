package reporter;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.IServiceReporter;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

@SuppressWarnings("ALL")
public class DataSenderReporter implements Reporter {

  /**
   * Builds a DataSender from a new ServiceReporter and a descriptor, and holds the sender only in
   * a local variable.
   */
  public DataSenderReporter(final ReporterConfig reporterConfig, final String apiKey, final boolean isManualActivation) throws Throwable {
    final IServiceReporter serviceReporter = new ServiceReporter();
    final ReporterDescriptor descriptor = new ReporterDescriptor(apiKey, isManualActivation);
    final DataSender sender = new DataSender(serviceReporter, descriptor);
  }

}
