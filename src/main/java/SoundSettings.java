/**
 * Holds the sound flag, on at start; `toggle` flips it.
 */
public final class SoundSettings {
    private static boolean enabled = true;

    public static void toggle() {
        enabled = !enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
