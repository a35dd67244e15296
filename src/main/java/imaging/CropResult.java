package imaging;

/**
 * The file a cropped image was saved to.
 */
public class CropResult {

    private final String path;

    public CropResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
