package listeners;

/**
 * Why an image failed to load.
 */
public class ImageLoadInfo {

    private final Throwable cause;

    public ImageLoadInfo(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
