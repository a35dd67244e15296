package app.media;

/**
 * Result of ImageCompressor: the file the compressed image was written to.
 */
public class CompressedImage {

    private final String path;

    public CompressedImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
