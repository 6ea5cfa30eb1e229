/*
 * Marker interface that DoubleCheckProvider wraps and implements.
 */
package scope;

public interface InjectionProvider extends javax.inject.Provider {
}
