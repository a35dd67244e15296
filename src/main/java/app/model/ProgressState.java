package app.model;

/**
 * State pushed to the NeuroOwl report view: what to show and the value that goes with it
 * (progress, model, reports page or error message).
 */
public class ProgressState {

    public enum ProgressStateKind {
        LOADING, PROGRESS, SHOW_FIRST, SHOW_WITHOUT_SUB, SHOW_REPORTS, HIDE, HIDE_LOADING, ERROR, ERROR_NUMCY, ERROR_GENERATE
    }

    private final ProgressStateKind kind;
    private final Object payload;

    public ProgressState(ProgressStateKind kind) {
        this(kind, null);
    }

    public ProgressState(ProgressStateKind kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public ProgressStateKind getKind() {
        return kind;
    }

    public Object getPayload() {
        return payload;
    }
}
