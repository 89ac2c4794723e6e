package reporter;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

@SuppressWarnings("ALL")
public class DataSenderReporter implements Reporter {

  /**
   * Builds a DataSender from a new ServiceReporter and a descriptor, and keeps no reference to it.
   */
  public DataSenderReporter(final ReporterConfig reporterConfig, final String apiKey, final boolean isManualActivation) throws Throwable {
    new DataSender(new ServiceReporter(), new ReporterDescriptor(apiKey, isManualActivation));
  }

}
