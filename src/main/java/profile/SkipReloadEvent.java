package profile;

import app.list.DisplayOption;

/** Profile screen event with no data; the type alone is the signal. */
public class SkipReloadEvent implements DisplayOption {
}
