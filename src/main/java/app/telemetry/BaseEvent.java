/*
 * An empty abstract type that EncoderRegistry.configure uses as the key class for one encoder.
 */
package app.telemetry;

public abstract class BaseEvent {}
