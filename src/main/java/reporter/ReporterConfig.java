/*
 * Has no methods, so implementing it requires nothing from a class.
 */
package reporter;

public interface ReporterConfig {
}
