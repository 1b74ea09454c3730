// Stand-in for Forge 47's ModInfo: a loaded mod's id and version.
package net.minecraftforge.fml.loading.moddiscovery;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public class ModInfo {
    private final String modId;
    private final ArtifactVersion version;

    public ModInfo(String modId, ArtifactVersion version) { this.modId = modId; this.version = version; }

    public String getModId() { return modId; }

    public ArtifactVersion getVersion() { return version; }
}
