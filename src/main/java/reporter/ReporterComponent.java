/*
 * Member-free interface that serves purely as a type to refer to.
 */
package reporter;

public interface ReporterComponent {
}
