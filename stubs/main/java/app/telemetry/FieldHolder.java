// Stand-in for shaded Guava's AbstractFuture as a compare-and-swap target: the field the swap works on.
package app.telemetry;

public class FieldHolder {
    public volatile Object value;
}
