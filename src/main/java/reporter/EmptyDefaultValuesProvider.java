/*
 * Implements the default-values interface without adding any members.
 */
package reporter;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

public class EmptyDefaultValuesProvider implements DefaultValuesProvider {
}
