/*
 * Declares no members, so any class may implement it without adding code.
 */
package reporter;

public interface Reporter {
}
