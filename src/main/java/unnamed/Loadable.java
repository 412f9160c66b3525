/*
 * The receiver of a ResourceManager load: it builds the resource types that the manager does not
 * know, and hears the index of each loaded resource with the total percentage so far.
 */
package unnamed;

// Resource load receiver
public interface Loadable {

	public Object loadUnknownResource(short index, String identifier, String resourceType, String dataPath, String savePath);

	public void onResourcesLoadingProgress(short resourceIndex, short totalProgress, String message);

}
