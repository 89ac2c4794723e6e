/*
 * Implements the service-reporter interface without adding members; DataSenderReporter passes it
 * to DataSender.
 */
package reporter;

import com.yandex.metrica.rtm.client.IServiceReporter;

@SuppressWarnings("ALL")
public class ServiceReporter implements IServiceReporter {
}
