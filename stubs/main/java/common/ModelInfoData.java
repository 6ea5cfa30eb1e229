// Stand-in for ML Kit's model-info data, the fields a ModelInfoHolder snapshots.
package common;

public final class ModelInfoData {
    public String name;
    public String version;
    public String uri;
    public String hash;
    public Object source;
    public String modelType;
    public Boolean hasLabelMap;
    public Boolean isManifestModel;
    public Boolean hasMetadata;
    public Integer size;
    public Integer maxResults;
}
