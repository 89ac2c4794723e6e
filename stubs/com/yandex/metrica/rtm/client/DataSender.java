/*
 * Stand-in for the AppMetrica RTM client's data sender: nothing is sent; it holds its reporter
 * and descriptor.
 */
package com.yandex.metrica.rtm.client;

public class DataSender {

    public final IServiceReporter serviceReporter;
    public final ReporterDescriptor descriptor;

    public DataSender(IServiceReporter serviceReporter, ReporterDescriptor descriptor) {
        this.serviceReporter = serviceReporter;
        this.descriptor = descriptor;
    }
}
