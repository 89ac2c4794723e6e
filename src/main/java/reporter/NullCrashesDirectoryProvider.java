/*
 * Implements the crash-directory interface without adding any members.
 */
package reporter;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class NullCrashesDirectoryProvider implements CrashesDirectoryProvider {
}
