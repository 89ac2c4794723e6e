/*
 * Interface with no methods, so it only names a role as a type.
 */
package reporter;

public interface ExecutorProvider {
}
