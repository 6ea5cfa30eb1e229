// Stand-in for ML Kit's telemetry payload that carries a barcode format, encoded by FormatEncoder.
package app.telemetry;

public final class BarcodeFormatInfo {
    public final Integer format;

    public BarcodeFormatInfo(Integer format) {
        this.format = format;
    }
}
