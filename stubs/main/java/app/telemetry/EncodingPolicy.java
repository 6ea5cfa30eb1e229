// Stand-in for ML Kit's copy of firebase-encoders-proto's Protobuf.IntEncoding: how a field's integers are written.
package app.telemetry;

public enum EncodingPolicy {
    DEFAULT
}
