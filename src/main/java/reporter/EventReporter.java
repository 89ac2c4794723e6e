/*
 * Single-method contract that receives event data packed into an Android Bundle.
 */
package reporter;

import android.os.Bundle;

public interface EventReporter {

  void reportData(Bundle bundle);
}
