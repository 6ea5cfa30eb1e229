// Stand-in for ML Kit's logger options (library name, firelog event type): the logger cache's key.
package app.telemetry;

public record LoggerOptions(String libraryName, int firelogEventType) {
}
