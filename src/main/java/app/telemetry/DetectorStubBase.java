/*
 * Abstract binder stub base for IDetector implementations, built on BaseStub with argument 0.
 */
package app.telemetry;

import stub.BaseStub;

public abstract class DetectorStubBase extends BaseStub implements IDetector {
    public static final int DEFAULT_VERSION = 0;

    protected DetectorStubBase() {
        super(0);
    }
}
