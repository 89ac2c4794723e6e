/*
 * Stand-in for the BidMachine ad SDK's mediation params: the values of the bid, read by name.
 */
package io.bidmachine.unified;

import java.util.Map;

public class UnifiedMediationParams {

    public final Map<String, Object> values;

    public UnifiedMediationParams(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String name) {
        final Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public float getFloat(String name) {
        final Object value = values.get(name);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
