/*
 * Snapshot of model metadata, copied field by field from a ModelInfoData. The boxed Boolean and
 * Integer fields allow a missing value to stay null.
 */
package app.telemetry;

import common.ModelInfoData;

public final class ModelInfoHolder {
    public final Boolean hasLabelMap;
    public final Boolean hasMetadata;
    public final Boolean isManifestModel;
    public final Integer maxResults;
    public final String modelType;
    public final String name;
    public final ModelSource source;
    public final Integer size;
    public final String version;
    public final String uri;
    public final String hash;

    public ModelInfoHolder(ModelInfoData data) {
        this.name = data.name;
        this.version = data.version;
        this.uri = data.uri;
        this.hash = data.hash;
        // The cast is unchecked: a source that is not a ModelSource throws ClassCastException,
        // while a null source passes through as null.
        this.source = (ModelSource) data.source;
        this.modelType = data.modelType;
        this.hasLabelMap = data.hasLabelMap;
        this.isManifestModel = data.isManifestModel;
        this.hasMetadata = data.hasMetadata;
        this.size = data.size;
        this.maxResults = data.maxResults;
    }
}
