/*
 * Abstract binder stub base for IFrameDetector implementations, built on BaseStub with argument 0.
 */
package app.telemetry;

import stub.BaseStub;

public abstract class AbstractDetectorStub extends BaseStub implements IFrameDetector {
    public static final int DEFAULT_VERSION = 0;

    protected AbstractDetectorStub() {
        super(0);
    }
}
