/*
 * Stand-in for the BidMachine ad SDK's ContextProvider, which no registry serves.
 */
package io.bidmachine;

public interface ContextProvider {
}
